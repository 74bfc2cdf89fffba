/*
 * The "data" of the server's init answer (/v1/sdk/init): the product config, the policy flags,
 * the open types of the third-party logins the game offers, and the init-success flag that also
 * shows the logo. SDKImpl.init stores it in GsDataManager.
 */
package com.torrora.android.sdk.http.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.talbetor.GsDataManager;

import java.util.ArrayList;
import java.util.List;

public final class InitData {
    public static final Companion Companion = new Companion();

    @SerializedName("productConfig")
    private ProductConfig productConfig = new ProductConfig();
    @SerializedName("agreement")
    private Agreement agreement = new Agreement();
    /** Open types ("8" Google, "6" Facebook, "33" Epic, ...) of the logins offered. */
    @SerializedName("thirdPartyList")
    private List<String> thirdPartyList = new ArrayList<>();
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("showLogo")
    private boolean showLogo;

    public ProductConfig getProductConfig() {
        return productConfig;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    public List<String> getThirdPartyList() {
        return thirdPartyList;
    }

    public boolean getShowLogo() {
        return showLogo;
    }

    /** Which providers' logins the current init data offers. */
    public static final class Companion {
        private Companion() {
        }

        /** Google ("8") is in the third-party list that init stored. */
        public final boolean getShowGoogleLogin() {
            return offers("8");
        }

        /** Epic ("33") is in the third-party list that init stored. */
        public final boolean getShowEpicLogin() {
            return offers("33");
        }

        private static boolean offers(String openType) {
            List list = GsDataManager.INSTANCE.getThirdPartyList();
            return list != null && list.contains(openType);
        }
    }
}
