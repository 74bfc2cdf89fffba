package com.sdkcore.common;

import com.talbetor.ApiError;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.utils.log.QGLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The blocking call to the account and payment server: a form POST to the base URL that the SDK
 * config names ("ServerUrl"), answered with JSON {"code": 0, "message": "", "data": {...}}.
 * Never call it on the main thread; HttpApi runs it on a worker.
 */
public final class ApiClient {
    private static final String TAG = "QGApiClient";
    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the answer's body, or null when the server could not be reached.
     */
    public final String request(String path, Map<String, String> params) {
        try {
            return execute(path, params);
        } catch (IOException e) {
            QGLog.w(TAG, "request " + path + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the answer when its code is 0; throws an ApiError's worth of failure otherwise.
     */
    public final JSONObject call(String path, Map<String, String> params) throws ApiException {
        String body;
        try {
            body = execute(path, params);
        } catch (IOException e) {
            throw new ApiException(new ApiError(-1, "network error: " + e.getMessage()));
        }
        try {
            JSONObject answer = new JSONObject(body);
            int code = answer.optInt("code", -1);
            if (code != 0) {
                throw new ApiException(new ApiError(code, answer.optString("message")));
            }
            return answer;
        } catch (org.json.JSONException e) {
            throw new ApiException(new ApiError(-2, "bad answer: " + e.getMessage()));
        }
    }

    private String execute(String path, Map<String, String> params) throws IOException {
        String baseUrl = ConfigUtils.getString(SDKImpl.getInstance().getConfig(), "ServerUrl");
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) continue;
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in == null) throw new IOException("HTTP " + status);
        try {
            return readText(in);
        } finally {
            connection.disconnect();
        }
    }

    /** Reads the stream to its end as UTF-8 text and closes it (an answer, the shipped config). */
    public static String readText(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }

    /** Carries the ApiError out of a blocking call. */
    public static final class ApiException extends Exception {
        public final ApiError error;

        ApiException(ApiError error) {
            super(error.getMessage());
            this.error = error;
        }
    }
}
