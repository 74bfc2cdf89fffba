/*
 * Declares three callbacks: register, send a code by type, and reset.
 */
package com.talbetor;

public interface RegisterCallback {
    void onRegister(String account, String password, String verifyCode);

    void onSendCode(String account, int type);

    void onReset();
}
