// Stand-in for the cloud's API: a camera's P2P and audio configuration, from its record (TuyaHomeSdk).
package com.tuya.smart.camera.ipccamerasdk.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceBean;

public class CameraBusiness extends Business {
    private static final String API_NAME = "camera.config.get";

    public void requestCameraInfo(String devId, ResultListener<CameraInfoBean> listener) {
        answer(() -> {
            DeviceBean device = TuyaHomeSdk.getDeviceBean(devId);
            if (device == null) {
                listener.onFailure(new BusinessResponse(), null, API_NAME);
            } else {
                listener.onSuccess(new BusinessResponse(), new CameraInfoBean(device), API_NAME);
            }
        });
    }
}
