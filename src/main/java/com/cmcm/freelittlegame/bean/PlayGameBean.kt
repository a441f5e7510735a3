/*
 * Gson maps when a game, keyed by its id, was last played.
 */
package com.cmcm.freelittlegame.bean

import com.google.gson.annotations.SerializedName

class PlayGameBean {
    @SerializedName("lastTime")
    var lastPlayTime: Long = 0

    @SerializedName(value = "id")
    var gameId = ""
}
