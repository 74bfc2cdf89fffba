/*
 * The host's hook for the network state: told whether the device is connected.
 */
package com.torrora.android.sdk.listener;

public interface NetworkConnectListener {
    void onNetworkConnect(boolean connected);
}
