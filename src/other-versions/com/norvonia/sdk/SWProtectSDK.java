/*
 * Static front for a single LadderClient created at class load, plus an Engine created on first
 * use. One of Init, InitEx or InitSDK is meant to run first. Each starts the engine and sets the
 * shared initialized flag, so later calls to any of the three do nothing and return 0 or false.
 * Every other method forwards to the ladder while holding the class lock, so these calls never
 * overlap. Some of them turn integer status codes into a boolean or a 0/1 value.
 */
package com.norvonia.sdk;

import com.norvonia.sdk.Ladder.LadderClient;
import com.norvonia.sdk.engine.DefaultEngine;
import com.norvonia.sdk.engine.Engine;

public class SWProtectSDK {
    private static boolean enabled = true;
    /**
     * Created lazily by getEngine the first time an Init method runs.
     */
    private static volatile Engine engine = null;
    /**
     * Shared by all three Init methods, so only the first call of any of them starts the engine
     * and ladder.
     */
    private static boolean initialized = false;
    private static LadderClient ladder = null;

    static {
        ladder = new LadderClient();
    }

    /**
     * Returns the engine's start result on the first call only. Later calls return 0.
     */
    public static int Init(String rnd) {
        int res = 0;
        if (!initialized) {
            res = getEngine().start();
            initialized = true;
        }
        return res;
    }

    public static void InitEx() {
        if (!initialized) {
            getEngine().start();
            ladder.initEx("");
            initialized = true;
        }
    }

    /**
     * True only when this is the first Init call and initSdk returns 1. The flag is set even when
     * initSdk fails, so a later call returns false without retrying.
     */
    public static boolean InitSDK(String appId) {
        boolean result = false;
        if (!initialized) {
            getEngine().start();
            if (ladder.initSdk(appId) == 1) {
                result = true;
            }
            initialized = true;
        }
        return result;
    }

    private static Engine getEngine() {
        if (engine == null) {
            engine = new DefaultEngine();
        }
        return engine;
    }

    /**
     * A status of 1 maps to true, and any other value maps to false.
     */
    public static boolean eventTrack(String data) {
        boolean success;
        synchronized (SWProtectSDK.class) {
            if (ladder.trackEvent(data) == 1) {
                success = true;
            } else {
                success = false;
            }
        }
        return success;
    }

    /**
     * getCookie, getSign and getUltraSign all go through ladder.query and differ only in the
     * selector passed: 1, 101 and 102.
     */
    public static String getCookie(String param) {
        String result;
        synchronized (SWProtectSDK.class) {
            result = ladder.query(param, 1);
        }
        return result;
    }

    public static String getFingerprintToken(String userId, String roleId) {
        String result;
        synchronized (SWProtectSDK.class) {
            result = ladder.getFingerprintToken(userId, roleId);
        }
        return result;
    }

    /**
     * Any positive ladder result becomes 1, and zero or a negative result becomes 0.
     */
    public static int getSEResult() {
        int result;
        synchronized (SWProtectSDK.class) {
            if (ladder.getSeResult() > 0) {
                result = 1;
            } else {
                result = 0;
            }
        }
        return result;
    }

    public static String getSecInfo() {
        String result;
        synchronized (SWProtectSDK.class) {
            result = ladder.getSecInfo();
        }
        return result;
    }

    public static String getSign(String data) {
        String result;
        synchronized (SWProtectSDK.class) {
            result = ladder.query(data, 101);
        }
        return result;
    }

    public static String getTransferStringData() {
        String result;
        synchronized (SWProtectSDK.class) {
            result = ladder.getTransferStringData();
        }
        return result;
    }

    public static String getUltraSign(String data) {
        String result;
        synchronized (SWProtectSDK.class) {
            result = ladder.query(data, 102);
        }
        return result;
    }

    public static int logOut() {
        int result;
        synchronized (SWProtectSDK.class) {
            result = ladder.logOut();
        }
        return result;
    }

    public static int setGameInfo(String gameInfo) {
        int result;
        synchronized (SWProtectSDK.class) {
            result = ladder.setGameInfo(gameInfo);
        }
        return result;
    }

    public static String setGuardId(int guardId) {
        String result;
        synchronized (SWProtectSDK.class) {
            result = ladder.setGuardId(guardId);
        }
        return result;
    }

    public static int setUserInfo(String account, String role, String server) {
        int result;
        synchronized (SWProtectSDK.class) {
            // The short form passes "" as the fourth argument. setUserInfoEx forwards all of its
            // arguments instead.
            result = ladder.setUserInfo(account, role, server, "");
        }
        return result;
    }

    public static int setUserInfoEx(String account, String role, String server, String gameId, String channel, String extra) {
        int result;
        synchronized (SWProtectSDK.class) {
            result = ladder.setUserInfoEx(account, role, server, gameId, channel, extra);
        }
        return result;
    }
}
