/*
 * Drives the scenes tab end to end under Robolectric: each test seeds an account and a bound
 * socket in the shared CloudStore, signs in through StartDriver, and builds one-touch scenes or
 * automations by clicking through screens and dialogs. Each test then checks two things: the text
 * the screens show, and what intel_mgr returns for that account. The helpers must run in order:
 * scenesTab first, then the add menu or newAutomation, then addLampOn while a details screen is on
 * top. Every test uses its own phone number and serial, so the records it seeds never match
 * another test's.
 */
package com.fenmedex.app.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.start.StartDriver;
import com.fenmedex.neutral.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/**
 * Conscrypt is turned off, so Robolectric keeps the platform's default security provider.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SceneJobsTest {

    /** A smart socket, off, that tells the cloud which action it takes: its switch on or off. */
    private static final String SOCKET = "{\"k_close\":true,\"dev_info\":{\"act\":[{\"name_key\":\"k_close\","
            + "\"name\":\"Switch\",\"value\":[\"On\",\"Off\"],\"value_key\":[false,true]}],\"cdt\":[]}}";

    /**
     * Each test reads and writes this store directly, both to seed data and to check what the app
     * saved.
     */
    private final CloudStore store = CloudStandIn.shared().store();
    /**
     * Drives the app: settle() lets pending work finish and returns the activity on top, top()
     * returns it without waiting, and openRow clicks a list row by its text.
     */
    private final StartDriver ui = new StartDriver();

    /** Signs in with one socket "Lamp" bound and opens the scenes tab. */
    private Activity scenesTab(String phone, String sn) throws Exception {
        // The account is made before the device is bound to it with the same password.
        StartDriver.phoneAccount(store, phone, "secret14");
        StartDriver.boundDevice(store, phone, "secret14", sn, 6, 0, SOCKET, "Lamp");
        Activity home = ui.signIn(phone, "secret14");
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_scenes);
        // Returns the home activity, now showing the scenes tab.
        return ui.settle();
    }

    /** From the scenes tab: switches it to automations and adds one. */
    private Activity newAutomation(Activity home) throws Exception {
        home.findViewById(R.id.button_fragment_type).performClick();
        Dialog type = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) type.findViewById(R.id.number_picker)).setValue(1);
        type.findViewById(R.id.button_ok).performClick();
        ui.settle();
        // Because the list type has changed, the add menu item now opens the automation screen
        // rather than the one-touch screen.
        shadowOf(home).clickMenuItem(R.id.scene_select_add_op);
        return ui.settle();
    }

    /** On the scene or automation screen on top: adds the action "Lamp On" through the device picker. */
    private Activity addLampOn() throws Exception {
        // Kept so the caller can compare it with the screen settle() returns after saving.
        Activity details = ui.top();
        details.findViewById(R.id.button_add).performClick();
        // Chooses adding a device action in the add dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_add_device).performClick();
        ui.settle();
        // The first row picks the device, the second picks its "Switch" action from SOCKET.
        ui.openRow("Lamp");
        ui.openRow("Switch");
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.number_picker)).setValue(0);
        picker.findViewById(R.id.button_ok).performClick();
        // Saving on the action screen returns to the scene or automation screen, which this helper
        // hands back.
        ui.top().findViewById(R.id.buttonSave).performClick();
        return ui.settle();
    }

    /** A finger's tap: the view is pressed while it is clicked. */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        // Pressed is cleared afterwards so the view isn't left in the pressed state for the next
        // tap.
        view.setPressed(false);
    }

    /** The list row (of a recycler) that shows this text. */
    private static View row(Activity screen, String text) {
        for (View v : screen.getWindow().getDecorView().getTouchables()) {
            // Only ViewGroups whose parent is a RecyclerView count, i.e. item roots rather than
            // the buttons inside them.
            if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView && v instanceof android.view.ViewGroup) {
                java.util.ArrayList<View> hits = new java.util.ArrayList<>();
                // findViewsWithText matches by case-insensitive containment, so the first
                // touchable row containing the text wins, even if it also shows other words.
                v.findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
                if (!hits.isEmpty()) {
                    return v;
                }
            }
        }
        // The message lists the screen's visible text to show what was there instead.
        throw new AssertionError("no row shows " + text + ":\n" + StartDriver.visibleText(screen));
    }

    /** What the stand-in's intel_mgr answers this account. */
    private JsonNode intel(String phone, String method) {
        // Calls the method with no arguments.
        return intel(phone, method, json.createObjectNode());
    }

    private JsonNode intel(String phone, String method, com.fasterxml.jackson.databind.node.ObjectNode args) {
        // Logs in anew on every call, with a null session and the MD5 of the password, and takes
        // the returned session for the intel_mgr call.
        String session = store.call(null, "db_agent2", "user_login", json.createObjectNode().put("phone", phone)
                .put("passwd", app.util.Md5Util.md5("secret14"))).path("session").asText();
        return store.call(session, "intel_mgr", method, args);
    }

    /**
     * Instance fields are set when the test object is built, so this is ready before any test
     * calls intel, although it is declared after it.
     */
    private final com.fasterxml.jackson.databind.ObjectMapper json = new com.fasterxml.jackson.databind.ObjectMapper();

    /** Sets a time on a time picker of the dialog on top. */
    private static void pickTime(int pickerId, int hour, int minute) {
        // The picker is looked up in the newest dialog, so the time dialog must already be open.
        android.widget.TimePicker picker = ShadowDialog.getLatestDialog().findViewById(pickerId);
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    @Test
    public void oneTouchSceneIsMadeRunEditedAndDeleted() throws Exception {
        Activity home = scenesTab("13800000141", "100000000141");
        // With the list still on its default type, the add menu opens the one-touch scene screen.
        shadowOf(home).clickMenuItem(R.id.scene_select_add_op);
        Activity details = ui.settle();
        // addLampOn returns to this same details screen with the action added.
        addLampOn();
        // The visible text serves as the failure message.
        assertTrue(StartDriver.visibleText(details), StartDriver.visibleText(details).contains("On"));
        ((TextView) details.findViewById(R.id.edit_name)).setText("Evening");
        details.findViewById(R.id.button_ok).performClick();
        assertEquals(home, ui.settle());
        // The row shows the scene name followed by its action, each on its own line.
        assertTrue(StartDriver.visibleText(home), StartDriver.visibleText(home).contains("Evening\nLamp On\n"));
        assertEquals("Evening", intel("13800000141", "user_get_onetouch_info").path("all_onetouch").path(0).path("onetouch_name").asText());

        // The row's status button runs the scene at once.
        row(home, "Evening").findViewById(R.id.button_status).performClick();
        ui.settle();
        // With asBoolean(true), a missing k_close also fails, so this only passes once the store
        // holds false, meaning the socket is on.
        assertFalse(store.deviceState("100000000141").path("k_close").asBoolean(true));
        assertTrue(row(home, "Evening").findViewById(R.id.button_status).isSelected());

        Activity edit = ui.openRow("Evening");
        // The reopened screen holds exactly one action, the one saved before.
        assertEquals(1, ((OneTouchDetailsActivity) edit).adapter.getData().size());
        assertTrue(StartDriver.visibleText(edit), StartDriver.visibleText(edit).contains("Lamp\nOn\n"));
        ((TextView) edit.findViewById(R.id.edit_name)).setText("Night");
        edit.findViewById(R.id.button_ok).performClick();
        assertEquals(home, ui.settle());
        assertTrue(StartDriver.visibleText(home), StartDriver.visibleText(home).contains("Night"));

        // A long press offers the delete option; a one-touch scene needs no further confirmation,
        // unlike the automation below.
        row(home, "Night").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textDelete).performClick();
        ui.settle();
        assertEquals(0, intel("13800000141", "user_get_onetouch_info").path("all_onetouch").size());
        assertFalse(StartDriver.visibleText(home).contains("Night"));
    }

    @Test
    public void automationWithTimeWeekdaysAndPeriodRunsASceneAndADeviceActionAndIsSwitchedAndDeleted() throws Exception {
        Activity home = scenesTab("13800000142", "100000000142");
        // The scene is added straight through the store, and its id is kept to check the
        // automation's first task.
        int evening = intel("13800000142", "user_add_onetouch", json.createObjectNode().put("onetouch_name", "Evening"))
                .path("onetouch_id").asInt();
        Activity auto = newAutomation(home);

        auto.findViewById(R.id.image_button_add_cdt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_add_timer).performClick();
        Activity timer = ui.settle();
        // Opens the time dialog, which pickTime and button_confirm then fill and close.
        timer.findViewById(R.id.layout_timer).performClick();
        pickTime(R.id.time_picker, 7, 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        timer.findViewById(R.id.layout_week).performClick();
        android.widget.ListView days = ShadowDialog.getLatestDialog().findViewById(R.id.list_week);
        // Items 1 and 5 are checked; the list then shows "Mon Fri" and the store keeps w_day
        // [1,5].
        days.setItemChecked(1, true);
        days.setItemChecked(5, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        // The screen pads the time to "07:30", while the store keeps hour 7 and mins 30, read back
        // as "7:30" below.
        assertEquals("07:30", ((TextView) timer.findViewById(R.id.text_timer)).getText().toString());
        timer.findViewById(R.id.button_save).performClick();
        assertEquals(auto, ui.settle());

        auto.findViewById(R.id.image_button_add_action).performClick();
        // Chooses a scene as an action; opening the "Evening" row returns straight to the
        // automation screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_add_onekey).performClick();
        ui.settle();
        assertEquals(auto, ui.openRow("Evening"));
        assertEquals(auto, addLampOn());

        // The time period dialog holds a start and an end picker, set to 08:00 and 20:00.
        auto.findViewById(R.id.layout_time_period).performClick();
        pickTime(R.id.time_picker_start, 8, 0);
        pickTime(R.id.time_picker_end, 20, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        ((TextView) auto.findViewById(R.id.edit_name)).setText("Morning");
        auto.findViewById(R.id.button_save).performClick();
        assertEquals(home, ui.settle());
        // The row shows the name, then the weekdays and the time.
        assertTrue(StartDriver.visibleText(home), StartDriver.visibleText(home).contains("Morning\nMon Fri 07:30\n"));
        String saved = StartDriver.visibleText(ui.openRow("Morning"));
        assertTrue(saved, saved.contains("Mon Fri 07:30\n") && saved.contains("Evening\n") && saved.contains("Lamp\nOn\n"));
        // Closes the reopened automation so home is on top again.
        ui.top().finish();
        ui.settle();
        JsonNode rule = intel("13800000142", "user_get_intel_auto_info").path("intel_auto").path(0);
        JsonNode when = rule.path("condition_array").path(0);
        // path on an array node prints its JSON, so the days read "[1,5]".
        assertEquals("[1,5] 7:30", when.path("w_day") + " " + when.path("hour") + ":" + when.path("mins"));
        // Tasks keep the order they were added: the scene first, then the Lamp action.
        assertEquals(evening, rule.path("tasks").path(0).path("onetouch_id").asInt());
        assertFalse(rule.path("tasks").path(1).path("k_close").asBoolean(true));
        assertEquals(8, rule.path("valid_time").path("start_hour").asInt());
        assertEquals(20, rule.path("valid_time").path("end_hour").asInt());

        // Each tap flips the row's switch, and the store's enable flag follows: first off, then on
        // again.
        tap(row(home, "Morning").findViewById(R.id.switch_compat));
        ui.settle();
        assertFalse(intel("13800000142", "user_get_intel_auto_info").path("intel_auto").path(0).path("enable").asBoolean());
        tap(row(home, "Morning").findViewById(R.id.switch_compat));
        ui.settle();
        assertTrue(intel("13800000142", "user_get_intel_auto_info").path("intel_auto").path(0).path("enable").asBoolean());

        row(home, "Morning").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textDelete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ui.settle();
        assertEquals(0, intel("13800000142", "user_get_intel_auto_info").path("intel_auto").size());
    }

    @Test
    public void longPressOnACustomSceneOpensItsMenuOnly() throws Exception {
        StartDriver.phoneAccount(store, "13800000143", "secret14");
        StartDriver.boundDevice(store, "13800000143", "secret14", "100000000143", 6, 0, SOCKET, "Lamp");
        // The scene exists before sign-in, so the list shows it from the start.
        intel("13800000143", "user_add_onetouch", json.createObjectNode().put("onetouch_name", "Dusk"));
        Activity home = ui.signIn("13800000143", "secret14");
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_scenes);
        assertEquals(home, ui.settle());

        // A real hold and lift must open only the menu: home stays on top and no details screen
        // opens.
        StartDriver.holdAndLift(row(home, "Dusk"));
        assertEquals(home, ui.settle());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.textDelete).isShown());
    }

    @Test
    public void automationTimeWithoutWeekdayOrRuleWithoutActionIsRefused() throws Exception {
        Activity home = scenesTab("13800000145", "100000000145");
        Activity auto = newAutomation(home);
        auto.findViewById(R.id.image_button_add_cdt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_add_timer).performClick();
        Activity timer = ui.settle();
        // Saving with no weekday chosen is refused, and the timer screen stays open.
        timer.findViewById(R.id.button_save).performClick();
        assertEquals(timer, ui.settle());
        assertFalse(timer.isFinishing());

        timer.findViewById(R.id.layout_week).performClick();
        android.widget.ListView days = ShadowDialog.getLatestDialog().findViewById(R.id.list_week);
        // With one weekday checked, the timer saves and returns to the automation screen.
        days.setItemChecked(3, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        timer.findViewById(R.id.button_save).performClick();
        assertEquals(auto, ui.settle());
        ((TextView) auto.findViewById(R.id.edit_name)).setText("Noon");
        // A rule with a condition but no action is refused with a toast, and nothing reaches the
        // store.
        auto.findViewById(R.id.button_save).performClick();
        assertEquals(auto, ui.settle());
        assertEquals(auto.getString(R.string.smart_text_task_not_configured), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, intel("13800000145", "user_get_intel_auto_info").path("intel_auto").size());
    }
}
