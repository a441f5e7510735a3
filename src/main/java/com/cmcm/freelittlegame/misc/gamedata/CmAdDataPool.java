/*
 * Static holder that supplies a reward-video ad identifier string.
 */
package com.cmcm.freelittlegame.misc.gamedata;

public class CmAdDataPool {
    public static String getTTRewardVideoADId() {
        return "";
    }
}
