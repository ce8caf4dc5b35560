/*
 * Shows a titled dialog that hosts a WebView, loads one URL with caching off, and closes from a
 * single button. setupViews binds views by resource name from the layout that onCreate sets first,
 * configures the WebView and starts the load. When the page follows a link, the WebViewClient
 * shows a back icon; tapping it reloads the starting URL and hides the icon again. Links whose URL
 * ends in ".apk" are not loaded in the WebView but are passed to an external ACTION_VIEW activity.
 */
package weltatra.superniu.android.niusdklib.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class WebPageDialog extends Dialog {
    /**
     * Only calls super, so the dialog title stays the constructor's title and never follows the
     * page title.
     */
    WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    private ImageView backButton;
    private TextView titleText;
    private WebView webView;

    private Button closeButton;

    private Context context;
    private String title;
    private String url;

    /**
     * Set to true by shouldOverrideUrlLoading on any intercepted navigation and never reset.
     */
    private Boolean hasNavigated = false;


    public WebPageDialog(Context context, String titleStr, String urlStr){
        super(context, context.getResources().getIdentifier("NiuSuperstyle_dialog", "style", context.getPackageName()));
        this.context = context;
        title = titleStr;
        url = urlStr;

        Log.e("url=", urlStr);
    }

    protected void setupViews(){

        titleText = this.findViewById(context.getResources().getIdentifier("niu_title", "id", context.getPackageName()));
        titleText.setText(title);

        closeButton = this.findViewById(context.getResources().getIdentifier("niu_tongyi", "id", context.getPackageName()));
        webView = this.findViewById(context.getResources().getIdentifier("niu_web", "id", context.getPackageName()));
        backButton = this.findViewById(context.getResources().getIdentifier("niu_img_web_back", "id", context.getPackageName()));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        webView.requestFocus();
        // Color.parseColor throws IllegalArgumentException on a malformed string; the catch keeps
        // setup going if that happens.
        try{
            webView.setBackgroundColor(Color.parseColor("#ffffff"));
        }catch(Exception e){
            e.printStackTrace();
        }
        webView.getSettings().setUseWideViewPort(true);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(false);


        //支持插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setBuiltInZoomControls(false);

        webView.setWebViewClient(createWebViewClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        webView.setWebChromeClient(chromeClient);

        // The load starts only after the client and chrome client are set, so the first navigation
        // already goes through the custom shouldOverrideUrlLoading.
        webView.loadUrl(url);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reloads the original url rather than calling goBack, so it always returns
                // to the start page no matter how many links were followed.
                webView.loadUrl(url);
                backButton.setVisibility(View.GONE);
            }
        });
    }

    protected WebViewClient createWebViewClient(){
        return new WebViewClient(){
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any link the page follows shows the back icon, including ".apk" links that are
                // sent outside.
                hasNavigated = true;
                Log.i("网址","shouldOverrideUrlLoading" + webView.canGoBack());
                backButton.setVisibility(View.VISIBLE);
                // The suffix test is case-sensitive, so a URL ending in ".APK" or carrying a query
                // string after ".apk" is loaded in the WebView.
                if (url.endsWith(".apk")){
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    context.startActivity(intent);
                    // Returning true tells the WebView not to load the URL itself; the super call
                    // returns false, so other links load inside the dialog.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is resolved by name in the host package, and setupViews must follow because
        // it finds its views in this layout.
        setContentView(context.getResources().getIdentifier("nngame_web_dialog", "layout",  context.getPackageName()));

        setupViews();
    }

}
