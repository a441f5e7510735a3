/*
 * Fetches the game list and the game classify tabs from the server and makes them the current
 * data. Each accepted answer is marked as remote and saved in GameInfoHolder. A local broadcast on
 * the main thread announces it one second later, and a JSON copy is written to a file in the app's
 * data storage. Failures are only logged, so earlier data stays in use. The two requests run
 * independently, because getGameData starts the classify request right after queuing its own.
 */
package com.cmcm.freelittlegame.server;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.freelittlegame.bean.CmGameClassifyTabsInfo;
import com.cmcm.freelittlegame.bean.GameConfigInfo;
import com.cmcm.freelittlegame.bean.GetGameClassifyRes;
import com.cmcm.freelittlegame.httpengine.HappyHttp;
import com.cmcm.freelittlegame.httpengine.SimHttpCallback;
import com.cmcm.freelittlegame.utils.CmGameSdkConstant;
import com.cmcm.freelittlegame.utils.FileUtils;
import com.cmcm.freelittlegame.utils.GameInfoHolder;
import com.cmcm.freelittlegame.utils.PathUtil;
import com.google.gson.Gson;

import java.io.File;

public class GameDataRequest {
    /**
     * Intent actions for the local broadcasts sent after game list or tab data is saved.
     */
    public static final String BROADCAST_ACTION_GAME_INFO_UPDATE = "action_game_info_update";
    public static final String BROADCAST_ACTION_CLASSIFY_TABS_INFO_UPDATE = "action_game_classify_tabs_info_update";

    public static void getGameData() {
        HappyHttp.post()
                .url(AccountServiceApi.GET_GAME_INFO)
                .execute(new SimHttpCallback<GameConfigInfo>(GameConfigInfo.class) {
                    @Override
                    public void onSuccess(final GameConfigInfo gameInfo) {
                        Log.i("GameData","get game list back" );
                        // An answer with no config, no list or an empty list is ignored, so
                        // nothing is saved, broadcast or written.
                        if (null != gameInfo.getGameConfig() && null != gameInfo.getGameConfig().getGameList() && gameInfo.getGameConfig().getGameList().size() > 0) {
                            Log.i("GameData","get game list " + gameInfo.getGameConfig().getGameList());
                            // Marked before saving and serializing, so both the held config and
                            // the file copy carry the remote flag.
                            gameInfo.getGameConfig().setFromRemote(true);
                            GameInfoHolder.saveGameSdkInfo(gameInfo.getGameConfig());

                            // 在主线程发消息
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LocalBroadcastManager.getInstance(CmGameSdkConstant.getAppContext()).
                                            sendBroadcast(new Intent(BROADCAST_ACTION_GAME_INFO_UPDATE));
                                }
                            }, 1000);

                            File appPath = FileUtils.getDataStoragePath(CmGameSdkConstant.getAppContext());
                            // When no storage path is available, only the file copy is skipped;
                            // the save and broadcast above still happen.
                            if (appPath != null) {
                                FileUtils.write2File(PathUtil.addSlash(appPath.getPath()) + FileUtils.SAVED_NET_DATA_FILE, new Gson().toJson(gameInfo.getGameConfig())) ;
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, Exception e) {
                        Log.e("GameData", "get game list failure", e);
                    }
                });

        // Called right after queuing rather than from the callback, so tab data is fetched even
        // when the game list request fails.
        getGameClassifyData();
    }

    private static void getGameClassifyData() {
        // The URL is built from the host when the class loads. If it does not begin with http: or
        // https:, the tab request is skipped with only a log, for example when the host is empty
        // and the URL starts with "/xyx_sdk".
        if (TextUtils.isEmpty(AccountServiceApi.GET_CLASSIFY_TABS)
                || !(AccountServiceApi.GET_CLASSIFY_TABS.startsWith("http:")
                || AccountServiceApi.GET_CLASSIFY_TABS.startsWith("https:"))) {
            Log.i("GameData","getGameClassifyData error and url: " + AccountServiceApi.GET_CLASSIFY_TABS);
            return;
        }

        HappyHttp.post()
                .url(AccountServiceApi.GET_CLASSIFY_TABS)
                .execute(new SimHttpCallback<GetGameClassifyRes>(GetGameClassifyRes.class) {
                    @Override
                    public void onSuccess(final GetGameClassifyRes getGameClassifyRes) {
                        Log.i("GameData","getGameClassifyData success：" + getGameClassifyRes);

                        final CmGameClassifyTabsInfo localCmGameClassifyTabsInfo =
                                GameInfoHolder.getGameClassifyTabsInfo();
                        final CmGameClassifyTabsInfo netCmGameClassifyTabsInfo =
                                getGameClassifyRes.getCmGameClassifyTabsInfo();


                        // Local and remote data are compared by their JSON forms. When they match,
                        // or the answer has no tabs, nothing is saved, broadcast or written.
                        if (TextUtils.equals(new Gson().toJson(localCmGameClassifyTabsInfo),
                                new Gson().toJson(netCmGameClassifyTabsInfo))) {
                            Log.i("GameData","getGameClassifyData success and net data is equal to local data");
                        }else if (netCmGameClassifyTabsInfo != null) {
                            Log.i("GameData","getGameClassifyData success and net data is not equal to local data");
                            netCmGameClassifyTabsInfo.setFromRemote(true);
                            GameInfoHolder.saveGameClassifyTabsInfo(netCmGameClassifyTabsInfo);
                            // 在主线程发消息
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LocalBroadcastManager.getInstance(CmGameSdkConstant.getAppContext()).
                                            sendBroadcast(new Intent(BROADCAST_ACTION_CLASSIFY_TABS_INFO_UPDATE));
                                }
                            }, 1000);

                            // As with the game list, a missing storage path only skips the file
                            // copy.
                            File appPath = FileUtils.getDataStoragePath(CmGameSdkConstant.getAppContext());
                            if (appPath != null) {
                                FileUtils.write2File(PathUtil.addSlash(appPath.getPath())
                                        + FileUtils.SAVED_NET_DATA_CLASSIFY_FILE, new Gson().toJson(netCmGameClassifyTabsInfo)) ;
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, Exception e) {
                        Log.e("GameData", "get game list failure", e);
                    }
                });
    }
}
