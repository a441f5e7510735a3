/*
 * Gson wrapper whose single field holds the game list object found under the "game_config" key, or
 * null when that key is absent.
 */
package com.cmcm.freelittlegame.bean;

import com.google.gson.annotations.SerializedName;

public class GameConfigInfo {

    @SerializedName("game_config")
    private CmGameSdkInfo gameConfig;

    public CmGameSdkInfo getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(CmGameSdkInfo gameConfig) {
        this.gameConfig = gameConfig;
    }
}
