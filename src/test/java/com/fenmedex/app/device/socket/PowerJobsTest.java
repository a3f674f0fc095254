package com.fenmedex.app.device.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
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

    /** The text a view of the activity shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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

    /** The screen's power button shows the device on. */
    public static final Predicate<Activity> POWER_ON = a -> a.findViewById(R.id.button_power).isSelected();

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
        Activity a = shows(43, "{\"subset_all\":[{\"k_close\":false}]}", ActivityDeviceLedK12C1.class,
                x -> x.findViewById(R.id.buttonPower).isSelected());
        View power = a.findViewById(R.id.buttonPower);
        power.performClick();
        assertTrue(!power.isSelected());
        await(() -> state().path("k_close").asBoolean(false));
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

    @Test
    public void kp1c1800SwitchesPower() throws Exception {
        switchesOff(107, KP1C1800Activity.class, R.id.button_power);
    }

    @Test
    public void kp1c8810SwitchesPower() throws Exception {
        switchesOff(108, ActivityDeviceKP1C8810.class, R.id.button_power);
    }

    @Test
    public void kp1c8812SwitchesPower() throws Exception {
        switchesOff(125, ActivityDeviceKP1C8812.class, R.id.button_power);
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

    /** The boiler companion shows its temperature and power; switching it off asks first. */
    @Test
    public void boilerCompanionKp1c17ShowsAndSwitchesPower() throws Exception {
        Activity a = shows(86, "{\"k_close\":false,\"temp\":23,\"key_P\":1500}", ActivityDeviceBoilerCompanionKP1C17.class,
                x -> x.findViewById(R.id.button_power).isSelected() && StartDriver.visibleText(x).contains("23")
                        && StartDriver.visibleText(x).contains("1500"));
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
        Activity names = menu(a, R.id.text_name_set);
        assertEquals(ActivityDeviceSmartSwitchKP04C0400NameSet.class, names.getClass());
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
        Activity set = menu(a, R.id.text_temp_correction);
        assertEquals(ActivityDeviceBoilerCompanionKP1C14ParamSet.class, set.getClass());
        assertTrue(StartDriver.visibleText(set).contains("2 ℃"));
        set.findViewById(R.id.layout_correction_temp).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker number = picker.findViewById(R.id.number_picker);
        number.setValue(number.getMaxValue());
        picker.findViewById(R.id.button_ok).performClick();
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
        Activity limits = menu(a, R.id.textAlarmSet);
        assertEquals(com.fenmedex.app.device.ActivityDeviceAlarmSetting.class, limits.getClass());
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
     * keeps to 35..85 ℃. (On save the heater screen's result callback only closes that screen.)
     */
    @Test
    public void heaterKd06p0100SetsOverheatProtection() throws Exception {
        Activity a = shows(89, "{\"shutdown1\":false,\"device_type\":0,\"bg_cfg\":[40,45,0,70],\"lock\":false}",
                KD06P0100Activity.class, POWER_ON);
        Activity set = menu(a, R.id.textParamSet);
        assertEquals(com.fenmedex.app.device.kd06p0100.KD06P0100ParamSettingActivity.class, set.getClass());
        assertEquals("70℃", text(set, R.id.text_protect_temp));
        set.findViewById(R.id.layout_protect_temp).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker number = picker.findViewById(R.id.number_picker);
        assertEquals(35, number.getMinValue());
        assertEquals(85, number.getMaxValue());
        number.setValue(80);
        picker.findViewById(R.id.button_ok).performClick();
        assertEquals("80℃", text(set, R.id.text_protect_temp));
    }

    /** From the motor's menu, its parameter screen shows the device's direction and saves a reversed one. */
    @Test
    public void smartMotorSetsItsDirection() throws Exception {
        Activity a = shows(100, "{\"work_percent\":40,\"work_dir_set\":0,\"dft_work_percent\":30}",
                ActivityDeviceSmartMotorKP99C0200.class, x -> StartDriver.visibleText(x).contains("40%"));
        Activity set = menu(a, R.id.text_param_set);
        assertEquals(ActivityDeviceSmartMotorKP99C0200ParamSet.class, set.getClass());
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
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.number_picker)).setValue(2);
        picker.findViewById(R.id.button_ok).performClick();
        await(() -> state().path("recover").asInt() == 2);
        Activity energy = menu(a, R.id.textElectricity);
        assertEquals(ActivityDeviceSocketKP03C0100EnergyDataStatistics.class, energy.getClass());
        energy.findViewById(R.id.button_config).performClick();
        Activity set = lastApp.settle();
        assertEquals(ActivityDeviceSocketKP03C0100PowerSet.class, set.getClass());
        await(() -> "Desk".equals(text(set, R.id.edit_name)) && "0".equals(text(set, R.id.edit_power)));
        set.findViewById(R.id.button_save).performClick();
        assertEquals(set.getString(R.string.text_must_be_greater_than_0), String.valueOf(((TextView) set.findViewById(R.id.edit_power)).getError()));
        ((TextView) set.findViewById(R.id.edit_power)).setText("1200");
        ((android.widget.CompoundButton) set.findViewById(R.id.switch_compat)).setChecked(true);
        set.findViewById(R.id.button_save).performClick();
        await(() -> state().path("E_const").asInt() == 1200 && state().path("E_is_show").asBoolean()
                && energy.findViewById(R.id.fragment_container).getVisibility() == View.VISIBLE);
    }
}
