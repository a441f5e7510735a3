/*
 * Forwards image loads to the IImageLoader held in CmGameSdkConstant. The three-argument form
 * passes a round value of 0. setImageLoader must have run before any call.
 */
package com.cmcm.freelittlegame.utils;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView view) {
        loadImage(context,url,view,0);
    }

    public static void loadImage(Context context, String url, ImageView view, int round) {
        CmGameSdkConstant.getImageLoader().loadImage(context,url,view,round);
    }
}
