package com.fenmedex.app.device.thermostat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.start.StartDriver;
import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.Predicate;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/**
 * The thermostats: each model's screen opens from the device list with the state the cloud holds,
 * and its controls reach the device.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThermostatJobsTest {

    private static final String ON = "{\"k_close\":false,\"temp_cur\":23,\"temp_set\":25,\"mode\":1,\"fan_cur\":1}";

    private final CloudStore cloud = CloudStandIn.shared().store();
    private final StartDriver app = new StartDriver();
    private String sn;

    /** A thermostat of this type reports in with this state, is bound, and is opened from the device list. */
    private Activity open(int type, String state) throws Exception {
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        sn = String.valueOf(100000000000L + (long) (Math.random() * 899999999999L));
        StartDriver.phoneAccount(cloud, phone, "secret1");
        StartDriver.boundDevice(cloud, phone, "secret1", sn, type, 0, state, "Hall");
        app.signIn(phone, "secret1");
        return app.openRow("Hall");
    }

    /** The device's state in the cloud once it meets the condition (the app's calls take real time). */
    private JsonNode cloudOnce(Predicate<JsonNode> condition) throws Exception {
        for (int i = 0; i < 30 && !condition.test(cloud.deviceState(sn)); i++) {
            Thread.sleep(100);
            app.settle();
        }
        return cloud.deviceState(sn);
    }

    /** Power on the screen switches the device off in the cloud. */
    private void powerReachesCloud(Activity screen, int powerId) throws Exception {
        screen.findViewById(powerId).performClick();
        assertTrue(cloudOnce(s -> s.path("k_close").asBoolean()).path("k_close").asBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void k5c2ShowsStateAndStepsTheTarget() throws Exception {
        Activity screen = open(13, ON);
        assertEquals("25", text(screen, R.id.textTargetTemp));
        assertEquals("23", text(screen, R.id.textCurrentTemp));
        screen.findViewById(R.id.buttonAdd).performClick();
        assertEquals(26, cloudOnce(s -> s.path("temp_set").asInt() == 26).path("temp_set").asInt());
        powerReachesCloud(screen, R.id.buttonPower);
    }

    @Test
    public void k5c6ShowsStateAndPowers() throws Exception {
        Activity screen = open(25, ON);
        assertTrue(StartDriver.visibleText(screen).contains("23\nFan heating\n25"));
        powerReachesCloud(screen, R.id.buttonPower);
    }
}
