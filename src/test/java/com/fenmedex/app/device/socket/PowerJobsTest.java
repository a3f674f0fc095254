package com.fenmedex.app.device.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
    public static Activity open(int type, int subtype, String state) throws Exception {
        CloudStore cloud = CloudStandIn.shared().store();
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100_000_000);
        StartDriver.phoneAccount(cloud, phone, "secret12");
        String sn = String.format("%012d", Math.abs(phone.hashCode()));
        StartDriver.boundDevice(cloud, phone, "secret12", sn, type, subtype, state, "Dev" + type);
        StartDriver app = new StartDriver();
        app.signIn(phone, "secret12");
        lastSn = sn;
        lastApp = app;
        // The home screen lists the device once the sign-in call has come back.
        for (long end = System.currentTimeMillis() + 10_000; ; Thread.sleep(50)) {
            try {
                return app.openRow("Dev" + type);
            } catch (AssertionError notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                app.settle();
            }
        }
    }

    /** What the stand-in now holds for the device. */
    public static com.fasterxml.jackson.databind.JsonNode state() {
        return CloudStandIn.shared().store().deviceState(lastSn);
    }

    /** Lets the app run (its calls to the stand-in and its 4-second status poll) until this holds, or fails after 10 s. */
    public static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached; the stand-in holds " + state() + "; the screen shows:\n"
                        + StartDriver.visibleText(lastApp.top()));
            }
            lastApp.settle();
        }
    }

    public static String lastSn;
    public static StartDriver lastApp;

    /**
     * Opens the model's screen on a device that is on: its power button shows it on; a click turns
     * the device off on the stand-in, and the screen's next poll shows it off.
     */
    public static Activity switchesOff(int type, Class<?> screen, int powerId) throws Exception {
        return switchesOff(type, screen, powerId, a -> a.findViewById(powerId).isSelected());
    }

    /** As above, where the screen shows the device on by what isOn reads. */
    public static Activity switchesOff(int type, Class<?> screen, int powerId,
            java.util.function.Predicate<Activity> isOn) throws Exception {
        Activity a = open(type, 0, "{\"k_close\":false}");
        assertEquals(screen, a.getClass());
        await(() -> isOn.test(a));
        a.findViewById(powerId).performClick();
        await(() -> state().path("k_close").asBoolean(false) && !isOn.test(a));
        return a;
    }

    @Test
    public void kp8SocketShowsAndSwitchesPower() throws Exception {
        switchesOff(9, ActivityDeviceSocketKP8.class, R.id.buttonPower);
    }

    @Test
    public void socketSwitchesPower() throws Exception {
        switchesOff(6, ActivityDeviceSocket.class, R.id.buttonPower);
    }

    @Test
    public void kd7p1SocketSwitchesPower() throws Exception {
        switchesOff(65, ActivityDeviceSocketKD7P1.class, R.id.buttonPower);
    }

    @Test
    public void kp03c0100SocketSwitchesPower() throws Exception {
        switchesOff(88, ActivityDeviceSocketKP03C0100.class, R.id.button_power);
    }

    @Test
    public void kp03c0600SocketSwitchesPower() throws Exception {
        switchesOff(91, ActivityDeviceSocketKP03C0600.class, R.id.button_power);
    }

    /** The light reports its state in its first subset; its power button shows the new state at once. */
    @Test
    public void ledK12c1SwitchesPower() throws Exception {
        Activity a = open(43, 0, "{\"subset_all\":[{\"k_close\":false}]}");
        View power = a.findViewById(R.id.buttonPower);
        await(power::isSelected);
        power.performClick();
        assertTrue(!power.isSelected());
        await(() -> state().path("k_close").asBoolean(false));
    }

    @Test
    public void waterHeaterK4c1SwitchesPower() throws Exception {
        switchesOff(4, com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1.class, R.id.key_close);
    }

    @Test
    public void waterHeaterK4c2SwitchesPower() throws Exception {
        switchesOff(78, com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2.class, R.id.buttonPower);
    }

    @Test
    public void boilerCompanionKp1c14SwitchesPower() throws Exception {
        switchesOff(83, com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14.class, R.id.button_power);
    }

    @Test
    public void aromatherapyK1c4SwitchesPower() throws Exception {
        switchesOff(77, com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4.class, R.id.buttonPower);
    }

    @Test
    public void kp1c1800SwitchesPower() throws Exception {
        switchesOff(107, com.fenmedex.app.device.kp1c1800.KP1C1800Activity.class, R.id.button_power);
    }

    @Test
    public void kp1c8810SwitchesPower() throws Exception {
        switchesOff(108, com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810.class, R.id.button_power);
    }

    @Test
    public void kp1c8812SwitchesPower() throws Exception {
        switchesOff(125, com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812.class, R.id.button_power);
    }

    /** The motor shows its open percent; its close button sets the percent to 0. */
    @Test
    public void smartMotorShowsPercentAndCloses() throws Exception {
        Activity a = open(100, 0, "{\"work_percent\":40,\"work_percent_set\":40}");
        assertEquals(com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200.class, a.getClass());
        await(() -> StartDriver.visibleText(a).contains("40%"));
        a.findViewById(R.id.button_close).performClick();
        await(() -> state().path("work_percent_set").asInt(-1) == 0);
    }

    /** The one-switch panel shows its switch's name and state; a click turns it off on the stand-in. */
    @Test
    public void smartSwitchKp04c0400ShowsAndSwitches() throws Exception {
        Activity a = open(98, 0, "{\"sw1\":true,\"sw1_name\":\"Lamp\"}");
        assertEquals(com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400.class, a.getClass());
        android.widget.TextView first = a.findViewById(R.id.button_sub2_1);
        await(() -> first.isSelected() && "Lamp".contentEquals(first.getText()));
        first.performClick();
        await(() -> !state().path("sw1").asBoolean(true) && !first.isSelected());
    }

    @Test
    public void switchPanelKp4c2ShowsAndSwitches() throws Exception {
        Activity a = open(56, 0, "{\"switch1\":false,\"switch2\":true}");
        assertEquals(com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP4C2.class, a.getClass());
        View first = a.findViewById(R.id.layout1);
        await(() -> a.findViewById(R.id.layout2).isSelected() && !first.isSelected());
        first.performClick();
        await(() -> state().path("switch1").asBoolean(false) && first.isSelected());
    }

    /** The heater shows its first line on; its power button shuts that line down on the stand-in. */
    @Test
    public void heaterKd06p0100SwitchesPower() throws Exception {
        Activity a = open(89, 0, "{\"shutdown1\":false}");
        assertEquals(com.fenmedex.app.device.kd06p0100.KD06P0100Activity.class, a.getClass());
        View power = a.findViewById(R.id.button_power);
        await(power::isSelected);
        power.performClick();
        await(() -> state().path("shutdown1").asBoolean(false) && !power.isSelected());
    }
}
