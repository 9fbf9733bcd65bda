/* Replacement for the JSMaster base SDK, which no registry serves: the role facts that a game reports. */
package com.jsgame.master.entity.user;

public class JSMasterPlatformSubUserInfo extends JSMasterCpUserInfo {
    private String zoneName;
    private String roleName;
    private long roleCTime;
    private String gameLevel;

    public String getZoneName() { return zoneName; }

    public void setZoneName(String zoneName) { this.zoneName = zoneName; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public long getRoleCTime() { return roleCTime; }

    public void setRoleCTime(long roleCTime) { this.roleCTime = roleCTime; }

    public String getGameLevel() { return gameLevel; }

    public void setGameLevel(String gameLevel) { this.gameLevel = gameLevel; }
}
