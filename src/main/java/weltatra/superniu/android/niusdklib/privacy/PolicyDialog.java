/*
 * Shows a modal consent dialog whose text names two companies and four document titles, and
 * reports the user's agree or exit choice to a PolicyListener. onCreate sets a layout looked up by
 * name in the host package, then calls setupViews, which finds its views in that layout, builds
 * the styled text and wires the buttons, so setContentView must come first. Each of the four
 * titles is colored and made clickable; a tap opens the URL that AgreementManager returns for type
 * "1" to "4" in an external ACTION_VIEW activity. Either button calls onResult once and then
 * dismisses the dialog.
 */
package weltatra.superniu.android.niusdklib.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import weltatra.superniu.android.niusdklib.startup.AgreementManager;
import weltatra.superniu.android.niusdklib.util.EncodeUtils;

public class PolicyDialog extends Dialog {
    PolicyListener listener;
    Context context;
    /**
     * Assigned in setupViews and read by LinkSpan.updateDrawState, so every link's color depends
     * on setupViews having run before the text is drawn.
     */
    int linkColor;

    private Button agreeButton;
    private Button exitButton;
    private TextView contentText;

    private String title;
    private String url;
    private Boolean privacyAccepted = true;
    private Boolean agreementAccepted = true;

    public PolicyDialog(Context context, String titleStr, String urlStr, PolicyListener listener){
        // The dialog theme is resolved by name at runtime from the host app's package rather than
        // through a compiled R constant.
        super(context, context.getResources().getIdentifier("NiuSuperstyle_dialog", "style", context.getPackageName()));
        this.context = context;
        title = titleStr;
        url = urlStr;
        this.listener = listener;
    }

    protected void setupViews(){
        agreeButton = this.findViewById(context.getResources().getIdentifier("niu_new_tongyi", "id", context.getPackageName()));
        exitButton = this.findViewById(context.getResources().getIdentifier("niu_new_exit", "id", context.getPackageName()));
        contentText = this.findViewById(context.getResources().getIdentifier("niu_new_yinsi", "id", context.getPackageName()));

        linkColor = Color.parseColor("#2196F3");

        // Each stored company name has its first "0" character removed and is then base64-decoded;
        // companyName1 appears twice in the text and companyName2 once.
        String companyName1 = EncodeUtils.base64Decode(AgreementManager.getInstance().getCompanyName1().replaceFirst("0", ""));
        String companyName2 = EncodeUtils.base64Decode(AgreementManager.getInstance().getCompanyName2().replaceFirst("0", ""));

        // The span offsets below are found by searching this exact string for the four bracketed
        // titles; if a title is reworded, indexOf returns -1 and setSpan throws on the negative
        // start.
        String text = "\t\t\t\t感谢您选择"+ companyName1 + "，相关服务将由"+ companyName1 +"服务提供方"+ companyName2 +"提供。我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在使用我们的服务前，请您务必打开链接并认真、审慎阅读《游戏许可及服务协议》、《游戏隐私保护指引》、《儿童隐私保护指引》和《第三方信息共享清单》的全部内容，在您同意并接受全部条款后方可开始使用我们的服务。";


        // Transparent, so tapping a link leaves no highlight box behind.
        contentText.setHighlightColor(Color.TRANSPARENT);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        // The added length is the title's character count including both brackets: 《游戏许可及服务协议》 is
        // 11, the two 指引 titles are 10 each and 《第三方信息共享清单》 is 11, so each span covers exactly one
        // bracketed title.
        spannable.setSpan(new ForegroundColorSpan(linkColor), text.indexOf("《游戏许可及服务协议》"), text.indexOf("《游戏许可及服务协议》") + 11, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(linkColor), text.indexOf("《游戏隐私保护指引》"), text.indexOf("《游戏隐私保护指引》") + 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(linkColor), text.indexOf("《儿童隐私保护指引》"), text.indexOf("《儿童隐私保护指引》") + 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(linkColor), text.indexOf("《第三方信息共享清单》"), text.indexOf("《第三方信息共享清单》") +11, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Each clickable span asks AgreementManager for the URL at tap time, not when the dialog
        // is built, and hands it to whatever activity handles ACTION_VIEW for that URI.
        LinkSpan linkSpan1 = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AgreementManager.getInstance().getRulerUrlWithType("1")));
                context.startActivity(intent);
            }
        };
        LinkSpan linkSpan2 = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AgreementManager.getInstance().getRulerUrlWithType("2")));
                context.startActivity(intent);
            }
        };
        LinkSpan linkSpan3 = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AgreementManager.getInstance().getRulerUrlWithType("3")));
                context.startActivity(intent);
            }
        };
        LinkSpan linkSpan4 = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AgreementManager.getInstance().getRulerUrlWithType("4")));
                context.startActivity(intent);
            }
        };
        LinkSpan linkSpan5 = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.i("触屏", "1");
            }
        };
        LinkSpan linkSpan6 = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.i("触屏", "2");
            }
        };
        LinkSpan linkSpan7 = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.i("触屏", "3");
            }
        };
        LinkSpan linkSpan8 = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.i("触屏", "4");
            }
        };
        // Clickable spans go over the same ranges as the color spans; the color spans keep the
        // titles blue, and LinkSpan also paints them with linkColor.
        spannable.setSpan(linkSpan1, text.indexOf("《游戏许可及服务协议》"),text.indexOf("《游戏许可及服务协议》") + 11, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(linkSpan2, text.indexOf("《游戏隐私保护指引》"),text.indexOf("《游戏隐私保护指引》") + 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(linkSpan3, text.indexOf("《儿童隐私保护指引》"),text.indexOf("《儿童隐私保护指引》") + 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(linkSpan4, text.indexOf("《第三方信息共享清单》"),text.indexOf("《第三方信息共享清单》") + 11, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so taps
        // on the titles would do nothing.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(spannable);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, so its callback runs while the dialog is
                // still showing.
                listener.onResult(true);
                dismiss();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(false);
                dismiss();
            }
        });
    }

    /**
     * The empty override swallows the back key, so the two buttons are the only way out.
     */
    @Override
    public void onBackPressed(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from getIdentifier at runtime; setupViews must follow this call
        // because its findViewById lookups search this layout.
        setContentView(context.getResources().getIdentifier("nngame_tip_dialog_modified", "layout",  context.getPackageName()));
        setupViews();
        // With cancel turned off, neither a touch outside the dialog nor the back key can close
        // it.
        setCancelable(false);
    }

    public interface PolicyListener{
        void onResult(boolean agreed);
    }

    /**
     * Base span whose onClick does nothing; the anonymous subclasses in setupViews override it,
     * and all of them share this drawing.
     */
    class LinkSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the paint's default link color and underline, and the next two lines
            // replace both, giving colored text with no underline.
            super.updateDrawState(ds);
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }
}
