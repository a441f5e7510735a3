/*
 * Builds the common JSON body sent with each request. It holds a channel_id array with the game
 * channel id, plus a common object with uid, token, app id, a fresh request id and the language.
 */
package com.cmcm.freelittlegame.httpengine;

import android.util.Log;

import com.cmcm.freelittlegame.CmGameSdk;
import com.cmcm.freelittlegame.server.AccountRequest;
import com.cmcm.freelittlegame.server.Constant;
import com.cmcm.freelittlegame.utils.CmGameSdkConstant;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParamBuilder {

    public static String build() {

        JSONObject all_params = new JSONObject();
        // Any failure is logged and the partly filled object is still returned. Because common is
        // put last, an error while filling it leaves only channel_id.
        try {
            JSONArray channelId = new JSONArray();
            channelId.put(Constant.GAME_CHANNEL_ID);
            all_params.put("channel_id", channelId);
            JSONObject comm_params = new JSONObject();
            comm_params.put("uid", String.valueOf(CmGameSdkConstant.getUid()));
            comm_params.put("token", AccountRequest.getPracticeAccessToken());
            comm_params.put("app_id", CmGameSdkConstant.getAppId());
            comm_params.put("request_id", generateRequestId());
            comm_params.put("lang", CmGameSdk.getCmGameAppInfo().getLang());
            all_params.put("common", comm_params);
        } catch (Exception e) {
            Log.e("GameData", "build params error", e);
        }
        return all_params.toString();
    }

    /**
     * Hex milliseconds, a dash, then a hex random value from 0 to Integer.MAX_VALUE - 1; for
     * example, 255 ms and 4096 give "ff-1000".
     */
    private static String generateRequestId() {
        return Long.toHexString(System.currentTimeMillis()) + "-" + Integer.toHexString((new Random()).nextInt(Integer.MAX_VALUE));
    }
}
