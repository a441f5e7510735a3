/*
 * Picks the distribution channel name from a referrer stored in preferences, falling back to "gp".
 * A stored value counts as a channel only when it is non-empty and contains no '=', so "store_a"
 * is returned while "utm_source=x" yields "gp".
 */
package com.cmcm.freelittlegame.utils;

import android.text.TextUtils;

import com.cmcm.freelittlegame.Const;

public class ChannelUtil {

    private static final String DEFAULT_CHANNEL = "gp";

    public  static String getChannel() {
        String googlePlayReferrer = PreferencesUtils.getString(Const.SP_GOOGLE_PLAY_REFERRER, DEFAULT_CHANNEL);
        if (referrerIsChannel(googlePlayReferrer)){
            return googlePlayReferrer;
        }
        return DEFAULT_CHANNEL;
    }



    public static boolean referrerIsChannel(String referrer) {
        if (TextUtils.isEmpty(referrer)) {
            return false;
        }

        // 不含 '=' 的 referrer 视为渠道名
        return !referrer.contains("=");
    }


}
