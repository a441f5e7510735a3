/*
 * Root of the tab JSON; isFromRemote has no @SerializedName, so Gson uses its field name.
 */
package com.cmcm.freelittlegame.bean

import com.google.gson.annotations.SerializedName

data class CmGameClassifyTabsInfo(
    var isFromRemote: Boolean = false,
    @SerializedName("tabs") var tabs: MutableList<CmGameClassifyTabInfo>? = null
)
