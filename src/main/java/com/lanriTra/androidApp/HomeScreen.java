/*
 * Hosts a WebView under a toolbar with four section tabs (relativeOption1 to relativeOption4),
 * back and next history buttons and a settings icon. onCreate sizes the toolbar from the screen
 * width and wires the views, then loadData restores the user from SessionData and picks a starting
 * URL, which navigateToURL loads through loadURLInWebview. Tab colouring depends on static flags
 * shared with LoginScreen, SplashScreen, SettingsScreen, TermsOfUse and PrivacyPolicy, which
 * navigateToURL consumes and resets. After each page finishes, a one-second timer calls
 * CanGoBackForward, which refreshes the button alphas and re-highlights the tab for the shared
 * url.
 */
package com.lanriTra.androidApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanriTra.androidApp.model.AppConstants;
import com.lanriTra.androidApp.model.UserObject;
import com.lanriTra.androidApp.util.CommonCode;
import com.lanriTra.androidApp.util.JsonParser;
import com.lanriTra.androidApp.util.SessionData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONObject;

/**
 * Activity behind the section tabs; it is its own click listener, so one switch on the view id in
 * onClick handles the tabs, the history buttons, the settings icon and the guest dialog button.
 */
public class HomeScreen extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_INDEX = "INDEX";
    /**
     * Set to the running instance in onCreate so it can be reached through the class.
     */
    public static Activity homescreenactivity;
    public static boolean isGuest;
    /**
     * Last URL sent to the WebView by navigateToURL or reached with back/next; onResume and
     * CanGoBackForward read it to re-highlight or reload.
     */
    public static String url;
    /**
     * Time of the previous back press in milliseconds; static, so it outlives a single instance of
     * the screen.
     */
    private static long back_pressed;
    public static WebView webView;
    String startTime;
    /**
     * Set to 1 when instance state is saved (see onSaveInstanceState) and back to 0 on tab or
     * settings clicks.
     */
    public static int restoredflag = 0;
    public static int backcount = 0;
    public static int nextcount = 0;
    public static int backcount1 = 0;
    public static int nextcount1 = 0;
    String restoredurl;
    String redirecturl = "";
    private String usernameString, passwordString;
    private ProgressDialog progressDialog;
    int incrementcount = 0;
    int istouched;
    int cangoback;
    Button back;
    Button next;
    /**
     * When 1, navigateToURL clears all four tab backgrounds before highlighting the new one; only
     * tabs 2 to 4 set it.
     */
    int redirectflag = 0;
    int cangoback1;
    private RelativeLayout relativeOption3;
    private RelativeLayout relativeOption4;
    private Dialog dialog;
    private CommonCode commonCode;
    public static RelativeLayout relativeOption1, relativeOption2;
    int density;
    private SessionData sessionData;
    /**
     * relativeflag2 to relativeflag4 are set to 1 by navigateToURL when tab 2, 3 or 4 is chosen;
     * onCreate keeps back/next dimmed while all three are still 0.
     */
    public static int relativeflag1 = 0;
    public static int relativeflag2 = 0;
    public static int relativeflag3 = 0;
    public static int relativeflag4 = 0;
    /**
     * Start pages for tabs 1 to 4; each contains the first fragment of its group in
     * highlightButton, so loading one also highlights its own tab.
     */
    public static String url_MA = "https://workspace.example/db/bjx2cut5k";
    public static String url_Exploration = "https://workspace.example/db/bjx6y99c7";
    public static String url_IntelBytes = "https://workspace.example/db/bjx65aiey";
    public static String url_Radar = "https://workspace.example/db/bjx65g2xy?a=q&qid=1";
    /**
     * Filled by loadData from the session JSON; its userName and password are posted by
     * loadURLInWebview for non-guest users.
     */
    public static UserObject userObject;
    int count = 0;
    int i=0;
    int urlcount = 0;


    /**
     * Layout and wiring must finish before loadData, because navigateToURL colours the tab views
     * and loads into the WebView found here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        // toolbar button margins are derived from the screen width
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        Display display = getWindowManager().getDefaultDisplay();

        // Width in pixels; the margins below are integer percentages of it.
        @SuppressWarnings("deprecation") int width = display.getWidth();  // deprecated
        float toolbarWidth = Math.round(toolbar.getWidth());


        // The multiplication and division happen in int before the float conversion, so fractions
        // are dropped: width 1080 gives 1080*45/100 = 486.
        float leftpercent = (width * 45) / 100;
        int left = (int) leftpercent;
        Log.e("Width : ", String.valueOf(width));
        Log.e("Left Margin : ", String.valueOf(leftpercent));
        Log.e("Left Margin : ", String.valueOf(left));

        // Width 1080 gives 248 (248.4 truncated).
        float rightpercent = (width * 23) / 100;
        int right = (int) rightpercent;
        Log.e("Width : ", String.valueOf(width));
        Log.e("Right Margin : ", String.valueOf(rightpercent));
        Log.e("Right  : ", String.valueOf(right));

        // Width 1080 gives 129; used as the next button's left margin.
        float backleftpercent = (width * 12) / 100;
        int backleft = (int) backleftpercent;
        Log.e("Width : ", String.valueOf(width));
        Log.e("back Left Margin : ", String.valueOf(backleftpercent));
        Log.e("back Left Margin : ", String.valueOf(backleft));

        // For width 1080: neededWidth = 486 + 248 + 100 = 834 and availableWidth = 990.
        int neededWidth = left + right + 100;
        int availableWidth = width - 90;

        Log.e("xyz : ",String.valueOf(neededWidth));
        Log.e("pqr  : ",String.valueOf(availableWidth));

        // Screen density in dpi is kept in the density field.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.densityDpi;

        isTabletDevice();

        homescreenactivity = HomeScreen.this;
        // Requests a 32-bit RGBA window format for this activity.
        homescreenactivity.getWindow().setFormat(PixelFormat.RGBA_8888);

        // Must exist before loadData, which reads the logged-in user from it.
        sessionData = new SessionData(this);
        CommonCode commonCode = new CommonCode(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading data...");
        progressDialog.setCancelable(false);

        // JavaScript is enabled because the section pages are loaded in this WebView.
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

        ImageView imgSettings = (ImageView) findViewById(R.id.imgSettings);
        imgSettings.setOnClickListener(this);
        ImageView imgLogo=(ImageView)findViewById(R.id.iclogoimg);

        relativeOption1 = (RelativeLayout) findViewById(R.id.relativeOption1);
        relativeOption2 = (RelativeLayout) findViewById(R.id.relativeOption2);
        relativeOption3 = (RelativeLayout) findViewById(R.id.relativeOption3);
        relativeOption4 = (RelativeLayout) findViewById(R.id.relativeOption4);
        relativeOption1.setOnClickListener(this);
        relativeOption2.setOnClickListener(this);
        relativeOption3.setOnClickListener(this);
        relativeOption4.setOnClickListener(this);

        // Only the presence of a saved "starttime" value is checked; its content is replaced by a
        // marker string.
        if (savedInstanceState != null) {
            Object restoredstarttime = savedInstanceState.getSerializable("starttime");
            if (restoredstarttime != null)
                startTime = "sent to restore";
        }


        // Runs after the tab views are found, since it highlights a tab for the starting URL.
        loadData();
        commonCode.replaceFonts((ViewGroup) this.findViewById(android.R.id.content), false);
        back = (Button) findViewById(R.id.backBtn);
        next = (Button) findViewById(R.id.nextBtn);

        // tighten the margins when the buttons would not fit
        if((neededWidth - availableWidth) < 38){
            // The difference works out to about 190 minus a third of the width: width 1080 gives
            // 834 − 990 = −156, so left becomes 476 and right 188; width 480 gives 36 and
            // tightens, while width 470 gives 39 and keeps the original margins.
            left = left -10;
            right = right - 60;
        }

        // Logo pinned to the left edge and centred vertically with fixed pixel margins.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(10,15,0,10);
        imgLogo.setMaxHeight(25);
        imgLogo.setMaxWidth(85);
        imgLogo.setLayoutParams(params1);

        // The back button sits after the computed left margin.
        RelativeLayout.LayoutParams backparams1 = (RelativeLayout.LayoutParams) back.getLayoutParams();
        backparams1.addRule(RelativeLayout.CENTER_VERTICAL);
        backparams1.setMargins(left, 15, 0, 5);
         back.setLayoutParams(backparams1);

        // The next button is placed with backleft on its left and the possibly reduced right
        // margin on its right.
        RelativeLayout.LayoutParams nextparams1 = (RelativeLayout.LayoutParams) next.getLayoutParams();
        nextparams1.addRule(RelativeLayout.CENTER_VERTICAL);
        Log.e("difference", String.valueOf(right-backleft));
        nextparams1.setMargins(backleft, 15, right, 5);
        next.setLayoutParams(nextparams1);


        RelativeLayout.LayoutParams paramsimgsetting1 = (RelativeLayout.LayoutParams) imgSettings.getLayoutParams();
        paramsimgsetting1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsimgsetting1.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsimgsetting1.setMargins(10,15,0,0);
        imgSettings.setMaxHeight(35);
        imgSettings.setMaxWidth(85);
        imgSettings.setLayoutParams(paramsimgsetting1);


        // KitKat and later get a translucent status bar; older versions only dim the system bar
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = homescreenactivity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // Checked after loadData, so a start on tab 2, 3 or 4 counts; alpha 50 is the dimmed look
        // and 245 the active one throughout this class.
        if (relativeflag2 == 0 && relativeflag3 == 0 && relativeflag4 == 0) {
            back.getBackground().setAlpha(50);
            next.getBackground().setAlpha(50);
        }

        if (SettingsScreen.btnbackflag == 1) {
            back.getBackground().setAlpha(245);
        }
        // Listeners are attached last, after the buttons are sized and tinted.
        back.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    /**
     * Restores the user, may show the guest dialog, then starts the first navigation.
     */
    private void loadData() {
        // The stored JSON string is mapped by Gson onto UserObject fields.
        String userObjectJsonString = sessionData.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);
        userObject = new Gson().fromJson(userObjectJsonString, UserObject.class);
        System.out.println("____________user homescrren"+ userObject);
        System.out.println("____________loginscrren guest"+LoginScreen.guest);
        // The guest dialog is only offered while SettingsScreen.SettingsScreenFlag is 0.
        if (LoginScreen.Usertype=="guest" && SettingsScreen.SettingsScreenFlag==0) {
            showGuestLoginDialog();
        }
        Intent intent = getIntent();
        // Both extras are needed; a missing INDEX defaults to 0, which selects no tab in
        // navigateToURL's index switch.
        if (intent.hasExtra(EXTRA_INDEX) && intent.hasExtra(EXTRA_URL)) {
            String urlString = intent.getStringExtra(EXTRA_URL);
            int index = intent.getIntExtra(EXTRA_INDEX, 0);
            navigateToURL(urlString, index);
        } else {
            // Without extras the screen opens on the first section with tab 1 highlighted.
            navigateToURL(url_MA, 1);
        }

    }

    /**
     * Asks the Configuration through reflection whether the screen is at least the extra-large
     * size class; this is only tried on Honeycomb and later.
     */
    private boolean isTabletDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // test screen size via reflection
            Configuration con = getResources().getConfiguration();
            try {
                // Any failure to find or invoke the method falls through to false.
                Method mIsLayoutSizeAtLeast = con.getClass().getMethod("isLayoutSizeAtLeast", int.class);
                Boolean r = (Boolean) mIsLayoutSizeAtLeast.invoke(con, Configuration.SCREENLAYOUT_SIZE_XLARGE);
                return r;
            } catch (Exception x) {
            }
        }
        return false;
    }

    /**
     * Tab clicks need a connection; without one they only show the no-connection message and leave
     * the flags untouched.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Going back creates forward history, so the next button is made fully visible first.
            case R.id.backBtn:
                next.getBackground().setAlpha(245);

                backcount1++;
                System.out.println("________urlcount____"+urlcount+"_____backcount_______"+backcount1+"____________nextcount______"+nextcount);

                // backcount1 is counted even when there is no history; nextcount, cangoback and
                // cangoback1 only count actual back steps.
                if (webView.canGoBack()){
                    cangoback++;
                    cangoback1++;
                    nextcount++;
                    webView.goBack();

                    // Blocks the calling thread for 500 ms after goBack before the URL is read.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The URL read here becomes the shared url and chooses the highlighted tab.
                    String s = webView.getOriginalUrl();
                    url = s;
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setMessage(s );
                    highlightButton(s);

                    // Dims back once the first page of the history is reached.
                    if (!webView.canGoBack()){
                        back.getBackground().setAlpha(50);
                    }
                }else {
                    back.getBackground().setAlpha(50);
                }


                break;
            // The tab is highlighted for the page being left, if its URL is known, and again for
            // the page reached.
            case R.id.nextBtn:
                String currenturl = webView.getOriginalUrl();
                if (currenturl != null) {
                    Log.e("Current URL", currenturl);
                    highlightButton(currenturl);
                }

                nextcount1++;
                // When there is nothing ahead, next is dimmed and no navigation happens.
                if (webView.canGoForward()) {
                    webView.goForward();
                    next.getBackground().setAlpha(245);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String s = webView.getOriginalUrl();
                    url = s;
                    highlightButton(s);

                } else {
                    next.getBackground().setAlpha(50);
                }
                break;
            // Clearing the TermsOfUse, PrivacyPolicy and SettingsScreen flags makes navigateToURL
            // use index 4 rather than an index left by those screens; clearing splashflag and
            // loginflag makes a later onResume reload the shared url.
            case R.id.relativeOption4:
                if (CommonCode.checkInternet()) {
                    TermsOfUse.termsofuseflag = 0;
                    TermsOfUse.termsback = 0;
                    SettingsScreen.settingsback = 0;
                    SettingsScreen.settingsflag=0;
                    PrivacyPolicy.privacyback = 0;
                    PrivacyPolicy.privacyflag = 0;
                    istouched = 1;
                    redirectflag = 1;
                    restoredflag = 0;
                    navigateToURL(url_Radar, 4);
                    // Reset after navigation, so navigateToURL still sees the old values while
                    // deciding whether to clear the tabs.
                    SplashScreen.splashflag = 0;
                    LoginScreen.loginflag = 0;
                } else {
                    commonCode.showNoInternetConnection();
                }
                break;
            // Opens the settings screen; on return, onResume decides what to reload from the
            // shared flags.
            case R.id.imgSettings:
                restoredflag = 0;
                Intent intent = new Intent(this, SettingsScreen.class);
                startActivity(intent);
                break;
            // Button inside the dialog built by showGuestLoginDialog.
            case R.id.btnContinueAsGuest:
                dialog.dismiss();
                break;
            // Unlike tabs 2 to 4, this leaves redirectflag, splashflag and loginflag as they are.
            case R.id.relativeOption1:
                if (CommonCode.checkInternet()) {
                    TermsOfUse.termsofuseflag = 0;
                    TermsOfUse.termsback = 0;
                    SettingsScreen.settingsback = 0;
                    SettingsScreen.settingsflag=0;
                    PrivacyPolicy.privacyback = 0;
                    PrivacyPolicy.privacyflag = 0;
                    istouched = 1;
                    restoredflag = 0;
                    navigateToURL(url_MA, 1);
                } else {
                    commonCode.showNoInternetConnection();
                }
                break;
            // Same flag handling as tab 4, navigating to the second section with index 2.
            case R.id.relativeOption2:
                if (CommonCode.checkInternet()) {
                    TermsOfUse.termsofuseflag = 0;
                    TermsOfUse.termsback = 0;
                    SettingsScreen.settingsback = 0;
                    SettingsScreen.settingsflag=0;
                    PrivacyPolicy.privacyback = 0;
                    PrivacyPolicy.privacyflag = 0;
                    istouched = 1;
                    redirectflag = 1;
                    restoredflag = 0;
                    navigateToURL(url_Exploration, 2);
                    SplashScreen.splashflag = 0;
                    LoginScreen.loginflag = 0;
                } else {
                    commonCode.showNoInternetConnection();
                }
                break;
            // Same flag handling as tab 4, navigating to the third section with index 3.
            case R.id.relativeOption3:
                if (CommonCode.checkInternet()) {
                    TermsOfUse.termsofuseflag = 0;
                    TermsOfUse.termsback = 0;
                    SettingsScreen.settingsback = 0;
                    SettingsScreen.settingsflag=0;
                    PrivacyPolicy.privacyback = 0;
                    PrivacyPolicy.privacyflag = 0;
                    istouched = 1;
                    redirectflag = 1;
                    restoredflag = 0;
                    navigateToURL(url_IntelBytes, 3);
                    SplashScreen.splashflag = 0;
                    LoginScreen.loginflag = 0;
                } else {
                    commonCode.showNoInternetConnection();
                }
                break;
        }
    }

    /**
     * Chooses the tab by matching fixed fragments in the URL; url must be non-null since contains
     * is called on it, and a URL matching no fragment leaves the colours unchanged.
     */
    public void highlightButton(String url) {
        Log.e("URL from highlight", url);

        // The four checks are separate ifs, so a URL matching fragments of several groups ends
        // with the last matching group's colouring; any URL containing "bjx2cuu" already matches
        // here.
        if (url.contains("bjx2cut5k") || url.contains("bjx2cuubj") || url.contains("bjx2cuu")
                || url.contains("bjx2cuuif") || url.contains("bjx2cuu47") || url.contains("bjx2cuwa9")
                || url.contains("bjx2cuwer") || url.contains("bjx2cuwii") || url.contains("bjx2cuwji")) {
            relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if (url.contains("bjx6y99c7") || url.contains("bjx6y99jk") || url.contains("bjx6y99") || url.contains("bjx6y99dp")) {
            relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption2.setBackgroundColor(getResources().getColor(R.color.home_red));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // Group 3 includes two fragments with a different prefix from the third start URL.
        if (url.contains("bjx65aiey") || url.contains("bjx65aje4") || url.contains("bj32ybfg7") || url.contains("bj32ybfj2")) {
            relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(R.color.home_red));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        // Any URL containing "bjx65g2" falls in this group, covering the fourth start URL.
        if (url.contains("bjx65g2vv") || url.contains("bjx65g2xy") || url.contains("bjx65g2")) {
            relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(R.color.home_red));
        }
    }

    /**
     * A press within 2000 ms of the previous one exits: presses at 0 ms and 1500 ms leave, presses
     * at 0 ms and 2500 ms show the toast again.
     */
    @Override
    public void onBackPressed() {
        // exit only on a second press within two seconds
        if (back_pressed + 2000 > System.currentTimeMillis()) super.onBackPressed();
        else
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        // Updated on every press, so each toast restarts the two-second window.
        back_pressed = System.currentTimeMillis();
    }

    /**
     * The dialog is kept in a field so the btnContinueAsGuest branch of onClick can dismiss it.
     */
    private void showGuestLoginDialog() {
        dialog = new Dialog(HomeScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_guest_login);
        Button btnContinueAsGuest = (Button) dialog.findViewById(R.id.btnContinueAsGuest);
        btnContinueAsGuest.setOnClickListener(this);
        dialog.show();
    }

    /**
     * Loads the page, then sets the tab colours from the passed index or from an index left by a
     * returning screen, and finally clears all of those shared flags.
     */
    private void navigateToURL(String urlString, int index) {
        // Offline, only the message is shown, but the flags are still reset below.
        if (CommonCode.checkInternet()) {
            // The shared url is set before loading so onResume and CanGoBackForward see the new
            // page.
            url = urlString;
            loadURLInWebview(url);

            // All tabs are cleared first unless this navigation follows login or splash without
            // redirect and no returning-screen flag is set.
            if (LoginScreen.loginflag != 1) {
                removeColor();
            }
            if (redirectflag == 1) {
                removeColor();
            }

            if (SplashScreen.splashflag != 1) {
                removeColor();
            } else {
                if (TermsOfUse.termsofuseflag == 1 || PrivacyPolicy.privacyflag == 1) {
                    removeColor();
                } else {
                    if (SettingsScreen.settingsflag == 1) {
                        removeColor();
                    }
                }
            }


            // A returning screen's index overrides the passed one: with termsofuseflag 1 and
            // TermsOfUse.index 3, a call with index 1 ends with tab 3 red and relativeflag3 set.
            if (TermsOfUse.termsofuseflag == 1) {

                index = TermsOfUse.index;
                switch (TermsOfUse.index) {
                    case 1:
                        relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                    case 2:
                        relativeOption2.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                    case 3:
                        relativeOption3.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                    case 4:
                        relativeOption4.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                }
            } else if (PrivacyPolicy.privacyflag == 1) {
                // The privacy index wins only when the terms flag is not set.
                index = PrivacyPolicy.index;
                switch (PrivacyPolicy.index) {
                    case 1:
                        relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                    case 2:
                        relativeOption2.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                    case 3:
                        relativeOption3.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                    case 4:
                        relativeOption4.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                }
                TermsOfUse.termsofuseflag = 0;
                PrivacyPolicy.privacyflag = 0;
                SettingsScreen.btnbackflag = 0;
                TermsOfUse.index = 0;
                PrivacyPolicy.index = 0;
                SettingsScreen.index = 0;
                SettingsScreen.settingsback = 0;
                TermsOfUse.termsback = 0;
                PrivacyPolicy.privacyback = 0;
            } else if (SettingsScreen.settingsflag == 1) {
                // Settings is the last screen consulted.
                index = SettingsScreen.index;
                switch (SettingsScreen.index) {
                    case 1:
                        relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                    case 2:
                        relativeOption2.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                    case 3:
                        relativeOption3.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                    case 4:
                        relativeOption4.setBackgroundColor(getResources().getColor(R.color.home_red));
                        break;
                }
                TermsOfUse.termsofuseflag = 0;
                PrivacyPolicy.privacyflag = 0;
                SettingsScreen.btnbackflag = 0;
                TermsOfUse.index = 0;
                PrivacyPolicy.index = 0;
                SettingsScreen.index = 0;
                SettingsScreen.settingsback = 0;
                TermsOfUse.termsback = 0;
                PrivacyPolicy.privacyback = 0;
            }

            // Indices outside 1 to 4, such as 0, colour nothing here.
            switch (index) {
                case 1:
                    relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red));
                    break;
                case 2:
                    relativeOption2.setBackgroundColor(getResources().getColor(R.color.home_red));
                    relativeflag2 = 1;
                    break;
                case 3:
                    relativeOption3.setBackgroundColor(getResources().getColor(R.color.home_red));
                    relativeflag3 = 1;
                    break;
                case 4:
                    relativeOption4.setBackgroundColor(getResources().getColor(R.color.home_red));
                    relativeflag4 = 1;
                    break;
            }

            // Coming back from settings, the tab is chosen from the URL itself.
            if (SettingsScreen.settingsback == 1) {
                highlightButton(url);
            }
            // Each shared flag returns to 0 so the next navigation starts from a neutral state.
            TermsOfUse.termsofuseflag = 0;
            PrivacyPolicy.privacyflag = 0;
            SettingsScreen.btnbackflag = 0;
            TermsOfUse.index = 0;
            PrivacyPolicy.index = 0;
            SettingsScreen.index = 0;
            SettingsScreen.settingsback = 0;
            TermsOfUse.termsback = 0;
            SettingsScreen.settingsflag = 0;
            PrivacyPolicy.privacyback = 0;
        } else {
            commonCode.showNoInternetConnection();
        }
        // Repeats the reset outside the connectivity check, so it also happens when offline.
        TermsOfUse.termsofuseflag = 0;
        PrivacyPolicy.privacyflag = 0;
        SettingsScreen.btnbackflag = 0;
        TermsOfUse.index = 0;
        PrivacyPolicy.index = 0;
        SettingsScreen.index = 0;
        SettingsScreen.settingsback = 0;
        TermsOfUse.termsback = 0;
        PrivacyPolicy.privacyback = 0;
        SettingsScreen.settingsflag = 0;
    }

    /**
     * Looks up the platform dimension by name; returns 0 when it is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

    /**
     * Makes all four tab backgrounds transparent.
     */
    private void removeColor() {

        relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));

    }


    /**
     * Also runs straight after onCreate; in the final branch the url just loaded by loadData is
     * loaded again with index 0, because loadData's navigation has already reset
     * SettingsScreen.index, so the tab colour then comes from the highlightButton call that
     * follows each page load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String url = HomeScreen.url;
        // After login or splash, tab 1 is highlighted, and each of the two flags sets the other,
        // so this branch or the next keeps being taken until a tab click clears them.
        if (LoginScreen.loginflag == 1) {
            relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            SplashScreen.splashflag = 1;

        } else if (SplashScreen.splashflag == 1) {
            // Splash path: tab 1 highlighted and loginflag set, so the next resume takes the
            // branch above.
            relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            LoginScreen.loginflag = 1;
        } else if (SettingsScreen.settingsback == 1) {

        } else {
            // The settingsback branch above does nothing; only this one reloads.
            highlightButton(HomeScreen.url);
            navigateToURL(HomeScreen.url, SettingsScreen.index);

        }
    }

    /**
     * Guests load the page directly; other users' requests go through the server endpoint with
     * their stored credentials.
     */
    private void loadURLInWebview(String urlString) {
        if (CommonCode.checkInternet()) {

            if (LoginScreen.Usertype=="guest"){
                webView.loadUrl(urlString);
                System.out.println("______________guestload1_______________");
            }
            else {
                System.out.println("______________guestload_______________");
                // log in through the server, which then redirects to the requested page; the credentials go in the POST body
                String finalURL = "https://portal.example/api/load-url.php?returnUrl=" + Uri.encode(urlString);
                // Uri.encode percent-encodes the values, so a password "a&b" is sent as "a%26b"
                // and cannot split into another form field; userObject must already be loaded.
                String postData = "username=" + Uri.encode(userObject.userName) + "&password=" + Uri.encode(userObject.password);
                Log.e("Final URL", urlString);
                webView.postUrl(finalURL, postData.getBytes());
            }

            // Dismissed in onPageFinished of the client installed just below.
            progressDialog.show();
            // A new client is installed on each call, replacing the previous one.
            webView.setWebViewClient(new WebViewClient() {

               @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    progressDialog.dismiss();
                    // The refresh runs once, one second after the page finishes; cancelling the
                    // timer inside the task ends its thread.
                    final Timer timer = new Timer();
                    TimerTask delay = new TimerTask() {
                        @Override
                        public void run() {
                            CanGoBackForward();
                            timer.cancel();
                        }
                    };
                    timer.schedule(delay, 1000);

                }

                // On a load error the page is cleared and the no-connection message shown.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    webView.clearView();
                    commonCode.showNoInternetConnection();
                }

                // Any in-page link makes back/next visible and then defers to the default, which
                // lets the WebView load the link itself.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    back.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);

                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Defers to the default WebViewClient, which cancels the load on a certificate
                // error.
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }
            });

        } else {
            commonCode.showNoInternetConnection();
        }
    }

    /**
     * Apart from the base state, the values stored here are fixed constants.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putBoolean("MyBoolean", true);
        savedInstanceState.putDouble("myDouble", 1.9);
        savedInstanceState.putInt("MyInt", 1);
        savedInstanceState.putString("MyString", "Welcome back to Android");
        // Calling the restore hook here sets restoredflag to 1 whenever state is saved, not only
        // after an actual restore.
        onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Restores the base view state and marks the screen as restored.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoredflag = 1;
    }

    /**
     * Called from the timer thread, so the view changes are posted to the UI thread.
     */
    public void CanGoBackForward() {
        // Buttons are re-enabled when history exists; the else branches only dim them and leave
        // their enabled state unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    back.getBackground().setAlpha(245);
                    back.setEnabled(true);

                } else {
                    back.getBackground().setAlpha(50);
                }
                if (webView.canGoForward()) {
                    next.getBackground().setAlpha(245);
                    next.setEnabled(true);

                } else {
                    next.getBackground().setAlpha(50);
                }

                highlightButton(HomeScreen.url);

            }
        });

    }


    /**
     * Runs a login request off the UI thread and rebuilds a UserObject from the reply; its own
     * progress dialog hides the outer field of the same name.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {
        ArrayList<NameValuePair> nameValuePairs;
        private JSONObject jsonObject;
        private ProgressDialog progressDialog;

        /**
         * The form pairs are kept until doInBackground passes them to JsonParser.
         */
        public LoginTask(ArrayList<NameValuePair> nameValuePairs) {
            this.nameValuePairs=nameValuePairs;
        }

        /**
         * The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomeScreen.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Any failure leaves jsonObject null, which makes onPostExecute skip processing.
         */
        @Override
        protected Void doInBackground(Void... params) {
            JsonParser parser=new JsonParser();
            try {
                // Network call on the background thread; the parsed reply is handed to
                // onPostExecute through the field.
                jsonObject=parser.getJsonObject(nameValuePairs);

            } catch (HttpHostConnectException e){
                e.printStackTrace();
                commonCode.showNoInternetConnection();

            }catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Dismisses the dialog first, so it closes even if parsing the reply throws.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            try {
                // Only a non-null reply with a "status" key is processed; a missing key throws and
                // is caught below.
                if (jsonObject != null) {
                    String status = jsonObject.getString("status");
                    if (status.equals("false")) {

                    }
                    // "true" is matched ignoring case; optional Name and emailID default to empty
                    // strings.
                    if (status.equalsIgnoreCase("true")) {
                        String name ="", emailId="";

                        if(commonCode.isKeyPresent(jsonObject, "Name")) {
                            name = jsonObject.getString("Name");
                        }

                        if(commonCode.isKeyPresent(jsonObject,"emailID")) {
                            emailId = jsonObject.getString("emailID");
                        }

                        // Credentials come from the activity's usernameString and passwordString
                        // fields, not from the reply.
                        UserObject userObject = new UserObject();
                        userObject.name = name;
                        userObject.userName = usernameString;
                        userObject.emailId = emailId;
                        userObject.password = passwordString;
                        userObject.status = status;

                        String userObjectJsonString = new Gson().toJson(userObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
