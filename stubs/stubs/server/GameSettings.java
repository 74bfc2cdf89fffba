/*
 * Part of the account server stand-in (see GameServer): the game's settings as its server keeps
 * them, handed out by /v1/sdk/init (SdkRoutes). A test or a host may change them before init.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GameSettings {
    /** Registration must verify the email with a mail code. */
    public boolean regMailVerify;
    /** Registration asks for a referral code. */
    public boolean regInviteOpen;
    /** The user center's custom web button: its page and whether it shows. */
    public String userCenterUrl = "";
    public boolean showUserCenterButton;
    /** The SDK shows the terms and privacy policy itself, at start or on the login screen. */
    public boolean showPolicyAtStart;
    public boolean showPolicyAtLogin;
    /** Open types of the third-party logins the game offers (Google "8", Facebook "6"). */
    public final List<String> thirdParties = new ArrayList<>(Arrays.asList("8", "6"));
    /** The init-success flag: the SDK shows its logo. */
    public boolean showLogo = true;
}
