package com.talbetor;

import com.gamesdk.internal.SharedPrefsUtil;
import com.torrora.android.sdk.SDKImpl;

/**
 * Keeps the open type of the last login in the SDK's common preferences.
 */
public final class AccountStorage {
    public static final AccountStorage INSTANCE = new AccountStorage();

    private AccountStorage() {
    }

    public final void saveOpenType(String openType) {
        SharedPrefsUtil.put(SDKImpl.getInstance().getContext(), "gs_common_prefs", "lastOpenType", openType);
    }
}
