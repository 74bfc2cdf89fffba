package com.talbetor;

import w3.a_2;
import x3.i_2;

/**
 * Singleton that calls the given callback directly on the caller's thread.
 */
public final class CallbackRunner {
    public static final CallbackRunner INSTANCE = new CallbackRunner();

    public final void runCallback(a_2 callback) {
        i_2.e(callback, "callback");
        callback.invoke();
    }

    private CallbackRunner() {
    }
}
