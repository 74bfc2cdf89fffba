package com.sdkcore.common;

import org.json.JSONObject;

/**
 * Reads one value of the config that the SDK loaded at init; "" when it is absent.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static String getString(JSONObject config, String key) {
        return config == null ? "" : config.optString(key);
    }
}
