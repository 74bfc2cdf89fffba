/*
 * The policy flags of the init data: whether the SDK shows the terms of service and privacy
 * policy itself (at start, or on the login screen); when either is on, the register screen's own
 * agreement box is hidden.
 */
package com.torrora.android.sdk.http.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public final class Agreement {
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("showServicesAndPrivacyPolicy")
    private boolean showServicesAndPrivacyPolicy;
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("showLoginServicesAndPrivacyPolicy")
    private boolean showLoginServicesAndPrivacyPolicy;

    public boolean showServicesAndPrivacyPolicy() {
        return showServicesAndPrivacyPolicy;
    }

    public boolean showLoginServicesAndPrivacyPolicy() {
        return showLoginServicesAndPrivacyPolicy;
    }
}
