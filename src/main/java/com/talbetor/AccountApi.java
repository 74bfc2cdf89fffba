package com.talbetor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The account server's calls that the account screens make, each answered through ApiCallback on
 * the main thread.
 */
public final class AccountApi {
    public static final AccountApi INSTANCE = new AccountApi();

    private AccountApi() {
    }
}
