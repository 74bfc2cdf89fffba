/*
 * Single callback that delivers an unread task count as an int.
 */
package com.torrora.android.sdk.listener;

public interface AIHelpUnreadTaskCountListener {

    /**
     * 工单列表接口查询完毕后回调
     */
    void onUnreadTaskCountArrived(int count);
}
