/*
 * Shows the terms-of-use page from an HTML asset in a WebView, under a header whose logo, title
 * and back button are placed from the screen width. onCreate lays out the header, sets the
 * status-bar style, loads the page, and wires the back button and four option rows to onClick. The
 * back button sets termsback to 1 and closes the screen. Each option row, when a connection is
 * found, closes this screen and SettingsScreen. It also leaves a HomeScreen URL, an index and
 * reset flags in static fields shared with those screens.
 */
package com.lanriTra.androidApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanriTra.androidApp.util.CommonCode;

import java.io.File;

public class TermsOfUse extends BaseActivity implements View.OnClickListener {
    public static Activity termsofuseactivity;
    private WebView webView;
    /**
     * index (1 to 4) and termsofuseflag (1) are written only by the option rows in onClick. Being
     * static, they keep their values after this activity finishes.
     */
    public static int index=0,termsofuseflag=0;
    /**
     * Filled from the display's dpi in onCreate and used only in log output.
     */
    int density;
/**
 * Set to 1 when the back image is tapped, just before finish().
 */
public static int termsback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);
        // Requests a 32-bit RGBA surface for this window.
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        // Clears shared static flags of HomeScreen and LoginScreen every time this screen is
        // created.
        HomeScreen.restoredflag=0;
        LoginScreen.loginflag=0;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        // The product is divided as int before being widened to float, so the fraction is already
        // dropped. Width 1079 gives 47476 / 100 = 474, stored as 474.0.
        float leftper = ((width * 44) / 100);
        int leftmargin = (int) leftper;
        Log.e("Width : ",String.valueOf(width));
        Log.e("Left Margin : ",String.valueOf(leftper));
        Log.e("Left Margin : ",String.valueOf(leftmargin));

        // Same integer-first arithmetic for 23%, but rightmargin is never applied to any view.
        float rightper = ((width * 23) / 100);
        int rightmargin = (int) rightper;
        Log.e("Width : ", String.valueOf(width));
        Log.e("Right Margin : ", String.valueOf(rightper));
        Log.e("Right  : ", String.valueOf(rightmargin));
        // For width 1080: neededWidth = 475 + 248 + 100 = 823 and availableWidth = 990.
        int neededWidth=leftmargin+rightmargin+100;
        int availableWidth=width-90;
        // neededWidth and availableWidth feed only these log lines; no layout step depends on
        // them.
        Log.e("xyz : ", String.valueOf(neededWidth));
        Log.e("pqr  : ", String.valueOf(availableWidth));
        density=metrics.densityDpi;

        ImageView imgLogo=(ImageView)findViewById(R.id.iclogoimg);
        // The layout must give these views RelativeLayout parameters, or the casts throw
        // ClassCastException. All margins and max sizes below are raw pixels, so they do not scale
        // with density.
        RelativeLayout.LayoutParams paramsimaLogo = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
        paramsimaLogo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsimaLogo.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsimaLogo.setMargins(10, 0, 0, 10);
        imgLogo.setMaxHeight(23);
        imgLogo.setMaxWidth(85);
        imgLogo.setLayoutParams(paramsimaLogo);

        TextView txtHeader=(TextView)findViewById(R.id.txtHeader);
        RelativeLayout.LayoutParams paramsbackforwardlay = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
        Typeface fontBold = Typeface.createFromAsset(getAssets(),
                "fonts/opensans-semi-bold.ttf");
        txtHeader.setTypeface(fontBold);
        txtHeader.setGravity(Gravity.CENTER_VERTICAL);
        // Starts the title 44% of the screen width from the left, for example 316 px on a
        // 720-px-wide screen.
        paramsbackforwardlay.setMargins(leftmargin, 15, 0, 10);
        txtHeader.setLayoutParams(paramsbackforwardlay);

        ImageView imgBack=(ImageView)findViewById(R.id.imgBack);
        RelativeLayout.LayoutParams paramsimgsetting = (RelativeLayout.LayoutParams) imgBack.getLayoutParams();
        paramsimgsetting.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsimgsetting.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsimgsetting.setMargins(8, 2, 0, 10);
        imgBack.setMaxHeight(35);
        imgBack.setMaxWidth(85);
        imgBack.setLayoutParams(paramsimgsetting);

        // On API 19 and later the status bar is made translucent, so the window can draw beneath
        // it. Older releases instead dim the system bars with the low-profile flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e("Density",String.valueOf(density));
            Log.e("Version",String.valueOf(Build.VERSION.CODENAME));
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            Log.e("Density",String.valueOf(density));
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // An android_asset URL reads the page from the app package's assets/html folder, not from
        // device storage.
        String filePath = "file:///android_asset/html/termsofusenew.html";
        webView = (WebView)findViewById(R.id.webviewTermsOfUse);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setClickable(false);
        /*Log the path if the file exists.*/
        File file = new File(filePath);
        if (file.exists()){
            Log.d("WebView", filePath);
        }
        webView.loadUrl(filePath);

        // The font pass runs after setContentView and after the header typeface is set. It is
        // given the root content view, which holds the whole inflated layout.
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        CommonCode commonCode = new CommonCode(TermsOfUse.this);
        commonCode.replaceFonts(viewGroup, false);

        // The four option rows and the back image all use this activity as their listener; onClick
        // tells them apart by view id.
        RelativeLayout relativeOption1 = (RelativeLayout) findViewById(R.id.relativeOption1);
        relativeOption1.setOnClickListener(this);
        RelativeLayout relativeOption2 = (RelativeLayout) findViewById(R.id.relativeOption2);
        relativeOption2.setOnClickListener(this);
        RelativeLayout relativeOption3 = (RelativeLayout) findViewById(R.id.relativeOption3);
        relativeOption3.setOnClickListener(this);
        RelativeLayout relativeOption4 = (RelativeLayout) findViewById(R.id.relativeOption4);
        relativeOption4.setOnClickListener(this);

        imgBack.setOnClickListener(this);
    }

    // ONCLICK FUNCTION
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                termsback=1;
                finish();
                break;

            case R.id.relativeOption1:
                if (CommonCode.checkInternet()) {
                    // finish() only schedules the close, so the static writes below still run
                    // during this call.
                    finish();
                    // Each row picks its own URL and index: row 1 uses url_MA and 1, row 2
                    // url_Exploration and 2, row 3 url_IntelBytes and 3, row 4 url_Radar and 4.
                    HomeScreen.url = HomeScreen.url_MA;
                    index = 1;
                    termsofuseflag=1;
                    // In all four rows the login flag and the four SettingsScreen flags are reset
                    // to 0.
                    LoginScreen.loginflag=0;
                    SettingsScreen.btnbackflag=0;
                    SettingsScreen.settingsflag=0;
                    SettingsScreen.settingsback=0;
                    SettingsScreen.SettingsScreenFlag=0;
                    // Also closes the SettingsScreen instance held in its static field, so it goes
                    // along with this screen.
                    SettingsScreen.SettingScreenActivity.finish();

                    break;
                } else {
                    // Without a connection only the message appears; this screen, SettingsScreen
                    // and all static fields stay unchanged.
                    CommonCode.showNoInternetConnection();
                    break;
                }
            case R.id.relativeOption2:
                if (CommonCode.checkInternet()) {
                     finish();
                    HomeScreen.url = HomeScreen.url_Exploration;
                    index = 2;
                    termsofuseflag=1;
                    LoginScreen.loginflag=0;
                    SettingsScreen.btnbackflag=0;
                    SettingsScreen.settingsflag=0;
                    SettingsScreen.settingsback=0;
                    SettingsScreen.SettingsScreenFlag=0;
                    SettingsScreen.SettingScreenActivity.finish();
                    break;
                } else {
                    CommonCode.showNoInternetConnection();
                    break;
                }
            case R.id.relativeOption3:
                if (CommonCode.checkInternet()) {
                    finish();
                    HomeScreen.url = HomeScreen.url_IntelBytes;
                    index = 3;
                    termsofuseflag=1;
                    LoginScreen.loginflag=0;
                    SettingsScreen.btnbackflag=0;
                    SettingsScreen.settingsflag=0;
                    SettingsScreen.settingsback=0;
                    SettingsScreen.SettingsScreenFlag=0;
                    SettingsScreen.SettingScreenActivity.finish();
                    break;
                } else {
                    CommonCode.showNoInternetConnection();
                    break;
                }
            case R.id.relativeOption4:
                if (CommonCode.checkInternet()) {
                    finish();

                    HomeScreen.url = HomeScreen.url_Radar;
                    index = 4;
                    termsofuseflag=1;
                    LoginScreen.loginflag=0;
                    SettingsScreen.btnbackflag=0;
                    SettingsScreen.settingsflag=0;
                    SettingsScreen.settingsback=0;
                    SettingsScreen.SettingsScreenFlag=0;
                    SettingsScreen.SettingScreenActivity.finish();

                    break;
                } else {
                    CommonCode.showNoInternetConnection();
                    break;
                }
        }
    }

    /**
     * Passes the index and URL to HomeScreen as extras. NEW_TASK combined with CLEAR_TASK starts
     * it in a task emptied of its earlier activities.
     */
    private void startHomeScreen(String urlString,int index) {
        Intent intent = new Intent(this, HomeScreen.class);
        intent.putExtra(HomeScreen.EXTRA_INDEX, index);
        intent.putExtra(HomeScreen.EXTRA_URL, urlString);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
