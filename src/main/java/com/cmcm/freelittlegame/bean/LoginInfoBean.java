/*
 * Account data after login, read by Gson: a user info object and a two-level map of game tokens,
 * in which each outer key maps to its own string-to-string map.
 */
package com.cmcm.freelittlegame.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 保存用户登录的账号信息，包括user_info（用户基本信息）和game_tokens。
 */
public class LoginInfoBean {

    @SerializedName("user_info")
    private UserInfoBean userInfo;

    // 接口返回的gametoken信息
    @SerializedName("game_tokens")
    private Map<String, Map<String, String>> game_tokens;

    /**
     * Only the user info is set here, so game_tokens stays null until setGame_tokens or Gson fills
     * it.
     */
    public LoginInfoBean(UserInfoBean userInfoBean) {
        userInfo = userInfoBean;
    }

    public final UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }


    public Map<String, Map<String, String>> getGame_tokens() {
        return game_tokens;
    }
    public void setGame_tokens(Map<String, Map<String, String>> game_tokens) {
        this.game_tokens = game_tokens;
    }

    /**
     * Relies on the toString of UserInfoBean and of the maps to print their contents.
     */
    @Override
    public String toString() {
        return "LoginInfoBean{" +
                "userInfo=" + userInfo +
                ", game_tokens=" + game_tokens +
                '}';
    }
}
