/*
 * Holds three boolean report flags read from JSON keys, each converted through BooleanTypeAdapter
 * rather than Gson's default boolean handling.
 */
package com.torrora.android.sdk.http.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class ADReport(
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("report1.99") val reportSR: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("report9.99") val reportMR: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("report100") val reportLR: Boolean
) {
    /**
     * Prints the Kotlin property names, not the serialized JSON keys.
     */
    override fun toString(): String {
        return "ADReport(reportSR=$reportSR, reportMR=$reportMR, reportLR=$reportLR)"
    }
}
