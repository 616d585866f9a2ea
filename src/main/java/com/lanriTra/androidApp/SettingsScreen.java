/*
 * An Android settings screen that shows the signed-in user's name and email, or a guest label,
 * read from a JSON user object kept in SessionData. Its buttons log in or out, change or recover a
 * password in the external browser, open the terms and privacy screens, or pick one of four home
 * sections. It does not return results through intents. It passes state through public static
 * fields on itself and on LoginScreen, HomeScreen, SplashScreen, TermsOfUse and PrivacyPolicy,
 * then finishes. loadData runs in both onCreate and onResume, so the labels and the
 * change-password button text always follow the current session before any click is handled.
 */
package com.lanriTra.androidApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanriTra.androidApp.model.AppConstants;
import com.lanriTra.androidApp.model.UserObject;
import com.lanriTra.androidApp.util.CommonCode;
import com.lanriTra.androidApp.util.JsonParser;
import com.lanriTra.androidApp.util.SessionData;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONObject;

public class SettingsScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Static so other screens can reach the back icon; onKeyDown also clicks it, so the hardware
     * back key and the icon share one exit path.
     */
    public static ImageView imgBack;
    private Button btnLogin;
    private Button btnChangePassword;
    String Usertype;
    private CommonCode commonCode;
    private String usernameString;
    private String passwordString;
    private TextView txtUserName;
    private TextView txtEmailId;
    /**
     * Screen density in dpi from DisplayMetrics; it is only logged.
     */
    int density;
    private SessionData sessionData;
    /**
     * Number of the section picked here, 1 to 4 in the order of relativeOption1 to
     * relativeOption4; it stays 0 until a section is chosen.
     */
    public static int index = 0;
    /**
     * Set to 1, together with btnbackflag, whenever a section is picked and the screen finishes.
     */
    public static int settingsflag = 0;
    public static int btnbackflag = 0;
    /**
     * Copied from HomeScreen.url when the screen is created; section clicks write HomeScreen.url
     * directly, not this copy.
     */
    public static String url;
    public static int chngepwdflag = 0;
    /**
     * Static handle to the running instance, assigned at the start of onCreate.
     */
    public static Activity SettingScreenActivity;
    /**
     * Filled from the stored user object only when the change-password flow runs.
     */
    String uname = "";
    String pass = "";
    /**
     * Set to 1 when the screen is created and reset to 0 by the change-password and login/logout
     * paths.
     */
    public static int SettingsScreenFlag = 0;

    /**
     * Set to 1 only when the screen is left by the back icon or back key; every other action sets
     * it back to 0.
     */
    public static int settingsback = 0;

    /**
     * Sets up the layout, header, logo and back icon positions and status bar style, then wires
     * each clickable view to onClick before loadData fills in the account text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_screen);
        final TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        ImageView imgLogo = (ImageView) findViewById(R.id.iclogoimg);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        getDeviceName();

        // The loginflag, restoredflag and Usertype values are shared with the login and home
        // screens, so they are reset or read here before any click can change them.
        LoginScreen.loginflag = 0;
        Usertype = LoginScreen.Usertype;
        HomeScreen.restoredflag = 0;

        SettingScreenActivity = this;
        SettingScreenActivity.getWindow().setFormat(PixelFormat.RGBA_8888);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.densityDpi;

        url = HomeScreen.url;
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        // The integer product is divided before it is cast to float, so the fraction is dropped: a
        // 1080 px wide display gives 52920 / 100 = 529.
        float movepercent = width * 49 / 100;
        int moveXlLeft2 = (int) movepercent;

        float Rightmove = width * 23 / 100;

        //Right move
        int Rightmovecoordinate = (int) Rightmove;

        // availableWidth and neededWidth only feed the log lines; with width 1080, needed is 529 +
        // 248 + 100 = 877 and available is 990.
        int availableWidth = width - 90;
        int neededWidth = moveXlLeft2 + Rightmovecoordinate;
        neededWidth = neededWidth + 100;
        Log.e("Width : ", String.valueOf(width));
        Log.e("Left Margin : ", String.valueOf(movepercent));
        Log.e("Left Margin : ", String.valueOf(moveXlLeft2));

        Log.e("Width : ", String.valueOf(width));
        Log.e("Right Margin : ", String.valueOf(Rightmove));
        Log.e("Right  : ", String.valueOf(Rightmovecoordinate));

        Log.e("xyz : ", String.valueOf(neededWidth));
        Log.e("pqr  : ", String.valueOf(availableWidth));

        System.out.println("______________________density_______________" + density);
        // The header TextView must sit in a RelativeLayout, because its params are cast to
        // RelativeLayout.LayoutParams; that margin then shifts the title right by the 49% value
        // computed above.
        RelativeLayout.LayoutParams paramsbackforwardlay = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/opensans-semi-bold.ttf");
        txtHeader.setTypeface(font);
        txtHeader.setGravity(Gravity.CENTER_VERTICAL);

        paramsbackforwardlay.setMargins(moveXlLeft2, 15, 0, 0);


        txtHeader.setLayoutParams(paramsbackforwardlay);


        RelativeLayout.LayoutParams paramsforwardbtn = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();


        // The logo is pinned to the left and centred vertically, with fixed pixel margins and a
        // maximum of 85 by 23.
        paramsforwardbtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsforwardbtn.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsforwardbtn.setMargins(10, 30, 0, 10);
        imgLogo.setMaxHeight(23);
        imgLogo.setMaxWidth(85);
        imgLogo.setLayoutParams(paramsforwardbtn);

        LoginScreen.loginflag = 0;
        //----------------backbtn----------------------------------------//
        RelativeLayout.LayoutParams paramsimgsetting = (RelativeLayout.LayoutParams) imgBack.getLayoutParams();

        paramsimgsetting.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsimgsetting.addRule(RelativeLayout.CENTER_VERTICAL);
        // The back icon is pinned to the right edge, mirroring the logo on the left.
        paramsimgsetting.setMargins(8, 10, 0, 2);
        imgBack.setMaxHeight(35);
        imgBack.setMaxWidth(85);
        imgBack.setLayoutParams(paramsimgsetting);

        // KitKat and later get a translucent status bar; older versions only dim the system bars
        // with the low-profile flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decorView.setSystemUiVisibility(uiOptions);

        }
        SettingsScreenFlag = 1;
        // A local CommonCode used just for fonts in this method.
        CommonCode commonCode = new CommonCode(this);
        sessionData = new SessionData(this);

        txtUserName = (TextView) findViewById(R.id.txtUserName);
        txtEmailId = (TextView) findViewById(R.id.txtEmailId);

        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);

        btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
        btnChangePassword.setOnClickListener(this);


        imgBack.setOnClickListener(this);

        final Button btnTermsOfUse = (Button) findViewById(R.id.btnTermsOfUse);
        btnTermsOfUse.setOnClickListener(this);

        final Button btnPrivacyPolicy = (Button) findViewById(R.id.btnPriavacyPolicy);
        btnPrivacyPolicy.setOnClickListener(this);

        final TextView txtAppVersion = (TextView) findViewById(R.id.txtAppVersion);

        final TextView txtSupport = (TextView) findViewById(R.id.txtSupport);

        RelativeLayout relativeOption1 = (RelativeLayout) findViewById(R.id.relativeOption1);
        relativeOption1.setOnClickListener(this);
        RelativeLayout relativeOption2 = (RelativeLayout) findViewById(R.id.relativeOption2);
        relativeOption2.setOnClickListener(this);
        RelativeLayout relativeOption3 = (RelativeLayout) findViewById(R.id.relativeOption3);
        relativeOption3.setOnClickListener(this);
        RelativeLayout relativeOption4 = (RelativeLayout) findViewById(R.id.relativeOption4);
        relativeOption4.setOnClickListener(this);

        // Fonts for the whole content tree are replaced first, so the bold font set on the user
        // name right after is not overwritten.
        commonCode.replaceFonts((ViewGroup) this.findViewById(android.R.id.content), false);
        txtUserName.setTypeface(commonCode.getFontBold());

        // Labels are filled last, once every view reference used by loadData has been found.
        loadData();
    }

    /**
     * Builds a readable device name: a model that already starts with the manufacturer is only
     * capitalized, otherwise the two are joined, so manufacturer "Google" and model "Pixel 5" give
     * "Google Pixel 5".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character: null or empty gives "", "samsung" gives "Samsung", and
     * a string that already starts upper case comes back unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name; getIdentifier returns 0 when it
     * is absent, and then the method returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Fills the account area from the saved user JSON; Gson turns a missing string into a null
     * object, so the non-guest branch relies on a user object having been stored at login.
     */
    private void loadData() {

        final String userObjectJsonString = sessionData.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);

        Gson gson = new Gson();
        UserObject userObject = gson.fromJson(userObjectJsonString, UserObject.class);

        // The button texts set here decide later behaviour: onClick matches "change password" or
        // "forgot password", and handleLoginClick compares btnLogin's text with
        // R.string.btn_login.
        if (LoginScreen.Usertype == "guest") {
            btnLogin.setText(getText(R.string.btn_login));
            txtUserName.setText(getString(R.string.txt_guest_login));
            txtEmailId.setText("");
            btnChangePassword.setText("Forgot Password");
        } else {
            btnLogin.setText(getString(R.string.btn_logout));
            txtUserName.setText(userObject.name);
            txtEmailId.setText(userObject.emailId);
            btnChangePassword.setText("Change Password");
        }
    }

    //____________________Back button click____________________________//
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed through the back icon so it gets the same flag resets and finish; the
        // call then falls through to the default key handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                imgBack.performClick();

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Section, terms and privacy clicks only set shared flags and either finish or pick an intent;
     * login and change-password clicks go to their helper methods.
     */
    @Override
    public void onClick(View view) {

        Intent intent = null;

        // Only the terms and privacy cases set intent; all other cases leave it null and act, or
        // finish, on their own.
        switch (view.getId()) {
            // settingsback = 1 tells other screens the user left by back, unlike a section choice,
            // which sets it to 0.
            case R.id.imgBack:
                settingsback = 1;
                LoginScreen.loginflag = 0;
                SplashScreen.splashflag = 0;

                finish();
                break;
            // Each of the four section cases needs a connection, stores that section's URL in
            // HomeScreen.url and its number in index, raises settingsflag and btnbackflag, and
            // finishes; offline, the no-internet message is shown instead.
            case R.id.relativeOption1:
                if (CommonCode.checkInternet()) {

                    SplashScreen.splashflag = 0;
                    settingsback = 0;
                    HomeScreen.url = HomeScreen.url_MA;
                    LoginScreen.loginflag = 0;
                    SplashScreen.splashflag = 0;
                    index = 1;
                    settingsflag = 1;
                    btnbackflag = 1;
                    finish();
                } else {
                    commonCode.showNoInternetConnection();
                }
                break;
            case R.id.relativeOption2:
                if (CommonCode.checkInternet()) {

                    SplashScreen.splashflag = 0;
                    settingsback = 0;
                    HomeScreen.url = HomeScreen.url_Exploration;
                    LoginScreen.loginflag = 0;
                    SplashScreen.splashflag = 0;
                    index = 2;
                    btnbackflag = 1;
                    settingsflag = 1;
                    finish();
                } else {
                    commonCode.showNoInternetConnection();
                }
                break;
            case R.id.relativeOption3:
                if (CommonCode.checkInternet()) {

                    SplashScreen.splashflag = 0;
                    settingsback = 0;
                    HomeScreen.url = HomeScreen.url_IntelBytes;
                    LoginScreen.loginflag = 0;
                    SplashScreen.splashflag = 0;
                    index = 3;
                    settingsflag = 1;
                    btnbackflag = 1;
                    finish();
                } else {
                    commonCode.showNoInternetConnection();
                }
                break;
            case R.id.relativeOption4:
                if (CommonCode.checkInternet()) {

                    SplashScreen.splashflag = 0;
                    settingsback = 0;
                    settingsflag = 1;
                    HomeScreen.url = HomeScreen.url_Radar;
                    LoginScreen.loginflag = 0;
                    SplashScreen.splashflag = 0;
                    index = 4;
                    btnbackflag = 1;
                    finish();
                } else {
                    commonCode.showNoInternetConnection();
                }
                break;

            case R.id.btnLogin:
                handleLoginClick();
                break;

            case R.id.btnChangePassword:

                if (CommonCode.checkInternet()) {
                    // The label is trimmed and lower-cased before comparing, so "Change Password"
                    // from loadData matches; renaming those labels there would make this branch
                    // stop firing.
                    if (btnChangePassword.getText().toString().trim().toLowerCase().equals("change password")) {
                        chngepwdflag = 1;
                        SettingsScreenFlag = 0;
                        handleChangePasswordClick();
                    } else if (btnChangePassword.getText().toString().trim().toLowerCase().equals("forgot password")) {
                        // Guests have no stored credentials, so password recovery opens the portal
                        // page in the external browser instead.
                        final String finalURL = "http://www.portal.example/user/forgot-password/";
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalURL));
                        startActivity(browserIntent);
                    }
                } else {
                    commonCode.showNoInternetConnection();
                }
                break;

            // Terms and privacy do not finish this screen; the new activity is started after the
            // switch, on top of settings.
            case R.id.btnTermsOfUse:
                settingsback = 0;
                intent = new Intent(this, TermsOfUse.class);
                LoginScreen.loginflag = 0;
                SplashScreen.splashflag = 0;
                break;

            case R.id.btnPriavacyPolicy:
                SplashScreen.splashflag = 0;
                settingsback = 0;
                intent = new Intent(this, PrivacyPolicy.class);
                LoginScreen.loginflag = 0;
                break;
        }

        // Started after the switch so the terms and privacy cases share one startActivity call.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Logs the user out in both cases and returns to LoginScreen; the only difference is that the
     * logout branch also clears the task back stack.
     */
    private void handleLoginClick() {

        String loginText = btnLogin.getText().toString();

        // Navigation counters and flags of the home, terms and privacy screens are zeroed so the
        // next session starts from their initial state.
        HomeScreen.backcount = 0;
        HomeScreen.backcount1 = 0;
        HomeScreen.nextcount = 0;
        HomeScreen.nextcount1 = 0;
        HomeScreen.relativeflag1 = 0;
        HomeScreen.relativeflag2 = 0;
        HomeScreen.relativeflag3 = 0;
        HomeScreen.relativeflag4 = 0;
        SettingsScreenFlag = 0;
        SplashScreen.splashflag = 0;
        settingsback = 0;
        TermsOfUse.termsofuseflag = 0;
        TermsOfUse.termsback = 0;
        PrivacyPolicy.privacyback = 0;
        PrivacyPolicy.privacyflag = 0;
        LoginScreen.loginflag = 0;

        // The label equals R.string.btn_login only for guests, as set by loadData; every other
        // label is treated as logout.
        if (loginText.equals(getString(R.string.btn_login))) {

            HomeScreen.webView.clearCache(true);
            HomeScreen.webView.clearHistory();

            // startSync and stopSync bracket the removal of all cookies and session cookies from
            // the shared WebView cookie store.
            CookieSyncManager mCookieSyncMngr = CookieSyncManager.createInstance(this);
            mCookieSyncMngr.startSync();

            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            mCookieSyncMngr.stopSync();

            // The shared HomeScreen WebView is destroyed after clearing, which is why the home
            // activity is finished just below and must not be reused.
            HomeScreen.webView.destroy();

            // Removing the stored user means the next loadData or login sees no saved account.
            sessionData.removeObject(AppConstants.LOGGED_IN_USER_OBJECT);

            Intent intent = new Intent(SettingsScreen.this, LoginScreen.class);
            startActivity(intent);
            // Both the home activity and this one are finished after LoginScreen starts, so back
            // from login does not return to them.
            HomeScreen.homescreenactivity.finish();
            finish();
        } else {
            HomeScreen.webView.clearCache(true);
            HomeScreen.webView.clearHistory();

            CookieSyncManager mCookieSyncMngr = CookieSyncManager.createInstance(this);
            mCookieSyncMngr.startSync();

            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            mCookieSyncMngr.stopSync();

            HomeScreen.webView.destroy();

            sessionData.removeObject(AppConstants.LOGGED_IN_USER_OBJECT);

            Intent intent = new Intent(SettingsScreen.this, LoginScreen.class);
            // NEW_TASK with CLEAR_TASK starts LoginScreen as the root of a fresh task, dropping
            // every activity still on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            HomeScreen.homescreenactivity.finish();
            finish();
        }
    }

    /**
     * Reloading here updates the labels when the user comes back from another screen or from the
     * browser.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Opens the portal's change-password page in the external browser through a login URL built
     * from the stored credentials, then clears the in-app cookies.
     */
    private void handleChangePasswordClick() {

        final String userObjectJsonString = sessionData.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);

        Gson gson = new Gson();
        final UserObject userObject = gson.fromJson(userObjectJsonString, UserObject.class);

        // Uri.encode escapes reserved characters so a value such as "a&b" becomes "a%26b" and
        // cannot split the query into extra parameters.
        String finalURL = "https://portal.example/api/load-url.php?username=" + Uri.encode(userObject.userName) + "&password="
                + Uri.encode(userObject.password) + "&returnUrl=https://www.portal.example/change-password.php";

        // Kept in fields after the URL is built; a missing user object would fail just above when
        // its fields are read.
        uname = userObject.userName;
        pass = userObject.password;

        HomeScreen.webView.clearCache(true);
        HomeScreen.webView.clearHistory();

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalURL));
        startActivity(browserIntent);

        // Cookies are removed after the browser intent starts; they belong to the app's WebView
        // store, not the external browser.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        HomeScreen.isGuest = false;
    }

    private void startHomeScreen(String urlString,int index) {
        finish();
    }

    /**
     * Posts the given name-value pairs through JsonParser off the main thread and signs the user
     * out when the reply's status is "false".
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        private JSONObject jsonObject;
        ArrayList<NameValuePair> nameValuePairs;


        public LoginTask(ArrayList<NameValuePair> nameValuePairs){
            this.nameValuePairs=nameValuePairs;
        }
        /**
         * The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SettingsScreen.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Any failure is only printed and leaves jsonObject null, so onPostExecute then does
         * nothing beyond closing the dialog.
         */
        @Override
        protected Void doInBackground(Void... params) {
            JsonParser jsonParser = new JsonParser();
            try {
                jsonObject = jsonParser.getJsonObject(nameValuePairs);
            } catch (HttpHostConnectException ex) {
                ex.printStackTrace();
                commonCode.showNoInternetConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread; getString throws when "status" is absent, and the catch below
         * only prints that error.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            try {
                if (jsonObject != null) {
                    final String status = jsonObject.getString("status");

                    System.out.println("_______________status_____________"+status);

                    // Status is compared as the string "false"; that reply clears the cookies and
                    // stored user and opens LoginScreen without finishing this screen.
                    if (status.equals("false")) {
                        HomeScreen.isGuest = false;
                        final String userObjectJsonString = sessionData.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);

                        Gson gson = new Gson();
                        UserObject userObject = gson.fromJson(userObjectJsonString, UserObject.class);

                        CookieSyncManager.createInstance(SettingsScreen.this);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();

                        sessionData.removeObject(AppConstants.LOGGED_IN_USER_OBJECT);

                        Intent intent = new Intent(SettingsScreen.this, LoginScreen.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
