package com.talbetor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The account server's calls that the account screens make, each answered through ApiCallback on
 * the main thread.
 */
public final class AccountApi {
    public static final AccountApi INSTANCE = new AccountApi();

    private AccountApi() {
    }

    /** The application context that the send-code answers show their failure in. */
    private android.content.Context context;

    /** Takes the SDK's application context; a screen that sends codes calls this first. */
    public final void init() {
        context = com.torrora.android.sdk.SDKImpl.getInstance().getContext();
    }

    /**
     * Sends a code of the given type (1: register, 4: reset password) to the account's mail; the
     * answer is posted as a SendCodeEvent, "send_code.success" with the account or
     * "send_code.failed" with the server's message (also shown as a toast).
     */
    public final void sendCode(String account, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("email", account);
        params.put("type", String.valueOf(type));
        HttpApi.post("/v1/user/sendEmailCode", params, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new SendCodeEvent("send_code.success", account));
            }

            @Override
            public void onFailed(ApiError error) {
                ToastHelper.INSTANCE.showToast(context, error.getMessage());
                org.greenrobot.eventbus.EventBus.getDefault().post(new SendCodeEvent("send_code.failed", error.getMessage()));
            }
        });
    }

    /**
     * Registers an account by name (an email) with its mail code (null when none is asked) and
     * invite code; the answer's data is the login data.
     */
    public final void registerByName(String username, String password, String code, String inviteCode,
            ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("code", code);
        params.put("inviteCode", inviteCode);
        HttpApi.post("/v1/user/registerByName", params, callback);
    }

    /**
     * Sets a new password for the account by email, proved by the reset code (type 4) mailed to
     * it; the answer's data is the login data.
     */
    public final void findPassByEmail(String email, String code, String newPassword, ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        params.put("newPassword", newPassword);
        HttpApi.post("/v1/user/findPassByEmail", params, callback);
    }

    /**
     * Logs in again with an auth token kept from an earlier login (openType, when given, is the
     * login's kind); the answer's data is the login data.
     */
    public final void loginByToken(String authToken, String openType, ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authToken", authToken);
        params.put("openType", openType);
        HttpApi.post("/v1/user/loginByToken", params, callback);
    }

    /** Sets the logged-in user's new password; the old one must match. */
    public final void changePassword(String oldPwd, String newPwd, ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        HttpApi.post("/v1/user/changePassword", params, callback);
    }

    /** Sends a code of the given type to an email (the user's own one when changing it). */
    public final void sendUserEmailCode(String email, int type, ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", String.valueOf(type));
        HttpApi.post("/v1/user/email/sendCode", params, callback);
    }

    /** Checks a code sent by sendUserEmailCode, leaving it for the bind that follows. */
    public final void checkUserEmailCode(String email, String code, int type, ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        params.put("type", String.valueOf(type));
        HttpApi.post("/v1/user/email/checkCode", params, callback);
    }

    /** Replaces the user's email (proved by its code) with the new one (proved by its own code). */
    public final void bindUserEmail(String email, String code, String newEmail, String newCode,
            ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        params.put("newEmail", newEmail);
        params.put("newCode", newCode);
        HttpApi.post("/v1/user/email/bind", params, callback);
    }

    /** Sends a code of the given type (3: unbind) to the user's bound mobile. */
    public final void sendPhoneCode(String mobile, int type, ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", String.valueOf(type));
        HttpApi.post("/v1/user/phone/sendCode", params, callback);
    }

    /** Removes the user's mobile, proved by the unbind code sent to it. */
    public final void unbindPhone(String code, ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpApi.post("/v1/user/phone/unbind", params, callback);
    }

    /**
     * Binds a third-party account to the logged-in user; the answer's data holds the bound
     * "accountName".
     */
    public final void bindThird(String thirdUid, String userName, String openType, String accessToken,
            String appToken, ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userOpenId", thirdUid);
        params.put("userOpenName", userName);
        params.put("openType", openType);
        params.put("accessToken", accessToken);
        params.put("appToken", appToken);
        HttpApi.post("/v1/user/bindSns", params, callback);
    }

    /** Unbinds the logged-in user's account of openType (thirdUid may be empty: whichever is bound). */
    public final void unbindThird(String thirdUid, String openType, ApiCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userOpenId", thirdUid);
        params.put("openType", openType);
        HttpApi.post("/v1/user/unbindSns", params, callback);
    }
}
