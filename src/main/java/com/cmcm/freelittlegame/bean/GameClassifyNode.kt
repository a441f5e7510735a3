/*
 * One flat entry in a classified game list, either a title row or a game row, told apart by
 * comparing type with TYPE_TITLE or TYPE_GAME.
 */
package com.cmcm.freelittlegame.bean

import com.google.gson.annotations.SerializedName

class GameClassifyNode {
    /**
     * Starts at 0, which matches neither TYPE_TITLE nor TYPE_GAME.
     */
    @SerializedName("type")
    var type = 0

    @SerializedName("uuid")
    var uuid = ""

    @SerializedName("title")
    var title = ""

    @SerializedName("goTo")
    var goTo = ""

    @SerializedName("backTo")
    var backTo = ""

    @SerializedName("gameInfo")
    var gameInfo: GameInfo? = null

    @SerializedName("isLastPlayed")
    var isLastPlayed = false

    @SerializedName("categoryId")
    var categoryId = ""

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_GAME = 2


        const val CATEGORY_NORMAL = "normal"
    }
}
