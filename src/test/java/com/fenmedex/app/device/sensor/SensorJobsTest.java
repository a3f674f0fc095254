package com.fenmedex.app.device.sensor;

import static com.fenmedex.app.device.socket.PowerJobsTest.await;
import static com.fenmedex.app.device.socket.PowerJobsTest.menu;
import static com.fenmedex.app.device.socket.PowerJobsTest.state;
import static com.fenmedex.app.device.socket.PowerJobsTest.switchesOff;
import static com.fenmedex.app.device.socket.PowerJobsTest.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.function.Predicate;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k9c2.ActivityDeviceMelnoNorSystemK9C2;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.KP01C1530LiteActivity;
import com.fenmedex.app.device.plants.ActivityDevicePlantsArgument;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimer;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimerDialog;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1SetTimer;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1SetTimerDialog;
import com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceAirCleanerK1C3;
import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceSmartSensorKP6C2;
import com.fenmedex.app.device.socket.PowerJobsTest;
import com.fenmedex.app.start.StartDriver;

import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Sensors, air cleaners, curtains and fresh-air systems, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SensorJobsTest {

    private static final com.fasterxml.jackson.databind.ObjectMapper JSON = new com.fasterxml.jackson.databind.ObjectMapper();

    /** What each screen shows once the device's state has come: a fresh-air system on, a power button lit, a plant cleaner in manual mode. */
    private static final Predicate<Activity> FRESH_AIR_ON = x -> x.findViewById(R.id.image_power_off_mask).getVisibility() == View.GONE;
    private static final Predicate<Activity> POWER_LIT = x -> x.findViewById(R.id.buttonPower).isSelected();
    private static final Predicate<Activity> LIGHT_ON = x -> x.findViewById(R.id.buttonLight).isEnabled();

    /** The device reports a change of its state to the stand-in, as the device would. */
    private static void reports(String key, boolean value) {
        stub.cloud.CloudStandIn.shared().store().call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(),
                PowerJobsTest.lastSn, "set", JSON.createObjectNode().put(key, value));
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

    private static String rowText(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void windowAndCurtainK11c1SwitchesPower() throws Exception {
        switchesOff(41, ActivityDeviceWindowAndCurtainK11C1.class, R.id.buttonPower);
    }

    /** Switched off (its fan ring held still), the fresh-air system switches on again and shows it. */
    private static void switchesOnAgain(Activity a) throws Exception {
        a.findViewById(R.id.buttonPower).performClick();
        await(() -> !state().path("k_close").asBoolean(true) && POWER_LIT.test(a));
    }

    @Test
    public void freshAirK9c2SwitchesPower() throws Exception {
        switchesOnAgain(switchesOff(26, ActivityDeviceMelnoNorSystemK9C2.class, R.id.buttonPower));
    }

    @Test
    public void freshAirK9c3SwitchesPower() throws Exception {
        switchesOff(30, ActivityDeviceMelnoNorSystemK9C3.class, R.id.buttonPower);
    }

    @Test
    public void freshAirK9c5SwitchesPower() throws Exception {
        switchesOnAgain(switchesOff(57, ActivityDeviceMelnoNorSystemK9C5.class, R.id.buttonPower));
    }

    /** A one-digit PM2.5 reading padded with zeros, then a three-digit one: the padding goes. */
    @Test
    public void freshAirK9c5ShowsAThreeDigitReadingAfterAOneDigitOne() throws Exception {
        Activity a = PowerJobsTest.shows(57, "{\"k_close\":false,\"var_cur\":5}", ActivityDeviceMelnoNorSystemK9C5.class,
                x -> text(x, R.id.textPm25).equals("5") && text(x, R.id.textPlaceZero).equals("00"));
        stub.cloud.CloudStandIn.shared().store().call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(),
                PowerJobsTest.lastSn, "set", JSON.createObjectNode().put("var_cur", 123));
        await(() -> text(a, R.id.textPm25).equals("123"));
        assertEquals("", text(a, R.id.textPlaceZero));
    }

    /** Off with a reading and a target inside its limits, the K9C2 and K9C5 keep the target's buttons off until switched on. */
    @Test
    public void freshAirTargetButtonsWaitForPower() throws Exception {
        String off = "{\"k_close\":true,\"var_cur\":40,\"var_set\":30}";
        Activity k9c2 = PowerJobsTest.shows(26, off, ActivityDeviceMelnoNorSystemK9C2.class, x -> text(x, R.id.textPm25).equals("40"));
        assertFalse(k9c2.findViewById(R.id.buttonAdd).isEnabled() || k9c2.findViewById(R.id.buttonReduce).isEnabled());
        Activity a = PowerJobsTest.shows(57, off, ActivityDeviceMelnoNorSystemK9C5.class, x -> text(x, R.id.textPm25).equals("40"));
        assertFalse(a.findViewById(R.id.buttonAdd).isEnabled() || a.findViewById(R.id.buttonReduce).isEnabled());
        a.findViewById(R.id.buttonPower).performClick();
        await(() -> a.findViewById(R.id.buttonAdd).isEnabled() && a.findViewById(R.id.buttonReduce).isEnabled());
    }

    @Test
    public void freshAirK01c0500SwitchesPower() throws Exception {
        switchesOff(92, ActivityDeviceMelnoNorSystemK01C0500.class, R.id.button_power,
                a -> a.findViewById(R.id.image_mask).getVisibility() == View.GONE);
    }

    @Test
    public void freshAirKp01c1530SwitchesPower() throws Exception {
        switchesOff(95, ActivityDeviceMelnoNorSystemKP01C1530.class, R.id.button_power, FRESH_AIR_ON);
    }

    @Test
    public void sensorKp7c3ShowsTemperatureAndHumidity() throws Exception {
        PowerJobsTest.shows(81, "{\"temp\":23,\"hum\":56}",
                ActivityDeviceSensorKP7C3.class, x -> shows("23", "56"));
    }

    @Test
    public void airMonitorK9c4ShowsItsReadings() throws Exception {
        PowerJobsTest.shows(55, "{\"out_cdt\":[310,620,0,40,26,61]}",
                ActivityDeviceMelnoNorSystemK9C4.class, x -> shows("26", "61", "310", "620"));
    }

    /**
     * Each reading stands in its own place, and the chart list below names each reported metric
     * (every one registered) with its value and unit.
     */
    @Test
    public void smartSensorKp6c2ShowsEachReadingWithItsUnit() throws Exception {
        PowerJobsTest.shows(105, "{\"temp\":\"21.5\",\"hum\":48,\"pm25\":12,\"co2\":640,\"tvoc\":300,\"ch2o\":90}",
                ActivityDeviceSmartSensorKP6C2.class, x -> text(x, R.id.text_hum).equals("48")
                        && text(x, R.id.text_tvoc).equals("300") && text(x, R.id.text_ch2o).equals("90")
                        && text(x, R.id.text_pm25).equals("12") && text(x, R.id.text_co2).equals("640")
                        && text(x, R.id.text_temp).equals("21.5"));
        await(() -> shows("PM2.5", "实时：12ug/m³", "E-CO₂", "实时：640ppm", "TVOC", "实时：300ppb",
                "实时：90ug/m³", "实时：48%", "实时：22℃"));
    }

    /** The fresh-air screen shows its timer on, and its chart list the air quality with its unit; its fan button raises the fan. */
    @Test
    public void freshAirKp01c1530ShowsTimerAndAirQuality() throws Exception {
        PowerJobsTest.shows(95, "{\"k_close\":false,\"timer_conf\":true,\"tvoc\":300,\"fan_speed\":1}",
                ActivityDeviceMelnoNorSystemKP01C1530.class, x -> x.findViewById(R.id.button_timer).isSelected() && shows("实时：300ppb"))
                .findViewById(R.id.button_fan_add).performClick();
        await(() -> state().path("fan_speed").asInt() == 2);
    }

    /** The fresh-air parameters screen shows the device's setting; a change is saved to the device and read back. */
    @Test
    public void freshAirKp01c1530SavesItsParameters() throws Exception {
        Activity a = PowerJobsTest.shows(95, "{\"k_close\":false,\"temp_always_show\":false}",
                ActivityDeviceMelnoNorSystemKP01C1530.class, FRESH_AIR_ON);
        Activity set = menu(a, R.id.text_item_fourth);
        assertEquals(ActivityDeviceMelnoNorSystemKP01C1530ParamSet.class, set.getClass());
        android.widget.CompoundButton show = set.findViewById(R.id.switch_show_temp);
        assertFalse(show.isChecked());
        // Each row shows its own value: run mode 0 (heat recovery), standby brightness 0 (off).
        assertEquals(set.getString(R.string.text_heat_recovery), text(set, R.id.text_run_mode));
        assertEquals(set.getString(R.string.text_close), text(set, R.id.text_standby_brightness));
        // The main data row opens the main data editor.
        set.findViewById(R.id.layout_main_data).performClick();
        android.app.Dialog editor = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(set.getString(R.string.text_main_data_display), ((TextView) editor.findViewById(R.id.text_title)).getText().toString());
        editor.dismiss();
        show.setChecked(true);
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("temp_always_show").asBoolean(false) && PowerJobsTest.lastApp.top() == a);
        // The menu hands the screen's own copy of the state on: once its poll has the change.
        await(() -> ((ActivityDeviceMelnoNorSystemKP01C1530) a).status.path("temp_always_show").asBoolean(false));
        android.widget.CompoundButton again = menu(a, R.id.text_item_fourth).findViewById(R.id.switch_show_temp);
        assertEquals(true, again.isChecked());
    }

    /** In manual mode (2) the plant cleaner's light button shows the light on and switches it off. */
    @Test
    public void airCleanerK1c3ShowsAndSwitchesLight() throws Exception {
        View light = PowerJobsTest.shows(36, "{\"mode\":2,\"GZ_on\":true,\"pm25\":35}", ActivityDeviceAirCleanerK1C3.class,
                x -> LIGHT_ON.test(x) && x.findViewById(R.id.buttonLight).isSelected() && shows("35")).findViewById(R.id.buttonLight);
        light.performClick();
        await(() -> !state().path("GZ_on").asBoolean(true) && !light.isSelected());
    }

    /**
     * The plant cleaner's argument screen shows its limits, keeping each to its range (75 ℃ shows
     * as the 60 ℃ top, 150 % as 100 %); the limits are saved to the device and read back.
     */
    @Test
    public void airCleanerK1c3SavesItsLimits() throws Exception {
        Activity a = PowerJobsTest.shows(36, "{\"mode\":2,\"max_hum\":70,\"max_temp\":75,\"max_GZ\":40}",
                ActivityDeviceAirCleanerK1C3.class, LIGHT_ON);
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
        await(() -> PowerJobsTest.lastApp.top() == a && ((ActivityDeviceAirCleanerK1C3) a).status.path("max_temp").asInt() == 35);
        assertEquals("35", text(menu(a, R.id.textArg), R.id.editTemp));
    }

    /** The plant cleaner's timer list, one timer 07:30 ~ 18:00 set. */
    private static Activity k1c3Timers() throws Exception {
        Activity a = PowerJobsTest.shows(36, "{\"mode\":2,\"JH_timer1\":[30,7,0,18,1],\"JH_timer2\":[0,0,0,0,0],"
                + "\"LZ_timer1\":[0,0,0,0,0],\"LZ_timer2\":[0,0,0,0,0]}", ActivityDeviceAirCleanerK1C3.class, LIGHT_ON);
        Activity timers = menu(a, R.id.textTimer);
        assertEquals(ActivityDevicePlantsSetTimer.class, timers.getClass());
        return timers;
    }

    /** A tap on the plant cleaner's timer list beside the OK button of its footer leaves the list open. */
    @Test
    public void airCleanerK1c3TimerListTakesATapOnItsFooter() throws Exception {
        Activity timers = k1c3Timers();
        android.widget.ListView list = timers.findViewById(R.id.listView);
        await(() -> list.findViewById(R.id.buttonOk) != null);
        list.performItemClick((View) list.findViewById(R.id.buttonOk).getParent(), list.getCount() - 1, 0);
        assertEquals(timers, PowerJobsTest.lastApp.settle());
    }

    /** The plant cleaner's timer list shows its timers; a start time edited in the timer dialog is saved to the device. */
    @Test
    public void airCleanerK1c3EditsItsTimer() throws Exception {
        Activity timers = k1c3Timers();
        await(() -> shows("07:30 ~ 18:00"));
        android.widget.ListView list = timers.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity edit = PowerJobsTest.lastApp.settle();
        assertEquals(ActivityDevicePlantsSetTimerDialog.class, edit.getClass());
        ((android.widget.TimePicker) edit.findViewById(R.id.startTimePicker)).setCurrentHour(6);
        ((android.widget.TimePicker) edit.findViewById(R.id.startTimePicker)).setCurrentMinute(45);
        edit.findViewById(R.id.buttonOk).performClick();
        await(() -> shows("06:45 ~ 18:00"));
        list.findViewById(R.id.buttonOk).performClick();
        await(() -> state().path("JH_timer1").toString().equals("[45,6,0,18,1]"));
    }

    /** The window and curtain timers show the device's timers; one switched on is saved and read back. */
    @Test
    public void windowAndCurtainK11c1SavesItsTimers() throws Exception {
        Activity a = PowerJobsTest.shows(41, "{\"k_close\":false,\"CL_timer1\":[5,8,30,17,0],\"CL_timer2\":[0,20,0,22,1]}",
                ActivityDeviceWindowAndCurtainK11C1.class, POWER_LIT);
        a.findViewById(R.id.buttonTimer).performClick();
        Activity timers = PowerJobsTest.lastApp.settle();
        assertEquals(ActivityDeviceWindowAndCurtainK11C1SetTimer.class, timers.getClass());
        await(() -> shows("08:05 ~ 17:30", "20:00 ~ 22:00"));
        android.widget.ListView list = timers.findViewById(R.id.listView);
        list.getChildAt(0).findViewById(R.id.switchCompat).performClick();
        list.findViewById(R.id.buttonOk).performClick();
        await(() -> state().path("CL_timer1").path(4).asInt() == 1 && state().path("CL_timer2").path(4).asInt() == 1);
        // The screen hands its own copy of the state to the timers screen: once its poll has the change.
        await(() -> PowerJobsTest.lastApp.top() == a
                && ((ActivityDeviceWindowAndCurtainK11C1) a).deviceStatus.path("CL_timer1").path(4).asInt() == 1);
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
        Activity a = PowerJobsTest.shows(95, "{\"k_close\":false,\"mode_ZD_data\":[10,20,30,40,50,60,70,80]}",
                ActivityDeviceMelnoNorSystemKP01C1530.class, FRESH_AIR_ON);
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
        Activity a = PowerJobsTest.shows(95, "{\"k_close\":false}", ActivityDeviceMelnoNorSystemKP01C1530.class, FRESH_AIR_ON);
        stub.cloud.CloudStore cloud = stub.cloud.CloudStandIn.shared().store();
        String sensor = "5" + PowerJobsTest.lastSn.substring(1);
        cloud.registerDevice(sensor, 81, 0, "1234", JSON.readTree("{\"temp\":22}"));
        cloud.call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(), "db_agent2", "device_bind",
                JSON.createObjectNode().put("sn", sensor).put("passwd", "1234").put("nickname", "Room sensor"));
        menu(a, R.id.text_item_fifth);
        await(() -> shows("Room sensor"));
        Activity list = PowerJobsTest.lastApp.openRow("Room sensor");
        list.findViewById(R.id.button_save).performClick();
        await(() -> state().path("sensor_sn").asText().equals(sensor) && PowerJobsTest.lastApp.top() == a
                && ((ActivityDeviceMelnoNorSystemKP01C1530) a).status.path("sensor_sn").asText().equals(sensor));
        android.view.ViewGroup rows = menu(a, R.id.text_item_fifth).findViewById(R.id.recycler_view);
        await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rowText(rows.getChildAt(i), R.id.text_name).equals("Room sensor")) {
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
        Activity a = PowerJobsTest.shows(95, "{\"k_close\":false,\"lw_warn\":true,\"LW_time_L\":7200,\"LW_time_M\":3600,\"LW_time_H\":1800}",
                ActivityDeviceMelnoNorSystemKP01C1530.class, FRESH_AIR_ON);
        Activity strainer = menu(a, R.id.text_item_sixth);
        await(() -> text(strainer, R.id.text_total_timer).equals("Total time: 3.5"));
        strainer.findViewById(R.id.button_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> !state().path("lw_warn").asBoolean(true));
        strainer.finish();
        reports("LW_stop_work", true);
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
        PowerJobsTest.shows(95, "{\"k_close\":false,\"is_key_lock\":true}", ActivityDeviceMelnoNorSystemKP01C1530.class,
                FRESH_AIR_ON).finish();
        PowerJobsTest.lastApp.settle().findViewById(R.id.image_fast_control).performClick();
        Activity lite = PowerJobsTest.lastApp.settle();
        assertEquals(KP01C1530LiteActivity.class, lite.getClass());
        View power = lite.findViewById(R.id.button_power);
        await(() -> power.isSelected() && lite.findViewById(R.id.button_lock).isSelected());
        power.performClick();
        await(() -> state().path("k_close").asBoolean(false) && !power.isSelected());
        reports("lw_warn", true);
        await(() -> ((KP01C1530LiteActivity) lite).status.path("lw_warn").asBoolean());
        power.performClick();
        assertEquals(lite.getString(R.string.text_filter_needs_to_replaced), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        PowerJobsTest.lastApp.settle();
        assertEquals(true, state().path("k_close").asBoolean(false));
    }

    /** The K9C2 fan screen shows the device's fans (exhaust level 2, supply auto); a level changed is saved to the device and read back. */
    @Test
    public void freshAirK9c2SetsItsFans() throws Exception {
        Activity a = PowerJobsTest.shows(26, "{\"k_close\":false,\"fan_set\":516}", ActivityDeviceMelnoNorSystemK9C2.class, POWER_LIT);
        a.findViewById(R.id.buttonFan).performClick();
        Activity fan = PowerJobsTest.lastApp.settle();
        assertEquals(com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan.class, fan.getClass());
        assertEquals(2, ((android.widget.NumberPicker) fan.findViewById(R.id.numberExhaust)).getValue());
        assertEquals(true, ((android.widget.Checkable) fan.findViewById(R.id.switchSupply)).isChecked());
        ((android.widget.NumberPicker) fan.findViewById(R.id.numberExhaust)).setValue(3);
        fan.findViewById(R.id.button_ok).performClick();
        await(() -> state().path("fan_set").asInt() == 0x304 && PowerJobsTest.lastApp.top() == a);
        await(() -> ((ActivityDeviceMelnoNorSystemK9C2) a).status.path("fan_set").asInt() == 0x304);
        a.findViewById(R.id.buttonFan).performClick();
        assertEquals(3, ((android.widget.NumberPicker) PowerJobsTest.lastApp.settle().findViewById(R.id.numberExhaust)).getValue());
    }

    /** The K9C3's indoor temperature row opens its data screen, whose hourly chart draws the reading the stand-in holds. */
    @Test
    public void freshAirK9c3ShowsTemperatureData() throws Exception {
        Activity a = PowerJobsTest.shows(30, "{\"k_close\":false}", ActivityDeviceMelnoNorSystemK9C3.class, POWER_LIT);
        stub.cloud.CloudStandIn.shared().store().recordSample(PowerJobsTest.lastSn, "T", System.currentTimeMillis() / 1000L, 24);
        android.widget.AdapterView<?> grid = a.findViewById(R.id.MyGridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity data = PowerJobsTest.lastApp.settle();
        assertEquals(data.getString(R.string.device_title_temp_data), data.getTitle().toString());
        com.github.mikephil.charting.charts.LineChart chart = data.findViewById(R.id.chart);
        await(() -> chart.getData() != null && chart.getData().getDataSetCount() == 1
                && chart.getData().getDataSetByIndex(0).getEntryCount() > 0);
        float max = 0;
        for (int i = 0; i < chart.getData().getDataSetByIndex(0).getEntryCount(); i++) {
            max = Math.max(max, chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getY());
        }
        assertEquals(24f, max, 0.001f);
    }

    /**
     * The K9C3 menu's remote learning, once confirmed, shows its tips; learning is started on the
     * device and shown under way, and when the device reports it learnt the screen offers to relearn.
     */
    @Test
    public void freshAirK9c3LearnsItsRemote() throws Exception {
        Activity a = PowerJobsTest.shows(30, "{\"k_close\":false}", ActivityDeviceMelnoNorSystemK9C3.class, POWER_LIT);
        menu(a, R.id.textLeaning);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Activity learn = PowerJobsTest.lastApp.settle();
        await(() -> text(learn, R.id.textLearning).equals(learn.getString(R.string.text_k9c3_learn_tips)));
        View button = learn.findViewById(R.id.buttonLearning);
        button.performClick();
        await(() -> state().path("rf433_study").asInt() == 1 && !button.isEnabled()
                && text(learn, R.id.textLearning).equals(learn.getString(R.string.text_learning_operation_device_to_finish)));
        stub.cloud.CloudStandIn.shared().store().call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(),
                PowerJobsTest.lastSn, "set", JSON.createObjectNode().put("rf433_study", 2));
        await(() -> learn.findViewById(R.id.buttonReLearning).getVisibility() == View.VISIBLE
                && learn.findViewById(R.id.imageFinishLearning).getVisibility() == View.VISIBLE);
    }

    /** The K01C0500 parameters show the backlight on; set to go off in its picker, it is saved to the device. */
    @Test
    public void freshAirK01c0500SavesItsBacklight() throws Exception {
        Activity a = PowerJobsTest.shows(92, "{\"k_close\":false,\"bk_light_off\":false}", ActivityDeviceMelnoNorSystemK01C0500.class,
                x -> x.findViewById(R.id.image_mask).getVisibility() == View.GONE);
        Activity set = menu(a, R.id.text_item_third);
        assertEquals(com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet.class, set.getClass());
        assertEquals(set.getString(R.string.text_open_2), text(set, R.id.text_backlight));
        set.findViewById(R.id.layout_backlight).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.number_picker)).setValue(1);
        picker.findViewById(R.id.button_ok).performClick();
        assertEquals(set.getString(R.string.text_close), text(set, R.id.text_backlight));
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("bk_light_off").asBoolean(false) && PowerJobsTest.lastApp.top() == a
                && ((ActivityDeviceMelnoNorSystemK01C0500) a).status.path("bk_light_off").asBoolean(false));
        assertEquals(set.getString(R.string.text_close), text(menu(a, R.id.text_item_third), R.id.text_backlight));
    }

    /** A time zone picked in the K01C0500 parameters (sign and hours) is saved to the stand-in and read back from it. */
    @Test
    public void freshAirK01c0500SetsItsTimeZone() throws Exception {
        Activity a = PowerJobsTest.shows(92, "{\"k_close\":false}", ActivityDeviceMelnoNorSystemK01C0500.class,
                x -> x.findViewById(R.id.image_mask).getVisibility() == View.GONE);
        Activity set = menu(a, R.id.text_item_third);
        set.findViewById(R.id.layout_timezone).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_left)).setValue(1);
        ((android.widget.NumberPicker) picker.findViewById(R.id.picker_right)).setValue(8);
        picker.findViewById(R.id.button_confirm).performClick();
        assertEquals("GMT+08:00", text(set, R.id.text_timezone));
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("time_zone").asInt() == 8 && PowerJobsTest.lastApp.top() == a);
        Activity again = menu(a, R.id.text_item_third);
        await(() -> text(again, R.id.text_timezone).equals("GMT+08:00"));
    }

    /**
     * The fresh-air K9C5 parameters show each outside-sensor condition (value and switch packed in
     * one number); a changed condition is saved to the device and read back.
     */
    @Test
    public void freshAirK9c5SavesItsConditions() throws Exception {
        Activity a = PowerJobsTest.shows(57, "{\"k_close\":false,\"sensor_out\":\"S1\",\"out_cdt_conf\":[151,0,0,0,0,0]}",
                ActivityDeviceMelnoNorSystemK9C5.class, POWER_LIT);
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

    /** The K9C5 timers show the device's timer with its power switch off; switched on and completed, it is saved to the device. */
    @Test
    public void freshAirK9c5SavesItsTimer() throws Exception {
        // 0x02D07F00: 12:00 every day, power bit (15) clear.
        Activity a = PowerJobsTest.shows(57, "{\"k_close\":false,\"timer_set\":[47218432]}",
                ActivityDeviceMelnoNorSystemK9C5.class, POWER_LIT);
        Activity timers = menu(a, R.id.textTimer);
        android.widget.ListView list = timers.findViewById(R.id.listTimer);
        await(() -> list.getChildCount() > 1);
        android.widget.CompoundButton power = list.getChildAt(0).findViewById(R.id.switchType);
        assertFalse(power.isChecked());
        power.setChecked(true);
        timers.findViewById(R.id.textComplete).performClick();
        await(() -> state().path("timer_set").toString().equals("[47251200]"));
    }

    /** The K9C5 sensor screen shows the outside sensor; removed, it is gone from the device and the screen offers to add one. */
    @Test
    public void freshAirK9c5RemovesItsOutsideSensor() throws Exception {
        Activity a = PowerJobsTest.shows(57, "{\"k_close\":false,\"sensor_out\":\"S1\"}",
                ActivityDeviceMelnoNorSystemK9C5.class, POWER_LIT);
        Activity sensor = menu(a, R.id.textSenorSn);
        assertEquals("S1", text(sensor, R.id.edit_text));
        assertEquals(View.GONE, sensor.findViewById(R.id.addLayout).getVisibility());
        sensor.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> state().path("sensor_out").asText("S1").isEmpty()
                && sensor.findViewById(R.id.addLayout).getVisibility() == View.VISIBLE
                && sensor.findViewById(R.id.layoutSn).getVisibility() == View.GONE);
    }

    /**
     * The gateway's sub-devices, opened from the device list: a curtain's panel shows its name,
     * address and position (open), and its close button reaches the gateway; a door sensor's alarm panel
     * shows its alarm switch off, and switching it on reaches the gateway; a switch panel shows its
     * first switch on, and its second switched on reaches the gateway.
     */
    @Test
    public void gatewayOpensCurtainAndAlarmPanels() throws Exception {
        PowerJobsTest.open(67, 0, "{\"online\":1,\"subdev_status\":["
                + "{\"zonetype\":17,\"IEEE_addr\":\"00124b0003a1\",\"name\":\"Curtain\",\"status\":1},"
                + "{\"zonetype\":1,\"IEEE_addr\":\"00124b0003a2\",\"name\":\"Front door\",\"status\":0,\"conf\":0},"
                + "{\"zonetype\":14,\"IEEE_addr\":\"00124b0003a3\",\"name\":\"Hall switch\",\"status\":1}]}").finish();
        PowerJobsTest.lastApp.settle().findViewById(R.id.gateway_conf).performClick();
        androidx.fragment.app.FragmentActivity gateway = (androidx.fragment.app.FragmentActivity) PowerJobsTest.lastApp.settle();
        await(() -> shows("Curtain") && shows("Front door"));
        PowerJobsTest.lastApp.openRow("Curtain");
        View curtain = gateway.getSupportFragmentManager().findFragmentByTag("KP5C3SubDevSmartMonorailDialogFragment").requireView();
        await(() -> rowText(curtain, R.id.protectorIEEEAddr).equals("00124b0003a1") && curtain.findViewById(R.id.buttonOpen).isSelected());
        curtain.findViewById(R.id.buttonClose).performClick();
        await(() -> state().path("subdev_status").path(0).path("subdev_conf").asInt() == 2);
        curtain.findViewById(R.id.closePop).performClick();
        PowerJobsTest.lastApp.openRow("Front door");
        View alarm = gateway.getSupportFragmentManager().findFragmentByTag("KP5C3SubDevAlarmMsgDialogFragment").requireView();
        android.widget.CompoundButton on = alarm.findViewById(R.id.switchKp11c4);
        await(() -> rowText(alarm, R.id.protectorName).equals("Front door") && on.getVisibility() == View.VISIBLE && !on.isChecked());
        on.setPressed(true);
        on.setChecked(true);
        on.setPressed(false);
        await(() -> state().path("subdev_status").path(1).path("subdev_conf").asInt() == 15);
        ((androidx.recyclerview.widget.RecyclerView) gateway.findViewById(R.id.recyclerView)).scrollToPosition(2);
        await(() -> shows("Hall switch"));
        PowerJobsTest.lastApp.openRow("Hall switch");
        View panel = gateway.getSupportFragmentManager().findFragmentByTag("KP5C3SubDevSmartSwitchDialogFragment").requireView();
        await(() -> panel.findViewById(R.id.layout1).isSelected() && !panel.findViewById(R.id.layout2).isSelected());
        panel.findViewById(R.id.layout2).performClick();
        await(() -> state().path("subdev_status").path(2).path("subdev_conf").asInt() == 0x11);
    }

    /** The door and window screen shows the door open and the screen closed; a click opens the screen. */
    @Test
    public void doorAndWindowK11c2ShowsAndMovesScreen() throws Exception {
        View screen = PowerJobsTest.shows(42, "{\"men_status\":1,\"FWM_status\":false}", ActivityDeviceDoorAndWindowScreenK11C2.class,
                x -> x.findViewById(R.id.buttonDoor).isSelected() && !x.findViewById(R.id.buttonWindowScreen).isSelected())
                .findViewById(R.id.buttonWindowScreen);
        screen.performClick();
        await(() -> state().path("FWM_status").asBoolean(false) && screen.isSelected());
    }

    /** The door sensor shows its alarm, and reported one to the stand-in; its menu's alarm messages screen lists it. */
    @Test
    public void doorAndWindowK11c2ListsAlarmMessages() throws Exception {
        Activity a = PowerJobsTest.shows(42, "{\"men_status\":1,\"h_s\":1}", ActivityDeviceDoorAndWindowScreenK11C2.class,
                x -> x.findViewById(R.id.buttonDoor).isSelected() && x.findViewById(R.id.imageArgMsg).getVisibility() == View.VISIBLE);
        stub.cloud.CloudStandIn.shared().store().recordMessage(PowerJobsTest.lastSn,
                JSON.readTree("{\"t\":1797000000,\"m\":\"Door opened\"}"));
        assertEquals(com.fenmedex.app.device.ActivityDeviceAlarmMsg.class, menu(a, R.id.textAlarmMsg).getClass());
        await(() -> StartDriver.visibleText(PowerJobsTest.lastApp.top()).contains("Door opened"));
    }

    // u12: the timer editors of the K9C5 and the K11C1, opened from their timer lists.

    private static void setTime(Activity a, int picker, int hour, int minute) {
        ((android.widget.TimePicker) a.findViewById(picker)).setHour(hour);
        ((android.widget.TimePicker) a.findViewById(picker)).setMinute(minute);
    }

    /** A K9C5 timer opened from its list shows its time and days; a new time saved reads in the list and reaches the device with its fan levels. */
    @Test
    public void freshAirK9c5EditsATimer() throws Exception {
        // 0x02D07F00: 12:00 every day, power bit (15) clear.
        Activity timers = menu(PowerJobsTest.shows(57, "{\"k_close\":false,\"timer_set\":[47218432]}",
                ActivityDeviceMelnoNorSystemK9C5.class, POWER_LIT), R.id.textTimer);
        android.widget.ListView list = timers.findViewById(R.id.listTimer);
        await(() -> list.getChildCount() > 1);
        ((com.daimajia.swipe.SwipeLayout) list.getChildAt(0).findViewById(R.id.listView_swipe)).getSurfaceView().performClick();
        Activity edit = PowerJobsTest.lastApp.settle();
        assertEquals(ActivityDeviceMelnoNorSystemK9C5TimerDialog.class, edit.getClass());
        assertEquals(12, (int) ((android.widget.TimePicker) edit.findViewById(R.id.timePicker)).getHour());
        assertEquals(true, ((android.widget.Checkable) edit.findViewById(R.id.checkBoxSunday)).isChecked());
        setTime(edit, R.id.timePicker, 7, 30);
        edit.findViewById(R.id.imageButtonComplete).performClick();
        await(() -> PowerJobsTest.lastApp.top() == timers && shows("07:30"));
        timers.findViewById(R.id.textComplete).performClick();
        // 07:30 (450 = 0x1C2) every day, power bit set by the editor; both fan levels at 0 % (+5).
        await(() -> state().path("timer_set").toString().equals("[29556480]")
                && state().path("timer_fan_set").toString().equals("[1285]"));
    }

    /** A K9C5 timer added from the list's add button, on Mondays with its fans off, is listed and saved after the device's own. */
    @Test
    public void freshAirK9c5AddsATimer() throws Exception {
        Activity timers = menu(PowerJobsTest.shows(57, "{\"k_close\":false,\"timer_set\":[47218432]}",
                ActivityDeviceMelnoNorSystemK9C5.class, POWER_LIT), R.id.textTimer);
        android.widget.ListView list = timers.findViewById(R.id.listTimer);
        await(() -> list.getChildCount() > 1);
        timers.findViewById(R.id.imageButtonAdd).performClick();
        Activity edit = PowerJobsTest.lastApp.settle();
        assertEquals(ActivityDeviceMelnoNorSystemK9C5TimerDialog.class, edit.getClass());
        setTime(edit, R.id.timePicker, 6, 15);
        edit.findViewById(R.id.checkBoxMonday).performClick();
        edit.findViewById(R.id.switchAuto).performClick();
        assertFalse(edit.findViewById(R.id.progressSeekBarSupply).isEnabled());
        edit.findViewById(R.id.imageButtonComplete).performClick();
        await(() -> PowerJobsTest.lastApp.top() == timers && shows("12:00", "06:15"));
        timers.findViewById(R.id.textComplete).performClick();
        // 06:15 (375 = 0x177), Monday (bit 9), power bit: 0x01778200; fans off: 4 in both bytes.
        await(() -> state().path("timer_set").toString().equals("[47218432,24609280]")
                && state().path("timer_fan_set").toString().equals("[0,1028]"));
    }

    /** A K11C1 timer opened from its list shows its times and opening; a new end time and opening read in the list and reach the device. */
    @Test
    public void windowAndCurtainK11c1EditsATimer() throws Exception {
        Activity a = PowerJobsTest.shows(41, "{\"k_close\":false,\"CL_timer1\":[5,8,30,17,0,50],\"CL_timer2\":[0,20,0,22,1,100]}",
                ActivityDeviceWindowAndCurtainK11C1.class, POWER_LIT);
        a.findViewById(R.id.buttonTimer).performClick();
        Activity timers = PowerJobsTest.lastApp.settle();
        android.widget.ListView list = timers.findViewById(R.id.listView);
        await(() -> shows("08:05 ~ 17:30"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity edit = PowerJobsTest.lastApp.settle();
        assertEquals(ActivityDeviceWindowAndCurtainK11C1SetTimerDialog.class, edit.getClass());
        assertEquals(8, (int) ((android.widget.TimePicker) edit.findViewById(R.id.startTimePicker)).getHour());
        com.fenmedex.app.widget.CustomHorizontalPicker opening = edit.findViewById(R.id.horizontal_picker);
        assertEquals("50", opening.getValue());
        setTime(edit, R.id.endTimePicker, 18, 0);
        opening.setCurrentIndex(70);
        edit.findViewById(R.id.buttonOk).performClick();
        await(() -> PowerJobsTest.lastApp.top() == timers && shows("08:05 ~ 18:00", "20:00 ~ 22:00"));
        list.findViewById(R.id.buttonOk).performClick();
        await(() -> state().path("CL_timer1").toString().equals("[5,8,0,18,0,70]"));
    }
}
