/*
 * Detects presses of the Home key by listening for the broadcast sent when system dialogs close
 * and checking its "reason" extra. The caller builds the manager with a context, sets a listener,
 * calls registerReceiver, and later calls unregisterReceiver on the same instance. The listener is
 * read when a broadcast arrives, so it can be set or replaced before or after registering.
 */
package com.cmcm.freelittlegame.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class HomeListenManager {

    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private Context mContext;
    private HomeBtnReceiver mHomeBtnReceiver;
    private OnHomeBtnPressListener mOnHomeBtnPressListener;

    public interface OnHomeBtnPressListener {
        void onHomeBtnPress();
    }

    public HomeListenManager(Context context) {
        mContext = context;
        mHomeBtnReceiver = new HomeBtnReceiver();
    }

    /**
     * The receiver is registered on mContext, so unregisterReceiver must run on this same instance
     * to detach it.
     */
    public final void registerReceiver() {
        if (mContext != null) {
            mContext.registerReceiver(mHomeBtnReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    public final void setOnHomeBtnPressListener(OnHomeBtnPressListener onHomeBtnPressListener) {
        mOnHomeBtnPressListener = onHomeBtnPressListener;
    }

    public final void unregisterReceiver() {
        if (mContext != null) {
            mContext.unregisterReceiver(mHomeBtnReceiver);
        }
    }

    /**
     * Broadcasts whose reason is anything other than "homekey" are ignored.
     */
    private void execReceive(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, action)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // TextUtils.equals treats a missing (null) reason as unequal to "homekey", so no
            // callback fires in that case.
            if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                if (mOnHomeBtnPressListener != null) {
                    mOnHomeBtnPressListener.onHomeBtnPress();
                }
            }
        }
    }

    /**
     * The class is non-static so that onReceive can reach execReceive and the manager's listener
     * field.
     */
    private class HomeBtnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            execReceive(intent);
        }
    }
}
