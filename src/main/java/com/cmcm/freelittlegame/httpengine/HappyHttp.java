/*
 * Sends requests through one shared OkHttp client and turns each outcome into SimHttpCallback
 * calls. HappyRequest builds the okhttp Request and passes it to execute. execute checks
 * connectivity, enqueues the call, routes a usable body to the callback's onResponse and routes
 * every other outcome to onError with an ErrorType code. Every path that reaches a non-null
 * callback ends with onFinish, after onError or onResponse.
 */
package com.cmcm.freelittlegame.httpengine;

import android.accounts.NetworkErrorException;

import com.cmcm.freelittlegame.utils.CmGameSdkConstant;
import com.cmcm.freelittlegame.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HappyHttp {

    public final static int RESPONSE_SUCCESS = 0;
    /**
     * Built once when the class loads and reused for every call, so all requests share its
     * connection pool and dispatcher.
     */
    private static OkHttpClient okHttpClient = getOkHttpClient();

    private static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.build();
    }

    /**
     * Starts a request whose body is the common JSON from ParamBuilder; the caller still has to
     * set url before calling execute.
     */
    public static HappyRequest post() {
        return new HappyRequest().setBody(ParamBuilder.build());
    }

    /**
     * onBefore runs on the caller's thread. The other callbacks run there only in the no-network
     * case; otherwise they run on OkHttp's background thread. A null callback is allowed and
     * simply gets no notifications.
     */
    static void execute(final Request request, final SimHttpCallback callback) {
        if (callback != null) {
            callback.onBefore();
        }
        // Fails fast without touching the network and reports NO_NETWORK.
        if (!NetworkUtil.isNetworkAvailable(CmGameSdkConstant.getAppContext())) {
            if (callback != null) {
                callback.onError(ErrorType.NO_NETWORK, new NetworkErrorException("No network."));
                callback.onFinish();
            }
            return;
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 2xx status goes on to body reading; other statuses close the response here,
                // because their body is never read.
                if (response != null && response.isSuccessful()) {
                    handleResponseSuccess(response, callback);
                } else {
                    if (response != null) {
                        response.close();
                    }
                    handleResponseFailed(callback);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(ErrorType.UNKNOWN, new RuntimeException("Response was failure", e));
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Reading the body with string() consumes and closes it. A read error reports UNKNOWN and an
     * empty body reports INVALID_RESPONSE, so onResponse only ever receives non-empty text.
     */
    private static void handleResponseSuccess(Response response, SimHttpCallback callback) {
        String data;
        try {
            data = (response.body() != null) ? response.body().string() : "";
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(ErrorType.UNKNOWN, new RuntimeException("Response was failure", e));
            }
            return;
        }
        if (data.isEmpty()) {
            if (callback != null) {
                callback.onError(ErrorType.INVALID_RESPONSE, new RuntimeException("Response's body was empty."));
            }
            return;
        }
        if (callback != null) {
            callback.onResponse(data);
        }
    }

    private static void handleResponseFailed(SimHttpCallback callback) {
        if (callback != null) {
            callback.onError(ErrorType.UNKNOWN, new RuntimeException("Response was failure."));
        }
    }
}
