/*
 * A settings row that inflates view_setting into this ConstraintLayout and fills its title,
 * content text and optional end arrow from XML attributes. setContent replaces the content text
 * afterwards.
 */
package com.cmcm.freelittlegame.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cmcm.freelittlegame.R

class SettingView constructor(context: Context?, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(
            R.layout.view_setting, this, true
        )
        // With a null context the array is null, so both texts are set to null and the arrow keeps
        // its visibility from the layout.
        val array = context?.obtainStyledAttributes(attrs, R.styleable.SettingView)
        val settingTitle = array?.getString(R.styleable.SettingView_setting_title)
        findViewById<TextView>(R.id.settingTitle).text = settingTitle
        val settingContent = array?.getString(R.styleable.SettingView_setting_content)
        findViewById<TextView>(R.id.settingContent).text = settingContent
        val showEndArrow = array?.getBoolean(R.styleable.SettingView_show_end_arrow, false)
        // The arrow is only ever made visible here. When the attribute is false or missing, its
        // visibility from the layout is left as it is.
        if (showEndArrow == true) {
            findViewById<ImageView>(R.id.endArrow).visibility = View.VISIBLE
        }
        array?.recycle()
    }

    /**
     * Replaces only the content text; the title and arrow are not changed.
     */
    fun setContent(text: String) {
        findViewById<TextView>(R.id.settingContent).text = text
    }
}
