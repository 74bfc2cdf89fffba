/*
 * Single callback whose returned String answers the caller's request for a token.
 */
package com.torrora.android.sdk.listener;

public interface AIHelpEnterpriseAuthListener {

    /**
     * SDK获取企业专属用户唯一标识时回调
     */
    String onAIHelpTokenRequired();
}
