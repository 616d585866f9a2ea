/*
 * Base screen that re-checks a logged-in member's saved credentials with the server each time a
 * subclass such as PrivacyPolicy comes to the foreground. onResume resets HomeScreen's four option
 * flags and reads the user JSON that LoginScreen saved in SessionData. It then starts a LoginTask
 * with the same loginMemberService request that LoginScreen sends. If either the saved status or
 * the server's reply is "false", the session is torn down: cookies are cleared, the saved user is
 * removed and LoginScreen is started. sessionData must be created in onCreate before onResume
 * reads it.
 */
package com.lanriTra.androidApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseActivity extends Activity  {
	private SessionData sessionData;
	private String usernameString;
	private String passwordString;
	private CommonCode commonCode;
	String Usertype;
	public static ImageView imgBack;
	String uname="";
	String pass="";
	private Button btnLogin, btnChangePassword;
	private TextView txtUserName, txtEmailId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because onResume, which always follows onCreate, reads the saved user
		// through it.
		sessionData = new SessionData(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// These four HomeScreen flags are cleared on every resume of any subclass, whether or not
		// a member is logged in.
		HomeScreen.relativeflag1=0;
		HomeScreen.relativeflag2=0;
		HomeScreen.relativeflag3=0;
		HomeScreen.relativeflag4=0;
		// Runs only after a member login; a guest session has Usertype set to "guest" by
		// LoginScreen and skips the re-check.
		if(LoginScreen.Usertype=="user"){
			// Re-validate the stored credentials with the server
			String userObjectJsonString = sessionData.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);
				// Rebuilds the UserObject from the JSON that LoginScreen stored under
				// LOGGED_IN_USER_OBJECT; its userName and password are resent exactly as first
				// typed.
				UserObject userObject = new Gson().fromJson(userObjectJsonString, UserObject.class);
				
				usernameString= userObject.userName;
				passwordString= userObject.password;
				
				
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("xAction", "loginMemberService"));
				nameValuePairs.add(new BasicNameValuePair("userEmail", usernameString));
				nameValuePairs.add(new BasicNameValuePair("userPass", passwordString));
				// The task runs in the background, so the check below still sees the status saved
				// at login, not this request's reply, which onPostExecute handles.
				new LoginTask(nameValuePairs).execute();
				
				if(userObject.status.equals("false")){
					HomeScreen.webView.clearCache(true);
					HomeScreen.webView.clearHistory();

					// Cookies are cleared through the sync manager and then again with a second
					// manager, so the web view keeps no session from the logged-out member.
					CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(this);
					cookieSyncMngr.startSync();
					CookieManager cookieManager=CookieManager.getInstance();
					cookieManager.removeAllCookie();
					cookieManager.removeSessionCookie();
					cookieSyncMngr.stopSync();
					CookieSyncManager.createInstance(BaseActivity.this);
					CookieManager cookieManager2 = CookieManager.getInstance();
					cookieManager2.removeAllCookie();
					HomeScreen.isGuest=false;
					HomeScreen.webView.destroy();
					
					// Other screens are closed through their static activity references before
					// LoginScreen is started.
					HomeScreen.homescreenactivity.finish();
					ChangePassword.changepwdactivity.finish();
					PrivacyPolicy.privacypolicyactivity.finish();SplashScreen.splashscreenactivity.finish();
					TermsOfUse.termsofuseactivity.finish();
					// Removing the saved user before starting LoginScreen means the next
					// successful login stores a fresh object.
					sessionData.removeObject(AppConstants.LOGGED_IN_USER_OBJECT);
					Intent intent = new Intent(BaseActivity.this, LoginScreen.class);
					startActivity(intent);
				}
			
		}
	}    
		 
	private class LoginTask extends AsyncTask<Void, Void, Void>{
		private ProgressDialog progressDialog;
		ArrayList<NameValuePair> nameValuePairs;
		private JSONObject jsonObject;
		public LoginTask(ArrayList<NameValuePair> nameValuePairs) {
			super();
			this.nameValuePairs=nameValuePairs;
			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(BaseActivity.this);
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			JsonParser parser = new JsonParser();
			try {
				// A refused connection shows the no-internet notice, and any other exception is
				// only printed. In both cases jsonObject stays null and onPostExecute does
				// nothing.
				jsonObject = parser.getJsonObject(nameValuePairs);

			} catch (HttpHostConnectException e) {
				e.printStackTrace();
				CommonCode.showNoInternetConnection();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			try {
				if (jsonObject != null) {
					String status = jsonObject.getString("status");
					System.out.println("_______________status_____________"+status);
					// Exact, case-sensitive match, so a reply of "False" leaves the session in
					// place. A reply without "status" throws, and the catch below only prints it.
					if (status.equals("false")) {
						
						HomeScreen.isGuest=false;
						
						String userObjectJsonString = sessionData.getObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT);
						UserObject userObject = new Gson().fromJson(userObjectJsonString, UserObject.class);
						CookieSyncManager.createInstance(BaseActivity.this);
						CookieManager cookieManager = CookieManager.getInstance();
						cookieManager.removeAllCookie();
						sessionData.removeObject(AppConstants.LOGGED_IN_USER_OBJECT);
						Intent intent = new Intent(BaseActivity.this, LoginScreen.class);
						startActivity(intent);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

}
