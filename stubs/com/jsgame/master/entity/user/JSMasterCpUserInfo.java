/* Replacement for the JSMaster base SDK, which no registry serves: the game's user and role. */
package com.jsgame.master.entity.user;

public class JSMasterCpUserInfo {
    private String userName;
    private String roleId;
    private String zoneId;

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getRoleId() { return roleId; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public String getZoneId() { return zoneId; }

    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
}
