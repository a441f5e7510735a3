/*
 * Creates a random hex identifier once and keeps it in preferences, then reads it back. createXaid
 * writes only when the stored value is empty, so repeated calls keep the first id. getXaid returns
 * "" until createXaid has run. Both go through PreferencesUtils, so LocalConfigManager.init must
 * have been called first.
 */
package com.cmcm.freelittlegame.utils;

import android.text.TextUtils;

public class AppUtil {

    private static final String KEY_XAID = "key_xaid";

    public static void createXaid() {
        if(TextUtils.isEmpty(PreferencesUtils.getString(KEY_XAID, ""))) {
            PreferencesUtils.putString(KEY_XAID, generateXaid());
        }
    }
    public static String getXaid() {
        return PreferencesUtils.getString(KEY_XAID, "");
    }

    /**
     * 按模板 xxxxyyyy_xxxxyyyy_xxyyxxyyxx_xxyyxxy 生成随机十六进制串，
     * 'x' 为任意十六进制位，'y' 取值为 8~b
     */
    private static String generateXaid() {

        String uuid = "xxxxyyyy_xxxxyyyy_xxyyxxyyxx_xxyyxxy";
        int len = uuid.length();

        StringBuilder uuidSb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            char c = uuid.charAt(i);
            if (c == '_') {
                uuidSb.append(c);
            } else {
                // r is in 0..15. For 'y' positions only the low two bits are kept and bit 3 is
                // set, so r=14 gives (14&3)|8=10, printed "a".
                int r = NumberUtils.getRandomInt(16);
                if (c != 'x') {
                    r = (r & 0x3) | 8;
                }
                // Because r is below 16, toHexString yields exactly one lowercase digit, so the
                // result keeps the template's 36-character layout.
                uuidSb.append(Integer.toHexString(r));
            }
        }
        return uuidSb.toString();
    }
}
