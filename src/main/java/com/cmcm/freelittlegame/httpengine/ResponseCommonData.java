/*
 * Wraps the resp_common status object, so SimHttpCallback can parse a whole response body and read
 * its status before parsing the payload type.
 */
package com.cmcm.freelittlegame.httpengine;

import com.google.gson.annotations.SerializedName;

public class ResponseCommonData {
    @SerializedName("resp_common")
    private CommonRes respCommon;

    public final CommonRes getRespCommon() {
        return respCommon;
    }

    public final void setRespCommon(CommonRes respCommon) {
        this.respCommon = respCommon;
    }

    public ResponseCommonData(CommonRes respCommon) {
        this.respCommon = respCommon;
    }
}
