// Stand-in for the channel SDK (outside code that can't be had here): a plain sign-in and billing
// stand-in that lets the channel helper run.
package com.nnmylluc;

import com.nnmylluc.notifier.ExitNotifier;
import com.nnmylluc.notifier.InitNotifier;
import com.nnmylluc.notifier.LoginNotifier;
import com.nnmylluc.notifier.LogoutNotifier;
import com.nnmylluc.notifier.PayNotifier;
import com.nnmylluc.notifier.SwitchAccountNotifier;

/**
 * Keeps the notifiers the game sets, which the other parts call back; the getters let a test play
 * the channel.
 */
public class Platform {
    private static Platform instance;
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;
    private boolean showExitDialog;

    public static synchronized Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    public void setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public void setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = switchAccountNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public void setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public void setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    /**
     * Whether the channel shows an exit dialog of its own; off unless set.
     */
    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    public void setShowExitDialog(boolean showExitDialog) {
        this.showExitDialog = showExitDialog;
    }
}
