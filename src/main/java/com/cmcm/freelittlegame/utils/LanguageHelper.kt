/*
 * Returns the Chinese resource id when LanguageChecker.isZhCn() is true, otherwise the English
 * one.
 */
package com.cmcm.freelittlegame.utils

class LanguageHelper {
    companion object {
        @JvmStatic
        fun getRsId(enResId:Int, zhResId:Int) : Int {
            if(LanguageChecker.isZhCn()) {
                return zhResId
            } else {
                return enResId
            }
        }
    }
}
