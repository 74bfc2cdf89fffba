/*
 * The current user's bindings: for each provider (and email and phone) whether it is bound and
 * the account name there. Built by GsDataManager.buildUserBindInfo; the SDK reads the bound email.
 */
package com.torrora.android.sdk.bean;

/**
 * Each provider is a boolean flag plus its account name; all flags start false and all names null
 * until a setter runs, and nothing here ties a flag to its name, so a caller changing one should
 * set the other too.
 */
public final class QGUserBindInfo {
    /**
     * These are the same fourteen providers as BindInfo (Facebook through Kakao, with email among
     * them), plus phone at the end.
     */
    private boolean bindFacebook;
    private String fbAccountName;
    private boolean bindGoogle;
    private String googleAccountName;
    private boolean bindEmail;
    private String emailAccountName;
    private boolean bindVk;
    private String vkAccountName;
    private boolean bindPlay;
    private String playAccountName;
    private boolean bindLine;
    private String lineAccountName;
    private boolean bindTwitter;
    private String twitterAccountName;
    private boolean bindNaver;
    private String naverAccountName;
    /**
     * 94Hi is the only provider with a flag but no account-name field.
     */
    private boolean bind94Hi;
    private boolean bindTapTap;
    private String tapTapAccountName;
    private boolean bindPPID;
    private String ppidAccountName;
    private boolean bindApple;
    private String appleAccountName;
    private boolean bindTikTok;
    private String tiktokAccountName;
    private boolean bindKaKao;
    private String kakaoAccountName;
    /**
     * Phone keeps the number itself where the other entries keep an account name.
     */
    private boolean bindPhone;
    private String phoneNum;

    /**
     * Each setter only stores its value, with no check or conversion, so a null name stays null.
     */
    public void setBindFacebook(boolean bindFacebook) {
        this.bindFacebook = bindFacebook;
    }

    public void setFbAccountName(String fbAccountName) {
        this.fbAccountName = fbAccountName;
    }

    public void setBindGoogle(boolean bindGoogle) {
        this.bindGoogle = bindGoogle;
    }

    public void setGoogleAccountName(String googleAccountName) {
        this.googleAccountName = googleAccountName;
    }

    /**
     * The flag and setEmailAccountName are separate calls, so an email name can be set while this
     * flag stays false.
     */
    public void setBindEmail(boolean bindEmail) {
        this.bindEmail = bindEmail;
    }

    /**
     * The email name is the only value this class hands back; it is null until setEmailAccountName
     * runs.
     */
    public String getEmailAccountName() {
        return emailAccountName;
    }

    public void setEmailAccountName(String emailAccountName) {
        this.emailAccountName = emailAccountName;
    }

    public void setBindVk(boolean bindVk) {
        this.bindVk = bindVk;
    }

    public void setVkAccountName(String vkAccountName) {
        this.vkAccountName = vkAccountName;
    }

    public void setBindPlay(boolean bindPlay) {
        this.bindPlay = bindPlay;
    }

    public void setPlayAccountName(String playAccountName) {
        this.playAccountName = playAccountName;
    }

    public void setBindLine(boolean bindLine) {
        this.bindLine = bindLine;
    }

    public void setLineAccountName(String lineAccountName) {
        this.lineAccountName = lineAccountName;
    }

    public void setBindTwitter(boolean bindTwitter) {
        this.bindTwitter = bindTwitter;
    }

    public void setTwitterAccountName(String twitterAccountName) {
        this.twitterAccountName = twitterAccountName;
    }

    public void setBindNaver(boolean bindNaver) {
        this.bindNaver = bindNaver;
    }

    public void setNaverAccountName(String naverAccountName) {
        this.naverAccountName = naverAccountName;
    }

    /**
     * Only the flag is set for 94Hi, since it has no matching name.
     */
    public void setBind94Hi(boolean bind94Hi) {
        this.bind94Hi = bind94Hi;
    }

    public void setBindTapTap(boolean bindTapTap) {
        this.bindTapTap = bindTapTap;
    }

    public void setTapTapAccountName(String tapTapAccountName) {
        this.tapTapAccountName = tapTapAccountName;
    }

    /**
     * PPID follows the same flag-and-name pattern as the other providers.
     */
    public void setBindPPID(boolean bindPPID) {
        this.bindPPID = bindPPID;
    }

    public void setPpidAccountName(String ppidAccountName) {
        this.ppidAccountName = ppidAccountName;
    }

    public void setBindApple(boolean bindApple) {
        this.bindApple = bindApple;
    }

    public void setAppleAccountName(String appleAccountName) {
        this.appleAccountName = appleAccountName;
    }

    public void setBindTikTok(boolean bindTikTok) {
        this.bindTikTok = bindTikTok;
    }

    public void setTiktokAccountName(String tiktokAccountName) {
        this.tiktokAccountName = tiktokAccountName;
    }

    /**
     * The method spells it KaKao and the matching name setter spells it Kakao, so use each name
     * exactly as written.
     */
    public void setBindKaKao(boolean bindKaKao) {
        this.bindKaKao = bindKaKao;
    }

    public void setKakaoAccountName(String kakaoAccountName) {
        this.kakaoAccountName = kakaoAccountName;
    }

    /**
     * Phone's flag is set apart from the number, so the two can disagree if only one is set.
     */
    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    /**
     * The number is stored as the given string, with no format check.
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
