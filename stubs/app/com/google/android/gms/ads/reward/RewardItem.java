// Stand-in for the AdMob SDK (ads are not rebuilt here): see AdLoad for how loads end.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
