/*
 * Holds a game list read from the "game_lists" key together with a flag for where that list came
 * from; values arrive through Gson or the two-argument constructor.
 */
package com.cmcm.freelittlegame.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CmGameSdkInfo {

    /**
     * Gson fills this from the "game_lists" array, and it stays null when that key is absent.
     */
    @SerializedName("game_lists")
    private List<GameInfo> gameList;

    /**
     * true从远端获取，false从缓存中获得
     */
    private boolean isFromRemote;

    public final List<GameInfo> getGameList() {
        return gameList;
    }

    public final void setGameList(List<GameInfo> gameList) {
        this.gameList = gameList;
    }

    public final boolean isFromRemote() {
        return isFromRemote;
    }

    public final void setFromRemote(boolean fromRemote) {
        isFromRemote = fromRemote;
    }

    /**
     * No no-arg constructor exists, so callers must supply both values; the list is stored by
     * reference as given.
     */
    public CmGameSdkInfo(List<GameInfo> gameList, boolean isFromRemote) {
        this.gameList = gameList;
        this.isFromRemote = isFromRemote;
    }
}
