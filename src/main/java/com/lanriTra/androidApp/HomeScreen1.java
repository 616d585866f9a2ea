/*
 * Hosts the main screen: a WebView showing one of four report sections, a row of four option tabs,
 * back and next buttons, and a settings icon. onCreate sizes the toolbar controls from the display
 * width. loadData then picks the starting URL, and navigateToURL loads it through
 * loadURLInWebview, which loads it directly for guests or posts the stored credentials to a login
 * endpoint for other users. The tab highlight is rebuilt from static flags on the terms, privacy,
 * settings, login and splash screens, which navigateToURL reads and then resets, and again from
 * the URL each time a page finishes. onResume reloads the last URL when neither the login flag nor
 * the splash flag is set.
 */
package com.lanriTra.androidApp;

import android.app.Activity;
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

import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for every control, including the guest dialog's button,
 * so all taps arrive in onClick's switch on view id.
 */
public class HomeScreen1 extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; loadData navigates to the passed URL with the passed tab index only when
     * both extras are present.
     */
    public static final String EXTRA_INDEX = "INDEX";
    public static final String EXTRA_URL = "URL";
    /**
     * Set to 1 by onRestoreInstanceState, which onSaveInstanceState also calls, and back to 0 by
     * the settings icon and by each tab click.
     */
    public static int restoredflag = 0;
    /**
     * Static, so it outlives a single instance; each onCreate replaces it with the newly inflated
     * WebView.
     */
    public static WebView webView;
    /**
     * backcount grows in navigateToURL each time tabs 2–4 open while back is already opaque (alpha
     * 245); nextcount grows on every successful back step and is compared with nextcount1 when
     * going forward.
     */
    public static int backcount = 0;
    public static int nextcount = 0;
    /**
     * backcount1 and nextcount1 count presses of back and next, whether or not the history allowed
     * the move.
     */
    public static int backcount1= 0;
    public static int nextcount1= 0;
    /**
     * Parsed from the session's stored JSON in loadData; for non-guest users its userName and
     * password are sent with every page load.
     */
    public static UserObject userObject;
    public static boolean isGuest = false;
    /**
     * Tab URLs, paired with indexes 1 to 4 in onClick; highlightButton recognises each one by an
     * id segment of its path, e.g. url_MA contains bjx2cut5k and lights tab 1.
     */
    public static String url_MA = "https://reports.example/db/bjx2cut5k";

    public static String url_Exploration = "https://reports.example/db/bjx6y99c7";

    public static String url_IntelBytes = "https://reports.example/db/bjx65aiey";

    public static String url_Radar = "https://reports.example/db/bjx65g2xy?a=q&qid=1";
    /**
     * Last URL handed to navigateToURL; onResume highlights from it and reloads it.
     */
    public static String url;
    /**
     * In this class only relativeflag2 is written, set when tab 2 opens; onCreate dims back and
     * next while flags 2, 3 and 4 are all still 0.
     */
    public static int relativeflag1 = 0,relativeflag2 = 0,relativeflag3 = 0,relativeflag4 = 0;
    /**
     * Tabs 1 and 2 are static and tabs 3 and 4 are instance fields; all four are reassigned in
     * each onCreate.
     */
    public static RelativeLayout relativeOption1, relativeOption2;
    /**
     * Static handle on the current instance, set in onCreate and used there to reach its window.
     */
    public static Activity homescreenactivity;
    int density;
    String startTime;
    Button back;
    Button next;
    /**
     * cangoback and cangoback1 both rise on each successful back step; istouched is set to 1 by
     * each tab click.
     */
    int cangoback,cangoback1,istouched;
    int incrementcount=0;
    /**
     * Set to 1 by tabs 2–4 and not cleared anywhere in this class, so from then on every
     * navigateToURL call starts by clearing all highlights.
     */
    int redirectflag = 0;
    String restoredurl;
    private RelativeLayout relativeOption3, relativeOption4;
    private CommonCode commonCode;
    private Dialog dialog;
    private SessionData sessionData;
    int count = 0;
    int i = 0,urlcount = 0;

    private ProgressDialog progressDialog;

    private String usernameString;
    private String passwordString;
    /**
     * Time of the previous back press in epoch milliseconds; being static, it is shared across
     * instances.
     */
    private static long back_pressed;

    /**
     * Builds the screen in a fixed order: views and the progress dialog first, then loadData
     * (which already needs the WebView, the tabs and the dialog), then fonts and the margins of
     * the logo, back, next and settings icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen1);

        RelativeLayout toolbar = (RelativeLayout)findViewById(R.id.toolbar);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        float toolbarWidth = Math.round(toolbar.getWidth());
        // Margins are 45% and 23% of the screen width in pixels; the product is divided as an int,
        // so fractions are dropped before the cast to float. For width 1080: left = 48600/100 =
        // 486, right = 24840/100 = 248.
        float leftpercent = (width * 45) / 100;
        int left = (int) leftpercent;
        Log.e("Width : ", String.valueOf(width));
        Log.e("Left Margin : ", String.valueOf(leftpercent));
        Log.e("Left Margin : ", String.valueOf(left));
        float rightpercent = (width * 23) / 100;
        int right = (int) rightpercent;
        Log.e("Width : ", String.valueOf(width));
        Log.e("Right Margin : ", String.valueOf(rightpercent));
        Log.e("Right  : ", String.valueOf(right));

        // neededWidth minus availableWidth works out to about 190 minus 0.32 × width, so it falls
        // below 38 once the screen is wider than roughly 475 px.
        int neededWidth = left + right + 100;
        int availableWidth = width - 90;

        Log.e("xyz : ", String.valueOf(neededWidth));
        Log.e("pqr  : ", String.valueOf(availableWidth));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Dots per inch reported for the default display.
        density = metrics.densityDpi;

        isTabletDevice();

        homescreenactivity = HomeScreen1.this;

        // Requests a 32-bit RGBA surface for the window.
        homescreenactivity.getWindow().setFormat(PixelFormat.RGBA_8888);


        sessionData = new SessionData(this);
        CommonCode commonCode = new CommonCode(this);

        // A single dialog shared by every loadURLInWebview call and dismissed in onPageFinished;
        // the back key cannot cancel it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading data...");
        progressDialog.setCancelable(false);

        webView = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the report pages.
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

        ImageView imgSettings = (ImageView) findViewById(R.id.imgSettings);
        imgSettings.setOnClickListener(this);

        ImageView imgLogo = (ImageView) findViewById(R.id.iclogoimg);

        relativeOption1 = (RelativeLayout) findViewById(R.id.relativeOption1);
        relativeOption2 = (RelativeLayout) findViewById(R.id.relativeOption2);
        relativeOption3 = (RelativeLayout) findViewById(R.id.relativeOption3);
        relativeOption4 = (RelativeLayout) findViewById(R.id.relativeOption4);

        relativeOption1.setOnClickListener(this);
        relativeOption2.setOnClickListener(this);
        relativeOption3.setOnClickListener(this);
        relativeOption4.setOnClickListener(this);


        // On recreation, a non-null starttime entry only sets a marker string in startTime;
        // nothing else is read back from the bundle.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("starttime") != null) {
                startTime = "sent to restore";
            }
        }

        // Must run after the WebView, the tabs and progressDialog are set up, because it navigates
        // at once; back and next are looked up only afterwards, and the page-load callbacks that
        // use them fire later.
        loadData();
        commonCode.replaceFonts((ViewGroup) this.findViewById(android.R.id.content), false);
        back = (Button) findViewById(R.id.backBtn);
        next = (Button) findViewById(R.id.nextBtn);

        // Example: width 480 gives left 216, right 110, needed 426, available 390 and a difference
        // of 36, so the margins shrink to 206 and 50; width 400 gives a difference of 62 and keeps
        // 180 and 92.
        if ((neededWidth - availableWidth) < 38)
        {
            left = left - 10;
            right = right - 60;
        }

        //formatting logo image
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);

        // Below KitKat the logo gets a 20 px top margin, otherwise 15; the other controls follow
        // the same version split with their own values.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            params1.setMargins(10, 20, 0, 10);
        } else {
            params1.setMargins(10, 15, 0, 10);
        }
        imgLogo.setMaxHeight(25);
        imgLogo.setMaxWidth(85);

        imgLogo.setLayoutParams(params1);

        //formatting back button
        RelativeLayout.LayoutParams backparams1 = (RelativeLayout.LayoutParams) back.getLayoutParams();
        backparams1.addRule(RelativeLayout.CENTER_VERTICAL);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            backparams1.setMargins(left, 5, 0, 5);
        } else {
            backparams1.setMargins(left, 15, 0, 5);
        }
        back.setMaxHeight(40);
        back.setMaxWidth(45);
        back.setLayoutParams(backparams1);

        //formatting next button
        RelativeLayout.LayoutParams nextparams1 = (RelativeLayout.LayoutParams) next.getLayoutParams();
        nextparams1.addRule(RelativeLayout.CENTER_VERTICAL);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            nextparams1.setMargins(0, 5, right, 5);
        } else {
            nextparams1.setMargins(0, 15, right, 5);
        }
        next.setMaxHeight(40);
        next.setMaxWidth(45);
        next.setLayoutParams(nextparams1);

        //formatting setting icon
        RelativeLayout.LayoutParams paramsimgsetting1 = (RelativeLayout.LayoutParams) imgSettings.getLayoutParams();
        paramsimgsetting1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsimgsetting1.addRule(RelativeLayout.CENTER_VERTICAL);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            paramsimgsetting1.setMargins(10, 0, 0, 0);
        } else {
            paramsimgsetting1.setMargins(10, 15, 0, 0);
        }

        imgSettings.setMaxHeight(35);
        imgSettings.setMaxWidth(85);
        imgSettings.setLayoutParams(paramsimgsetting1);

        // On KitKat and later the status bar is made translucent; older versions put the decor
        // view into low-profile mode instead, which dims the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            View decorView = homescreenactivity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);

        }

        // Alpha 50 of 255 shows both buttons dimmed until a page with history, or one of tabs 2–4,
        // makes them opaque at 245.
        if ((relativeflag2 == 0) && (relativeflag3 == 0) && (relativeflag4 == 0))
        {
            back.getBackground().setAlpha(50);
            next.getBackground().setAlpha(50);
        }
        if (SettingsScreen1.btnbackflag == 1)
        {
            back.getBackground().setAlpha(245);
        }

        back.setOnClickListener(this);
        next.setOnClickListener(this);

    }

    private void loadData() {
        String userObjectJsonString = sessionData.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);
        // Gson returns null for a null or empty JSON string, which leaves userObject null.
        userObject = new Gson().fromJson(userObjectJsonString, UserObject.class);
        System.out.println("____________user homescrren"+userObject);
        System.out.println("____________loginscrren guest"+LoginScreen.guest);


        // A non-zero SettingsScreen1.SettingsScreenFlag suppresses the guest dialog.
        if ((LoginScreen.Usertype == "guest") && (SettingsScreen1.SettingsScreenFlag == 0)) {
            showGuestLoginDialog();
        }

        Intent intent = getIntent();

        // Both extras are required; if only one is present, the default page on tab 1 is used.
        if (intent.hasExtra(EXTRA_INDEX) && intent.hasExtra(EXTRA_URL)) {

            String urlString = intent.getStringExtra(EXTRA_URL); //if it's a string you stored.
            int index = intent.getIntExtra(EXTRA_INDEX, 0);

            navigateToURL(urlString, index);

        } else {
            navigateToURL(url_MA, 1);
        }

    }


    /**
     * Calls Configuration.isLayoutSizeAtLeast with SCREENLAYOUT_SIZE_XLARGE through reflection and
     * reports true only for extra-large layouts; any failure to look up or invoke the method, or
     * an API level below Honeycomb, gives false.
     */
    private boolean isTabletDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Verify screen size
            Configuration con = getResources().getConfiguration();
            boolean toret = false;
            try {
                Method mIsLayoutSizeAtLeast = con.getClass().getMethod("isLayoutSizeAtLeast", int.class);
                Boolean r = (Boolean) mIsLayoutSizeAtLeast.invoke(con,
                        Configuration.SCREENLAYOUT_SIZE_XLARGE);
                toret = r;
            } catch (Exception x) {
                toret = false;
            }

            return toret;

        }
        return false;
    }


    /**
     * Dispatches every tap by view id. The four tab cases clear the terms, privacy and settings
     * flags first, so navigateToURL highlights the tapped index rather than one stored by those
     * screens; with no connection they only show the offline notice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.imgSettings:
                // Leaving for settings clears the restore marker before the settings screen
                // starts.
                restoredflag =  0;

                Intent i = new Intent(this, SettingsScreen1.class);
                startActivity(i);
                break;

            case R.id.relativeOption1:
                if(CommonCode.checkInternet()) {

                    TermsOfUse.termsofuseflag = 0;
                    TermsOfUse.termsback=0;
                    SettingsScreen1.settingsback=0;
                    SettingsScreen1.settingsflag=0;
                    PrivacyPolicy.privacyback=0;
                    PrivacyPolicy.privacyflag=0;
                    istouched = 1;
                    restoredflag = 0;

                    // Tab 1 leaves the splash and login flags alone, so onResume keeps
                    // highlighting tab 1 without reloading the page.
                    navigateToURL(url_MA,1);

                    break;
                }
                else
                {
                    CommonCode.showNoInternetConnection();
                    break;
                }

            case R.id.relativeOption2:
                if(CommonCode.checkInternet()) {

                    TermsOfUse.termsofuseflag = 0;
                    TermsOfUse.termsback=0;
                    SettingsScreen1.settingsback=0;
                    SettingsScreen1.settingsflag=0;
                    PrivacyPolicy.privacyback=0;
                    PrivacyPolicy.privacyflag=0;
                    istouched = 1;
                    redirectflag = 1;
                    restoredflag  = 0;

                    navigateToURL(url_Exploration,2);
                    // Clearing the splash and login flags after navigating sends the next onResume
                    // into its reload branch, which reopens this URL.
                    SplashScreen.splashflag = 0;
                    LoginScreen.loginflag = 0;

                    break;
                }
                else
                {
                    CommonCode.showNoInternetConnection();
                    break;
                }

            case R.id.relativeOption3:
                if(CommonCode.checkInternet()) {

                    TermsOfUse.termsofuseflag = 0;
                    TermsOfUse.termsback=0;
                    SettingsScreen1.settingsback=0;
                    SettingsScreen1.settingsflag=0;
                    PrivacyPolicy.privacyback=0;
                    PrivacyPolicy.privacyflag=0;
                    istouched = 1;
                    redirectflag = 1;
                    restoredflag = 0;

                    navigateToURL(url_IntelBytes,3);
                    SplashScreen.splashflag = 0;
                    LoginScreen.loginflag = 0;

                    break;
                }
                else
                {
                    CommonCode.showNoInternetConnection();
                    break;
                }

            case R.id.relativeOption4:
                if(CommonCode.checkInternet()){

                    TermsOfUse.termsofuseflag = 0;
                    TermsOfUse.termsback=0;
                    SettingsScreen1.settingsback=0;
                    SettingsScreen1.settingsflag=0;
                    PrivacyPolicy.privacyback=0;
                    PrivacyPolicy.privacyflag=0;
                    istouched = 1;
                    redirectflag = 1;
                    restoredflag = 0;


                    navigateToURL(url_Radar,4);
                    SplashScreen.splashflag = 0;
                    LoginScreen.loginflag = 0;


                    break;
                }
                else
                {
                    CommonCode.showNoInternetConnection();
                    break;
                }

            // The dialog field is set by showGuestLoginDialog, the only place this listener is
            // attached to that button.
            case R.id.btnContinueAsGuest:
                dialog.dismiss();
                break;


            case R.id.backBtn:

                // Every press is counted, even when there is no history to go back to.
                backcount1++;
                System.out.println("________urlcount____"+urlcount+"_____backcount_______"+backcount1+"____________nextcount______"+nextcount);
                    if (webView.canGoBack()) {
                        cangoback++;
                        cangoback1++;
                        nextcount++;

                        // When the check holds, back is dimmed and next made opaque because a
                        // forward entry now exists; onPageFinished makes back opaque again if more
                        // history remains.
                        if ((cangoback - 1) <= cangoback1) {
                            back.getBackground().setAlpha(50);
                            next.getBackground().setAlpha(245);
                        } else {
                            back.getBackground().setAlpha(245);
                        }
                        // goBack starts an asynchronous load; the page-finished callback later
                        // updates button state and the highlight again.
                        webView.goBack();

                        try {
                            // Pauses 500 ms on the calling thread before reading the URL used to
                            // pick the highlighted tab.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // getOriginalUrl gives the URL first requested for the current entry,
                        // before any redirects.
                        String s = webView.getOriginalUrl();
                        highlightButton(s);
                        break;
                    } else {
                        back.getBackground().setAlpha(50);
                        break;
                    }

            case R.id.nextBtn: {
                // The tab is re-highlighted from the current page before moving; the null check
                // covers a WebView with nothing loaded.
                String currenturl = webView.getOriginalUrl();
                if (currenturl != null) {
                    Log.e("Current URL", currenturl);
                    highlightButton(currenturl);
                }
                nextcount1++;
                if (webView.canGoForward()) {
                    webView.goForward();


                    // Example: after two back steps nextcount is 2; the first next press makes
                    // nextcount1 1, and 2 - 1 <= 1 dims next and makes back opaque.
                    if ((nextcount - 1) <= nextcount1) {
                        next.getBackground().setAlpha(50);
                        back.getBackground().setAlpha(245);
                    } else {
                        next.getBackground().setAlpha(245);

                    }

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    String s1 = webView.getOriginalUrl();
                    highlightButton(s1);

                    break;
                } else {
                    // With no forward history the press only dims next.
                    next.getBackground().setAlpha(50);
                    break;
                }
            }

            default:
                break;
        }
    }

    /**
     * Lights the tab whose section id appears in the URL and clears the other three; each block
     * accepts two ids per tab, e.g. url_Radar contains bjx65g2xy and lights tab 4. A URL with none
     * of the ids leaves every background as it was, and if several ids matched, the last matching
     * block would win.
     */
    public void highlightButton(String url) {
        Log.d("MyMethod", "highlightButton");
        Log.i("Url:", url);

        Log.e("URL from highlight",url);
        Log.e("in highlightbutton", "in highlightbutton");


        if ((url.contains("bjx2cut5k")) || url.contains("bjx2cuubj"))

        {
            relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red)); //color code
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        if ((url.contains("bjx6y99c7")) || url.contains("bjx6y99jk"))

        {
            relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption2.setBackgroundColor(getResources().getColor(R.color.home_red)); //color code
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if ((url.contains("bjx65aiey")) || url.contains("bjx65aje4"))

        {
            relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(R.color.home_red)); //color code
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if ((url.contains("bjx65g2vv")) || url.contains("bjx65g2xy"))
        {
            relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(R.color.home_red)); //color code
        }


    }

    /**
     * Applies the same id-to-tab matching and the same colours as highlightButton.
     */
    public void highlightButton1(String url) {
        Log.d("MyMethod", "highlightButton");
        Log.i("Url:", url);
        Log.e("URL from highlight",url);
        Log.e("in highlightbutton", "in highlightbutton");


        if ((url.contains("bjx2cut5k")) || url.contains("bjx2cuubj"))

        {
            relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red)); //color code
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        if ((url.contains("bjx6y99c7")) || url.contains("bjx6y99jk"))

        {
            relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption2.setBackgroundColor(getResources().getColor(R.color.home_red)); //color code
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if ((url.contains("bjx65aiey")) || url.contains("bjx65aje4"))

        {
            relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(R.color.home_red)); //color code
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if ((url.contains("bjx65g2vv")) || url.contains("bjx65g2xy"))
        {
            relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(R.color.home_red)); //color code
        }


    }

    /**
     * Exits only on a second press within 2000 ms. Example: a press at 10000 ms shows the toast
     * and stores 10000; a press at 11500 ms passes 12000 > 11500 and finishes normally.
     * back_pressed is updated on every press, so a third press is timed from the second.
     */
    @Override
    public void onBackPressed() {

        if (back_pressed + 2000 > System.currentTimeMillis())
            super.onBackPressed();
        else
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        back_pressed = System.currentTimeMillis();

    }

    /**
     * Builds an untitled dialog from dialog_guest_login and sends its continue button to onClick,
     * which dismisses it through the dialog field kept here.
     */
    private void showGuestLoginDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_guest_login);

        Button btnContinueAsGuest = (Button) dialog.findViewById(R.id.btnContinueAsGuest);

        btnContinueAsGuest.setOnClickListener(this);

        dialog.show();
    }


    /**
     * Loads urlString and rebuilds the tab highlight. State stored by other screens decides the
     * result: highlights are cleared under the login, redirect and splash conditions below, a
     * return from terms, privacy or settings replaces index with that screen's stored index, and
     * then index 1–4 lights its tab. Every cross-screen flag and stored index is reset at the end,
     * online or not, so each return is applied only once.
     */
    private void navigateToURL(String urlString, int index) {

        if (CommonCode.checkInternet())
        {
            // Stored before loading so that onResume can reopen the same URL.
            url = urlString;

            loadURLInWebview(url);

            // Any one of these conditions clears all four highlights; clearing more than once is
            // harmless because the right tab is lit again below.
            if (LoginScreen.loginflag != 1) {
                removeColor();
            }

            if (redirectflag == 1) {
                removeColor();
            }

            if (SplashScreen.splashflag != 1) {
                removeColor();
            } else {
                // Even with the splash flag set, highlights are still cleared when returning from
                // terms, privacy or settings.
                if ((TermsOfUse.termsofuseflag == 1) || (PrivacyPolicy.privacyflag == 1)) {
                    removeColor();
                }
                if (SettingsScreen1.settingsflag == 1) {
                    removeColor();
                }
            }

            // Example: returning from terms with TermsOfUse.index 3 turns index into 3, so tab 3
            // is lit here and again by the switch below, which also makes back opaque.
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
            } else {
                if (PrivacyPolicy.privacyflag == 1) {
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
                    // The privacy and settings branches reset all shared flags at once; the terms
                    // branch relies on the resets that follow the switch.
                    TermsOfUse.termsofuseflag = 0;
                    PrivacyPolicy.privacyflag = 0;
                    SettingsScreen1.btnbackflag = 0;
                    TermsOfUse.index = 0;
                    PrivacyPolicy.index = 0;
                    SettingsScreen1.index = 0;
                    SettingsScreen1.settingsback = 0;
                    TermsOfUse.termsback = 0;
                    PrivacyPolicy.privacyback = 0;
                } else {
                    if (SettingsScreen1.settingsflag == 1) {
                        index = SettingsScreen1.index;
                        switch (SettingsScreen1.index) {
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
                        SettingsScreen1.btnbackflag = 0;
                        TermsOfUse.index = 0;
                        PrivacyPolicy.index = 0;
                        SettingsScreen1.index = 0;
                        SettingsScreen1.settingsback = 0;
                        TermsOfUse.termsback = 0;
                        PrivacyPolicy.privacyback = 0;
                    }

                }
            }

            // Index 0, or any value outside 1–4, lights no tab here.
            switch (index) {
                case 1:
                    relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red));

                    break;
                case 2:
                    relativeOption2.setBackgroundColor(getResources().getColor(R.color.home_red));
                    relativeflag2 = 1;
                    // Tabs 2–4 make back opaque (245), and backcount grows if it already was; the
                    // empty catch lets navigation continue when back or its background is not
                    // available.
                    try {
                        if (back.getBackground().getAlpha() == 245) {
                            backcount++;
                        }
                        back.getBackground().setAlpha(245);
                    }
                    catch(Exception e)
                    {

                    }

                    break;
                case 3:
                    relativeOption3.setBackgroundColor(getResources().getColor(R.color.home_red));
                    try {
                        if (back.getBackground().getAlpha() == 245) {
                            backcount++;
                        }
                        back.getBackground().setAlpha(245);
                    }
                    catch(Exception e)
                    {

                    }
                    break;
                case 4:
                    relativeOption4.setBackgroundColor(getResources().getColor(R.color.home_red));
                    try {
                        if (back.getBackground().getAlpha() == 245) {
                            backcount++;
                        }
                        back.getBackground().setAlpha(245);
                    }
                    catch(Exception e)
                    {

                    }
                    break;
            }

            // A pending settings back flag derives the highlight from the URL itself.
            if (SettingsScreen1.settingsback == 1) {
                        highlightButton(url);
            }

            TermsOfUse.termsofuseflag = 0;
            PrivacyPolicy.privacyflag = 0;
            SettingsScreen1.btnbackflag = 0;
            TermsOfUse.index = 0;
            PrivacyPolicy.index = 0;
            SettingsScreen1.index = 0;
            SettingsScreen1.settingsback = 0;
            TermsOfUse.termsback = 0;
            SettingsScreen1.settingsflag = 0;
            PrivacyPolicy.privacyback = 0;

        } else {
            CommonCode.showNoInternetConnection();

        }

        // Repeats the reset list from the online branch, so the shared state is cleared even when
        // there is no connection.
        TermsOfUse.termsofuseflag = 0;
        PrivacyPolicy.privacyflag = 0;
        SettingsScreen1.btnbackflag = 0;
        TermsOfUse.index = 0;
        PrivacyPolicy.index = 0;
        SettingsScreen1.index = 0;
        SettingsScreen1.settingsback = 0;
        TermsOfUse.termsback = 0;
        PrivacyPolicy.privacyback = 0;
        SettingsScreen1.settingsflag = 0;



    }

    /**
     * Looks up the platform dimen status_bar_height by name; getIdentifier returns 0 when it is
     * absent, and the method then returns 0 px.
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
     * Makes all four tabs transparent; callers light one tab afterwards when they know the index.
     */
    private void removeColor() {
        relativeOption1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Runs after onCreate and each time the screen returns. A set login flag or splash flag
     * highlights tab 1 and sets the other flag, so after the first resume both stay 1 until tabs
     * 2–4 clear them. Only then does the else branch highlight from url and reload it with the
     * settings screen's stored index, unless settings has asked to go back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LoginScreen.loginflag == 1) {
            relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            SplashScreen.splashflag = 1;
        } else if (SplashScreen.splashflag == 1) {
            relativeOption1.setBackgroundColor(getResources().getColor(R.color.home_red));
            relativeOption2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            relativeOption4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            LoginScreen.loginflag = 1;
        } else {
            if (SettingsScreen1.settingsback != 1) {
                highlightButton(url);
                navigateToURL(url, SettingsScreen1.index);
            }
        }


    }


    /**
     * Starts loading urlString, shows the progress dialog and installs a fresh WebViewClient on
     * every call. Guests load the URL as it is; other users POST their stored credentials to a
     * login endpoint, with the target percent-encoded in the returnUrl query parameter.
     */
    private void loadURLInWebview(String urlString) {
        if (CommonCode.checkInternet()) {

            if (LoginScreen.Usertype == "guest") {
                webView.loadUrl(urlString);
                System.out.println("______________guestload1_______________");

            } else {
                System.out.println("______________guestload_______________");

                String finalURL = "https://api.example/api/load-url.php?returnUrl=" + Uri.encode(urlString);
                // Uri.encode percent-encodes both values so that characters such as & or = cannot
                // split the form body; getBytes uses the platform default charset.
                String postData = "username=" + Uri.encode(userObject.userName) + "&password=" + Uri.encode(userObject.password);
                webView.postUrl(finalURL, postData.getBytes());
            }

            progressDialog.show();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                // Each finished page dismisses the dialog, makes back and next opaque and enabled
                // when history allows, and highlights the tab from the finished URL.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    progressDialog.dismiss();
                    if (webView.canGoBack()) {
                        back.getBackground().setAlpha(245);
                        back.setEnabled(true);
                    }
                    if (webView.canGoForward()) {

                        next.getBackground().setAlpha(245);
                        next.setEnabled(true);

                    }
                    highlightButton(url);
                }

                // Any load error blanks the view and shows the offline notice, whatever the cause.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    webView.clearView();
                    CommonCode.showNoInternetConnection();
                }

                // Both buttons become visible once a link is followed; returning the default
                // result lets the WebView load the link itself.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    back.setVisibility(View.VISIBLE);
                    next.setVisibility(View.VISIBLE);
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // the default handling cancels the load
                    super.onReceivedSslError(view, handler, error);
                }


            });
        } else {
            CommonCode.showNoInternetConnection();

        }
    }

    /**
     * Stores fixed sample values, then calls onRestoreInstanceState directly, so restoredflag
     * becomes 1 whenever the system saves state, for example when the screen leaves the
     * foreground.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        //Save some data...

        savedInstanceState.putBoolean("MyBoolean", true);
        savedInstanceState.putDouble("myDouble", 1.9);
        savedInstanceState.putInt("MyInt", 1);
        savedInstanceState.putString("MyString", "Welcome back to Android");
        onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Marks the screen as restored; the settings icon and the tab clicks set the flag back to 0.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoredflag = 1;
    }

    /**
     * Sends the given name-value pairs through JsonParser off the main thread; when the response
     * status is true, it builds a UserObject from the response's Name and emailID plus the
     * activity's usernameString and passwordString.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {

        ArrayList<NameValuePair> nameValuePairs = null;
        /**
         * Its own dialog, separate from the activity's page-loading one.
         */
        private ProgressDialog progressDialog = null;
        private JSONObject jsonObject;

        public LoginTask(ArrayList<NameValuePair> nameValuePairs) {
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomeScreen1.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            JsonParser jsonParser = new JsonParser();

            try {
                // Runs on a background thread; a connection failure also shows the offline notice,
                // other exceptions are only printed, and in both cases jsonObject stays null.
                jsonObject = jsonParser.getJsonObject(nameValuePairs);
            } catch (HttpHostConnectException e) {
                e.printStackTrace();
                CommonCode.showNoInternetConnection();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            try {
                // A null response from a failed request skips all handling, after the dialog has
                // already been dismissed.
                if (jsonObject != null) {
                    String status = jsonObject.getString("status");
                    if (status.equals("false")) {

                    }
                    // Compared ignoring case, so True or TRUE also count as success.
                    if (status.equalsIgnoreCase("true")) {
                        String names = "";
                        String email = "";

                        // Missing keys leave the name and email empty instead of raising an error.
                        if (commonCode.isKeyPresent(jsonObject, "Name")) {
                             names = jsonObject.getString("Name");
                        }

                        if (commonCode.isKeyPresent(jsonObject, "emailID")) {
                            email = jsonObject.getString("emailID");
                        }

                        UserObject userObject = new UserObject();
                            userObject.name = names;
                        userObject.userName = usernameString;
                        userObject.emailId = email;
                        userObject.password = passwordString;
                        userObject.status = status;


                        new Gson().toJson(userObject);


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
