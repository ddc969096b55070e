// Stand-in for the cloud's API client: answers later on the main looper, as a network reply would;
// onDestroy drops the answers still pending.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.http.BusinessResponse;

public class Business {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface ResultListener<T> {
        void onFailure(BusinessResponse businessResponse, T result, String apiName);

        void onSuccess(BusinessResponse businessResponse, T result, String apiName);
    }

    protected void answer(Runnable reply) {
        mHandler.post(reply);
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
