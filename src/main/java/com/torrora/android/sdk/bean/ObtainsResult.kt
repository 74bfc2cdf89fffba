/*
 * Carries a result as a string code with its message.
 */
package com.torrora.android.sdk.bean

data class ObtainsResult(val code:String, val message:String)
