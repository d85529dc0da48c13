/*
 * Login response: the CommonResult under "result" and the session token under "token".
 */
package com.pellaza.clookspro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login result; the token goes with every later call as "basic " + token.
 */
public class LoginUserResponse {

    @SerializedName("result")
    @Expose
    private CommonResult result;

    /**
     * LoginActivity saves this as "user_token" in the app_pref preferences, and only when the
     * result reports success.
     */
    @SerializedName("token")
    @Expose
    private String token;

    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
