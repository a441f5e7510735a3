package com.cmcm.freelittlegame.bean;

import com.cmcm.freelittlegame.ad.AdMobInfo;

/**
 * What the app hands to CmGameSdk.initCmGameSdk: its app id, the gateway host, the region and the
 * language ("zh" or "en") of the game data, and the AdMob ids.
 */
public class CmGameAppInfo {

    private String appId = "";

    private String host = "";

    private String region = "";

    private String lang = "";

    private AdMobInfo admobInfo = new AdMobInfo();

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public AdMobInfo getAdmobInfo() {
        return admobInfo;
    }

    public void setAdmobInfo(AdMobInfo admobInfo) {
        this.admobInfo = admobInfo;
    }
}
