/*
 * Holds the account session in static fields behind one INSTANCE, so every caller reads and writes
 * the same state. Server JSON comes in through the three parse methods. Each uses Gson and catches
 * any exception, logs it and does not throw. parseLoginData must run before parseBindData, because
 * bind info is only attached to a user that is already stored. buildUserBindInfo and toQGUserData
 * then copy the stored user into result objects, and clear drops the per-login state.
 */
package com.talbetor;

import android.util.Log;

import com.google.gson.Gson;
import com.sdkcore.internal.EventReporter;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserBindInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.http.bean.Agreement;
import com.torrora.android.sdk.http.bean.InitData;
import com.torrora.android.sdk.http.bean.LoginData;
import com.torrora.android.sdk.http.bean.UserCenterData;
import com.torrora.android.sdk.http.bean.UserData;
import com.torrora.android.sdk.innerbean.BindInfo;
import com.torrora.android.sdk.innerbean.ThirdInfo;

import java.util.Collections;
import java.util.List;

public final class GsDataManager {

    /**
     * Starts as null until setAgreement is called, and clear leaves it untouched.
     */
    private static Agreement agreement;

    /**
     * The constructor is private, so this is the only instance; because the fields are static, the
     * instance only gives callers a way to reach them.
     */
    public static final GsDataManager INSTANCE = new GsDataManager();

    public final void setInitData(InitData value) {
        initData = value;
    }

    public final void setChannel(String value) {
        channel = value;
    }

    public final void setRegion(String value) {
        region = value;
    }

    public final String getAuthToken() {
        return authToken;
    }

    public final void setAuthToken(String value) {
        authToken = value;
    }

    public final void setThirdPartyList(List value) {
        thirdPartyList = value;
    }

    public final String getRegion() {
        return region;
    }

    public final int getResultCode() {
        return resultCode;
    }

    private GsDataManager() {}

    /**
     * Channel and region start as empty strings rather than null, so their getters return ""
     * before the setters run.
     */
    private static String channel = "";
    private static String region = "";
    /**
     * Starts as an empty InitData so getInitData does not return null before setInitData is
     * called.
     */
    private static InitData initData = new InitData();
    /**
     * Set only by parseLoginData and reset to null by clear; isLoggedIn, buildUserBindInfo and
     * toQGUserData all depend on it.
     */
    private static UserData userData;
    /**
     * Not reset by clear, so after clear isLoggedIn turns false only because userData becomes
     * null.
     */
    private static String authToken;
    private static boolean checkRealName;
    private static String tips;
    private static long tipsId;
    private static UserCenterData userCenterData;
    private static int resultCode;
    private static QGRoleInfo roleInfo;
    /**
     * Defaults to the immutable empty list from Collections, so callers can iterate it before
     * setThirdPartyList runs.
     */
    private static List thirdPartyList = Collections.emptyList();
    private static boolean logoVisible;

    public final UserData getUserData() {
        return userData;
    }

    public final Agreement getAgreement() {
        return agreement;
    }

    public final void setAgreement(Agreement value) {
        agreement = value;
    }

    public final List getThirdPartyList() {
        return thirdPartyList;
    }

    public final void setLogoVisible(boolean value) {
        logoVisible = value;
    }

    /**
     * True only when a user and a non-empty token are both stored; a stored user with a token of
     * "" still counts as logged out.
     */
    public final boolean isLoggedIn() {
        if (userData != null) {
            if (authToken != null && authToken.length() > 0) {
                return true;
            }
        }
        return false;
    }

    public final InitData getInitData() {
        return initData;
    }

    public final long getTipsId() {
        return tipsId;
    }

    public final UserCenterData getUserCenterData() {
        return userCenterData;
    }

    public final String getTips() {
        return tips;
    }

    public final String getChannel() {
        return channel;
    }

    public final boolean isLogoVisible() {
        return logoVisible;
    }

    /**
     * Attaches the parsed bind info to the current user. If no user is stored yet or the JSON
     * parses to null, the data is dropped, and parse errors are only logged.
     */
    public final void parseBindData(String dataStr) {
        try {
            Gson gson = new Gson();
            BindInfo bindInfo = gson.fromJson(dataStr, BindInfo.class);
            if (bindInfo == null) return;

            UserData userData = GsDataManager.userData;

            if (userData != null) {
                userData.setBindInfo(bindInfo);
            }
        } catch (Exception e) {
            Log.w("GSDataManager", "parseBindData " + e.getMessage());
        }
    }

    public final void setRoleInfo(QGRoleInfo value) {
        roleInfo = value;
    }

    public final void setResultCode(int value) {
        resultCode = value;
    }

    /**
     * Replaces the stored data only when parsing gives a non-null object, so a null parse keeps
     * the previous value and still returns true; false comes only from an exception.
     */
    public final boolean parseUserCenterData(String dataStr) {
        try {
            Gson gson = new Gson();
            UserCenterData data = gson.fromJson(dataStr, UserCenterData.class);
            if (data != null) {
                userCenterData = data;
            }

            return true;
        } catch (Exception ex) {
            Log.w("GSDataManager", "parseUserCenterData " + ex.getMessage());
            return false;
        }
    }


    /**
     * Overwrites the token, user, tips and real-name flag from the parsed response, even with null
     * values it contains. A null parse leaves them all as they were, but the open type is still
     * saved and the new-user check still runs against the previously stored user. Returns false
     * only when an exception is thrown.
     */
    public final boolean parseLoginData(String dataStr, String openType) {
        try {
            Gson gson = new Gson();
            LoginData data = gson.fromJson(dataStr, LoginData.class);
            if (data != null) {
                authToken = data.getAuthToken();
                userData = data.getUserData();
                GsDataManager.tips = data.getTips();
                Long id = data.getTipsId();
                // A missing tips id is stored as 0, the same value clear uses.
                GsDataManager.tipsId = id != null ? id.longValue() : 0L;
                checkRealName = data.getCheckRealName();
            }

            AccountStorage.INSTANCE.saveOpenType(openType);

            UserData user = userData;

            if (user != null) {
                boolean isNew = user.isNewUser();

                if (isNew) {
                    String uid = user.getUid();
                    String userName = user.getUsername();
                    String openTypeVal = user.getOpenType();


                    Log.d("GSDataManager", "new User:" + uid + " " + openTypeVal);


                    // Appending the open type to "" turns a null value into the text "null" rather
                    // than passing null.
                    EventReporter.reportNewUser(uid, userName, "" + openTypeVal);
                    // The success call is skipped when SDKImpl.getInstance().getAttributionTracker() returns null.
                    if (SDKImpl.getInstance().getAttributionTracker() != null) {
                        SDKImpl.getInstance().getAttributionTracker().succeed(uid, userName);
                    }
                }
            }

            return true;
        } catch (Exception e) {
            Log.w("GSDataManager", "parseLoginData " + e.getMessage());
            return false;
        }

    }


    /**
     * Resets only per-login state; channel, region, init data, agreement, third-party list, logo
     * flag and authToken keep their values.
     */
    public final void clear() {
        userData = null;
        tips = null;
        userCenterData = null;
        resultCode = 0;
        roleInfo = null;
        tipsId = 0L;
        checkRealName = false;
    }

    /**
     * Always returns a new object, never null. Each bind entry is copied only when present, so
     * missing entries keep QGUserBindInfo's defaults, and with no stored user the result is empty.
     */
    public final QGUserBindInfo buildUserBindInfo() {
        QGUserBindInfo userInfo = new QGUserBindInfo();
        UserData user = userData;

        if (user != null) {
            BindInfo bindInfo = user.getBindInfo();
            BindInfo bindData = bindInfo;

            if (bindInfo != null) {
                ThirdInfo bindFB = bindData.getBindFB();

                if (bindFB != null) {
                    userInfo.setBindFacebook(bindFB.isBind());
                    userInfo.setFbAccountName(bindFB.getOtherAccountName());
                }

                ThirdInfo bindGoogle = bindData.getBindGoogle();

                if (bindGoogle != null) {
                    userInfo.setBindGoogle(bindGoogle.isBind());
                    userInfo.setGoogleAccountName(bindGoogle.getOtherAccountName());
                }

                ThirdInfo bindEmail = bindData.getBindEmail();

                if (bindEmail != null) {
                    userInfo.setBindEmail(bindEmail.isBind());
                    userInfo.setEmailAccountName(bindEmail.getOtherAccountName());
                }

                ThirdInfo bindVK = bindData.getBindVK();

                if (bindVK != null) {
                    userInfo.setBindVk(bindVK.isBind());
                    userInfo.setVkAccountName(bindVK.getOtherAccountName());
                }

                ThirdInfo bindPlay = bindData.getBindPlay();

                if (bindPlay != null) {
                    userInfo.setBindPlay(bindPlay.isBind());
                    userInfo.setPlayAccountName(bindPlay.getOtherAccountName());
                }

                ThirdInfo bindLine = bindData.getBindLine();

                if (bindLine != null) {
                    userInfo.setBindLine(bindLine.isBind());
                    userInfo.setLineAccountName(bindLine.getOtherAccountName());
                }

                ThirdInfo bindTwitter = bindData.getBindTwitter();

                if (bindTwitter != null) {
                    userInfo.setBindTwitter(bindTwitter.isBind());
                    userInfo.setTwitterAccountName(bindTwitter.getOtherAccountName());
                }

                ThirdInfo bindNaver = bindData.getBindNaver();

                if (bindNaver != null) {
                    userInfo.setBindNaver(bindNaver.isBind());
                    userInfo.setNaverAccountName(bindNaver.getOtherAccountName());
                }

                // This entry copies only the bind flag; no account name is set for it.
                ThirdInfo bind94Hi = bindData.getBd94hi();

                if (bind94Hi != null) {
                    userInfo.setBind94Hi(bind94Hi.isBind());
                }

                ThirdInfo bindTapTap = bindData.getBdTapTap();

                if (bindTapTap != null) {
                    userInfo.setBindTapTap(bindTapTap.isBind());
                    userInfo.setTapTapAccountName(bindTapTap.getOtherAccountName());
                }

                ThirdInfo bindPPID = bindData.getBdPPID();

                if (bindPPID != null) {
                    userInfo.setBindPPID(bindPPID.isBind());
                    userInfo.setPpidAccountName(bindPPID.getOtherAccountName());

                }

                ThirdInfo appleInfo = bindData.getSignApple();

                if (appleInfo != null) {
                    userInfo.setBindApple(appleInfo.isBind());
                    userInfo.setAppleAccountName(appleInfo.getOtherAccountName());

                }

                ThirdInfo bdTiktok = bindData.getBdTiktok();

                if (bdTiktok != null) {
                    userInfo.setBindTikTok(bdTiktok.isBind());
                    userInfo.setTiktokAccountName(bdTiktok.getOtherAccountName());
                }

                ThirdInfo bdKakao = bindData.getBdKakao();

                if (bdKakao != null) {
                    userInfo.setBindKaKao(bdKakao.isBind());
                    userInfo.setKakaoAccountName(bdKakao.getOtherAccountName());
                }
            }
        }

        // Phone state comes from the mobile field: "" gives bindPhone false and an empty number,
        // "123" gives true and "123", and null leaves both fields untouched.
        UserData mobileData = userData;
        String mobileStr;

        if (mobileData != null) {
            mobileStr = mobileData.getMobile();

            if (mobileStr != null) {
                if (!(mobileStr.length() > 0)) {
                    userInfo.setBindPhone(false);
                    userInfo.setPhoneNum("");
                } else {
                    userInfo.setBindPhone(true);
                    userInfo.setPhoneNum(mobileStr);
                }
            }
        }


        return userInfo;
    }

    /**
     * Returns null when no user is stored; otherwise copies identity, token and flags into a new
     * QGUserData.
     */
    public final QGUserData toQGUserData() {
        QGUserData userData = new QGUserData();

        UserData user = GsDataManager.userData;
        if (user == null) {
            return null;
        }
        userData.setUid(user.getUid());
        userData.setDisplayUid(user.getDisplayUid());
        userData.setUserName(user.getUsername());
        userData.setToken(user.getToken());
        userData.setGuest(user.isGuest());
        userData.setNewUser(user.isNewUser());
        userData.setPreReg(user.isPreRegister());

        String type = user.getOpenType();

        // Fall back to a default open type when none is set
        if (type == null || type.length() == 0 || type.equals("0")) {
            // For example, a guest with open type "0" gets "1", and a non-guest with an empty type
            // gets "13"; any other stored value is copied as is.
            boolean guest = user.isGuest();
            if (guest) {
                userData.setOpenType("1");
            } else {
                userData.setOpenType("13");
            }
        } else {
            userData.setOpenType(user.getOpenType().toString());
        }

        return userData;
    }

}
