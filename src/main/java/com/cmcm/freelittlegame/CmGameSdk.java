/*
 * Static entry point for the game SDK. initCmGameSdk checks the app id, copies the app info's
 * settings into CmGameSdkConstant, sets up LocalConfigManager, keeps the app info, requests game
 * data and only then sets sInited. The account, game-list and category calls check sInited first;
 * before it is set they log an error and return early, and the list getters return null. The two
 * list getters share one pattern: read the GameInfoHolder cache, and on a miss copy the
 * GameDataPool data into the holder and read it back.
 */
package com.cmcm.freelittlegame;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.freelittlegame.bean.CmGameAppInfo;
import com.cmcm.freelittlegame.bean.CmGameClassifyTabInfo;
import com.cmcm.freelittlegame.bean.CmGameClassifyTabsInfo;
import com.cmcm.freelittlegame.bean.CmGameSdkInfo;
import com.cmcm.freelittlegame.bean.GameInfo;
import com.cmcm.freelittlegame.game.H5GameActivity;
import com.cmcm.freelittlegame.misc.GameDataPool;
import com.cmcm.freelittlegame.misc.IImageLoader;
import com.cmcm.freelittlegame.server.AccountRequest;
import com.cmcm.freelittlegame.server.GameDataRequest;
import com.cmcm.freelittlegame.utils.CmGameSdkConstant;
import com.cmcm.freelittlegame.utils.GameInfoHolder;
import com.cmcm.freelittlegame.utils.LocalConfigManager;

import java.util.List;

public class CmGameSdk {

    public static final String TAG = "CmGameSdk";

    private static final String FROM_PLATFORM = "cm_api";

    /**
     * Set only as the last step of initCmGameSdk, so it stays false if any earlier step throws.
     */
    private static boolean sInited;

    /**
     * Null until initCmGameSdk runs; AdmobAdManager reads its AdMob ids through getCmGameAppInfo,
     * so ad managers need init to have completed.
     */
    private static CmGameAppInfo sCmGameAppInfo;

    public static void initCmGameSdk(Application application, CmGameAppInfo appInfo, IImageLoader imageLoader) {
        // TextUtils.isEmpty is true for both null and "", so either one aborts init before any
        // shared state is written.
        if (TextUtils.isEmpty(appInfo.getAppId())) {
            throw new IllegalArgumentException("you must supply app_id");
        }
        Log.i(TAG, "initCmGameSdk");
        CmGameSdkConstant.setAppId(appInfo.getAppId());
        CmGameSdkConstant.setAppContext(application);
        CmGameSdkConstant.setApplication(application);
        CmGameSdkConstant.setImageLoader(imageLoader);
        CmGameSdkConstant.setHost(appInfo.getHost());
        CmGameSdkConstant.setRegion(appInfo.getRegion());
        LocalConfigManager.init(application);

        sCmGameAppInfo = appInfo;

        GameDataRequest.getGameData();

        sInited = true;
    }


    public static void initCmGameAccount(){
       if (!sInited){
           Log.e(TAG,"please call[init Account] after init");
           return;
       }
       AccountRequest.initGuestLogin();
    }

    public static List<GameInfo> getGameInfoList(){
        if (!sInited){
            Log.e(TAG,"please call[get gamelist] after init");
            return null;
        }


        CmGameSdkInfo gameSdkInfo = GameInfoHolder.getGameSdkInfo();
        // A cached list is returned without touching GameDataPool; a holder with a null list
        // counts as a miss.
        if (gameSdkInfo != null && gameSdkInfo.getGameList() != null){
            return gameSdkInfo.getGameList();
        }
        CmGameSdkInfo gameData = GameDataPool.getData();
        // On a miss the pool data is saved into the holder and then read back, so a null from the
        // pool ends in a null result.
        GameInfoHolder.saveGameSdkInfo(gameData);

        gameSdkInfo = GameInfoHolder.getGameSdkInfo();
        if (gameSdkInfo != null){
            return gameSdkInfo.getGameList();
        }else{
            return null;
        }

    }

    public static List<CmGameClassifyTabInfo> getGameClassifyTabsData(){
        if (!sInited){
            Log.e(TAG,"please call[get categories] after init");
            return null;
        }

        if (GameInfoHolder.getGameClassifyTabsInfo() != null && GameInfoHolder.getGameClassifyTabsInfo().getTabs() != null){
            return GameInfoHolder.getGameClassifyTabsInfo().getTabs();
        }

        // Same cache-miss path as getGameInfoList, applied to the category tabs.
        GameInfoHolder.saveGameClassifyTabsInfo(GameDataPool.getCmGameClassifyInfo());

        CmGameClassifyTabsInfo tabsInfo = GameInfoHolder.getGameClassifyTabsInfo();
        return tabsInfo != null ? tabsInfo.getTabs() : null;


    }

    public static void startH5Game(GameInfo info) {

        // Checks the application and context set during init rather than sInited, so it throws
        // instead of logging when init never ran.
        if (CmGameSdkConstant.getApplication() == null || CmGameSdkConstant.getAppContext() == null) {
            throw new IllegalStateException("initCmGameSdk failed, check");
        }


        // The game token is refreshed before the game activity is launched.
        AccountRequest.updateGameToken();
        H5GameActivity.show(CmGameSdkConstant.getAppContext(),info);
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return sCmGameAppInfo;
    }

    public static String getPlatform() {
        return FROM_PLATFORM;
    }
}
