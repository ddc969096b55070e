// Stand-in for the camera's control channel: reads the camera's capabilities and state from its record
// (TuyaHomeSdk), changes them, and reports each change later as a camera event tagged with the hash of
// the model that asked; while the camera is offline the report is a failure.
package com.tuya.smart.camera.devicecontrol;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceBean;

public class MQTTCamera {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mDevId;
    private final int mHashCode;

    public MQTTCamera(String devId, int hashCode) {
        mDevId = devId;
        mHashCode = hashCode;
    }

    public boolean isSupportPTZ() {
        return device().supportPTZ;
    }

    public boolean isSupportSleep() {
        return device().supportSleep;
    }

    public boolean isSupportAlertSiren() {
        return device().supportAlertSiren;
    }

    public boolean isSupportSDcardStatus() {
        return device().supportSDCardStatus;
    }

    public Object getSDCardStatusValue() {
        return device().sdCardStatus;
    }

    public boolean isSleepOpen() {
        return device().sleep;
    }

    public boolean isOpenAlertSiren() {
        return device().alertSiren;
    }

    public void enableSleep(boolean open) {
        DeviceBean device = device();
        if (device.online) {
            device.sleep = open;
        }
        report(CameraNotifyModel.ACTION.SLEEP, device.online, device.sleep);
    }

    public void requestAlertSiren(boolean open) {
        DeviceBean device = device();
        if (device.online) {
            device.alertSiren = open;
        }
        report(CameraNotifyModel.ACTION.ALERT_SIREN, device.online, device.alertSiren);
    }

    public void requestWifiSignal() {
        DeviceBean device = device();
        report(CameraNotifyModel.ACTION.WIFI_SIGNAL, device.online, device.wifiSignal);
    }

    public void startPtz(PTZDirection direction) {
        DeviceBean device = device();
        if (device.online) {
            device.ptzDirection = direction;
        }
    }

    public void stopPtz() {
        device().ptzDirection = null;
    }

    private DeviceBean device() {
        return TuyaHomeSdk.getDeviceBean(mDevId);
    }

    private void report(CameraNotifyModel.ACTION action, boolean success, Object obj) {
        mMainHandler.post(() -> {
            if (success) {
                CameraEventSender.sendSuccessEvent(mDevId, action, CameraNotifyModel.SUB_ACTION.START, obj, mHashCode);
            } else {
                CameraEventSender.sendFailEvent(mDevId, action, CameraNotifyModel.SUB_ACTION.START, "-1",
                        "device offline", mHashCode);
            }
        });
    }
}
