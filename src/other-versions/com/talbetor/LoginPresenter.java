/*
 * Turns login actions from a LoginView into server requests. The third-party, name and password,
 * guest and password-reset methods each log a start event, build a POST map and call
 * HttpApi.request; their callbacks log the outcome and call onLoginSuccess or onLoginFailed. On
 * success, the callback saves the response JSON, and for name, reset and guest logins also a fixed
 * open type, into fields that handleResponseData and getUid read later. Those two methods
 * therefore see data only after a success callback has run. Email code requests go through
 * AccountApi and report to onEmailCodeSent or onEmailCodeFailed.
 */
package com.talbetor;

import com.google.gson.Gson;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.http.bean.LoginData;
import com.torrora.android.sdk.http.bean.UserData;

import java.util.HashMap;

import org.json.JSONObject;

public final class LoginPresenter extends BasePresenter {
    /**
     * The open type handed to parseLoginData: the caller's value for third-party login, "13" after
     * a name login or password reset, and "1" after a guest login.
     */
    private String openType;
    private String otherAccountName;
    private String userOpenId;
    private String accessToken;
    private String appToken;
    /**
     * The last successful login response: null until a success callback runs, replaced by each
     * later success, and left alone by failures.
     */
    private JSONObject responseJson;

    /**
     * Casts the presenter's view to LoginView; every callback checks the result for null before
     * calling it.
     */
    public static final LoginView getView(LoginPresenter presenter) {
        return (LoginView) presenter.getView();
    }

    public final void setOpenType(String openType) {
        this.openType = openType;
    }

    public final void loginByOtherSdk(String openType, String userOpenId, String otherAccountName, String accessToken, String appToken) {
        // The fields are set before the request is sent, so openType already holds this call's
        // value when the success callback runs, even though that callback does not set it.
        this.openType = openType;
        this.userOpenId = userOpenId;
        this.otherAccountName = otherAccountName == null ? "" : otherAccountName;
        this.accessToken = accessToken;
        this.appToken = appToken;
        com.talbetor.SwitchAccountEventLogger.INSTANCE.logThirdLoginAuthStart(openType);

        HashMap postMap = new HashMap();
        postMap.put("openType", openType);
        postMap.put("userOpenId", userOpenId);
        // A null account name is sent as an empty string, which matches the stored field.
        postMap.put("otherAccountName", otherAccountName == null ? "" : otherAccountName);
        postMap.put("access_token", accessToken);
        postMap.put("appToken", appToken);
        // some open types send appToken under another key
        if ("21".equals(openType)) {
            postMap.put("mac_key", appToken);
            postMap.put("appToken", "");
        } else if ("27".equals(openType)) {
            postMap.put("code_verifier", appToken);
            postMap.put("appToken", "");
        } else if ("17".equals(openType)) {
            postMap.put("oauthType", "Oauth2");
        }
        // The prereg flag is added only when AgreementPrefs reports pre-registration for the SDK
        // context; otherwise the key is absent.
        if (AgreementPrefs.isPreRegistered(SDKImpl.getInstance().getContext())) {
            postMap.put("prereg", "1");
        }

        HttpApi.request("/v1/user/userLoginByOtherSdk", postMap, new ApiCallback() {
            public void handleResult(JSONObject result) {
                // The response is stored before the view is told, so onLoginSuccess can call
                // handleResponseData or getUid at once.
                LoginPresenter.this.setResponseJson(result);
                com.talbetor.SwitchAccountEventLogger.INSTANCE.logThirdLoginAuthSuccess(openType);
                com.talbetor.LoginPresenter.LoginView view = com.talbetor.LoginPresenter.getView(LoginPresenter.this);
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onFailed(com.talbetor.ApiError error) {
                com.talbetor.SwitchAccountEventLogger.INSTANCE.logThirdLoginAuthFailed(openType, error.getErrorMessage());
                com.talbetor.LoginPresenter.LoginView view = com.talbetor.LoginPresenter.getView(LoginPresenter.this);
                if (view != null) {
                    view.onLoginFailed(error.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // Casts the result to JSONObject; any other type would throw ClassCastException
                // here.
                handleResult((JSONObject) obj);
            }
        });
    }

    public final void loginByName(String account, String password) {
        com.talbetor.SwitchAccountEventLogger.INSTANCE.logEmailLoginStart();

        HashMap postMap = new HashMap();
        postMap.put("username", account);
        // The password is sent only as the string ConfigReader.getMD5Str returns for it, not as
        // typed.
        String md5Str = ConfigReader.getMD5Str(password);
        postMap.put("password", md5Str);
        if (AgreementPrefs.isPreRegistered(SDKImpl.getInstance().getContext())) {
            postMap.put("prereg", "1");
        }

        HttpApi.request("/v1/user/loginByName", postMap, new ApiCallback() {
            public void handleResult(JSONObject result) {
                // openType changes only on success, so a failed name login leaves the previous
                // value for handleResponseData.
                LoginPresenter.this.setOpenType("13");
                LoginPresenter.this.setResponseJson(result);
                com.talbetor.SwitchAccountEventLogger.INSTANCE.logEmailLoginSuccess();
                com.talbetor.LoginPresenter.LoginView view = com.talbetor.LoginPresenter.getView(LoginPresenter.this);
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onFailed(com.talbetor.ApiError error) {
                com.talbetor.SwitchAccountEventLogger.INSTANCE.logEmailLoginFailed(error.getErrorMessage());
                com.talbetor.LoginPresenter.LoginView view = com.talbetor.LoginPresenter.getView(LoginPresenter.this);
                if (view != null) {
                    view.onLoginFailed(error.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(Object obj) {
                handleResult((JSONObject) obj);
            }
        });
    }

    /**
     * Passes email and codeType back to the view so it can tell which request finished; unlike the
     * login methods, it logs nothing and leaves responseJson and openType unchanged.
     */
    public final void sendEmailCode(final String email, final int codeType) {
        AccountApi.INSTANCE.sendEmailCode(email, codeType, new ApiCallback() {
            public void handleResult(JSONObject result) {
                LoginView view = com.talbetor.LoginPresenter.getView(LoginPresenter.this);
                if (view != null) {
                    view.onEmailCodeSent(email, codeType);
                }
            }

            @Override
            public void onFailed(com.talbetor.ApiError error) {
                LoginView view = com.talbetor.LoginPresenter.getView(LoginPresenter.this);
                if (view != null) {
                    view.onEmailCodeFailed(email, codeType, error.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(Object obj) {
                handleResult((JSONObject) obj);
            }
        });
    }

    /**
     * A successful reset is handled like a name login: openType becomes "13", the response is
     * stored, and onLoginSuccess is called.
     */
    public final void resetPassword(String email, String verifyNumber, String newPassword) {
        com.talbetor.SwitchAccountEventLogger.INSTANCE.logResetPasswordStart();

        HashMap postMap = new HashMap();
        postMap.put("email", email);
        postMap.put("code", verifyNumber);
        String md5Str = ConfigReader.getMD5Str(newPassword);
        postMap.put("newPassword", md5Str);

        HttpApi.request("/v1/user/findPassByEmail", postMap, new ApiCallback() {
            public void handleResult(JSONObject result) {
                com.talbetor.SwitchAccountEventLogger.INSTANCE.logResetPasswordSuccess();
                LoginPresenter.this.setOpenType("13");
                LoginPresenter.this.setResponseJson(result);
                com.talbetor.LoginPresenter.LoginView view = com.talbetor.LoginPresenter.getView(LoginPresenter.this);
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onFailed(com.talbetor.ApiError error) {
                com.talbetor.SwitchAccountEventLogger.INSTANCE.logResetPasswordFailed(error.getErrorMessage());
                com.talbetor.LoginPresenter.LoginView view = com.talbetor.LoginPresenter.getView(LoginPresenter.this);
                if (view != null) {
                    view.onLoginFailed(error.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(Object obj) {
                handleResult((JSONObject) obj);
            }
        });
    }

    public final void setResponseJson(JSONObject responseJson) {
        this.responseJson = responseJson;
    }

    /**
     * Does nothing until a response is stored. optString gives "" when the data key is missing,
     * and that string goes to parseLoginData together with the current openType.
     */
    public final void handleResponseData() {
        JSONObject json = this.responseJson;
        if (json != null) {
            GsDataManager gsDataManager = GsDataManager.INSTANCE;
            String optString = json.optString("data");
            gsDataManager.parseLoginData(optString, this.openType);
        }
    }

    /**
     * The fields start as empty strings, so a parse before any open type has been assigned passes
     * "" rather than null.
     */
    public LoginPresenter(LoginView view) {
        super(view);
        this.openType = "";
        this.otherAccountName = "";
        this.userOpenId = "";
        this.accessToken = "";
        this.appToken = "";
    }

    public final void registerVisitor() {
        com.talbetor.SwitchAccountEventLogger.INSTANCE.logGuestLoginStart();

        // The request body is an empty map unless pre-registration adds prereg.
        HashMap postMap = new HashMap();
        if (AgreementPrefs.isPreRegistered(SDKImpl.getInstance().getContext())) {
            postMap.put("prereg", "1");
        }
        HttpApi.request("/v1/user/registerVisitor", postMap, new ApiCallback() {
            public void handleResult(JSONObject result) {
                LoginPresenter.this.setOpenType("1");
                LoginPresenter.this.setResponseJson(result);
                com.talbetor.SwitchAccountEventLogger.INSTANCE.logGuestLoginSuccess();
                com.talbetor.LoginPresenter.LoginView view = com.talbetor.LoginPresenter.getView(LoginPresenter.this);
                if (view != null) {
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onFailed(com.talbetor.ApiError error) {
                com.talbetor.SwitchAccountEventLogger.INSTANCE.logGuestLoginFailed(error.getErrorMessage());
                com.talbetor.LoginPresenter.LoginView view = com.talbetor.LoginPresenter.getView(LoginPresenter.this);
                if (view != null) {
                    view.onLoginFailed(error.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(Object obj) {
                handleResult((JSONObject) obj);
            }
        });
    }

    /**
     * The callbacks the presenter makes on its view; each one is called only after the view has
     * been checked for null.
     */
    public interface LoginView {
        void onEmailCodeSent(String email, int codeType);

        void onEmailCodeFailed(String email, int codeType, String message);

        void onLoginSuccess();

        void onLoginFailed(String message);
    }

    /**
     * Parses the data string of the stored response with Gson and returns the uid from its user
     * data. With no stored response, data lacking user data, a null uid, or a parse exception
     * swallowed by the catch, the result is "", so this method never returns null.
     */
    public final String getUid() {
        JSONObject json = this.responseJson;
        String uid = "";
        if (json != null) {
            String parsedUid = "";
            try {
                LoginData loginData = new Gson().fromJson(json.optString("data"), LoginData.class);
                if (loginData != null) {
                    UserData userData = loginData.getUserData();
                    if (userData != null) {
                        parsedUid = userData.getUid();
                    } else {
                        parsedUid = null;
                    }
                } else {
                    parsedUid = null;
                }
            } catch (Exception e) {
            }
            if (parsedUid != null) {
                uid = parsedUid;
            }
        }
        return uid;
    }
}
