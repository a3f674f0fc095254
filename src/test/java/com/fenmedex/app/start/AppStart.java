/*
 * Drives the app through StartDriver and saves what it shows to files. start launches, settles on
 * the first screen and saves it, then clicks agree and expects settle to reach WelcomeActivity.
 * home first creates a phone account in the shared CloudStandIn store and then signs in with it
 * through the whole start flow. Each test builds its own StartDriver, whose launch clears what an
 * earlier test stored.
 */
package com.fenmedex.app.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenmedex.app.activity.WelcomeActivity;
import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the launcher activity as on a fresh install and writes the screen it
 * settles on to target/start.png and target/start.txt; then accepts the agreement as a new user
 * would and writes the screen that follows to target/start-accepted.png and .txt. The second run
 * signs in with an account made on the cloud stand-in (started on loopback) and writes the home
 * screen to target/start-home.png and .txt.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StartDriver app = new StartDriver();
        app.launch();
        Activity screen = app.settle();
        assertNotNull(screen);
        StartDriver.save(screen, "start");

        // The agreement's answer goes back to the launch screen once, as the system hands it
        // (settle does): the welcome pages then open once, unseen.
        screen.findViewById(R.id.button_agree).performClick();
        Activity next = app.settle();
        // The failure message is the class actually reached, so a wrong screen names itself.
        assertTrue(next.getClass().getName(), next instanceof WelcomeActivity);
        StartDriver.save(next, "start-accepted");
    }

    @Test
    public void home() throws Exception {
        // The account has to exist before signIn, because signIn ends by pressing sign-in with
        // these same phone and password values.
        StartDriver.phoneAccount(stub.cloud.CloudStandIn.shared().store(), "13900000000", "start123");
        Activity home = new StartDriver().signIn("13900000000", "start123");
        StartDriver.save(home, "start-home");
    }
}
