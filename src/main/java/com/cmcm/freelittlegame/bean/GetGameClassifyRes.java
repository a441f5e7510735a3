package com.cmcm.freelittlegame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * This is the response wrapper. The tabs come from "classify_tabs" and are null when that key is
 * missing.
 */
public class GetGameClassifyRes {

    @SerializedName("classify_tabs")
    private CmGameClassifyTabsInfo mCmGameClassifyTabsInfo;

    public CmGameClassifyTabsInfo getCmGameClassifyTabsInfo() {
        return mCmGameClassifyTabsInfo;
    }

    public void setCmGameClassifyTabsInfo(CmGameClassifyTabsInfo cmGameClassifyTabsInfo) {
        this.mCmGameClassifyTabsInfo = cmGameClassifyTabsInfo;
    }
}
