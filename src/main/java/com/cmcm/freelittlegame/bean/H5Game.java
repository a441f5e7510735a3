/*
 * Holds the launch data for one H5 game: page URL, versions, package root and version, channel id,
 * a back position value and a reward video id, with JSON keys equal to the field names. Values
 * come in through the seven-argument constructor or Gson. The only getter with logic is
 * getH5_game_url, which rewrites the URL's region and appends a platform and an app id read from
 * CmGameSdk and CmGameSdkConstant at call time. That getter builds a new string and leaves the
 * stored URL unchanged.
 */
package com.cmcm.freelittlegame.bean;

import android.util.Log;

import com.cmcm.freelittlegame.CmGameSdk;
import com.cmcm.freelittlegame.utils.CmGameSdkConstant;
import com.google.gson.annotations.SerializedName;

public class H5Game {

    @SerializedName("h5_game_url")
    private String h5_game_url = "";

    @SerializedName("h5_game_ver")
    private String h5_game_ver = "";

    @SerializedName("pkg_root_url")
    private String pkg_root_url = "";

    @SerializedName("pkg_ver")
    private String pkg_ver = "";

    @SerializedName("game_channel_id")
    private String game_channel_id = "";

    @SerializedName("back_position")
    private int back_position = 1;

    @SerializedName("rewardvideoid")
    private String rewardvideoid = "";

    public H5Game(String h5_game_url, String h5_game_ver, String pkg_root_url, String pkg_ver, String game_channel_id, int back_position, String rewardvideoid) {
        this.h5_game_url = h5_game_url;
        this.h5_game_ver = h5_game_ver;
        this.pkg_root_url = pkg_root_url;
        this.pkg_ver = pkg_ver;
        this.game_channel_id = game_channel_id;
        this.back_position = back_position;
        this.rewardvideoid = rewardvideoid;
    }

    public final String getH5_game_url() {
        String platform = "&platform=" + CmGameSdk.getPlatform();
        String appId = "&appid=" + CmGameSdkConstant.getAppId();
        String region = "region=" + CmGameSdkConstant.getRegion();
        // Replaces the first "region=oversea" and then the first "region=cn" with the configured
        // region, so a URL that already names a region gets the current one. For example, with
        // region R, platform P and app id A, "g/i.html?region=cn" becomes
        // "g/i.html?region=R&platform=P&appid=A". The region is passed to replaceFirst as a
        // replacement string, so a $ or backslash in it is read specially.
        String tmpUrl = h5_game_url
                .replaceFirst("region=oversea", region)
                .replaceFirst("region=cn", region);
        // Any "region=" left in the URL, whether replaced or not, means no region is added, only
        // the platform and app id.
        if (tmpUrl.contains("region=")) {
            Log.d("CmGameSdk", "game url : " + tmpUrl);
            return tmpUrl + platform + appId;
        }
        // Picks & or ? so the added query stays valid whether or not one exists. For example,
        // "a/i.html?v=1" gives "a/i.html?v=1&region=R...".
        if (tmpUrl.contains("?")) {
            return tmpUrl + "&" + region + platform + appId;
        } else {
            return tmpUrl + "?" + region + platform + appId;
        }
    }

    public final void setH5_game_url(String h5_game_url) {
        this.h5_game_url = h5_game_url;
    }

    public final String getH5_game_ver() {
        return h5_game_ver;
    }

    public final void setH5_game_ver(String h5_game_ver) {
        this.h5_game_ver = h5_game_ver;
    }

    public final String getPkg_root_url() {
        return pkg_root_url;
    }

    public final void setPkg_root_url(String pkg_root_url) {
        this.pkg_root_url = pkg_root_url;
    }

    public final String getPkg_ver() {
        return pkg_ver;
    }

    public final void setPkg_ver(String pkg_ver) {
        this.pkg_ver = pkg_ver;
    }

    public final String getGame_channel_id() {
        return game_channel_id;
    }

    public final void setGame_channel_id(String game_channel_id) {
        this.game_channel_id = game_channel_id;
    }

    public final int getBack_position() {
        return back_position;
    }

    public final void setBack_position(int back_position) {
        this.back_position = back_position;
    }

    public final String getRewardvideoid() {
        return rewardvideoid;
    }

    public final void setRewardvideoid(String rewardvideoid) {
        this.rewardvideoid = rewardvideoid;
    }
}
