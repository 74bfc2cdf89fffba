/*
 * One past login as the history list shows it (LoginInfoManager.getHistoryUserInfoList): the
 * account, its open type, the login date (yyyy.MM.dd) and whether it was the most recent one.
 */
package com.torrora.android.sdk.bean;

public final class HistoryUserInfo {
    public String uid;
    public String userName;
    public String openType;
    public String loginTime;
    public boolean isRecent;
}
