package com.torrora.android.sdk.manager;

import com.google.gson.reflect.TypeToken;
import com.torrora.android.sdk.innerbean.HistoryLoginInfo;

import java.util.List;

/**
 * The stored login history's type, List&lt;HistoryLoginInfo&gt;, for Gson.
 */
final class HistoryLoginInfoListType extends TypeToken<List<HistoryLoginInfo>> {
}
