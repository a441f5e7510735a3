/*
 * Base class for request listeners, with no-op hooks for start, finish, success and error.
 * onResponse parses the body twice with Gson: first into ResponseCommonData for the status, then,
 * when ret is 0, into dataClass, so T must map the body's top-level fields.
 */
package com.cmcm.freelittlegame.httpengine;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public abstract class SimHttpCallback<T> {

    private Class<T> dataClass;

    public SimHttpCallback(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    public void onBefore() {
    }

    public void onFinish() {
    }

    public void onSuccess(T data) {
    }

    public void onError(int code, Exception e) {
    }


    /**
     * Exceptions thrown by onSuccess overrides are also caught here and reported through onError.
     * JSON parse errors map to INVALID_RESPONSE and anything else to UNKNOWN.
     */
    public void onResponse(String response) {

        try {
            Gson gson = new Gson();
            CommonRes respCommon = gson.fromJson(response, ResponseCommonData.class).getRespCommon();
            if (respCommon == null) {
                this.onError(ErrorType.UNKNOWN, new IllegalStateException("response without RespCommon"));
                return;
            }
            if (respCommon.getRet() == HappyHttp.RESPONSE_SUCCESS) {
                T tData = gson.fromJson(response, dataClass);
                this.onSuccess(tData);
            } else {
                // The server's ret becomes the error code, so callers see it alongside the
                // negative ErrorType codes.
                this.onError(respCommon.getRet(), new Exception(respCommon.getMsg()));
            }
        } catch (Exception e) {
            if (e instanceof JsonParseException) {
                this.onError(ErrorType.INVALID_RESPONSE, e);
            } else {
                this.onError(ErrorType.UNKNOWN, e);
            }
        }
    }


}
