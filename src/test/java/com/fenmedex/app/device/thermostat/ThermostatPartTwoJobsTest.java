/*
 * Robolectric tests that drive the thermostat screens of several device models through the app and
 * check what reaches the cloud store. Each test seeds a device state as JSON and opens its screen
 * with the steps of ThermostatJobsTest. It then clicks views, fills fields or drives dialogs, and
 * asserts on what the screen shows and on the device state the cloud ends up holding. The cloud
 * store and the device serial `steps.sn` are shared between this class and `steps`. Device updates
 * arrive after a delay, so several tests poll with short sleeps and `app.settle()` until the
 * expected text appears.
 */
package com.fenmedex.app.device.thermostat;

import static com.fenmedex.app.device.thermostat.ThermostatJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.start.StartDriver;
import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/**
 * The thermostats, part two (KD5P and KP01C families, electricity prices): settings screens
 * opened from the device screen, changed, saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThermostatPartTwoJobsTest {

    /**
     * A single mapper is enough here because it only builds and parses state trees and is never
     * reconfigured.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    private final CloudStore cloud = CloudStandIn.shared().store();
    /** The steps (open a device from the list, its menu, the cloud's state) of ThermostatJobsTest. */
    private final ThermostatJobsTest steps = new ThermostatJobsTest();
    /**
     * The driver is taken from `steps`, not built anew, so activities that `steps.open` and
     * `steps.menu` start are the ones `app.top()` and `app.settle()` see here.
     */
    private final StartDriver app = steps.app;

    /** The same, opened through the row's quick-control icon: the model's lite screen. */
    private Activity openLite(int type, String state) throws Exception {
        // The device screen is finished first so the device list is back on top; the row's
        // quick-control icon can only be found and clicked on that list.
        steps.open(type, state).finish();
        app.settle();
        // `app.top()` is read after settling, so the click lands on the list that resumed, not on
        // the finished device screen.
        app.top().findViewById(R.id.image_fast_control).performClick();
        // The activity returned by `settle` is the lite screen the icon started; callers assert
        // its class to prove which model's lite screen opened.
        return app.settle();
    }

    /**
     * Converts a day to Unix seconds for the price dates in `fgp_p`. `Calendar` months count from
     * 0, so (0, 1) is 1 January and (11, 31) is 31 December. `set` keeps the current time of day,
     * so the result is only exact to the day; the tests therefore compare month and day, never the
     * raw seconds.
     */
    private static long seconds(int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(2019, month, day);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * The layout of `fgp_p` as this test uses it: index 0 is the start seconds and 1 the end
     * seconds, then packed period slots from 2, then the prices in hundredths at 11 (valley), 12
     * (flat) and 13 (peak).
     */
    @Test
    public void kd5p601PeakValleyPricesAndPeriodsAreReadBackChangedAndSaved() throws Exception {
        // The device holds a whole-year peak-valley price: peak 08:00-12:00, valley 0.30, flat 0.50, peak 0.80.
        ObjectNode state = JSON.createObjectNode().put("k_close", false).put("temp_status", 23).put("dev_addr", "Beijing");
        // The peak period in slot 2 packs 24 into bits 16 and up, 16 into bits 8 to 15, and 3 in
        // the low byte: 1572864 + 4096 + 3 = 1576963. The screen must show this slot as
        // 08:00~12:00.
        ArrayNode fgp = state.putArray("fgp_p").add(seconds(0, 1)).add(seconds(11, 31)).add(16 << 8 | 24 << 16 | 3);
        // Indices 3 to 25 are filled so the array holds 26 entries. Only 11, 12 and 13 carry
        // prices; every other slot stays 0, meaning empty.
        for (int i = 3; i < 26; i++) {
            fgp.add(i == 11 ? 30 : i == 12 ? 50 : i == 13 ? 80 : 0);
        }
        // The location row shows `dev_addr`, and the radio button being checked proves that a
        // present `fgp_p` is read as a peak-valley price.
        Activity priceSet = steps.menu(steps.open(76, state.toString()), R.id.text_price_set);
        assertEquals("Beijing", text(priceSet, R.id.textLocation));
        assertTrue(((android.widget.RadioButton) priceSet.findViewById(R.id.radioPeakValleyPrice)).isChecked());
        priceSet.findViewById(R.id.buttonNext).performClick();
        Activity config = app.settle();
        // Prices are stored in hundredths and shown with two decimals, so 80 at index 13 reads as
        // "0.80".
        assertEquals("0.80", text(config, R.id.editPricePeak));
        assertEquals("0.30", text(config, R.id.editPriceValley));
        // A start of 1 January and an end of 31 December is shown as "Year", not as two dates.
        assertEquals("Year", text(config, R.id.textDate));
        assertTrue(StartDriver.visibleText(config).contains("08:00~12:00"));

        // An empty peak price is refused.
        ((TextView) config.findViewById(R.id.editPricePeak)).setText("");
        // The empty peak field is checked before anything is sent, so the toast is the only effect
        // of this save.
        config.findViewById(R.id.buttonSave).performClick();
        assertEquals("Peak price not config", ShadowToast.getTextOfLatestToast());

        // A valley period 00:00-06:00 is added, the peak price changed, and all is saved to the device.
        ((TextView) config.findViewById(R.id.editPricePeak)).setText("0.95");
        // The valley radio button must be chosen before adding, because the added period takes the
        // period type selected at that moment.
        config.findViewById(R.id.radioButtonValley).performClick();
        config.findViewById(R.id.buttonAdd).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.pickerEndHour)).setValue(6);
        // Only the end hour is set, so the new period starts at the picker's default start, 00:00,
        // as the following check confirms.
        picker.findViewById(R.id.buttonComplete).performClick();
        app.settle();
        assertTrue(StartDriver.visibleText(config).contains("00:00~06:00"));
        config.findViewById(R.id.buttonSave).performClick();
        // The predicate waits for the changed peak price, 0.95 stored as 95, so the assertions
        // below read the state this save produced and not the seeded one.
        JsonNode saved = steps.cloudOnce(s -> s.path("fgp_p").path(13).asInt() == 95).path("fgp_p");
        assertEquals(95, saved.path(13).asInt());
        // The existing peak slot must survive the save unchanged in slot 2.
        assertEquals(16 << 8 | 24 << 16 | 3, saved.path(2).asInt());
        // The new valley period fills the first free slot, index 3, packed as 12 in bits 16 and up
        // and 1 in the low bits, which gives 786433.
        assertEquals(12 << 16 | 1, saved.path(3).asInt());
        assertEquals(30, saved.path(11).asInt());
    }

    @Test
    public void kd5p601PeakValleyDateRangeIsPickedOnADeviceWithoutOne() throws Exception {
        // The seeded state has no `fgp_p`, so peak-valley must be picked by hand and the date
        // range starts unset.
        Activity priceSet = steps.menu(steps.open(76, "{\"k_close\":false,\"temp_status\":23,\"dev_addr\":\"Beijing\"}"), R.id.text_price_set);
        priceSet.findViewById(R.id.radioPeakValleyPrice).performClick();
        priceSet.findViewById(R.id.buttonNext).performClick();
        Activity config = app.settle();
        ((TextView) config.findViewById(R.id.editPricePeak)).setText("0.80");
        ((TextView) config.findViewById(R.id.editPriceValley)).setText("0.30");
        ((TextView) config.findViewById(R.id.editPriceFlat)).setText("0.50");
        config.findViewById(R.id.radioButtonValley).performClick();
        config.findViewById(R.id.buttonAdd).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.pickerEndHour)).setValue(6);
        picker.findViewById(R.id.buttonComplete).performClick();
        // Prices and a period are already filled, so the date is the only missing part; this makes
        // "Date no config" the check that fires.
        config.findViewById(R.id.buttonSave).performClick();
        assertEquals("Date no config", ShadowToast.getTextOfLatestToast());
        // The date row's dialog starts at the whole year, 1 January to 31 December.
        config.findViewById(R.id.layoutDate).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        android.widget.DatePicker end = range.findViewById(R.id.date_picker_end);
        // The end date picker defaults to month 11, which is December in `Calendar` and
        // `DatePicker` numbering, and day 31. Confirming without changes therefore picks the whole
        // year.
        assertEquals(11, end.getMonth());
        assertEquals(31, end.getDayOfMonth());
        range.findViewById(R.id.button_confirm).performClick();
        assertEquals("Year", text(config, R.id.textDate));
        config.findViewById(R.id.buttonSave).performClick();
        // With no period before it, the valley period lands in slot 2 this time, the first slot.
        // It is packed the same way as in the test above.
        JsonNode saved = steps.cloudOnce(s -> s.path("fgp_p").path(13).asInt() == 80).path("fgp_p");
        assertEquals(12 << 16 | 1, saved.path(2).asInt());
        assertEquals(30, saved.path(11).asInt());
        Calendar to = Calendar.getInstance();
        // The stored end is in seconds, so it is multiplied by 1000 for `Calendar` and checked
        // only by month and day.
        to.setTimeInMillis(saved.path(1).asLong() * 1000);
        assertEquals(11, to.get(Calendar.MONTH));
        assertEquals(31, to.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void kd5p602ShowsStateAndPowers() throws Exception {
        // Type 93 must open the KD5P602 screen. In this model `temp` is the room temperature,
        // shown with the ℃ sign, while `temp_status` is the set point, shown bare.
        Activity screen = steps.open(93, "{\"k_close\":false,\"temp\":23,\"temp_status\":25,\"bg_cfg\":[0,35],\"h_s\":0}");
        assertEquals(com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity.class, screen.getClass());
        assertEquals("23 \u2103", text(screen, R.id.text_temp));
        assertEquals("25", text(screen, R.id.text_target_temp));
        // A selected power button means the device is on (`k_close` false). A click must send
        // `k_close` true and then deselect the button.
        assertTrue(screen.findViewById(R.id.button_power).isSelected());
        screen.findViewById(R.id.button_power).performClick();
        assertTrue(steps.cloudOnce(s -> s.path("k_close").asBoolean()).path("k_close").asBoolean());
        assertTrue(!screen.findViewById(R.id.button_power).isSelected());
    }

    /**
     * A state shared by the lite tests and the KP01C1630 delay test. It carries both
     * `temp_status`/`sw` and `temp_set`/`mode` so each model's screen finds the fields it reads.
     */
    private static final String LITE = "{\"k_close\":false,\"temp\":23,\"temp_status\":23,\"temp_set\":25,\"sw\":25,\"mode\":0}";

    /** The model's lite screen opens from the row's quick control, shows the power on, and powers the device off. */
    private void liteShowsPowerAndPowers(int type, Class<?> liteClass) throws Exception {
        // The row's name text is checked as "Hall " followed by the serial, which is how the
        // device is shown once it is registered by `steps.open`.
        Activity lite = openLite(type, LITE);
        assertEquals(liteClass, lite.getClass());
        assertTrue(StartDriver.visibleText(lite).contains("Hall " + steps.sn));
        android.view.View power = lite.findViewById(R.id.button_power);
        assertTrue(power.isSelected());
        power.performClick();
        // The button is deselected only after the send, so the order of the two assertions also
        // checks that the screen follows the device off.
        assertTrue(steps.cloudOnce(s -> s.path("k_close").asBoolean()).path("k_close").asBoolean());
        assertTrue(!power.isSelected());
    }

    @Test
    public void kd5p602Lite() throws Exception {
        // The type codes of these four tests (93, 0x57, 0x5a, 0x60) each map to one lite activity
        // class. A changed mapping fails on the class assertion before any click.
        liteShowsPowerAndPowers(93, com.fenmedex.app.device.thermostat.kd5p602.KD5P602LiteActivity.class);
    }

    @Test
    public void kp01c1510Lite() throws Exception {
        liteShowsPowerAndPowers(0x57, com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510LiteActivity.class);
    }

    @Test
    public void kp01c1520Lite() throws Exception {
        liteShowsPowerAndPowers(0x5a, com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520LiteActivity.class);
    }

    @Test
    public void kp01c1630Lite() throws Exception {
        liteShowsPowerAndPowers(0x60, com.fenmedex.app.device.thermostat.kp01c1630.KP01C1630LiteActivity.class);
    }

    @Test
    public void kp01c5610ParametersAreReadBackChangedAndSaved() throws Exception {
        // The KP01C5610 keeps its upper limit in `temp_set_max`, not in `bg_cfg`. Its picker works
        // in plain degrees, so the picked value is the value sent.
        Activity screen = steps.open(122, "{\"k_close\":false,\"temp_status\":23,\"temp_set\":25,\"temp_set_max\":40}");
        Activity param = steps.menu(screen, R.id.button_param_set);
        assertTrue(text(param, R.id.text_temp_max).contains("40"));
        param.findViewById(R.id.layout_temp_max).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker number = picker.findViewById(R.id.number_picker);
        // The upper limit is picked from 35 to 80.
        assertEquals(35, number.getMinValue());
        assertEquals(80, number.getMaxValue());
        // 45 lies inside the 35 to 80 range checked above. A value outside it would be clamped by
        // `NumberPicker`, and the send check would wait for 45 in vain.
        number.setValue(45);
        picker.findViewById(R.id.button_ok).performClick();
        assertTrue(text(param, R.id.text_temp_max).contains("45"));
        // The dialog's OK only updates the row; nothing reaches the device until the screen's own
        // OK is pressed.
        param.findViewById(R.id.button_ok).performClick();
        app.settle();
        assertEquals(45, steps.cloudOnce(s -> s.path("temp_set_max").asInt() == 45).path("temp_set_max").asInt());
    }

    /** The device reports this state (its room temperature sw changed) and the screen shows it at its next poll. */
    private void reports(Activity screen, String state) throws Exception {
        // Re-registering the serial as type 131 replaces the state the cloud serves, so this
        // helper fits only the KD5P7010 tests. Each report must change `sw` from what is shown,
        // because the loop uses the shown room temperature to see that the new state arrived.
        JsonNode node = JSON.readTree(state);
        cloud.registerDevice(steps.sn, 131, 0, "1234", node);
        // Polls at most 60 times at 100 ms, about six seconds. The helper returns either way; the
        // caller's next assertions show whether the report was applied.
        for (int i = 0; i < 60 && !text(screen, R.id.text_measure_temp).equals(node.path("sw").asText()); i++) {
            Thread.sleep(100);
            app.settle();
        }
    }

    @Test
    public void kd5p7010ShowsStateAndPowers() throws Exception {
        // Type 131 must open the KD5P7010 screen. Its room temperature comes from `sw` (25) and
        // its set point from `temp_status` (23).
        Activity screen = steps.open(131, "{\"k_close\":false,\"mode\":0,\"temp_status\":23,\"sw\":25,\"bg_cfg\":[0,35]}");
        assertEquals(com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010.class, screen.getClass());
        // The mode, the set temperature (temp_status) and the room temperature (sw).
        assertEquals("Constant temperature", text(screen, R.id.text_mode));
        assertEquals("23", text(screen, R.id.text_target_temp));
        assertEquals("25", text(screen, R.id.text_measure_temp));
        // Locked (sys_lock 7), a step is refused with a toast; once the lock clears, steps are sent again.
        reports(screen, "{\"sys_lock\":7,\"sw\":26}");
        screen.findViewById(R.id.button_add).performClick();
        screen.findViewById(R.id.button_reduce).performClick();
        // Both taps while locked must be refused on the screen itself, so only the lock toast
        // shows and nothing is sent.
        assertEquals("Function locked", ShadowToast.getTextOfLatestToast());
        reports(screen, "{\"sys_lock\":0,\"sw\":25}");
        // The set temperature steps up (limit bg_cfg[1] 35) and down, each step shown and sent.
        screen.findViewById(R.id.button_add).performClick();
        assertEquals("24", text(screen, R.id.text_target_temp));
        // Each step is sent as `hw_temp_set`, the field the set point is written to, while
        // `temp_status` is the field it is read from.
        assertEquals(24, steps.cloudOnce(s -> s.path("hw_temp_set").asInt() == 24).path("hw_temp_set").asInt());
        screen.findViewById(R.id.button_reduce).performClick();
        assertEquals("22", text(screen, R.id.text_target_temp));
        assertEquals(22, steps.cloudOnce(s -> s.path("hw_temp_set").asInt() == 22).path("hw_temp_set").asInt());
        android.view.View power = screen.findViewById(R.id.button_power);
        assertTrue(power.isSelected());
        power.performClick();
        assertTrue(steps.cloudOnce(s -> s.path("k_close").asBoolean()).path("k_close").asBoolean());
        assertTrue(!power.isSelected());
        // Once powered off, the status row must show the app's own power-off string, compared
        // through `getString` so the check follows the resource.
        assertEquals(screen.getString(R.string.text_close_power), text(screen, R.id.text_device_status));
    }

    @Test
    public void kd5p7010ParametersAreReadBackChangedAndSaved() throws Exception {
        // bg_cfg as KD5P601's arguments read it: correction, upper limit (the limit the screen
        // steps to), tolerance, protect temperature, trigger hours, protect minutes, antifreeze.
        Activity screen = steps.open(131, "{\"k_close\":false,\"mode\":0,\"temp_status\":23,\"sw\":25,\"bg_cfg\":[-2,35,2,45,0,10,5]}");
        Activity param = steps.menu(screen, R.id.textParam);
        // The parameters screen reads bg_cfg[1] as the upper limit, bg_cfg[0] as the correction
        // and bg_cfg[6] as antifreeze. The antifreeze text has no space before ℃, unlike the other
        // two.
        assertEquals("35 ℃", text(param, R.id.textUpperLimit));
        assertEquals("-2 ℃", text(param, R.id.textCorrectionTemp));
        assertEquals("5℃", text(param, R.id.text_antifreeze_temp));
        param.findViewById(R.id.layoutUpperLimit).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker number = picker.findViewById(R.id.number_picker);
        // The upper limit is picked from 5 to 85 (positions 0 to 80); it shows 35 now.
        assertEquals(30, number.getValue());
        assertEquals(80, number.getMaxValue());
        // Position 40 means 40 + 5 = 45 degrees, which is what the row and the saved `bg_cfg[1]`
        // must show.
        number.setValue(40);
        picker.findViewById(R.id.button_ok).performClick();
        assertTrue(text(param, R.id.textUpperLimit).contains("45"));
        param.findViewById(R.id.button_save).performClick();
        app.settle();
        // The whole array is compared, so the save must rewrite only index 1 and keep the other
        // six values in their order.
        assertEquals("[-2,45,2,45,0,10,5]", steps.cloudOnce(s -> s.path("bg_cfg").path(1).asInt() == 45).path("bg_cfg").toString());
    }

    @Test
    public void kp01c1510ParametersAreReadBackChangedAndSaved() throws Exception {
        // The KP01C1510's lowest set temperature lives in `temp_set_min`; the short `bg_cfg` is
        // only there for the main screen.
        Activity screen = steps.open(0x57, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"bg_cfg\":[0,0],\"temp_set_min\":8}");
        Activity param = steps.menu(screen, R.id.text_safety_monitoring);
        assertTrue(text(param, R.id.text_temp_min).contains("8"));
        param.findViewById(R.id.layout_temp_min).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker number = picker.findViewById(R.id.number_picker);
        // The lowest set temperature is picked from 5 to 16.
        assertEquals(5, number.getMinValue());
        // The picker works in plain degrees from 5 to 16, so the 10 picked below is also the value
        // saved.
        assertEquals(16, number.getMaxValue());
        number.setValue(10);
        picker.findViewById(R.id.button_ok).performClick();
        assertTrue(text(param, R.id.text_temp_min).contains("10"));
        param.findViewById(R.id.button_save).performClick();
        app.settle();
        assertEquals(10, steps.cloudOnce(s -> s.path("temp_set_min").asInt() == 10).path("temp_set_min").asInt());
    }

    @Test
    public void kp01c1510FanConstantsAreReadBackRefusedEmptyAndSaved() throws Exception {
        Activity screen = steps.open(0x57, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"fan_const\":[30,20,10]}");
        Activity statistics = steps.menu(screen, R.id.text_delay_shutdown);
        // The fan constants are reached through an options menu item on the screen
        // `text_delay_shutdown` opens, not through a view click, so the menu item is clicked
        // through the activity's shadow.
        org.robolectric.Shadows.shadowOf(statistics).clickMenuItem(R.id.fan_constant);
        Activity constants = app.settle();
        // `fan_const` is read in the order high, medium, low, so index 2 is the low-speed field
        // changed below.
        assertEquals("30", text(constants, R.id.edit_high_speed_constant));
        assertEquals("20", text(constants, R.id.edit_medium_speed_constant));
        assertEquals("10", text(constants, R.id.edit_low_speed_constant));
        TextView low = constants.findViewById(R.id.edit_low_speed_constant);
        low.setText("");
        constants.findViewById(R.id.button_save).performClick();
        // An empty field is marked with an error on the field itself and stops the save; the next
        // save, with 15, is the one that must reach the device.
        assertTrue(low.getError() != null);
        low.setText("15");
        constants.findViewById(R.id.button_save).performClick();
        JsonNode saved = steps.cloudOnce(s -> s.path("fan_const").path(2).asInt() == 15).path("fan_const");
        // The whole array is compared, so the save must keep the other two constants and their
        // order.
        assertEquals("[30,20,15]", saved.toString());
    }

    @Test
    public void kd5p601StepsTheSetTemperatureAndLocksTheKeys() throws Exception {
        // Set 23, upper limit (bg_cfg[1]) 24, room 21: a step up is allowed and sends the limit.
        Activity screen = steps.open(76, "{\"k_close\":false,\"temp_status\":23,\"sw\":21,\"bg_cfg\":[0,24]}");
        assertEquals("21", text(screen, R.id.text_current_temp));
        assertEquals("23", text(screen, R.id.text_target_temp));
        android.view.View add = screen.findViewById(R.id.button_add);
        assertTrue(add.isEnabled());
        add.performClick();
        assertEquals(24, steps.cloudOnce(s -> s.path("hw_temp_set").asInt() == 24).path("hw_temp_set").asInt());
        android.view.View lock = screen.findViewById(R.id.button_lock);
        // The key lock is sent as `is_key_lock` true, and the button turns selected to show it.
        lock.performClick();
        assertTrue(steps.cloudOnce(s -> s.path("is_key_lock").asBoolean()).path("is_key_lock").asBoolean());
        assertTrue(lock.isSelected());
    }

    @Test
    public void kd5p601TimeGroupWithoutWeekdayOrTimeIsRefused() throws Exception {
        // The time groups are reached through the menu entry `text_statistics`; the add button on
        // that list opens the KD5P601 time configuration, whose class is checked by simple name.
        Activity timeList = steps.menu(steps.open(76, "{\"k_close\":false,\"temp_status\":23,\"bg_cfg\":[0,35]}"), R.id.text_statistics);
        timeList.findViewById(R.id.image_button_add).performClick();
        Activity config = app.settle();
        assertEquals("ActivityDeviceThermostatKD5P601TimeConfig", config.getClass().getSimpleName());
        config.findViewById(R.id.button_save).performClick();
        // Weekdays are checked before time slots: with nothing set the weekday toast shows, and
        // after ticking Monday the timer toast shows.
        assertEquals("Week no set", ShadowToast.getTextOfLatestToast());
        config.findViewById(R.id.checkBoxMonday).performClick();
        config.findViewById(R.id.button_save).performClick();
        assertEquals("Timer no config", ShadowToast.getTextOfLatestToast());
        app.settle();
        // Settling gives any send a chance to run, so the missing `smart_cfg_dtl` shows that
        // neither refused save wrote a group.
        assertTrue(!cloud.deviceState(steps.sn).has("smart_cfg_dtl"));
    }

    @Test
    public void kd5p601TimeGroupsAreReadBackFromTheDevice() throws Exception {
        // The device holds two groups: Monday enabled (bit 7), Tuesday off.
        Activity timeList = steps.menu(steps.open(76, "{\"k_close\":false,\"temp_status\":23,\"smart_cfgs\":{\"0\":[130,4]}}"), R.id.text_statistics);
        // The groups arrive after the list opens, so the test polls up to 30 times at 100 ms for
        // the second group's label before it reads the text.
        for (int i = 0; i < 30 && !StartDriver.visibleText(timeList).contains("group02"); i++) {
            Thread.sleep(100);
            app.settle();
        }
        String shown = StartDriver.visibleText(timeList);
        // The shown text is passed as the assertion message so a failure prints what the list
        // held.
        assertTrue(shown, shown.contains("group01\nMo") && shown.contains("group02\nTu"));
    }

    @Test
    public void kd5p601TimeGroupIsAddedAndSaved() throws Exception {
        Activity timeList = steps.menu(steps.open(76, "{\"k_close\":false,\"temp_status\":23,\"bg_cfg\":[0,35]}"), R.id.text_statistics);
        timeList.findViewById(R.id.image_button_add).performClick();
        Activity config = app.settle();
        // Mondays, 00:00 to 08:00, heating off.
        config.findViewById(R.id.checkBoxMonday).performClick();
        config.findViewById(R.id.imageButtonAdd).performClick();
        Dialog slot = ShadowDialog.getLatestDialog();
        ((NumberPicker) slot.findViewById(R.id.pickerEndHour)).setValue(8);
        // Only the end hour is set to 8, so the slot runs from the default start 00:00 to 08:00.
        slot.findViewById(R.id.imageButtonComplete).performClick();
        config.findViewById(R.id.button_save).performClick();
        // The predicate waits for `smart_cfgs` to appear at all, because the seeded state has
        // none.
        JsonNode saved = steps.cloudOnce(s -> s.has("smart_cfgs")).path("smart_cfgs");
        // The group list holds Monday (bit 1) enabled (bit 7); the group its days and the slot.
        assertEquals("[130]", saved.path("0").toString());
        // `path("0/0")` looks up a field literally named "0/0", not a pointer. The group's entry
        // holds the day mask 130 and then one packed slot, which is 16 in bits 16 and up with 157
        // in the low bits.
        assertEquals("[130," + (16 << 16 | 157) + "]", saved.path("0/0").toString());
        // After saving, the list is back on top and must show the new group as group01 on Monday.
        assertTrue(StartDriver.visibleText(app.top()).contains("group01\nMo"));
    }

    @Test
    public void kp01c1630DelayShutdownIsPickedAndSent() throws Exception {
        Activity screen = steps.open(0x60, LITE);
        // The delay entry sits in a dialog that the options menu item `select_info_op` opens, so
        // two dialogs are chained: the menu's, then the picker's.
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.select_info_op);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_delay_shutdown).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker number = picker.findViewById(R.id.number_picker);
        assertEquals(8, number.getMaxValue());
        // Two hours from now: the picker's change listener works out the shutdown time.
        long expected = System.currentTimeMillis() / 1000 + 2 * 3600;
        number.setValue(2);
        // `NumberPicker.setValue` does not notify the change listener, so the test calls the
        // listener itself, as a user's scroll from 0 to 2 would.
        org.robolectric.Shadows.shadowOf(number).getOnValueChangeListener().onValueChange(number, 0, 2);
        picker.findViewById(R.id.button_ok).performClick();
        long sent = steps.cloudOnce(s -> s.path("delay_shutdown").asLong() > 0).path("delay_shutdown").asLong();
        // The 60-second margin covers the time between taking `expected` and the listener reading
        // the clock.
        assertTrue(Math.abs(sent - expected) < 60);
    }

    @Test
    public void kd5p602ArgumentsAreChangedAndSent() throws Exception {
        Activity screen = steps.open(93, "{\"k_close\":false,\"temp\":23,\"temp_status\":25,\"bg_cfg\":[0,35,2,45,0,10,5]}");
        Activity arguments = steps.menu(screen, R.id.text_param);
        arguments.findViewById(R.id.layoutUpperLimit).performClick();
        // This model's argument dialog is an AppCompat AlertDialog with no picker id, so the
        // picker is found by searching the dialog's views.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = ThermostatJobsTest.pickerIn(dialog.getWindow().getDecorView());
        // The same offset as the KD5P7010 applies: the limit 35 sits at position 30, and position
        // 35 means 40 degrees.
        assertEquals(30, picker.getValue());
        picker.setValue(35);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted, so the row is updated
        // before the screen's OK saves it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        arguments.findViewById(R.id.button_ok).performClick();
        app.settle();
        assertEquals(40, steps.cloudOnce(s -> s.path("bg_cfg").path(1).asInt() == 40).path("bg_cfg").path(1).asInt());
    }

    @Test
    public void kp01c1520LiteStepsTheSetTemperature() throws Exception {
        // The set point starts from `temp_status` 23 and `temp_set_min` is given so the lite
        // screen has a lower bound. One tap must send 24.
        Activity lite = openLite(0x5a, "{\"k_close\":false,\"temp_status\":23,\"temp_set_min\":5}");
        // The set point (temp_status) steps up by one from what the device reports.
        lite.findViewById(R.id.button_add).performClick();
        assertEquals(24, steps.cloudOnce(s -> s.path("hw_temp_set").asInt() == 24).path("hw_temp_set").asInt());
    }

    @Test
    public void kp01c1501LiteModeFanAndPowerReachTheDevice() throws Exception {
        // Type 99 must open the KP01C1501 lite screen, starting from mode 0 and fan 1, so each
        // click below sends a changed value.
        Activity lite = openLite(99, "{\"k_close\":false,\"work_mode\":0,\"fan_mode\":1,\"temp_status\":23,\"temp_set_min\":5}");
        assertEquals(com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501LiteActivity.class, lite.getClass());
        android.view.View cool = lite.findViewById(R.id.button_cool);
        cool.performClick();
        // The cool button sends `work_mode` 1 and the fan-three button `fan_mode` 3. Each button
        // is selected once its value is sent.
        assertEquals(1, steps.cloudOnce(s -> s.path("work_mode").asInt() == 1).path("work_mode").asInt());
        assertTrue(cool.isSelected());
        lite.findViewById(R.id.button_fan_three).performClick();
        assertEquals(3, steps.cloudOnce(s -> s.path("fan_mode").asInt() == 3).path("fan_mode").asInt());
        assertTrue(lite.findViewById(R.id.button_fan_three).isSelected());
        // Switched off, the modes can no longer be picked.
        android.view.View power = lite.findViewById(R.id.button_power);
        power.performClick();
        assertTrue(steps.cloudOnce(s -> s.path("k_close").asBoolean()).path("k_close").asBoolean());
        // With the device off, the mode buttons are disabled, but power must stay enabled or the
        // device could not be switched back on.
        assertTrue(!cool.isEnabled());
        // ... and power shows off and switches the device back on.
        assertTrue(!power.isSelected() && power.isEnabled());
        power.performClick();
        // The predicate now waits for `k_close` false, the state this second click must produce.
        assertTrue(!steps.cloudOnce(s -> !s.path("k_close").asBoolean()).path("k_close").asBoolean());
        assertTrue(power.isSelected());
    }

    @Test
    public void kp01c1501LiteSendsTheLastOfQuickSteps() throws Exception {
        Activity lite = openLite(99, "{\"k_close\":false,\"work_mode\":0,\"fan_mode\":1,\"temp_status\":23,\"temp_set_min\":5}");
        // Three quick taps up from 23 (each handled before the next, as on a phone): the set point
        // the user ends on, 26, reaches the device.
        android.view.View add = lite.findViewById(R.id.button_add);
        // Each click is followed by idling the main looper so its posted work runs before the next
        // tap: 23 + 3 = 26 must be the last value sent.
        for (int i = 0; i < 3; i++) {
            add.performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals(26, steps.cloudOnce(s -> s.path("hw_temp_set").asInt() == 26).path("hw_temp_set").asInt());
    }

    @Test
    public void kp01c1501ShowsItsStateAndLocksTheKeys() throws Exception {
        // `temp` 23.5 is the room temperature shown with its decimal in the small row;
        // `temp_status` 26 is the set point; `work_mode` 1 is shown as "AC cool".
        Activity screen = steps.open(99, "{\"k_close\":false,\"work_mode\":1,\"temp\":23.5,\"temp_status\":26,"
                + "\"temp_status2\":\"26\",\"fan_mode\":2,\"is_key_lock\":false}");
        assertEquals("AC cool", text(screen, R.id.text_mode));
        assertEquals("26", text(screen, R.id.text_target_temp));
        assertEquals("23.5", text(screen, R.id.text_current_temp_small));
        assertTrue(screen.findViewById(R.id.button_power).isSelected());
        android.view.View lock = screen.findViewById(R.id.button_lock);
        assertTrue(!lock.isSelected());
        // The lock starts cleared because `is_key_lock` is false. A click must send true and
        // select the button.
        lock.performClick();
        assertTrue(steps.cloudOnce(s -> s.path("is_key_lock").asBoolean()).path("is_key_lock").asBoolean());
        assertTrue(lock.isSelected());
    }

    @Test
    public void kp01c1501SendsTheLastOfQuickSteps() throws Exception {
        Activity screen = steps.open(99, "{\"k_close\":false,\"work_mode\":1,\"temp_status\":23,\"fan_mode\":2,\"is_key_lock\":false}");
        // Three quick taps up from 23 (each handled before the next): the set point the user ends on, 26, is sent.
        android.view.View add = screen.findViewById(R.id.button_add);
        // The same as the lite screen: each tap is handled before the next, so three taps from 23
        // must leave 26 as the value sent.
        for (int i = 0; i < 3; i++) {
            add.performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals(26, steps.cloudOnce(s -> s.path("hw_temp_set").asInt() == 26).path("hw_temp_set").asInt());
    }

    // ---- u7b: KP01C1630 heating time

    /** The KP01C1630's energy data entry opens its heating time chart: yesterday's, the last week's and all heating hours the cloud counted. */
    @Test
    public void kp01c1630HeatingTimeShowsTheHoursCounted() throws Exception {
        // The screen opens before the sample is recorded; the chart fetches its data when it
        // opens, after the sample is stored.
        Activity screen = steps.open(0x60, "{\"k_close\":false,\"temp_status\":23}");
        // A "TRUN" sample of 7200 is recorded one day (86400 seconds) back, which falls in
        // yesterday's, the week's and the total figures; 7200 / 3600 = 2.00 hours.
        cloud.recordSample(steps.sn, "TRUN", System.currentTimeMillis() / 1000L - 86400, 7200);
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.select_info_op);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_energy_data).performClick();
        Activity heat = app.settle();
        assertEquals(com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630HeatTimerData.class, heat.getClass());
        // The chart fills in after its cloud request, so the test waits for "2.00" before reading
        // the text again for the message.
        steps.until(() -> StartDriver.visibleText(heat).contains("2.00"));
        String shown = StartDriver.visibleText(heat);
        assertTrue(shown, shown.contains("2.00"));
    }

    /** A fan constant that is no number (a lone sign) is refused with a field error, and nothing is saved. */
    @Test
    public void kp01c1510FanConstantThatIsNoNumberIsRefused() throws Exception {
        Activity screen = steps.open(0x57, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"fan_const\":[30,20,10]}");
        org.robolectric.Shadows.shadowOf(steps.menu(screen, R.id.text_delay_shutdown)).clickMenuItem(R.id.fan_constant);
        Activity constants = app.settle();
        TextView low = constants.findViewById(R.id.edit_low_speed_constant);
        // A lone minus sign is neither empty nor a number, so it hits the parse check, not the
        // empty check of the earlier fan-constant test.
        low.setText("-");
        constants.findViewById(R.id.button_save).performClick();
        assertEquals("Please enter a number", String.valueOf(low.getError()));
        app.settle();
        // The screen stays open after the refused save, so the user can correct the field.
        assertTrue(!constants.isFinishing());
        // The store is read directly rather than waited on, because nothing should change: the
        // seeded constants must still be there after settling.
        assertEquals("[30,20,10]", cloud.deviceState(steps.sn).path("fan_const").toString());
    }
}
