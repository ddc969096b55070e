// Stand-in for the fisheye video renderer: a plain View.
package com.tuya.smart.ipc.fisheye.sdk;

import android.content.Context;
import android.view.View;

public class EapilRenderView extends View {
    public EapilRenderView(Context context) {
        super(context);
    }
}
