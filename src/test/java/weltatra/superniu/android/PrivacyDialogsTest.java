/*
 * Exercises the three privacy dialogs on the base test activity. PrivacyCheckDialog needs its tick
 * box set before agreeing and answers through the callback. PolicyDialog builds its text from
 * AgreementManager's stored names and links four rule pages. WebPageDialog loads a page, shows a
 * back icon once the user moves on, and hands .apk links to the system. Views are found by
 * resource name through the base's view helper.
 */
package weltatra.superniu.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.niusdklib.privacy.PolicyDialog;
import weltatra.superniu.android.niusdklib.privacy.PrivacyCheckDialog;
import weltatra.superniu.android.niusdklib.privacy.WebPageDialog;
import weltatra.superniu.android.niusdklib.startup.AgreementManager;

public class PrivacyDialogsTest extends SdkTestBase {
    /**
     * Collects each answer given to the dialogs' callbacks, in order.
     */
    private final List<Boolean> answers = new ArrayList<>();

    private PrivacyCheckDialog showPrivacyCheck() {
        // init gives AppHelper its activity, which showToastIfAllowed needs before it shows
        // anything.
        helper.init(activity);
        PrivacyCheckDialog dialog = new PrivacyCheckDialog(activity, "https://example.com/privacy",
                "https://example.com/agreement", answers::add);
        dialog.show();
        return dialog;
    }

    private static String stored(String name) {
        // Builds the stored form of a company name; NO_WRAP keeps the base64 on one line, so the
        // encoded name has no breaks.
        return "0" + Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void agreeNeedsTheTick() {
        PrivacyCheckDialog dialog = showPrivacyCheck();
        View tick = view(dialog, "niu_img_check");
        // The tick starts hidden, so agreeing first only shows a toast and keeps the dialog open
        // with no answer.
        assertEquals(View.GONE, tick.getVisibility());
        view(dialog, "niu_tongyi").performClick();
        idle();
        assertEquals("请勾选我已阅读并同意《隐私政策》与《用户协议》选择框", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing() && answers.isEmpty());

        // Each tap on the row flips the tick, so after three taps it is set.
        view(dialog, "niuRlCheck").performClick();
        assertEquals(View.VISIBLE, tick.getVisibility());
        view(dialog, "niuRlCheck").performClick();
        assertEquals(View.GONE, tick.getVisibility());
        view(dialog, "niuRlCheck").performClick();
        // Back is ignored while the dialog waits for a choice.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        view(dialog, "niu_tongyi").performClick();
        assertEquals("[true]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitAnswersFalse() {
        PrivacyCheckDialog dialog = showPrivacyCheck();
        view(dialog, "niu_exit").performClick();
        assertEquals("[false]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void documentTextsOpenTheirPages() {
        PrivacyCheckDialog dialog = showPrivacyCheck();
        // Each entry holds the view name, the expected page title and the expected loaded URL.
        String[][] pages = {{"niu_yinsi", "隐私政策", "https://example.com/privacy"},
                {"niu_xieyi", "用户协议", "https://example.com/agreement"}};
        for (String[] page : pages) {
            view(dialog, page[0]).performClick();
            // Tapping a document text opens a WebPageDialog, which is the newest dialog shown.
            WebPageDialog web = (WebPageDialog) ShadowDialog.getLatestDialog();
            assertEquals(page[1], ((TextView) view(web, "niu_title")).getText().toString());
            assertEquals(page[2], shadowOf((WebView) view(web, "niu_web")).getLastLoadedUrl());
        }
    }

    @Test
    public void policyDialogNamesCompaniesAndLinksRulePages() {
        // The names are given in the stored form, and the dialog shows them decoded.
        AgreementManager.getInstance().setCompanyNames(stored("甲公司"), stored("乙公司"));
        AgreementManager.getInstance().setRulerUrl("https://example.com/rules");
        // The page addresses are empty here; the rule links come from AgreementManager instead.
        PolicyDialog dialog = new PolicyDialog(activity, "", "", answers::add);
        dialog.show();
        Spanned text = (Spanned) ((TextView) view(dialog, "niu_new_yinsi")).getText();
        assertTrue(text.toString().contains("感谢您选择甲公司，相关服务将由甲公司服务提供方乙公司提供。"));

        // There are four clickable titles, each under a colour span of the same range; clicking
        // span i opens the rules page with type i + 1, so the third link opens ?type=3.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        String[] titles = {"《游戏许可及服务协议》", "《游戏隐私保护指引》", "《儿童隐私保护指引》", "《第三方信息共享清单》"};
        assertEquals(4, links.length);
        for (int i = 0; i < 4; i++) {
            String linked = text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString();
            assertEquals(titles[i], linked);
            assertEquals(text.getSpanStart(links[i]), text.getSpanStart(colours[i]));
            assertEquals(text.getSpanEnd(links[i]), text.getSpanEnd(colours[i]));
            links[i].onClick(view(dialog, "niu_new_yinsi"));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://example.com/rules?type=" + (i + 1), intent.getDataString());
        }

        // Back adds no answer, then exit and agree give false and true in that order.
        dialog.onBackPressed();
        view(dialog, "niu_new_exit").performClick();
        view(dialog, "niu_new_tongyi").performClick();
        assertEquals("[false, true]", answers.toString());
    }

    @Test
    public void webPageBackIconAndApkLinks() {
        WebPageDialog dialog = new WebPageDialog(activity, "用户协议", "https://example.com/start");
        dialog.show();
        WebView web = view(dialog, "niu_web");
        View back = view(dialog, "niu_img_web_back");
        // The back icon stays hidden on the first page.
        assertEquals(View.GONE, back.getVisibility());

        // An ordinary link is left to the WebView; once another page loads, the icon appears and
        // no activity starts.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next"));
        web.loadUrl("https://example.com/next");
        assertEquals(View.VISIBLE, back.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Back reloads the start page and hides the icon again.
        back.performClick();
        assertEquals("https://example.com/start", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, back.getVisibility());

        // An .apk link is taken over and opened with an ACTION_VIEW intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/game.apk"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/game.apk", intent.getDataString());

        // The agree button here just closes the page.
        view(dialog, "niu_tongyi").performClick();
        assertFalse(dialog.isShowing());
    }
}
