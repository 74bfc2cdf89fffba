/*
 * The host game's role (character) that a payment is made for, kept by GsDataManager and PayBase;
 * its order carries the role's id and server.
 */
package com.torrora.android.sdk.bean;

public final class QGRoleInfo {
    private String roleId;
    private String serverId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
