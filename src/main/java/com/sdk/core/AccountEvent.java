package com.sdk.core;

/**
 * An account screen finished: posted on the EventBus with its outcome (0: success, 2: cancel) and
 * the login type of the account it was about ("23" is the phone).
 */
public final class AccountEvent {
    public final int status;
    public final String loginType;

    public AccountEvent(int status, String loginType) {
        this.status = status;
        this.loginType = loginType;
    }
}
