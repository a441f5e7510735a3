/*
 * Wraps one private SharedPreferences file, "cmgame_sdk", behind typed getters and setters, held
 * as a single process-wide instance. init must run before getInstance, which otherwise returns
 * null. Setters use apply, so in-process reads see a change at once while the disk write happens
 * in the background.
 */
package com.cmcm.freelittlegame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalConfigManager {

    private SharedPreferences cmgameSP;
    private static LocalConfigManager sInstance;

    private LocalConfigManager(Context context) {
        cmgameSP = context.getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE);
    }

    public boolean hasKey(String key) {
        return cmgameSP.contains(key);
    }

    /**
     * Reading a key that was saved with another type, such as a String read through this method,
     * throws ClassCastException from SharedPreferences.
     */
    public long getLongValue(String key, long defaultValue) {
        return cmgameSP.getLong(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return cmgameSP.getBoolean(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        return cmgameSP.getInt(key, defaultValue);
    }

    public float getFloatValue(String key, float defaultValue) {
        return cmgameSP.getFloat(key, defaultValue);
    }

    public String getStringValue(String key, String defaultValue) {
        return cmgameSP.getString(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        cmgameSP.edit().putBoolean(key, value).apply();
    }

    public void setLongValue(String key, long value) {
        cmgameSP.edit().putLong(key, value).apply();
    }

    public void setIntValue(String key, int value) {
        cmgameSP.edit().putInt(key, value).apply();
    }

    public void setFloatValue(String key, float value) {
        cmgameSP.edit().putFloat(key, value).apply();
    }

    public void setStringValue(String key, String value) {
        cmgameSP.edit().putString(key, value).apply();
    }

    /**
     * Not synchronized, so it should run once before any other thread calls getInstance. Calling
     * it again replaces the instance, which opens the same file.
     */
    public static void init(Context context) {
        sInstance = new LocalConfigManager(context);
    }

    public static LocalConfigManager getInstance() {
        return sInstance;
    }
}
