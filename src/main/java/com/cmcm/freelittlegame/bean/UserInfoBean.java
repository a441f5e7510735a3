/*
 * Gson target for the uid, token and token expiry time of a logged-in user.
 */
package com.cmcm.freelittlegame.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 返回用户的登录信息，主要是返回uid以及token相关信息
 */
public class UserInfoBean {
    @SerializedName("uid")
    private long uid;

    @SerializedName("token")
    private String token;

    /**
     * Defaults to 0 when the key is absent, because the implicit no-arg constructor runs this
     * initializer; in that case uid is 0 and token is null.
     */
    @SerializedName("token_expire_time")
    private long tokenExpireTime = 0L;

    public final long getUid() {
        return uid;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String ltoken) {
        this.token = ltoken;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTokenExpireTime() {
        return tokenExpireTime;
    }

    public void setTokenExpireTime(long tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime;
    }

    /**
     * Prints the token value along with the uid and the expiry time.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "uid=" + uid +
                ", token='" + token + '\'' +
                ", tokenExpireTime=" + tokenExpireTime +
                '}';
    }
}
