/*
 * Checks the SDK helper against the channel classes under Robolectric. Each test uses the helper,
 * activity and listener from SdkTestBase. The listener records every status as "code text" in
 * results, and idle() runs queued main-thread work so posted callbacks land before an assertion.
 * startSdk is the usual opening and reports the init status. The tests then drive login, role
 * upload, pay, logout, the exit dialog, lifecycle calls and the smaller helper methods.
 */
package weltatra.superniu.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.nnmylluc.Extend;
import com.nnmylluc.Payment;
import com.nnmylluc.Platform;
import com.nnmylluc.User;
import com.nnmylluc.entity.GameRoleInfo;
import com.nnmylluc.entity.OrderInfo;
import com.nnmylluc.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.niusdklib.config.AppConfig;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperSDKHelper;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperSDKHelperProvider;

public class NiuSuperSDKHelperTest extends SdkTestBase {

    /**
     * idle() lets any posted login work finish before the caller checks results.
     */
    private void login() {
        helper.login2(activity);
        idle();
    }

    private NiuSuperUpLoadData role(int uploadType) {
        NiuSuperUpLoadData data = new NiuSuperUpLoadData();
        data.setUploadType(uploadType);
        data.setRoleId("r1");
        data.setRoleName("勇者");
        data.setRoleLevel(12);
        data.setServerID("s1");
        data.setServerName("一区");
        return data;
    }

    /**
     * The order is 600 cents with multiple 2 and 60 goods, which the channel should receive as
     * 12.0 and 120.
     */
    private NiuSuperPayParams order(String orderId) {
        NiuSuperPayParams params = new NiuSuperPayParams();
        params.setNiuOrderId(orderId);
        params.setPayAmount(600);
        params.setGoodMultiple(2);
        params.setGoodCount(60);
        return params;
    }

    /**
     * last() returns the newest status and fails with an index error when nothing was reported.
     */
    private String last() {
        return results.get(results.size() - 1);
    }

    @Test
    public void initializeThenInitReportsSuccessOnce() {
        startSdk();
        assertEquals("[66173005 初始化成功]", results.toString());
    }

    @Test
    public void initThenInitializeReportsSuccessOnce() {
        // This is the reverse order of the test above, and the helper still reports success
        // exactly once.
        helper.init(activity);
        helper.initialize(activity, 1, "", 10001, listener);
        assertEquals("[66173005 初始化成功]", results.toString());
    }

    @Test
    public void emptyAppKeyFailsInit() throws Exception {
        // Blanks NIU_APP_KEY in Robolectric's package info before start, so the single status is
        // the init failure 66173006.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("NIU_APP_KEY", "");
        startSdk();
        assertEquals(1, results.size());
        assertTrue(last().startsWith("66173006 "));
    }

    @Test
    public void loginBeforeInitIsReplayedOnceReady() {
        helper.initialize(activity, 1, "", 10001, listener);
        // A login made before init reports nothing; after init runs, the held login completes
        // after the init status.
        login();
        assertTrue(results.isEmpty());
        helper.init(activity);
        idle();
        assertEquals("[66173005 初始化成功, 66173000 登录成功]", results.toString());
        assertTrue(helper.isUserDataValid());
        // The channel's default user comes back real-name verified with age 20.
        assertTrue(AppConfig.getInstance().isRealName());
        assertEquals(20, AppConfig.getInstance().getAge());
    }

    @Test
    public void loggedInUserGetsSuccessWithoutSecondChannelLogin() {
        startSdk();
        login();
        String uid = AppConfig.getInstance().getUid();
        // A second login while signed in reports success again and keeps the same uid.
        login();
        assertEquals("66173000 登录成功", last());
        assertEquals(uid, AppConfig.getInstance().getUid());
    }

    @Test
    public void function105SavesAgeAndRealNameState() throws Exception {
        // With resumeGame true in the function 105 answer, login still succeeds, and age 15 with
        // realName false is stored.
        Extend.getInstance().setFunction(105, new JSONObject(
                "{\"uid\":\"u\",\"age\":15,\"realName\":false,\"resumeGame\":true,\"other\":\"\"}"));
        startSdk();
        login();
        assertEquals("66173000 登录成功", last());
        assertEquals(15, AppConfig.getInstance().getAge());
        assertFalse(AppConfig.getInstance().isRealName());
    }

    @Test
    public void loginFailures() throws Exception {
        // The same answer without resumeGame makes login fail with 66173009, and the user is not
        // kept.
        Extend.getInstance().setFunction(105, new JSONObject("{\"uid\":\"u\",\"age\":15,\"realName\":false}"));
        startSdk();
        login();
        assertEquals("66173009 登录失败", last());
        assertFalse(helper.isUserDataValid());

        // Channel failures join the code and the message, so "code" plus "-denied" gives
        // "code-denied".
        Platform.getInstance().getLoginNotifier().onFailed("code", "-denied");
        assertEquals("66173009 code-denied", last());

        // A cancel is shown as a toast.
        Platform.getInstance().getLoginNotifier().onCancel();
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchAccountLogsOutThenLogsInNewUser() {
        startSdk();
        login();
        results.clear();
        // Switching account reports logout and then a login with switch text, and the new uid
        // replaces the old one.
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2", "玩家二"));
        assertEquals("[66173001 注销成功, 66173000 切换账号成功]", results.toString());
        assertEquals("u2", AppConfig.getInstance().getUid());
    }

    @Test
    public void logoutClearsUser() {
        startSdk();
        login();
        helper.logout2(activity);
        idle();
        assertEquals("66173001 注销成功", last());
        assertNull(AppConfig.getInstance().getToken());
        assertFalse(helper.isUserDataValid());

        // Logging out again when signed out only shows a toast; last() still holds the earlier
        // logout.
        helper.logout2(activity);
        idle();
        assertEquals("未登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("66173001 注销成功", last());
    }

    @Test
    public void roleUploadReachesConfigAndChannel() {
        startSdk();
        helper.uploadRoleData(activity, role(4));
        idle();
        assertEquals("r1", AppConfig.getInstance().getRoleId());
        // The int level 12 is kept as text.
        assertEquals("12", AppConfig.getInstance().getRoleLevel());
        assertEquals("勇者", User.getInstance().getGameRoleInfo().getGameRoleName());
        assertTrue(User.getInstance().getRoleFlag());

        // Upload type 2 clears the channel's role flag that type 4 set.
        helper.uploadRoleData(activity, role(2));
        idle();
        assertFalse(User.getInstance().getRoleFlag());
    }

    @Test
    public void unpaidOrderReachesChannelScaled() {
        startSdk();
        helper.uploadRoleData(activity, role(1));
        helper.pay3(activity, order("o-1"), true, "订单无效");
        idle();
        OrderInfo sent = Payment.getInstance().getLastOrder();
        // 600 cents is 6.00, and times multiple 2 it gives 12.0 for both amount and price; 60
        // goods times 2 gives 120.
        assertEquals(12.0, sent.getAmount(), 0);
        assertEquals(12.0, sent.getPrice(), 0);
        assertEquals(120, sent.getCount());
        // An unpaid order ends with status 66173013 and text ending in the order number.
        assertTrue(last().startsWith("66173013 ") && last().endsWith("订单号:o-1"));
    }

    @Test
    public void paidOrderReportsSuccess() throws Exception {
        // Swaps the channel's Payment singleton for one that reports success at once, so the order
        // ends with 66173003.
        setInstance(Payment.class, new Payment() {
            @Override
            public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
                Platform.getInstance().getPayNotifier().onSuccess("sdk-9", orderInfo.getCpOrderID(), "");
            }
        });
        startSdk();
        helper.uploadRoleData(activity, role(1));
        helper.pay3(activity, order("o-2"), true, "订单无效");
        idle();
        assertTrue(last().startsWith("66173003 ") && last().contains("o-2"));
    }

    @Test
    public void payRefusedWithoutValidOrderOrRole() {
        startSdk();
        // No role has been uploaded yet, so the pay is refused with a toast.
        helper.pay3(activity, order("o-3"), true, "订单无效");
        idle();
        assertEquals("没有角色信息,支付失败", ShadowToast.getTextOfLatestToast());

        helper.uploadRoleData(activity, role(1));
        // With the valid flag false the helper shows the caller's text as a toast, and an empty
        // order id does the same with its own text.
        helper.pay3(activity, order("o-4"), false, "订单无效");
        idle();
        assertEquals("订单无效", ShadowToast.getTextOfLatestToast());
        helper.pay3(activity, order(""), true, "订单号为空");
        idle();
        assertEquals("订单号为空", ShadowToast.getTextOfLatestToast());
        // None of the three refusals reached the channel or reported any status beyond init.
        assertNull(Payment.getInstance().getLastOrder());
        assertEquals("[66173005 初始化成功]", results.toString());
    }

    @Test
    public void localExitDialogKeepsPlayingOnContinue() {
        startSdk();
        // Back press shows the local exit dialog; its negative button closes it without finishing
        // the activity.
        helper.onBackPressed(activity);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getTitle());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesChannel() {
        startSdk();
        helper.onStart2(activity);
        helper.onRestart2(activity);
        helper.onResume2(activity);
        helper.onPause2(activity);
        helper.onStop2(activity);
        helper.onDestroy2(activity);
        helper.onNewIntent2(new Intent());
        helper.onActivityResult2(1, Activity.RESULT_OK, null);
        List<String> calls = new ArrayList<>();
        // The channel logs each lifecycle call under the tag "Sdk". onCreate is logged during
        // startSdk, before the calls made here, and the list also checks their order.
        ShadowLog.getLogsForTag("Sdk").forEach(log -> calls.add(log.msg));
        assertEquals("[onCreate, onStart, onRestart, onResume, onPause, onStop, onDestroy, onNewIntent, "
                + "onActivityResult]", calls.toString());
    }

    @Test
    public void privacyFlagsSetTogether() {
        // Agreeing sets both privacy flags, and refusing clears both.
        helper.updatePrivacyFlags(true);
        assertTrue(AppConfig.getInstance().isPrivacyAgreed() && AppConfig.getInstance().isPrivacyConfirmed());
        helper.updatePrivacyFlags(false);
        assertFalse(AppConfig.getInstance().isPrivacyAgreed() || AppConfig.getInstance().isPrivacyConfirmed());
    }

    @Test
    public void realNameVerifyFailsWithCodeOne() {
        List<String> answers = new ArrayList<>();
        // The answer is checked without idle, so it arrives before requestRealNameVerify returns.
        helper.requestRealNameVerify((code, msg) -> answers.add(code + " " + msg));
        assertEquals("[1 渠道未提供实名认证接口]", answers.toString());
    }

    @Test
    public void appIdUserStateListenerAndProvider() {
        // The provider hands out the helper's own singleton.
        assertSame(NiuSuperSDKHelper.getInstance(), NiuSuperSDKHelperProvider.getInstance());
        startSdk();
        assertEquals(10001, helper.getAppId());
        // A whitespace-only token counts as no user.
        AppConfig.getInstance().setToken("  ");
        assertFalse(helper.isUserDataValid());
        List<String> other = new ArrayList<>();
        // setListener replaces the listener, so the back-to-game status goes to the new one.
        helper.setListener((code, bundle) -> other.add(code + " " + bundle.getString("supersdkmsg")));
        helper.showBackToGameToast();
        assertEquals("[66173012 返回游戏]", other.toString());
    }
}
