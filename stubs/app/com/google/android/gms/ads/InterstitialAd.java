// Stand-in for the AdMob SDK (ads are not rebuilt here): see AdLoad for how loads end.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * show() of a loaded ad reports opened, then closed.
 */
public class InterstitialAd {

    private final AdLoad adLoad = new AdLoad();
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        adLoad.load(adUnitId, adListener);
    }

    public boolean isLoading() {
        return adLoad.isLoading();
    }

    public boolean isLoaded() {
        return adLoad.isLoaded();
    }

    public void show() {
        if (adLoad.consume()) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
