/*
 * Before each test, makes sure one login service process is running, resets its accounts file to
 * the single test account, puts the app's static fields back to their first-seen values and runs
 * AsyncTasks inline. The helpers open screens, follow the intents they start, click views and then
 * idle the main looper so posted work runs. Results are read from the saved session, tab
 * backgrounds and the WebView shadow. ShadowPostingWebView is installed for every subclass, so
 * postUrl loads show in getLastLoadedUrl and their bodies in posted.
 */
package com.lanriTra.androidApp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanriTra.androidApp.model.UserObject;
import com.lanriTra.androidApp.util.CommonCode;
import com.lanriTra.androidApp.util.SessionData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

/**
 * Runs the app's screens in Robolectric against the login service stand-in (stubs/LoginService.java),
 * started once on a free loopback port with its own copy of the accounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenTestBase.ShadowPostingWebView.class)
public abstract class ScreenTestBase {
    /**
     * The one account written to the accounts file before each test. Tests log in with it and
     * compare the saved user and settings text against these values.
     */
    static final String EMAIL = "user@example.com", PASSWORD = "secret", NAME = "Test User";
    /**
     * Every class whose non-final statics restartProcess resets; a class left out would carry its
     * statics over from earlier tests.
     */
    private static final Class<?>[] SCREENS = {SplashScreen.class, LoginScreen.class, HomeScreen.class, HomeScreen1.class,
            SettingsScreen.class, SettingsScreen1.class, TermsOfUse.class, PrivacyPolicy.class, BaseActivity.class,
            ChangePassword.class, CommonCode.class};
    /**
     * Holds each static's value as first read in this JVM, keyed by field and shared across all
     * tests.
     */
    private static final Map<Field, Object> FIRST_VALUES = new HashMap<>();

    @Before
    public void newProcess() throws Exception {
        // The property is unset only for the first test of the JVM, so the service process starts
        // once. If it is set beforehand, that service is used and no process is started.
        if (System.getProperty("webservice.url") == null) {
            Path accounts = Files.createTempFile("accounts", ".txt");
            // Runs the single-file source with port 0 and the accounts path. The first line it
            // prints is taken as the service URL, so readLine blocks until the service prints it.
            Process service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LoginService.java", "0",
                    accounts.toString()).redirectErrorStream(true).start();
            // Destroys the service process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(service::destroy));
            System.setProperty("webservice.url", new BufferedReader(new InputStreamReader(service.getInputStream())).readLine());
            System.setProperty("test.accounts", accounts.toString());
        }
        // Rewritten before every test, so a test that empties the file, as setAccounts("") does,
        // cannot affect the next one.
        setAccounts(EMAIL + "," + PASSWORD + "," + NAME);
        restartProcess();
        // Runs AsyncTask work on the calling thread, so a login's request completes inside the
        // click that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Puts the app's statics back as a new process has them; saved preferences stay. */
    static void restartProcess() throws Exception {
        // Drops intents left from earlier tests so that follow and started see only this test's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (Class<?> screen : SCREENS) {
            for (Field field : screen.getDeclaredFields()) {
                // Final statics are skipped, since setting them through reflection would throw.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    // The value read the first time a field is met is kept and written back before
                    // every later test.
                    if (!FIRST_VALUES.containsKey(field)) {
                        FIRST_VALUES.put(field, field.get(null));
                    }
                    field.set(null, FIRST_VALUES.get(field));
                }
            }
        }
    }

    static void setAccounts(String lines) throws Exception {
        // Replaces the file's contents with the given lines plus a newline. Each line is
        // email,password,name, as in the call from newProcess; an empty string leaves no account.
        Files.writeString(Path.of(System.getProperty("test.accounts")), lines + "\n");
    }

    static void idle() {
        // Runs everything posted to the main looper, such as the toast CommonCode posts from any
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void networkDown() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes CommonCode.checkInternet return false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // setup takes the activity through create, start, resume and visible, as a launch would.
        return Robolectric.buildActivity(screen).setup();
    }

    /** Opens the screen the activity asked for, as the system would. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        // Each call consumes one started intent, so following a second screen from the same
        // activity needs a second start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        // Idles after the click so that work the click posted, such as toasts and page loads, has
        // run before the caller asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean isRed(View tab) {
        // A tab counts as red only when its background is a plain color equal to home_red; any
        // other drawable counts as not red.
        return tab.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) tab.getBackground()).getColor() == tab.getResources().getColor(R.color.home_red);
    }

    static UserObject savedUser() {
        // Reads the user saved under this key, which is null when no one logged in or after
        // logout.
        String json = new SessionData(RuntimeEnvironment.getApplication()).getObjectAsString("LOGGED_IN_USER_OBJECT");
        return json == null ? null : new Gson().fromJson(json, UserObject.class);
    }

    /** Logs in on LoginScreen with the given pair; returns the LoginScreen. */
    static LoginScreen logIn(String email, String password) {
        LoginScreen login = open(LoginScreen.class).get();
        ((TextView) login.findViewById(R.id.extUsername)).setText(email);
        ((TextView) login.findViewById(R.id.extPassword)).setText(password);
        // Both fields are set before the click, so the login reads the given pair; the network
        // check and request run inside click.
        click(login, R.id.btnLogin);
        return login;
    }

    /** Continues as a guest, or logs in with the listed account; returns the LoginScreen. */
    static LoginScreen enter(boolean guest) {
        // A non-guest entry reuses logIn with the listed account, so the caller must follow to
        // HomeScreen itself.
        if (!guest) {
            return logIn(EMAIL, PASSWORD);
        }
        LoginScreen login = open(LoginScreen.class).get();
        click(login, R.id.btnLoginAsGuest);
        return login;
    }

    /** Robolectric's WebView shadow drops postUrl: this one loads the URL and keeps the body sent. */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        String postData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Loading the URL records it for getLastLoadedUrl; the body is kept as UTF-8 text for
            // posted.
            loadUrl(url);
            this.postData = new String(postData, StandardCharsets.UTF_8);
        }
    }

    static String posted(WebView webView) {
        // Works only for a WebView under this shadow; the result is null until postUrl has run.
        return ((ShadowPostingWebView) Shadow.extract(webView)).postData;
    }
}
