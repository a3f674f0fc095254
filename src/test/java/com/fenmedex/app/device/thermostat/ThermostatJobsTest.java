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
 * and its controls reach the device.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThermostatJobsTest {

    private static final String ON = "{\"k_close\":false,\"temp_cur\":23,\"temp_set\":25,\"mode\":1,\"fan_cur\":1}";
    /** The state most families report: room temperature in temp_status (or temp), the set value in sw. */
    private static final String ON_T = "{\"k_close\":false,\"temp_status\":23,\"temp\":23,\"temp_set\":25,\"sw\":25}";

    private final CloudStore cloud = CloudStandIn.shared().store();
    private final StartDriver app = new StartDriver();
    private String sn;
    private String phone;

    /** A thermostat of this type reports in with this state, is bound, and is opened from the device list. */
    private Activity open(int type, String state) throws Exception {
        phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        sn = String.valueOf(100000000000L + (long) (Math.random() * 899999999999L));
        StartDriver.phoneAccount(cloud, phone, "secret1");
        StartDriver.boundDevice(cloud, phone, "secret1", sn, type, 0, state, "Hall");
        app.signIn(phone, "secret1");
        for (int i = 0; i < 30 && !StartDriver.visibleText(app.top()).contains("Hall"); i++) {
            Thread.sleep(100);
            app.settle();
        }
        return app.openRow("Hall");
    }

    /** The device's state in the cloud once it meets the condition (the app's calls take real time), and the screen after it. */
    private JsonNode cloudOnce(Predicate<JsonNode> condition) throws Exception {
        for (int i = 0; i < 30 && !condition.test(cloud.deviceState(sn)); i++) {
            Thread.sleep(100);
            app.settle();
        }
        // The device's answer reaches the screen after the cloud holds the change.
        Thread.sleep(100);
        app.settle();
        return cloud.deviceState(sn);
    }

    /** Power on the screen switches the device off in the cloud. */
    private void powerReachesCloud(Activity screen, int powerId) throws Exception {
        screen.findViewById(powerId).performClick();
        assertTrue(cloudOnce(s -> s.path("k_close").asBoolean()).path("k_close").asBoolean());
    }

    /** The text of a view in the first row of a list (the list is not laid out in tests). */
    private static String rowText(Activity a, int listId, int id) {
        android.widget.ListView list = a.findViewById(listId);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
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
        screen.findViewById(R.id.buttonMode).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.buttonCool).performClick();
        assertEquals(0, cloudOnce(s -> s.path("mode").asInt() == 0).path("mode").asInt());
        assertEquals("Refrigeration", text(screen, R.id.textMode));
        powerReachesCloud(screen, R.id.buttonPower);
    }

    @Test
    public void k5c6ShowsStateAndPowers() throws Exception {
        Activity screen = open(25, ON);
        assertTrue(StartDriver.visibleText(screen).contains("23\nFan heating\n25"));
        powerReachesCloud(screen, R.id.buttonPower);
    }

    /** The model's screen opens from the list, shows the room and set temperatures the cloud holds, and powers the device off. */
    private void opensShowsAndPowers(int type, Class<?> screenClass, int powerId, String shown) throws Exception {
        Activity screen = open(type, ON_T);
        assertEquals(screenClass, screen.getClass());
        String text = StartDriver.visibleText(screen);
        assertTrue(text, text.contains(shown));
        powerReachesCloud(screen, powerId);
    }

    @Test
    public void k5c1() throws Exception {
        opensShowsAndPowers(11, com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1.class, R.id.button_power, "25\n23");
    }

    @Test
    public void kp1c3() throws Exception {
        opensShowsAndPowers(47, com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3.class, R.id.buttonPower, "25.0\nAC heat\n23");
    }

    @Test
    public void kp1c4() throws Exception {
        opensShowsAndPowers(48, com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4.class, R.id.buttonPower, "25.0\nAC heat\n23");
    }

    @Test
    public void kp1c7() throws Exception {
        opensShowsAndPowers(46, com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7.class, R.id.buttonPower, "25\n23 ℃");
    }

    @Test
    public void kp1c11() throws Exception {
        opensShowsAndPowers(72, com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11.class, R.id.buttonPower, "25\nAC heat\n23");
    }

    @Test
    public void kp1c12() throws Exception {
        opensShowsAndPowers(73, com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12.class, R.id.buttonPower, "25\nAC heat\n23");
    }

    @Test
    public void kp1c8() throws Exception {
        opensShowsAndPowers(52, com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8.class, R.id.button_power, "23");
    }

    @Test
    public void kd5p601() throws Exception {
        opensShowsAndPowers(76, com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity.class, R.id.button_power, "23");
    }

    @Test
    public void kp01c5610() throws Exception {
        opensShowsAndPowers(122, com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610.class, R.id.button_power, "23\n25");
    }

    @Test
    public void kp1c5() throws Exception {
        opensShowsAndPowers(49, com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5.class, R.id.buttonPower, "25.0\nHot");
    }

    @Test
    public void kp1c1900() throws Exception {
        opensShowsAndPowers(103, com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900.class, R.id.button_power, "23");
    }

    @Test
    public void kp1c2120() throws Exception {
        opensShowsAndPowers(136, com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity.class, R.id.button_power, "25");
    }

    @Test
    public void kd5p601Simple() throws Exception {
        opensShowsAndPowers(84, com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple.class, R.id.button_power, "25");
    }

    @Test
    public void kp2c4Socket() throws Exception {
        opensShowsAndPowers(21, com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4.class, R.id.button_power, "Hall");
    }

    @Test
    public void kp01c1501() throws Exception {
        opensShowsAndPowers(99, com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity.class, R.id.button_power, "Hall");
    }

    @Test
    public void kp01c1510() throws Exception {
        opensShowsAndPowers(0x57, com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity.class, R.id.button_power, "Hall");
    }

    @Test
    public void kp01c1520() throws Exception {
        opensShowsAndPowers(0x5a, com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity.class, R.id.button_power, "Hall");
    }

    @Test
    public void kp01c1630() throws Exception {
        opensShowsAndPowers(0x60, com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630.class, R.id.button_power, "Hall");
    }

    /** The KD5P601's menu entry (a bottom sheet) opens the screen it names. */
    private Activity menu(Activity screen, int entry) throws Exception {
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.select_info_op);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return app.settle();
    }

    @Test
    public void kd5p601SinglePriceIsReadBackChangedAndSaved() throws Exception {
        Activity screen = open(76, ON_T);
        // The price the app saved earlier: 1 Jan to 31 Dec (seconds), 1.50 a unit, at this address.
        com.fasterxml.jackson.databind.ObjectMapper json = new com.fasterxml.jackson.databind.ObjectMapper();
        String session = cloud.call(null, "db_agent2", "user_login", json.createObjectNode().put("phone", phone)
                .put("passwd", Md5Util.md5("secret1"))).path("session").asText();
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.set(2019, 0, 1);
        java.util.Calendar to = java.util.Calendar.getInstance();
        to.set(2019, 11, 31);
        com.fasterxml.jackson.databind.node.ObjectNode conf = json.createObjectNode().put("dev_addr", "Beijing");
        conf.putArray("normal_p").add(from.getTimeInMillis() / 1000).add(to.getTimeInMillis() / 1000).add(150).add(0);
        com.fasterxml.jackson.databind.node.ObjectNode args = json.createObjectNode().put("sn", sn);
        args.set("conf", conf);
        cloud.call(session, "device_E_price", "xy_E_price_set", args);

        Activity priceSet = menu(screen, R.id.text_price_set);
        assertEquals("Beijing", text(priceSet, R.id.textLocation));
        assertTrue(((android.widget.RadioButton) priceSet.findViewById(R.id.radioSinglePrice)).isChecked());
        priceSet.findViewById(R.id.buttonNext).performClick();
        Activity single = app.settle();
        assertEquals("1.50", text(single, R.id.editPrice));

        ((TextView) single.findViewById(R.id.editPrice)).setText("");
        single.findViewById(R.id.buttonSave).performClick();
        app.settle();
        assertTrue(((TextView) single.findViewById(R.id.editPrice)).getError() != null);

        ((TextView) single.findViewById(R.id.editPrice)).setText("2.30");
        single.findViewById(R.id.buttonSave).performClick();
        JsonNode saved = cloudOnce(s -> s.path("E_price").path("normal_p").path(2).asInt() == 230).path("E_price");
        assertEquals(230, saved.path("normal_p").path(2).asInt());
        assertEquals("Beijing", saved.path("dev_addr").asText());
    }

    @Test
    public void kd5p601PeakValleySwitchShowsSavingAndSwitches() throws Exception {
        Activity screen = open(76, "{\"k_close\":false,\"temp_status\":23,\"fg_open\":false,\"E_price_save\":12.5}");
        Activity peakValley = menu(screen, R.id.text_peak_valley_switch);
        android.widget.CompoundButton toggle = peakValley.findViewById(R.id.switchCompat);
        assertTrue(!toggle.isChecked() && StartDriver.visibleText(peakValley).contains("¥12.50"));
        toggle.setPressed(true);
        toggle.performClick();
        assertTrue(cloudOnce(s -> s.path("fg_open").asBoolean()).path("fg_open").asBoolean());
    }

    @Test
    public void kp1c11ParametersAreReadBackChangedAndSent() throws Exception {
        Activity screen = open(72, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"bg_cfg\":[0,0,0,0,0,30,10,20,0,0]}");
        Activity param = menu(screen, R.id.textParamSet);
        assertTrue(text(param, R.id.textHeatMaxTemp).contains("30"));
        param.findViewById(R.id.layoutHeatMaxTemp).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker number = picker.findViewById(R.id.number_picker);
        // The maximum heating temperature can only be picked from 5 to 35.
        assertEquals(5, number.getMinValue());
        assertEquals(35, number.getMaxValue());
        number.setValue(32);
        picker.findViewById(R.id.image_confirm).performClick();
        param.findViewById(R.id.imageComplete).performClick();
        app.settle();
        assertEquals(32, cloudOnce(s -> s.path("bg_cfg").path(5).asInt() == 32).path("bg_cfg").path(5).asInt());
    }

    @Test
    public void kd5p601PriceWithoutLocationIsRefused() throws Exception {
        Activity priceSet = menu(open(76, ON_T), R.id.text_price_set);
        priceSet.findViewById(R.id.buttonNext).performClick();
        assertEquals("Location not selected", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(app.settle() == priceSet && !cloud.deviceState(sn).has("E_price"));
    }

    private static android.widget.NumberPicker pickerIn(android.view.View view) {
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
        Activity screen = open(76, "{\"k_close\":false,\"temp_status\":23,\"bg_cfg\":[0,35,2,45,0,10,5]}");
        Activity arguments = menu(screen, R.id.text_param);
        arguments.findViewById(R.id.layoutUpperLimit).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = pickerIn(dialog.getWindow().getDecorView());
        // The upper limit is picked from 5 to 85 (positions 0 to 80); it shows 35 now.
        assertEquals(30, picker.getValue());
        assertEquals(80, picker.getMaxValue());
        picker.setValue(35);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        arguments.findViewById(R.id.button_ok).performClick();
        app.settle();
        assertEquals(40, cloudOnce(s -> s.path("bg_cfg").path(1).asInt() == 40).path("bg_cfg").path(1).asInt());
    }

    @Test
    public void kp1c3AntifreezeIsReadBackAndSwitched() throws Exception {
        Activity screen = open(47, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"is_antif_on\":false}");
        Activity antifreeze = menu(screen, R.id.textAntifreezeConfig);
        android.widget.CheckBox box = antifreeze.findViewById(R.id.checkBox);
        assertTrue(!box.isChecked());
        box.performClick();
        assertTrue(cloudOnce(s -> s.path("is_antif_on").asBoolean()).path("is_antif_on").asBoolean());
    }

    @Test
    public void kp1c7ParametersAreChangedWithinTheirRangeAndSent() throws Exception {
        Activity screen = open(46, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"bg_cfg\":[9,30,2,10]}");
        Activity parameters = menu(screen, R.id.textParam);
        parameters.findViewById(R.id.layoutHeatLimit).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = pickerIn(dialog.getWindow().getDecorView());
        // The upper heating limit is picked from 5 to 40 (positions 0 to 35); it shows 30 now.
        assertEquals(25, picker.getValue());
        assertEquals(35, picker.getMaxValue());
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
        device.restart().resume();
        assertEquals(32, cloudOnce(s -> s.path("bg_cfg").path(1).asInt() == 32).path("bg_cfg").path(1).asInt());
    }

    @Test
    public void kp1c3ParametersAreShownChangedAndSent() throws Exception {
        Activity screen = open(47, "{\"k_close\":false,\"temp_status\":23,\"sw\":25,\"bl_on\":3,\"bl_off\":1,\"sleep_cl_t\":0}");
        Activity parameters = menu(screen, R.id.textParamSet);
        TextView screenLight = parameters.findViewById(R.id.text_screen_light);
        assertEquals("Low", screenLight.getText().toString());
        parameters.findViewById(R.id.layout_screen_light).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = pickerIn(dialog.getWindow().getDecorView());
        picker.setValue(picker.getMaxValue());
        dialog.findViewById(R.id.button_ok).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("High", screenLight.getText().toString());
        parameters.findViewById(R.id.button_save).performClick();
        app.settle();
        assertEquals(50, cloudOnce(s -> s.path("bl_on").asInt() != 3).path("bl_on").asInt());
    }

    @Test
    public void kp1c6ShowsStatePowersAndSavesItsHoliday() throws Exception {
        Activity screen = open(29, "{\"k_close\":false,\"mode\":0,\"temp_status\":25,\"sw\":23,\"xj_temp_set\":10,\"xj_hours\":50}");
        assertEquals("25", text(screen, R.id.text_target_temp));
        assertEquals("23", text(screen, R.id.text_current_temp));
        assertEquals("Constant temperature", text(screen, R.id.text_mode));
        screen.findViewById(R.id.button_add).performClick();
        assertEquals(26, cloudOnce(s -> s.path("hw_temp_set").asInt() == 26).path("hw_temp_set").asInt());
        Activity holiday = menu(screen, R.id.textHoliday);
        assertEquals("10℃", text(holiday, R.id.text_temp));
        holiday.findViewById(R.id.layout_temp).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker picker = dialog.findViewById(R.id.number_picker);
        // The holiday temperature is picked from 2 to 15.
        assertEquals(15, picker.getMaxValue());
        picker.setValue(12);
        dialog.findViewById(R.id.button_ok).performClick();
        holiday.findViewById(R.id.button_save).performClick();
        app.settle();
        assertEquals(12, cloudOnce(s -> s.path("xj_temp_set").asInt() == 12).path("xj_temp_set").asInt());
        powerReachesCloud(screen, R.id.button_power);
    }

    @Test
    public void kp1c6FaultIsShownListedAndRelieved() throws Exception {
        Activity screen = open(29, "{\"k_close\":false,\"temp_status\":25,\"h_s\":13}");
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.layout_message).getVisibility());
        assertEquals("Error over temperature protetion", text(screen, R.id.textMsg));
        cloud.recordMessage(sn, new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode()
                .put("t", 1797000000L).put("title", "Alarm").put("content", "Floor too hot"));
        Activity messages = menu(screen, R.id.textMessage);
        androidx.recyclerview.widget.RecyclerView list = messages.findViewById(R.id.recyclerView);
        assertTrue(StartDriver.visibleText(messages).contains("Floor too hot"));
        list.getChildAt(0).performClick();
        Activity detail = app.settle();
        assertEquals("Floor too hot", text(detail, R.id.textContent));
        detail.findViewById(R.id.buttonRelieve).performClick();
        assertEquals(0, cloudOnce(s -> s.path("h_s").asInt() == 0).path("h_s").asInt());
        assertTrue(detail.isFinishing() && app.settle() == screen);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.layout_message).getVisibility());
    }

    @Test
    public void kp1c6SmartScheduleGroupIsAddedAndSaved() throws Exception {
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
        assertEquals("5 ℃", rowText(group, R.id.listViewTime, R.id.textView_temp));
        group.findViewById(R.id.button_save).performClick();
        // Monday (bit 1) and the enable bit; the slot is 5 ℃ from half-hour 14 to 18.
        JsonNode kept = cloudOnce(s -> s.path("smart_cfgs").has("0/0")).path("smart_cfgs");
        assertEquals("[130]", kept.path("0").toString());
        assertEquals("[130," + (5 | 14 << 8 | 18 << 16) + "]", kept.path("0/0").toString());
        assertTrue(app.settle() == groups);
        assertEquals("Mo ", rowText(groups, R.id.listView, R.id.textView_week));
    }
}
