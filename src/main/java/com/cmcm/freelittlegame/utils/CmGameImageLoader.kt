/*
 * Loads a URL image into an ImageView with Glide, showing defRsid both while loading and when the
 * load fails.
 */
package com.cmcm.freelittlegame.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cmcm.freelittlegame.misc.IImageLoader

class CmGameImageLoader : IImageLoader {
    override fun loadImage(context: Context, imageUrl: String, imageView: ImageView, defRsid: Int) {
        Glide.with(context).load(imageUrl).placeholder(defRsid).error(defRsid).into(imageView)
    }
}
