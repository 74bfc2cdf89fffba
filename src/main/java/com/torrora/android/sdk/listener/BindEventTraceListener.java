/*
 * Tracking hook for account-binding flows: each onEvent call reports one BindEvent with a
 * free-form message. The enum groups constants by provider: email, then Google, Facebook and Line.
 * For each provider the constants run from a START event to END_WITH_ outcomes for cancel, success
 * and failure. Google, Facebook and Line also have a login-page stage with its own success,
 * failure and cancel results, which email lacks. The constants are in declaration order, so
 * inserting one shifts the ordinals of all later ones; store names rather than ordinals.
 */
package com.torrora.android.sdk.listener;

/**
 * The interface holds no state; an implementation sees each event as it is reported and must track
 * flow progress itself if it needs it.
 */
public interface BindEventTraceListener {
    /**
     * bindEvent alone names both the provider and the step, for example LINE_BIND_LOGIN_CANCEL.
     * msg is free text whose format this interface does not fix.
     */
    void onEvent(BindEvent bindEvent, String msg);

    /**
     * 绑定流程的埋点Event
     */
    enum BindEvent {
        /**
         * 邮箱绑定开始
         */
        EMAIL_BIND_START,
        /**
         * 邮箱绑定流程结束 用户点击取消
         */
        EMAIL_BIND_END_WITH_CANCEL,
        /**
         * 邮箱绑定成功
         */
        EMAIL_BIND_END_WITH_SUCCESS,
        /**
         * 邮箱绑定流程结束 失败
         */
        EMAIL_BIND_END_WITH_FAILED,
        /**
         * gmail绑定开始
         */
        GOOGLE_BIND_START,
        /**
         * Google登录页弹出 授权gmail成功
         */
        GOOGLE_BIND_LOGIN_SUCCESS,
        /**
         * Google登录页弹出 授权gmail失败
         */
        GOOGLE_BIND_LOGIN_FAILED,
        /**
         * Google登录页弹出 用户点击取消
         */
        GOOGLE_BIND_LOGIN_CANCEL,
        /**
         * gmail绑定流程结束 用户点击取消
         */
        GOOGLE_BIND_END_WITH_CANCEL,
        /**
         * gmail绑定成功
         */
        GOOGLE_BIND_END_WITH_SUCCESS,
        /**
         * gmail绑定流程结束 失败
         */
        GOOGLE_BIND_END_WITH_FAILED,
        /**
         * Facebook绑定开始
         */
        FACEBOOK_BIND_START,
        /**
         * Facebook登录页弹出 授权Facebook成功
         */
        FACEBOOK_BIND_LOGIN_SUCCESS,
        /**
         * Facebook登录页弹出 授权Facebook失败
         */
        FACEBOOK_BIND_LOGIN_FAILED,
        /**
         * Facebook登录页弹出 用户点击取消
         */
        FACEBOOK_BIND_LOGIN_CANCEL,
        /**
         * Facebook绑定流程结束 用户点击取消
         */
        FACEBOOK_BIND_END_WITH_CANCEL,
        /**
         * Facebook绑定成功
         */
        FACEBOOK_BIND_END_WITH_SUCCESS,
        /**
         * Facebook绑定流程结束 失败
         */
        FACEBOOK_BIND_END_WITH_FAILED,
        /**
         * Line绑定开始
         */
        LINE_BIND_START,
        /**
         * Line登录页弹出 授权Line成功
         */
        LINE_BIND_LOGIN_SUCCESS,
        /**
         * Line登录页弹出 授权Line失败
         */
        LINE_BIND_LOGIN_FAILED,
        /**
         * Line登录页弹出 用户点击取消
         */
        LINE_BIND_LOGIN_CANCEL,
        /**
         * Line绑定流程结束 用户点击取消
         */
        LINE_BIND_END_WITH_CANCEL,
        /**
         * Line绑定成功
         */
        LINE_BIND_END_WITH_SUCCESS,
        /**
         * Line绑定流程结束 失败
         */
        LINE_BIND_END_WITH_FAILED
    }
}
