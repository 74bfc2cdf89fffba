/*
 * Receives provider login outcomes for ThirdBindV2Activity and turns them into a bind request or a
 * finished activity. Success shows loading and hands the returned credentials to the activity's
 * ThirdBindPresenter. Failure and cancel optionally toast and then finish through the activity's
 * static accessors.
 */
package com.torrora.android.sdk.user.activity;

import com.torrora.android.sdk.R;
import com.sdkcore.internal.LoginListener;
import com.sdk.core.ThirdBindPresenter;
import com.talbetor.ToastHelper;

/**
 * 处理三方登录回调并发起绑定的类
 */
public final class ThirdBindCallback extends LoginListener {
    /**
     * The callback holds the activity for its lifetime, because every outcome acts on it.
     */
    private final ThirdBindV2Activity activity;

    /**
     * @param activity 当前的activity
     */
    ThirdBindCallback(ThirdBindV2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoginStart() {}

    @Override
    public void onLoginSuccess(String uid, String userName, String accessToken, String appToken, String openType) {
        // bindAccount receives openType third, before the tokens, so the argument order differs
        // from this method's.
        activity.showLoading();
        ((ThirdBindPresenter) ThirdBindV2Activity.presenterOf(activity)).bindAccount(uid, userName, openType, accessToken, appToken);
    }

    @Override
    public void onLoginFailed(String openType, String message) {
        if (ThirdBindV2Activity.isShowToast(activity)) {
            ToastHelper.INSTANCE.show(
                    activity,
                    activity.getString(R.string.gs_user_toast_bind_failed) + " " + message
            );
        }
        // Failure reports -4 with the provider's message, for example "bind failed timeout" shown
        // in the toast.
        ThirdBindV2Activity.finishBind(activity, -4, message);
    }

    @Override
    public void onLoginCancel(String openType) {
        if (ThirdBindV2Activity.isShowToast(activity)) {
            ToastHelper.INSTANCE.show(
                    activity,
                    activity.getString(R.string.gs_user_toast_bind_cancel)
            );
        }
        // Cancel always reports -1 with the fixed message "user cancel".
        ThirdBindV2Activity.finishBind(activity, -1, "user cancel");
    }
}
