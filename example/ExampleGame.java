/*
 * Runs a whole game session against the SDK inside Robolectric. GameActivity starts the SDK and
 * shows the privacy dialog, and its finishProcess handler turns each reported status into the next
 * step: login success leads to a role upload and a pay, status 66173013 leads to logout, and
 * logout success (66173001) leads to the exit dialog. The test ticks and accepts the privacy
 * dialog, drains the main looper so the chained callbacks run, then answers the exit dialog with
 * its negative button.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import weltatra.superniu.android.niusdklib.privacy.PrivacyCheckDialog;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.util.channelhelper.NiuSuperSDKHelper;

/**
 * A game using the SDK, run under Robolectric: privacy check, login, role upload, pay, logout and
 * the exit dialog, printing every status the SDK reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    public static class GameActivity extends Activity implements NiuSuperSDKListener {
        /**
         * The activity shares one helper instance and passes itself both as the context and as the
         * status listener.
         */
        final NiuSuperSDKHelper sdk = NiuSuperSDKHelper.getInstance();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Both setup calls are made here, and the tests show success is reported once
            // whichever of the two comes first.
            sdk.initialize(this, 1, "", 10001, this);
            sdk.init(this);
            new PrivacyCheckDialog(this, "https://example.com/privacy", "https://example.com/agreement",
                    agreed -> {
                        System.out.println("privacy agreed: " + agreed);
                        // The privacy flags are stored before login, so a refusal leaves the game
                        // without logging in.
                        sdk.updatePrivacyFlags(agreed);
                        if (agreed) {
                            sdk.login2(this);
                        }
                    }).show();
        }

        @Override
        public void finishProcess(int statusCode, Bundle bundle) {
            System.out.println("status " + statusCode + ": " + bundle.getString("supersdkmsg"));
            if (statusCode == 66173000) {
                NiuSuperUpLoadData role = new NiuSuperUpLoadData();
                // Upload type 4 sets the channel's role flag.
                role.setUploadType(4);
                role.setRoleId("r1");
                role.setRoleName("勇者");
                role.setRoleLevel(10);
                role.setServerID("s1");
                role.setServerName("一区");
                sdk.uploadRoleData(this, role);
                NiuSuperPayParams order = new NiuSuperPayParams();
                order.setNiuOrderId("order-1");
                // The amount is in cents, so 600 is 6.00; with multiple 1 the channel gets amount
                // 6.0 and 60 goods.
                order.setPayAmount(600);
                order.setGoodMultiple(1);
                order.setGoodCount(60);
                order.setCurrencyName("元宝");
                // With true the order goes through; with false the helper only shows the given
                // text as a toast and sends nothing.
                sdk.pay3(this, order, true, "订单无效");
            } else if (statusCode == 66173013) {
                sdk.logout2(this);
            } else if (statusCode == 66173001) {
                sdk.exitGame(this);
            }
        }
    }

    @Test
    public void play() {
        Robolectric.buildActivity(GameActivity.class).setup();
        PrivacyCheckDialog privacy = (PrivacyCheckDialog) ShadowDialog.getLatestDialog();
        tap(privacy, "niuRlCheck");
        tap(privacy, "niu_tongyi");
        // Draining the main looper lets posted SDK work run, which walks the status chain through
        // to the exit dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("exit dialog: " + shadowOf(exit).getTitle() + ", answering 继续玩");
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("exit dialog showing: " + exit.isShowing());
    }

    private static void tap(PrivacyCheckDialog dialog, String id) {
        dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(id, "id", dialog.getContext().getPackageName())).performClick();
    }
}
