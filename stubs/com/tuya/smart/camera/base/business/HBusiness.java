// Stand-in for the cloud's API: the panel settings of a camera, from its record (TuyaHomeSdk).
package com.tuya.smart.camera.base.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceBean;

public class HBusiness extends Business {
    private static final String API_NAME = "camera.ui.config.get";

    public void getCameraUIConfig(String devId, ResultListener<JSONObject> listener) {
        answer(() -> {
            DeviceBean device = TuyaHomeSdk.getDeviceBean(devId);
            if (device == null) {
                listener.onFailure(new BusinessResponse(), null, API_NAME);
                return;
            }
            JSONObject config = new JSONObject();
            config.put("settingPanelVersion", device.settingPanelVersion);
            config.put("settingTheme", device.settingTheme);
            listener.onSuccess(new BusinessResponse(), config, API_NAME);
        });
    }
}
