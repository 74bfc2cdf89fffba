package com.talbetor;

/**
 * A failed request: the server's error code and message, or a negative code for a request that
 * never got an answer.
 */
public final class ApiError {
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message == null ? "" : message;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiError(" + code + ", " + message + ")";
    }
}
