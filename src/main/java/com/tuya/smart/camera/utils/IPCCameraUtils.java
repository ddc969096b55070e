package com.tuya.smart.camera.utils;

import android.os.Environment;

import java.io.File;

public class IPCCameraUtils {

    /**
     * @return the folder, with a trailing separator, that holds the device's photos
     */
    public static String recordSnapshotPath(String devId) {
        return folder(devId, "Photos");
    }

    /**
     * @return the folder, with a trailing separator, that holds the device's video clips
     */
    public static String recordPath(String devId) {
        return folder(devId, "Videos");
    }

    /**
     * Creates the folder on every call and returns the path whatever mkdirs reports. For example,
     * devId d1 gives "<external storage>/Camera/d1/Photos/".
     */
    private static String folder(String devId, String kind) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Camera/" + devId + "/" + kind);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
