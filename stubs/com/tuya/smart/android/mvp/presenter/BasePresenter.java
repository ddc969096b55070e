// Stand-in for the maker's base library: a presenter that owns the main-looper handler its messages reach.
package com.tuya.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

public class BasePresenter implements Handler.Callback {
    protected SafeHandler mHandler;

    public BasePresenter(Context context) {
        mHandler = new SafeHandler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
