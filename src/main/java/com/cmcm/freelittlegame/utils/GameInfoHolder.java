/*
 * Keeps the current game list and classify tabs in static fields, choosing between local and
 * remote copies. Both save methods ignore null input and empty lists. A new value is accepted only
 * when nothing is held yet or when it came from remote. So a local copy fills a slot only if it
 * arrives first, and any later remote copy overwrites what is there.
 */
package com.cmcm.freelittlegame.utils;

import com.cmcm.freelittlegame.bean.CmGameClassifyTabsInfo;
import com.cmcm.freelittlegame.bean.CmGameSdkInfo;
import com.cmcm.freelittlegame.bean.GameInfo;

import java.util.List;

public class GameInfoHolder {

    private static CmGameSdkInfo mGameInfo;

    public static synchronized void saveGameSdkInfo(CmGameSdkInfo gameInfo) {
        if (gameInfo != null) {
            List<GameInfo> tmp = gameInfo.getGameList();
            // Example: a local copy arrives and is stored. A remote copy arrives and replaces it.
            // Another local copy is then ignored, because the slot is filled and it is not remote.
            if (tmp != null && tmp.size() > 0) {
                boolean isFromRemote = gameInfo.isFromRemote();
                if (mGameInfo == null || isFromRemote) {
                    //local优先级低，只能取本次启动中首次取的value
                    //remote优先级高，将取到的最新的value作为最新版本
                    mGameInfo = gameInfo;
                }
            }
        }
    }

    /**
     * Returns null until a non-empty list has been saved.
     */
    public static CmGameSdkInfo getGameSdkInfo() {
        return mGameInfo;
    }


    // 具体业务接口中的数据
    private static CmGameClassifyTabsInfo mGameClassifyTabsInfo;

    public static synchronized void saveGameClassifyTabsInfo(CmGameClassifyTabsInfo gameClassifyTabsInfo) {
        if (gameClassifyTabsInfo != null) {
            // Same acceptance rule as saveGameSdkInfo, applied to the tab list instead of the game
            // list.
            if (gameClassifyTabsInfo.getTabs() != null && gameClassifyTabsInfo.getTabs().size() > 0) {
                boolean isFromRemote = gameClassifyTabsInfo.isFromRemote();
                if (mGameClassifyTabsInfo == null || isFromRemote) {
                    //local优先级低，只能取本次启动中首次取的value
                    //remote优先级高，将取到的最新的value作为最新版本
                    mGameClassifyTabsInfo = gameClassifyTabsInfo;
                }
            }
        }
    }

    public static CmGameClassifyTabsInfo getGameClassifyTabsInfo() {
        return mGameClassifyTabsInfo;
    }
}
