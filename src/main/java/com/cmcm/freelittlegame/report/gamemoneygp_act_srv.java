/*
 * Reports a single isnew field to the gamemoneygp_act_srv table. Callers pass NEW_USER (1) or
 * OLD_USER (2) to doReport, which builds, fills and sends one row.
 */
package com.cmcm.freelittlegame.report;

public class gamemoneygp_act_srv extends CommonSupportReportBase {
    public static final int NEW_USER = 1;
    public static final int OLD_USER = 2;

    private gamemoneygp_act_srv() {
        super("gamemoneygp_act_srv");
    }

    private gamemoneygp_act_srv isNew(int isNew) {
        set("isnew", isNew);
        return this;
    }

    public static void doReport(int isNewUser) {
        new gamemoneygp_act_srv().isNew(isNewUser).report();
    }
}
