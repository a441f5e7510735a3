// Stand-in for the report SDK (not served by any registry; its report server can't be reached
// here). Every row, with the public data, is written to the log under the tag "InfocSDK", one line
// a row, so a run can read what was reported.
package com.cm.base.infoc;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.cm.base.infoc.bean.PresetData;

public class InfocSDK {

    public static final String TAG = "InfocSDK";

    private static boolean sDebug;
    private static String sServerUrl;
    private static String sActiveTable;
    private static String sServiceActiveTable;
    private static String sPublicTable;
    private static int sProductId;
    private static final ContentValues sPublicData = new ContentValues();

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setServerUrl(String serverUrl) {
        sServerUrl = serverUrl;
    }

    public static void setOldActive(String activeTable, String serviceActiveTable) {
        sActiveTable = activeTable;
        sServiceActiveTable = serviceActiveTable;
    }

    public static synchronized void init(Context context, String publicTable, ContentValues publicData,
                                         int productId, PresetData presetData) {
        sPublicTable = publicTable;
        sProductId = productId;
        sPublicData.clear();
        sPublicData.putAll(publicData);
    }

    /**
     * New values replace those of the same key; the others stay.
     */
    public static synchronized void updatePublicData(Context context, ContentValues publicData) {
        sPublicData.putAll(publicData);
    }

    public static synchronized void reportData(String table, ContentValues row, boolean force) {
        log(table, String.valueOf(row), force);
    }

    public static synchronized void reportData(String table, String row, boolean force) {
        log(table, row, force);
    }

    public static synchronized void reportActive() {
        log(sActiveTable, "", true);
    }

    private static void log(String table, String row, boolean force) {
        Log.i(TAG, "product=" + sProductId + " table=" + table + " force=" + force
                + " row=" + row + " public(" + sPublicTable + ")=" + sPublicData
                + (sDebug ? " server=" + sServerUrl : ""));
    }
}
