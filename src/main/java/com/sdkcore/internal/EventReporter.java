package com.sdkcore.internal;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the SDK's events (maps of named values) and the activity results of its screens to the
 * plugins that the host registered, in the order they were registered.
 */
public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();

    /** A host-side receiver of the SDK's events, e.g. an analytics or attribution bridge. */
    public interface Plugin {
        void onEvent(Map<String, Object> event);

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();

    private EventReporter() {
    }

    public final void register(Plugin plugin) {
        plugins.add(plugin);
    }

    public final void unregister(Plugin plugin) {
        plugins.remove(plugin);
    }

    public final void post(Map<String, Object> event) {
        for (Plugin plugin : plugins) {
            plugin.onEvent(event);
        }
    }

    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Plugin plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /** Tells the plugins that the server has just created this user. */
    public static void reportNewUser(String uid, String userName, String openType) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("newUser", true);
        event.put("uid", uid);
        event.put("userName", userName);
        event.put("openType", openType);
        INSTANCE.post(event);
    }
}
