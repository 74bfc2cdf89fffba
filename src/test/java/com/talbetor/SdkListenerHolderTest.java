/*
 * Checks the process-wide SdkListenerHolder singleton. Clearing its setters must leave default
 * callbacks or null behind. SwitchAccountEventLogger must pass each login event, with its message,
 * to the trace listener that was set on the holder.
 */
package com.talbetor;

import static org.junit.Assert.*;

import com.torrora.android.sdk.listener.SwitchAccountEventTraceListener.LoginEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkListenerHolderTest {
    /**
     * A shared INSTANCE, so listeners set in one test stay set for later tests in the same JVM
     * unless they are reset.
     */
    private final SdkListenerHolder holder = SdkListenerHolder.INSTANCE;

    @After
    public void reset() {
        // Clears the trace lambda so it does not keep adding to the list from the earlier test.
        holder.setSwitchAccountEventTraceListener(null);
    }

    @Test
    public void unsetListenersFallBackToQuietDefaultsExceptTheOptionalOnes() {
        // Null is passed on purpose: the assertions below show the getters then return default
        // callbacks, not null.
        holder.setSDKCallback(null);
        holder.setHWFirebaseCallback(null);
        holder.setNetworkConnectListener(null);
        // None of these getters return null when nothing was set, so calling their results
        // straight away does not throw.
        holder.getUserBindListener().onResult(1, "ok");
        holder.getBindFailedListener().onFailed(-1, "no");
        holder.getSwitchAccountListener().onSwitchFailure(-3, "same user");
        assertTrue(holder.getSDKCallback() instanceof DefaultSdkCallback);
        assertTrue(holder.getHWFirebaseCallback() instanceof DefaultFirebaseCallback);
        // These two listeners have no default and stay null.
        assertNull(holder.getNetworkConnectListener());
        assertNull(holder.getCheckThirdLoginListener());
    }

    @Test
    public void thirdLoginEventsAreFacebookForType6AndGoogleOtherwise() {
        List<String> seen = new ArrayList<>();
        holder.setSwitchAccountEventTraceListener((event, msg) -> seen.add(event + ":" + msg));
        SwitchAccountEventLogger logger = SwitchAccountEventLogger.INSTANCE;
        // Only "6" selects the FACEBOOK_ events; "8" and "99" both give GOOGLE_ events, so any
        // other type falls to that branch.
        logger.logThirdLoginAuthStart("6");
        logger.logThirdLoginAuthSuccess("8");
        logger.logThirdLoginAuthFailed("6", "denied");
        logger.logThirdLoginAuthFailed("99", "denied");
        logger.logEmailLoginFailed("timeout");
        // The expected ":null" comes from concatenating the message in the lambda above, whether
        // it arrives as null or as the text null.
        logger.logSwitchFailed(null);
        // Failure messages are the prefix, a comma with no space, then the reason, e.g. "third
        // login auth failed,denied".
        assertEquals(List.of(
                LoginEvent.FACEBOOK_LOGIN_VERIFY_START + ":third login auth start",
                LoginEvent.GOOGLE_LOGIN_VERIFY_SUCCESS + ":third login auth success",
                LoginEvent.FACEBOOK_LOGIN_VERIFY_FAILED + ":third login auth failed,denied",
                LoginEvent.GOOGLE_LOGIN_VERIFY_FAILED + ":third login auth failed,denied",
                LoginEvent.EMAIL_LOGIN_END_WITH_FAILED + ":email login failed,timeout",
                LoginEvent.SWITCH_END_WITH_FAILED + ":null"), seen);
    }
}
