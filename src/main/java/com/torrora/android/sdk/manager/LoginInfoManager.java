/*
 * Keeps login history records as one JSON array in shared preferences (file "gs_common_prefs", key
 * "thirdLoginInfoV2"). Every operation rereads the whole array through getLoginInfoList and copies
 * it into a mutable list. Changes are made to that copy and written back in full through
 * saveLoginInfoList, so there is no in-memory cache and each call sees the latest stored state.
 * All calls need the context from SDKImpl's instance. saveThirdBindInfo is separate: it keeps a
 * single bind record under its own key.
 */
package com.torrora.android.sdk.manager;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.bean.HistoryUserInfo;
import com.torrora.android.sdk.innerbean.HistoryLoginInfo;
import com.torrora.android.sdk.utils.log.QGLog;
import com.sdkcore.internal.EventReporter;
import com.gamesdk.internal.SharedPrefsUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class LoginInfoManager {
    /**
     * Holds no fields; all state lives in preferences, so this instance can be shared freely.
     */
    public static final LoginInfoManager INSTANCE = new LoginInfoManager();

    /**
     * Builds the log text for each saved record from only uid, openType and thirdUserName; tokens
     * and userName are left out of the log line.
     */
    private static final CharSequence formatSavedInfo(HistoryLoginInfo historyLoginInfo) {
        Intrinsics.checkNotNullParameter(historyLoginInfo, "it");
        return "{uid=" + historyLoginInfo.getUid() + ", openType=" + historyLoginInfo.getOpenType() + ", thirdUserName=" + historyLoginInfo.getThirdUserName() + "}";
    }

    /**
     * Replaces the stored array with the whole given list, keeping its order. Callers must pass
     * the complete list, not just the changed entries.
     */
    private final void saveLoginInfoList(List<HistoryLoginInfo> list) {
        String json = new Gson().toJson(list);
        StringBuilder sb = new StringBuilder("save: ");
        QGLog.d("GSLoginInfoManager", sb.append(CollectionsKt.joinToString(list, ", ", "[", "]", -1, "...", info -> formatSavedInfo((HistoryLoginInfo) info))).toString());
        Context context = SDKImpl.Companion.getInstance().getContext();
        Intrinsics.checkNotNull(json);
        SharedPrefsUtil.put(context, "gs_common_prefs", "thirdLoginInfoV2", json);
    }

    private static final CharSequence formatLoadedInfo(HistoryLoginInfo historyLoginInfo) {
        Intrinsics.checkNotNullParameter(historyLoginInfo, "it");
        return "{uid=" + historyLoginInfo.getUid() + ", openType=" + historyLoginInfo.getOpenType() + ", thirdUserName=" + historyLoginInfo.getThirdUserName() + "}";
    }

    /**
     * Turns stored records into HistoryUserInfo for display. A null userName becomes an empty
     * string. loginTime, taken as epoch milliseconds, is formatted as yyyy.MM.dd in the default
     * locale, or left empty when absent.
     */
    public final List<HistoryUserInfo> getHistoryUserInfoList() {
        Context context = SDKImpl.Companion.getInstance().getContext();
        // The "[]" default makes a missing key parse to an empty list rather than failing.
        String json = SharedPrefsUtil.getString(context, "gs_common_prefs", "thirdLoginInfoV2", "[]");
        Type type = new HistoryLoginInfoListType().getType();
        List<HistoryLoginInfo> list = new Gson().fromJson(json, type);
        // A null parse result is returned as an empty list, so callers of this method never see
        // null.
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        // i is the element's position, needed below to decide which entry is marked isRecent.
        int i = 0;
        for (HistoryLoginInfo historyLoginInfo : list) {
            int nextIndex = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            HistoryUserInfo historyUserInfo = new HistoryUserInfo();
            historyUserInfo.uid = historyLoginInfo.getUid();
            String userName = historyLoginInfo.getUserName();
            if (userName == null) {
                userName = "";
            }
            historyUserInfo.userName = userName;
            historyUserInfo.openType = historyLoginInfo.getOpenType();
            Number loginTime = historyLoginInfo.getLoginTime();
            String loginTimeText = "";
            if (loginTime != null) {
                String format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(loginTime.longValue()));
                if (format != null) {
                    loginTimeText = format;
                }
            }
            historyUserInfo.loginTime = loginTimeText;
            // New entries are appended, so the last one is the most recent login
            historyUserInfo.isRecent = i == CollectionsKt.getLastIndex(list);
            arrayList.add(historyUserInfo);
            i = nextIndex;
        }
        return arrayList;
    }

    private LoginInfoManager() {
    }

    /**
     * Removes only the first record whose uid matches, whatever its open type; other records with
     * the same uid stay. When nothing matches, only a log line is written and preferences are left
     * untouched.
     */
    public final void removeLoginInfo(String uid) {
        List list;
        Intrinsics.checkNotNullParameter(uid, "uid");
        QGLog.d("GSLoginInfoManager", "removeLoginInfo: " + uid);
        List<HistoryLoginInfo> loginInfoList = getLoginInfoList();
        // A null stored list is treated as empty, so the search below simply finds nothing.
        if (loginInfoList == null || (list = CollectionsKt.toMutableList(loginInfoList)) == null) {
            list = new ArrayList();
        }
        Iterator it = list.iterator();
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                if (Intrinsics.areEqual(((HistoryLoginInfo) it.next()).getUid(), uid)) {
                    break;
                }
                i++;
            } else {
                // -1 means no match and is checked below before any removal.
                i = -1;
                break;
            }
        }
        if (i != -1) {
            list.remove(i);
            saveLoginInfoList(list);
            return;
        }
        Log.d("GSLoginInfoManager", "not found login info for " + uid);
    }

    /**
     * Writes one JSON object under "bindThirdInfo", replacing any earlier bind record; the history
     * list is not touched.
     */
    public final void saveThirdBindInfo(String userOpenId, String otherAccountName, String openType, String accessToken, String appToken) {
        try {
            Intrinsics.checkNotNullParameter(openType, "openType");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("openType", openType);
            jSONObject.put("userOpenId", userOpenId);
            jSONObject.put("otherAccountName", otherAccountName);
            jSONObject.put("accessToken", accessToken);
            jSONObject.put("appToken", appToken);
            QGLog.d("GSLoginInfoManager", "saveThirdBindInfo: openType=" + openType + ", userOpenId=" + userOpenId);
            Context context = SDKImpl.Companion.getInstance().getContext();
            String json = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            SharedPrefsUtil.put(context, "gs_common_prefs", "bindThirdInfo", json);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Removes the first record matching both uid and openType and saves the list. If openType is
     * "43" and the removed record has a thirdUserName, an event carrying that name as credentialId
     * is then reported. The event is sent only after the save.
     */
    public final void removeLoginInfo(String uid, String openType) {
        List list;
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(openType, "openType");
        QGLog.d("GSLoginInfoManager", "removeLoginInfo: uid=" + uid + ", openType=" + openType);
        List<HistoryLoginInfo> loginInfoList = getLoginInfoList();
        if (loginInfoList == null || (list = CollectionsKt.toMutableList(loginInfoList)) == null) {
            list = new ArrayList();
        }
        Iterator it = list.iterator();
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                HistoryLoginInfo historyLoginInfo = (HistoryLoginInfo) it.next();
                if (Intrinsics.areEqual(historyLoginInfo.getUid(), uid) && Intrinsics.areEqual(historyLoginInfo.getOpenType(), openType)) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        if (i != -1) {
            // The removed record is kept so its thirdUserName can still be read after the list is
            // saved.
            HistoryLoginInfo removed = (HistoryLoginInfo) list.remove(i);
            saveLoginInfoList(list);
            if (Intrinsics.areEqual("43", openType) && removed.getThirdUserName() != null) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("unbindSuccess", true);
                linkedHashMap.put("openType", "43");
                linkedHashMap.put("credentialId", removed.getThirdUserName());
                EventReporter.INSTANCE.post(linkedHashMap);
                return;
            }
            return;
        }
        Log.d("GSLoginInfoManager", "not found login info for uid=" + uid + ", openType=" + openType);
    }

    /**
     * May return null when the stored text parses to null; every caller in this class checks for
     * that. A null list is logged as "[]".
     */
    public final List<HistoryLoginInfo> getLoginInfoList() {
        Context context = SDKImpl.Companion.getInstance().getContext();
        String str = "[]";
        List<HistoryLoginInfo> list = new Gson().fromJson(SharedPrefsUtil.getString(context, "gs_common_prefs", "thirdLoginInfoV2", "[]"), new HistoryLoginInfoListType().getType());
        StringBuilder sb = new StringBuilder("get: ");
        if (list != null) {
            String joined = CollectionsKt.joinToString(list, ", ", "[", "]", -1, "...", info -> formatLoadedInfo((HistoryLoginInfo) info));
            if (joined != null) {
                str = joined;
            }
        }
        QGLog.d("GSLoginInfoManager", sb.append(str).toString());
        return list;
    }

    /**
     * Upserts one record stamped with the current time. An existing record with the same uid and
     * openType is removed first, then the new one is appended. This keeps the pair unique and the
     * list ordered by last save. Example: stored [A(uid 1, g), B(uid 2, f)]; saving uid 1 with g
     * gives [B, A'].
     */
    public final void saveLoginInfo(String uid, String userName, String openType, String thirdUserId, String thirdUserName, String thirdAccessToken, String authToken) {
        List list;
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(openType, "openType");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        HistoryLoginInfo historyLoginInfo = new HistoryLoginInfo(uid, userName, authToken, openType, Long.valueOf(System.currentTimeMillis()), thirdUserId, thirdAccessToken, thirdUserName);
        List<HistoryLoginInfo> loginInfoList = getLoginInfoList();
        if (loginInfoList == null || (list = CollectionsKt.toMutableList(loginInfoList)) == null) {
            list = new ArrayList();
        }
        Iterator it = list.iterator();
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                HistoryLoginInfo existing = (HistoryLoginInfo) it.next();
                if (Intrinsics.areEqual(existing.getUid(), historyLoginInfo.getUid()) && Intrinsics.areEqual(existing.getOpenType(), historyLoginInfo.getOpenType())) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        if (i != -1) {
            list.remove(i);
        }
        list.add(historyLoginInfo);
        saveLoginInfoList(list);
    }

    /**
     * Returns the first record matching both uid and openType, or null when none matches or
     * nothing is stored.
     */
    public final HistoryLoginInfo findLoginInfo(String uid, String openType) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(openType, "openType");
        List<HistoryLoginInfo> loginInfoList = getLoginInfoList();
        if (loginInfoList == null) {
            return null;
        }
        for (Object next : loginInfoList) {
            HistoryLoginInfo historyLoginInfo = (HistoryLoginInfo) next;
            if (Intrinsics.areEqual(historyLoginInfo.getUid(), uid) && Intrinsics.areEqual(historyLoginInfo.getOpenType(), openType)) {
                return historyLoginInfo;
            }
        }
        return null;
    }

    /**
     * Matches on uid only. Since saves append, this returns the earliest-saved record among that
     * uid's open types.
     */
    public final HistoryLoginInfo findLoginInfo(String uid) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        List<HistoryLoginInfo> loginInfoList = getLoginInfoList();
        if (loginInfoList == null) {
            return null;
        }
        for (Object next : loginInfoList) {
            if (Intrinsics.areEqual(((HistoryLoginInfo) next).getUid(), uid)) {
                return (HistoryLoginInfo) next;
            }
        }
        return null;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased, so this cast never fails at run time and the throwable
        // propagates as is. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
