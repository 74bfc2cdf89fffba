/*
 * Pairs a key with optional extra values; toString renders the whole event as JSON.
 */
package com.torrora.android.sdk.http.bean

import com.google.gson.Gson

data class TrackEvent(
    var k: String, var hint: Map<String, Any>?
) {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    /**
     * Shared by every instance and outside equals and copy, since these are not constructor
     * properties.
     */
    companion object {
        var ram: Long = 0
        var rom: Long = 0
        var resolution = ""
        var deviceName = ""
    }
}
