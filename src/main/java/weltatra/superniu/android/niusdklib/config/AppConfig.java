/*
 * Process-wide store of session state: the channel user and its age check, the last role sent by
 * the game, and the two privacy flags. The helper writes these values and SdkDataManager reads
 * them when it builds reports. clearUserInfo wipes only the user part, so a later role report
 * still carries the old role.
 */
package weltatra.superniu.android.niusdklib.config;

/**
 * The signed-in user, the last uploaded role and the privacy choice, shared by the SDK's parts.
 */
public class AppConfig {
    /**
     * The instance is created on the first getInstance call and kept for the life of the process.
     */
    private static AppConfig instance;

    private String uid;
    private String token;
    private String userName;
    private boolean realName;
    /**
     * Age and real-name are filled at login from the channel's answer, for example age 15 with
     * realName false, and are reset to 0 and false by clearUserInfo.
     */
    private int age;

    private String roleId;
    private String roleName;
    /**
     * The level is kept as text, so the game's int level 12 is stored as "12".
     */
    private String roleLevel;
    private String serverId;
    private String serverName;

    private boolean privacyAgreed;
    /**
     * updatePrivacyFlags sets both flags to the same value.
     */
    private boolean privacyConfirmed;

    /**
     * The method is synchronized so that two threads asking at once get one instance; the fields
     * themselves are read and written without locking.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Forgets the signed-in user; the role and privacy values stay.
     */
    public static void clearUserInfo() {
        AppConfig config = getInstance();
        config.uid = null;
        config.token = null;
        config.userName = null;
        config.realName = false;
        config.age = 0;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    public boolean isPrivacyConfirmed() {
        return privacyConfirmed;
    }

    public void setPrivacyConfirmed(boolean privacyConfirmed) {
        this.privacyConfirmed = privacyConfirmed;
    }
}
