package com.gamesdk.internal;

import com.talbetor.GsDataManager;

/**
 * Ends what is left of a session after GsDataManager.clear: the auth token, which clear keeps, so
 * that no request made before the next login carries the old user's token.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public final void reset() {
        GsDataManager.INSTANCE.setAuthToken(null);
    }
}
