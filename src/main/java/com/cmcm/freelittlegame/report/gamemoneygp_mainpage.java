/*
 * Reports main-page events to the gamemoneygp_mainpage table with page, click, game_name and
 * game_ver fields, using a fresh instance for each event.
 */
package com.cmcm.freelittlegame.report;

public class gamemoneygp_mainpage extends CommonSupportReportBase {
    /**
     * PAGE_GAME and PAGE_ME go in the page field, and the constants under each are click values
     * for that page. Equal numbers such as PAGE_GAME_SHOW and PAGE_ME_SHOW differ only by the page
     * sent with them.
     */
    public static final int PAGE_GAME = 1;
    public static final int PAGE_GAME_SHOW = 1;
    public static final int PAGE_GAME_CLICL_GAME = 2;

    public static final int PAGE_ME = 2;
    public static final int PAGE_ME_SHOW = 1;
    public static final int PAGE_ME_CLICK_COMMENT = 2;

    public static final int CLICK_EXIT = 100;

    /**
     * Presets every field so each row carries all four keys. doReport leaves game_name at this
     * empty default, and so does a null game name passed to doReportClickGame.
     */
    private gamemoneygp_mainpage() {
        super("gamemoneygp_mainpage");
        page(0);
        click(0);
        gameName("");
        gameVer("");
    }

    private gamemoneygp_mainpage page(int page) {
        set("page", page);
        return this;
    }

    private gamemoneygp_mainpage click(int click) {
        set("click", click);
        return this;
    }

    private gamemoneygp_mainpage gameName(String gameName) {
        set("game_name", gameName);
        return this;
    }

    private gamemoneygp_mainpage gameVer(String gameVer) {
        set("game_ver", gameVer);
        return this;
    }

    public static void doReportClickGame(int page, int click, String gameName) {
        new gamemoneygp_mainpage().page(page).click(click).gameName(gameName).report();
    }

    public static void doReport(int page, int click) {
        new gamemoneygp_mainpage().page(page).click(click).report();
    }
}
