package com.sdkcore.internal;

/**
 * A bind's outcome reached outside the bind screen (a plugin, the Epic sign-in): status 0 bound as
 * accountName, 1 cancelled, 2 failed with errorCode and errorMessage.
 */
public final class BindResultEvent {
    public static final int CANCELLED = 1;
    public static final int FAILED = 2;

    public final int status;
    public final String accountName;
    public final int errorCode;
    public final String errorMessage;

    public BindResultEvent(int status, String accountName, int errorCode, String errorMessage) {
        this.status = status;
        this.accountName = accountName;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
