/*
 * Shows a modal consent dialog with a privacy-policy link, a user-agreement link, a tick box, an
 * agree button and an exit button, and reports the choice to a PrivacyListener. Tapping a link
 * sets that document's read flag and opens its URL in a new WebPageDialog. Tapping the check area
 * toggles the tick, but it only turns the tick on while both read flags are true; otherwise a
 * toast names the unread document. The agree button reads the tick's visibility as its only
 * condition, while exit always reports false; both dismiss the dialog.
 */
package weltatra.superniu.android.niusdklib.privacy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import weltatra.superniu.android.niusdklib.util.AppHelper;

public class PrivacyCheckDialog extends Dialog{
    PrivacyListener listener;
    private Context context;

    private Button agreeButton;
    private Button exitButton;
    private ImageView checkImage;
    private TextView privacyText;
    private TextView agreementText;
    private RelativeLayout checkLayout;

    /**
     * Both flags start as true, and the link handlers only ever set them to true.
     */
    private Boolean privacyRead = true;
    private Boolean agreementRead = true;

    private String privacyUrl;
    private String agreementUrl;

    /**
     * Replaced by a new WebPageDialog on each link tap; only the latest one is kept in this field.
     */
    WebPageDialog webDialog;

    public PrivacyCheckDialog(Context context, String privacyUrlStr, String agreementUrlStr, PrivacyListener listener){
        super(context, context.getResources().getIdentifier("NiuSuperstyle_dialog", "style", context.getPackageName()));
        this.context = context;

        privacyUrl = privacyUrlStr;
        agreementUrl = agreementUrlStr;
        this.listener = listener;
    }

    protected void setupViews(){

        privacyText = this.findViewById(context.getResources().getIdentifier("niu_yinsi", "id", context.getPackageName()));
        agreementText = this.findViewById(context.getResources().getIdentifier("niu_xieyi", "id", context.getPackageName()));
        // Paint.setFlags replaces every existing paint flag with the underline flag, which is why
        // anti-aliasing is turned back on right after.
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyText.getPaint().setAntiAlias(true);
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.getPaint().setAntiAlias(true);

        agreeButton = this.findViewById(context.getResources().getIdentifier("niu_tongyi", "id", context.getPackageName()));
        exitButton = this.findViewById(context.getResources().getIdentifier("niu_exit", "id", context.getPackageName()));

        checkImage = this.findViewById(context.getResources().getIdentifier("niu_img_check", "id", context.getPackageName()));
        checkLayout = this.findViewById(context.getResources().getIdentifier("niuRlCheck", "id", context.getPackageName()));

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the page is shown, so opening the page counts as reading
                // it whether or not it loads.
                privacyRead = true;
                webDialog = new WebPageDialog(context, "隐私政策", privacyUrl);
                webDialog.show();
            }
        });

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementRead = true;
                webDialog = new WebPageDialog(context, "用户协议", agreementUrl);
                webDialog.show();
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick's visibility is the agreement state; while it is GONE, agree only shows
                // a toast and the dialog stays open.
                if(checkImage.getVisibility() == View.VISIBLE) {
                    listener.onResult(true);
                    dismiss();
                }else {
                    // 如果未阅读同意则提醒
                    AppHelper.showToastIfAllowed("请勾选我已阅读并同意《隐私政策》与《用户协议》选择框");
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(false);
                dismiss();
            }
        });

        // 图标默认隐藏
        checkImage.setVisibility(View.GONE);

        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible tick is always cleared without checking anything; only turning it on
                // depends on the read flags.
                if(checkImage.getVisibility() == View.VISIBLE){
                    checkImage.setVisibility(View.GONE);
                }else {
                    if (privacyRead && agreementRead) {
                        checkImage.setVisibility(View.VISIBLE);
                    }else {
                        // Privacy is checked first, so when both are unread the toast asks for the
                        // privacy policy.
                        String text = "";
                        if(!privacyRead){
                            text = "请阅读隐私政策";
                        }else if(!agreementRead){
                            text = "请阅读用户协议";
                        }else {
                            return;
                        }

                        AppHelper.showToastIfAllowed(text);
                    }
                }
            }
        });

    }

    /**
     * Back presses are ignored, so only exit or a successful agree closes the dialog.
     */
    @Override
    public void onBackPressed(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must run after this layout is set, because all its findViewById calls search
        // it.
        setContentView(context.getResources().getIdentifier("nngame_tip_dialog", "layout",  context.getPackageName()));
        setupViews();
        setCancelable(false);
    }

    public interface PrivacyListener{
        void onResult(boolean agreed);
    }

}
