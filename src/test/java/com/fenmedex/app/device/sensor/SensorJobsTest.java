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
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.KP01C1530LiteActivity;
import com.fenmedex.app.device.plants.ActivityDevicePlantsArgument;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1SetTimer;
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
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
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

    /**
     * The plant cleaner's argument screen shows its limits, keeping each to its range (75 ℃ shows
     * as the 60 ℃ top, 150 % as 100 %); the limits are saved to the device and read back.
     */
    @Test
    public void airCleanerK1c3SavesItsLimits() throws Exception {
        Activity a = opens(ActivityDeviceAirCleanerK1C3.class, 36, "{\"mode\":2,\"max_hum\":70,\"max_temp\":75,\"max_GZ\":40}");
        await(() -> a.findViewById(R.id.buttonLight).isEnabled());
        Activity arg = menu(a, R.id.textArg);
        assertEquals(ActivityDevicePlantsArgument.class, arg.getClass());
        assertEquals("60", text(arg, R.id.editTemp));
        assertEquals("70", text(arg, R.id.editHum));
        ((TextView) arg.findViewById(R.id.editTemp)).setText("35");
        ((TextView) arg.findViewById(R.id.editHum)).setText("150");
        assertEquals("100", text(arg, R.id.editHum));
        arg.findViewById(R.id.buttonOk).performClick();
        await(() -> state().path("max_temp").asInt() == 35 && state().path("max_hum").asInt() == 100
                && state().path("max_GZ").asInt() == 40);
        await(() -> PowerJobsTest.lastApp.top() == a);
        assertEquals("35", text(menu(a, R.id.textArg), R.id.editTemp));
    }

    /** The window and curtain timers show the device's timers; one switched on is saved and read back. */
    @Test
    public void windowAndCurtainK11c1SavesItsTimers() throws Exception {
        Activity a = opens(ActivityDeviceWindowAndCurtainK11C1.class, 41,
                "{\"k_close\":false,\"CL_timer1\":[5,8,30,17,0],\"CL_timer2\":[0,20,0,22,1]}");
        await(() -> a.findViewById(R.id.buttonPower).isSelected());
        a.findViewById(R.id.buttonTimer).performClick();
        Activity timers = PowerJobsTest.lastApp.settle();
        assertEquals(ActivityDeviceWindowAndCurtainK11C1SetTimer.class, timers.getClass());
        await(() -> shows("08:05 ~ 17:30", "20:00 ~ 22:00"));
        android.widget.ListView list = timers.findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.switchCompat).performClick();
        list.findViewById(R.id.buttonOk).performClick();
        await(() -> state().path("CL_timer1").path(4).asInt() == 1 && state().path("CL_timer2").path(4).asInt() == 1);
        await(() -> PowerJobsTest.lastApp.top() == a);
        a.findViewById(R.id.buttonTimer).performClick();
        android.widget.ListView again = PowerJobsTest.lastApp.settle().findViewById(R.id.listView);
        await(() -> again.getChildCount() > 1
                && ((android.widget.Checkable) again.getChildAt(0).findViewById(R.id.switchCompat)).isChecked());
    }

    /**
     * The fresh-air mode config reads its eight levels from the device, keeps each to 0..65535
     * (an emptied field reads 0), saves them to the device and reads them back.
     */
    @Test
    public void freshAirKp01c1530SavesItsModeLevels() throws Exception {
        Activity a = opens(ActivityDeviceMelnoNorSystemKP01C1530.class, 95,
                "{\"k_close\":false,\"mode_ZD_data\":[10,20,30,40,50,60,70,80]}");
        await(() -> a.findViewById(R.id.image_power_off_mask).getVisibility() == View.GONE);
        Activity config = menu(a, R.id.text_item_third);
        await(() -> text(config, R.id.edit_ch2o_low).equals("10") && text(config, R.id.edit_tvoc_no).equals("80"));
        ((TextView) config.findViewById(R.id.edit_tvoc_no)).setText("70000");
        ((TextView) config.findViewById(R.id.edit_ch2o_high)).setText("");
        assertEquals("65535", text(config, R.id.edit_tvoc_no));
        config.findViewById(R.id.button_ok).performClick();
        await(() -> state().path("mode_ZD_data").toString().equals("[10,20,30,40,0,60,70,65535]")
                && PowerJobsTest.lastApp.top() == a);
        Activity again = menu(a, R.id.text_item_third);
        await(() -> text(again, R.id.edit_tvoc_no).equals("65535"));
    }

    /** The fresh-air system lists the account's sensors; the one picked is linked on the device and shown linked. */
    @Test
    public void freshAirKp01c1530LinksASensor() throws Exception {
        Activity a = opens(ActivityDeviceMelnoNorSystemKP01C1530.class, 95, "{\"k_close\":false}");
        stub.cloud.CloudStore cloud = stub.cloud.CloudStandIn.shared().store();
        String sensor = "5" + PowerJobsTest.lastSn.substring(1);
        cloud.registerDevice(sensor, 81, 0, "1234", new com.fasterxml.jackson.databind.ObjectMapper().readTree("{\"temp\":22}"));
        cloud.call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(), "db_agent2", "device_bind",
                new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode().put("sn", sensor)
                        .put("passwd", "1234").put("nickname", "Room sensor"));
        await(() -> a.findViewById(R.id.image_power_off_mask).getVisibility() == View.GONE);
        menu(a, R.id.text_item_fifth);
        await(() -> shows("Room sensor"));
        Activity list = PowerJobsTest.lastApp.openRow("Room sensor");
        list.findViewById(R.id.button_save).performClick();
        await(() -> state().path("sensor_sn").asText().equals(sensor) && PowerJobsTest.lastApp.top() == a);
        android.view.ViewGroup rows = menu(a, R.id.text_item_fifth).findViewById(R.id.recycler_view);
        await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (text(rows.getChildAt(i), R.id.text_name).equals("Room sensor")) {
                    return rows.getChildAt(i).findViewById(R.id.image_connect).isSelected();
                }
            }
            return false;
        });
    }

    /**
     * The fresh-air strainer shows the filter's hours of use; its reset clears the warning on the
     * device, and is refused while the device stops the app from resetting it.
     */
    @Test
    public void freshAirKp01c1530ResetsItsStrainer() throws Exception {
        Activity a = opens(ActivityDeviceMelnoNorSystemKP01C1530.class, 95,
                "{\"k_close\":false,\"lw_warn\":true,\"LW_time_L\":7200,\"LW_time_M\":3600,\"LW_time_H\":1800}");
        await(() -> a.findViewById(R.id.image_power_off_mask).getVisibility() == View.GONE);
        Activity strainer = menu(a, R.id.text_item_sixth);
        await(() -> text(strainer, R.id.text_total_timer).equals("Total time: 3.5"));
        strainer.findViewById(R.id.button_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> !state().path("lw_warn").asBoolean(true));
        strainer.finish();
        stub.cloud.CloudStandIn.shared().store().call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(),
                PowerJobsTest.lastSn, "set", new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode().put("LW_stop_work", true));
        await(() -> PowerJobsTest.lastApp.top() == a && ((ActivityDeviceMelnoNorSystemKP01C1530) a).status.path("LW_stop_work").asBoolean());
        menu(a, R.id.text_item_sixth).findViewById(R.id.button_clear).performClick();
        assertEquals(a.getString(R.string.text_apps_not_allowed_to_reset_filter_usage_time),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * The device list's quick control opens the fresh-air lite screen: it shows the device's state
     * and switches it off; while the filter warns, its commands are refused.
     */
    @Test
    public void freshAirKp01c1530LiteScreenSwitchesOff() throws Exception {
        opens(ActivityDeviceMelnoNorSystemKP01C1530.class, 95, "{\"k_close\":false,\"is_key_lock\":true}").finish();
        PowerJobsTest.lastApp.settle().findViewById(R.id.image_fast_control).performClick();
        Activity lite = PowerJobsTest.lastApp.settle();
        assertEquals(KP01C1530LiteActivity.class, lite.getClass());
        View power = lite.findViewById(R.id.button_power);
        await(() -> power.isSelected() && lite.findViewById(R.id.button_lock).isSelected());
        power.performClick();
        await(() -> state().path("k_close").asBoolean(false) && !power.isSelected());
        stub.cloud.CloudStandIn.shared().store().call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(),
                PowerJobsTest.lastSn, "set", new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode().put("lw_warn", true));
        await(() -> ((KP01C1530LiteActivity) lite).status.path("lw_warn").asBoolean());
        power.performClick();
        assertEquals(lite.getString(R.string.text_filter_needs_to_replaced), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        PowerJobsTest.lastApp.settle();
        assertEquals(true, state().path("k_close").asBoolean(false));
    }

    /**
     * The fresh-air K9C5 parameters show each outside-sensor condition (value and switch packed in
     * one number); a changed condition is saved to the device and read back.
     */
    @Test
    public void freshAirK9c5SavesItsConditions() throws Exception {
        Activity a = opens(ActivityDeviceMelnoNorSystemK9C5.class, 57,
                "{\"k_close\":false,\"sensor_out\":\"S1\",\"out_cdt_conf\":[151,0,0,0,0,0]}");
        await(() -> a.findViewById(R.id.buttonPower).isSelected());
        Activity set = menu(a, R.id.textParamSet);
        assertEquals("75", text(set, R.id.editTextPm25));
        assertEquals(true, ((android.widget.Checkable) set.findViewById(R.id.switchPm25)).isChecked());
        ((TextView) set.findViewById(R.id.editTextTemperature)).setText("26");
        set.findViewById(R.id.switchTemperature).performClick();
        set.findViewById(R.id.buttonOkParameter).performClick();
        await(() -> state().path("out_cdt_conf").toString().equals("[151,0,0,0,53,0]"));
        set.finish();
        await(() -> PowerJobsTest.lastApp.top() == a);
        assertEquals("26", text(menu(a, R.id.textParamSet), R.id.editTextTemperature));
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

    /** The door sensor shows its alarm, and reported one to the stand-in; its menu's alarm messages screen lists it. */
    @Test
    public void doorAndWindowK11c2ListsAlarmMessages() throws Exception {
        Activity a = opens(ActivityDeviceDoorAndWindowScreenK11C2.class, 42, "{\"men_status\":1,\"h_s\":1}");
        stub.cloud.CloudStandIn.shared().store().recordMessage(PowerJobsTest.lastSn,
                new com.fasterxml.jackson.databind.ObjectMapper().readTree("{\"t\":1797000000,\"m\":\"Door opened\"}"));
        await(() -> a.findViewById(R.id.buttonDoor).isSelected()
                && a.findViewById(R.id.imageArgMsg).getVisibility() == View.VISIBLE);
        assertEquals(com.fenmedex.app.device.ActivityDeviceAlarmMsg.class, menu(a, R.id.textAlarmMsg).getClass());
        await(() -> StartDriver.visibleText(PowerJobsTest.lastApp.top()).contains("Door opened"));
    }
}
