/*
 * Static helpers, nested in AccountUtils, that drive account screens from a host activity. They
 * launch the third-party bind or unbind screen, open or signal the user center, and show a popup
 * menu whose item events lead to the user center, a web page, customer service, or a guest bind
 * prompt. The two user-center helpers require a non-null activity and GsDataManager's logo-visible
 * flag; otherwise they only log a warning.
 */
package com.talbetor;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.activity.ThirdBindV1Activity;
import com.torrora.android.sdk.activity.WebActivity;
import com.torrora.android.sdk.http.bean.UserData;
import com.torrora.android.sdk.user.activity.UserCenterActivity;

public interface AccountActions {
    abstract class AccountUtils {
        /**
         * 绑定或解绑第三方账号
         *
         * @param ac            调起绑定的activity
         * @param isBind        为 true 时解绑，为 false 时绑定
         * @param loginOpenType 绑定/解绑的账号类型
         */
        public static void bindThirdAccount(AccountActions acImpl, Activity ac, boolean isBind, String loginOpenType) {
            GsDataManager.INSTANCE.setResultCode(0);
            Intent intent = new Intent(ac, ThirdBindV1Activity.class);
            // The flag is inverted: isBind true sends "unbind" and false sends "bind", while
            // openType is passed unchanged either way.
            if (!isBind) {
                intent.putExtra("type", "bind");
                intent.putExtra("openType", loginOpenType);
            } else {
                intent.putExtra("type", "unbind");
                intent.putExtra("openType", loginOpenType);
            }
            // The outcome returns to ac's onActivityResult under request code 507, so that handler
            // must check for this code.
            ac.startActivityForResult(intent, 507);
        }


        /**
         * 发送 UserCenterActivity 事件，前置依赖：初始化成功
         *
         * @param act 调起的activity
         * @see com.torrora.android.sdk.user.activity.UserCenterActivity
         */
        public static void postUserCenterEvent(AccountActions acImpl, Activity act) {
            // The activity is only checked here and is not passed on; the helper just posts an
            // event to the default EventBus for a subscriber to act on.
            if (act != null && GsDataManager.INSTANCE.isLogoVisible()) {
                EventBus.getDefault().post(new UserCenterActivity.Z99());
            } else {
                Log.w("GSILoginManager", "call userCenter fail: init not success");
            }
        }


        /**
         * 直接打开 UserCenterActivity
         *
         * @param act 调起的activity
         */
        public static void openUserCenter(AccountActions acImpl, Activity act) {
            // Same guard as postUserCenterEvent, but this helper acts on the activity directly
            // instead of going through the event bus.
            if (act != null && GsDataManager.INSTANCE.isLogoVisible()) {
                UserCenterActivity.RFS.J2A(act);
                SDKImpl.getInstance().YUG(act);
            } else {
                Log.w("GSILoginManager", "call userCenter fail: init not success");
            }
        }

        /**
         * 显示用户中心菜单
         *
         * @param activity 调起的activity
         */
        public static void showUserCenterMenu(AccountActions acImpl, Activity activity) {
            // When the menu flag is off, nothing is shown and nothing is logged.
            if (ConfigHolder.getInstance().menuEnabled) {
                PopupManager.INSTANCE.show(new ViewEventListener() {
                    @Override
                    public void onViewEvent(View views, short event) {
                        // Events 1 to 4 each pick one action; any other event value does nothing.
                        if (event == 1) {
                            // Uses the activity SDKImpl returns at click time, not the activity
                            // passed to this helper.
                            QuickGameManager.getInstance().enterUserCenter(SDKImpl.getInstance().MWY());
                        } else if (event == 2) {
                            // Facebook community link
                            Activity a = SDKImpl.getInstance().MWY();
                            WebActivity.start(a, "", SDKImpl.VYD);
                        } else if (event == 3) {
                            // service
                            CallbackHolder.INSTANCE.getCallback().onCustomerServiceClicked();
                        } else if (event == 4) {
                            GsDataManager gsDataManager = GsDataManager.INSTANCE;
                            // Null user data skips the guest check and falls straight through to
                            // the final call.
                            if (gsDataManager.getUserData() != null) {
                                UserData userData = gsDataManager.getUserData();
                                // 游客且配置了绑定提示时，先弹出绑定对话框
                                if (userData.isGuest() && gsDataManager.getInitData().getProductConfig().getGuestShowBind()) {
                                    BindDialog bindDialog = new BindDialog(SDKImpl.getInstance().MWY(), true, new BindDialogCallback());
                                    bindDialog.show();
                                    // Returning here skips the call below;
                                    // BindDialogCallback.onContinue makes that same call if the
                                    // user continues past the dialog.
                                    return;
                                }
                            }
                            SDKImpl.getInstance().VYD(SDKImpl.getInstance().MWY());
                        }
                    }
                });
            }
        }
    }

}
