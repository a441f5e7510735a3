/*
 * Exposes three getters to JavaScript running in a WebView, each marked JavascriptInterface so
 * page scripts can call it. They return the app id, the user id as text, and a string read from
 * preferences.
 */
package com.cmcm.freelittlegame.game;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cmcm.freelittlegame.server.Constant;
import com.cmcm.freelittlegame.utils.CmGameSdkConstant;
import com.cmcm.freelittlegame.utils.PreferencesUtils;

public class GameJs {

    private static final String TAG = "GameJsInterface";
    private Activity mActivity;

    GameJs(H5GameActivity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public String getAppID() {
        Log.d(TAG, "getAppID");
        return CmGameSdkConstant.getAppId();
    }

    @JavascriptInterface
    public String getUID() {
        Log.d(TAG, "getUID");
        // Converts the numeric uid with String.valueOf so the page receives it as a string.
        return String.valueOf(CmGameSdkConstant.getUid());
    }

    @JavascriptInterface
    public String getGameToken() {
        // Reads the stored value on every call and returns "" when no game token is saved.
        String token = PreferencesUtils.getString(Constant.GAME_CHANNEL_ID, "");
        Log.d(TAG, "getGameToken");
        return token;
    }

}
