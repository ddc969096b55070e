/*
 * Reads and writes ints in one private, named SharedPreferences file; apply saves in the
 * background, but a following get already sees the new value.
 */
package com.tuya.smart.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getIntValue(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putIntValue(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
