/*
 * Declares an activity with no behaviour of its own beyond BaseActivity, plus a companion
 * singleton that exposes a start entry point taking the calling Activity.
 */
package com.torrora.android.sdk.user;

import android.app.Activity;

import com.torrora.android.sdk.base.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * BindPhoneActivity
 */
public final class BindPhoneActivity extends BaseActivity {
    /**
     * Single shared companion instance, built through the marker constructor, which simply
     * delegates to the private no-argument one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * BindPhoneActivity
         *
         * @param activity 可以采用当前的activity
         */
        public final void start(Activity activity) {
            // 此处不做任何操作
        }
    }
}
