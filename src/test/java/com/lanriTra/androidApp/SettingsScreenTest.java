/*
 * Tests SettingsScreen reached from HomeScreen. settings(guest) enters as a user or a guest, opens
 * settings from home, pauses home and follows into settings. It keeps home's controller so a test
 * can resume home once settings has finished. Section rows, the rows on the Terms of Use and
 * Privacy Policy pages, back, logout and change password are each checked for what they start,
 * which screens finish and what home shows after resuming. The last test empties the accounts file
 * so that the service refuses the saved user on resume.
 */
package com.lanriTra.androidApp;

import static com.lanriTra.androidApp.HomeScreenTest.assertTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Settings, its pages and the session check, as a user and as a guest. */
public class SettingsScreenTest extends ScreenTestBase {
    private ActivityController<HomeScreen> home;

    private SettingsScreen settings(boolean guest) {
        home = follow(enter(guest), HomeScreen.class);
        click(home.get(), R.id.imgSettings);
        home.pause();
        // Home is paused before settings is followed, so the resume in each test runs home's
        // resume step as after a real return.
        return follow(home.get(), SettingsScreen.class).get();
    }

    private String shown() {
        return shadowOf(HomeScreen.webView).getLastLoadedUrl();
    }

    @Test
    public void settingsShowTheUserAndASectionRowReturnsHomeOnIt() {
        SettingsScreen settings = settings(false);
        assertEquals(NAME, text(settings, R.id.txtUserName));
        assertEquals(EMAIL, text(settings, R.id.txtEmailId));
        assertEquals("Logout", text(settings, R.id.btnLogin));
        click(settings, R.id.relativeOption3);
        assertTrue(settings.isFinishing());
        home.resume();
        // The user is logged in, so section 3 loads through load-url.php and only the end of the
        // encoded URL is compared.
        assertTrue(shown(), shown().endsWith(Uri.encode(HomeScreen.url_IntelBytes)));
        assertTab(home.get(), 3);
    }

    @Test
    public void theBackKeyReturnsHomeUnchanged() {
        SettingsScreen settings = settings(false);
        // The URL shown before settings opened, compared after resume to show the back key changed
        // nothing.
        String before = shown();
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        home.resume();
        assertEquals(before, shown());
        assertTab(home.get(), 1);
    }

    @Test
    public void aGuestSeesTheGuestTextLoginAndForgotPassword() {
        SettingsScreen settings = settings(true);
        assertEquals("Guest User", text(settings, R.id.txtUserName));
        // A guest has no email, so that field is empty.
        assertEquals("", text(settings, R.id.txtEmailId));
        assertEquals("Login", text(settings, R.id.btnLogin));
        click(settings, R.id.btnChangePassword);
        assertTrue(started(settings).getDataString().endsWith("/user/forgot-password/"));
        click(settings, R.id.btnLogin);
        follow(settings, LoginScreen.class);
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        SettingsScreen settings = settings(false);
        click(settings, R.id.btnLogin);
        Intent login = started(settings);
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        // LoginScreen must be started with CLEAR_TASK, so no earlier screen is kept beneath it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(savedUser());
        assertTrue(home.get().isFinishing() && settings.isFinishing());
    }

    @Test
    public void changePasswordOpensTheBrowserThroughTheLoadUrlLink() {
        SettingsScreen settings = settings(false);
        click(settings, R.id.btnChangePassword);
        Intent browser = started(settings);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The username in the link is form-encoded, so the @ appears as %40.
        assertTrue(browser.getDataString(), browser.getDataString().contains("load-url.php?username=user%40example.com")
                && browser.getDataString().endsWith("returnUrl=https://www.portal.example/change-password.php"));
    }

    /**
     * Opens the page from settings twice. The first time, back must finish only the page. The
     * second time, a section row must finish both the page and settings, and home is resumed so
     * the caller can check that section.
     */
    private void pageFromSettings(int button, Class<? extends Activity> screen, int webView, String page, int row) {
        SettingsScreen settings = settings(false);
        click(settings, button);
        ActivityController<? extends Activity> pageScreen = follow(settings, screen);
        assertEquals(page, shadowOf((WebView) pageScreen.get().findViewById(webView)).getLastLoadedUrl());
        click(pageScreen.get(), R.id.imgBack);
        assertTrue(pageScreen.get().isFinishing());
        click(settings, button);
        pageScreen = follow(settings, screen);
        click(pageScreen.get(), row);
        assertTrue(pageScreen.get().isFinishing() && settings.isFinishing());
        home.resume();
    }

    @Test
    public void termsOfUseFromSettingsShowTheirPageAndARowReturnsHomeOnIt() {
        pageFromSettings(R.id.btnTermsOfUse, TermsOfUse.class, R.id.webviewTermsOfUse,
                "file:///android_asset/html/termsofusenew.html", R.id.relativeOption2);
        assertTrue(shown().endsWith(Uri.encode(HomeScreen.url_Exploration)));
        assertTab(home.get(), 2);
    }

    @Test
    public void privacyPolicyFromSettingsShowsItsPageAndARowReturnsHomeOnIt() {
        pageFromSettings(R.id.btnPriavacyPolicy, PrivacyPolicy.class, R.id.webviewPrivacyPolicy,
                "file:///android_asset/html/privacypolicynew.html", R.id.relativeOption4);
        assertTrue(shown(), shown().endsWith(Uri.encode(HomeScreen.url_Radar)));
        assertTab(home.get(), 4);
    }

    @Test
    public void aResumeAfterTheServiceRefusesTheUserLogsOut() throws Exception {
        SettingsScreen settings = settings(false);
        // With the account gone, the service refuses the saved user's credentials when home
        // resumes.
        setAccounts("");
        click(settings, R.id.imgBack);
        home.resume();
        // Idles again so that work posted during resume, such as starting LoginScreen, has run.
        idle();
        follow(home.get(), LoginScreen.class);
        // The refusal must also clear the saved user, as a logout does.
        assertNull(savedUser());
    }
}
