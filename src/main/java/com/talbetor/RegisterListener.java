package com.talbetor;

/**
 * The register screen's host: it registers the account and sends the verification code.
 */
public interface RegisterListener {
    /** verifyCode is null when the product does not verify the mail; inviteCode is "" unless invites are open. */
    void onRegister(String account, String password, String verifyCode, String inviteCode);

    /** type 1: the register code. */
    void onSendCode(String account, int type);
}
