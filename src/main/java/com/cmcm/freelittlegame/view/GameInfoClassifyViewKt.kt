@file:JvmName("GameInfoClassifyViewKt")

package com.cmcm.freelittlegame.view

import android.content.BroadcastReceiver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cmcm.freelittlegame.utils.CmGameSdkConstant

/**
 * Must match the action sent by LastPlayGameUtils.updateLastPlayGameInfo.
 */
const val KEY_NOTIFY_FILTER = "cmgamesdk_notifychange"

/**
 * One slot shared by all GameInfoClassifyView instances; only the latest registration stays
 * active.
 */
internal var notifyChangeReceiver: BroadcastReceiver? = null

fun unregisterNotifyChangeReceiver() {
    if (notifyChangeReceiver != null) {
        LocalBroadcastManager.getInstance(
            CmGameSdkConstant.getAppContext()
        ).unregisterReceiver(notifyChangeReceiver!!)
        notifyChangeReceiver = null
    }
}
