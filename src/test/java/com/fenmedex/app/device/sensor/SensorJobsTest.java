package com.fenmedex.app.device.sensor;

import static com.fenmedex.app.device.socket.PowerJobsTest.await;
import static com.fenmedex.app.device.socket.PowerJobsTest.state;
import static com.fenmedex.app.device.socket.PowerJobsTest.switchesOff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k9c2.ActivityDeviceMelnoNorSystemK9C2;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceAirCleanerK1C3;
import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceSmartSensorKP6C2;
import com.fenmedex.app.device.socket.PowerJobsTest;
import com.fenmedex.app.start.StartDriver;

import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Sensors, air cleaners, curtains and fresh-air systems, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SensorJobsTest {

    /** Opens the device of this model and state from the home screen's list: its own screen opens. */
    private static Activity opens(Class<?> screen, int type, String state) throws Exception {
        Activity a = PowerJobsTest.open(type, 0, state);
        assertEquals(screen, a.getClass());
        return a;
    }

    /** Whether the screen on top shows these texts, each as a whole line. */
    private static boolean shows(String... texts) {
        String seen = "\n" + StartDriver.visibleText(PowerJobsTest.lastApp.top()) + "\n";
        for (String text : texts) {
            if (!seen.contains("\n" + text + "\n")) {
                return false;
            }
        }
        return true;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks an item of the screen's menu dialog and lets the screen it opens come up. */
    private static Activity menu(Activity a, int item) throws Exception {
        Shadows.shadowOf(a).clickMenuItem(R.id.select_info_op);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        return PowerJobsTest.lastApp.settle();
    }

    @Test
    public void windowAndCurtainK11c1SwitchesPower() throws Exception {
        switchesOff(41, ActivityDeviceWindowAndCurtainK11C1.class, R.id.buttonPower);
    }

    @Test
    public void freshAirK9c2SwitchesPower() throws Exception {
        switchesOff(26, ActivityDeviceMelnoNorSystemK9C2.class, R.id.buttonPower);
    }

    @Test
    public void freshAirK9c3SwitchesPower() throws Exception {
        switchesOff(30, ActivityDeviceMelnoNorSystemK9C3.class, R.id.buttonPower);
    }

    @Test
    public void freshAirK9c5SwitchesPower() throws Exception {
        switchesOff(57, ActivityDeviceMelnoNorSystemK9C5.class, R.id.buttonPower);
    }

    @Test
    public void freshAirK01c0500SwitchesPower() throws Exception {
        switchesOff(92, ActivityDeviceMelnoNorSystemK01C0500.class, R.id.button_power,
                a -> a.findViewById(R.id.image_mask).getVisibility() == View.GONE);
    }

    @Test
    public void freshAirKp01c1530SwitchesPower() throws Exception {
        switchesOff(95, ActivityDeviceMelnoNorSystemKP01C1530.class, R.id.button_power,
                a -> a.findViewById(R.id.image_power_off_mask).getVisibility() == View.GONE);
    }

    @Test
    public void sensorKp7c3ShowsTemperatureAndHumidity() throws Exception {
        opens(ActivityDeviceSensorKP7C3.class, 81, "{\"temp\":23,\"hum\":56}");
        await(() -> shows("23", "56"));
    }

    @Test
    public void airMonitorK9c4ShowsItsReadings() throws Exception {
        opens(ActivityDeviceMelnoNorSystemK9C4.class, 55, "{\"out_cdt\":[310,620,0,40,26,61]}");
        await(() -> shows("26", "61", "310", "620"));
    }

    /**
     * Each reading stands in its own place, and the chart list below names each reported metric
     * (every one registered) with its value and unit.
     */
    @Test
    public void smartSensorKp6c2ShowsEachReadingWithItsUnit() throws Exception {
        Activity a = opens(ActivityDeviceSmartSensorKP6C2.class, 105,
                "{\"temp\":\"21.5\",\"hum\":48,\"pm25\":12,\"co2\":640,\"tvoc\":300,\"ch2o\":90}");
        await(() -> text(a, R.id.text_hum).equals("48") && text(a, R.id.text_tvoc).equals("300")
                && text(a, R.id.text_ch2o).equals("90") && text(a, R.id.text_pm25).equals("12")
                && text(a, R.id.text_co2).equals("640") && text(a, R.id.text_temp).equals("21.5"));
        await(() -> shows("PM2.5", "实时：12ug/m³", "E-CO₂", "实时：640ppm", "TVOC", "实时：300ppb",
                "实时：90ug/m³", "实时：48%", "实时：22℃"));
    }

    /** The fresh-air screen shows its timer on, and its chart list the air quality with its unit. */
    @Test
    public void freshAirKp01c1530ShowsTimerAndAirQuality() throws Exception {
        Activity a = opens(ActivityDeviceMelnoNorSystemKP01C1530.class, 95,
                "{\"k_close\":false,\"timer_conf\":true,\"tvoc\":300}");
        await(() -> a.findViewById(R.id.button_timer).isSelected() && shows("实时：300ppb"));
    }

    /** The fresh-air parameters screen shows the device's setting; a change is saved to the device and read back. */
    @Test
    public void freshAirKp01c1530SavesItsParameters() throws Exception {
        Activity a = opens(ActivityDeviceMelnoNorSystemKP01C1530.class, 95,
                "{\"k_close\":false,\"temp_always_show\":false}");
        await(() -> a.findViewById(R.id.image_power_off_mask).getVisibility() == View.GONE);
        Activity set = menu(a, R.id.text_item_fourth);
        assertEquals(ActivityDeviceMelnoNorSystemKP01C1530ParamSet.class, set.getClass());
        android.widget.CompoundButton show = set.findViewById(R.id.switch_show_temp);
        assertFalse(show.isChecked());
        show.setChecked(true);
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("temp_always_show").asBoolean(false) && PowerJobsTest.lastApp.top() == a);
        await(() -> a.findViewById(R.id.image_power_off_mask).getVisibility() == View.GONE);
        android.widget.CompoundButton again = menu(a, R.id.text_item_fourth).findViewById(R.id.switch_show_temp);
        assertEquals(true, again.isChecked());
    }

    /** In manual mode (2) the plant cleaner's light button shows the light on and switches it off. */
    @Test
    public void airCleanerK1c3ShowsAndSwitchesLight() throws Exception {
        Activity a = opens(ActivityDeviceAirCleanerK1C3.class, 36, "{\"mode\":2,\"GZ_on\":true,\"pm25\":35}");
        View light = a.findViewById(R.id.buttonLight);
        await(() -> light.isSelected() && light.isEnabled() && shows("35"));
        light.performClick();
        await(() -> !state().path("GZ_on").asBoolean(true) && !light.isSelected());
    }

    /** The door and window screen shows the door open and the screen closed; a click opens the screen. */
    @Test
    public void doorAndWindowK11c2ShowsAndMovesScreen() throws Exception {
        Activity a = opens(ActivityDeviceDoorAndWindowScreenK11C2.class, 42, "{\"men_status\":1,\"FWM_status\":false}");
        View screen = a.findViewById(R.id.buttonWindowScreen);
        await(() -> a.findViewById(R.id.buttonDoor).isSelected() && !screen.isSelected());
        screen.performClick();
        await(() -> state().path("FWM_status").asBoolean(false) && screen.isSelected());
    }

    /** The door sensor reported an alarm to the stand-in; its menu's alarm messages screen lists it. */
    @Test
    public void doorAndWindowK11c2ListsAlarmMessages() throws Exception {
        Activity a = opens(ActivityDeviceDoorAndWindowScreenK11C2.class, 42, "{\"men_status\":1,\"h_s\":1}");
        stub.cloud.CloudStandIn.shared().store().recordMessage(PowerJobsTest.lastSn,
                new com.fasterxml.jackson.databind.ObjectMapper().readTree("{\"t\":1797000000,\"m\":\"Door opened\"}"));
        await(() -> a.findViewById(R.id.buttonDoor).isSelected());
        assertEquals(com.fenmedex.app.device.ActivityDeviceAlarmMsg.class, menu(a, R.id.textAlarmMsg).getClass());
        await(() -> StartDriver.visibleText(PowerJobsTest.lastApp.top()).contains("Door opened"));
    }
}
