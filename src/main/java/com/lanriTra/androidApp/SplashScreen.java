/*
 * Shows a splash for three seconds, then routes the user. With no stored user object it opens
 * LoginScreen; otherwise it re-submits the stored credentials in a background task. It opens
 * HomeScreen when the server's status is "true" and LoginScreen otherwise. onCreate first resets
 * static navigation fields on SettingsScreen and HomeScreen, and onDestroy drops the delayed
 * routing step if the splash goes away before it runs.
 */
package com.lanriTra.androidApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.lanriTra.androidApp.model.AppConstants;
import com.lanriTra.androidApp.model.UserObject;
import com.lanriTra.androidApp.util.CommonCode;
import com.lanriTra.androidApp.util.JsonParser;
import com.lanriTra.androidApp.util.SessionData;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SplashScreen extends Activity {
	private SessionData sessionData;
	private CommonCode commonCode;
	UserObject userObject;
	public static Activity splashscreenactivity;
	/**
	 * Set to 1 when an automatic login is sent; SettingsScreen1 sets it back to 0.
	 */
	public static int splashflag = 0;
	Activity activity;
	/**
	 * Flips on every onResume, so it is true after odd-numbered resumes and false after
	 * even-numbered ones.
	 */
	boolean ForegroundOrNot;
	/**
	 * Created with the activity, so the delayed routing step runs on the main thread and can be
	 * cancelled in onDestroy.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onResume() {
		super.onResume();

		if (ForegroundOrNot) {
			ForegroundOrNot = false;
		} else {
			ForegroundOrNot = true;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		sessionData = new SessionData(this);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		}
		SettingsScreen.SettingsScreenFlag = 0;
		SettingsScreen.btnbackflag = 0;
		SettingsScreen.url = "";
		SettingsScreen.chngepwdflag = 0;
		SettingsScreen.index = 0;
		HomeScreen.relativeflag1 = 0;
		HomeScreen.relativeflag2 = 0;
		HomeScreen.relativeflag3 = 0;
		HomeScreen.relativeflag4 = 0;
		SessionData sessionData = new SessionData(this);
		commonCode = new CommonCode(this);
		String userObjectJsonString = sessionData
				.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);
		// userObject stays null for a missing or empty string, which the delayed step treats as no
		// saved login.
		if (userObjectJsonString != null && !userObjectJsonString.isEmpty()) {
			userObject = new Gson().fromJson(userObjectJsonString, UserObject.class);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (userObject == null) {
					Intent intent = new Intent(SplashScreen.this, LoginScreen.class);
					startActivity(intent);
					finish();
				} else {
					login();
				}
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending routing step so it cannot start a screen after this activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	private void login() {
		// Without a connection only a message is shown and no screen follows, so the splash stays
		// up.
		if (CommonCode.checkInternet()) {
			LoginScreen.Usertype = "user";
			splashflag = 1;
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The action name and the stored user name and password are sent to JsonParser as form
			// pairs.
			nameValuePairs.add(new BasicNameValuePair("xAction", "loginMemberService"));
			nameValuePairs.add(new BasicNameValuePair("userEmail", userObject.userName));
			nameValuePairs.add(new BasicNameValuePair("userPass", userObject.password));
			new LoginTask(nameValuePairs).execute();
		} else {
			commonCode.showNoInternetConnection();
		}
	}

	private void gotoLoginScreen() {
		Intent intent = new Intent(SplashScreen.this, LoginScreen.class);
		startActivity(intent);
		finish();
	}

	private class LoginTask extends AsyncTask<Void, Void, Void> {

		ArrayList<NameValuePair> nameValuePairs;
		private JSONObject jsonObject;

		public LoginTask(ArrayList<NameValuePair> nameValuePairs) {
			this.nameValuePairs = nameValuePairs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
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

			try {
				if (jsonObject != null) {
					String status = jsonObject.getString("status");

					// Any status other than "true" (ignoring case), or no response at all, sends
					// the user to LoginScreen.
					if (status.equalsIgnoreCase("true")) {
						Intent intent = new Intent(SplashScreen.this, HomeScreen.class);
						startActivity(intent);
						finish();
					} else {
						gotoLoginScreen();
					}
				} else {
					gotoLoginScreen();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
