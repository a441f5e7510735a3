/*
 * Keeps a guest login token, using the in-memory user info when present and otherwise the values
 * cached in preferences. initGuestLogin checks whether the cached token has passed half its life;
 * if so, allinLogin posts to the token endpoint. A success goes through updateLoginInfo, which
 * stores the user and game tokens. A failure retries up to three times and clears the cache on an
 * authorization error. DOING_REQUEST_TOKEN keeps at most one request in flight, and
 * updateGameToken restarts the cycle once the retries are used up.
 */
package com.cmcm.freelittlegame.server;

import android.util.Log;

import com.cmcm.freelittlegame.bean.LoginInfoBean;
import com.cmcm.freelittlegame.bean.UserInfoBean;
import com.cmcm.freelittlegame.httpengine.HappyHttp;
import com.cmcm.freelittlegame.httpengine.SimHttpCallback;
import com.cmcm.freelittlegame.utils.PreferencesUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AccountRequest {

    public static final String TAG = "FunnyGameRequest";

    private static final Object LOCK = new Object();

    private static final int MAX_TRY_REFRESH_NUM = 3;

    /**
     * Counts consecutive failed requests. A success resets it to 0; after three retries it stays
     * at MAX_TRY_REFRESH_NUM until updateGameToken resets it.
     */
    private static int tryAgainRefreshNum = 0;

    /**
     * Set only by a successful update and cleared by cleanLoginInfo; while it is null the getters
     * fall back to preferences.
     */
    private static UserInfoBean userInfo;

    private static final AtomicBoolean DOING_REQUEST_TOKEN = new AtomicBoolean(false);

    /**
     * Before any login in this process the token comes from the preference cache, with an empty
     * default.
     */
    public static String getPracticeAccessToken() {
        if (userInfo != null) {
            return userInfo.getToken();
        }
        return PreferencesUtils.getString(Constant.LoginConstants.KEY_BIZ_TOKEN_CACHE, "");
    }

    public static long getUid() {
        if (userInfo != null) {
            return userInfo.getUid();
        }
        return PreferencesUtils.getLong(Constant.LoginConstants.KEY_USER_ID_CACHE, 0);
    }

    public static void initGuestLogin() {
        if (needLogin()) {
            allinLogin();
        }
    }

    private static boolean needLogin() {
        long localTime = PreferencesUtils.getLong(Constant.KEY_LAST_REFRESH_TOKEN_TIME, -1);
        if (localTime > 0) {
            // Uses the earlier of the user and game token expiries. If either was never stored,
            // its -1 is the minimum and a login follows, as it does when no refresh time is
            // stored.
            long expiredTime = Math.min(PreferencesUtils.getLong(Constant.LoginConstants.KEY_USER_TOKEN_EXPIRE_TIME, -1),
                    PreferencesUtils.getLong(Constant.GAME_CHANNEL_ID + Constant.LoginConstants.EXPIRE_TIME, -1));
            if (expiredTime > 0) {
                // Expiry is in seconds and the stored time in milliseconds. Example: a refresh at
                // 10,000 ms with an expiry of 30 s (30,000 ms) skips refreshing while less than
                // (30,000 - 10,000) / 2 = 10,000 ms has passed.
                if ((System.currentTimeMillis() - localTime) < ((expiredTime * 1000 - localTime) / 2)) {
                    Log.d(TAG, "不需要刷新token");
                    return false;
                }
            }
        }
        return true;
    }

    private static void allinLogin() {

        // Only the caller that flips the flag from false to true sends a request; calls made while
        // one is running return without queueing.
        if (DOING_REQUEST_TOKEN.compareAndSet(false, true)) {
            Log.d(TAG, "allin authentication");
            HappyHttp.post()
                    .url(AccountServiceApi.ALLIN_LOGIN)
                    .execute(new SimHttpCallback<LoginInfoBean>(LoginInfoBean.class) {
                        @Override
                        public void onSuccess(LoginInfoBean loginInfoBean) {
                            try {
                                updateLoginInfo(loginInfoBean);
                                // The counter is reset only when updateLoginInfo did not throw.
                                // The finally clears the flag in either case, so later calls can
                                // start a request.
                                tryAgainRefreshNum = 0;
                            } catch (Exception e) {
                                Log.e(TAG, "refresh token success but has error", e);
                            } finally {
                                DOING_REQUEST_TOKEN.set(false);
                            }
                        }

                        @Override
                        public void onError(int errorCode, Exception e) {
                            Log.e(TAG, "游客登录失败", e);
                            //access_token过期或失效，清除缓存
                            if (errorCode == Constant.ERROR_AUTHORIZED_FAILURE) {
                                cleanLoginInfo();
                            }
                            // The flag must be cleared before the retry below, otherwise its
                            // compareAndSet would fail and no retry would be sent.
                            DOING_REQUEST_TOKEN.set(false);
                            if (tryAgainRefreshNum < MAX_TRY_REFRESH_NUM) {
                                tryAgainRefreshNum++;
                                allinLogin();
                            }

                        }
                    });
        }

    }


    private static void updateLoginInfo(LoginInfoBean loginInfoBean) {
        synchronized (LOCK) {
            Log.i(TAG, "updating user " + loginInfoBean);

            // An empty user token leaves userInfo and every cached value unchanged.
            if (loginInfoBean.getUserInfo().getToken().isEmpty()) {
                Log.e(TAG, "更新用户数据失败，token为空");
                return;
            }
            // 更新用户信息
            userInfo = loginInfoBean.getUserInfo();
            PreferencesUtils.putString(Constant.LoginConstants.KEY_BIZ_TOKEN_CACHE, loginInfoBean.getUserInfo().getToken());
            PreferencesUtils.putLong(Constant.LoginConstants.KEY_USER_ID_CACHE, loginInfoBean.getUserInfo().getUid());
            PreferencesUtils.putLong(Constant.LoginConstants.KEY_USER_TOKEN_EXPIRE_TIME, loginInfoBean.getUserInfo().getTokenExpireTime());

            // 更新game_token
            Map<String, String> gameMap = loginInfoBean.getGame_tokens().get(Constant.GAME_CHANNEL_ID);
            if (gameMap != null) {
                try {
                    String token = gameMap.get("game_token");
                    // A missing or non-numeric expire_time throws here, before any game value is
                    // written.
                    long expire_time = Long.parseLong(gameMap.get("expire_time"));
                    PreferencesUtils.putString(Constant.GAME_CHANNEL_ID, token);
                    PreferencesUtils.putLong(Constant.GAME_CHANNEL_ID + Constant.LoginConstants.EXPIRE_TIME, expire_time);
                    PreferencesUtils.putLong(Constant.KEY_LAST_REFRESH_TOKEN_TIME, System.currentTimeMillis());
                } catch (NumberFormatException e) {
                    Log.e(TAG, "game token parse error", e);
                }
            }
        }

    }

    public static void updateGameToken() {
        if (!DOING_REQUEST_TOKEN.get()) {
            // Acts only after the retries were used up and no request is running; otherwise it
            // does nothing.
            if (tryAgainRefreshNum == MAX_TRY_REFRESH_NUM) {
                tryAgainRefreshNum = 0;
                Log.d(TAG, "token无效，尝试重新刷新token");
                allinLogin();
            }
        }

    }

    /**
     * Resets preferences to the values the getters and needLogin treat as absent, and drops the
     * in-memory userInfo so the getters read them.
     */
    private static void cleanLoginInfo() {
        userInfo = null;
        PreferencesUtils.putString(Constant.LoginConstants.KEY_BIZ_TOKEN_CACHE, "");
        PreferencesUtils.putLong(Constant.LoginConstants.KEY_USER_ID_CACHE, 0);
        PreferencesUtils.putLong(Constant.LoginConstants.KEY_USER_TOKEN_EXPIRE_TIME, -1);
        PreferencesUtils.putString(Constant.GAME_CHANNEL_ID, "");
        PreferencesUtils.putLong(Constant.GAME_CHANNEL_ID + Constant.LoginConstants.EXPIRE_TIME, -1);
        PreferencesUtils.putLong(Constant.KEY_LAST_REFRESH_TOKEN_TIME, -1);
    }
}
