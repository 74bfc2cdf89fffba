package com.talbetor;

/**
 * The answer to one request, delivered on the main thread.
 */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFailed(ApiError error);
}
