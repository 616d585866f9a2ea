/*
 * Shows the same bundled terms-of-use HTML page as TermsOfUse, with the same width-based header
 * layout. It extends Activity directly and touches no shared static flags. onCreate sets the
 * layout, prepares the WebView, positions the logo, title and back button, and sets the status-bar
 * style before loading the page. Its back button starts LoginScreen and then closes this screen.
 */
package com.lanriTra.androidApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TermsOfUse1 extends Activity{
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in terms_of_use, or the calls on the null views
        // throw.
        setContentView(R.layout.terms_of_use);

        String filePath = "file:///android_asset/html/termsofusenew.html";
        webView = (WebView)findViewById(R.id.webviewTermsOfUse);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // As in TermsOfUse, the percentage is truncated by integer division before the float cast.
        // Only leftmargin is applied, as the title's left margin.
        float leftper = ((width * 44) / 100);
        int leftmargin = (int) leftper;
        Log.e("Width : ",String.valueOf(width));
        Log.e("Left Margin : ",String.valueOf(leftper));
        Log.e("Left Margin : ",String.valueOf(leftmargin));

        // Width 720 gives 16560 / 100 = 165; neededWidth is then 316 + 165 + 100 = 581 and
        // availableWidth is 630.
        float rightper = ((width * 23) / 100);
        int rightmargin = (int) rightper;
        Log.e("Width : ", String.valueOf(width));
        Log.e("Right Margin : ", String.valueOf(rightper));
        Log.e("Right  : ", String.valueOf(rightmargin));
        // These two values are computed only for the log lines that follow.
        int neededWidth=leftmargin+rightmargin+100;
        int availableWidth=width-90;
        Log.e("xyz : ", String.valueOf(neededWidth));
        Log.e("pqr  : ", String.valueOf(availableWidth));

        ImageView imgLogo=(ImageView)findViewById(R.id.iclogoimg);
        RelativeLayout.LayoutParams paramsimaLogo = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
        paramsimaLogo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsimaLogo.addRule(RelativeLayout.CENTER_VERTICAL);
        // Unlike TermsOfUse, the logo gets a 10-px top margin, and the back button below gets a
        // 2-px bottom margin instead of 10.
        paramsimaLogo.setMargins(10, 10, 0, 10);
        imgLogo.setMaxHeight(23);
        imgLogo.setMaxWidth(85);
        imgLogo.setLayoutParams(paramsimaLogo);

        TextView txtHeader=(TextView)findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams paramsbackforwardlay = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        Typeface fontBold = Typeface.createFromAsset(getAssets(),
                "fonts/opensans-semi-bold.ttf");
        txtHeader.setTypeface(fontBold);
        txtHeader.setGravity(Gravity.CENTER_VERTICAL);
        paramsbackforwardlay.setMargins(leftmargin, 15, 0, 10);
        txtHeader.setLayoutParams(paramsbackforwardlay);

        ImageView imgBack=(ImageView)findViewById(R.id.imgBack);
        RelativeLayout.LayoutParams paramsimgsetting = (RelativeLayout.LayoutParams) imgBack.getLayoutParams();
        paramsimgsetting.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsimgsetting.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsimgsetting.setMargins(8, 2, 0, 2);
        imgBack.setMaxHeight(35);
        imgBack.setMaxWidth(85);
        imgBack.setLayoutParams(paramsimgsetting);

        // API 19 and later get a translucent status bar; older releases get the low-profile system
        // UI flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);
        }

        webView.loadUrl(filePath);

        // Looks up the same R.id.imgBack view as imgBack above, so this listener attaches to that
        // back button.
        ImageView imgback=(ImageView)findViewById(R.id.imgBack);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens LoginScreen explicitly and then finishes this screen, rather than
                // only closing it.
                Intent login1=new Intent(TermsOfUse1.this,LoginScreen.class);
                startActivity(login1);
                finish();
            }
        });

    }

}
