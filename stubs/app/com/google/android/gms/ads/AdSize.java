// Stand-in for the AdMob SDK (ads are not rebuilt here): see AdLoad for how loads end.
package com.google.android.gms.ads;

/**
 * A banner size in dp.
 */
public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
