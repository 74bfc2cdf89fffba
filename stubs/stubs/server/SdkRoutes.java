/*
 * Part of the account server stand-in (see GameServer): the SDK's start. /v1/sdk/init answers
 * the game's settings (Store.settings) as the init data the SDK reads: productConfig, agreement,
 * thirdPartyList and showLogo. bindInfo(user) gives a user's bindings as the SDK's bindInfo.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class SdkRoutes {
    /** The bindInfo key of each provider's open type. */
    private static final Map<String, String> BIND_KEYS = new LinkedHashMap<>();

    static {
        BIND_KEYS.put("6", "bindFB");
        BIND_KEYS.put("8", "bindGoogle");
        BIND_KEYS.put("9", "bindNaver");
        BIND_KEYS.put("10", "bindTwitter");
        BIND_KEYS.put("11", "bindLine");
        BIND_KEYS.put("14", "bindVK");
        BIND_KEYS.put("16", "signApple");
        BIND_KEYS.put("17", "bindPlay");
        BIND_KEYS.put("21", "bdTapTap");
        BIND_KEYS.put("27", "bdTiktok");
        BIND_KEYS.put("31", "bdKakao");
    }

    private SdkRoutes() {
    }

    static void register(GameServer server) {
        GameSettings settings = server.store.settings;
        server.route("/v1/sdk/init", params -> {
            synchronized (server.store) {
                JSONObject productConfig = new JSONObject()
                        .put("regMailVerify", settings.regMailVerify ? 1 : 0)
                        .put("regInvite", new JSONObject().put("isOpen", settings.regInviteOpen ? 1 : 0))
                        .put("onGoToPUrlData", settings.userCenterUrl)
                        .put("onGoToPUrl", settings.showUserCenterButton ? 1 : 0);
                JSONObject agreement = new JSONObject()
                        .put("showServicesAndPrivacyPolicy", settings.showPolicyAtStart ? 1 : 0)
                        .put("showLoginServicesAndPrivacyPolicy", settings.showPolicyAtLogin ? 1 : 0);
                return new JSONObject()
                        .put("productConfig", productConfig)
                        .put("agreement", agreement)
                        .put("thirdPartyList", new JSONArray(settings.thirdParties))
                        .put("showLogo", settings.showLogo ? 1 : 0);
            }
        });
    }

    /** The user's email and third-party bindings, each as {"isBind": 1, "otherAccountName": name}. */
    static JSONObject bindInfo(Store.User user) throws JSONException {
        JSONObject info = new JSONObject();
        if (!user.email.isEmpty()) {
            info.put("bindEmail", new JSONObject().put("isBind", 1).put("otherAccountName", user.email));
        }
        for (Map.Entry<String, String> binding : user.bindings.entrySet()) {
            String key = BIND_KEYS.get(binding.getKey());
            if (key != null) {
                info.put(key, new JSONObject().put("isBind", 1).put("otherAccountName", binding.getValue()));
            }
        }
        return info;
    }
}
