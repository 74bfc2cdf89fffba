package com.sdkcore.internal;

/**
 * An unbind's outcome reached outside the bind screen (a plugin): status 0 done (accountName may
 * be null), 1 cancelled, 2 failed with errorCode and errorMessage.
 */
public final class UnbindResultEvent {
    public final int status;
    public final String accountName;
    public final int errorCode;
    public final String errorMessage;

    public UnbindResultEvent(int status, String accountName, int errorCode, String errorMessage) {
        this.status = status;
        this.accountName = accountName;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
