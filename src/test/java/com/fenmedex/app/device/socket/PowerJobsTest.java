package com.fenmedex.app.device.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.app.device.aromatherapy.*;
import com.fenmedex.app.device.boilerCompanion.*;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c8810.*;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.led.*;
import com.fenmedex.app.device.smartMotor.*;
import com.fenmedex.app.device.smartSwitch.*;
import com.fenmedex.app.device.waterHeater.k4c1.*;
import com.fenmedex.app.device.waterHeater.k4c2.*;
import com.fenmedex.app.start.StartDriver;
import com.fenmedex.neutral.R;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.ConscryptMode;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/** Sockets, switches, LED, motor, heaters and the other power devices, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PowerJobsTest {

    /** Signs in to a fresh account that holds one device of this model, and opens its screen from the list. */
    public static Activity open(int type, int subtype, String state) throws Exception {
        return open(type, subtype, state, false);
    }

    /** As above; with lite, its row's fast control button opens the model's lite screen instead. */
    public static Activity open(int type, int subtype, String state, boolean lite) throws Exception {
        CloudStore cloud = CloudStandIn.shared().store();
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100_000_000);
        StartDriver.phoneAccount(cloud, phone, "secret12");
        String sn = String.format("%012d", Math.abs(phone.hashCode()));
        StartDriver.boundDevice(cloud, phone, "secret12", sn, type, subtype, state, "Dev" + type);
        StartDriver app = new StartDriver();
        app.signIn(phone, "secret12");
        lastSn = sn;
        lastPhone = phone;
        lastApp = app;
        // The home screen lists the device once the sign-in call has come back.
        for (long end = System.currentTimeMillis() + 10_000; ; Thread.sleep(50)) {
            try {
                if (!lite) {
                    return app.openRow("Dev" + type);
                }
                View row = showing(app.top().getWindow().getDecorView(), "Dev" + type);
                while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                    row = (View) row.getParent();
                }
                row.findViewById(R.id.image_fast_control).performClick();
                return app.settle();
            } catch (AssertionError | NullPointerException notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                app.settle();
            }
        }
    }

    /** The shown text view under view that shows text, or null. */
    static TextView showing(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = showing(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** Opens the model's screen from the list (it must be that screen) and waits until it shows what shown reads. */
    public static Activity shows(int type, String state, Class<?> screen, Predicate<Activity> shown) throws Exception {
        Activity a = open(type, 0, state);
        assertEquals(screen, a.getClass());
        await(() -> shown.test(a));
        return a;
    }

    /** Picks an entry of the screen's menu sheet; returns the screen on top afterwards. */
    public static Activity menu(Activity a, int entry) throws Exception {
        Shadows.shadowOf(a).clickMenuItem(R.id.select_info_op);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return lastApp.settle();
    }

    /** As above, where the entry opens a screen of that class. */
    public static Activity menu(Activity a, int entry, Class<?> screen) throws Exception {
        Activity next = menu(a, entry);
        assertEquals(screen, next.getClass());
        return next;
    }

    /** Clicks a view of the screen; returns the screen it opens, which must be of that class. */
    public static Activity opens(Activity a, int id, Class<?> screen) throws Exception {
        a.findViewById(id).performClick();
        Activity next = lastApp.settle();
        assertEquals(screen, next.getClass());
        return next;
    }

    /** Sets the number picker of the dialog on top to value and confirms it; returns the picker. */
    public static android.widget.NumberPicker choose(int value) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker number = dialog.findViewById(R.id.number_picker);
        number.setValue(value);
        dialog.findViewById(R.id.button_ok).performClick();
        return number;
    }

    /** The text a view of the activity shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String lastSn;
    public static String lastPhone;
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
            Predicate<Activity> isOn) throws Exception {
        Activity a = shows(type, "{\"k_close\":false}", screen, isOn);
        a.findViewById(powerId).performClick();
        await(() -> state().path("k_close").asBoolean(false) && !isOn.test(a));
        return a;
    }

    /** As above, for a device that reports itself on by key false and the screen's power button. */
    public static Activity switchesOff(int type, String state, Class<?> screen, String key) throws Exception {
        Activity a = shows(type, state, screen, POWER_ON);
        a.findViewById(R.id.button_power).performClick();
        await(() -> state().path(key).asBoolean(false) && !POWER_ON.test(a));
        return a;
    }

    /** The screen's power button (id buttonPower) shows the device on. */
    public static final Predicate<Activity> POWER_BUTTON_ON = a -> a.findViewById(R.id.buttonPower).isSelected();

    /** The screen's power button shows the device on. */
    public static final Predicate<Activity> POWER_ON = a -> a.findViewById(R.id.button_power).isSelected();

    @Test
    public void kp8SocketShowsAndSwitchesPower() throws Exception {
        switchesOff(9, ActivityDeviceSocketKP8.class, R.id.buttonPower);
    }

    @Test
    public void socketSwitchesPower() throws Exception {
        Activity a = switchesOff(6, ActivityDeviceSocket.class, R.id.buttonPower);
        await(() -> ((com.github.mikephil.charting.charts.LineChart) a.findViewById(R.id.chart)).getData() != null);
    }

    @Test
    public void kd7p1SocketSwitchesPower() throws Exception {
        switchesOff(65, ActivityDeviceSocketKD7P1.class, R.id.buttonPower);
    }

    /**
     * Both sockets show their on timer (every day, an hour from now); when the device's timer moves
     * a minute on, the screen shows the new time from the status that brings it.
     */
    @Test
    public void socketsShowTheTimerOfTheStatusThatBringsIt() throws Exception {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // In a day's last ten minutes no later minute is left for the two timers: wait for the next day.
        while (now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE) >= 1430) {
            Thread.sleep(1000);
            now = java.util.Calendar.getInstance();
        }
        int at = Math.min(now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE) + 60, 1438);
        Object[][] sockets = {{6, ActivityDeviceSocket.class, R.string.text_time_boot},
            {65, ActivityDeviceSocketKD7P1.class, R.string.text_device_will_power_on}};
        for (Object[] s : sockets) {
            Activity a = shows((Integer) s[0], timerOn(at), (Class<?>) s[1], POWER_BUTTON_ON);
            await(() -> StartDriver.visibleText(a).contains(a.getString((Integer) s[2], clock(at))));
            CloudStandIn.shared().store().registerDevice(lastSn, (Integer) s[0], 0, "1234",
                    new com.fasterxml.jackson.databind.ObjectMapper().readTree(timerOn(at + 1)));
            await(() -> StartDriver.visibleText(a).contains(a.getString((Integer) s[2], clock(at + 1))));
        }
    }

    /** A socket's state whose on timer is set for every day at this local minute of the day. */
    private static String timerOn(int minute) {
        int word = new app.device.TimeSchedule(minute / 60, minute % 60, 0).getMinuteOfDay() << 16 | 1;
        return "{\"k_close\":false,\"timer_open\":" + word + "}";
    }

    /** A minute of the day as the sockets write it, e.g. 7:05. */
    private static String clock(int minute) {
        return minute / 60 + String.format(":%02d", minute % 60);
    }

    @Test
    public void kp03c0100SocketSwitchesPower() throws Exception {
        switchesOff(88, ActivityDeviceSocketKP03C0100.class, R.id.button_power);
    }

    @Test
    public void kp03c0600SocketSwitchesPower() throws Exception {
        Activity a = switchesOff(91, ActivityDeviceSocketKP03C0600.class, R.id.button_power);
        await(() -> text(a, R.id.text_total_electric).startsWith(a.getString(R.string.label_total_energy)));
    }

    /** The light reports its state in its first subset; its power button shows the new state at once. */
    @Test
    public void ledK12c1SwitchesPower() throws Exception {
        Activity a = shows(43, "{\"subset_all\":[{\"k_close\":false}]}", ActivityDeviceLedK12C1.class,
                x -> x.findViewById(R.id.buttonPower).isSelected());
        View power = a.findViewById(R.id.buttonPower);
        power.performClick();
        assertTrue(!power.isSelected());
        // The light reports the change in its subset, and the screen, shown that, stays off.
        await(() -> state().path("subset_all").path(0).path("k_close").asBoolean(false)
                && ((ActivityDeviceLedK12C1) a).status.path("subset_all").path(0).path("k_close").asBoolean(false));
        assertTrue(!power.isSelected());
    }

    /**
     * In cold/warm mode the light's state moves its sliders and tints the preview by its brightness;
     * in brightness mode a drag up raises the brightness, shown and sent to the light; the light
     * change button opens its panel.
     */
    @Test
    public void ledK12c1ShowsColdWarmAndSetsBrightness() throws Exception {
        ActivityDeviceLedK12C1 a = (ActivityDeviceLedK12C1) shows(43, "{\"subset_all\":[{\"k_close\":false,\"fun_type\":2,\"W\":50,\"C\":30}]}",
                ActivityDeviceLedK12C1.class, x -> ((ActivityDeviceLedK12C1) x).binding.lightSeekBar.getProgress() == 50);
        assertEquals(30, a.binding.coldAndWarmColorSeekBar.getProgress());
        assertEquals(0.5f, brightness(a.binding.frameLayout), 0.01f);
        CloudStandIn.shared().store().call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(), lastSn, "set",
                new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode().put("fun_type", 1));
        await(() -> a.funType == 1);
        View.OnTouchListener drag = Shadows.shadowOf(a.binding.frameLayout).getOnTouchListener();
        int step = a.binding.frameLayout.getHeight() / a.binding.lightSeekBar.getMaxProgress();
        drag.onTouch(a.binding.frameLayout, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 500, 0));
        drag.onTouch(a.binding.frameLayout, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 100, 500 - 20 * step, 0));
        drag.onTouch(a.binding.frameLayout, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 100, 500 - 20 * step, 0));
        assertEquals(70, a.binding.lightSeekBar.getProgress());
        assertEquals(0.7f, brightness(a.binding.frameLayout), 0.01f);
        await(() -> state().path("subset_all").path(0).path("W").asInt() == 70);
        a.findViewById(R.id.buttonLightChange).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.radioGroupLight).getVisibility());
    }

    /** The HSV value of a view's background colour. */
    private static float brightness(View view) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor(), hsv);
        return hsv[2];
    }

    @Test
    public void waterHeaterK4c1SwitchesPower() throws Exception {
        switchesOff(4, ActivityDeviceWaterHeaterK4C1.class, R.id.key_close);
    }

    @Test
    public void waterHeaterK4c2SwitchesPower() throws Exception {
        switchesOff(78, ActivityDeviceWaterHeaterK4C2.class, R.id.buttonPower);
    }

    @Test
    public void boilerCompanionKp1c14SwitchesPower() throws Exception {
        switchesOff(83, ActivityDeviceBoilerCompanionKP1C14.class, R.id.button_power);
    }

    @Test
    public void aromatherapyK1c4SwitchesPower() throws Exception {
        switchesOff(77, ActivityDeviceAromatherapyK1C4.class, R.id.buttonPower);
    }

    /** With the fan at 2 the diffuser's spread button is usable; pressed, the device spreads and the button shows it. */
    @Test
    public void aromatherapyK1c4Spreads() throws Exception {
        Activity a = shows(77, "{\"k_close\":false,\"air_fan\":2,\"difussion\":false}", ActivityDeviceAromatherapyK1C4.class,
                x -> x.findViewById(R.id.buttonSpread).isEnabled());
        View spread = a.findViewById(R.id.buttonSpread);
        spread.performClick();
        await(() -> state().path("difussion").asBoolean(false) && spread.isSelected());
    }

    @Test
    public void kp1c1800SwitchesPower() throws Exception {
        switchesOff(107, KP1C1800Activity.class, R.id.button_power);
    }

    /** The season button names the device's season (season_mode 0 when it reports none). */
    @Test
    public void kp1c8810SwitchesPower() throws Exception {
        Activity a = switchesOff(108, ActivityDeviceKP1C8810.class, R.id.button_power);
        assertEquals(a.getString(R.string.text_summer_mode), text(a, R.id.button_season));
    }

    @Test
    public void kp1c8812SwitchesPower() throws Exception {
        Activity a = switchesOff(125, ActivityDeviceKP1C8812.class, R.id.button_power);
        assertEquals(a.getString(R.string.text_summer_mode), text(a, R.id.button_season));
    }

    /** The motor shows its open percent; its close button sets the percent to 0. */
    @Test
    public void smartMotorShowsPercentAndCloses() throws Exception {
        Activity a = shows(100, "{\"work_percent\":40,\"work_percent_set\":40}", ActivityDeviceSmartMotorKP99C0200.class,
                x -> StartDriver.visibleText(x).contains("40%"));
        a.findViewById(R.id.button_close).performClick();
        await(() -> state().path("work_percent_set").asInt(-1) == 0);
    }

    /** The one-switch panel shows its switch's name and state; a click turns it off on the stand-in. */
    @Test
    public void smartSwitchKp04c0400ShowsAndSwitches() throws Exception {
        Activity a = shows(98, "{\"sw1\":true,\"sw1_name\":\"Lamp\"}", ActivityDeviceSmartSwitchKP04C0400.class,
                x -> x.findViewById(R.id.button_sub2_1).isSelected() && "Lamp".equals(text(x, R.id.button_sub2_1)));
        View first = a.findViewById(R.id.button_sub2_1);
        first.performClick();
        await(() -> !state().path("sw1").asBoolean(true) && !first.isSelected());
    }

    /** A two-switch panel shows its two switches only; the second switches on the stand-in and shows it. */
    @Test
    public void smartSwitchKp04c0400WithTwoSwitchesShowsTwo() throws Exception {
        Activity a = open(98, 1, "{\"sw1\":true,\"sw1_name\":\"Lamp\",\"sw2\":false,\"sw2_name\":\"Fan\"}");
        await(() -> "Fan".equals(text(a, R.id.button_sub2_2)));
        String shown = StartDriver.visibleText(a);
        assertTrue(shown, shown.contains("Lamp\nFan\n") && !shown.contains("Sub"));
        View second = a.findViewById(R.id.button_sub2_2);
        second.performClick();
        await(() -> state().path("sw2").asBoolean(false) && second.isSelected());
    }

    @Test
    public void switchPanelKp4c2ShowsAndSwitches() throws Exception {
        Activity a = shows(56, "{\"switch1\":false,\"switch2\":true}", ActivityDeviceSmartSwitchKP4C2.class,
                x -> x.findViewById(R.id.layout2).isSelected() && !x.findViewById(R.id.layout1).isSelected());
        View first = a.findViewById(R.id.layout1);
        first.performClick();
        await(() -> state().path("switch1").asBoolean(false) && first.isSelected());
    }

    /** The heater shows its first line on; its power button shuts that line down on the stand-in. */
    @Test
    public void heaterKd06p0100SwitchesPower() throws Exception {
        switchesOff(89, "{\"shutdown1\":false}", KD06P0100Activity.class, "shutdown1");
    }

    /** The heater's second line, chosen, shows its own power (off) and its power button switches that line on. */
    @Test
    public void heaterKd06p0100SwitchesItsSecondLine() throws Exception {
        Activity a = shows(89, "{\"shutdown1\":false,\"shutdown2\":true}", KD06P0100Activity.class, POWER_ON);
        View second = a.findViewById(R.id.layout_line_right);
        second.performClick();
        assertTrue(second.isSelected() && a.findViewById(R.id.text_line_right).isSelected() && !POWER_ON.test(a));
        a.findViewById(R.id.button_power).performClick();
        await(() -> !state().path("shutdown2").asBoolean(true) && POWER_ON.test(a));
        assertTrue(!state().path("shutdown1").asBoolean(true));
    }

    /**
     * The boiler companion shows its temperature and power, and the thermostat it listens to by the
     * name and state its poll reads; switching it off asks first.
     */
    @Test
    public void boilerCompanionKp1c17ShowsAndSwitchesPower() throws Exception {
        Activity a = shows(86, "{\"k_close\":false,\"temp\":23,\"key_P\":1500}", ActivityDeviceBoilerCompanionKP1C17.class,
                x -> x.findViewById(R.id.button_power).isSelected() && StartDriver.visibleText(x).contains("23")
                        && StartDriver.visibleText(x).contains("1500"));
        CloudStore cloud = CloudStandIn.shared().store();
        String linked = String.format("%012d", Math.abs(lastSn.hashCode()));
        StartDriver.boundDevice(cloud, lastPhone, "secret12", linked, 86, 0, "{}", "Hall");
        cloud.registerDevice(lastSn, 86, 0, "1234", new com.fasterxml.jackson.databind.ObjectMapper()
                .readTree("{\"listen_sn\":[\"" + linked + "\"],\"listen_sn_info\":[" + 0x35171601 + "]}"));
        await(() -> StartDriver.visibleText(a).contains("Hall") && StartDriver.visibleText(a).contains("23.5℃"));
        View power = a.findViewById(R.id.button_power);
        power.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> state().path("k_close").asBoolean(false) && !power.isSelected());
    }

    /** From the switch's menu, its name screen refuses an empty name and saves a new one to the device. */
    @Test
    public void smartSwitchKp04c0400NamesItsSwitch() throws Exception {
        Activity a = shows(98, "{\"sw1\":false,\"sw1_name\":\"Lamp\"}", ActivityDeviceSmartSwitchKP04C0400.class,
                x -> "Lamp".equals(text(x, R.id.button_sub2_1)));
        Activity names = menu(a, R.id.text_name_set, ActivityDeviceSmartSwitchKP04C0400NameSet.class);
        android.widget.EditText name = names.findViewById(R.id.edit_name1);
        assertEquals("Lamp", name.getText().toString());
        name.setText("  ");
        names.findViewById(R.id.button_save).performClick();
        assertEquals(names.getString(R.string.msg_error_cannot_be_empty), String.valueOf(name.getError()));
        assertTrue(!names.isFinishing());
        name.setText("Hall");
        names.findViewById(R.id.button_save).performClick();
        await(() -> "Hall".equals(state().path("sw1_name").asText()) && "Hall".equals(text(a, R.id.button_sub2_1)));
    }

    /**
     * From the boiler companion's menu, its temperature correction screen shows the device's value;
     * its picker's top value is 9 ℃, and the saved value reaches the device.
     */
    @Test
    public void boilerCompanionKp1c17CorrectsTemperature() throws Exception {
        Activity a = shows(86, "{\"k_close\":false,\"temp_cal\":2}", ActivityDeviceBoilerCompanionKP1C17.class, POWER_ON);
        Activity set = menu(a, R.id.text_temp_correction, ActivityDeviceBoilerCompanionKP1C14ParamSet.class);
        assertTrue(StartDriver.visibleText(set).contains("2 ℃"));
        set.findViewById(R.id.layout_correction_temp).performClick();
        android.widget.NumberPicker number = ShadowDialog.getLatestDialog().findViewById(R.id.number_picker);
        choose(number.getMaxValue());
        assertEquals("9 ℃", text(set, R.id.text_temp_correction));
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("temp_cal").asInt() == 9);
    }

    /**
     * From the KD7P1 socket's menu, its alarm limits screen shows the device's limits, keeps the
     * current limit to its 10 A top, and saves the limits to the device.
     */
    @Test
    public void kd7p1SocketSetsAlarmLimits() throws Exception {
        Activity a = shows(65, "{\"k_close\":false,\"max_I\":8,\"min_V\":180,\"max_P\":2000}", ActivityDeviceSocketKD7P1.class,
                x -> x.findViewById(R.id.buttonPower).isSelected());
        Activity limits = menu(a, R.id.textAlarmSet, com.fenmedex.app.device.ActivityDeviceAlarmSetting.class);
        android.widget.EditText current = limits.findViewById(R.id.editI);
        assertEquals("8", current.getText().toString());
        assertEquals("180", text(limits, R.id.editV));
        current.setText("25");
        assertEquals("10", current.getText().toString());
        current.setText("6");
        limits.findViewById(R.id.buttonOk).performClick();
        await(() -> state().path("max_I").asInt() == 6 && state().path("max_P").asInt() == 2000);
    }

    /**
     * From the heater's menu, its parameter screen shows the overheat protection and its picker
     * keeps to 35..85 ℃; the saved value reaches the device.
     */
    @Test
    public void heaterKd06p0100SetsOverheatProtection() throws Exception {
        Activity a = shows(89, "{\"shutdown1\":false,\"device_type\":0,\"bg_cfg\":[40,45,0,70],\"lock\":false}",
                KD06P0100Activity.class, POWER_ON);
        Activity set = menu(a, R.id.textParamSet, com.fenmedex.app.device.kd06p0100.KD06P0100ParamSettingActivity.class);
        assertEquals("70℃", text(set, R.id.text_protect_temp));
        set.findViewById(R.id.layout_protect_temp).performClick();
        android.widget.NumberPicker number = choose(80);
        assertEquals(35, number.getMinValue());
        assertEquals(85, number.getMaxValue());
        assertEquals("80℃", text(set, R.id.text_protect_temp));
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("bg_cfg").path(3).asInt() == 80 && state().path("bg_cfg").path(0).asInt() == 40);
    }

    /** A heater that has not reported its bg_cfg: its parameter screen still opens a picker and shows the value chosen. */
    @Test
    public void heaterKd06p0100WithoutItsParametersStillSetsOne() throws Exception {
        Activity a = shows(89, "{\"shutdown1\":false,\"device_type\":0,\"lock\":false}", KD06P0100Activity.class, POWER_ON);
        Activity set = menu(a, R.id.textParamSet, com.fenmedex.app.device.kd06p0100.KD06P0100ParamSettingActivity.class);
        set.findViewById(R.id.layout_protect_temp).performClick();
        choose(80);
        assertEquals("80℃", text(set, R.id.text_protect_temp));
    }

    /** From the motor's menu, its parameter screen shows the device's direction and saves a reversed one. */
    @Test
    public void smartMotorSetsItsDirection() throws Exception {
        Activity a = shows(100, "{\"work_percent\":40,\"work_dir_set\":0,\"dft_work_percent\":30}",
                ActivityDeviceSmartMotorKP99C0200.class, x -> StartDriver.visibleText(x).contains("40%"));
        Activity set = menu(a, R.id.text_param_set, ActivityDeviceSmartMotorKP99C0200ParamSet.class);
        android.widget.CompoundButton direction = set.findViewById(R.id.switch_compat);
        assertTrue(!direction.isChecked());
        assertTrue(StartDriver.visibleText(set).contains("30"));
        direction.setChecked(true);
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("work_dir_set").asInt() == 1 && state().path("dft_work_percent").asInt() == 30);
    }

    /**
     * From the KP03C0100 socket's menu: its power-off memory picker saves the chosen mode to the
     * device; its energy statistics ask for the power first, and the power set screen shows the
     * device's name and power, refuses power 0, and saves the new values to the device.
     */
    @Test
    public void kp03c0100SocketSetsMemoryAndPower() throws Exception {
        Activity a = shows(88, "{\"k_close\":false,\"recover\":0,\"dev_name\":\"Desk\",\"E_const\":0}",
                ActivityDeviceSocketKP03C0100.class, POWER_ON);
        menu(a, R.id.text_power_off_memory);
        choose(2);
        await(() -> state().path("recover").asInt() == 2);
        Activity energy = menu(a, R.id.textElectricity, ActivityDeviceSocketKP03C0100EnergyDataStatistics.class);
        Activity set = opens(energy, R.id.button_config, ActivityDeviceSocketKP03C0100PowerSet.class);
        await(() -> "Desk".equals(text(set, R.id.edit_name)) && "0".equals(text(set, R.id.edit_power)));
        set.findViewById(R.id.button_save).performClick();
        assertEquals(set.getString(R.string.text_must_be_greater_than_0), String.valueOf(((TextView) set.findViewById(R.id.edit_power)).getError()));
        ((TextView) set.findViewById(R.id.edit_power)).setText("1200");
        ((android.widget.CompoundButton) set.findViewById(R.id.switch_compat)).setChecked(true);
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("E_const").asInt() == 1200 && state().path("E_is_show").asBoolean()
                && energy.findViewById(R.id.fragment_container).getVisibility() == View.VISIBLE);
    }

    /**
     * The light's own screens open from it and show a changed value: the colour select marks the
     * picked dot and tags a disabled one, the timer detail shows a new start time and its days, and
     * the delay set (from the menu, picker 0..30) shows the delay. The scene screen has nothing to
     * change. (Their save buttons do nothing in the code: it hands them no device.)
     */
    @Test
    public void ledK12c1SettingsShowChangedValues() throws Exception {
        Activity a = shows(43, "{\"subset_all\":[{\"k_close\":false}]}", ActivityDeviceLedK12C1.class,
                x -> x.findViewById(R.id.buttonPower).isSelected());
        opens(a, R.id.buttonScene, ActivityDeviceLedK12C1Scene.class);
        Activity colour = opens(a, R.id.textLightChangeSet, ActivityDeviceLedK12C1SelectColor.class);
        colour.findViewById(R.id.circleView2).performClick();
        assertEquals(View.VISIBLE, colour.findViewById(R.id.imageEdit2).getVisibility());
        assertEquals(View.GONE, colour.findViewById(R.id.imageEdit1).getVisibility());
        colour.findViewById(R.id.circleView3).performLongClick();
        Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textDisable).performClick();
        assertEquals(View.VISIBLE, colour.findViewById(R.id.imageDisable3).getVisibility());
        Activity timers = opens(a, R.id.buttonTimer, ActivityDeviceLedK12C1SetTimer.class);
        Activity detail = opens(timers, R.id.textAdd, ActivityDeviceLedK12C1SetTimerDetail.class);
        detail.findViewById(R.id.layoutStartTimer).performClick();
        android.widget.NumberPicker hour = detail.findViewById(R.id.numberPickerHour);
        assertEquals(8, hour.getValue());
        Shadows.shadowOf(hour).getOnValueChangeListener().onValueChange(hour, 8, 9);
        assertEquals("09:00", text(detail, R.id.textStartTimer));
        detail.findViewById(R.id.layoutWeek).performClick();
        ((android.widget.CompoundButton) detail.findViewById(R.id.checkBoxMonday)).setChecked(true);
        assertTrue(text(detail, R.id.textWeek).length() > 0);
        Shadows.shadowOf(a).clickMenuItem(R.id.op);
        android.widget.PopupWindow pop = Shadows.shadowOf(a.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.textDelay).performClick();
        Activity delay = lastApp.settle();
        assertEquals(ActivityDeviceLedK12C1DelaySet.class, delay.getClass());
        android.widget.NumberPicker minutes = delay.findViewById(R.id.numberPicker);
        assertEquals(30, minutes.getMaxValue());
        Shadows.shadowOf(minutes).getOnValueChangeListener().onValueChange(minutes, 0, 5);
        assertEquals(delay.getResources().getQuantityString(R.plurals.text_delay_power_off, 2, 5), text(delay, R.id.textMsg));
    }

    /** The K4C1 heater's timer screen shows its on time; a switched-on off time reaches the device and the heater shows it. */
    @Test
    public void waterHeaterK4c1SetsItsTimer() throws Exception {
        Activity a = shows(4, "{\"k_close\":false,\"t_o\":450,\"t_c\":65535}", ActivityDeviceWaterHeaterK4C1.class,
                x -> "07:30".equals(text(x, R.id.textViewOnTime)) && "--:--".equals(text(x, R.id.textViewOffTime)));
        Activity timer = opens(a, R.id.key_timer, ActivityDeviceWaterHeaterK4C1Timer.class);
        android.widget.TimePicker start = timer.findViewById(R.id.timePickerStart);
        assertEquals(7, (int) start.getCurrentHour());
        ((android.widget.CompoundButton) timer.findViewById(R.id.switchPowerOff)).setChecked(true);
        android.widget.TimePicker end = timer.findViewById(R.id.timePickerEnd);
        assertEquals(View.VISIBLE, end.getVisibility());
        end.setCurrentHour(22);
        end.setCurrentMinute(15);
        timer.findViewById(R.id.button_ok).performClick();
        await(() -> state().path("t_c").asInt() == 22 * 60 + 15 && "22:15".equals(text(a, R.id.textViewOffTime)));
        assertEquals(450, state().path("t_o").asInt());
    }

    /** The K4C2 heater's timer list shows its two-hour slots as the device holds them; switching one on saves it. */
    @Test
    public void waterHeaterK4c2SetsItsTimer() throws Exception {
        Activity a = shows(78, "{\"k_close\":false,\"timer_set\":3}", ActivityDeviceWaterHeaterK4C2.class, POWER_BUTTON_ON);
        Activity timer = opens(a, R.id.buttonTimer, ActivityDeviceWaterHeaterK4C2SetTimer.class);
        androidx.recyclerview.widget.RecyclerView list = timer.findViewById(R.id.recyclerView);
        android.widget.CompoundButton first = list.getChildAt(0).findViewById(R.id.switchCompat);
        android.widget.CompoundButton second = list.getChildAt(1).findViewById(R.id.switchCompat);
        assertTrue(first.isChecked() && !second.isChecked());
        second.setChecked(true);
        await(() -> state().path("timer_set").asInt() == 15);
    }

    /** The diffuser's timer list shows the device's slot (every day 08:00~09:30, work 30 s, pause 60 s); switching it on saves it. */
    @Test
    public void aromatherapyK1c4SetsItsTimer() throws Exception {
        int start = 8 << 13 | 0x7F, end = 9 << 13 | 30 << 7, cycle = 12 << 8 | 6;
        Activity a = shows(77, "{\"k_close\":false,\"timer_set\":[" + start + "," + end + "," + cycle + "],\"timer_close\":[0]}",
                ActivityDeviceAromatherapyK1C4.class, POWER_BUTTON_ON);
        Activity timer = opens(a, R.id.buttonTimer, ActivityDeviceAromatherapyK1C4SetTimer.class);
        View row = ((android.view.ViewGroup) timer.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("08:00~09:30", ((TextView) row.findViewById(R.id.textTime)).getText().toString());
        assertEquals(timer.getString(R.string.label_timer_every_day), ((TextView) row.findViewById(R.id.textWeeks)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.textRunAndPauseTime)).getText().toString().matches(".*30.*60.*"));
        ((android.widget.CompoundButton) row.findViewById(R.id.switchCompat)).setChecked(true);
        timer.findViewById(R.id.button_ok).performClick();
        await(() -> state().path("timer_close").path(0).asInt() == 1 && state().path("timer_set").path(1).asInt() == end);
    }

    /** From the motor's menu, its mode config shows the device's three mode openings; a new sleep opening is saved to the device. */
    @Test
    public void smartMotorConfiguresItsModes() throws Exception {
        Activity a = shows(100, "{\"work_percent\":40,\"mode_SM_conf\":30,\"mode_MN_conf\":100,\"mode_BK_conf\":50}",
                ActivityDeviceSmartMotorKP99C0200.class, x -> StartDriver.visibleText(x).contains("40%"));
        Activity set = menu(a, R.id.text_mode_config, ActivityDeviceSmartMotorKP09C0200ModeConfig.class);
        assertEquals("30%", text(set, R.id.text_sleep));
        assertEquals(set.getString(R.string.text_full_open), text(set, R.id.text_light));
        assertEquals("50%", text(set, R.id.text_half_open));
        set.findViewById(R.id.layout_sleep).performClick();
        assertEquals(100, choose(60).getMaxValue());
        assertEquals("60%", text(set, R.id.text_sleep));
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("mode_SM_conf").asInt() == 60 && state().path("mode_BK_conf").asInt() == 50);
    }

    /** From the motor's menu, its timer list shows the device's timer (and its detail); switched off, the list is saved to the device. */
    @Test
    public void smartMotorSetsItsTimers() throws Exception {
        Activity a = shows(100, "{\"work_percent\":40,\"timer_setV2\":[{\"t\":510,\"mode\":100,\"week\":127,\"enable\":true}]}",
                ActivityDeviceSmartMotorKP99C0200.class, x -> StartDriver.visibleText(x).contains("40%"));
        Activity timers = menu(a, R.id.text_timer, ActivityDeviceSmartMotorKP99C0200Timer.class);
        String full = timers.getString(R.string.text_full_open);
        await(() -> StartDriver.visibleText(timers).contains("08:30 " + full));
        View row = ((android.view.ViewGroup) timers.findViewById(R.id.recycler_view)).getChildAt(0);
        row.performClick();
        Activity detail = lastApp.settle();
        assertEquals(ActivityDeviceSmartMotorKP99C0200TimerDetail.class, detail.getClass());
        assertEquals("08:30", text(detail, R.id.text_time));
        assertEquals(full, text(detail, R.id.text_percent));
        detail.findViewById(R.id.button_save).performClick();
        lastApp.settle();
        View enable = ((android.view.ViewGroup) timers.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.switch_compat);
        enable.setPressed(true);
        enable.performClick();
        timers.findViewById(R.id.button_ok).performClick();
        await(() -> state().path("timer_setV2").path(0).has("enable") && !state().path("timer_setV2").path(0).path("enable").asBoolean()
                && state().path("timer_setV2").path(0).path("t").asInt() == 510);
    }

    /** From the switch's menu, its power-on memory list shows the switch as not configured; a chosen mode is saved to the device. */
    @Test
    public void smartSwitchKp04c0400SetsPowerOnMemory() throws Exception {
        Activity a = shows(98, "{\"sw1\":false,\"sw1_name\":\"Lamp\",\"sw1_recover\":0}", ActivityDeviceSmartSwitchKP04C0400.class,
                x -> "Lamp".equals(text(x, R.id.button_sub2_1)));
        Activity memory = menu(a, R.id.text_power_off_memory, ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.class);
        View row = ((android.view.ViewGroup) memory.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("Lamp", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
        assertEquals(memory.getString(R.string.text_not_configured), ((TextView) row.findViewById(R.id.text_recover)).getText().toString());
        row.performClick();
        choose(2);
        memory.findViewById(R.id.button_save).performClick();
        await(() -> state().path("sw1_recover").asInt() == 2);
    }

    /** The switch's timer list shows the device's timer by switch name; its detail turns it to switch on, and the list is saved to the device. */
    @Test
    public void smartSwitchKp04c0400SetsItsTimers() throws Exception {
        Activity a = shows(98, "{\"sw1\":false,\"sw1_name\":\"Lamp\",\"timer_setV2\":[{\"t\":420,\"sw1\":false,\"week\":127,\"enable\":true}]}",
                ActivityDeviceSmartSwitchKP04C0400.class, x -> "Lamp".equals(text(x, R.id.button_sub2_1)));
        Activity timers = opens(a, R.id.button_timer, ActivityDeviceSmartSwitchKP04C0400Timer.class);
        await(() -> StartDriver.visibleText(timers).contains("07:00 Lamp " + timers.getString(R.string.text_close_power)));
        ((android.view.ViewGroup) timers.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Activity detail = lastApp.settle();
        assertEquals(ActivityDeviceSmartSwitchKP04C0400TimerDetail.class, detail.getClass());
        assertEquals("07:00", text(detail, R.id.text_time));
        detail.findViewById(R.id.layout_power).performClick();
        choose(1);
        detail.findViewById(R.id.button_save).performClick();
        await(() -> StartDriver.visibleText(timers).contains("07:00 Lamp " + timers.getString(R.string.text_open_power)));
        timers.findViewById(R.id.button_save).performClick();
        await(() -> state().path("timer_setV2").path(0).path("sw1").asBoolean() && state().path("timer_setV2").path(0).path("t").asInt() == 420);
    }

    /** From the boiler companion's menu, its advance screen shows the antifreeze level and power linkage; new values reach the device. */
    @Test
    public void boilerCompanionKp1c17SetsAdvance() throws Exception {
        Activity a = shows(86, "{\"k_close\":false,\"antif\":5,\"active_relay\":true,\"active_mode\":0}",
                ActivityDeviceBoilerCompanionKP1C17.class, POWER_ON);
        Activity set = menu(a, R.id.text_advance_set, ActivityDeviceBoilerCompanionKP1C17Advance.class);
        assertEquals("5℃", text(set, R.id.text_anti_freezing));
        android.widget.CompoundButton relay = set.findViewById(R.id.switch_power_linkage);
        assertTrue(relay.isChecked());
        set.findViewById(R.id.layout_anti_freezing).performClick();
        assertEquals(12, choose(8).getMaxValue());
        assertEquals("8℃", text(set, R.id.text_anti_freezing));
        relay.setChecked(false);
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("antif").asInt() == 8 && !state().path("active_relay").asBoolean(true));
    }

    /** The KP1C8810 shows its PM2.5 and its temperature each in its own readout. */
    @Test
    public void kp1c8810ShowsPm25AndTemperature() throws Exception {
        Activity a = shows(108, "{\"k_close\":false,\"pm25\":35,\"temp\":21}", ActivityDeviceKP1C8810.class,
                x -> "35".equals(text(x, R.id.text_pm25)));
        assertEquals("21", text(a, R.id.text_temp));
    }

    /** The KP1C8810's AC settings show the device's AC values; a new set temperature, kept to 18..28 ℃, reaches the device. */
    @Test
    public void kp1c8810SetsItsAc() throws Exception {
        Activity a = shows(108, "{\"k_close\":false,\"kt_k_close\":false,\"kt_temp_set\":24,\"kt_mode\":1,\"kt_speed\":2}",
                ActivityDeviceKP1C8810.class, POWER_ON);
        Activity set = opens(a, R.id.button_ac_temp_set, ActivityDeviceKP1C8810AcSet.class);
        assertEquals("24℃", text(set, R.id.text_temp));
        set.findViewById(R.id.layout_temp).performClick();
        android.widget.NumberPicker number = choose(26);
        assertEquals(18, number.getMinValue());
        assertEquals(28, number.getMaxValue());
        assertEquals("26℃", text(set, R.id.text_temp));
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("kt_temp_set").asInt() == 26 && state().path("kt_speed").asInt() == 2);
    }

    /** The KP1C8810's fresh-air settings keep the fan speed to 0..6; a new speed reaches the device with the fresh air kept on. */
    @Test
    public void kp1c8810SetsItsFreshAir() throws Exception {
        Activity a = shows(108, "{\"k_close\":false,\"xf_k_close\":false,\"xf_speed\":2}", ActivityDeviceKP1C8810.class, POWER_ON);
        Activity set = opens(a, R.id.button_xf_fan, ActivityDeviceKP1C8810AirFreshSet.class);
        set.findViewById(R.id.layout_fan).performClick();
        assertEquals(2, ((android.widget.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.number_picker)).getValue());
        assertEquals(6, choose(4).getMaxValue());
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("xf_speed").asInt() == 4 && !state().path("xf_k_close").asBoolean(true));
    }

    /**
     * From the KP03C0600 socket's menu, its safety monitor shows the device's voltage limits; the
     * high voltage input keeps to 250 V, and the saved limits reach the device.
     */
    @Test
    public void kp03c0600SocketSetsSafetyMonitor() throws Exception {
        Activity a = shows(91, "{\"k_close\":false,\"min_V\":180,\"max_V\":240,\"max_P\":2000,\"max_temp\":60,\"warn_act\":3}",
                ActivityDeviceSocketKP03C0600.class, POWER_ON);
        Activity set = menu(a, R.id.text_safety_monitoring, ActivityDeviceSocketKP03C0600SafetyMonitor.class);
        assertEquals("180V", text(set, R.id.text_min_voltage));
        assertEquals("240V", text(set, R.id.text_max_voltage));
        set.findViewById(R.id.layout_max_voltage).performClick();
        androidx.appcompat.app.AlertDialog input = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextView value = input.findViewById(R.id.edit_value);
        assertEquals("240", value.getText().toString());
        value.setText("300");
        assertEquals("250", value.getText().toString());
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("250V", text(set, R.id.text_max_voltage));
        set.findViewById(R.id.layout_max_p).performClick();
        input = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.edit_value)).setText("2500");
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("max_V").asInt() == 250 && state().path("min_V").asInt() == 180 && state().path("max_P").asInt() == 2500
                && ((ActivityDeviceSocketKP03C0600) a).status.path("max_P").asInt() == 2500);
        // Read back, each limit stands in its own row, under the row's title.
        Activity again = menu(a, R.id.text_safety_monitoring, ActivityDeviceSocketKP03C0600SafetyMonitor.class);
        View power = again.findViewById(R.id.layout_max_p);
        assertEquals("2500", text(power, R.id.text_max_p));
        assertEquals(again.getString(R.string.text_overload_protection), text(power, R.id.text_max_p_title));
        assertEquals("250V", text(again.findViewById(R.id.layout_max_voltage), R.id.text_max_voltage));
        assertEquals("180V", text(again.findViewById(R.id.layout_min_voltage), R.id.text_min_voltage));
    }

    /** The text a view under this one shows. */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** From the boiler companion's menu, its statistics show the run time the device reported: yesterday, 7 days, all, and today's bar. */
    @Test
    public void boilerCompanionKp1c17ShowsRunTime() throws Exception {
        Activity a = shows(86, "{\"k_close\":false}", ActivityDeviceBoilerCompanionKP1C17.class, POWER_ON);
        long now = System.currentTimeMillis() / 1000L;
        CloudStandIn.shared().store().recordSample(lastSn, "TRUN", now - 30 * 86400L, 7200);
        CloudStandIn.shared().store().recordSample(lastSn, "TRUN", now - 86400, 5400);
        CloudStandIn.shared().store().recordSample(lastSn, "TRUN", now, 3600);
        CloudStandIn.shared().store().recordSample(lastSn, "TRUN_MID", now, 1800);
        Activity stats = menu(a, R.id.textPowerDataStatistics, ActivityDeviceBoilerCompanionKP1C17EnergyDataStatistics.class);
        com.github.mikephil.charting.charts.BarChart chart = stats.findViewById(R.id.chart);
        await(() -> "1.50".equals(text(stats, R.id.text_yesterday_value)) && "2.50".equals(text(stats, R.id.text_day7_value))
                && "4.50".equals(text(stats, R.id.text_total_value)) && chart.getData() != null);
        com.github.mikephil.charting.interfaces.datasets.IBarDataSet bars = chart.getData().getDataSetByIndex(0);
        assertEquals(3600f, bars.getEntryForIndex(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) - 1).getY(), 0f);
    }

    /** From the advance screen, the linkage screen switches the linkage to manual; saved, the mode reaches the device. */
    @Test
    public void boilerCompanionKp1c17SetsLinkage() throws Exception {
        Activity a = shows(86, "{\"k_close\":false,\"active_mode\":0}", ActivityDeviceBoilerCompanionKP1C17.class, POWER_ON);
        Activity advance = menu(a, R.id.text_advance_set);
        assertEquals(advance.getString(R.string.mode_sport_auto), text(advance, R.id.text_linkage_set));
        Activity linkage = opens(advance, R.id.layout_linkage_set, ActivityDeviceBoilerCompanionKP1C17LinkageSet.class);
        linkage.findViewById(R.id.layout_linkage_set).performClick();
        choose(1);
        linkage.findViewById(R.id.button_ok).performClick();
        lastApp.settle();
        assertEquals(advance.getString(R.string.mode_sport_manual), text(advance, R.id.text_linkage_set));
        advance.findViewById(R.id.button_save).performClick();
        await(() -> state().path("active_mode").asInt() == 1 && state().path("bind_sn").isArray());
    }

    /**
     * Each model's lite screen opens from its row's fast control button and, where given, shows the
     * state by that button (KP1C17 linkage mode, KP1C1800 power, KP1C18xx qj_mode 2); the sockets'
     * one switches the power.
     */
    @Test
    public void liteScreensOpenFromTheList() throws Exception {
        Object[][] models = {{86, KP1C17LiteActivity.class, R.id.button_mode_relation},
            {107, com.fenmedex.app.device.kp1c1800.KP1C1800LiteActivity.class, R.id.button_power},
            {125, com.fenmedex.app.device.kp1c8812.KP1C1812LiteActivity.class, R.id.button_comfortable},
            {108, KP1C1810LiteActivity.class, R.id.button_comfortable},
            {100, KP99C0200LiteActivity.class}, {98, KP04C0400LiteActivity.class}, {88, KP03C0100LiteActivity.class},
            {91, KP03C0600LiteActivity.class}};
        for (Object[] m : models) {
            Activity lite = open((Integer) m[0], 0, "{\"k_close\":false,\"is_active\":true,\"qj_mode\":2}", true);
            assertEquals(m[1], lite.getClass());
            if (m.length > 2) {
                await(() -> lite.findViewById((Integer) m[2]).isSelected());
            }
        }
        Activity a = lastApp.top();
        await(() -> POWER_ON.test(a));
        a.findViewById(R.id.button_power).performClick();
        await(() -> state().path("k_close").asBoolean(false));
    }

    /** From the KP8 socket's menu, its timer screen shows the device's on timer (07:30, on); switched off, the timer reaches the device. */
    @Test
    public void kp8SocketSetsItsTimer() throws Exception {
        int open = 450 << 16 | 0x7F << 8 | 1;
        Activity a = shows(9, "{\"k_close\":false,\"timer_open\":" + open + "}", ActivityDeviceSocketKP8.class,
                x -> x.findViewById(R.id.buttonPower).isSelected());
        Activity timer = menu(a, R.id.textTimer, com.fenmedex.app.device.ActivityDeviceTimer.class);
        assertEquals("07:30", text(timer, R.id.textViewPowerOnTime));
        android.widget.CompoundButton on = timer.findViewById(R.id.switchPowerOnTimer);
        assertTrue(on.isChecked());
        on.setChecked(false);
        timer.findViewById(R.id.buttonDone).performClick();
        await(() -> state().path("timer_open").asInt() >> 16 == 450 && (state().path("timer_open").asInt() & 1) == 0);
    }

    // u9: screens no test opened (the old socket's timer detail, the KP1C1800's parameters and energy statistics).

    /** The old socket's timer: the power-on detail takes 07:30 on Tuesday; switched on and done, the timer reaches the device. */
    @Test
    public void socketTimerDetailSetsPowerOnTime() throws Exception {
        Activity a = shows(6, "{\"k_close\":false}", ActivityDeviceSocket.class, POWER_BUTTON_ON);
        Activity timer = opens(a, R.id.buttonTime, com.fenmedex.app.device.ActivityDeviceTimer.class);
        Activity detail = opens(timer, R.id.viewTimerPowerOn, com.fenmedex.app.device.ActivityDeviceTimerDetail.class);
        android.widget.TimePicker picker = detail.findViewById(R.id.timePicker);
        picker.setHour(7);
        picker.setMinute(30);
        detail.findViewById(R.id.tableRowDay).performClick();
        androidx.appcompat.app.AlertDialog days = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView list = days.getListView();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        days.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Tue", text(detail, R.id.textViewDay).trim());
        detail.findViewById(R.id.buttonOk).performClick();
        assertEquals(timer, lastApp.settle());
        assertEquals("07:30", text(timer, R.id.textViewPowerOnTime));
        ((android.widget.CompoundButton) timer.findViewById(R.id.switchPowerOnTimer)).setChecked(true);
        timer.findViewById(R.id.buttonDone).performClick();
        await(() -> state().path("timer_open").asInt() == (450 << 16 | 1 << 2 << 8 | 1));
    }

    /** The KP1C1800's parameters: antifreeze shows the device's value; a pick past the picker's top (12) stays at 12; saved, it reaches the device and reads back. */
    @Test
    public void kp1c1800ParamsSaveAndReadBack() throws Exception {
        Activity a = shows(107, "{\"k_close\":false,\"antif\":5,\"rf_tolr\":10}", KP1C1800Activity.class, POWER_ON);
        Activity params = menu(a, R.id.button_param_set, com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity.class);
        assertEquals("5℃", text(params, R.id.text_antifreeze_temp));
        params.findViewById(R.id.layout_antifreeze_temp).performClick();
        android.widget.NumberPicker picker = choose(12);
        assertEquals(12, picker.getMaxValue());
        assertEquals("12℃", text(params, R.id.text_antifreeze_temp));
        params.findViewById(R.id.button_save).performClick();
        // The menu hands the screen's own copy of the state on: once it has the change.
        await(() -> state().path("antif").asInt() == 12 && lastApp.top() == a && ((KP1C1800Activity) a).status.path("antif").asInt() == 12);
        Activity again = menu(a, R.id.button_param_set, com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity.class);
        assertEquals("12℃", text(again, R.id.text_antifreeze_temp));
    }

    /** The KP1C1800's energy statistics show the heating and boiler run time the device reported (stand-in's device_stats). */
    @Test
    public void kp1c1800ShowsRunTime() throws Exception {
        Activity a = shows(107, "{\"k_close\":false}", KP1C1800Activity.class, POWER_ON);
        long now = System.currentTimeMillis() / 1000L;
        CloudStandIn.shared().store().recordSample(lastSn, "TRUN", now - 86400, 5400);
        CloudStandIn.shared().store().recordSample(lastSn, "TRUN", now, 3600);
        CloudStandIn.shared().store().recordSample(lastSn, "TRUN_MID", now, 1800);
        Activity stats = menu(a, R.id.button_energy_data, com.fenmedex.app.device.kp1c1800.KP1C1800EnergyDataStatisticsActivity.class);
        // Yesterday's heating hours, and the month's heating and boiler sums as the device reported them.
        String month = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) > 1 ? "9000.00" : "3600.00";
        await(() -> "1.50".equals(text(stats, R.id.text_heat_yesterday_value)) && month.equals(text(stats, R.id.text_heat_month_value))
                && "1800.00".equals(text(stats, R.id.text_run_time_month_value)));
    }

    /**
     * The device's password was changed elsewhere: a switch asks for it, and the dialog, recreated
     * with its screen (a rotation), takes the new password and keeps it for the device.
     */
    @Test
    public void askedDevicePasswordIsTakenAfterRotation() throws Exception {
        Activity a = shows(6, "{\"k_close\":false}", ActivityDeviceSocket.class, POWER_BUTTON_ON);
        CloudStandIn.shared().store().call(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getSessionId(), "db_agent2", "device_pwd_change",
                new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode().put("sn", lastSn).put("passwd_o", "1234").put("passwd_n", "5678"));
        a.findViewById(R.id.buttonPower).performClick();
        await(() -> ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("password_error") != null);
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : lastApp.screens) {
            if (c.get() == a) {
                c.recreate();
            }
        }
        Activity rotated = lastApp.settle();
        androidx.fragment.app.DialogFragment asked = (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) rotated)
                .getSupportFragmentManager().findFragmentByTag("password_error");
        ((android.widget.EditText) asked.getDialog().findViewById(R.id.editText)).setText("5678");
        ((androidx.appcompat.app.AlertDialog) asked.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> asked.getDialog() == null);
        assertEquals("5678", app.device.store.DeviceRegistry.DeviceLookup.findDevice(lastSn).remark);
    }
}
