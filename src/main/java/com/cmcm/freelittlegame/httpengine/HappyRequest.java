/*
 * Builds one POST call from a URL and a body string, turns it into an okhttp Request and passes it
 * to HappyHttp.execute. A non-empty body is sent as octet-stream with signature, app id, app key
 * and timestamp headers. The url must be set before execute, because Request.Builder rejects a
 * missing URL.
 */
package com.cmcm.freelittlegame.httpengine;

import android.text.TextUtils;

import com.cmcm.freelittlegame.server.Constant;
import com.cmcm.freelittlegame.utils.CmGameSdkConstant;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HappyRequest {


    private String requestUrl;
    private String commonParams = "";

    public HappyRequest url(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public HappyRequest setBody(String commonParams) {
        this.commonParams = commonParams;
        return this;
    }


    public void execute(SimHttpCallback callback) {
        HappyHttp.execute(this.generatePostReq(), callback);
    }

    /**
     * Unix time in whole seconds as text; for example, 1234567890123 ms gives "1234567890".
     */
    private String getXTsValue() {
        return System.currentTimeMillis() / 1000 + "";
    }

    private Request generatePostReq() {
        Request.Builder builder = (new Request.Builder());
        // With an empty body no method is set, so okhttp sends a GET without any of these headers.
        if (!TextUtils.isEmpty(this.commonParams)) {
            builder.post(RequestBody.create(MediaType.parse("application/octet-stream"), this.commonParams))
                    .addHeader(Constant.X_CF_SECRET, GPUtil.sign(this.commonParams, "YOUR_SIGN_SECRET"))
                    .addHeader(Constant.X_CF_APPID, CmGameSdkConstant.getAppId())
                    .addHeader(Constant.X_CF_APPKEY, Constant.APP_KEY)
                    .addHeader(Constant.X_CF_TS, this.getXTsValue());
        }
        return builder.url(this.requestUrl).build();
    }
}
