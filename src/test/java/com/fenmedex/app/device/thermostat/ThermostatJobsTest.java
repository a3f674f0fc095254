/*
 * Drives the app's thermostat screens end to end under Robolectric against an in-process cloud
 * store. Each test first calls open, which creates a random account and a bound device holding a
 * JSON state, signs in and taps the device row. The test then clicks views, dialogs and bottom
 * sheets. cloudOnce or until poll the store, or the screen, until the expected change appears, and
 * the assertions read the result. The fields sn and phone are set by open and read by the later
 * helpers, so open has to run before cloudOnce, menu or any direct cloud call in a test.
 */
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

import app.util.Md5Util;
import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/**
 * The thermostats: each model's screen opens from the device list with the state the cloud holds,
 * its controls reach the device, and its settings screens read back, change and save their values.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThermostatJobsTest {

    /**
     * The ON state uses the temp_cur/temp_set/mode/fan_cur keys. The K5C2 test reads it back as
     * target 25 and current 23.
     */
    private static final String ON = "{\"k_close\":false,\"temp_cur\":23,\"temp_set\":25,\"mode\":1,\"fan_cur\":1}";
    /** The state most families report: the set value in temp_status (or temp_set), the room temperature in sw (or temp). */
    private static final String ON_T = "{\"k_close\":false,\"temp_status\":23,\"temp\":23,\"temp_set\":25,\"sw\":25}";

    /**
     * One shared store from CloudStandIn.shared() serves every test. The random phone and serial
     * drawn in open give each test its own account and device within that store.
     */
    private final CloudStore cloud = CloudStandIn.shared().store();
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh StartDriver. The
     * store above is still shared between them.
     */
    final StartDriver app = new StartDriver();
    /**
     * The serial of the device bound by the latest open call. It stays null until open runs, and
     * cloudOnce reads the device state under it.
     */
    String sn;
    /**
     * Kept so a test can log in to the cloud itself (the price test) or bind a second device to
     * the same account (the KP1C14 test).
     */
    private String phone;

    /** A thermostat of this type reports in with this state, is bound, and is opened from the device list. */
    Activity open(int type, String state) throws Exception {
        // Math.random() * 89999999 truncates to 0..89999998. Adding 10000000 gives
        // 10000000..99999998, which is always eight digits, so the phone is "139" plus eight
        // digits: eleven digits in all.
        phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        // The same bounds give 100000000000..999999999998, so the serial is always twelve digits.
        sn = String.valueOf(100000000000L + (long) (Math.random() * 899999999999L));
        // The account is made before the device because boundDevice is given the same phone and
        // password to bind under.
        StartDriver.phoneAccount(cloud, phone, "secret1");
        // The trailing "Hall" is the device's name. The device-list wait below and openRow both
        // look for that text.
        StartDriver.boundDevice(cloud, phone, "secret1", sn, type, 0, state, "Hall");
        app.signIn(phone, "secret1");
        // Polls at most 30 times, 100 ms apart (about three seconds), until the top screen shows
        // "Hall". If it never appears the loop just ends, and openRow is the call that fails.
        for (int i = 0; i < 30 && !StartDriver.visibleText(app.top()).contains("Hall"); i++) {
            Thread.sleep(100);
            app.settle();
        }
        // openRow taps the row and returns the device screen that comes up for this type.
        return app.openRow("Hall");
    }

    /** The device's state in the cloud once it meets the condition (the app's calls take real time), and the screen after it. */
    JsonNode cloudOnce(Predicate<JsonNode> condition) throws Exception {
        // The condition is tested before the first sleep, so a state that already matches skips
        // the loop. After 30 misses the loop gives up without failing, and the caller's assertion
        // then reports the value actually held.
        for (int i = 0; i < 30 && !condition.test(cloud.deviceState(sn)); i++) {
            Thread.sleep(100);
            app.settle();
        }
        // The device's answer reaches the screen after the cloud holds the change.
        Thread.sleep(100);
        app.settle();
        // The state is read again after the last settle instead of reusing the one tested, so the
        // caller sees any later change too.
        return cloud.deviceState(sn);
    }

    /** Power on the screen (button_power or buttonPower, as its layout names it) switches the device off in the cloud. */
    private void powerReachesCloud(Activity screen) throws Exception {
        // findViewById returns null when the layout has no view with that id, which is how the
        // code chooses the other name below. If neither id exists, the click throws.
        android.view.View power = screen.findViewById(R.id.button_power);
        (power != null ? power : screen.findViewById(R.id.buttonPower)).performClick();
        // Every state these tests open with holds k_close false, so waiting for true proves the
        // click was sent.
        assertTrue(cloudOnce(s -> s.path("k_close").asBoolean()).path("k_close").asBoolean());
    }

    /** The text of a view in the first row of a list (the list is not laid out in tests). */
    private static String rowText(Activity a, int listId, int id) {
        // The row is built by calling the adapter's getView for position 0 directly. The list
        // therefore has to hold at least one item when this is called.
        android.widget.ListView list = a.findViewById(listId);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Casts whatever view has the id to TextView. A missing id or a view of another kind throws
     * instead of returning empty text.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void k5c2ShowsStateAndStepsTheTarget() throws Exception {
        // Type 13 opened with ON. The screen puts temp_set (25) in the target view and temp_cur
        // (23) in the current one.
        Activity screen = open(13, ON);
        assertEquals("25", text(screen, R.id.textTargetTemp));
        assertEquals("23", text(screen, R.id.textCurrentTemp));
        screen.findViewById(R.id.buttonAdd).performClick();
        // One press of add steps the set point from 25 to 26.
        assertEquals(26, cloudOnce(s -> s.path("temp_set").asInt() == 26).path("temp_set").asInt());
        screen.findViewById(R.id.buttonMode).performClick();
        // getLatestDialog is the mode sheet that buttonMode just opened, so its cool button is
        // found inside that sheet.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.buttonCool).performClick();
        // On this model cooling is sent as mode 0 and named "Refrigeration". The KP01C5610 test
        // below sends cooling as mode 1.
        assertEquals(0, cloudOnce(s -> s.path("mode").asInt() == 0).path("mode").asInt());
        assertEquals("Refrigeration", text(screen, R.id.textMode));
        powerReachesCloud(screen);
    }

    /**
     * The model's screen (named by its class) opens from the list, shows the room and set
     * temperatures the cloud holds (in ON_T's keys unless a state is given), and powers the device off.
     */
    private void opensShowsAndPowers(int type, String screenClass, String shown, String... state) throws Exception {
        // Only the first extra state is used; any further ones are ignored. With none, ON_T is
        // used.
        Activity screen = open(type, state.length > 0 ? state[0] : ON_T);
        // Compares only the simple class name, so a type routed to a different screen class fails
        // here before any text is checked.
        assertEquals(screenClass, screen.getClass().getSimpleName());
        String text = StartDriver.visibleText(screen);
        // The whole visible text is the assertion message, so a failure shows what the screen
        // held. The expected text must appear with its exact line breaks.
        assertTrue(text, text.contains(shown));
        powerReachesCloud(screen);
    }

    /**
     * With ON, K5C6 shows temp_cur (23) as indoor and temp_set (25) as set, with "Fan heating"
     * between them.
     */
    @Test public void k5c6() throws Exception { opensShowsAndPowers(25, "ActivityDeviceThermostatK5C6", "Indoor temperature\n23\n℃\nFan heating\nSet temperature\n25\n℃", ON); }
    /**
     * K5C1 reads ON_T's temp_status (23) as the set temperature and sw (25) as indoor, in that
     * order on screen.
     */
    @Test public void k5c1() throws Exception { opensShowsAndPowers(11, "ActivityDeviceThermostatK5C1", "Set temperature\n23\n℃\nIndoor temperature\n25\n℃"); }
    /**
     * KP1C3 and KP1C4 show sw as indoor with one decimal (25.0) and temp_status (23) as set, with
     * "AC heat" between.
     */
    @Test public void kp1c3() throws Exception { opensShowsAndPowers(47, "ActivityDeviceThermostatKP1C3", "Indoor temperature\n25.0\n℃\nAC heat\nSet temperature\n23\n℃"); }
    @Test public void kp1c4() throws Exception { opensShowsAndPowers(48, "ActivityDeviceThermostatKP1C4", "Indoor temperature\n25.0\n℃\nAC heat\nSet temperature\n23\n℃"); }
    /**
     * KP1C7 is only checked for sw (25) followed on the next line by the 23 reading with its unit.
     */
    @Test public void kp1c7() throws Exception { opensShowsAndPowers(46, "ActivityDeviceThermostatKP1C7", "25\n23 ℃"); }
    /**
     * KP1C11 and KP1C12 show the same values as KP1C3 but without the decimal.
     */
    @Test public void kp1c11() throws Exception { opensShowsAndPowers(72, "ActivityDeviceThermostatKP1C11", "Indoor temperature\n25\n℃\nAC heat\nSet temperature\n23\n℃"); }
    @Test public void kp1c12() throws Exception { opensShowsAndPowers(73, "ActivityDeviceThermostatKP1C12", "Indoor temperature\n25\n℃\nAC heat\nSet temperature\n23\n℃"); }
    /**
     * For KP1C8 only the presence of 23 is checked.
     */
    @Test public void kp1c8() throws Exception { opensShowsAndPowers(52, "ActivityDeviceThermostatKP1C8", "23"); }
    /**
     * KD5P601 shows "--" where the other models name a mode, because ON_T carries no mode key.
     */
    @Test public void kd5p601() throws Exception { opensShowsAndPowers(76, "KD5P601Activity", "Indoor temperature\n25\n℃\n--\nSet temperature\n23\n℃"); }
    @Test
    public void kp01c5610() throws Exception {
        // ON_T holds no mode key, yet this screen starts out showing "Hot".
        Activity screen = open(122, ON_T);
        assertEquals("Hot", text(screen, R.id.text_mode));
        assertEquals("25", text(screen, R.id.text_target_temp));
        assertEquals("23", text(screen, R.id.text_temp));
        // The mode sheet: cooling reaches the device and is shown.
        screen.findViewById(R.id.button_mode).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_ac_cool).performClick();
        // Cooling on this sheet is sent as mode 1.
        assertEquals(1, cloudOnce(s -> s.path("mode").asInt() == 1).path("mode").asInt());
        assertEquals("Refrigeration", text(screen, R.id.text_mode));
        powerReachesCloud(screen);
    }
    /**
     * KP1C5 shows indoor 25.0 followed directly by the mode "Hot".
     */
    @Test public void kp1c5() throws Exception { opensShowsAndPowers(49, "ActivityDeviceThermostatKP1C5", "Indoor temperature\n25.0\n℃\nHot"); }
    /**
     * Only a 23 reading is checked for KP1C1900.
     */
    @Test public void kp1c1900() throws Exception { opensShowsAndPowers(103, "ActivityDeviceThermostatKP1C1900", "23"); }
    /**
     * KP1C2120 reads ON_T's temp_set (25) as the set temperature and temp (23) as indoor, unlike
     * the families above.
     */
    @Test public void kp1c2120() throws Exception { opensShowsAndPowers(136, "KP1C2120Activity", "Set temperature\n25\n℃\nIndoor temperature\n23\n℃"); }
    @Test public void kd5p601Simple() throws Exception { opensShowsAndPowers(84, "ActivityDeviceThermostatKD5P601Simple", "Indoor temperature\n25\n℃\nSet temperature\n23\n℃"); }
    /**
     * The KP2C4 socket shows the 23 reading as real-time data with the unit attached.
     */
    @Test public void kp2c4Socket() throws Exception { opensShowsAndPowers(21, "ActivityDeviceThermostatSocketKP2C4", "Status temperature\nReal time data: 23℃"); }
    /**
     * Only the device name is checked here.
     */
    @Test public void kp01c1501() throws Exception { opensShowsAndPowers(99, "KP01C1501Activity", "Hall"); }
    /**
     * Type codes are written in hex for these three; each checks a 23 reading shown with one
     * decimal.
     */
    @Test public void kp01c1510() throws Exception { opensShowsAndPowers(0x57, "KP01C1510Activity", "23.0"); }
    @Test public void kp01c1520() throws Exception { opensShowsAndPowers(0x5a, "KP01C1520Activity", "23.0"); }
    @Test public void kp01c1630() throws Exception { opensShowsAndPowers(0x60, "ActivityDeviceThermostatKP01C1630", "23.0"); }

    /** An entry of the screen's menu (a bottom sheet) opens the screen it names. */
    Activity menu(Activity screen, int entry) throws Exception {
        // Presses the options item select_info_op through the activity's shadow, which brings up
        // the bottom sheet whose entries the tests pick from.
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.select_info_op);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        // settle is expected to return whatever screen is now on top. Callers use that return
        // value as the screen the entry opened.
        return app.settle();
    }

    /**
     * Writes a price into the cloud before the menu opens. The test then checks it is read back,
     * refuses an empty value, and saves a new one under the same address.
     */
    @Test
    public void kd5p601SinglePriceIsReadBackChangedAndSaved() throws Exception {
        Activity screen = open(76, ON_T);
        // The price the app saved earlier: 1 Jan to 31 Dec (seconds), 1.50 a unit, at this address.
        com.fasterxml.jackson.databind.ObjectMapper json = new com.fasterxml.jackson.databind.ObjectMapper();
        // The test logs in on its own session, apart from the app's, passing the MD5 of the
        // password as passwd. That session authorises the price call below.
        String session = cloud.call(null, "db_agent2", "user_login", json.createObjectNode().put("phone", phone)
                .put("passwd", Md5Util.md5("secret1"))).path("session").asText();
        java.util.Calendar from = java.util.Calendar.getInstance();
        // Calendar months start at zero, so 0 is January and 11 is December. The time of day is
        // left as it was when the Calendar was made.
        from.set(2019, 0, 1);
        java.util.Calendar to = java.util.Calendar.getInstance();
        to.set(2019, 11, 31);
        com.fasterxml.jackson.databind.node.ObjectNode conf = json.createObjectNode().put("dev_addr", "Beijing");
        // Milliseconds divided by 1000 give the seconds the range is stored in. The third element,
        // 150, comes back as "1.50", so prices are kept in hundredths.
        conf.putArray("normal_p").add(from.getTimeInMillis() / 1000).add(to.getTimeInMillis() / 1000).add(150).add(0);
        com.fasterxml.jackson.databind.node.ObjectNode args = json.createObjectNode().put("sn", sn);
        args.set("conf", conf);
        // Written through the cloud's own call, not the app, so the screen has to fetch it when it
        // opens.
        cloud.call(session, "device_E_price", "xy_E_price_set", args);

        Activity priceSet = menu(screen, R.id.text_price_set);
        // The location field shows dev_addr from the saved configuration.
        assertEquals("Beijing", text(priceSet, R.id.textLocation));
        // With a normal_p entry saved, the single-price option is the one checked.
        assertTrue(((android.widget.RadioButton) priceSet.findViewById(R.id.radioSinglePrice)).isChecked());
        priceSet.findViewById(R.id.buttonNext).performClick();
        Activity single = app.settle();
        // 150 hundredths is displayed as "1.50".
        assertEquals("1.50", text(single, R.id.editPrice));

        ((TextView) single.findViewById(R.id.editPrice)).setText("");
        single.findViewById(R.id.buttonSave).performClick();
        app.settle();
        // An empty price is refused with an error on the field itself. No cloud change is waited
        // for here.
        assertTrue(((TextView) single.findViewById(R.id.editPrice)).getError() != null);

        ((TextView) single.findViewById(R.id.editPrice)).setText("2.30");
        single.findViewById(R.id.buttonSave).performClick();
        // "2.30" is stored as 230 hundredths at normal_p[2] of the device's E_price. The wait keys
        // on that element.
        JsonNode saved = cloudOnce(s -> s.path("E_price").path("normal_p").path(2).asInt() == 230).path("E_price");
        assertEquals(230, saved.path("normal_p").path(2).asInt());
        // The address is sent back unchanged with the new price.
        assertEquals("Beijing", saved.path("dev_addr").asText());
    }

    @Test
    public void kd5p601PeakValleySwitchShowsSavingAndSwitches() throws Exception {
        // E_price_save 12.5 is expected on screen as "¥12.50", with two decimals. fg_open false
        // leaves the switch off.
        Activity screen = open(76, "{\"k_close\":false,\"temp_status\":23,\"fg_open\":false,\"E_price_save\":12.5}");
        Activity peakValley = menu(screen, R.id.text_peak_valley_switch);
        android.widget.CompoundButton toggle = peakValley.findViewById(R.id.switchCompat);
        assertTrue(!toggle.isChecked() && StartDriver.visibleText(peakValley).contains("¥12.50"));
        // The switch is marked pressed before the click, as a finger would leave it, so the screen
        // sees a touch and not only a state change.
        toggle.setPressed(true);
        toggle.performClick();
        assertTrue(cloudOnce(s -> s.path("fg_open").asBoolean()).path("fg_open").asBoolean());
    }

    @Test
    public void kp1c11ParametersAreReadBackChangedAndSent() throws Exception {
        // Index 5 of bg_cfg (30) is the value the heat-maximum row reads back.
        Activity screen = open(72, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"bg_cfg\":[0,0,0,0,0,30,10,20,0,0]}");
        Activity param = menu(screen, R.id.textParamSet);
        assertTrue(text(param, R.id.textHeatMaxTemp).contains("30"));
        param.findViewById(R.id.layoutHeatMaxTemp).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker number = picker.findViewById(R.id.number_picker);
        // The maximum heating temperature can only be picked from 5 to 35.
        assertEquals(5, number.getMinValue());
        assertEquals(35, number.getMaxValue());
        // 32 lies inside the 5..35 range checked above. It is confirmed in the picker first, then
        // sent by the screen's complete button.
        number.setValue(32);
        picker.findViewById(R.id.image_confirm).performClick();
        param.findViewById(R.id.imageComplete).performClick();
        app.settle();
        // The new maximum lands at bg_cfg[5], the same index it was read from.
        assertEquals(32, cloudOnce(s -> s.path("bg_cfg").path(5).asInt() == 32).path("bg_cfg").path(5).asInt());
    }

    @Test
    public void kd5p601PriceWithoutLocationIsRefused() throws Exception {
        // The device state here has no E_price, so no location has been chosen when Next is
        // pressed.
        Activity priceSet = menu(open(76, ON_T), R.id.text_price_set);
        priceSet.findViewById(R.id.buttonNext).performClick();
        assertEquals("Location not selected", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A refused Next keeps the same screen on top and writes no E_price for the device.
        assertTrue(app.settle() == priceSet && !cloud.deviceState(sn).has("E_price"));
    }

    /**
     * Depth-first search of a view tree that returns the first NumberPicker found, or null if
     * there is none. It is used for dialogs whose picker has no id the tests can name.
     */
    static android.widget.NumberPicker pickerIn(android.view.View view) {
        if (view instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.NumberPicker found = pickerIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void kd5p601ArgumentsAreChangedWithinTheirRangeAndSent() throws Exception {
        // bg_cfg[1] (35) is the upper limit these arguments edit.
        Activity screen = open(76, "{\"k_close\":false,\"temp_status\":23,\"bg_cfg\":[0,35,2,45,0,10,5]}");
        Activity arguments = menu(screen, R.id.text_param);
        arguments.findViewById(R.id.layoutUpperLimit).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = pickerIn(dialog.getWindow().getDecorView());
        // The upper limit is picked from 5 to 85 (positions 0 to 80); it shows 35 now.
        assertEquals(30, picker.getValue());
        assertEquals(80, picker.getMaxValue());
        // Position 35 is 35 + 5 = 40 degrees, the value expected at bg_cfg[1] below.
        picker.setValue(35);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's button posted, so the chosen limit reaches the arguments
        // screen before button_ok sends it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        arguments.findViewById(R.id.button_ok).performClick();
        app.settle();
        assertEquals(40, cloudOnce(s -> s.path("bg_cfg").path(1).asInt() == 40).path("bg_cfg").path(1).asInt());
    }

    @Test
    public void kp1c3AntifreezeIsReadBackAndSwitched() throws Exception {
        // is_antif_on false is what leaves the box unchecked.
        Activity screen = open(47, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"is_antif_on\":false}");
        Activity antifreeze = menu(screen, R.id.textAntifreezeConfig);
        android.widget.CheckBox box = antifreeze.findViewById(R.id.checkBox);
        assertTrue(!box.isChecked());
        // Checking the box sends is_antif_on true by itself; no save button is pressed.
        box.performClick();
        assertTrue(cloudOnce(s -> s.path("is_antif_on").asBoolean()).path("is_antif_on").asBoolean());
    }

    @Test
    public void kp1c7ParametersAreChangedWithinTheirRangeAndSent() throws Exception {
        // bg_cfg[1] (30) is the upper heating limit shown in the parameter list.
        Activity screen = open(46, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"bg_cfg\":[9,30,2,10]}");
        Activity parameters = menu(screen, R.id.textParam);
        parameters.findViewById(R.id.layoutHeatLimit).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = pickerIn(dialog.getWindow().getDecorView());
        // The upper heating limit is picked from 5 to 40 (positions 0 to 35); it shows 30 now.
        assertEquals(25, picker.getValue());
        assertEquals(35, picker.getMaxValue());
        // Position 27 stands for 27 + 5 = 32 degrees, the value expected at bg_cfg[1].
        picker.setValue(27);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The covered device screen is stopped while the parameters show, and started again
        // when they close: on start it sends what they returned.
        org.robolectric.android.controller.ActivityController<? extends Activity> device = app.screens.stream()
                .filter(c -> c.get() == screen).findFirst().get();
        device.pause().stop();
        parameters.findViewById(R.id.imageOk).performClick();
        app.settle();
        // Only after restart().resume() does the device screen send the returned parameters, so
        // the cloud wait comes after it.
        device.restart().resume();
        assertEquals(32, cloudOnce(s -> s.path("bg_cfg").path(1).asInt() == 32).path("bg_cfg").path(1).asInt());
    }

    @Test
    public void kp1c3ParametersAreShownChangedAndSent() throws Exception {
        // bl_on 3 is shown as "Low".
        Activity screen = open(47, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"bl_on\":3,\"bl_off\":1,\"sleep_cl_t\":0}");
        Activity parameters = menu(screen, R.id.textParamSet);
        TextView screenLight = parameters.findViewById(R.id.text_screen_light);
        assertEquals("Low", screenLight.getText().toString());
        parameters.findViewById(R.id.layout_screen_light).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = pickerIn(dialog.getWindow().getDecorView());
        // The picker's last entry is shown as "High".
        picker.setValue(picker.getMaxValue());
        dialog.findViewById(R.id.button_ok).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("High", screenLight.getText().toString());
        parameters.findViewById(R.id.button_save).performClick();
        app.settle();
        // The wait is for bl_on to leave 3 rather than to reach 50, so a save of any other value
        // ends the wait and the assertion shows the value sent.
        assertEquals(50, cloudOnce(s -> s.path("bl_on").asInt() != 3).path("bl_on").asInt());
    }

    @Test
    public void kp1c6ShowsStatePowersAndSavesItsHoliday() throws Exception {
        // On KP1C6, temp_status (25) is the target and sw (23) the current reading, the reverse of
        // the K5C1 layout. Mode 0 is "Constant temperature".
        Activity screen = open(29, "{\"k_close\":false,\"mode\":0,\"temp_status\":25,\"sw\":23,\"xj_temp_set\":10,\"xj_hours\":50}");
        assertEquals("25", text(screen, R.id.text_target_temp));
        assertEquals("23", text(screen, R.id.text_current_temp));
        assertEquals("Constant temperature", text(screen, R.id.text_mode));
        screen.findViewById(R.id.button_add).performClick();
        // One add from 25 is sent as hw_temp_set 26, not as temp_set.
        assertEquals(26, cloudOnce(s -> s.path("hw_temp_set").asInt() == 26).path("hw_temp_set").asInt());
        Activity holiday = menu(screen, R.id.textHoliday);
        // The holiday screen shows xj_temp_set (10) with its unit.
        assertEquals("10℃", text(holiday, R.id.text_temp));
        holiday.findViewById(R.id.layout_temp).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = dialog.findViewById(R.id.number_picker);
        // The holiday temperature is picked from 2 to 15.
        assertEquals(15, picker.getMaxValue());
        picker.setValue(12);
        // 12 lies within 2..15. It reaches the cloud only after the holiday screen's save, not on
        // the picker's confirm.
        dialog.findViewById(R.id.button_ok).performClick();
        holiday.findViewById(R.id.button_save).performClick();
        app.settle();
        assertEquals(12, cloudOnce(s -> s.path("xj_temp_set").asInt() == 12).path("xj_temp_set").asInt());
        powerReachesCloud(screen);
    }

    @Test
    public void kp1c6FaultIsShownListedAndRelieved() throws Exception {
        // h_s 13 makes the screen show its message bar with the fault text asserted below.
        Activity screen = open(29, "{\"k_close\":false,\"temp_status\":25,\"h_s\":13}");
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.layout_message).getVisibility());
        assertEquals("Error over temperature protetion", text(screen, R.id.textMsg));
        // A message is recorded for the device in the cloud after the screen opened. The message
        // list fetches it when it opens.
        cloud.recordMessage(sn, new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode()
                .put("t", 1797000000L).put("title", "Alarm").put("content", "Floor too hot"));
        Activity messages = menu(screen, R.id.textMessage);
        androidx.recyclerview.widget.RecyclerView list = messages.findViewById(R.id.recyclerView);
        assertTrue(StartDriver.visibleText(messages).contains("Floor too hot"));
        // Tapping the first message opens its detail screen, which settle returns.
        list.getChildAt(0).performClick();
        Activity detail = app.settle();
        assertEquals("Floor too hot", text(detail, R.id.textContent));
        detail.findViewById(R.id.buttonRelieve).performClick();
        // Relieving the fault sends h_s 0.
        assertEquals(0, cloudOnce(s -> s.path("h_s").asInt() == 0).path("h_s").asInt());
        // The detail closes itself after relieving, leaving the device screen on top.
        assertTrue(detail.isFinishing() && app.settle() == screen);
        // With h_s back to 0 the message bar is hidden again.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.layout_message).getVisibility());
    }

    @Test
    public void kp1c6SmartScheduleGroupIsAddedAndSaved() throws Exception {
        // The smart button leads to the list of schedule groups, and its add button to an empty
        // group editor.
        Activity screen = open(29, "{\"k_close\":false,\"mode\":1,\"temp_status\":25,\"bg_cfg\":[0,30]}");
        screen.findViewById(R.id.button_smart).performClick();
        Activity groups = app.settle();
        groups.findViewById(R.id.imageButtonAdd).performClick();
        Activity group = app.settle();
        // A group without a day is refused.
        group.findViewById(R.id.button_save).performClick();
        assertEquals("Week no set", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        group.findViewById(R.id.checkBoxMonday).performClick();
        group.findViewById(R.id.imageButtonAdd).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) sheet.findViewById(R.id.pickerStartHour)).setValue(7);
        ((android.widget.NumberPicker) sheet.findViewById(R.id.pickerEndHour)).setValue(9);
        sheet.findViewById(R.id.imageButtonComplete).performClick();
        // No temperature was picked, and the new slot shows 5 ℃.
        assertEquals("5 ℃", rowText(group, R.id.listViewTime, R.id.textView_temp));
        group.findViewById(R.id.button_save).performClick();
        // Monday (bit 1) and the enable bit; the slot is 5 ℃ from half-hour 14 to 18.
        JsonNode kept = cloudOnce(s -> s.path("smart_cfgs").has("0/0")).path("smart_cfgs");
        // The group header is 0x80 | 2 = 130: the enable bit plus Monday's bit.
        assertEquals("[130]", kept.path("0").toString());
        // The slot packs temperature, start and end into one int: 5 + (14 << 8) + (18 << 16) = 5 +
        // 3584 + 1179648 = 1183237. The header is repeated as its first element.
        assertEquals("[130," + (5 | 14 << 8 | 18 << 16) + "]", kept.path("0/0").toString());
        // Saving also closes the group editor, leaving the group list on top with a row for
        // Monday.
        assertTrue(app.settle() == groups);
        assertEquals("Mo ", rowText(groups, R.id.listView, R.id.textView_week));
    }

    @Test
    public void k5c6UpperLimitAndTimeZoneAreReadBackChangedAndSent() throws Exception {
        // temp_max 60 and time_zone 2 are read back as "60℃" and "GMT +02:00".
        Activity screen = open(25, "{\"k_close\":false,\"temp_cur\":23,\"temp_set\":25,\"temp_max\":60,\"time_zone\":2}");
        Activity arguments = menu(screen, R.id.textParamSet);
        assertEquals("60℃", text(arguments, R.id.text_temp_max));
        assertEquals("GMT +02:00", text(arguments, R.id.text_time_zone));
        arguments.findViewById(R.id.layout_temp_max).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = dialog.findViewById(R.id.numberPicker);
        // The upper limit is picked from 5 to 85.
        assertEquals(5, picker.getMinValue());
        // Unlike the position pickers above, this one holds degrees directly, so 70 means 70℃.
        assertEquals(85, picker.getMaxValue());
        picker.setValue(70);
        dialog.findViewById(R.id.imageComplete).performClick();
        arguments.findViewById(R.id.layout_time_zone).performClick();
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) dialog.findViewById(R.id.numberHour)).setValue(5);
        dialog.findViewById(R.id.imageComplete).performClick();
        assertEquals("70℃", text(arguments, R.id.text_temp_max));
        assertEquals("GMT +05:00", text(arguments, R.id.text_time_zone));
        // Both changes go out together on button_ok, so the wait requires both fields at once.
        arguments.findViewById(R.id.button_ok).performClick();
        app.settle();
        JsonNode state = cloudOnce(s -> s.path("temp_max").asInt() == 70 && s.path("time_zone").asInt() == 5);
        assertEquals(70, state.path("temp_max").asInt());
        assertEquals(5, state.path("time_zone").asInt());
    }

    @Test
    public void k5c1ArgumentsAreShownChangedAndSent() throws Exception {
        // bg_cfg is read as correction, upper limit, tolerance, protect temperature, an element
        // the screen does not show, and protect time in minutes.
        Activity screen = open(11, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"bg_cfg\":[-1,30,3,45,0,20]}");
        Activity arguments = menu(screen, R.id.textParam);
        assertEquals("-1℃", text(arguments, R.id.textCorrectionTemp));
        assertEquals("30℃", text(arguments, R.id.textUpperLimit));
        assertEquals("3℃", text(arguments, R.id.textTolerance));
        assertEquals("45℃", text(arguments, R.id.textProtectTemp));
        assertEquals("20 Minutes", text(arguments, R.id.textProtectTime));
        arguments.findViewById(R.id.layoutUpperLimit).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = dialog.findViewById(R.id.number_picker);
        // The upper limit is picked from 5 to 85.
        assertEquals(30, picker.getValue());
        assertEquals(85, picker.getMaxValue());
        picker.setValue(40);
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals("40℃", text(arguments, R.id.textUpperLimit));
        arguments.findViewById(R.id.button_save).performClick();
        app.settle();
        // The whole array is sent back with only index 1 changed from 30 to 40; the other five
        // values are kept as read.
        assertEquals("[-1,40,3,45,0,20]", cloudOnce(s -> s.path("bg_cfg").path(1).asInt() == 40).path("bg_cfg").toString());
    }

    @Test
    public void kp1c2120ParametersAreShownChangedAndSent() throws Exception {
        // adj is the correction, and sc_nice_temp and sc_leave_temp are the comfortable and leave
        // scene temperatures. temp_set_min and temp_set_max bound the scene picker.
        Activity screen = open(136, "{\"k_close\":false,\"temp_status\":23,\"temp_set\":25,\"adj\":1,\"tolr\":2,"
                + "\"temp_set_min\":5,\"temp_set_max\":30,\"sc_nice_temp\":24,\"sc_leave_temp\":10}");
        Activity parameters = menu(screen, R.id.button_param_set);
        assertEquals("1 ℃", text(parameters, R.id.text_temp_correction));
        assertEquals("24 ℃", text(parameters, R.id.text_comfortable_temp));
        assertEquals("10 ℃", text(parameters, R.id.text_leave_temp));
        parameters.findViewById(R.id.layout_comfortable_temp).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = dialog.findViewById(R.id.number_picker);
        // A scene temperature is picked between the set minimum and maximum.
        assertEquals(5, picker.getMinValue());
        assertEquals(30, picker.getMaxValue());
        // 26 lies between the reported 5 and 30.
        picker.setValue(26);
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals("26 ℃", text(parameters, R.id.text_comfortable_temp));
        parameters.findViewById(R.id.button_ok).performClick();
        app.settle();
        assertEquals(26, cloudOnce(s -> s.path("sc_nice_temp").asInt() == 26).path("sc_nice_temp").asInt());
        // The leave temperature is sent unchanged alongside the edited comfortable one.
        assertEquals(10, cloud.deviceState(sn).path("sc_leave_temp").asInt());
    }

    @Test
    public void kp2c4HighOrderModeRuleIsSwitchedOffAndEdited() throws Exception {
        // start_t and end_t are minutes of the day: 480 / 60 = 8 and 600 / 60 = 10, shown as
        // "08:00~10:00". week 2 is the Monday bit.
        Activity screen = open(21, "{\"k_close\":false,\"advce_conf\":[{\"enable\":true,\"work_flag\":0,\"start_t\":480,"
                + "\"end_t\":600,\"keep_t\":5,\"week\":2,\"rule\":[{\"op\":0,\"sw\":26,\"k_close\":true}]}]}");
        screen.findViewById(R.id.button_high_order_mode).performClick();
        Activity modes = app.settle();
        androidx.recyclerview.widget.RecyclerView list = modes.findViewById(R.id.recycler_view);
        // The list fills in asynchronously, and the rule's row is its second child, so the loop
        // waits for at least two children.
        for (int i = 0; i < 30 && list.getChildCount() < 2; i++) {
            Thread.sleep(100);
            app.settle();
        }
        android.view.View row = list.getChildAt(1);
        assertEquals("08:00~10:00", ((TextView) row.findViewById(R.id.text_time)).getText().toString());
        android.widget.CompoundButton toggle = row.findViewById(R.id.switch_compat);
        assertTrue(toggle.isChecked());
        toggle.setPressed(true);
        toggle.performClick();
        // asBoolean(true) counts a missing enable as on, so only an explicit false ends the wait.
        JsonNode kept = cloudOnce(s -> !s.path("advce_conf").path(0).path("enable").asBoolean(true)).path("advce_conf").path(0);
        // Switching the rule off keeps its other fields, such as the 480 start.
        assertTrue(!kept.path("enable").asBoolean(true) && kept.path("start_t").asInt() == 480);
        // The rule's detail: its keep time is changed (1 to 60 minutes) and the rule saved back.
        list.getChildAt(1).performClick();
        Activity rule = app.settle();
        assertEquals("08:00~10:00", text(rule, R.id.text_time));
        rule.findViewById(R.id.layout_keep_time).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = dialog.findViewById(R.id.number_picker);
        assertEquals(60, picker.getMaxValue());
        // The keep time is saved back into the same rule, at advce_conf[0].keep_t.
        picker.setValue(10);
        dialog.findViewById(R.id.button_ok).performClick();
        rule.findViewById(R.id.button_save).performClick();
        app.settle();
        assertEquals(10, cloudOnce(s -> s.path("advce_conf").path(0).path("keep_t").asInt() == 10).path("advce_conf").path(0).path("keep_t").asInt());
    }

    @Test
    public void kp1c3SmartScheduleIsListedAndSwitchedOn() throws Exception {
        // Schedule 1 holds one group: Monday and the enable bit, 5 ℃ from 07:00 to 09:00.
        Activity screen = open(47, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"work_mode\":1,\"is_smart_on\":false,"
                + "\"smart_cfgs\":{\"1\":[130],\"1/0\":[130," + (5 | 14 << 8 | 18 << 16) + "]}}");
        Activity schedules = menu(screen, R.id.textSmartConfig);
        // The schedule list is filled asynchronously, so the loop waits until its adapter holds a
        // row.
        for (int i = 0; i < 30 && ((android.widget.ListView) schedules.findViewById(R.id.listView)).getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            app.settle();
        }
        assertEquals("Mon ", rowText(schedules, R.id.listView, R.id.textWeek));
        android.view.View slip = schedules.findViewById(R.id.slipButton);
        // A drag from the switch's left edge to its right edge, sent as down, move and up events,
        // switches it on. A click is not enough.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            // Only the down event is at x = 1; the move and up are at width - 1, the far end.
            float x = action == android.view.MotionEvent.ACTION_DOWN ? 1 : slip.getWidth() - 1;
            slip.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 1, 0));
        }
        JsonNode state = cloudOnce(s -> s.path("is_smart_on").asBoolean());
        assertTrue(state.path("is_smart_on").asBoolean());
        // Switching on sends is_smart_on true and leaves the schedule's header (130) as it was.
        assertEquals("[130]", state.path("smart_cfgs").path("1").toString());
    }

    @Test
    public void kp1c2120LiteControlsReachTheDevice() throws Exception {
        // The device screen is finished at once, so settle brings the device list back on top for
        // the row's quick-control icon.
        open(136, "{\"k_close\":false,\"temp_set\":25,\"temp_set_min\":5,\"temp_set_max\":35,\"is_key_lock\":false}").finish();
        app.settle();
        app.top().findViewById(R.id.image_fast_control).performClick();
        Activity lite = app.settle();
        assertEquals("KP1C2120LiteActivity", lite.getClass().getSimpleName());
        // k_close false is shown as the power button selected.
        assertTrue(lite.findViewById(R.id.button_power).isSelected());
        lite.findViewById(R.id.button_sleep).performClick();
        // The sleep button sends shortcut 4.
        assertEquals(4, cloudOnce(s -> s.path("shortcut").asInt() == 4).path("shortcut").asInt());
        lite.findViewById(R.id.button_lock).performClick();
        assertTrue(cloudOnce(s -> s.path("is_key_lock").asBoolean()).path("is_key_lock").asBoolean());
        assertTrue(lite.findViewById(R.id.button_lock).isSelected());
        lite.findViewById(R.id.button_add).performClick();
        // Add steps temp_set from 25 to 26, within the reported 5..35.
        assertEquals(26, cloudOnce(s -> s.path("temp_set").asInt() == 26).path("temp_set").asInt());
    }

    /** The editor's number picker (a bottom sheet) is set to a value and confirmed. */
    private static void pick(android.view.View row, int value) {
        row.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(value);
        dialog.findViewById(R.id.button_ok).performClick();
    }

    @Test
    public void kp1c1900HighOrderModeNewRuleGetsItsActionEdited() throws Exception {
        // advce_conf is empty, so the rule is built from scratch. The high-order screen's add
        // opens an empty rule, and the rule's add puts one action row in its recycler.
        Activity screen = open(103, "{\"k_close\":false,\"temp_status\":23,\"advce_conf\":[]}");
        menu(screen, R.id.text_high_order).findViewById(R.id.button_add).performClick();
        Activity rule = app.settle();
        rule.findViewById(R.id.button_add).performClick();
        app.settle();
        androidx.recyclerview.widget.RecyclerView actions = rule.findViewById(R.id.recycler);
        actions.getChildAt(0).findViewById(R.id.layout_action).performClick();
        Activity editor = app.settle();
        // Power on with settings, mode Hot (1), 26 ℃ (5..35).
        pick(editor.findViewById(R.id.layout_power), 2);
        pick(editor.findViewById(R.id.layout_mode), 1);
        // The temperature picker runs from 5, so position 21 is 5 + 21 = 26, as the next assertion
        // checks.
        pick(editor.findViewById(R.id.layout_temp), 21);
        assertEquals("26", text(editor, R.id.text_temp));
        editor.findViewById(R.id.button_save).performClick();
        app.settle();
        String shown = StartDriver.visibleText(rule);
        // The new rule's default condition is "Less than 25℃"; the edited action is shown after
        // "Then".
        assertTrue(shown, shown.contains("Less than 25℃\nThen\nOpen power Hot 26℃"));
        // A week day is picked (Monday) and the rule saved into the list, which saves the list to the device.
        rule.findViewById(R.id.layout_week).performClick();
        android.app.Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.ListView) days.findViewById(R.id.list_week)).setItemChecked(1, true);
        days.findViewById(R.id.button_confirm).performClick();
        rule.findViewById(R.id.button_save).performClick();
        app.settle();
        JsonNode saved = cloudOnce(s -> s.path("advce_conf").size() == 1).path("advce_conf").path(0);
        assertEquals(2, saved.path("week").asInt());
        // op 1 is "less than" and sw 25 its temperature. ac_mode and ac_temp hold the picked Hot
        // and 26, and ac_temp_s repeats the temperature as text.
        assertEquals("{\"op\":1,\"sw\":25,\"k_close\":false,\"ac_mode\":1,\"ac_temp\":26,\"ac_temp_s\":\"26\"}",
                saved.path("rule").path(0).toString());
    }

    /** The KP1C1900 shows each value the cloud holds in its own view; its steps, sheets and power reach the device and are shown. */
    @Test
    public void kp1c1900ShowsEveryValueAndItsControlsReachTheDevice() throws Exception {
        // timer_next keeps minutes in its upper 16 bits: 90 << 16 = 5898240. 90 minutes is shown
        // as 01:30. is_key_lock 1 is read as locked.
        Activity screen = open(103, "{\"k_close\":false,\"temp\":23,\"temp_set\":25,\"mode\":1,\"fan_set\":2,"
                + "\"fan_angle\":1,\"is_key_lock\":1,\"timer_next\":" + (90 << 16) + "}");
        assertEquals("23 Hot 25 Timer\uff1a01:30 Open power", text(screen, R.id.text_current_temp) + " " + text(screen, R.id.text_mode)
                + " " + text(screen, R.id.text_target_temp) + " " + text(screen, R.id.text_next_time));
        assertEquals(android.graphics.Color.parseColor("#7affbb"),
                ((android.graphics.drawable.ColorDrawable) screen.findViewById(R.id.view_temp_tip).getBackground()).getColor());
        // fan_set 2 selects level 2 of the fan button's drawable, and fan_angle 1 level 1 of the
        // swing image.
        assertEquals(2, ((android.widget.ImageView) screen.findViewById(R.id.button_fan)).getDrawable().getLevel());
        assertEquals(1, ((android.widget.ImageView) screen.findViewById(R.id.image_swing)).getDrawable().getLevel());
        assertTrue(screen.findViewById(R.id.button_power).isSelected() && screen.findViewById(R.id.button_swing).isSelected());
        // The lock hint is shown while is_key_lock is set. The power-off mask stays hidden while
        // k_close is false.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.text_lock).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.image_power_off_mask).getVisibility());
        // The mode sheet's comfortable fast mode (24 ℃, fan 0 in summer and winter), then its cooling.
        screen.findViewById(R.id.button_mode).performClick();
        // Runs pending main-thread work so the mode sheet is showing before its button is looked
        // up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.buttonShortCutConform).performClick();
        // The comfortable fast mode sends temp_set 24 and fan_set 0 together. The wait keys on the
        // temperature, and the fan is read from the same state.
        assertEquals(0, cloudOnce(s -> s.path("temp_set").asInt() == 24).path("fan_set").asInt());
        assertEquals("24", text(screen, R.id.text_target_temp));
        assertEquals(0, ((android.widget.ImageView) screen.findViewById(R.id.button_fan)).getDrawable().getLevel());
        screen.findViewById(R.id.button_mode).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.buttonRefrigeration).performClick();
        assertEquals(0, cloudOnce(s -> s.path("mode").asInt() == 0).path("mode").asInt());
        assertEquals("Refrigeration", text(screen, R.id.text_mode));
        screen.findViewById(R.id.button_reduce).performClick();
        // Reduce steps from the 24 set by the fast mode to 23.
        assertEquals(23, cloudOnce(s -> s.path("temp_set").asInt() == 23).path("temp_set").asInt());
        assertEquals("23", text(screen, R.id.text_target_temp));
        screen.findViewById(R.id.button_fan).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_auto).performClick();
        // The fan sheet's auto sends fan_set 3, and the fan drawable moves to level 3.
        assertEquals(3, cloudOnce(s -> s.path("fan_set").asInt() == 3).path("fan_set").asInt());
        assertEquals(3, ((android.widget.ImageView) screen.findViewById(R.id.button_fan)).getDrawable().getLevel());
        screen.findViewById(R.id.button_swing).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.buttonAuto).performClick();
        // The swing sheet's auto sends fan_angle 3, and the swing image moves to level 3.
        assertEquals(3, cloudOnce(s -> s.path("fan_angle").asInt() == 3).path("fan_angle").asInt());
        assertEquals(3, ((android.widget.ImageView) screen.findViewById(R.id.image_swing)).getDrawable().getLevel());
        // The menu's key lock entry: unlocked is sent and the lock hint goes.
        menu(screen, R.id.text_lock);
        ((android.widget.RadioButton) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rb_lock_off)).setChecked(true);
        // Checking the lock-off radio sends unlocked by itself, with no confirm button.
        assertTrue(!cloudOnce(s -> !s.path("is_key_lock").asBoolean()).path("is_key_lock").asBoolean());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.text_lock).getVisibility());
        powerReachesCloud(screen);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.image_power_off_mask).getVisibility());
        // Once powered off, all five controls are disabled.
        for (int id : new int[] {R.id.button_add, R.id.button_reduce, R.id.button_mode, R.id.button_fan, R.id.button_swing}) {
            assertTrue(!screen.findViewById(id).isEnabled());
        }
    }

    /** The KP1C1900's quick control (from the row's icon) selects what the cloud holds; its buttons reach the device and select anew. */
    @Test
    public void kp1c1900LiteShowsItsStateAndItsButtonsReachTheDevice() throws Exception {
        // From this state the lite screen selects heat for mode 1, the third fan button for
        // fan_set 2, the small angle for fan_angle 0, and the lock for is_key_lock 1.
        open(103, "{\"k_close\":false,\"temp_set\":25,\"mode\":1,\"fan_set\":2,\"fan_angle\":0,\"is_key_lock\":1}").finish();
        app.settle();
        // The finished device screen leaves the device list on top, whose row icon opens the lite
        // screen.
        app.top().findViewById(R.id.image_fast_control).performClick();
        Activity lite = app.settle();
        assertEquals("KP1C1900LiteActivity", lite.getClass().getSimpleName());
        for (int id : new int[] {R.id.button_power, R.id.button_mode_heat, R.id.button_fan_three, R.id.button_angle_small, R.id.button_lock}) {
            assertTrue(lite.findViewById(id).isSelected());
        }
        // Its fast-mode banner's comfortable entry: 24 ℃ and fan 0 in summer and winter.
        lite.findViewById(R.id.buttonShortCutConform).performClick();
        // The comfortable fast mode sets 24 ℃ and fan 0, and fan 0 moves the selection to the
        // first fan button.
        assertEquals(0, cloudOnce(s -> s.path("temp_set").asInt() == 24).path("fan_set").asInt());
        assertTrue(lite.findViewById(R.id.button_fan_one).isSelected());
        lite.findViewById(R.id.button_mode_cool).performClick();
        assertEquals(0, cloudOnce(s -> s.path("mode").asInt() == 0).path("mode").asInt());
        lite.findViewById(R.id.button_fan_auto).performClick();
        assertEquals(3, cloudOnce(s -> s.path("fan_set").asInt() == 3).path("fan_set").asInt());
        lite.findViewById(R.id.button_angle_big).performClick();
        // The big angle button sends fan_angle 2.
        assertEquals(2, cloudOnce(s -> s.path("fan_angle").asInt() == 2).path("fan_angle").asInt());
        lite.findViewById(R.id.button_add).performClick();
        // Add steps from the 24 set by the fast mode to 25.
        assertEquals(25, cloudOnce(s -> s.path("temp_set").asInt() == 25).path("temp_set").asInt());
        assertTrue(lite.findViewById(R.id.button_mode_cool).isSelected() && !lite.findViewById(R.id.button_mode_heat).isSelected());
        assertTrue(lite.findViewById(R.id.button_fan_auto).isSelected() && lite.findViewById(R.id.button_angle_big).isSelected());
        lite.findViewById(R.id.button_power).performClick();
        assertTrue(cloudOnce(s -> s.path("k_close").asBoolean()).path("k_close").asBoolean());
        // After power off, the mode and angle buttons are disabled.
        assertTrue(!lite.findViewById(R.id.button_mode_cool).isEnabled() && !lite.findViewById(R.id.button_angle_big).isEnabled());
    }

    /** KP1C11's fan and mode sheets (its five work modes) reach the device, and the screen names the new mode. */
    @Test
    public void kp1c11FanAndModeSheetsReachTheDevice() throws Exception {
        // fan_mode 1 and work_mode 1 are the starting values the two sheets change.
        Activity screen = open(72, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"work_mode\":1,\"fan_mode\":1}");
        screen.findViewById(R.id.buttonFan).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_three).performClick();
        // The fan sheet's third button sends fan_mode 3.
        assertEquals(3, cloudOnce(s -> s.path("fan_mode").asInt() == 3).path("fan_mode").asInt());
        screen.findViewById(R.id.buttonMode).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_floor_heat).performClick();
        // Floor heat is sent as work_mode 3, and the screen then names it.
        assertEquals(3, cloudOnce(s -> s.path("work_mode").asInt() == 3).path("work_mode").asInt());
        assertTrue(StartDriver.visibleText(screen).contains("Floor heat"));
    }

    /** KP1C4's menu opens its parameters, and its lock reaches the device. */
    @Test
    public void kp1c4ParametersEntryOpensAndLockReachesTheDevice() throws Exception {
        Activity screen = open(48, ON_T);
        // The parameters screen is only checked by class, then finished so the device screen is on
        // top again for the lock button.
        assertEquals("ActivityDeviceParamSetting", menu(screen, R.id.textParamSet).getClass().getSimpleName());
        app.top().finish();
        app.settle();
        screen.findViewById(R.id.buttonLock).performClick();
        assertTrue(cloudOnce(s -> s.path("is_key_lock").asBoolean()).path("is_key_lock").asBoolean());
        // The lock button is sent as is_key_lock true and then shown selected.
        assertTrue(screen.findViewById(R.id.buttonLock).isSelected());
    }

    // ---- u7a: smart config (V2) and the high-order mode rule's condition ----

    /** K5C1's smart config lists its periods (08:00 ~ 18:00 22℃), a period's start is moved, and the list reaches the device. */
    @Test
    public void k5c1SmartConfigPeriodIsEditedAndSent() throws Exception {
        // end 36 (18:00) << 16 | start 16 (08:00) << 8 | 22 degrees
        int period = (36 << 16) | (16 << 8) | 22;
        // The period starts at half-hour 16 and ends at half-hour 36, which display as 08:00 and
        // 18:00.
        Activity screen = open(11, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"bg_cfg\":[-1,30,3,45,0,20],\"smart_cfg\":[" + period + "]}");
        Activity list = menu(screen, R.id.textSmart);
        assertEquals("ActivityDeviceSmartConfigV2", list.getClass().getSimpleName());
        assertEquals("08:00 ~ 18:00  22℃", rowText(list, R.id.listView, R.id.text2));
        android.widget.ListView rows = list.findViewById(R.id.listView);
        // The row is built through the adapter and clicked with position 0, because the list is
        // not laid out in tests.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity detail = app.settle();
        android.widget.NumberPicker start = detail.findViewById(R.id.pickerStartHour);
        // Half-hour 16 is shown as hour 8.
        assertEquals(8, start.getValue());
        // A start after the end (19:00 ~ 18:00) is refused and the screen stays.
        start.setValue(19);
        detail.findViewById(R.id.buttonDone).performClick();
        assertEquals("Set time value limit", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!detail.isFinishing());
        // Hour 9 is stored as half-hour 18, so the row reads 09:00 ~ 18:00.
        start.setValue(9);
        detail.findViewById(R.id.buttonDone).performClick();
        app.settle();
        assertEquals("09:00 ~ 18:00  22℃", rowText(list, R.id.listView, R.id.text2));
        // The edited period is sent only when the list screen's own done button is pressed.
        list.findViewById(R.id.buttonDone).performClick();
        app.settle();
        // (36 << 16) | (18 << 8) | 22 = 2359296 + 4608 + 22 = 2363926. Only the start byte differs
        // from the period sent in.
        int moved = (36 << 16) | (18 << 8) | 22;
        assertEquals(moved, cloudOnce(s -> s.path("smart_cfg").path(0).asInt() == moved).path("smart_cfg").path(0).asInt());
    }

    /** KP1C3's schedule group opens in its detail (Monday, 07:00 ~ 09:00 at 5 ℃), Tuesday is added, and the group reaches the device. */
    @Test
    public void kp1c3ScheduleGroupDetailIsShownChangedAndSaved() throws Exception {
        // The same slot as in the KP1C6 test: 5 ℃ from half-hour 14 to 18, that is 1183237.
        int slot = 5 | 14 << 8 | 18 << 16;
        Activity screen = open(47, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"work_mode\":1,\"is_smart_on\":true,"
                + "\"smart_cfgs\":{\"1\":[130],\"1/0\":[130," + slot + "]}}");
        Activity schedules = menu(screen, R.id.textSmartConfig);
        android.widget.ListView rows = schedules.findViewById(R.id.listView);
        // Both the schedule list and the slot list fill in asynchronously, so each is polled until
        // its adapter holds a row.
        for (int i = 0; i < 30 && rows.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            app.settle();
        }
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity detail = app.settle();
        android.widget.ListView slots = detail.findViewById(R.id.listViewTime);
        for (int i = 0; i < 30 && slots.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            app.settle();
        }
        assertEquals("07:00 09:00 5 ℃", text(slots.getAdapter().getView(0, null, slots)));
        // Header 130 carries Monday's bit, so Monday is checked on opening.
        assertTrue(((android.widget.CheckBox) detail.findViewById(R.id.checkBoxMonday)).isChecked());
        detail.findViewById(R.id.checkBoxTuesday).performClick();
        // A period is added: 20 ℃ (16 ℃ up) from 10:00 to 12:30.
        detail.findViewById(R.id.textAddTemp).performClick();
        android.app.Dialog add = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.fenmedex.app.widget.CustomHorizontalPicker) add.findViewById(R.id.horizontal_picker)).setCurrentIndex(4);
        ((android.widget.NumberPicker) add.findViewById(R.id.pickerStartHour)).setValue(10);
        ((android.widget.NumberPicker) add.findViewById(R.id.pickerEndHour)).setValue(12);
        ((android.widget.NumberPicker) add.findViewById(R.id.pickerEndMinute)).setValue(1);
        add.findViewById(R.id.imageButtonComplete).performClick();
        // 20 + (20 << 8) + (25 << 16) = 20 + 5120 + 1638400 = 1643540.
        int added = 20 | 20 << 8 | 25 << 16;
        assertEquals(2, slots.getAdapter().getCount());
        assertEquals("10:00 12:30 20 ℃", text(slots.getAdapter().getView(1, null, slots)));
        detail.findViewById(R.id.button_ok).performClick();
        // The wait keys on the header element becoming 0x80 | 2 | 4 = 134: enable, Monday and the
        // added Tuesday.
        JsonNode state = cloudOnce(s -> s.path("smart_cfgs").path("1/0").path(0).asInt() == (0x80 | 2 | 4));
        // The group keeps its header first, then the old slot and the added one in list order.
        assertEquals("[134," + slot + "," + added + "]", state.path("smart_cfgs").path("1/0").toString());
    }

    /** A new high-order rule's condition (less than 25℃) is edited to greater than 30℃ and saved with the rule. */
    @Test
    public void kp1c1900HighOrderModeConditionIsEditedAndSaved() throws Exception {
        // As in the action test, the rule starts empty, and the new row's condition part is what
        // gets opened here.
        Activity screen = open(103, "{\"k_close\":false,\"temp_status\":23,\"advce_conf\":[]}");
        menu(screen, R.id.text_high_order).findViewById(R.id.button_add).performClick();
        Activity rule = app.settle();
        rule.findViewById(R.id.button_add).performClick();
        app.settle();
        androidx.recyclerview.widget.RecyclerView actions = rule.findViewById(R.id.recycler);
        actions.getChildAt(0).findViewById(R.id.layout_if).performClick();
        Activity condition = app.settle();
        assertEquals("ActivityDeviceHighOrderModeSetCondition", condition.getClass().getSimpleName());
        assertEquals("Less than 25℃", text(condition, R.id.text_temp));
        condition.findViewById(R.id.layout_temp).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Operator 0..2 (greater, less, equal), temperature 5..35.
        ((android.widget.NumberPicker) dialog.findViewById(R.id.picker_right)).setValue(0);
        ((android.widget.NumberPicker) dialog.findViewById(R.id.picker_left)).setValue(30);
        dialog.findViewById(R.id.button_confirm).performClick();
        assertEquals("Greater than 30℃", text(condition, R.id.text_temp));
        condition.findViewById(R.id.button_save).performClick();
        app.settle();
        String shown = StartDriver.visibleText(rule);
        assertTrue(shown, shown.contains("Greater than 30℃"));
        rule.findViewById(R.id.layout_week).performClick();
        android.app.Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.ListView) days.findViewById(R.id.list_week)).setItemChecked(1, true);
        days.findViewById(R.id.button_confirm).performClick();
        rule.findViewById(R.id.button_save).performClick();
        app.settle();
        JsonNode saved = cloudOnce(s -> s.path("advce_conf").size() == 1).path("advce_conf").path(0).path("rule").path(0);
        // The condition is saved as op and sw on the rule's first entry: op 0 for greater and sw
        // 30.
        assertEquals(0, saved.path("op").asInt());
        assertEquals(30, saved.path("sw").asInt());
    }

    /** A period row's start, end and value. */
    private static String text(android.view.View row) {
        // Joins start, end and temperature with single spaces, giving "07:00 09:00 5 ℃".
        return ((TextView) row.findViewById(R.id.textView_timer)).getText() + " "
                + ((TextView) row.findViewById(R.id.textView_timer2)).getText() + " " + ((TextView) row.findViewById(R.id.textView_temp)).getText();
    }

    // ---- u7b: device info (K01C0500's menu) and temperature statistics (thermostat menus)

    /** Lets time pass until the condition holds (an answer may take more than one settle). */
    void until(java.util.function.BooleanSupplier shown) throws Exception {
        // Polls up to 60 times, 100 ms apart (about six seconds). It fails nothing itself, and
        // each caller asserts the condition again afterwards.
        for (int i = 0; i < 60 && !shown.getAsBoolean(); i++) {
            Thread.sleep(100);
            app.settle();
        }
    }

    /**
     * The fresh-air K01C0500's menu opens the device info screen (thermostat menus open the
     * device info page instead): id, name, type and the firmware with its upgrade badge; a new
     * name is saved to the cloud and shown.
     */
    @Test
    public void k01c0500DeviceInfoShowsItsRowsAndRenames() throws Exception {
        // Firmware 9.9.9 is offered for type 92 before the device reports 1.0.0, so the info
        // screen has a newer version to badge.
        cloud.offerFirmware(92, "9.9.9", "new", 2);
        Activity screen = open(92, "{\"k_close\":false,\"fw\":\"1.0.0\"}");
        com.fenmedex.app.device.ActivityDeviceInfo info = (com.fenmedex.app.device.ActivityDeviceInfo) menu(screen, R.id.text_item_first);
        // The info list is filled by the cloud's answers, so the test waits until its four rows
        // are present.
        until(() -> info.adapter.getData().size() == 4);
        assertEquals(4, info.adapter.getData().size());
        // The list lays out its new firmware row on the next frame.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        String shown = StartDriver.visibleText(info);
        assertTrue(shown, shown.contains(sn) && shown.contains("Hall") && shown.contains("1.0.0"));
        // The fourth row is the firmware, and its icon is enabled because 9.9.9 is on offer.
        assertTrue(info.adapter.getData().get(3).iconEnabled);
        androidx.recyclerview.widget.RecyclerView list = info.findViewById(R.id.recycler);
        // The second row of the list is the name row, whose click opens the rename dialog.
        list.getChildAt(1).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_name)).setText("Study");
        dialog.findViewById(R.id.text_confirm).performClick();
        until(() -> StartDriver.visibleText(info).contains("Study"));
        assertTrue(StartDriver.visibleText(info).contains("Study"));
        // The rename is checked through the app's own session from AuthStore, reading the nickname
        // of the account's first device.
        assertEquals("Study", cloud.call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(), "db_agent2", "user_get_info", new com.fasterxml.jackson.databind.ObjectMapper()
                .createObjectNode()).path("devices").path(0).path("nickname").asText());
    }

    /** A thermostat's menu opens the device info page; its name row renames the device on the cloud and the page. */
    @Test
    public void k5c6DeviceInfoPageRenames() throws Exception {
        Activity info = menu(open(25, ON), R.id.text_device_info);
        // On the info page the name row is labelled with the device's name, so openRow("Hall")
        // taps it and brings up the rename dialog.
        app.openRow("Hall");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_name)).setText("Den heater");
        dialog.findViewById(R.id.text_confirm).performClick();
        until(() -> StartDriver.visibleText(info).contains("Den heater"));
        assertTrue(StartDriver.visibleText(info).contains("Den heater"));
        // Read back the same way as the K01C0500 rename, under the app's session.
        assertEquals("Den heater", cloud.call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(), "db_agent2", "user_get_info",
                new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode()).path("devices").path(0).path("nickname").asText());
    }

    /** The KP1C5's data statistics entry shows the highest, lowest and average temperature the device holds, and the hour chart its readings. */
    @Test
    public void kp1c5TemperatureStatisticsShowTheDevicesRangeAndHour() throws Exception {
        // temp_max 28 and temp_min 17 are the highest and lowest values the statistics page shows.
        Activity screen = open(49, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"temp_max\":28,\"temp_min\":17}");
        // One reading of 22 is recorded now, in seconds, under key "T". That single sample is what
        // every chart tab plots.
        cloud.recordSample(sn, "T", System.currentTimeMillis() / 1000L, 22);
        ActivityDeviceThermostatTempDataStatistics stats = (ActivityDeviceThermostatTempDataStatistics) menu(screen, R.id.textDataStatistics);
        until(() -> "28".equals(text(stats, R.id.textMaxTemp)));
        assertEquals("28", text(stats, R.id.textMaxTemp));
        assertEquals("17", text(stats, R.id.textMinTemp));
        // The expected 22.5 equals (28 + 17) / 2.
        assertEquals("22.5", text(stats, R.id.textAverageTemp));
        com.github.mikephil.charting.charts.LineChart chart = stats.findViewById(R.id.chart);
        until(() -> chart.getData() != null);
        // With one reading, the chart's highest value is that reading, 22.
        assertEquals(22f, chart.getData().getYMax(), 0.01f);
        // The day, month and year tabs chart the same reading in their own periods.
        for (int tab = 1; tab < 4; tab++) {
            ((com.google.android.material.tabs.TabLayout) stats.findViewById(R.id.tabLayout)).getTabAt(tab).select();
            app.settle();
            // Each tab is read by id again, because a tab change puts a new chart in place of the
            // old one, as the check shown != chart confirms.
            until(() -> ((com.github.mikephil.charting.charts.LineChart) stats.findViewById(R.id.chart)).getData() != null);
            com.github.mikephil.charting.charts.LineChart shown = stats.findViewById(R.id.chart);
            assertTrue("tab " + tab, shown != chart && shown.getData() != null);
            assertEquals("tab " + tab, 22f, shown.getData().getYMax(), 0.01f);
        }
    }

    /** The KP1C14 boiler companion lists each thermostat it listens to with its name and temperatures. */
    @Test
    public void kp1c14ListsTheThermostatsItListensTo() throws Exception {
        // A second random serial for the thermostat the companion lists in listen_sn.
        String sub = String.valueOf(100000000000L + (long) (Math.random() * 899999999999L));
        Activity screen = open(83, "{\"k_close\":false,\"temp\":40,\"listen_sn\":[\"" + sub + "\"]}");
        // The listened-to thermostat is bound only after the screen opened. The screen learns of
        // it through the report below.
        StartDriver.boundDevice(cloud, phone, "secret1", sub, 13, 0, "{\"k_close\":false,\"temp_cur\":21,\"temp_set\":24}", "Bedroom");
        // The companion reports anew, so the screen takes up the thermostat now bound.
        cloud.registerDevice(sn, 83, 0, "1234", new com.fasterxml.jackson.databind.ObjectMapper().readTree("{\"temp\":41}"));
        until(() -> StartDriver.visibleText(screen).contains("Bedroom"));
        String shown = StartDriver.visibleText(screen);
        // The listened thermostat's temp_cur (21) and temp_set (24) appear under its name
        // "Bedroom".
        assertTrue(shown, shown.contains("Bedroom\nStatus temperature 21℃\nStatus set temperature 24℃"));
    }

    /** A KP1C7 that has not reported its limits (bg_cfg): the set-point sheet still lists 5 to 40, opens at its set point, and sends the one picked. */
    @Test
    public void kp1c7SetPointWithoutReportedLimitsIsPickedAndSent() throws Exception {
        // No bg_cfg is reported, so the set-point sheet has no limits from the device and still
        // lists 5 to 40.
        Activity screen = open(46, "{\"k_close\":false,\"mode\":0,\"temp_status\":23,\"sw\":22,\"hw_temp_set\":22}");
        screen.findViewById(R.id.layoutTargetTemp).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.fenmedex.app.widget.CustomHorizontalPicker picker = sheet.findViewById(R.id.horizontal_picker);
        // The sheet opens at 22, the value sw and hw_temp_set both hold here.
        assertEquals("22", picker.getValue());
        // The last index is the top of the list, which is sent as 40.
        picker.setCurrentIndex(picker.getData().size() - 1);
        sheet.findViewById(R.id.textOk).performClick();
        assertEquals(40, cloudOnce(s -> s.path("hw_temp_set").asInt() == 40).path("hw_temp_set").asInt());
    }
}
