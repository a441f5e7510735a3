/*
 * Builds a vertical, centred column from cmgame_sdk_refresh_notify_view. The owner can set its
 * image and text by resource id, show or remove the refresh button, and set the click callback.
 * The button's listener is set once in init and reads the callback only when clicked, so a
 * callback set later still takes effect. With no callback set, a click does nothing.
 */
package com.cmcm.freelittlegame.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cmcm.freelittlegame.R

/**
 * An image, a text and a refresh button that calls the OnRefreshClick set here.
 */
class RefreshNotifyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnRefreshClick {
        fun onClick()
    }

    private val refreshImage: ImageView
    private val refreshText: TextView
    private val refreshButton: View
    private var onRefreshClick: OnRefreshClick? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.cmgame_sdk_refresh_notify_view, this, true)
        refreshImage = findViewById(R.id.refresh_image)
        refreshText = findViewById(R.id.refresh_text)
        refreshButton = findViewById(R.id.refresh_notify_button)
        refreshButton.setOnClickListener { onRefreshClick?.onClick() }
    }

    fun setRefreshText(resId: Int) {
        refreshText.setText(resId)
    }

    fun setRefreshImage(resId: Int) {
        refreshImage.setImageResource(resId)
    }

    fun changeRefreshBtnStatus(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden button takes no space and the centred image and
        // text close up.
        refreshButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setOnRefreshClick(onRefreshClick: OnRefreshClick?) {
        this.onRefreshClick = onRefreshClick
    }
}
