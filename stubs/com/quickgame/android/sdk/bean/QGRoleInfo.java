/* Stand-in for QuickGame's SDK, which can't be had here (see README): not the real library. */
package com.quickgame.android.sdk.bean;

public class QGRoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "QGRoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverName=" + serverName + "}";
    }
}
