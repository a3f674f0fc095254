/*
 * Drives the app's timer screens end to end on Robolectric against a shared in-process cloud
 * store, and checks what each screen shows and what the device state holds afterwards. Each test
 * signs in a fresh phone account with a bound device and walks the device screen, the timer config
 * screen, the timer list and the timer detail editor. Edits happen in dialogs and reach the store
 * only when the list's OK button takes the user back to the config screen. So every check on the
 * stored state comes after that step. The helpers find list rows by their text, set time pickers
 * and tap views the way a finger does.
 */
package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.start.StartDriver;
import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TimerJobsTest {

    /**
     * One store shared by every test; each test uses its own phone number and serial so their
     * accounts and devices never meet.
     */
    private final CloudStore store = CloudStandIn.shared().store();
    /**
     * Drives sign-in and navigation. Its settle() returns the activity now on top, which the tests
     * compare against screens they already hold.
     */
    private final StartDriver ui = new StartDriver();

    /** Signs in with a KP03C0600 switch "Plug" bound, and opens its timer settings from its screen. */
    private Activity timerSettings(String phone, String sn) throws Exception {
        StartDriver.phoneAccount(store, phone, "secret14");
        // The device starts with an empty timer list and one enabled normal timer; the first test
        // reads that count back from the config screen.
        StartDriver.boundDevice(store, phone, "secret14", sn, 91, 0, "{\"k_close\":true,\"timer_set\":[],\"normal_timer_enable_num\":1}", "Plug");
        ui.signIn(phone, "secret14");
        ui.openRow("Plug").findViewById(R.id.button_timer).performClick();
        // Settling after the click lets the timer config screen start, so the activity returned is
        // that screen and not the device screen.
        return ui.settle();
    }

    /** The timer list's row (of its recycler) that shows this text. */
    private static View row(Activity screen, String text) {
        // Only touchable views are walked, so a row is found only while it can take a click.
        for (View v : screen.getWindow().getDecorView().getTouchables()) {
            // A direct child of a RecyclerView that is itself a ViewGroup is one list item. The
            // text search then runs inside that item, so a label elsewhere on screen never
            // matches.
            if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView && v instanceof android.view.ViewGroup) {
                java.util.ArrayList<View> hits = new java.util.ArrayList<>();
                v.findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
                if (!hits.isEmpty()) {
                    return v;
                }
            }
        }
        // The failure lists everything visible, so a wrong row label can be seen from the test
        // report alone.
        throw new AssertionError("no row shows " + text + ":\n" + StartDriver.visibleText(screen));
    }

    /** A finger's tap: the view is pressed while it is clicked. */
    private static void tap(View view) {
        // The view is pressed only for the length of the click and released after, so the same
        // view can be tapped again.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /** Sets the time in the time picker dialog on top and confirms it. */
    private static void pickTime(int hour, int minute) {
        // Reads whichever dialog opened last, so this must come straight after the click that
        // opens the time dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.button_confirm).performClick();
    }

    @Test
    public void timerIsAddedEditedSwitchedOffAndDeleted() throws Exception {
        // Walks one normal timer through its whole life: added, edited and switched off, then
        // deleted, checking the stored value after each save.
        Activity config = timerSettings("13800000143", "100000000143");
        // The timer counts the device reports: 1 on, 0 off.
        assertTrue(((android.widget.TextView) config.findViewById(R.id.text_normal_message)).getText().toString()
                .contains(config.getResources().getQuantityString(R.plurals.text_timer_data_open_count, 1, 1)));
        // The normal timers row opens the list of normal timers.
        config.findViewById(R.id.layout_timer_normal).performClick();
        Activity timers = ui.settle();
        timers.findViewById(R.id.image_button_add).performClick();
        Activity detail = ui.settle();
        detail.findViewById(R.id.layout_time).performClick();
        // Sets 07:30, which the stored value's high half must hold as 450 minutes.
        pickTime(7, 30);
        detail.findViewById(R.id.layout_week).performClick();
        Dialog week = ShadowDialog.getLatestDialog();
        ((android.widget.ListView) week.findViewById(R.id.list_week)).setItemChecked(1, true);
        // Week list item 1 checked; the loop test shows the same item stored as week value 2.
        week.findViewById(R.id.button_confirm).performClick();
        detail.findViewById(R.id.layout_power).performClick();
        Dialog power = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) power.findViewById(R.id.number_picker)).setValue(1);
        power.findViewById(R.id.button_ok).performClick();
        // Saving the detail returns to the same list instance, not a new one, so later finds on
        // timers still see live rows.
        detail.findViewById(R.id.button_save).performClick();
        assertEquals(timers, ui.settle());
        // OK on the list is what sends the timers to the device and goes back to the config
        // screen.
        timers.findViewById(R.id.button_ok).performClick();
        assertEquals(config, ui.settle());
        // Unsigned shift is used so the high half is read as a plain minute count even when the
        // top bit is set.
        int timer = store.deviceState("100000000143").path("timer_set").path(0).asInt();
        // 7 * 60 + 30 = 450: the start time in minutes sits in the upper 16 bits.
        assertEquals(7 * 60 + 30, timer >>> 16);
        // Lower half just after adding: 0x8000 | 0x200 | 1 = 0x8201. The switch-off step below
        // removes only the 0x8000 bit.
        assertEquals(0x8000 | 1 << 9 | 1, timer & 0xFFFF);

        config.findViewById(R.id.layout_timer_normal).performClick();
        timers = ui.settle();
        // The row label is the time followed by the close-power text, matching the power value 1
        // picked above.
        detail = ui.openRow("07:30 " + timers.getString(R.string.text_close_power));
        detail.findViewById(R.id.layout_time).performClick();
        pickTime(8, 0);
        detail.findViewById(R.id.button_save).performClick();
        ui.settle();
        // The row's switch is found by its new time, which proves the edit reached the list before
        // it was switched off.
        tap(row(timers, "08:00").findViewById(R.id.switch_compat));
        timers.findViewById(R.id.button_ok).performClick();
        assertEquals(config, ui.settle());
        // 480 << 16 | 0x200 | 1: the new time 08:00, the same low bits, and no 0x8000 now that the
        // switch is off.
        assertEquals(8 * 60 << 16 | 1 << 9 | 1, store.deviceState("100000000143").path("timer_set").path(0).asInt());

        config.findViewById(R.id.layout_timer_normal).performClick();
        timers = ui.settle();
        // A long click opens the row's menu, whose delete item takes the timer off the list.
        row(timers, "08:00").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textDelete).performClick();
        timers.findViewById(R.id.button_ok).performClick();
        assertEquals(config, ui.settle());
        // After delete and OK the device holds an empty timer array, not a disabled entry.
        assertEquals(0, store.deviceState("100000000143").path("timer_set").size());
    }

    /** A finger held on a timer row and lifted: only the row's menu opens, not its editor as well. */
    @Test
    public void heldTimerRowOpensOnlyItsMenu() throws Exception {
        StartDriver.phoneAccount(store, "13800000149", "secret14");
        // The seeded value is the same encoding as above: 08:00 in the high half, low bits 0x201
        // with no 0x8000.
        StartDriver.boundDevice(store, "13800000149", "secret14", "100000000149", 91, 0,
                "{\"k_close\":true,\"timer_set\":[" + (8 * 60 << 16 | 1 << 9 | 1) + "],\"normal_timer_enable_num\":1}", "Plug");
        ui.signIn("13800000149", "secret14");
        ui.openRow("Plug").findViewById(R.id.button_timer).performClick();
        Activity config = ui.settle();
        config.findViewById(R.id.layout_timer_normal).performClick();
        Activity timers = ui.settle();
        // A press held and then lifted, as a finger does, rather than a long click sent on its
        // own.
        StartDriver.holdAndLift(row(timers, "08:00"));
        // Still on the list: the lift did not also open the detail editor.
        assertEquals(timers, ui.settle());
        // The menu dialog is open and carries its delete item.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.textDelete) != null);
    }

    @Test
    public void loopTimerIsAddedEditedSwitchedOffAndDeleted() throws Exception {
        // Same life cycle as the normal timer, but for a loop timer, which is stored as an object
        // under timer_circle.
        Activity config = timerSettings("13800000144", "100000000144");
        config.findViewById(R.id.layout_timer_loop).performClick();
        Activity timers = ui.settle();
        timers.findViewById(R.id.image_button_add).performClick();
        Activity detail = ui.settle();
        detail.findViewById(R.id.layout_time).performClick();
        // Only hours are set. The asserts expect whole hours, so both pickers' minutes must open
        // at 0.
        Dialog range = ShadowDialog.getLatestDialog();
        ((android.widget.TimePicker) range.findViewById(R.id.time_picker_start)).setHour(8);
        ((android.widget.TimePicker) range.findViewById(R.id.time_picker_end)).setHour(20);
        range.findViewById(R.id.button_confirm).performClick();
        detail.findViewById(R.id.layout_week).performClick();
        Dialog week = ShadowDialog.getLatestDialog();
        ((android.widget.ListView) week.findViewById(R.id.list_week)).setItemChecked(1, true);
        week.findViewById(R.id.button_confirm).performClick();
        // The loop detail has no power choice, so saving comes straight after the week.
        detail.findViewById(R.id.button_save).performClick();
        assertEquals(timers, ui.settle());
        timers.findViewById(R.id.button_ok).performClick();
        assertEquals(config, ui.settle());
        // Loop timers are stored as fields, not packed: start_t and end_t in minutes, week as a
        // bit mask.
        JsonNode loop = store.deviceState("100000000144").path("timer_circle").path(0);
        // The first enable state is not asserted; it is kept only to prove the later switch tap
        // flips it.
        boolean enabled = loop.path("enable").asBoolean();
        assertEquals(8 * 60, loop.path("start_t").asInt());
        assertEquals(20 * 60, loop.path("end_t").asInt());
        // Week list item 1 checked is stored as week 2, that is bit 1.
        assertEquals(2, loop.path("week").asInt());

        config.findViewById(R.id.layout_timer_loop).performClick();
        timers = ui.settle();
        // Loop rows are labelled start~end in HH:mm.
        detail = ui.openRow("08:00~20:00");
        detail.findViewById(R.id.layout_time).performClick();
        range = ShadowDialog.getLatestDialog();
        ((android.widget.TimePicker) range.findViewById(R.id.time_picker_end)).setHour(22);
        range.findViewById(R.id.button_confirm).performClick();
        detail.findViewById(R.id.button_save).performClick();
        ui.settle();
        // The row is found by its new end time, so it shows the edit has already reached the list.
        tap(row(timers, "08:00~22:00").findViewById(R.id.switch_compat));
        timers.findViewById(R.id.button_ok).performClick();
        assertEquals(config, ui.settle());
        loop = store.deviceState("100000000144").path("timer_circle").path(0);
        assertEquals(22 * 60, loop.path("end_t").asInt());
        // The switch tap flips whatever enable state the device held before.
        assertEquals(!enabled, loop.path("enable").asBoolean());

        config.findViewById(R.id.layout_timer_loop).performClick();
        timers = ui.settle();
        row(timers, "08:00~22:00").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textDelete).performClick();
        timers.findViewById(R.id.button_ok).performClick();
        assertEquals(config, ui.settle());
        // After delete and OK, timer_circle is empty.
        assertEquals(0, store.deviceState("100000000144").path("timer_circle").size());
    }

    /**
     * A lite thermostat's timers: the timer the device holds opens with each row showing its own
     * value; its time and temperature changed are shown in the list and saved to the device.
     */
    @Test
    public void thermostatTimerV2IsReadBackEditedAndSaved() throws Exception {
        // Opens a lite thermostat whose device already holds one V2 timer: t 450 is 07:30, week 2
        // and temp 25.
        Activity lite = com.fenmedex.app.device.socket.PowerJobsTest.open(0x5a, 0, "{\"k_close\":false,\"timer_setV2\":"
                + "[{\"t\":450,\"week\":2,\"k_close\":false,\"enable\":true,\"temp\":25,\"temp_s\":\"25\"}]}", true);
        // The helper keeps the driver it used in a static field, and this test reads it back from
        // there.
        StartDriver app = com.fenmedex.app.device.socket.PowerJobsTest.lastApp;
        lite.findViewById(R.id.button_timer).performClick();
        Activity timers = app.settle();
        // The V2 row label is the time, the open-power text, two spaces, the temperature with ℃,
        // and two spaces after it.
        Activity detail = app.openRow("07:30 " + lite.getString(R.string.text_open_power) + "  25℃  ");
        // The detail rows are read in power, temperature, time, week order to match the list of
        // expected values below.
        int[] rows = {R.id.text_power, R.id.text_temp, R.id.text_time, R.id.text_week};
        String[] shown = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            shown[i] = ((android.widget.TextView) detail.findViewById(rows[i])).getText().toString().trim();
        }
        // The device's week 2 shows as Mon, the same bit that list item 1 sets in the tests above.
        assertEquals(java.util.Arrays.asList(lite.getString(R.string.text_open_power), "25℃", "07:30", "Mon"), java.util.Arrays.asList(shown));
        detail.findViewById(R.id.layout_time).performClick();
        pickTime(8, 15);
        detail.findViewById(R.id.layout_temp).performClick();
        Dialog temp = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) temp.findViewById(R.id.number_picker)).setValue(21);
        // The picker's value 21 ends as 26℃ in the list and "26" on the device, so the stored
        // temperature is not the raw picker value.
        temp.findViewById(R.id.button_ok).performClick();
        detail.findViewById(R.id.button_save).performClick();
        assertEquals(timers, app.settle());
        // row() throws when nothing matches, so this call is itself the check that the list shows
        // 08:15 and 26℃.
        row(timers, "08:15 " + lite.getString(R.string.text_open_power) + "  26℃  ");
        timers.findViewById(R.id.button_ok).performClick();
        // Saving to this device is waited for by polling until t reads 8 * 60 + 15 = 495.
        com.fenmedex.app.device.socket.PowerJobsTest.await(() -> store.deviceState(com.fenmedex.app.device.socket.PowerJobsTest.lastSn)
                .path("timer_setV2").path(0).path("t").asInt() == 8 * 60 + 15);
        // The temperature is stored as the string temp_s, checked only once the time has landed.
        assertEquals("26", store.deviceState(com.fenmedex.app.device.socket.PowerJobsTest.lastSn).path("timer_setV2").path(0).path("temp_s").asText());
    }
}
