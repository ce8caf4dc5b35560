/*
 * Plain data holder that the game fills for uploadRoleData. The tests show the role id and level
 * land in AppConfig, the role name reaches the channel's role info, and the upload type sets or
 * clears the channel's role flag.
 */
package weltatra.superniu.android.sdk.open;

/**
 * One role report from the game; upload type 4 is the one the channel gets as true.
 */
public class NiuSuperUpLoadData {
    /**
     * Type 4 sets the channel's role flag, and type 2 clears it.
     */
    private int uploadType;
    private String roleId;
    private String roleName;
    /**
     * The level is an int here, but the helper stores it in AppConfig as text, so 12 becomes "12".
     */
    private int roleLevel;
    private String serverID;
    private String serverName;
    private int restCoinNum;
    private int vipLevel;
    private String guildId;
    private String guildName;
    private String roleCTime;
    /**
     * Power is a long, so values above the int range are kept.
     */
    private long power;

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getRestCoinNum() {
        return restCoinNum;
    }

    public void setRestCoinNum(int restCoinNum) {
        this.restCoinNum = restCoinNum;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGuildId() {
        return guildId;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }
}
