/*
 * Holds optional colors, sizes and indicator shape for the game category tabs; the fragment reads
 * it from JSON with Gson and hands it to GameInfoClassifyView. Nullable fields stay null when the
 * JSON omits them.
 */
package com.cmcm.freelittlegame.misc.gamedata

import com.google.gson.annotations.SerializedName

class GameUISettingInfo {
    @SerializedName("categoryTitleColor")
    var categoryTitleColor: Int? = null              // 游戏分类文字颜色
    @SerializedName("categoryTitleSize")
    var categoryTitleSize: Float? = null             // 游戏分类文字大小 sp
    @SerializedName("tabTitleTextSelectColor")
    var tabTitleTextSelectColor: Int? = null         // tab 选中文字颜色
    @SerializedName("tabTitleTextNotSelectColor")
    var tabTitleTextNotSelectColor: Int? = null      // tab 非选中文字颜色
    @SerializedName("tabIndicatorColor")
    var tabIndicatorColor: Int? = null               // tab 滑块颜色
    @SerializedName("background")
    var background: Int=-1                   // 背景颜色
    @SerializedName("tabIndicatorCornerRadius")
    var tabIndicatorCornerRadius: Float? = null      // tab 滑块圆角
    @SerializedName("tabIndicatorHeight")
    var tabIndicatorHeight: Float? = null            // 滑块的高度
    @SerializedName("autoHeight")
    var autoHeight: Boolean = false             // 人为调整高度
}
