/*
 * Checks LoginScreen against the login service ScreenTestBase started, whose accounts file holds
 * only EMAIL, PASSWORD and NAME when each test begins. A good login is expected to save the user
 * as JSON in SessionData and open HomeScreen, while a guest goes straight to HomeScreen. Any
 * failure must leave no saved user and no started screen. One test points webservice.url at two
 * local ports in turn, one refusing connections and one answering with an empty body. It restores
 * the property afterwards, because JsonParser reads it on every request.
 */
package com.lanriTra.androidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanriTra.androidApp.model.UserObject;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LoginScreen: login, guest entry, forgot password and terms of use, and the rules its login rests on. */
public class LoginScreenTest extends ScreenTestBase {

    @Test
    public void goodCredentialsSaveTheUserAndOpenHomeOnSectionOne() {
        // follow fails unless HomeScreen was the next screen asked for, so the login's success is
        // asserted before the saved user is read.
        HomeScreen home = follow(logIn(EMAIL, PASSWORD), HomeScreen.class).get();
        UserObject user = savedUser();
        assertEquals(NAME, user.name);
        assertEquals(EMAIL, user.emailId);
        String url = shadowOf(HomeScreen.webView).getLastLoadedUrl();
        // A logged-in home loads section 1 through load-url.php with the encoded section URL as
        // returnUrl. It posts the credentials form-encoded, so the @ in the username becomes %40.
        assertTrue(url, url.endsWith("/load-url.php?returnUrl=" + Uri.encode(HomeScreen.url_MA)));
        assertEquals("username=user%40example.com&password=" + PASSWORD, posted(HomeScreen.webView));
        assertTrue(isRed(home.findViewById(R.id.relativeOption1)));
    }

    @Test
    public void wrongCredentialsShowTheErrorAndTypingHidesIt() {
        LoginScreen login = logIn(EMAIL, "wrong");
        View error = login.findViewById(R.id.txtErrorMessage);
        assertEquals(View.VISIBLE, error.getVisibility());
        // started returns null when no screen was asked for, so a wrong password must open nothing
        // and save nothing.
        assertNull(started(login));
        assertNull(savedUser());
        ((TextView) login.findViewById(R.id.extPassword)).append("x");
        assertEquals(View.INVISIBLE, error.getVisibility());
    }

    @Test
    public void anEmptyFieldShowsTheErrorAndSendsNothing() {
        // Each pair leaves one field empty. The test checks that no dialog at all was shown,
        // taking that to mean no request was started.
        for (String[] pair : new String[][] {{"", PASSWORD}, {EMAIL, ""}}) {
            LoginScreen login = logIn(pair[0], pair[1]);
            assertEquals(View.VISIBLE, login.findViewById(R.id.txtErrorMessage).getVisibility());
            assertNull("a request was sent", ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void anUnreachableOrBrokenServiceTellsTheUserAndStaysOnLogin() throws Exception {
        String service = System.getProperty("webservice.url");
        // Port 0 lets the system pick a free port. The handler answers 200 with length -1, so no
        // body is sent and the reply cannot parse as JSON.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        broken.start();
        int closed;
        // Binds a free port and closes it at once, so that a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        try {
            for (int port : new int[] {closed, broken.getAddress().getPort()}) {
                // JsonParser reads this property on each request, so setting it here redirects the
                // next login.
                System.setProperty("webservice.url", "http://127.0.0.1:" + port + "/");
                // Clears earlier toasts so the assertion sees only this iteration's message.
                ShadowToast.reset();
                LoginScreen login = logIn(EMAIL, PASSWORD);
                // Both the refused connection and the non-JSON answer are expected to end in the
                // no-connection toast, with the user left on LoginScreen.
                assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
                assertNull(started(login));
                assertFalse(login.isFinishing());
            }
        } finally {
            broken.stop(0);
            // Puts back the URL of the service ScreenTestBase started, so later tests in the same
            // JVM reach it again.
            System.setProperty("webservice.url", service);
        }
    }

    @Test
    public void withoutNetworkLoginTellsTheUserAndSendsNothing() {
        LoginScreen login = open(LoginScreen.class).get();
        networkDown();
        // Both the login button and the guest button are tried while the network is down.
        click(login, R.id.btnLogin);
        click(login, R.id.btnLoginAsGuest);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // No dialog was shown and no screen was started, so neither button got past the network
        // check.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(started(login));
    }

    @Test
    public void guestOpensHomeWithTheGuestDialogAndLoadsPagesDirectly() {
        LoginScreen login = open(LoginScreen.class).get();
        click(login, R.id.btnLoginAsGuest);
        follow(login, HomeScreen.class);
        assertEquals(HomeScreen.url_MA, shadowOf(HomeScreen.webView).getLastLoadedUrl());
        // The guest dialog is picked out by its continue button from every dialog shown so far,
        // because other dialogs may be among them.
        Dialog guest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.btnContinueAsGuest) != null) {
                guest = dialog;
            }
        }
        assertTrue(guest.isShowing());
        guest.findViewById(R.id.btnContinueAsGuest).performClick();
        assertFalse(guest.isShowing());
    }

    @Test
    public void forgotPasswordOpensTheBrowser() {
        LoginScreen login = open(LoginScreen.class).get();
        click(login, R.id.txtForgotPassword);
        Intent browser = started(login);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/user/forgot-password/"));
    }

    @Test
    public void termsOfUseShowTheBundledPageAndBackReturnsToLogin() throws Exception {
        LoginScreen login = open(LoginScreen.class).get();
        click(login, R.id.txtTermsOfUse);
        TermsOfUse1 terms = follow(login, TermsOfUse1.class).get();
        // The Terms of Use page is expected to load from the bundled asset rather than over the
        // network.
        String page = shadowOf((android.webkit.WebView) terms.findViewById(R.id.webviewTermsOfUse)).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/termsofusenew.html", page);
        // The \A delimiter matches only at the start of input, so next returns the whole asset;
        // this proves the file exists and has the title text.
        assertTrue(new Scanner(terms.getAssets().open("html/termsofusenew.html")).useDelimiter("\\A").next().contains("Terms of Use"));
        click(terms, R.id.imgBack);
        // Back from terms is expected to start LoginScreen and finish the terms screen.
        follow(terms, LoginScreen.class);
        assertTrue(terms.isFinishing());
    }
}
