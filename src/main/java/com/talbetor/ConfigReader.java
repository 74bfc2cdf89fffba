package com.talbetor;

import android.content.Context;

import com.sdkcore.common.ApiClient;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads the SDK config shipped in the assets (qg_sdk_config.json). A system property
 * "qgsdk.KEY" overrides the shipped value of KEY, so that a host or a test can point the SDK at
 * another server.
 */
public final class ConfigReader {
    private static final String FILE = "qg_sdk_config.json";

    private ConfigReader() {
    }

    public static JSONObject read(Context context) {
        JSONObject config = new JSONObject();
        try {
            config = new JSONObject(ApiClient.readText(context.getAssets().open(FILE)));
        } catch (Exception e) {
            android.util.Log.w("QGConfigReader", "read " + e.getMessage());
        }
        try {
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String override = System.getProperty("qgsdk." + key);
                if (override != null) config.put(key, override);
            }
        } catch (org.json.JSONException ignored) {
        }
        return config;
    }

    public static String getString(Context context, String key) {
        return read(context).optString(key);
    }

    public static boolean getBoolean(Context context, String key) {
        return Boolean.parseBoolean(getString(context, key));
    }
}
