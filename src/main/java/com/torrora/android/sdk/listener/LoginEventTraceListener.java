/*
 * Tracking hook for login flows: each onEvent call reports one LoginEvent with a free-form
 * message. The enum covers the general flow: start, the first-login steps, showing the login page,
 * pressing back, and ending with cancel, success or failure. It also covers registration and email
 * login. Facebook, Google and Line logins are each split into the provider's own sign-in stage and
 * a later VERIFY stage, and each stage has its own outcomes. Guest login and auto-login close the
 * list. Ordinals follow declaration order, so store names rather than ordinals if constants may be
 * added.
 */
package com.torrora.android.sdk.listener;

/**
 * The interface holds no state; an implementation receives each event as it is reported and must
 * keep its own record if it needs to follow a whole flow.
 */
public interface LoginEventTraceListener {
    /**
     * event names both the provider and the stage; for example, LINE_LOGIN_VERIFY_FAILED means
     * Line at the verify stage. msg is free text whose format this interface does not fix.
     */
    void onEvent(LoginEvent event, String msg);

    /**
     * 登录流程的埋点Event
     */
    enum LoginEvent {
        /**
         * 登录流程开始 （不包括自动登录）
         */
        LOGIN_START,
        /**
         * 首次登陆 登录流程开始
         */
        FIRST_LOGIN_START,
        /**
         * 首次登陆 登录流程开始-第一个图片没了
         */
        FIRST_LOGIN_START_STEP1,
        /**
         * 首次登陆 登录流程开始-第二个图片没了
         */
        FIRST_LOGIN_START_STEP2,
        /**
         * 首次登陆 登录流程开始-第三个图片没了
         */
        FIRST_LOGIN_START_STEP3,
        /**
         * 首次登陆 登录流程开始-finish
         */
        FIRST_LOGIN_START_STEP4,
        /**
         * 非首次登陆 登录流程开始
         */
        FREE_LOGIN_START,
        /**
         * 登录流程 显示登录页
         */
        SHOW_LOGIN_VIEW,
        /**
         * 首次登陆 显示登录页
         */
        FIRST_SHOW_LOGIN_VIEW,
        /**
         * 登录流程 点击登录页返回
         */
        CLICK_VIEW_BACK,
        /**
         * 登录流程结束 用户点击返回 关闭登录页
         */
        LOGIN_END_WITH_CANCEL,
        /**
         * 登录流程结束 登录成功 关闭登录页
         */
        LOGIN_END_WITH_SUCCESS,
        /**
         * 登录流程结束 登录失败
         */
        LOGIN_END_WITH_FAILED,
        /**
         * 用户注册流程开始
         */
        REGISTER_START,
        /**
         * 用户注册流程 注册失败
         */
        REGISTER_FAILED,
        /**
         * 用户注册流程 注册成功
         */
        REGISTER_SUCCESS,
        /**
         * 邮箱登录流程开始
         */
        EMAIL_LOGIN_START,
        /**
         * 邮箱登录流程 登录失败
         */
        EMAIL_LOGIN_END_WITH_FAILED,
        /**
         * 邮箱登录流程结束 登录成功
         */
        EMAIL_LOGIN_END_WITH_SUCCESS,
        /**
         * Facebook自有登录流程开始
         */
        FACEBOOK_LOGIN_START,
        /**
         * Facebook自有登录流程结束 用户点击取消
         */
        FACEBOOK_LOGIN_END_WITH_CANCEL,
        /**
         * Facebook自有登录流程结束 登录失败
         */
        FACEBOOK_LOGIN_END_WITH_FAILED,
        /**
         * Facebook自有登录流程结束 登录成功
         */
        FACEBOOK_LOGIN_END_WITH_SUCCESS,
        /**
         * Facebook验证开始
         */
        FACEBOOK_LOGIN_VERIFY_START,
        /**
         * Facebook验证失败
         */
        FACEBOOK_LOGIN_VERIFY_FAILED,
        /**
         * Facebook验证成功
         */
        FACEBOOK_LOGIN_VERIFY_SUCCESS,
        /**
         * Gmail自有登录流程开始
         */
        GOOGLE_LOGIN_START,
        /**
         * Gmail自有登录流程结束 用户点击取消
         */
        GOOGLE_LOGIN_END_WITH_CANCEL,
        /**
         * Gmail自有登录流程结束 登录失败
         */
        GOOGLE_LOGIN_END_WITH_FAILED,
        /**
         * Gmail自有登录流程结束 登录成功
         */
        GOOGLE_LOGIN_END_WITH_SUCCESS,
        /**
         * Gmail验证开始
         */
        GOOGLE_LOGIN_VERIFY_START,
        /**
         * Gmail验证失败
         */
        GOOGLE_LOGIN_VERIFY_FAILED,
        /**
         * Gmail验证成功
         */
        GOOGLE_LOGIN_VERIFY_SUCCESS,
        /**
         * Line自有登录流程开始
         */
        LINE_LOGIN_START,
        /**
         * Line自有登录流程结束 用户点击取消
         */
        LINE_LOGIN_END_WITH_CANCEL,
        /**
         * Line自有登录流程结束 登录失败
         */
        LINE_LOGIN_END_WITH_FAILED,
        /**
         * Line自有登录流程结束 登录成功
         */
        LINE_LOGIN_END_WITH_SUCCESS,
        /**
         * Line验证开始
         */
        LINE_LOGIN_VERIFY_START,
        /**
         * Line验证失败
         */
        LINE_LOGIN_VERIFY_FAILED,
        /**
         * Line验证成功
         */
        LINE_LOGIN_VERIFY_SUCCESS,
        /**
         * 游客的登录流程开始
         */
        GUEST_LOGIN_START,
        /**
         * 游客的登录流程结束 失败
         */
        GUEST_LOGIN_END_WITH_FAILED,
        /**
         * 游客的登录流程结束 成功
         */
        GUEST_LOGIN_END_WITH_SUCCESS,
        /**
         * 自动登录流程开始
         */
        AUTO_LOGIN_START,
        /**
         * 自动登录流程结束 失败
         */
        AUTO_LOGIN_FAILED,
        /**
         * 自动登录流程结束 成功
         */
        AUTO_LOGIN_SUCCESS
    }
}
