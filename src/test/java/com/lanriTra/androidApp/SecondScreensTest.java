/*
 * Tests HomeScreen1 and SettingsScreen1 when HomeScreen1 is reached by an explicit start.
 * LoginScreen is used only to save the user or enter as a guest, its request to open HomeScreen is
 * dropped, and HomeScreen1 is built from a plain intent. The home field keeps the controller so a
 * test can pause HomeScreen1 before opening SettingsScreen1 and resume it once settings has
 * closed. The chosen section is expected to show only after that resume. Tabs are checked with
 * HomeScreenTest.assertTab and history with its walkBackAndNext.
 */
package com.lanriTra.androidApp;

import static com.lanriTra.androidApp.HomeScreenTest.assertTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** HomeScreen1, started by an explicit intent with HomeScreen never opened, and SettingsScreen1. */
public class SecondScreensTest extends ScreenTestBase {
    private ActivityController<HomeScreen1> home;

    /**
     * enter(guest) only saves the user or skips saving it. The HomeScreen intent it leaves is
     * cleared so a later follow finds SettingsScreen1's intent instead.
     */
    private HomeScreen1 home1(boolean guest) {
        enter(guest);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home = Robolectric.buildActivity(HomeScreen1.class, new Intent(RuntimeEnvironment.getApplication(), HomeScreen1.class)).setup();
        return home.get();
    }

    private SettingsScreen1 settings1() {
        click(home.get(), R.id.imgSettings);
        // Pauses home as the system would when settings covers it, so the later resume runs
        // HomeScreen1's resume work.
        home.pause();
        return follow(home.get(), SettingsScreen1.class).get();
    }

    private String shown() {
        // HomeScreen1.webView is static, so it is read without a handle on the screen.
        return shadowOf(HomeScreen1.webView).getLastLoadedUrl();
    }

    @Test
    public void home1SectionsLoadTheirPagesAndTurnTheirTabsRed() {
        HomeScreen1 home1 = home1(true);
        // A guest HomeScreen1 opens on section 1 and loads its URL directly.
        assertEquals(HomeScreen1.url_MA, shown());
        click(home1, R.id.relativeOption2);
        assertEquals(HomeScreen1.url_Exploration, shown());
        assertTab(home1, 2);
        click(home1, R.id.relativeOption4);
        assertEquals(HomeScreen1.url_Radar, shown());
        assertTab(home1, 4);
    }

    @Test
    public void home1BackAndNextWalkTheHistory() {
        HomeScreen1 home1 = home1(true);
        click(home1, R.id.relativeOption3);
        HomeScreenTest.walkBackAndNext(home1, HomeScreen1.webView, HomeScreen1.url_MA, HomeScreen1.url_IntelBytes, 3);
    }

    @Test
    public void aUserInSettings1PicksASectionChangesPasswordAndLogsOut() {
        home1(false);
        SettingsScreen1 settings = settings1();
        assertEquals(NAME, text(settings, R.id.txtUserName));
        assertEquals("Logout", text(settings, R.id.btnLogin));
        click(settings, R.id.relativeOption4);
        // The section picked in settings shows only after home resumes. For a logged-in user it
        // loads through load-url.php with the credentials posted.
        home.resume();
        assertTrue(shown(), shown().endsWith("/load-url.php?returnUrl=" + Uri.encode(HomeScreen1.url_Radar)));
        assertEquals("username=user%40example.com&password=" + PASSWORD, posted(HomeScreen1.webView));
        assertTab(home.get(), 4);

        settings = settings1();
        click(settings, R.id.btnChangePassword);
        // Change password opens the browser on a link whose returnUrl is the change-password page.
        String browser = started(settings).getDataString();
        assertTrue(browser, browser.startsWith("https://") && browser.endsWith("returnUrl=https://www.app-company.example/change-password.php"));
        click(settings, R.id.btnLogin);
        follow(settings, LoginScreen.class);
        assertNull(savedUser());
        // Logout must finish both HomeScreen1 and settings, leaving only LoginScreen.
        assertTrue(home.get().isFinishing() && settings.isFinishing());
    }

    @Test
    public void aGuestInSettings1PicksASectionGoesBackAndLogsIn() {
        home1(true);
        SettingsScreen1 settings = settings1();
        // With no saved user, settings shows the guest name.
        assertEquals("Guest User", text(settings, R.id.txtUserName));
        click(settings, R.id.relativeOption3);
        home.resume();
        assertEquals(HomeScreen1.url_IntelBytes, shown());
        assertTab(home.get(), 3);

        settings = settings1();
        click(settings, R.id.imgBack);
        // Back from settings must leave section 3 shown and its tab red.
        home.resume();
        assertEquals(HomeScreen1.url_IntelBytes, shown());
        assertTab(home.get(), 3);

        settings = settings1();
        click(settings, R.id.btnChangePassword);
        // A guest's change-password button opens forgot-password instead of the change-password
        // link.
        assertTrue(started(settings).getDataString().endsWith("/user/forgot-password/"));
        click(settings, R.id.btnLogin);
        follow(settings, LoginScreen.class);
        assertTrue(home.get().isFinishing());
    }
}
