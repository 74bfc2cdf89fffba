/*
 * A user's bindings as the server sends them (the login answer's userData.bindInfo, or a bind
 * answer read by GsDataManager.parseBindData): one ThirdInfo per provider, absent when the server
 * sent none. The JSON keys are the field names.
 */
package com.torrora.android.sdk.innerbean;

public final class BindInfo {
    /** Facebook ("6") */
    private ThirdInfo bindFB;
    /** Google ("8") */
    private ThirdInfo bindGoogle;
    /** email */
    private ThirdInfo bindEmail;
    /** VK ("14") */
    private ThirdInfo bindVK;
    /** Play Games ("17") */
    private ThirdInfo bindPlay;
    /** Line ("11") */
    private ThirdInfo bindLine;
    /** Twitter ("10") */
    private ThirdInfo bindTwitter;
    /** Naver ("9") */
    private ThirdInfo bindNaver;
    /** 94Hi */
    private ThirdInfo bd94hi;
    /** TapTap ("21") */
    private ThirdInfo bdTapTap;
    /** PPID */
    private ThirdInfo bdPPID;
    /** Apple ("16") */
    private ThirdInfo signApple;
    /** TikTok ("27") */
    private ThirdInfo bdTiktok;
    /** Kakao ("31") */
    private ThirdInfo bdKakao;

    public ThirdInfo getBindFB() {
        return bindFB;
    }

    public ThirdInfo getBindGoogle() {
        return bindGoogle;
    }

    public ThirdInfo getBindEmail() {
        return bindEmail;
    }

    public ThirdInfo getBindVK() {
        return bindVK;
    }

    public ThirdInfo getBindPlay() {
        return bindPlay;
    }

    public ThirdInfo getBindLine() {
        return bindLine;
    }

    public ThirdInfo getBindTwitter() {
        return bindTwitter;
    }

    public ThirdInfo getBindNaver() {
        return bindNaver;
    }

    public ThirdInfo getBd94hi() {
        return bd94hi;
    }

    public ThirdInfo getBdTapTap() {
        return bdTapTap;
    }

    public ThirdInfo getBdPPID() {
        return bdPPID;
    }

    public ThirdInfo getSignApple() {
        return signApple;
    }

    public ThirdInfo getBdTiktok() {
        return bdTiktok;
    }

    public ThirdInfo getBdKakao() {
        return bdKakao;
    }
}
