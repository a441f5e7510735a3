package com.cmcm.freelittlegame.httpengine;

import android.text.TextUtils;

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

    private String getXTsValue() {
        return System.currentTimeMillis() / 1000 + "";
    }

    private Request generatePostReq() {
        Request.Builder builder = (new Request.Builder());
        if (!TextUtils.isEmpty(this.commonParams)) {
            builder.post(RequestBody.create(MediaType.parse("application/octet-stream"), this.commonParams))
                    .addHeader("X-CF-Secret", GPUtil.sign(this.commonParams, "YOUR_SIGN_SECRET"))
                    .addHeader("X-CF-Appid", CmGameSdkConstant.getAppId())
                    .addHeader("X-CF-Appkey", "YOUR_APP_KEY")
                    .addHeader("X-CF-Ts", this.getXTsValue());
        }
        return builder.url(this.requestUrl).build();
    }
}
