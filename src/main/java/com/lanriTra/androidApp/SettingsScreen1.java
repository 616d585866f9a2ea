/*
 * Shows the account and navigation panel. It fills a name, an email and two button labels from the
 * stored user object, based on whether LoginScreen.Usertype is "guest". Taps set static flags on
 * this class and on LoginScreen, SplashScreen and HomeScreen1, then finish this screen or open
 * another. The four option rows each pick a HomeScreen1 URL and an index from 1 to 4, then finish
 * so the previous activity comes back. In both of its states the login button signs out by wiping
 * WebView cache, cookies and the stored user before starting LoginScreen.
 */
package com.lanriTra.androidApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class SettingsScreen1 extends BaseActivity implements View.OnClickListener {
	/**
	 * Held statically and reused by onKeyDown, which clicks it so the hardware back key takes the
	 * same exit path as the arrow.
	 */
	public static ImageView imgBack;
	public static String url;
	/**
	 * Records the option row picked last, 1 to 4 for rows one to four; it stays 0 until a row is
	 * tapped, and being static it outlives this instance.
	 */
	public static int index = 0;
	public static int settingsflag = 0;
	public static int btnbackflag = 0;
	/**
	 * Set to 1 just before the change-password page is opened in a browser.
	 */
	public static int chngepwdflag = 0;
	public static int SettingsScreenFlag = 0;
	/**
	 * Points at whichever instance ran onCreate most recently.
	 */
	public static Activity SettingScreenActivity;
	/**
	 * Becomes 1 when the screen is left through the back arrow, and 0 after most other taps in
	 * onClick and in handleLoginClick.
	 */
	public static int settingsback = 0;
	private TextView txtUserName, txtEmailId;
	private Button btnLogin, btnChangePassword;
	private CommonCode commonCode;
	private SessionData sessionData;
	private String usernameString, passwordString;
	/**
	 * Filled with the stored credentials by handleChangePasswordClick; they are empty strings
	 * until then.
	 */
	String uname = "", pass = "";
	String Usertype;
	int density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_screen_1);

		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		ImageView imgLogo = (ImageView) findViewById(R.id.iclogoimg);
		imgBack = (ImageView) findViewById(R.id.imgBack);
		getDeviceName();

		// Resets the shared login flag and keeps a copy of the user type taken at creation time;
		// loadData reads LoginScreen.Usertype directly instead.
		LoginScreen.loginflag = 0;
		Usertype = LoginScreen.Usertype;

		HomeScreen.restoredflag = 0;
		SettingScreenActivity = this;
		SettingScreenActivity.getWindow().setFormat(PixelFormat.RGBA_8888);
		url = HomeScreen.url;

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int hei = metrics.heightPixels;
		int wid = metrics.widthPixels;

		// From API 19 the status bar is made translucent so the layout draws under it; older
		// versions fall back to the low-profile flag below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			ImageView imgview = (ImageView) findViewById(R.id.iclogoimg);
			int logoWidth = imgview.getWidth();

		} else {
			View decorView = getWindow().getDecorView();
			// Dim the system bars.
			int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
			decorView.setSystemUiVisibility(uiOptions);

		}

		// Marks this screen as open; it is cleared again on login or logout and when the password
		// change starts.
		SettingsScreenFlag = 1;

		commonCode = new CommonCode(this);
		sessionData = new SessionData(this);
		
		
		 txtUserName = (TextView) findViewById(R.id.txtUserName);
		txtEmailId = (TextView) findViewById(R.id.txtEmailId);

		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(this);

		btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
		btnChangePassword.setOnClickListener(this);

		TextView txtAppVersion;

		imgBack.setOnClickListener(this);

		Button btnTermsOfUse = (Button) findViewById(R.id.btnTermsOfUse);
		btnTermsOfUse.setOnClickListener(this);

		Button btnPrivacyPolicy = (Button) findViewById(R.id.btnPriavacyPolicy);
		btnPrivacyPolicy.setOnClickListener(this);

		txtAppVersion = (TextView) findViewById(R.id.txtAppVersion);
		TextView txtSupport;
		txtSupport = (TextView) findViewById(R.id.txtSupport);

		RelativeLayout relativeOption1 = (RelativeLayout) findViewById(R.id.relativeOption1);
		relativeOption1.setOnClickListener(this);

		RelativeLayout relativeOption2 = (RelativeLayout) findViewById(R.id.relativeOption2);
		relativeOption2.setOnClickListener(this);

		RelativeLayout relativeOption3 = (RelativeLayout) findViewById(R.id.relativeOption3);
		relativeOption3.setOnClickListener(this);

		RelativeLayout relativeOption4 = (RelativeLayout) findViewById(R.id.relativeOption4);
		relativeOption4.setOnClickListener(this);

		// The bold face on the name is applied after the content-wide font pass, so it is the last
		// typeface set on that view.
		commonCode.replaceFonts((ViewGroup) findViewById(android.R.id.content),
				false);
		txtUserName.setTypeface(commonCode.getFontBold());

		// Fills the labels now; onResume calls loadData again right after, which only sets text
		// again.
		loadData();

	}

	/**
	 * Joins manufacturer and model unless the model already starts with the manufacturer. For
	 * example, manufacturer "acme" with model "acme X1" gives "Acme X1", and with model "X1" also
	 * gives "Acme X1".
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
	 * Upper-cases only the first character and leaves the rest as is. Null or empty input gives an
	 * empty string, and input that already starts upper-case is returned unchanged.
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
	 * Looks up the platform dimension by name at run time and returns 0 when no resource id is
	 * found.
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
	 * A guest sees the login label, a guest greeting, no email and Forgot Password; anyone else
	 * sees logout, the stored name and email, and Change Password. The password labels are plain
	 * strings because onClick compares them as text to choose its action.
	 */
	private void loadData() {
		String userObjectJsonString = sessionData.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);
		UserObject userObject = new Gson().fromJson(userObjectJsonString, UserObject.class);

		if ("guest".equals(LoginScreen.Usertype)) {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			imgBack.performClick();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.imgBack:
			settingsback = 1;
			LoginScreen.loginflag = 0;
			SplashScreen.splashflag = 0;
			finish();
			break;

		case R.id.relativeOption1:
			// All four rows follow this pattern with their own URL and index. With a connection
			// the row clears the splash and login flags, sets HomeScreen1.url and index (1 here),
			// sets settingsflag and btnbackflag to 1, and finishes. Without a connection it only
			// shows the no-connection message and stays.
			if (CommonCode.checkInternet()) {
				SplashScreen.splashflag = 0;
				settingsback = 0;
				HomeScreen1.url = HomeScreen1.url_MA;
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
				HomeScreen1.url = HomeScreen1.url_Exploration;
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
				HomeScreen1.url = HomeScreen1.url_IntelBytes;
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
				HomeScreen1.url = HomeScreen1.url_Radar;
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
				// The action comes from the button's current label, trimmed and lower-cased, so
				// "Change Password" set by loadData matches "change password"; a label matching
				// neither does nothing.
				if (btnChangePassword.getText().toString().trim().toLowerCase().equals("change password")) {
					chngepwdflag = 1;
					SettingsScreenFlag = 0;
					handleChangePasswordClick();
				} else if (btnChangePassword.getText().toString().trim().toLowerCase().equals("forgot password")) {
					// Guests get the forgot-password page in an external browser, and nothing else
					// changes.
					String finalURL = "http://www.app-company.example/user/forgot-password/";

					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalURL));
					startActivity(browserIntent);
				}
			} else {
				commonCode.showNoInternetConnection();
			}

			break;

		case R.id.btnTermsOfUse:
			settingsback = 0;
			i = new Intent(SettingsScreen1.this, TermsOfUse.class);
			LoginScreen.loginflag = 0;
			SplashScreen.splashflag = 0;
			break;

		case R.id.btnPriavacyPolicy:
			SplashScreen.splashflag = 0;
			settingsback = 0;
			i = new Intent(SettingsScreen1.this, PrivacyPolicy.class);
			LoginScreen.loginflag = 0;
			break;

		}

		if (i != null) {
			startActivity(i);
		}
	}

	/**
	 * Both branches sign out the same way. Only the logout branch adds NEW_TASK and CLEAR_TASK,
	 * which clear the back stack so back cannot return to the old session's screens.
	 */
	private void handleLoginClick() {
		String loginText = btnLogin.getText().toString();

		// Navigation counters and flags on several screens are zeroed first, so the next session
		// starts from their initial values.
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

		// The button only carries the login label for guests, as set in loadData.
		if (loginText.equals(getString(R.string.btn_login))) {
			// Cache and history are cleared before the WebView is destroyed, because it cannot be
			// used after destroy.
			HomeScreen1.webView.clearCache(true);
			HomeScreen1.webView.clearHistory();

			// Cookies are removed while the legacy sync manager runs, then the stored user object
			// is removed.
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
			cookieSyncMngr.startSync();

			CookieSyncManager.createInstance(this);

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();

			cookieSyncMngr.stopSync();
			HomeScreen1.webView.destroy();
			sessionData.removeObject(AppConstants.LOGGED_IN_USER_OBJECT);
			Intent intent = new Intent(this, LoginScreen.class);
			startActivity(intent);
			// The home activity is finished along with this one, leaving LoginScreen in front.
			HomeScreen1.homescreenactivity.finish();

			finish();

		} else {
			HomeScreen1.webView.clearCache(true);
			HomeScreen1.webView.clearHistory();

			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
			cookieSyncMngr.startSync();

			CookieSyncManager.createInstance(this);

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();

			cookieSyncMngr.stopSync();
			HomeScreen1.webView.destroy();
			sessionData.removeObject(AppConstants.LOGGED_IN_USER_OBJECT);
			Intent intent = new Intent(this, LoginScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			HomeScreen1.homescreenactivity.finish();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the labels when returning from the browser or another screen.
		loadData();
	}

	/**
	 * Builds an address from the stored user name and password, each passed through Uri.encode so
	 * characters such as & or spaces cannot break the query. It clears WebView cache and history,
	 * opens the address in an external browser, then removes cookies and marks the user as not a
	 * guest.
	 */
	private void handleChangePasswordClick() {
		String userObjectJsonString = sessionData.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);
		UserObject userObject = new Gson().fromJson(userObjectJsonString, UserObject.class);
		String finalURL = "https://app-company.example/api/load-url.php?username=" + Uri.encode(userObject.userName) + "&password="
				+ Uri.encode(userObject.password) + "&returnUrl=https://www.app-company.example/change-password.php";
		uname = userObject.userName;
		pass = userObject.password;

		HomeScreen1.webView.clearCache(true);
		HomeScreen1.webView.clearHistory();

		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalURL));
		startActivity(browserIntent);
		CookieSyncManager.createInstance(SettingsScreen1.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		HomeScreen.isGuest = false;

	}

	private void startHomeScreen(String urlString, int index) {
		finish();

	}

	/**
	 * Posts the given pairs off the main thread behind a modal, non-cancelable progress dialog;
	 * the dialog is dismissed when the task finishes.
	 */
	private class LoginTask extends AsyncTask<Void, Void, Void> {

		ArrayList<NameValuePair> nameValuePairs;
		private ProgressDialog progressDialog;
		private JSONObject jsonObject;

		public LoginTask(ArrayList<NameValuePair> nameValuePairs) {
			this.nameValuePairs = nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(SettingsScreen1.this);
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonParser jsonParser = new JsonParser();
			try {
				jsonObject = jsonParser.getJsonObject(nameValuePairs);
			} catch (HttpHostConnectException e) {
				e.printStackTrace();
				commonCode.showNoInternetConnection();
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
				if (jsonObject != null) {
					String status = jsonObject.getString("status");
					System.out.println("_______________status_____________" + status);

					// A reply whose status is "false" clears cookies and the stored user and opens
					// LoginScreen; any other status changes nothing.
					if (status.equals("false")) {
						HomeScreen.isGuest = false;
						String userObjectJsonString = sessionData.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);
						UserObject userObject = new Gson().fromJson(userObjectJsonString, UserObject.class);

						CookieSyncManager.createInstance(SettingsScreen1.this);
						CookieManager cookieManager = CookieManager.getInstance();
						cookieManager.removeAllCookie();

						sessionData.removeObject(AppConstants.LOGGED_IN_USER_OBJECT);
						Intent intent = new Intent(SettingsScreen1.this, LoginScreen.class);
						startActivity(intent);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
