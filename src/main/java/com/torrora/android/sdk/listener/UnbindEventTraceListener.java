/*
 * Tracking hook for unbinding: each onEvent call reports one UnbindEvent with a free-form message.
 * The constants come in groups of four for Google, Facebook and Line: a start event and three
 * endings for success, cancel and failure. Unlike binding, there is no login-page stage.
 */
package com.torrora.android.sdk.listener;

public interface UnbindEventTraceListener {
    /**
     * unbindEvent carries the provider and the outcome together; msg is free text whose format
     * this interface does not fix.
     */
    void onEvent(UnbindEvent unbindEvent, String msg);

    /**
     * 解绑流程的埋点Event
     */
    enum UnbindEvent {
        /**
         * gmail解绑开始
         */
        GOOGLE_UNBIND_START,
        /**
         * gmail解绑流程结束 成功
         */
        GOOGLE_UNBIND_END_WITH_SUCCESS,
        /**
         * gmail解绑流程结束 用户点击取消
         */
        GOOGLE_UNBIND_END_WITH_CANCEL,
        /**
         * gmail解绑流程结束 失败
         */
        GOOGLE_UNBIND_END_WITH_FAILED,
        /**
         * Facebook解绑开始
         */
        FACEBOOK_UNBIND_START,
        /**
         * Facebook解绑流程结束 成功
         */
        FACEBOOK_UNBIND_END_WITH_SUCCESS,
        /**
         * Facebook解绑流程结束 用户点击取消
         */
        FACEBOOK_UNBIND_END_WITH_CANCEL,
        /**
         * Facebook解绑流程结束 失败
         */
        FACEBOOK_UNBIND_END_WITH_FAILED,
        /**
         * Line解绑开始
         */
        LINE_UNBIND_START,
        /**
         * Line解绑流程结束 成功
         */
        LINE_UNBIND_END_WITH_SUCCESS,
        /**
         * Line解绑流程结束 用户点击取消
         */
        LINE_UNBIND_END_WITH_CANCEL,
        /**
         * Line解绑流程结束 失败
         */
        LINE_UNBIND_END_WITH_FAILED
    }
}
