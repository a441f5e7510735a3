/*
 * Ad timing settings for an H5 game, read by Gson; the implicit no-arg constructor keeps the
 * defaults of 2 and 1 when the JSON omits either key.
 */
package com.cmcm.freelittlegame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * h5 游戏的广告配置
 */
public class H5GameADConfig {

    /**
     * 首次进入游戏时插屏广告的延时时间
     */
    @SerializedName("firstinteractiondelay")
    private int firstinteractiondelay = 2;

    /**
     * 每天进入游戏时插屏广告的延时时间
     */
    @SerializedName("dailydelay")
    private int dailydelay = 1;

    public final int getFirstinteractiondelay() {
        return firstinteractiondelay;
    }

    /**
     * No range check is made, so any int, including zero or a negative value, is stored as given.
     */
    public final void setFirstinteractiondelay(int firstinteractiondelay) {
        this.firstinteractiondelay = firstinteractiondelay;
    }

    public final int getDailydelay() {
        return dailydelay;
    }

    public final void setDailydelay(int dailydelay) {
        this.dailydelay = dailydelay;
    }
}
