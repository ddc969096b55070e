// Stand-in for the analytics service: logs each record.
package com.tuya.smart.camera.utils;

import com.tuya.smart.android.common.utils.L;

import java.util.Map;

public class StateServiceUtil {
    public static void sendAPMLog(String eventId, Map<String, String> values) {
        L.d("StateServiceUtil", eventId + " " + values);
    }
}
