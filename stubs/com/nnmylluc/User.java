// Stand-in for the channel SDK (outside code that can't be had here): a plain sign-in and billing
// stand-in that lets the channel helper run.
package com.nnmylluc;

import android.app.Activity;

import com.nnmylluc.entity.GameRoleInfo;
import com.nnmylluc.entity.UserInfo;

import java.util.UUID;

/**
 * Login signs in a new guest, logout signs out; the last role info handed over is kept.
 */
public class User {
    private static User instance;
    private GameRoleInfo gameRoleInfo;
    private boolean roleFlag;

    public static synchronized User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        String uid = UUID.randomUUID().toString();
        UserInfo guest = new UserInfo(uid, UUID.randomUUID().toString(), "guest-" + uid.substring(0, 8));
        Platform.getInstance().getLoginNotifier().onSuccess(guest);
    }

    public void logout(Activity activity) {
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean flag) {
        this.gameRoleInfo = gameRoleInfo;
        this.roleFlag = flag;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean getRoleFlag() {
        return roleFlag;
    }
}
