/*
 * Collects one report row as string key/value pairs and sends it through InfocSDK.reportData under
 * a fixed table name. A subclass passes its table name to the constructor, fills fields with the
 * set overloads, then calls report(). Both instance-level report calls turn force reporting on
 * before sending. Numbers are stored as decimal strings and booleans as 1 or 0.
 */
package com.cmcm.freelittlegame.report;

import android.content.ContentValues;
import android.text.TextUtils;

import com.cm.base.infoc.InfocSDK;

class CommonSupportReportBase {


    private static final int TRUE = 1;
    private static final int FALSE = 0;
    private final String mTableName;
    private boolean mForceReport;
    /**
     * A later set call with the same key overwrites the earlier value, so subclasses can preset
     * defaults in their constructors.
     */
    private ContentValues mData = new ContentValues();

    public CommonSupportReportBase(String tableName) {
        mTableName = tableName;
    }

    public CommonSupportReportBase setForceReportEnabled() {
        mForceReport = true;
        return this;
    }


    public void set(String key, long value) {
        mData.put(key, String.valueOf(value));
        log("CommonSupportReportBase Set : " + key + "->" + String.valueOf(value));
    }

    public void set(String key, int value) {
        mData.put(key, String.valueOf(value));
        log("CommonSupportReportBase Set : " + key + "->" + value);
    }

    public void set(String key, short value) {
        mData.put(key, String.valueOf(value));
        log("CommonSupportReportBase Set : " + key + "->" + value);
    }

    public void set(String key, byte value) {
        mData.put(key, String.valueOf(value));
        log("CommonSupportReportBase Set : " + key + "->" + value);
    }

    public void set(String key, boolean flag) {
        set(key, flag ? TRUE : FALSE);
    }

    /**
     * A null value is ignored and any earlier value for the key stays in place. Each ampersand
     * becomes an underscore, so "a&b" is stored as "a_b".
     */
    public void set(String key, String value) {
        if (null == value) {
            return;
        }
        if (!TextUtils.isEmpty(value) && value.contains("&")) {
            value = value.replace("&", "_");
        }
        mData.put(key, value);
        log("CommonSupportReportBase Set : " + key + "->" + value);
    }


    public final void report() {
        // The log line needs a table name and at least one field, but the send below runs either
        // way.
        if (!TextUtils.isEmpty(mTableName) && mData.size() > 0) {
            log("CommonSupportReportBase Tab : " + mTableName + " is reporting, Content -> " + mData);
        }
        setForceReportEnabled();
        InfocSDK.reportData(mTableName, mData, mForceReport);
    }

    /**
     * Sends the given string as the row content instead of the collected fields.
     */
    public final void report(String tab) {
        setForceReportEnabled();
        InfocSDK.reportData(mTableName, tab, mForceReport);
    }

    public static void report(String tableName, String content, boolean forceReport) {
        InfocSDK.reportData(tableName, content, forceReport);
    }

    protected void log(String info) {
    }
}
