/*
 * The host's hook for the account-switch screens: the new user on success, a code and message on
 * failure, or a cancel.
 */
package com.torrora.android.sdk.listener;

import com.torrora.android.sdk.bean.QGUserData;

public interface SwitchAccountListener {
    void onSwitchSuccess(QGUserData userData);

    void onSwitchFailure(int code, String message);

    void onSwitchCancelled();
}
