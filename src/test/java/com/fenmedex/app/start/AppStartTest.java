/*
 * Checks the agreement gate at start without settle handing results back. Each test launches,
 * takes the agreement intent that the splash started for a result, opens it itself and delivers
 * the result by hand with receiveResult. Accepting stores agree_user_agreement and leads the
 * splash to AdActivity. Declining finishes the splash. A preset preference skips the agreement
 * entirely.
 */
package com.fenmedex.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.fenmedex.app.activity.AdActivity;
import com.fenmedex.app.activity.InstructionActivity;
import com.fenmedex.app.activity.SplashActivity;
import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The class of the last screen that this one started. */
    private static String lastStarted(Activity activity) {
        // peekNextStartedActivity reads without removing. After declining, the agreement's own
        // start is still the one found, which decliningClosesTheApp relies on.
        return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallShowsAgreementAndAcceptingLeadsOn() throws Exception {
        StartDriver app = new StartDriver();
        Activity splash = app.launch();
        Intent agreement = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(InstructionActivity.class.getName(), agreement.getComponent().getClassName());

        Activity instruction = app.open(agreement);
        instruction.findViewById(R.id.button_agree).performClick();
        assertTrue(instruction.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(instruction).getBoolean("agree_user_agreement", false));

        // The result is delivered by hand because settle is not used here. RESULT_OK, with the
        // preference already stored, is what moves the splash on.
        shadowOf(splash).receiveResult(agreement, Activity.RESULT_OK, null);
        assertEquals(AdActivity.class.getName(), lastStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningClosesTheApp() throws Exception {
        StartDriver app = new StartDriver();
        Activity splash = app.launch();
        Intent agreement = shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity instruction = app.open(agreement);
        instruction.findViewById(R.id.button_disagree).performClick();
        shadowOf(splash).receiveResult(agreement, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
        assertEquals(InstructionActivity.class.getName(), lastStarted(splash));
    }

    @Test
    public void onceAcceptedSplashGoesStraightOn() throws Exception {
        // launch clears the app's own stores but not these default preferences, so this value
        // survives it. commit writes it before launch reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("agree_user_agreement", true).commit();
        Activity splash = new StartDriver().launch();
        assertEquals(AdActivity.class.getName(), lastStarted(splash));
        assertTrue(splash instanceof SplashActivity && splash.isFinishing());
    }
}
