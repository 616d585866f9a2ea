/*
 * Robolectric tests start the launcher screen, SplashScreen, and check which screen follows it.
 * launch() opens SplashScreen the way the device launcher would, then advances the main looper by
 * three seconds. The saved-user tests call logIn and restartProcess first, and some then change
 * the accounts or the network before launching.
 */
package com.lanriTra.androidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher, with and without a saved user. */
public class StartTest extends ScreenTestBase {

    private static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanriTra.androidApp");
        // The test fails here unless the package's launcher entry names SplashScreen.
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        // Three seconds is the point where firstStartOpensLoginAfterThreeSeconds expects the next
        // screen to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle();
        return splash;
    }

    @Test
    public void firstStartOpensLoginAfterThreeSeconds() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Waiting 2900 ms and then 100 ms more tests both sides of the 3000 ms mark: nothing has
        // started just before it, and LoginScreen has started at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        follow(splash, LoginScreen.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedUserLogsInAgainAndOpensHome() throws Exception {
        follow(logIn(EMAIL, PASSWORD), HomeScreen.class);
        restartProcess();
        follow(launch(), HomeScreen.class);
    }

    @Test
    public void savedUserTheServiceRefusesGoesToLogin() throws Exception {
        logIn(EMAIL, PASSWORD);
        restartProcess();
        // This runs after the restart, so only the check made at launch sees the changed accounts.
        setAccounts("");
        follow(launch(), LoginScreen.class);
    }

    @Test
    public void savedUserWithoutNetworkIsTold() throws Exception {
        logIn(EMAIL, PASSWORD);
        restartProcess();
        networkDown();
        Activity splash = launch();
        assertNull(started(splash));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
