package com.tuya.smart.camera.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the panel version and theme that the server names for each device.
 */
public class CameraUIThemeUtils {
    /**
     * One file holds every device, so each key starts with the devId.
     */
    private static final String PREFERENCES = "camera_ui_theme";

    public static void setCameraThemeUI(Context context, String devId, String panelVersion, String theme) {
        preferences(context).edit()
                .putString(devId + "_panel_version", panelVersion)
                .putString(devId + "_theme", theme)
                .apply();
    }

    /**
     * @return true while the stored pair is not this version and theme, nothing stored included
     */
    public static boolean getCameraThemeUI(Context context, String devId, int panelVersion, int theme) {
        SharedPreferences preferences = preferences(context);
        // The ints are compared as decimal text. A stored "3" matches panelVersion 3, but "03"
        // would not. A missing key gives null, which never matches, so the result is true.
        return !(String.valueOf(panelVersion).equals(preferences.getString(devId + "_panel_version", null))
                && String.valueOf(theme).equals(preferences.getString(devId + "_theme", null)));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
