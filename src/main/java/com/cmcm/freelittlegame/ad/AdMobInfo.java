/*
 * Plain holder for AdMob settings: the app id and the reward-video, banner and interstitial unit
 * ids start as empty strings, and the test device id starts as null. AdmobAdManager reads every
 * field through CmGameSdk.getCmGameAppInfo().getAdmobInfo().
 */
package com.cmcm.freelittlegame.ad;

public final class AdMobInfo {
    private String rewardVideoId = "";
    private String bannerId = "";
    private String interId = "";
    private String appId   = "";
    /**
     * Unlike the other fields this has no default, and it is passed to addTestDevice on every ad
     * request.
     */
    private String testDeviceId;

    public final String getRewardVideoId() {
        return rewardVideoId;
    }

    public final void setRewardVideoId(String rewardVideoId) {
        this.rewardVideoId = rewardVideoId;
    }

    public final String getBannerId() {
        return bannerId;
    }

    public final void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public final String getInterId() {
        return interId;
    }

    public final void setInterId(String interId) {
        this.interId = interId;
    }

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTestDeviceId() {
        return testDeviceId;
    }

    public void setTestDeviceId(String testDeviceId) {
        this.testDeviceId = testDeviceId;
    }
}
