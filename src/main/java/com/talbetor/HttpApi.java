package com.talbetor;

import android.os.Handler;
import android.os.Looper;

import com.sdkcore.common.ApiClient;
import com.torrora.android.sdk.http.bean.UserData;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the account and payment server: run on a worker thread, answered on the main thread
 * with the whole answer (its "data" holds the payload) or an ApiError.
 */
public final class HttpApi {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpApi() {
    }

    public static void post(String path, Map params, ApiCallback callback) {
        Map<String, String> all = buildParams(params);
        WORKER.execute(() -> {
            JSONObject answer = null;
            ApiError error = null;
            try {
                answer = ApiClient.getInstance().call(path, all);
            } catch (ApiClient.ApiException e) {
                error = e.error;
            }
            JSONObject result = answer;
            ApiError failure = error;
            MAIN.post(() -> {
                if (failure != null) {
                    callback.onFailed(failure);
                } else {
                    callback.onSuccess(result);
                }
            });
        });
    }

    /**
     * The request's own parameters with the session's: the user's uid and auth token once logged
     * in.
     */
    public static Map<String, String> buildParams(Map params) {
        Map<String, String> all = new LinkedHashMap<>();
        GsDataManager data = GsDataManager.INSTANCE;
        UserData user = data.getUserData();
        if (user != null && user.getUid() != null) all.put("uid", user.getUid());
        if (data.getAuthToken() != null) all.put("authToken", data.getAuthToken());
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                all.put(String.valueOf(key), value == null ? null : String.valueOf(value));
            }
        }
        return all;
    }
}
