/*
 * Integer codes for the English and Chinese language choices.
 */
package com.cmcm.freelittlegame.misc.gamedata;

public class LanguageType {
    /**
     * 英文
     */
    public static final int EN = 1;

    /**
     * 中文
     */
    public static final int ZH = 2;

}
