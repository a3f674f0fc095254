package com.fenmedex.app.device.thermostat;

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
import java.util.function.Predicate;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/**
 * The thermostats, part two (KD5P and KP01C families, electricity prices): settings screens
 * opened from the device screen, changed, saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThermostatPartTwoJobsTest {

    private static final ObjectMapper JSON = new ObjectMapper();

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
        for (int i = 0; i < 30 && !StartDriver.visibleText(app.top()).contains("Hall"); i++) {
            Thread.sleep(100);
            app.settle();
        }
        return app.openRow("Hall");
    }

    /** The device's state in the cloud once it meets the condition (the app's calls take real time). */
    private JsonNode cloudOnce(Predicate<JsonNode> condition) throws Exception {
        for (int i = 0; i < 30 && !condition.test(cloud.deviceState(sn)); i++) {
            Thread.sleep(100);
            app.settle();
        }
        Thread.sleep(100);
        app.settle();
        return cloud.deviceState(sn);
    }

    /** The device screen's menu entry (a bottom sheet) opens the screen it names. */
    private Activity menu(Activity screen, int entry) throws Exception {
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.select_info_op);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return app.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static long seconds(int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(2019, month, day);
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void kd5p601PeakValleyPricesAndPeriodsAreReadBackChangedAndSaved() throws Exception {
        // The device holds a whole-year peak-valley price: peak 08:00-12:00, valley 0.30, flat 0.50, peak 0.80.
        ObjectNode state = JSON.createObjectNode().put("k_close", false).put("temp_status", 23).put("dev_addr", "Beijing");
        ArrayNode fgp = state.putArray("fgp_p").add(seconds(0, 1)).add(seconds(11, 31)).add(16 << 8 | 24 << 16 | 3);
        for (int i = 3; i < 26; i++) {
            fgp.add(i == 11 ? 30 : i == 12 ? 50 : i == 13 ? 80 : 0);
        }
        Activity priceSet = menu(open(76, state.toString()), R.id.text_price_set);
        assertEquals("Beijing", text(priceSet, R.id.textLocation));
        assertTrue(((android.widget.RadioButton) priceSet.findViewById(R.id.radioPeakValleyPrice)).isChecked());
        priceSet.findViewById(R.id.buttonNext).performClick();
        Activity config = app.settle();
        assertEquals("0.80", text(config, R.id.editPricePeak));
        assertEquals("0.30", text(config, R.id.editPriceValley));
        assertEquals("Year", text(config, R.id.textDate));
        assertTrue(StartDriver.visibleText(config).contains("08:00~12:00"));

        // An empty peak price is refused.
        ((TextView) config.findViewById(R.id.editPricePeak)).setText("");
        config.findViewById(R.id.buttonSave).performClick();
        assertEquals("Peak price not config", ShadowToast.getTextOfLatestToast());

        // A valley period 00:00-06:00 is added, the peak price changed, and all is saved to the device.
        ((TextView) config.findViewById(R.id.editPricePeak)).setText("0.95");
        config.findViewById(R.id.radioButtonValley).performClick();
        config.findViewById(R.id.buttonAdd).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.pickerEndHour)).setValue(6);
        picker.findViewById(R.id.buttonComplete).performClick();
        app.settle();
        assertTrue(StartDriver.visibleText(config).contains("00:00~06:00"));
        config.findViewById(R.id.buttonSave).performClick();
        JsonNode saved = cloudOnce(s -> s.path("fgp_p").path(13).asInt() == 95).path("fgp_p");
        assertEquals(95, saved.path(13).asInt());
        assertEquals(16 << 8 | 24 << 16 | 3, saved.path(2).asInt());
        assertEquals(12 << 16 | 1, saved.path(3).asInt());
        assertEquals(30, saved.path(11).asInt());
    }

    @Test
    public void kd5p602ShowsStateAndPowers() throws Exception {
        Activity screen = open(93, "{\"k_close\":false,\"temp\":23,\"temp_status\":25,\"bg_cfg\":[0,35],\"h_s\":0}");
        assertEquals(com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity.class, screen.getClass());
        assertEquals("23 \u2103", text(screen, R.id.text_temp));
        assertEquals("25", text(screen, R.id.text_target_temp));
        assertTrue(screen.findViewById(R.id.button_power).isSelected());
        screen.findViewById(R.id.button_power).performClick();
        assertTrue(cloudOnce(s -> s.path("k_close").asBoolean()).path("k_close").asBoolean());
        assertTrue(!screen.findViewById(R.id.button_power).isSelected());
    }
}
