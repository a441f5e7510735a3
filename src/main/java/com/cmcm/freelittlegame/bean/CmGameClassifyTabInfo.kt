/*
 * Gson maps one classification tab from JSON: its categories, which can be replaced, a last-play
 * sort flag defaulting to false, a name and an id.
 */
package com.cmcm.freelittlegame.bean

import com.google.gson.annotations.SerializedName

data class CmGameClassifyTabInfo (
    @SerializedName("categories") var categories: MutableList<CmGameCategoryInfo>? = null,
    @SerializedName("sort_last_play") val sortLastPlay: Boolean = false,
    @SerializedName("name") val name: String = "",
    @SerializedName("id") val id: String = "",
)
