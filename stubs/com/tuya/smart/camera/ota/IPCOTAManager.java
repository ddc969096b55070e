// Stand-in for the cloud's firmware service: compares the camera's firmware with the newest that its
// record (TuyaHomeSdk) names, and reports later as a FIRMWARE_UPGRADE event.
package com.tuya.smart.camera.ota;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.utils.event.CameraEventSender;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceBean;

public class IPCOTAManager {
    private final String mDevId;

    public IPCOTAManager(String devId) {
        mDevId = devId;
    }

    public void checkFirmwareVersionUpdate() {
        DeviceBean device = TuyaHomeSdk.getDeviceBean(mDevId);
        boolean newer = device.newestFirmwareVersion != null
                && compare(device.newestFirmwareVersion, device.firmwareVersion) > 0;
        UpgradeInfoBean bean = new UpgradeInfoBean(newer ? 1 : 0,
                newer ? device.newestFirmwareVersion : device.firmwareVersion);
        new Handler(Looper.getMainLooper()).post(() -> CameraEventSender.sendSuccessEvent(mDevId,
                CameraNotifyModel.ACTION.FIRMWARE_UPGRADE, CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, bean, 0));
    }

    /**
     * Compares dotted versions part by part, numerically; a missing part counts as 0.
     */
    private static int compare(String version, String other) {
        String[] a = version.split("\\.");
        String[] b = other == null ? new String[0] : other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = part(a, i) - part(b, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length ? Integer.parseInt(parts[i]) : 0;
    }
}
