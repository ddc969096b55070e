// Stand-in for the camera SDK's video renderer: a plain View that keeps the scaling it is told to use.
package com.tuya.smart.camera.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TuyaCameraView extends View {
    private boolean mAutoScale;
    private boolean mAutoRotation;

    public TuyaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScale() {
        mAutoScale = true;
    }

    public void setAutoRotation(boolean autoRotation) {
        mAutoRotation = autoRotation;
    }

    public void setAutoScaleWhenFullScreen() {
        mAutoScale = true;
    }

    public boolean isAutoScale() {
        return mAutoScale;
    }

    public boolean isAutoRotation() {
        return mAutoRotation;
    }
}
