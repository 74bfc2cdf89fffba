/*
 * Result callback that delivers a JSONArray and an I_2 error argument in one call.
 */
package com.torrora.android.sdk.listener;

import n0.I_2;

import org.json.JSONArray;

public interface FacebookFriendsListener {
    void onResult(JSONArray data, I_2 error);
}
