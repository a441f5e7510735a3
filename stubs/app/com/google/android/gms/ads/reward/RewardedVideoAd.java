// Stand-in for the AdMob SDK (ads are not rebuilt here): see AdLoad for how loads end.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdLoad;
import com.google.android.gms.ads.AdRequest;

/**
 * show() of a loaded video reports opened, started, completed, rewarded (one "reward"), then closed.
 */
public class RewardedVideoAd {

    private final AdLoad adLoad = new AdLoad();
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        adLoad.load(adUnitId, new AdLoad.Callback() {
            @Override
            public void onLoaded() {
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onFailed(int errorCode) {
                listener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return adLoad.isLoaded();
    }

    public void show() {
        if (adLoad.consume()) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            listener.onRewardedVideoAdClosed();
        }
    }
}
