/*
 * Static shortcuts to the LocalConfigManager instance: one getter and one setter per type, plus
 * contains. Each call fetches getInstance afresh, so LocalConfigManager.init must have run first,
 * or every method throws NullPointerException.
 */
package com.cmcm.freelittlegame.utils;

public final class PreferencesUtils {

    // Restrict the constructor from being instantiated
    private PreferencesUtils() {
        // Throwing here makes even a reflective call to the private constructor fail.
        throw new IllegalAccessError();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return LocalConfigManager.getInstance().getBooleanValue(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        LocalConfigManager.getInstance().setBooleanValue(key, value);
    }

    /**
     * The second parameter is the fallback returned when the key is missing, so getString("k", "")
     * gives "" for a key never saved.
     */
    public static String getString(String key, String value) {
        return LocalConfigManager.getInstance().getStringValue(key, value);
    }

    public static void putString(String key, String value) {
        LocalConfigManager.getInstance().setStringValue(key, value);
    }

    public static int getInt(String key, int value) {
        return LocalConfigManager.getInstance().getIntValue(key, value);
    }

    public static void putInt(String key, int value) {
        LocalConfigManager.getInstance().setIntValue(key, value);
    }

    public static void putLong(String key, long value) {
        LocalConfigManager.getInstance().setLongValue(key, value);
    }

    /**
     * As with every getter here, the second argument is only the default used when the key is
     * absent.
     */
    public static long getLong(String key, long value) {
        return LocalConfigManager.getInstance().getLongValue(key, value);
    }

    public static float getFloat(String key, float value) {
        return LocalConfigManager.getInstance().getFloatValue(key, value);
    }

    public static void putFloat(String key, float value) {
        LocalConfigManager.getInstance().setFloatValue(key, value);
    }

    public static boolean contains(String key){
        return  LocalConfigManager.getInstance().hasKey(key);
    }
}
