/*
 * Saves the install referrer delivered with the broadcast into local config. When ChannelUtil
 * treats it as a channel, it also pushes the referrer into the Infoc public data under the channel
 * key. That push happens only if InfocInitializer.sCallInitialize is already set; otherwise only
 * the saved config value remains.
 */
package com.cmcm.freelittlegame.receiver

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.util.Log
import com.cm.base.infoc.InfocSDK
import com.cmcm.freelittlegame.Const
import com.cmcm.freelittlegame.infoc.InfocInitializer
import com.cmcm.freelittlegame.utils.ChannelUtil
import com.cmcm.freelittlegame.utils.LocalConfigManager

class InstallReferrerReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "InstallReferrerReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val referrer = intent.getStringExtra("referrer")
        Log.i(TAG, "referrer：$referrer")
        // Saved before the channel check, so every received referrer is kept, channel or not.
        LocalConfigManager.getInstance().setStringValue(Const.SP_GOOGLE_PLAY_REFERRER,referrer)

        if (ChannelUtil.referrerIsChannel(referrer)) {
            updateInfocPublicData(referrer, context)
        }
    }

    private fun updateInfocPublicData(referrer: String, context: Context) {
        if (InfocInitializer.sCallInitialize) {
            val argvContentValues = ContentValues().also {
                it.put(InfocInitializer.KEY_PUBLIC_DATA_CN, referrer)
            }
            InfocSDK.updatePublicData(context, argvContentValues)
            Log.i(TAG, "update channel in infoc：$referrer")
        }
    }
}
