/*
 * Drives HomeScreen through ScreenTestBase, mostly after entering as a guest, by clicking the four
 * section tabs, back and next, or pressing the back key. Tab state is read through assertTab,
 * which expects exactly one tab view to carry the home_red background. Page state is read from the
 * WebView shadow's last loaded URL or its history. walkBackAndNext is also called by
 * SecondScreensTest for HomeScreen1, so its steps must hold for both home screens.
 */
package com.lanriTra.androidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** HomeScreen: its sections, back/next and leaving. */
public class HomeScreenTest extends ScreenTestBase {

    /**
     * A guest home loads section pages directly, so the loaded URL equals the section constant
     * with no load-url.php wrapper, unlike the logged-in case in LoginScreenTest.
     */
    static HomeScreen guestHome() {
        return follow(enter(true), HomeScreen.class).get();
    }

    /**
     * red is the 1-based tab expected red and every other tab must not be: red = 3 checks that
     * tabs 1, 2 and 4 are plain and tab 3 is red. A value outside 1..4 asserts that no tab is red.
     */
    static void assertTab(Activity screen, int red) {
        int[] tabs = {R.id.relativeOption1, R.id.relativeOption2, R.id.relativeOption3, R.id.relativeOption4};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals("tab " + (i + 1), i + 1 == red, isRed(screen.findViewById(tabs[i])));
        }
    }

    @Test
    public void aSectionLoadsItsPageAndTurnsItsTabRed() {
        HomeScreen home = guestHome();
        click(home, R.id.relativeOption3);
        // HomeScreen.webView is static, so it is read here without a handle on the view; click has
        // already idled the looper, so the load has run.
        assertEquals(HomeScreen.url_IntelBytes, shadowOf(HomeScreen.webView).getLastLoadedUrl());
        assertTab(home, 3);
        click(home, R.id.relativeOption2);
        assertEquals(HomeScreen.url_Exploration, shadowOf(HomeScreen.webView).getLastLoadedUrl());
        assertTab(home, 2);
    }

    @Test
    public void withoutNetworkASectionTellsTheUserAndLoadsNothing() {
        HomeScreen home = guestHome();
        networkDown();
        click(home, R.id.relativeOption4);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The last loaded URL is still url_MA, loaded when the guest home opened with the network
        // up, which shows the section 4 click loaded nothing.
        assertEquals(HomeScreen.url_MA, shadowOf(HomeScreen.webView).getLastLoadedUrl());
    }

    @Test
    public void backAndNextWalkTheHistoryAndHighlightThePageShown() {
        HomeScreen home = guestHome();
        click(home, R.id.relativeOption4);
        // Section 4 was shown, so after back the history's first entry with tab 1 is expected, and
        // after next url_Radar with tab 4 red.
        walkBackAndNext(home, HomeScreen.webView, HomeScreen.url_MA, HomeScreen.url_Radar, 4);
    }

    @Test
    public void nextBeforeAnyPageHasLoadedKeepsBothHomeScreensOpen() {
        LoginScreen login = enter(true);
        networkDown();
        HomeScreen home = follow(login, HomeScreen.class).get();
        // The network went down before HomeScreen opened, so no page has loaded and next has no
        // history to move to. It must not throw and must leave tab 1 red.
        click(home, R.id.nextBtn);
        assertTab(home, 1);
        // HomeScreen1 is built with no intent while the network is still down, to check the same
        // empty-history case on the second home screen.
        HomeScreen1 home1 = Robolectric.buildActivity(HomeScreen1.class).setup().get();
        click(home1, R.id.nextBtn);
        assertTab(home1, 1);
    }

    /** With the first section and then the shown one in the history: back shows section 1, next the shown one again. */
    static void walkBackAndNext(Activity screen, WebView webView, String first, String shown, int shownTab) {
        // Pushes two known entries so back and next have a fixed two-step history to walk,
        // whatever the earlier clicks left there.
        shadowOf(webView).pushEntryToHistory(first);
        shadowOf(webView).pushEntryToHistory(shown);
        click(screen, R.id.backBtn);
        assertEquals(first, webView.getOriginalUrl());
        assertTab(screen, 1);
        click(screen, R.id.nextBtn);
        assertEquals(shown, webView.getOriginalUrl());
        assertTab(screen, shownTab);
    }

    @Test
    public void theBackKeyLeavesOnlyOnASecondPress() {
        HomeScreen home = guestHome();
        // The first press only shows the warning toast and leaves the screen running; the second
        // press is expected to finish it.
        home.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
