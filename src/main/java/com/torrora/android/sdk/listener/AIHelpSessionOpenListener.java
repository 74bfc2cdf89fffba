/*
 * Single no-argument callback that carries no data, only the signal itself.
 */
package com.torrora.android.sdk.listener;

public interface AIHelpSessionOpenListener {

    /**
     * 会话打开页面打开后回调
     */
    void onAIHelpSessionOpened();
}
