/*
 * Reports whether the display locale is exactly "zh" with country "CN". On Android N and later the
 * DISPLAY-category locale is read; earlier versions use the single default locale. "zh_TW", for
 * example, gives false.
 */
package com.cmcm.freelittlegame.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageChecker {

    public static boolean isZhCn() {
        Locale local = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            local = Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            local = Locale.getDefault();
        }
        return TextUtils.equals(local.getLanguage(), Locale.SIMPLIFIED_CHINESE.getLanguage()) &&
                TextUtils.equals(local.getCountry(), Locale.SIMPLIFIED_CHINESE.getCountry());
    }
}
