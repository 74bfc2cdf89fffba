/*
 * The logged-in user as the host sees it (GsDataManager.toQGUserData): uid, the uid to display,
 * name, token, open type and the guest, new-user and pre-registration flags.
 */
package com.torrora.android.sdk.bean;

/**
 * Every field stays null or false until its setter runs, and each getter returns exactly the last
 * value set.
 */
public final class QGUserData {
    /**
     * uid and displayUid are separate values with no fallback between them, so setting one leaves
     * the other null.
     */
    private String uid;
    private String displayUid;
    private String userName;
    private String token;
    private String openType;
    /**
     * The three flags are set one by one, so each must be copied over on its own.
     */
    private boolean guest;
    private boolean newUser;
    private boolean preReg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDisplayUid() {
        return displayUid;
    }

    public void setDisplayUid(String displayUid) {
        this.displayUid = displayUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    /**
     * False unless setPreReg(true) was called.
     */
    public boolean isPreReg() {
        return preReg;
    }

    public void setPreReg(boolean preReg) {
        this.preReg = preReg;
    }
}
