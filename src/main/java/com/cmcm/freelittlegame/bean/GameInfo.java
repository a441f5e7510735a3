/*
 * Describes one game as Gson reads it from JSON: identifiers, display name and icon, category
 * settings, H5 launch data and ad timing. Fields annotated with SerializedName take their JSON key
 * from the annotation, while the three unannotated flags are matched by their own field names. The
 * class has an implicit no-arg constructor, so the field initializers supply defaults for keys
 * missing from the JSON, and strings start empty rather than null. Getters and setters are plain
 * reads and writes with no checks.
 */
package com.cmcm.freelittlegame.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class GameInfo{
    //游戏ID
    @SerializedName("game_id")
    private String gameId = "";

    //服务端游戏ID
    @SerializedName("game_id_server")
    private int gameIdServer = 0;

    @SerializedName("isBQGame")
    private boolean isBQGame;

    @SerializedName("game_name")
    private String name = "";

    @SerializedName("game_icon_url")
    private String iconUrl = "";

    //是否为最近玩过的游戏
    private boolean isLastPlayed;

    //是否为新游戏
    private boolean isNew;

    //是否为推荐游戏
    private boolean isRecommend;

    //游戏类型
    @SerializedName("type")
    private int type = 1;

    //游戏的分类配置
    @SerializedName("cat_cfg")
    private JsonObject catCfg;

    //h5游戏信息
    @SerializedName("h5Game")
    private H5Game h5Game;

    /**
     * h5游戏广告配置
     */
    @SerializedName("h5GameADConfig")
    private H5GameADConfig h5GameADConfig = new H5GameADConfig();
    /**
     * This is separate from the int type field above: it is a string read from "game_type" and
     * defaults to empty.
     */
    @SerializedName("game_type")
    private String gameType = "";

    /**
     * A boxed Boolean, so it has three states: null when the key is absent or never set, otherwise
     * true or false. Callers that unbox it must handle null.
     */
    @SerializedName("haveSetState")
    private Boolean haveSetState;

    public final String getGameId() {
        return gameId;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public final int getGameIdServer() {
        return gameIdServer;
    }

    public final void setGameIdServer(int gameIdServer) {
        this.gameIdServer = gameIdServer;
    }

    public final boolean isBQGame() {
        return isBQGame;
    }

    public final void setBQGame(boolean BQGame) {
        isBQGame = BQGame;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final boolean isLastPlayed() {
        return isLastPlayed;
    }

    public final void setLastPlayed(boolean lastPlayed) {
        isLastPlayed = lastPlayed;
    }

    public final boolean isNew() {
        return isNew;
    }

    public final void setNew(boolean aNew) {
        isNew = aNew;
    }

    public final boolean isRecommend() {
        return isRecommend;
    }

    public final void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final JsonObject getCatCfg() {
        return catCfg;
    }

    public final void setCatCfg(JsonObject catCfg) {
        this.catCfg = catCfg;
    }

    public final H5Game getH5Game() {
        return h5Game;
    }

    public final void setH5Game(H5Game h5Game) {
        this.h5Game = h5Game;
    }

    public final H5GameADConfig getH5GameADConfig() {
        return h5GameADConfig;
    }
    /**
     * Passing null replaces the default config object, and getH5GameADConfig then returns null.
     */
    public final void setH5GameADConfig(H5GameADConfig h5GameADConfig) {
        this.h5GameADConfig = h5GameADConfig;
    }

    public final String getGameType() {
        return gameType;
    }

    public final void setGameType(String gameType) {
        this.gameType = gameType;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public final Boolean getHaveSetState() {
        return haveSetState;
    }

    public final void setHaveSetState(Boolean haveSetState) {
        this.haveSetState = haveSetState;
    }

    /**
     * Prints only the id and name and leaves out the other fields.
     */
    @Override
    public String toString() {
        return "GameInfo{" +
                "gameId='" + gameId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
