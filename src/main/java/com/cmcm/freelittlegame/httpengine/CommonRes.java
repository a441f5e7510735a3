/*
 * Holds the status block that Gson reads from a response's resp_common object: a numeric result
 * code, a message, a request id, a retry hint kept as text and an echo token. SimHttpCallback
 * reads only ret and msg, and treats a ret of 0 as success.
 */
package com.cmcm.freelittlegame.httpengine;

import com.google.gson.annotations.SerializedName;

public class CommonRes {

    /**
     * If the key is absent, this stays at 0, which SimHttpCallback reads as success.
     */
    @SerializedName("ret")
    private int ret;

    @SerializedName("msg")
    private String msg;

    @SerializedName("request_id")
    private String requestId;

    @SerializedName("retry_ms")
    private String retryMs;

    @SerializedName("echo_token")
    private String echoToken;

    public final int getRet() {
        return ret;
    }

    public final void setRet(int ret) {
        this.ret = ret;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final String getRetryMs() {
        return retryMs;
    }

    public final void setRetryMs(String retryMs) {
        this.retryMs = retryMs;
    }

    public final String getEchoToken() {
        return echoToken;
    }

    public final void setEchoToken(String echoToken) {
        this.echoToken = echoToken;
    }
}
