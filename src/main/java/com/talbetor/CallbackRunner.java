/*
 * Stateless singleton that runs a Kotlin Function0 synchronously on the calling thread after
 * rejecting a null callback.
 */
package com.talbetor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackRunner {
    public static final CallbackRunner INSTANCE = new CallbackRunner();

    public final void runCallback(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        callback.invoke();
    }

    private CallbackRunner() {
    }
}
