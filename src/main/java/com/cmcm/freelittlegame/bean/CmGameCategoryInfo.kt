/*
 * Gson maps one category from snake_case JSON keys: its games listed by name and an optional show
 * limit.
 */
package com.cmcm.freelittlegame.bean

import com.google.gson.annotations.SerializedName

/**
 * Only maxShowNumber can be changed after parsing.
 */
data class CmGameCategoryInfo(
    @SerializedName("name") val name: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("go_to") val goTo: String = "",
    @SerializedName("back_to") val backTo: String = "",
    @SerializedName("max_show_number") var maxShowNumber: Int? = null,
    @SerializedName("game_names") val gameNames: MutableList<String>? = null,
)
