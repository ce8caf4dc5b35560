/*
 * Bridges a channel SDK to the NiuSuper interface: it registers channel callbacks, forwards
 * Activity lifecycle events and turns login, account switch, logout, pay and exit results into
 * status codes for the static listener. Init is a handshake where the channel's init callback and
 * initialize each set a flag, and whichever comes second calls markDataReady, which starts
 * SdkDataManager and replays an early login. Account and role data go into the AppConfig singleton
 * and are uploaded on the main thread, while the last role is kept in gameRoleInfo for payments.
 * Most methods cast their Context to Activity, so callers must pass an Activity.
 */
package weltatra.superniu.android.sdk.util.channelhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nnmylluc.BaseCallBack;
import com.nnmylluc.Extend;
import com.nnmylluc.Payment;
import com.nnmylluc.Platform;
import com.nnmylluc.Sdk;
import com.nnmylluc.User;
import com.nnmylluc.entity.GameRoleInfo;
import com.nnmylluc.entity.OrderInfo;
import com.nnmylluc.entity.UserInfo;
import com.nnmylluc.notifier.ExitNotifier;
import com.nnmylluc.notifier.InitNotifier;
import com.nnmylluc.notifier.LoginNotifier;
import com.nnmylluc.notifier.LogoutNotifier;
import com.nnmylluc.notifier.PayNotifier;
import com.nnmylluc.notifier.SwitchAccountNotifier;

import weltatra.superniu.android.niusdklib.config.AppConfig;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.Logger;
import weltatra.superniu.android.sdk.data.SdkDataManager;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKAuthListener;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

import org.json.JSONException;
import org.json.JSONObject;

public class NiuSuperSDKHelper {
    public static String logTag = "NiuSuperSDKHelper";
    private static NiuSuperSDKHelper instance;
    /**
     * Static, so getAppId returns the value passed to the latest initialize call, and zero before
     * any call.
     */
    private static int appId;
    /**
     * Set only by markDataReady; while it is false login2 records the request but does not open
     * the channel login.
     */
    private boolean dataInited = false;
    /**
     * Remembers a login call made before data was ready so markDataReady can replay it; cleared by
     * onLogout so a logged-out user is not logged in again.
     */
    private boolean loginRequested = false;
    /**
     * platformInited is set by the channel's init success callback and initRequested by
     * initialize; markDataReady runs once both are true, triggered by whichever side sets its flag
     * last.
     */
    private boolean platformInited = false;
    private boolean initRequested = false;
    /**
     * Last role built by uploadRoleData; startPay refuses to pay while it is null, so a role must
     * be uploaded before any payment.
     */
    GameRoleInfo gameRoleInfo = null;
    private boolean pendingFlag = false;
    /**
     * Static and shared; set by initialize or setListener, and notifyFinish dereferences it, so it
     * must be set before any result is reported.
     */
    public static NiuSuperSDKListener listener;

    /**
     * Lazily creates the single helper; NiuSuperSDKHelperProvider returns this same instance.
     */
    public static NiuSuperSDKHelper getInstance() {
        if (instance == null) {
            instance = new NiuSuperSDKHelper();
        }
        return instance;
    }

    /**
     * Every result the helper reports goes through here: the message is stored under the key
     * supersdkmsg and handed to the listener with the status code.
     */
    private void notifyFinish(int statusCode, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("supersdkmsg", msg);
        listener.finishProcess(statusCode, bundle);
    }

    private void startPay(Context mContext, NiuSuperPayParams params) {
        // Divides the pay amount by 100 and scales it by the goods multiple, e.g. amount 600 with
        // multiple 2 gives 12; the same value is used as both amount and price.
        double payPrice = (params.getPayAmount() / 100) * params.getGoodMultiple();
        if (this.gameRoleInfo != null) {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(params.getNiuOrderId());
            orderInfo.setGoodsName(params.getCurrencyName());
            // The count is scaled by the same multiple, e.g. count 10 with multiple 2 orders 20.
            orderInfo.setCount(params.getGoodCount() * params.getGoodMultiple());
            orderInfo.setAmount(payPrice);
            orderInfo.setPrice(payPrice);
            orderInfo.setGoodsID(params.getGoodCode());
            orderInfo.setGoodsDesc(params.getOrderDesc());
            orderInfo.setExtrasParams(params.getPayExpandData());
            // The outcome arrives later through the PayNotifier registered in registerNotifiers,
            // not as a return value.
            Payment.getInstance().pay((Activity) mContext, orderInfo, this.gameRoleInfo);
            return;
        }
        // Without a role the order is dropped and only a toast is shown; the listener is not
        // notified.
        AppHelper.showToastIfAllowed("没有角色信息,支付失败");
    }

    /**
     * Installs one notifier per channel event on the Platform singleton; init calls this before
     * initializing the channel SDK, and every callback keeps the Context passed to init.
     */
    private void registerNotifiers(final Context mContext) {
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onFailed(String s, String s1) {
                // The two channel error parts are joined without a separator and reported as an
                // init failure.
                NiuSuperSDKHelper.this.onInitFailed(s + s1);
            }

            @Override
            public void onSuccess() {
                // Records channel readiness; if initialize has not run yet, it calls markDataReady
                // itself when it does.
                NiuSuperSDKHelper.this.platformInited = true;
                if (NiuSuperSDKHelper.this.initRequested) {
                    NiuSuperSDKHelper.this.markDataReady(mContext);
                }
            }
        });
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onCancel() {
                // A cancelled login only shows a toast; the listener is not notified.
                Toast.makeText(mContext, "登录取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String s, String s1) {
                NiuSuperSDKHelper.this.notifyFinish(66173009, s + s1);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Type 1 marks a fresh login; the switch-account path passes 2.
                NiuSuperSDKHelper.this.processLogin(mContext, 1, userInfo);
            }
        });
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            // Logout failures are ignored; success clears local user data and reports logout
            // through onLogout.
            @Override
            public void onFailed(String s, String s1) {
            }

            @Override
            public void onSuccess() {
                NiuSuperSDKHelper.this.onLogout();
            }
        });
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String s, String s1) {
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Clears the old account and reports logout before the new account is processed as
                // a switch.
                NiuSuperSDKHelper.this.onLogout();
                NiuSuperSDKHelper.this.processLogin(mContext, 2, userInfo);
            }
        });
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onCancel(String s) {
                NiuSuperSDKHelper.this.onPayError("支付取消：" + s);
            }

            @Override
            public void onFailed(String orderId, String code, String message) {
                NiuSuperSDKHelper.this.onPayError("支付失败：" + code + "-" + message + "  订单号:" + orderId);
            }

            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                Logger.info(NiuSuperSDKHelper.logTag, "支付成功：SDK订单号:" + sdkOrderId + "CP订单号:" + cpOrderId + "额外参数:" + extrasParams);
                NiuSuperSDKHelper.this.onPaySuccess("支付成功：SDK订单号:" + sdkOrderId + "CP订单号:" + cpOrderId + "额外参数:" + extrasParams);
            }
        });
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onFailed(String s, String s1) {
            }

            @Override
            public void onSuccess() {
                // Reports exit to the listener first, since nothing runs after System.exit.
                NiuSuperSDKHelper.this.showExitToast();
                System.exit(0);
            }
        });
    }

    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Reads back the context stored by init, so init must have run with an Activity.
        Sdk.getInstance().onActivityResult((Activity) AppHelper.getAppContext(), requestCode, resultCode, data);
    }

    public void init(Context mContext) {
        // Stored first because onActivityResult2 later reads it back as the Activity.
        AppHelper.setAppContext(mContext);
        registerNotifiers(mContext);
        String sdkAppId = AppHelper.getAppId(mContext);
        String sdkAppKey = AppHelper.getAppKey(mContext);
        Sdk.getInstance().init((Activity) mContext, sdkAppId, sdkAppKey);
        // The id and key come from AppHelper for this context, and onCreate is forwarded right
        // after init.
        Sdk.getInstance().onCreate((Activity) mContext);
    }

    /**
     * On the UI thread, stores the account in AppConfig and reports login success for loginType 1
     * or switch success for any other type.
     */
    public void processLogin(final Context mContext, final int loginType, final UserInfo userInfo) {
        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Function 105 reports the user's age and real-name status
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... params) {
                            // A null or empty result reports nothing at all.
                            if (params != null && params.length > 0) {
                                JSONObject jsonObject = (JSONObject) params[0];
                                try {
                                    // The values of uid, resumeGame and other are discarded, but
                                    // each key is still required: a missing key throws
                                    // JSONException, which for a fresh login reports failure.
                                    jsonObject.getString("uid");
                                    int age = jsonObject.getInt("age");
                                    boolean realNameFlag = jsonObject.getBoolean("realName");
                                    jsonObject.getBoolean("resumeGame");
                                    jsonObject.getString("other");
                                    NiuSuperSDKHelper.this.saveUserInfo(userInfo.getUID(), userInfo.getToken(), userInfo.getUserName(), realNameFlag, age);
                                    if (loginType == 1) {
                                        NiuSuperSDKHelper.this.showLoginSuccess();
                                    } else {
                                        NiuSuperSDKHelper.this.showSwitchSuccess();
                                    }
                                } catch (JSONException e) {
                                    // A switch that fails here stays silent; only a fresh login
                                    // reports failure.
                                    if (loginType == 1) {
                                        NiuSuperSDKHelper.this.notifyFinish(66173009, "登录失败");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(Object... params) {
                            if (loginType == 1) {
                                NiuSuperSDKHelper.this.notifyFinish(66173009, "登录失败");
                            }
                        }
                    });
                    return;
                }
                // Without function 105 the account is saved as real-name verified with age 20.
                NiuSuperSDKHelper.this.saveUserInfo(userInfo.getUID(), userInfo.getToken(), userInfo.getUserName(), true, 20);
                if (loginType == 1) {
                    NiuSuperSDKHelper.this.showLoginSuccess();
                } else {
                    NiuSuperSDKHelper.this.showSwitchSuccess();
                }
            }
        });
    }

    /**
     * Stores the listener and app id, then completes the init handshake at once if the channel has
     * already reported success.
     */
    public void initialize(Context ctx, int channelId, String transdata, int appId, NiuSuperSDKListener listener) {
        NiuSuperSDKHelper.listener = listener;
        NiuSuperSDKHelper.appId = appId;
        this.initRequested = true;
        if (this.platformInited) {
            // The provider returns this same singleton.
            NiuSuperSDKHelperProvider.getInstance().markDataReady(ctx);
        }
    }

    public void pay3(final Context ctx, final NiuSuperPayParams params, final boolean orderValid, final String orderErrorMsg) {
        // Runs on the main thread; payment starts only for a valid order with a non-empty order
        // id, otherwise orderErrorMsg is toasted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (orderValid && CommonUtil.isNotEmpty(params.getNiuOrderId())) {
                    NiuSuperSDKHelper.this.startPay(ctx, params);
                } else {
                    AppHelper.showToastIfAllowed(orderErrorMsg);
                }
            }
        });
    }

    public void uploadRoleData(final Context ctx, final NiuSuperUpLoadData data) {
        // AppConfig is filled synchronously so the posted upload reads these values.
        AppConfig.getInstance().setRoleId(data.getRoleId());
        AppConfig.getInstance().setRoleName(data.getRoleName());
        AppConfig.getInstance().setRoleLevel(data.getRoleLevel() + "");
        AppConfig.getInstance().setServerId(data.getServerID());
        AppConfig.getInstance().setServerName(data.getServerName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SdkDataManager.uploadRoleInfo();
            }
        });
        // Built on the calling thread after the upload is posted; the posted setGameRoleInfo reads
        // the field when it runs.
        this.gameRoleInfo = new GameRoleInfo();
        this.gameRoleInfo.setServerID(data.getServerID());
        this.gameRoleInfo.setServerName(data.getServerName());
        this.gameRoleInfo.setGameRoleName(data.getRoleName());
        this.gameRoleInfo.setGameRoleID(data.getRoleId());
        this.gameRoleInfo.setGameBalance(data.getRestCoinNum() + "");
        this.gameRoleInfo.setVipLevel(data.getVipLevel() + "");
        this.gameRoleInfo.setGameUserLevel(data.getRoleLevel() + "");
        this.gameRoleInfo.setPartyName(data.getGuildName());
        this.gameRoleInfo.setRoleCreateTime(data.getRoleCTime());
        this.gameRoleInfo.setPartyId(data.getGuildId());
        // Gender, profession and friend list are fixed values, not taken from the upload data.
        this.gameRoleInfo.setGameRoleGender("男");
        this.gameRoleInfo.setGameRolePower(data.getPower() + "");
        // Joins guild id and role id; the party role name joins both names with a hyphen, e.g.
        // guild Alpha and role Bob give Alpha-Bob.
        this.gameRoleInfo.setPartyRoleId(data.getGuildId() + data.getRoleId());
        this.gameRoleInfo.setPartyRoleName(data.getGuildName() + "-" + data.getRoleName());
        this.gameRoleInfo.setProfessionId("1");
        this.gameRoleInfo.setProfession("无");
        this.gameRoleInfo.setFriendlist("无");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Upload type 4 passes true to the channel; every other type passes false.
                if (4 == data.getUploadType()) {
                    User.getInstance().setGameRoleInfo((Activity) ctx, NiuSuperSDKHelper.this.gameRoleInfo, true);
                } else {
                    User.getInstance().setGameRoleInfo((Activity) ctx, NiuSuperSDKHelper.this.gameRoleInfo, false);
                }
            }
        });
    }

    public void onNewIntent2(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onPause2(Context mContext) {
        Sdk.getInstance().onPause((Activity) mContext);
    }

    /**
     * One flag sets both privacy agreement and confirmation.
     */
    public void updatePrivacyFlags(Boolean flag) {
        AppConfig.getInstance().setPrivacyAgreed(flag);
        AppConfig.getInstance().setPrivacyConfirmed(flag);
    }

    public void onInitFailed(String errormsg) {
        notifyFinish(66173006, errormsg);
    }

    /**
     * Stores the account synchronously, then posts the upload so it runs on the main thread after
     * these values are set.
     */
    public void saveUserInfo(String uid, String token, String userName, boolean realNameFlag, int age) {
        AppConfig.getInstance().setUid(uid);
        AppConfig.getInstance().setToken(token);
        AppConfig.getInstance().setUserName(userName);
        AppConfig.getInstance().setRealName(realNameFlag);
        AppConfig.getInstance().setAge(age);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SdkDataManager.uploadUserInfo();
            }
        });
    }

    public void requestRealNameVerify(NiuSuperSDKAuthListener niuSuperSDKAuthListener) {
        // Always fails with code 1, reporting that the channel offers no real-name interface.
        niuSuperSDKAuthListener.onFailure(1, "渠道未提供实名认证接口");
    }

    public void setListener(NiuSuperSDKListener niuSuperSDKListener) {
        listener = niuSuperSDKListener;
    }

    public void onInitSuccess() {
        showInitSuccess();
    }

    public void onStop2(Context mContext) {
        Sdk.getInstance().onStop((Activity) mContext);
    }

    public void onPaySuccess(String message) {
        notifyFinish(66173003, message);
    }

    public void onDestroy2(Context mContext) {
        Sdk.getInstance().onDestroy((Activity) mContext);
    }

    public void onPayError(String message) {
        notifyFinish(66173013, message);
    }

    public boolean isUserDataValid() {
        // Valid only when the stored token is neither empty nor blank.
        if (CommonUtil.isEmpty(AppConfig.getInstance().getToken()) || CommonUtil.isBlank(AppConfig.getInstance().getToken())) {
            return false;
        }
        return true;
    }

    public int getAppId() {
        return appId;
    }

    public void onResume2(Context mContext) {
        Sdk.getInstance().onResume((Activity) mContext);
    }

    public void showBackToGameToast() {
        String msg = AppHelper.getResStringById(AppHelper.lookupIdByName("niu_super_toast_gobackgame"));
        notifyFinish(66173012, msg);
    }

    /**
     * Synchronized on the helper; markDataReady reaches it through onInitSuccess.
     */
    public synchronized void showInitSuccess() {
        String msg = AppHelper.getResStringById(AppHelper.lookupIdByName("niu_super_toast_init_success"));
        notifyFinish(66173005, msg);
    }

    public void onStart2(Context mContext) {
        Sdk.getInstance().onStart((Activity) mContext);
    }

    public void showLoginSuccess() {
        // Login and switch success share one status code and differ only in the message.
        String msg = AppHelper.getResStringById(AppHelper.lookupIdByName("niu_super_toast_login_sucess"));
        notifyFinish(66173000, msg);
    }

    public void onRestart2(Context mContext) {
        Sdk.getInstance().onRestart((Activity) mContext);
    }

    public void showSwitchSuccess() {
        String msg = AppHelper.getResStringById(AppHelper.lookupIdByName("niu_super_toast_switch_success"));
        notifyFinish(66173000, msg);
    }

    /**
     * Needs both channel init and initialize to have happened; it starts SdkDataManager, reports
     * init success and, if login2 was called earlier, retries it now that dataInited is true.
     */
    public void markDataReady(Context ctx) {
        SdkDataManager.init(ctx);
        this.dataInited = true;
        onInitSuccess();
        if (this.loginRequested) {
            login2(ctx);
        }
    }

    /**
     * Runs after a channel logout and before a switch; clearing loginRequested stops a later
     * markDataReady from logging in again.
     */
    public void onLogout() {
        SdkDataManager.onLogout();
        AppConfig.clearUserInfo();
        this.loginRequested = false;
        String msg = AppHelper.getResStringById(AppHelper.lookupIdByName("niu_super_toast_logout_success"));
        notifyFinish(66173001, msg);
    }

    public void login2(final Context mContext) {
        // Set before the check so that a call made too early is replayed by markDataReady.
        this.loginRequested = true;
        if (!this.dataInited) {
            Logger.warn("DoLogin", "can`t dologin berfore inited");
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // An existing session just re-reports login success instead of opening the
                    // channel login.
                    if (WeltatraSuper.getInstance().isLogined()) {
                        NiuSuperSDKHelper.this.showLoginSuccess();
                    } else {
                        User.getInstance().login((Activity) mContext);
                    }
                }
            });
        }
    }

    public void showExitToast() {
        String msg = AppHelper.getResStringById(AppHelper.lookupIdByName("niu_super_toast_exit"));
        notifyFinish(66173010, msg);
    }

    /**
     * Prefers the channel's own exit flow, whose ExitNotifier reports and exits; otherwise a local
     * dialog asks, and confirming finishes through WeltatraSuper and ends the process without
     * notifying the listener.
     */
    public void exitGame(final Context mContext) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Platform.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit((Activity) mContext);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("是否退出游戏？");
                builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WeltatraSuper.getInstance().finish(mContext);
                        System.exit(0);
                    }
                });
                // A null click listener makes this button only dismiss the dialog.
                builder.setNegativeButton("继续玩", null);
                builder.show();
            }
        });
    }

    /**
     * Channel logout runs only for a logged-in user; its result arrives through the
     * LogoutNotifier, which calls onLogout.
     */
    public void logout2(final Context mContext) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (WeltatraSuper.getInstance().isLogined()) {
                    User.getInstance().logout((Activity) mContext);
                } else {
                    AppHelper.showToastIfAllowed("未登录！");
                }
            }
        });
    }

    /**
     * Back press goes straight to the exit flow.
     */
    public void onBackPressed(Context mContext) {
        exitGame(mContext);
    }

    public boolean shouldOverrideBack(Context context) {
        return false;
    }

    public void onFocus(Context mContext) {
    }
}
