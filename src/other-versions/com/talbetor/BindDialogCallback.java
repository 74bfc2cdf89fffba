/*
 * Listener for the guest bind prompt; continuing makes the same SDKImpl call the user-center menu
 * makes directly.
 */
package com.talbetor;

import com.torrora.android.sdk.SDKImpl;

public final class BindDialogCallback implements BindDialog.BindDialogListener {
    BindDialogCallback() {}

    @Override
    public void onBind() {

    }

    @Override
    public void onContinue() {
        SDKImpl.getInstance().VYD(SDKImpl.getInstance().MWY());
    }
}
