/*
 * Login screen where a visitor can sign in as a member, continue as a guest, open the terms of
 * use, or open the forgot-password page in a browser. onCreate resets the static back and option
 * flags of the other screens and wires the click and text listeners, and onClick routes each tap.
 * A member login validates both fields and posts a loginMemberService request in LoginTask. On a
 * "true" status it saves a UserObject as JSON in SessionData before opening HomeScreen. Usertype
 * and loginflag are public statics read elsewhere; for example, BaseActivity.onResume checks
 * Usertype to decide whether to re-check credentials.
 */
package com.lanriTra.androidApp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

public class LoginScreen extends AppCompatActivity implements View.OnClickListener {
    private SessionData sessionData;
    private CommonCode commonCode;

    private EditText extUsername;
    private EditText extPassword;
    private TextView txtErrorMessage;

    private String usernameString;
    private String passwordString;
    static boolean guest = false;
    /**
     * Set to 1 when either login button is tapped, and back to 0 in onCreate and by
     * PrivacyPolicy's option taps.
     */
    public static int loginflag = 0;
    /**
     * Holds "user" or "guest", set by the two login handlers; it stays null until one of them
     * runs.
     */
    public static String Usertype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        // Each time this screen is created it clears the navigation flags that the settings, terms
        // and privacy screens set.
        TermsOfUse.termsofuseflag=0;
        PrivacyPolicy.privacyflag=0;
        SettingsScreen.settingsflag=0;
        SettingsScreen.settingsback=0;
        TermsOfUse.termsofuseflag=0;
        TermsOfUse.termsback=0;
        PrivacyPolicy.privacyflag=0;
        PrivacyPolicy.privacyback=0;
        loginflag=0;
        getWindow().setFormat(PixelFormat.RGBA_8888);
        HomeScreen.restoredflag=0;
        // The translucent status bar is only requested on API 19 and above; older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        commonCode = new CommonCode(this);
        extUsername = (EditText) findViewById(R.id.extUsername);
        // The watchers read txtErrorMessage only when text changes, after onCreate has assigned it
        // a few lines below.
        validateEdittext(extUsername);
        extPassword = (EditText) findViewById(R.id.extPassword);
        validateEdittext(extPassword);
        txtErrorMessage = (TextView) findViewById(R.id.txtErrorMessage);
        txtErrorMessage.setVisibility(View.INVISIBLE);

        TextView txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        txtForgotPassword.setOnClickListener(this);
        TextView txtTermsOfUse = (TextView) findViewById(R.id.txtTermsOfUse);
        txtTermsOfUse.setOnClickListener(this);
        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        Button btnLoginAsGuest = (Button) findViewById(R.id.btnLoginAsGuest);
        btnLoginAsGuest.setOnClickListener(this);

        commonCode.replaceFonts((ViewGroup) findViewById(android.R.id.content), false);
        btnLogin.setTypeface(commonCode.getFontSemiBold());
        btnLoginAsGuest.setTypeface(commonCode.getFontSemiBold());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtTermsOfUse:
                handleTermsOfUseClick();
                break;
            case R.id.txtForgotPassword:
                handleForgotPasswordClick();
                break;
            case R.id.btnLogin:
            	// Both login paths set loginflag and clear HomeScreen.restoredflag before leaving
            	// this screen.
            	loginflag=1;
            HomeScreen.restoredflag=0;
                handleLoginButtonClick();
                break;
            case R.id.btnLoginAsGuest:
            	loginflag=1;
            	HomeScreen.restoredflag=0;
                handleGuestClick();
                break;
        }
    }

    private void handleTermsOfUseClick() {
        Intent intent = new Intent(LoginScreen.this, TermsOfUse1.class);
        startActivity(intent);
    }

    private void handleLoginButtonClick() {
        if (CommonCode.checkInternet()) {
        	// Usertype is set before validation, so it reads "user" even when a field is empty and
        	// no request is sent.
        	Usertype="user";
            if (validateLogin()) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // These are the same three parameters BaseActivity resends on resume;
                // usernameString and passwordString were filled by validateLogin just above.
                nameValuePairs.add(new BasicNameValuePair("xAction", "loginMemberService"));
                nameValuePairs.add(new BasicNameValuePair("userEmail", usernameString));
                nameValuePairs.add(new BasicNameValuePair("userPass", passwordString));
                new LoginTask(nameValuePairs).execute();
            }
        } else {
            CommonCode.showNoInternetConnection();
        }
    }

    private void handleGuestClick() {
        if (CommonCode.checkInternet()) {
        	Usertype="guest";
        	// Guest mode clears any member object held by HomeScreen, and finish() removes this
        	// screen so Back from HomeScreen does not return here.
        	HomeScreen.userObject = null;
            SplashScreen.splashflag=0;
            System.out.println("____________guest______________");
            Intent intent = new Intent(LoginScreen.this, HomeScreen.class);
            startActivity(intent);
            finish();
        } else {
            CommonCode.showNoInternetConnection();
        }
    }

    private void handleForgotPasswordClick() {
        String finalURL = "http://www.app-host.example/user/forgot-password/";
        // ACTION_VIEW hands the page to whichever app handles web links, usually the browser,
        // rather than showing it inside this app.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalURL));
        startActivity(browserIntent);
    }

    /**
     * Copies both fields into usernameString and passwordString, which LoginTask later saves. The
     * text is not trimmed, so a single space counts as filled. Either field empty shows the same
     * error label and returns false; for example, name "a" with password "" gives false.
     */
    private boolean validateLogin() {
        usernameString = extUsername.getText().toString();
        passwordString = extPassword.getText().toString();
        boolean flag = false;
        if (usernameString.isEmpty()) {
            txtErrorMessage.setVisibility(View.VISIBLE);
        } else if (passwordString.isEmpty()) {
            txtErrorMessage.setVisibility(View.VISIBLE);
        } else {
            flag = true;
            txtErrorMessage.setVisibility(View.INVISIBLE);
        }
        return flag;
    }

    
    /**
     * Hides the shared error label once the field has at least one character, and clears any
     * setError message when the field gains focus. It never shows an error itself.
     */
    public void validateEdittext(EditText editText) {
        final EditText reference=editText;
        reference.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (reference.length() > 0) {
                	txtErrorMessage.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        reference.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    reference.setError(null);
                }
            }
        });
    }

    private class LoginTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private JSONObject jsonObject;
        ArrayList<NameValuePair> nameValuePairs;

        public LoginTask(ArrayList<NameValuePair> nameValuePairs) {
            super();
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginScreen.this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            JsonParser parser = new JsonParser();
            try {
                // jsonObject stays null when this call throws; both catch blocks show the
                // no-internet notice, and onPostExecute then does nothing.
                jsonObject = parser.getJsonObject(nameValuePairs);
                
            } catch (HttpHostConnectException e) {
                e.printStackTrace();
                CommonCode.showNoInternetConnection();
            } catch (Exception e) {
                e.printStackTrace();
                CommonCode.showNoInternetConnection();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the reply is read, so it closes even if reading the
            // reply throws.
            progressDialog.dismiss();
            try {
                if (jsonObject != null) {
                    String status = jsonObject.getString("status");
                    // Case-insensitive, so "TRUE" and "true" both succeed; any other value,
                    // including "false", shows the error label.
                    if (status.equalsIgnoreCase("true")) {
                    	
                        String userName = "";
                        String emailId = "";

                        // Name and emailID may be missing from the reply; a missing key leaves the
                        // value as an empty string.
                        if (commonCode.isKeyPresent(jsonObject, "Name")) {
                            userName = jsonObject.getString("Name");
                        }
                        if (commonCode.isKeyPresent(jsonObject, "emailID")) {
                            emailId = jsonObject.getString("emailID");
                        }
                        UserObject userObject = new UserObject();
                        userObject.name = userName;
                        // The saved object keeps the username and password exactly as typed, which
                        // BaseActivity later resends. status is the server's own string, for
                        // example "True".
                        userObject.userName = usernameString;
                        userObject.emailId = emailId;
                        userObject.password = passwordString;
                        userObject.status = status;
                        String userObjectJsonString = new Gson().toJson(userObject);
                        
                        // BaseActivity reads this key on every resume, so it is written before
                        // HomeScreen starts.
                        new SessionData(LoginScreen.this).setObjectAsString(AppConstants.LOGGED_IN_USER_OBJECT, userObjectJsonString);
                        Intent intent = new Intent(LoginScreen.this, HomeScreen.class);
                        startActivity(intent);
                        // Finishing removes the login screen, so Back from HomeScreen does not
                        // return here.
                        finish();
                    } else {
                        txtErrorMessage.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
