/*
 * Shared constants for request headers, cached login preference keys, language and region strings,
 * and the game channel id.
 */
package com.cmcm.freelittlegame.server;

public class Constant {

    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    public static final String X_CF_APPID = "X-CF-Appid";

    public static final String X_CF_APPKEY = "X-CF-Appkey";

    public static final String X_CF_SECRET = "X-CF-Secret";

    public static final String X_CF_TS = "X-CF-Ts";

    /**
     * 鉴权失败的错误码
     */
    public static final int ERROR_AUTHORIZED_FAILURE = 4101004;

    //上次刷新token成功时间
    public static final String KEY_LAST_REFRESH_TOKEN_TIME = "KEY_LAST_REFRESH_TOKEN_TIME";

    public static final String LANG_EN = "en";
    public static final String LANG_ZH_CN = "zh";

    public static final String REGION_CN = "cn";
    public static final String REGION_OVERSEA = "oversea";


    public static class LoginConstants {
        public static final String KEY_BIZ_TOKEN_CACHE = "key_biz_token_cache";
        public static final String KEY_USER_ID_CACHE = "key_user_id_cache";
        public static final String KEY_USER_TOKEN_EXPIRE_TIME = "key_user_token_expire_time";
        /**
         * Appended to GAME_CHANNEL_ID to form the game token expiry key, giving
         * "cmcp-expire-time".
         */
        public static final String EXPIRE_TIME = "-expire-time";
    }

    /**
     * AccountRequest uses this value three ways: as the key into the server's game_tokens map, as
     * the preference key for the game token, and as the prefix of its expiry key.
     */
    public static final String GAME_CHANNEL_ID = "cmcp";

}
