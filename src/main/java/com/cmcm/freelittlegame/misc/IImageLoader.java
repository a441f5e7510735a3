/*
 * Declares loading an image URL into an ImageView with a default image.
 */
package com.cmcm.freelittlegame.misc;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, String imgUrl, ImageView imgView, int defaultImg);
}
