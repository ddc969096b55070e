// Stand-in for the camera SDK: hands out the one P2P camera object that the app shares.
package com.tuya.smart.camera.middleware.p2p;

import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public class TuyaSmartCameraP2PFactory {
    private static TuyaSmartCamera sCamera;

    public static ICameraP2P getTuyaSmartCamera() {
        if (sCamera == null) {
            sCamera = new TuyaSmartCamera();
        }
        return sCamera;
    }

    public static void onDestroyTuyaSmartCamera() {
        if (sCamera != null) {
            sCamera.release();
            sCamera = null;
        }
    }
}
