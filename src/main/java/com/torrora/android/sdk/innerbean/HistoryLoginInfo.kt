/*
 * Stores one past login: uid, auth token, open type, time and optional third-party identifiers.
 */
package com.torrora.android.sdk.innerbean

internal data class HistoryLoginInfo(
    val uid: String,
    val userName: String? = "",
    val authToken: String,
    val openType: String,
    val loginTime: Long? = 0L,
    val thirdUid: String?,
    val thirdAccessToken: String?,
    val thirdUserName: String?
)
