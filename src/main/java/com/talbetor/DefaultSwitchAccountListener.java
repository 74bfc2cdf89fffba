/*
 * Fallback account-switch listener whose success, failure and cancel handlers do nothing;
 * SdkListenerHolder returns a new one whenever no listener is set.
 */
package com.talbetor;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.listener.SwitchAccountListener;

public final class DefaultSwitchAccountListener implements SwitchAccountListener {
    /**
     * The constructor is package-private, so instances are made only inside com.talbetor.
     */
    DefaultSwitchAccountListener() {
    }

    @Override // com.torrora.android.sdk.listener.SwitchAccountListener
    public void onSwitchSuccess(QGUserData userData) {
    }

    @Override // com.torrora.android.sdk.listener.SwitchAccountListener
    public void onSwitchFailure(int code, String message) {
    }

    @Override // com.torrora.android.sdk.listener.SwitchAccountListener
    public void onSwitchCancelled() {
    }
}
