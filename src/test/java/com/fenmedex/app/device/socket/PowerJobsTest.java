package com.fenmedex.app.device.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenmedex.app.start.StartDriver;
import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/** Sockets, switches, LED, motor, heaters and the other power devices, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PowerJobsTest {

    /** Signs in to a fresh account that holds one device of this model, and opens its screen from the list. */
    static Activity open(int type, int subtype, String state) throws Exception {
        CloudStore cloud = CloudStandIn.shared().store();
        String phone = String.format("139%08d", new java.util.Random().nextInt(100_000_000));
        StartDriver.phoneAccount(cloud, phone, "secret12");
        String sn = String.format("%012d", Math.abs(phone.hashCode()));
        StartDriver.boundDevice(cloud, phone, "secret12", sn, type, subtype, state, "Dev" + type);
        StartDriver app = new StartDriver();
        app.signIn(phone, "secret12");
        lastSn = sn;
        lastApp = app;
        return app.openRow("Dev" + type);
    }

    /** What the stand-in now holds for the device. */
    static com.fasterxml.jackson.databind.JsonNode state() {
        return CloudStandIn.shared().store().deviceState(lastSn);
    }

    /** Lets the app run (its calls to the stand-in and its 4-second status poll) until this holds, or fails after 10 s. */
    static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached; the stand-in holds " + state() + "; the screen shows:\n"
                        + StartDriver.visibleText(lastApp.top()));
            }
            lastApp.settle();
        }
    }

    static String lastSn;
    static StartDriver lastApp;

    @Test
    public void kp8SocketShowsAndSwitchesPower() throws Exception {
        Activity screen = open(9, 0, "{\"k_close\":true}");
        assertEquals(ActivityDeviceSocketKP8.class, screen.getClass());
        assertTrue(!screen.findViewById(R.id.buttonPower).isSelected());
        screen.findViewById(R.id.buttonPower).performClick();
        await(() -> !state().path("k_close").asBoolean(true) && screen.findViewById(R.id.buttonPower).isSelected());
    }
}
