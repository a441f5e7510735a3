/*
 * Shared constants for a last-played game list: key, size limit, minimum duration.
 */
package com.cmcm.freelittlegame.misc

object PreferencesConstants {

    const val LAST_PLAYGAME_MINIMUM_DURATION = 5

    const val LASTPLAY_GAMELIST = "LASTPLAY_GAMELIST"

    const val LASTPLAY_GAMELIST_LIMIT = 3
}
