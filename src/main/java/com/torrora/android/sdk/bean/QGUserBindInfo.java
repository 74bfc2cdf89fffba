/*
 * What the host sees of the current user's bindings: for each provider (and email and phone)
 * whether it is bound and the account name there. Built by GsDataManager.buildUserBindInfo.
 */
package com.torrora.android.sdk.bean;

public final class QGUserBindInfo {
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
    private boolean bindPhone;
    private String phoneNum;

    public boolean isBindFacebook() {
        return bindFacebook;
    }

    public void setBindFacebook(boolean bindFacebook) {
        this.bindFacebook = bindFacebook;
    }

    public String getFbAccountName() {
        return fbAccountName;
    }

    public void setFbAccountName(String fbAccountName) {
        this.fbAccountName = fbAccountName;
    }

    public boolean isBindGoogle() {
        return bindGoogle;
    }

    public void setBindGoogle(boolean bindGoogle) {
        this.bindGoogle = bindGoogle;
    }

    public String getGoogleAccountName() {
        return googleAccountName;
    }

    public void setGoogleAccountName(String googleAccountName) {
        this.googleAccountName = googleAccountName;
    }

    public boolean isBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(boolean bindEmail) {
        this.bindEmail = bindEmail;
    }

    public String getEmailAccountName() {
        return emailAccountName;
    }

    public void setEmailAccountName(String emailAccountName) {
        this.emailAccountName = emailAccountName;
    }

    public boolean isBindVk() {
        return bindVk;
    }

    public void setBindVk(boolean bindVk) {
        this.bindVk = bindVk;
    }

    public String getVkAccountName() {
        return vkAccountName;
    }

    public void setVkAccountName(String vkAccountName) {
        this.vkAccountName = vkAccountName;
    }

    public boolean isBindPlay() {
        return bindPlay;
    }

    public void setBindPlay(boolean bindPlay) {
        this.bindPlay = bindPlay;
    }

    public String getPlayAccountName() {
        return playAccountName;
    }

    public void setPlayAccountName(String playAccountName) {
        this.playAccountName = playAccountName;
    }

    public boolean isBindLine() {
        return bindLine;
    }

    public void setBindLine(boolean bindLine) {
        this.bindLine = bindLine;
    }

    public String getLineAccountName() {
        return lineAccountName;
    }

    public void setLineAccountName(String lineAccountName) {
        this.lineAccountName = lineAccountName;
    }

    public boolean isBindTwitter() {
        return bindTwitter;
    }

    public void setBindTwitter(boolean bindTwitter) {
        this.bindTwitter = bindTwitter;
    }

    public String getTwitterAccountName() {
        return twitterAccountName;
    }

    public void setTwitterAccountName(String twitterAccountName) {
        this.twitterAccountName = twitterAccountName;
    }

    public boolean isBindNaver() {
        return bindNaver;
    }

    public void setBindNaver(boolean bindNaver) {
        this.bindNaver = bindNaver;
    }

    public String getNaverAccountName() {
        return naverAccountName;
    }

    public void setNaverAccountName(String naverAccountName) {
        this.naverAccountName = naverAccountName;
    }

    public boolean isBind94Hi() {
        return bind94Hi;
    }

    public void setBind94Hi(boolean bind94Hi) {
        this.bind94Hi = bind94Hi;
    }

    public boolean isBindTapTap() {
        return bindTapTap;
    }

    public void setBindTapTap(boolean bindTapTap) {
        this.bindTapTap = bindTapTap;
    }

    public String getTapTapAccountName() {
        return tapTapAccountName;
    }

    public void setTapTapAccountName(String tapTapAccountName) {
        this.tapTapAccountName = tapTapAccountName;
    }

    public boolean isBindPPID() {
        return bindPPID;
    }

    public void setBindPPID(boolean bindPPID) {
        this.bindPPID = bindPPID;
    }

    public String getPpidAccountName() {
        return ppidAccountName;
    }

    public void setPpidAccountName(String ppidAccountName) {
        this.ppidAccountName = ppidAccountName;
    }

    public boolean isBindApple() {
        return bindApple;
    }

    public void setBindApple(boolean bindApple) {
        this.bindApple = bindApple;
    }

    public String getAppleAccountName() {
        return appleAccountName;
    }

    public void setAppleAccountName(String appleAccountName) {
        this.appleAccountName = appleAccountName;
    }

    public boolean isBindTikTok() {
        return bindTikTok;
    }

    public void setBindTikTok(boolean bindTikTok) {
        this.bindTikTok = bindTikTok;
    }

    public String getTiktokAccountName() {
        return tiktokAccountName;
    }

    public void setTiktokAccountName(String tiktokAccountName) {
        this.tiktokAccountName = tiktokAccountName;
    }

    public boolean isBindKaKao() {
        return bindKaKao;
    }

    public void setBindKaKao(boolean bindKaKao) {
        this.bindKaKao = bindKaKao;
    }

    public String getKakaoAccountName() {
        return kakaoAccountName;
    }

    public void setKakaoAccountName(String kakaoAccountName) {
        this.kakaoAccountName = kakaoAccountName;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
