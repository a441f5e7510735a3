/*
 * Preference key names shared across the app's local config reads.
 */
package com.cmcm.freelittlegame

object Const {

    const val SP_IS_NEW_USER = "IS_NEW_USER"

    const val SP_GOOGLE_PLAY_REFERRER = "SP_GOOGLE_PLAY_REFERRER"

}
