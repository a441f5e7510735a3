// Stand-in for the AdMob SDK (ads are not rebuilt here): see AdLoad for how loads end.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The load state of one stand-in ad. A load ends on the main looper: loaded for a non-empty ad unit
 * id, failed with ERROR_CODE_INVALID_REQUEST for an empty one. A loaded ad shows once.
 */
public final class AdLoad {

    public interface Callback {
        void onLoaded();

        void onFailed(int errorCode);
    }

    private boolean loading;
    private boolean loaded;

    public void load(final String adUnitId, final Callback callback) {
        loading = true;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.onFailed(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    callback.onLoaded();
                }
            }
        });
    }

    /**
     * A load that reports to a banner's or an interstitial's listener.
     */
    public void load(String adUnitId, final AdListener listener) {
        load(adUnitId, new Callback() {
            @Override
            public void onLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onFailed(int errorCode) {
                listener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * True, and no longer loaded, when a loaded ad can be shown.
     */
    public boolean consume() {
        boolean wasLoaded = loaded;
        loaded = false;
        return wasLoaded;
    }
}
