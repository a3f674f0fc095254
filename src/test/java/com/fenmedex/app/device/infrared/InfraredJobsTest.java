/*
 * Drives the app's infrared controller screens end to end under Robolectric: each test signs in a
 * fresh account with one device bound under the nickname "Remote", taps through the real
 * activities and dialogs with StartDriver, then checks both what the screens show and what the
 * shared CloudStore recorded for the device. Changes that come from the device itself are played
 * in with registerDevice or recordMessage, and await keeps settling the app until a screen has
 * polled and caught up. The private helpers share one flow: homeWith sets the account phone that
 * session() later logs in with, rowOf and find locate rows by visible text, fromMenu, pick and
 * pickShown work the menu and number picker sheets, and settle returns the screen the last click
 * opened. Device types covered are 27, 66, 67, 80 and 85.
 */
package com.fenmedex.app.device.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.neutral.R;

import com.fenmedex.app.start.StartDriver;
import app.device.WeekdayText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/**
 * Robolectric runs every test here with its Conscrypt security provider mode switched off.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InfraredJobsTest {

    /** Each test's own account (the stand-in serves the whole test run), named after its device. */
    private String phone;
    /**
     * One password for every account the tests create; when a test logs in directly against the
     * store it sends Md5Util.md5 of this value, as session() does.
     */
    private static final String PW = "secret10";

    /** Signs in with one IR device of this type bound under the nickname "Remote". */
    private StartDriver homeWith(String sn, int type, String state) throws Exception {
        // The store is shared by the whole run, so accounts and bound devices made by earlier
        // tests stay in it; each test keeps apart only by using its own serial number.
        CloudStore store = CloudStandIn.shared().store();
        // Builds the account phone from the serial by keeping its first two characters and
        // dropping the next two: "270000000001" gives "1" + "27" + "00000001" = "12700000001".
        // Serials that differ only in their third or fourth characters would therefore share an
        // account.
        phone = "1" + sn.substring(0, 2) + sn.substring(4);
        // The account must exist before a device can be bound to it.
        StartDriver.phoneAccount(store, phone, PW);
        // Binds the device with the given type, the 0 argument, the initial status JSON and the
        // nickname "Remote", which is the row text later tests open.
        StartDriver.boundDevice(store, phone, PW, sn, type, 0, state, "Remote");
        StartDriver app = new StartDriver();
        // Signs in through the app's own sign-in screens, so the returned driver starts on the
        // home list.
        app.signIn(phone, PW);
        return app;
    }

    @Test
    public void acPartnerAddsRemoteKindsAndOpensTheAcRemote() throws Exception {
        // The device advertises remote kinds 1, 2, 3, 4 and 11 in functype_support, and its temp
        // of 25 is what the control screen must show.
        StartDriver app = homeWith("270000000001", 27, "{\"online\":1,\"temp\":25,\"functype_support\":[1,2,3,4,11]}");
        Activity control = app.openRow("Remote");
        assertEquals("25", ((TextView) control.findViewById(R.id.text_temp)).getText().toString());
        // The edit button opens the screen where remote kinds are chosen; settle returns it so its
        // save button can be clicked later.
        control.findViewById(R.id.button_edit).performClick();
        Activity edit = app.settle();
        // Opening the two rows ticks the air conditioner and TV kinds on the edit screen.
        app.openRow("Air conditioner");
        app.openRow("Infrared TV");
        edit.findViewById(R.id.button_save).performClick();
        app.settle();
        // A successful save finishes the edit screen.
        assertTrue(edit.isFinishing());
        // The saved configuration holds exactly the two kinds picked, 1 and 2, in that order, as
        // the cloud call returns it.
        assertEquals("[1,2]", store().call(session(), "ir_mgr", "ir_device_functype_get",
                json().put("sn", "270000000001")).path("functype_conf").toString());
        // Waits for the control screen's grid to list its kinds before a tile is opened by text.
        tiles(control, app);
        Activity remote = app.openRow("Air conditioner");
        // For device type 27 the air conditioner tile opens the KP5C1 remote screen.
        assertTrue(remote instanceof com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1);
    }

    @Test
    public void acRemoteMatchesBrandAndModelByTestingKeys() throws Exception {
        // Two models of one brand are offered so that a failed key test can step from the first
        // model on to the second.
        store().offerIrLibrary("AC", "Gree", "AC_Gree_0001", null);
        store().offerIrLibrary("AC", "Gree", "AC_Gree_0002", null);
        StartDriver app = homeWith("270000000002", 27, "{\"online\":1,\"ir_study\":0,\"functype_support\":[1]}");
        // Only kind 1 is configured, so the control screen shows just the air conditioner tile.
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000002").set("functype_conf", new ObjectMapper().createArrayNode().add(1)));
        tiles(app.openRow("Remote"), app);
        app.openRow("Air conditioner");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity listening = app.settle();
        assertEquals(1, store().deviceState("270000000002").path("ir_study").asInt());
        // Failing the learning leads to manual matching, whose textManual entry opens the brand
        // list.
        listening.findViewById(R.id.buttonFailLearning).performClick();
        app.settle().findViewById(R.id.textManual).performClick();
        app.settle();
        app.openRow("Gree");
        Activity ready = app.top();
        ready.findViewById(R.id.buttonNext).performClick();
        Activity match = app.settle();
        // The match screen starts on the first model, shown by its number part "0001".
        assertEquals("0001", ((TextView) match.findViewById(R.id.text_device_tips)).getText().toString());
        // No response moves on to the next model, so the power off key test sends the second
        // library, which the device records as last_xh.
        match.findViewById(R.id.button_no_response).performClick();
        match.findViewById(R.id.layout_test_power_off).performClick();
        app.settle();
        assertEquals("AC_Gree_0002", store().deviceState("270000000002").path("last_xh").asText());
        // Two confirmed tests (power off, then temperature) make the match succeed, and the second
        // model is saved as the device's ir_lib_xh.
        match.findViewById(R.id.button_match_success).performClick();
        match.findViewById(R.id.layout_test_temp).performClick();
        app.settle();
        match.findViewById(R.id.button_match_success).performClick();
        app.settle();
        assertEquals("AC_Gree_0002", store().deviceState("270000000002").path("ir_lib_xh").asText());
        // The device reports the library downloaded: the waiting dialog tells it.
        store().registerDevice("270000000002", 27, 0, "1234", json().put("ir_dl_file_status", 2));
        // The waiting dialog is taken before awaiting, so the check follows that dialog's own
        // message view even if another dialog is shown later.
        TextView told = ShadowDialog.getLatestDialog().findViewById(R.id.textMsg);
        await(app, () -> told.getText().toString().equals(match.getString(R.string.text_code_library_download_success)));
    }

    @Test
    public void acRemoteLearnsItsModelFromTheOriginalRemote() throws Exception {
        // One model is offered so that the model the device reports can be found in the library.
        store().offerIrLibrary("AC", "Gree", "AC_Gree_0003", null);
        StartDriver app = homeWith("270000000007", 27, "{\"online\":1,\"ir_study\":0,\"functype_support\":[1]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000007").set("functype_conf", new ObjectMapper().createArrayNode().add(1)));
        tiles(app.openRow("Remote"), app);
        app.openRow("Air conditioner");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity listening = app.settle();
        // The original remote's key reaches the device, which tells its model.
        store().registerDevice("270000000007", 27, 0, "1234",
                json().put("ir_study", 2).put("ir_lib_pp", "Gree").put("ir_lib_xh", "AC_Gree_0003"));
        TextView status = listening.findViewById(R.id.textIsLearning);
        // The listening screen polls the device and switches its status text once ir_study reaches
        // 2.
        await(app, () -> status.getText().toString().equals(listening.getString(R.string.text_remote_finish_learning)));
        listening.findViewById(R.id.buttonFinishLearning).performClick();
        Activity learning = app.settle();
        // The learning result screen names the model taken from the device's ir_lib_xh.
        assertEquals("AC_Gree_0003", ((TextView) learning.findViewById(R.id.textModel)).getText().toString());
    }

    @Test
    public void acRemoteKeysReachTheDeviceAndTheScreenFollows() throws Exception {
        // The library's features limit cooling to 16..26 degrees with auto fan, and heating to
        // 16..30 degrees with low and high fan speeds; the remote builds its limits and fan sheet
        // from these.
        store().offerIrLibrary("AC", "Gree", "AC_Gree_0001", new ObjectMapper().readTree("{\"mode\":{"
                + "\"info\":{\"brand\":\"Gree\",\"model\":\"AC_Gree_0001\"},"
                + "\"cool\":{\"features\":{\"min_temperature\":16,\"max_temperature\":26,\"fan_speed_auto\":true}},"
                + "\"heat\":{\"features\":{\"min_temperature\":16,\"max_temperature\":30,\"fan_speed_low\":true,\"fan_speed_high\":true}}}}"));
        // Cooling at 25 degrees (mode bits 4-6 = 1, bits 0-3 = 25 - 16), switched off.
        StartDriver app = homeWith("270000000003", 27, "{\"online\":1,\"ir_lib_pp\":\"Gree\",\"ir_lib_xh\":\"AC_Gree_0001\","
                + "\"k_close\":true,\"mode\":25,\"functype_support\":[1]}");
        // Kind 1 alone is configured, so the AC tile is the only one shown.
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000003").set("functype_conf", new ObjectMapper().createArrayNode().add(1)));
        tiles(app.openRow("Remote"), app);
        Activity remote = app.openRow("Air conditioner");
        // The device reports its room temperature; with the library loaded the keys come alive.
        store().registerDevice("270000000003", 27, 0, "1234", json().put("temp", 27));
        // The power key stays disabled until the screen has both the library and a status report;
        // this waits for both.
        await(app, () -> remote.findViewById(R.id.buttonPower).isEnabled());
        remote.findViewById(R.id.buttonPower).performClick();
        app.settle();
        // asBoolean(true) makes a missing k_close read as true, so the check passes only when the
        // device stored false.
        assertFalse(store().deviceState("270000000003").path("k_close").asBoolean(true));
        TextView mode = remote.findViewById(R.id.textViewMode);
        // The mode text reflects the cooling mode carried in the mode word of the status.
        await(app, () -> mode.getText().toString().equals(remote.getString(R.string.text_refrigeration)));
        remote.findViewById(R.id.buttonAdd).performClick();
        app.settle();
        // Java binds - before << before |, so this is (26 - 16) | (1 << 4) = 10 | 16 = 26: one
        // step up from 25 degrees while still cooling.
        assertEquals(26 - 16 | 1 << 4, store().deviceState("270000000003").path("mode").asInt());
        TextView target = remote.findViewById(R.id.textTargetTemp);
        // The screen catches up with the new mode word on its next poll.
        await(app, () -> target.getText().toString().equals("26"));
        // 26 is this model's top: a higher temperature is not offered.
        assertFalse(remote.findViewById(R.id.buttonAdd).isEnabled());
        // Reduce stays available since 26 is above this model's cooling minimum of 16.
        assertTrue(remote.findViewById(R.id.buttonReduce).isEnabled());
        // Heating from the mode sheet: this model heats from 16 degrees, its first fan speed low (level 1).
        remote.findViewById(R.id.buttonMode).performClick();
        // The mode sheet's buttonAutoHot button selects heating.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAutoHot).performClick();
        app.settle();
        // 4 << 4 | 1 << 9 is 64 | 512 = 576: mode 4 in bits 4 and up, zero in bits 0-3 for 16
        // degrees, and fan level 1 from bit 9, the heating mode's lowest temperature and first fan
        // speed.
        assertEquals(4 << 4 | 1 << 9, store().deviceState("270000000003").path("mode").asInt());
        await(app, () -> mode.getText().toString().equals(remote.getString(R.string.text_hot)));
        // A high fan (level 5) from the fan sheet.
        remote.findViewById(R.id.buttonFan).performClick();
        // The fan sheet's button_three picks the high speed offered by this model's heating
        // features.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_three).performClick();
        app.settle();
        // 4 << 4 | 5 << 9 is 64 | 2560 = 2624: only the fan level changes, to 5.
        assertEquals(4 << 4 | 5 << 9, store().deviceState("270000000003").path("mode").asInt());
        android.widget.ImageView fan = remote.findViewById(R.id.image_fan_status);
        // The fan icon's drawable level mirrors the fan level in the mode word.
        await(app, () -> fan.getDrawable().getLevel() == 5);
    }

    @Test
    public void acTimerAdvancedAndHighOrderSettingsAreSavedFromTheMenu() throws Exception {
        // The device starts with ir_ac_recv_close false, so the advanced switch is expected on
        // when first opened.
        StartDriver app = homeWith("270000000008", 27, "{\"online\":1,\"ir_lib_pp\":\"Gree\",\"ir_lib_xh\":\"AC_Gree_0001\","
                + "\"ir_ac_recv_close\":false,\"functype_support\":[1]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000008").set("functype_conf", new ObjectMapper().createArrayNode().add(1)));
        tiles(app.openRow("Remote"), app);
        Activity remote = app.openRow("Air conditioner");
        // The timer list is reached through the menu sheet's text_timer entry.
        Activity timers = fromMenu(app, remote, R.id.text_timer);
        timers.findViewById(R.id.image_button_add).performClick();
        Activity detail = app.settle();
        detail.findViewById(R.id.layout_time).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.TimePicker) picker.findViewById(R.id.time_picker)).setHour(7);
        ((android.widget.TimePicker) picker.findViewById(R.id.time_picker)).setMinute(30);
        // Confirming the time picker writes the chosen time into the detail screen at once, zero
        // padded as "07:30".
        picker.findViewById(R.id.button_confirm).performClick();
        assertEquals("07:30", ((TextView) detail.findViewById(R.id.text_time)).getText().toString());
        detail.findViewById(R.id.button_save).performClick();
        app.settle();
        // The list's OK sends the timers to the device and closes the list.
        timers.findViewById(R.id.button_ok).performClick();
        app.settle();
        assertTrue(timers.isFinishing());
        // The first timer's t is 450, which equals 7 × 60 + 30 for the 07:30 picked.
        assertEquals(450, store().deviceState("270000000008").path("timer_setV2").path(0).path("t").asInt());
        Activity again = fromMenu(app, remote, R.id.text_timer);
        // A reopened timer list reads the timer back from the device.
        await(app, () -> StartDriver.visibleText(again).contains("07:30"));
        // Backing out returns to the remote so that the menu can be opened again.
        again.onBackPressed();
        app.settle();
        // The advanced setting: the AC no longer takes its own remote's codes.
        Activity advance = fromMenu(app, remote, R.id.text_advance_set);
        ((android.widget.CompoundButton) advance.findViewById(R.id.switch_compat)).setChecked(false);
        advance.findViewById(R.id.button_save).performClick();
        app.settle();
        assertTrue(store().deviceState("270000000008").path("ir_ac_recv_close").asBoolean());
        // The remote's own status has to pick up the change before the setting screen is reopened,
        // because the switch is filled from that status.
        await(app, () -> ((com.fenmedex.app.component.DeviceBaseActivity) remote).status.path("ir_ac_recv_close").asBoolean());
        Activity advanceAgain = fromMenu(app, remote, R.id.text_advance_set);
        // The reopened screen shows the saved state; cancel leaves without sending anything.
        assertFalse(((android.widget.CompoundButton) advanceAgain.findViewById(R.id.switch_compat)).isChecked());
        advanceAgain.findViewById(R.id.button_cancel).performClick();
        app.settle();
        // The high-order modes: with no mode configured the AC now keeps its state.
        Activity modes = fromMenu(app, remote, R.id.text_high_order);
        ((View) find(modes.getWindow().getDecorView(), modes.getString(R.string.text_device_shutdown)).getParent()).performClick();
        android.app.Dialog picker2 = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker2.findViewById(R.id.number_picker)).setValue(1);
        picker2.findViewById(R.id.button_ok).performClick();
        app.settle();
        assertEquals(1, store().deviceState("270000000008").path("no_conf_act").asInt());
        assertTrue(StartDriver.visibleText(modes).contains(modes.getString(R.string.text_device_hold_state)));
        // A mode: on Mondays, below 25 degrees the AC is switched on with its last settings.
        modes.findViewById(R.id.button_add).performClick();
        Activity mode = app.settle();
        mode.findViewById(R.id.layout_week).performClick();
        android.app.Dialog days = ShadowDialog.getLatestDialog();
        ((android.widget.ListView) days.findViewById(R.id.list_week)).setItemChecked(1, true);
        days.findViewById(R.id.button_confirm).performClick();
        mode.findViewById(R.id.button_add).performClick();
        app.settle();
        // The rule's action screen opens from layout_action.
        mode.findViewById(R.id.layout_action).performClick();
        Activity action = app.settle();
        action.findViewById(R.id.layout_power).performClick();
        android.app.Dialog power = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) power.findViewById(R.id.number_picker)).setValue(1);
        power.findViewById(R.id.button_ok).performClick();
        // The power row joins the two strings as "%s(%s)": the open power text with the restore
        // last configuration text in brackets.
        assertEquals(String.format("%s(%s)", action.getString(R.string.text_open_power), action.getString(
                R.string.text_restore_last_configuration)), ((TextView) action.findViewById(R.id.text_power)).getText().toString());
        action.findViewById(R.id.button_save).performClick();
        app.settle();
        mode.findViewById(R.id.button_save).performClick();
        app.settle();
        JsonNode saved = store().deviceState("270000000008").path("advce_conf").path(0);
        // The week field keeps one bit per checked list index, so index 1 gives 1 << 1 = 2.
        assertEquals(2, saved.path("week").asInt());
        // The default of true again makes a missing k_close fail the check; the rule switches the
        // AC on.
        assertFalse(saved.path("rule").path(0).path("k_close").asBoolean(true));
        modes.onBackPressed();
        app.settle();
        Activity modesAgain = fromMenu(app, remote, R.id.text_high_order);
        String mondays = WeekdayText.describeDays(new boolean[]{false, true, false, false, false, false, false});
        // The reopened list describes the days with the same WeekdayText the screens use, so the
        // expected text follows that class rather than a fixed string.
        await(app, () -> StartDriver.visibleText(modesAgain).contains(mondays));
    }

    /** Opens an entry of the device screen's menu sheet. */
    private static Activity fromMenu(StartDriver app, Activity screen, int entry) throws Exception {
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.select_info_op);
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return app.settle();
    }

    @Test
    public void tvRemoteMatchesItsModelAndItsKeysReachTheDevice() throws Exception {
        // Only the second model offers keys, power and vol+, both valid, which the TV remote later
        // needs to enable its power button.
        store().offerIrLibrary("TV", "Sony", "TV_Sony_0001", null);
        store().offerIrLibrary("TV", "Sony", "TV_Sony_0002", json().set("keys",
                new ObjectMapper().readTree("{\"power\":{\"valid\":true},\"vol+\":{\"valid\":true}}")));
        StartDriver app = homeWith("270000000004", 27, "{\"online\":1,\"functype_support\":[1,2]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000004").set("functype_conf", new ObjectMapper().createArrayNode().add(1).add(2)));
        tiles(app.openRow("Remote"), app);
        Activity tv = app.openRow("Infrared TV");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the prompt opens a screen whose buttonChoseBrand leads to the brand list.
        app.settle().findViewById(R.id.buttonChoseBrand).performClick();
        app.settle();
        app.openRow("Sony");
        app.top().findViewById(R.id.buttonNext).performClick();
        Activity match = app.settle();
        // After no response the screen shows the second model's number part, "0002".
        match.findViewById(R.id.button_no_response).performClick();
        assertEquals("0002", ((TextView) match.findViewById(R.id.text_current_model)).getText().toString());
        // Testing the code sends the current model, recorded as last_xh.
        match.findViewById(R.id.layout_code).performClick();
        app.settle();
        assertEquals("TV_Sony_0002", store().deviceState("270000000004").path("last_xh").asText());
        match.findViewById(R.id.button_match_success).performClick();
        app.settle();
        // The matched model is kept in the device's TV info, which get_device_tv_stb_info returns
        // under tv_info.xh.
        assertEquals("TV_Sony_0002", store().call(session(), "ir_mgr", "get_device_tv_stb_info",
                json().put("sn", "270000000004")).path("tv_info").path("xh").asText());
        // The success dialog's message is read from the platform's android.R.id.message view.
        await(app, () -> dialogSays(match.getString(R.string.text_button_learn_success)));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the dialog's positive button finish the match screen.
        ShadowLooper.idleMainLooper();
        assertTrue(match.isFinishing());
        // The screen under the match is closed too, leaving the TV remote on top.
        app.settle().onBackPressed();
        app.settle();
        View power = tv.findViewById(R.id.button_power);
        // The power button is enabled only once the remote has loaded the matched library's keys.
        await(app, power::isEnabled);
        power.performClick();
        app.settle();
        // A key press is recorded in the device state as its key name.
        assertEquals("power", store().deviceState("270000000004").path("key").asText());
    }

    @Test
    public void tvCodeOfOnesOwnIsRenamedAndAnEmptyModelRefused() throws Exception {
        StartDriver app = homeWith("270000000011", 27, "{\"online\":1,\"functype_support\":[1,2]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000011").set("functype_conf", new ObjectMapper().createArrayNode().add(1).add(2)));
        // Learnt keys saved as a code of the user's own, as the custom button screen saves them.
        store().call(session(), "ir_mgr", "tv_stb_ir_lib_save",
                json().put("sn", "270000000011").put("ir_type", 2).put("pp", "Living").put("xh", "Room"));
        tiles(app.openRow("Remote"), app);
        // The menu's learning entry opens a screen whose button_my_code lists the user's own
        // codes.
        fromMenu(app, app.openRow("Infrared TV"), R.id.text_remote_leaning).findViewById(R.id.button_my_code).performClick();
        Activity codes = app.settle();
        // Each own code is listed as brand and model joined by a hyphen, here "Living-Room".
        await(app, () -> StartDriver.visibleText(codes).contains("Living-Room"));
        rowOf(codes, "Living-Room").findViewById(R.id.button_edit).performClick();
        // The row's edit button opens a sheet whose text_edit entry opens the rename dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_edit).performClick();
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.EditText model = rename.findViewById(R.id.edit_model);
        // A model of a single space counts as empty: the dialog sets an error on the field and
        // stays open.
        model.setText(" ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(codes.getString(R.string.msg_error_cannot_be_empty), String.valueOf(model.getError()));
        assertTrue(rename.isShowing());
        model.setText("Bedroom");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // Only the model changes, so the row now reads "Living-Bedroom".
        await(app, () -> StartDriver.visibleText(codes).contains("Living-Bedroom"));
        // The stored own codes list the new model under tv_selfdef_libs.
        assertEquals("Bedroom", store().call(session(), "ir_mgr", "tv_stb_selfdef_libs_get", json())
                .path("tv_selfdef_libs").path(0).path("xh").asText());
    }

    @Test
    public void setTopBoxRemoteSendsItsKeys() throws Exception {
        // The library's only valid key is vol+, so the volume up button is the one that comes
        // alive.
        store().offerIrLibrary("STB", "Huawei", "STB_Huawei_0001", json().set("keys",
                new ObjectMapper().readTree("{\"vol+\":{\"valid\":true}}")));
        StartDriver app = homeWith("270000000006", 27, "{\"online\":1,\"functype_support\":[1,3]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000006").set("functype_conf", new ObjectMapper().createArrayNode().add(1).add(3)));
        // The library is set on the device before the remote opens, so the screen finds its brand
        // and model at once.
        store().call(session(), "ir_mgr", "set_STB_ir_lib",
                json().put("sn", "270000000006").put("pp", "Huawei").put("xh", "STB_Huawei_0001"));
        tiles(app.openRow("Remote"), app);
        Activity stb = app.openRow("Infrared STB");
        View volumeUp = stb.findViewById(R.id.button_volume_add);
        // The button waits for the remote to load the library's valid keys.
        await(app, volumeUp::isEnabled);
        volumeUp.performClick();
        app.settle();
        assertEquals("vol+", store().deviceState("270000000006").path("key").asText());
        // Along with the key, the device state carries the model it was sent with, under xh.
        assertEquals("STB_Huawei_0001", store().deviceState("270000000006").path("xh").asText());
    }

    @Test
    public void setTopBoxTakesAnAreaAndOperatorAndRefusesToSaveWithoutThem() throws Exception {
        // Another home's box was set to an area with its operator: the area list offers it.
        StartDriver.phoneAccount(store(), "19900000010", PW);
        StartDriver.boundDevice(store(), "19900000010", PW, "279900000010", 27, 0, "{\"online\":1}", "Neighbour");
        // The other account's session is taken with a direct login so that it can set its own
        // device's area and operator; the area list is built from such settings.
        store().call(store().call(null, "db_agent2", "user_login", json().put("phone", "19900000010")
                .put("passwd", app.util.Md5Util.md5(PW))).path("session").asText(), "ir_mgr", "ir_device_channel_area_set",
                json().put("sn", "279900000010").put("ir_type", "STB").put("provinceEN", "Guangdong").put("provinceCN", "Guangdong")
                        .put("cityid", "101280101").put("cityEN", "Guangzhou").put("city", "Guangzhou")
                        .put("oper_name", "City Cable").put("oper_key", "gz_cable"));
        // This home's device has kind 3 and a library set, so the set top box tile opens a loaded
        // remote.
        StartDriver app = homeWith("270000000010", 27, "{\"online\":1,\"functype_support\":[1,3]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000010").set("functype_conf", new ObjectMapper().createArrayNode().add(1).add(3)));
        store().call(session(), "ir_mgr", "set_STB_ir_lib",
                json().put("sn", "270000000010").put("pp", "Huawei").put("xh", "STB_Huawei_0001"));
        tiles(app.openRow("Remote"), app);
        Activity stb = app.openRow("Infrared STB");
        // The menu is used only after the remote has loaded its brand name.
        await(app, () -> !((com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb) stb).brandName.isEmpty());
        Activity channels = fromMenu(app, stb, R.id.text_channel_set);
        // The channel screen's options menu opens the operator screen.
        org.robolectric.Shadows.shadowOf(channels).clickMenuItem(R.id.menu_operator);
        Activity operator = app.settle();
        // Next without an area is refused with a toast, and the screen stays.
        operator.findViewById(R.id.buttonNext).performClick();
        assertEquals(operator.getString(R.string.text_location_not_selected), ShadowToast.getTextOfLatestToast());
        operator.findViewById(R.id.layoutArea).performClick();
        app.settle();
        // The area dialog's OK takes its current choice, the one area offered.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // The area shows as province and city joined by a hyphen.
        assertEquals("Guangdong-Guangzhou", ((TextView) operator.findViewById(R.id.textArea)).getText().toString());
        operator.findViewById(R.id.buttonNext).performClick();
        // With an area but no operator, Next is still refused.
        assertEquals(operator.getString(R.string.text_operator_not_selected), ShadowToast.getTextOfLatestToast());
        app.settle();
        // The operator is picked by the oper_name shown in its row.
        app.openRow("City Cable");
        operator.findViewById(R.id.buttonNext).performClick();
        app.settle();
        // With both chosen, Next saves and closes the screen.
        assertTrue(operator.isFinishing());
        // The saved channel area carries the operator's key and the city id taken from the other
        // home's entry.
        JsonNode area = store().call(session(), "ir_mgr", "ir_device_channel_get",
                json().put("sn", "270000000010").put("ir_type", "STB")).path("channel_area");
        assertEquals("gz_cable", area.path("oper_key").asText());
        assertEquals("101280101", area.path("cityid").asText());
    }

    @Test
    public void setTopBoxCustomButtonIsLearntAndSavedAsOnesOwnCodeButNotWithoutABrand() throws Exception {
        // The brand must exist in the library for the save dialog's brand list to offer it.
        store().offerIrLibrary("STB", "Huawei", "STB_Huawei_0001", null);
        StartDriver app = homeWith("270000000012", 27, "{\"online\":1,\"functype_support\":[1,3]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000012").set("functype_conf", new ObjectMapper().createArrayNode().add(1).add(3)));
        tiles(app.openRow("Remote"), app);
        Activity buttons = fromMenu(app, app.openRow("Infrared STB"), R.id.text_custom_button);
        String up = buttons.getString(R.string.text_up_key);
        // The up key row's button_restart starts learning that key, shown in a dialog.
        rowOf(buttons, up).findViewById(R.id.button_restart).performClick();
        app.settle();
        android.app.Dialog learning = ShadowDialog.getLatestDialog();
        // The original remote's key reaches the device, which has learnt it.
        store().registerDevice("270000000012", 27, 0, "1234", json().put("ir_tv_stb_study", 2));
        TextView status = learning.findViewById(R.id.textIsLearning);
        await(app, () -> status.getText().toString().equals(buttons.getString(R.string.text_remote_finish_learning)));
        learning.findViewById(R.id.buttonFinishLearning).performClick();
        // After learning, the key's name button is enabled.
        assertTrue(rowOf(buttons, up).findViewById(R.id.button_name).isEnabled());
        saveDialog(buttons).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Saving without a brand is refused with a toast asking to choose one.
        assertEquals(buttons.getString(R.string.text_please_chose_brand), ShadowToast.getTextOfLatestToast());
        // The save dialog is opened afresh through the same question, since the refused one is no
        // longer used.
        androidx.appcompat.app.AlertDialog save = saveDialog(buttons);
        // The brand field opens the brand list, and opening a row fills the field.
        save.findViewById(R.id.edit_brand).performClick();
        app.settle();
        app.openRow("Huawei");
        ((TextView) save.findViewById(R.id.edit_model)).setText("Bedroom box");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // A successful save closes the custom button screen.
        assertTrue(buttons.isFinishing());
        JsonNode own = store().call(session(), "ir_mgr", "tv_stb_selfdef_libs_get", json()).path("stb_selfdef_libs").path(0);
        // The own code is stored under stb_selfdef_libs with the chosen brand as pp and the typed
        // model as xh.
        assertEquals("Huawei/Bedroom box", own.path("pp").asText() + "/" + own.path("xh").asText());
        // The learnt up key is marked valid in the saved code.
        assertTrue(own.path("keys").path("up").path("valid").asBoolean());
    }

    /** Leaves the custom button screen with its save button: it asks to save, and yes opens the save dialog. */
    private static androidx.appcompat.app.AlertDialog saveDialog(Activity buttons) {
        // Saving first asks whether to save; its positive button opens the save dialog, which the
        // looper run lets appear before it is taken.
        buttons.findViewById(R.id.button_save).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void setTopBoxChannelIsAddedFromItsStationAndRefusedWithoutNumberOrStation() throws Exception {
        // Another home's box of the same library has a channel for a station: the station list offers it.
        StartDriver.phoneAccount(store(), "19900000013", PW);
        StartDriver.boundDevice(store(), "19900000013", PW, "279900000013", 27, 0, "{\"online\":1}", "Neighbour");
        // The other account logs in directly so that it can give its own box the same library and
        // add a channel.
        String other = store().call(null, "db_agent2", "user_login", json().put("phone", "19900000013")
                .put("passwd", app.util.Md5Util.md5(PW))).path("session").asText();
        store().call(other, "ir_mgr", "set_STB_ir_lib", json().put("sn", "279900000013").put("pp", "Huawei").put("xh", "STB_Huawei_0001"));
        // The added channel maps a station name to number 12; the station list for this library
        // offers that name.
        store().call(other, "ir_mgr", "ir_device_channel_add", json().put("sn", "279900000013").put("ir_type", "STB")
                .put("channel", "News One").put("channel_num", 12));
        StartDriver app = homeWith("270000000013", 27, "{\"online\":1,\"functype_support\":[1,3]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000013").set("functype_conf", new ObjectMapper().createArrayNode().add(1).add(3)));
        store().call(session(), "ir_mgr", "set_STB_ir_lib",
                json().put("sn", "270000000013").put("pp", "Huawei").put("xh", "STB_Huawei_0001"));
        tiles(app.openRow("Remote"), app);
        Activity stb = app.openRow("Infrared STB");
        await(app, () -> !((com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb) stb).brandName.isEmpty());
        fromMenu(app, stb, R.id.text_channel_set).findViewById(R.id.buttonAdd).performClick();
        Activity config = app.settle();
        // OK with no number is refused with an error on the number field.
        config.findViewById(R.id.buttonOk).performClick();
        android.widget.EditText number = config.findViewById(R.id.editNum);
        assertEquals(config.getString(R.string.msg_error_cannot_be_empty), String.valueOf(number.getError()));
        // A leading zero typed into the number is dropped at once.
        number.setText("07");
        assertEquals("7", number.getText().toString());
        number.setText("7");
        config.findViewById(R.id.buttonOk).performClick();
        // With a number but no station, OK is refused with a toast.
        assertEquals(config.getString(R.string.text_chose_tv_station_name), ShadowToast.getTextOfLatestToast());
        config.findViewById(R.id.layoutChoseName).performClick();
        app.settle();
        app.openRow("News One");
        // Opening the station row fills the name field with that station.
        assertEquals("News One", ((TextView) config.findViewById(R.id.textName)).getText().toString());
        config.findViewById(R.id.buttonOk).performClick();
        Activity channels = app.settle();
        // The saved channels map the station name to the number typed here, 7, not the other
        // home's 12.
        assertEquals(7, store().call(session(), "ir_mgr", "ir_device_channel_get",
                json().put("sn", "270000000013").put("ir_type", "STB")).path("channels").path("News One").asInt());
        // The channel list, reached back through settle, shows the new channel once it has read
        // it.
        await(app, () -> StartDriver.visibleText(channels).contains("News One"));
    }

    @Test
    public void fanRemoteLearnsAKeyAndSendsIt() throws Exception {
        StartDriver app = homeWith("270000000005", 27, "{\"online\":1,\"functype_support\":[1,4]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000005").set("functype_conf", new ObjectMapper().createArrayNode().add(1).add(4)));
        tiles(app.openRow("Remote"), app);
        Activity fan = app.openRow("Fan");
        // A long press on the power row opens a sheet whose textStudy entry learns that key.
        rowOf(fan, fan.getString(R.string.button_power)).performLongClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.textStudy).performClick();
        app.settle();
        // The learnt key is kept as extended function info for ir_type 4 and marked valid.
        JsonNode learnt = store().call(session(), "ir_mgr", "ir_extend_func_info_get",
                json().put("sn", "270000000005").put("ir_type", 4)).path("keys").path("power");
        assertTrue(learnt.path("valid").asBoolean());
        // Back on the controller, the fan remote opens again with the learnt key live.
        fan.onBackPressed();
        app.settle();
        Activity again = app.openRow("Fan");
        View power = rowOf(again, again.getString(R.string.button_power));
        power.performClick();
        app.settle();
        // A click on the learnt key sends its name to the device.
        assertEquals("power", store().deviceState("270000000005").path("key").asText());
    }

    /** The controller's screen lists the remote kinds it holds once the stand-in has answered. */
    private static void tiles(Activity control, StartDriver app) throws Exception {
        // The adapter is read on every poll, so it must be set when the control screen is created;
        // the wait ends as soon as it holds any item.
        RecyclerView grid = control.findViewById(R.id.recycler_type);
        await(app, () -> grid.getAdapter().getItemCount() > 0);
    }

    /** The list row (a child of a RecyclerView) that shows this text. */
    private static View rowOf(Activity activity, String text) {
        // The text must be shown inside a row of a RecyclerView; the search starts from the
        // activity's whole window.
        View row = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matching TextView until its parent is the RecyclerView, so the returned
        // view is the row that carries its click handlers.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void k5c12AcOpensItsOwnScreenFromTheList() throws Exception {
        // A type 80 device's row opens the K5C12 screen.
        opensFromTheList("800000000001", 80, com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12.class);
    }

    @Test
    public void k5c12LiteScreenFromTheListSwitchesTheAcOn() throws Exception {
        // The device starts switched off in k_close with a library, so the lite screen can switch
        // it on.
        StartDriver app = homeWith("800000000002", 80, "{\"online\":1,\"ir_lib_pp\":\"Gree\",\"ir_lib_xh\":\"AC_Gree_0001\","
                + "\"k_close\":true,\"mode\":25}");
        // The fast control image in the home list row opens the lite screen instead of the full
        // screen.
        Activity lite = clickInRow(app, "Remote", R.id.image_fast_control);
        assertTrue(lite instanceof com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity);
        View power = lite.findViewById(R.id.button_power);
        // Power is shown unselected while the AC is off.
        assertFalse(power.isSelected());
        // The delay key waits for the AC to be on.
        assertFalse(lite.findViewById(R.id.button_delay).isEnabled());
        power.performClick();
        app.settle();
        // The default of true makes a missing k_close fail the check.
        assertFalse(store().deviceState("800000000002").path("k_close").asBoolean(true));
        // The power button turns selected once the screen has polled the new state, and the delay
        // key is enabled after that.
        await(app, power::isSelected);
        await(app, lite.findViewById(R.id.button_delay)::isEnabled);
    }

    @Test
    public void kd7p2PartnerOpensItsOwnScreenFromTheList() throws Exception {
        // A type 66 device's row opens the KD7P2 control screen.
        opensFromTheList("660000000001", 66, com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType.class);
    }

    @Test
    public void kp5c9PartnerShowsItsReadingsAndSwitchesItsSocket() throws Exception {
        // The status carries each reading that the screen's text views show, and a relay that is
        // off.
        StartDriver app = homeWith("850000000001", 85, "{\"online\":1,\"std_type\":1,\"temp\":24,\"hum\":55,"
                + "\"ch2o\":30,\"tvoc\":120,\"co2\":600,\"key_P\":12,\"relay_on\":false}");
        Activity control = app.openRow("Remote");
        assertTrue(control instanceof com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType);
        // Each pair holds a text view id and the reading expected in it.
        for (int[] shown : new int[][]{{R.id.text_temp, 24}, {R.id.text_hum, 55}, {R.id.text_ch2o, 30},
                {R.id.text_tvoc, 120}, {R.id.text_co2, 600}, {R.id.text_electricity, 12}}) {
            assertEquals(String.valueOf(shown[1]), ((TextView) control.findViewById(shown[0])).getText().toString());
        }
        View power = control.findViewById(R.id.button_socket_power);
        // The socket button must be shown and unselected while the relay is off.
        assertTrue(power.isShown() && !power.isSelected());
        power.performClick();
        app.settle();
        // Clicking switches the relay on in the device state, and the button turns selected on the
        // next poll.
        assertTrue(store().deviceState("850000000001").path("relay_on").asBoolean());
        await(app, power::isSelected);
    }

    // ---- ir10 (issue 10): KP5C1 and KP5C9 lite screens ----

    @Test
    public void kp5c1LiteScreenFromTheListSwitchesTheAcOnAndDelaysItsShutdown() throws Exception {
        // The device is off with a library set, which the lite screen needs before enabling power.
        StartDriver app = homeWith("270000000091", 27, "{\"online\":1,\"ir_lib_pp\":\"Gree\",\"ir_lib_xh\":\"AC_Gree_0001\","
                + "\"k_close\":true}");
        Activity lite = clickInRow(app, "Remote", R.id.image_fast_control);
        assertTrue(lite instanceof com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity);
        View power = lite.findViewById(R.id.button_power);
        await(app, power::isEnabled);
        assertFalse(power.isSelected());
        power.performClick();
        app.settle();
        assertFalse(store().deviceState("270000000091").path("k_close").asBoolean(true));
        await(app, power::isSelected);
        // The delay button: the AC shuts down in 30 minutes.
        lite.findViewById(R.id.button_delay).performClick();
        android.app.Dialog delay = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker minutes = delay.findViewById(R.id.number_picker);
        // NumberPicker.setValue does not call the value change listener, so the listener is called
        // by hand with old value 0 and new 30, as a user's turn would.
        minutes.setValue(30);
        org.robolectric.Shadows.shadowOf(minutes).getOnValueChangeListener().onValueChange(minutes, 0, 30);
        delay.findViewById(R.id.button_ok).performClick();
        app.settle();
        // The shutdown delay is stored only as a positive value; its exact encoding is not
        // checked.
        assertTrue(store().deviceState("270000000091").path("ir_delay_shutdown").asLong() > 0);
        // The delay button turns selected once the screen sees the delay.
        await(app, lite.findViewById(R.id.button_delay)::isSelected);
    }

    @Test
    public void kp5c9LiteScreenFromTheListOpensTheStatisticsOfItsSensors() throws Exception {
        // The status carries ch2o, which decides the sensors the statistics screen lists.
        StartDriver app = homeWith("850000000094", 85, "{\"online\":1,\"temp\":24,\"hum\":55,\"ch2o\":30,\"co2\":600}");
        Activity lite = clickInRow(app, "Remote", R.id.image_fast_control);
        assertTrue(lite instanceof com.fenmedex.app.device.infrared.ac.kp5c9.KP5C9LiteActivity);
        // The statistics key is pressed only after the lite screen has a status holding ch2o.
        await(app, () -> ((com.fenmedex.app.component.DeviceBaseActivity) lite).status.has("ch2o"));
        lite.findViewById(R.id.button_environment_data).performClick();
        Activity stats = app.settle();
        assertTrue(stats instanceof com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics);
        // The screen's own tab strip follows its fragment (which holds another).
        android.view.ViewGroup root = (android.view.ViewGroup) stats.findViewById(R.id.fragment_container).getParent();
        // The tab strip is the third child (index 2) of the fragment container's parent.
        com.google.android.material.tabs.TabLayout kinds = (com.google.android.material.tabs.TabLayout) root.getChildAt(2);
        StringBuilder tags = new StringBuilder();
        // Joins each tab's tag followed by a space, so the expected string ends with a space.
        for (int i = 0; i < kinds.getTabCount(); i++) {
            tags.append(kinds.getTabAt(i).getTag()).append(' ');
        }
        // This model's first version has formaldehyde (its state carries it), TVOC and CO2 besides.
        assertEquals("ch2o tvoc temp co2 hum ", tags.toString());
    }

    /**
     * The model, library and kind are set so that the high-order list opens from the AC remote.
     */
    @Test
    public void acHighOrderModeIsRefusedWithoutWeekdaysOrARule() throws Exception {
        StartDriver app = homeWith("270000000092", 27, "{\"online\":1,\"ir_lib_pp\":\"Gree\",\"ir_lib_xh\":\"AC_Gree_0001\","
                + "\"functype_support\":[1]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000092").set("functype_conf", new ObjectMapper().createArrayNode().add(1)));
        tiles(app.openRow("Remote"), app);
        Activity modes = fromMenu(app, app.openRow("Air conditioner"), R.id.text_high_order);
        modes.findViewById(R.id.button_add).performClick();
        Activity mode = app.settle();
        mode.findViewById(R.id.button_save).performClick();
        // Saving a mode with no weekday is refused with its own toast.
        assertEquals(mode.getString(R.string.msg_smart_week_no_set), ShadowToast.getTextOfLatestToast());
        mode.findViewById(R.id.layout_week).performClick();
        android.app.Dialog days = ShadowDialog.getLatestDialog();
        ((android.widget.ListView) days.findViewById(R.id.list_week)).setItemChecked(1, true);
        days.findViewById(R.id.button_confirm).performClick();
        mode.findViewById(R.id.button_save).performClick();
        app.settle();
        // With days but no rule, the save is refused with a second toast, the mode screen stays,
        // and nothing is stored.
        assertEquals(mode.getString(R.string.text_data_not_configured), ShadowToast.getTextOfLatestToast());
        assertFalse(mode.isFinishing());
        // path on a missing field gives a node of size 0, so this also holds when advce_conf was
        // never written.
        assertEquals(0, store().deviceState("270000000092").path("advce_conf").size());
    }

    @Test
    public void acHighOrderActionTakesAModeAndTemperatureWhenSwitchedOnWithSettings() throws Exception {
        // This library offers only cooling, 16..30 degrees with auto fan and no swing, so the
        // action screen enables rows to match.
        store().offerIrLibrary("AC", "Midea", "AC_Midea_0004", new ObjectMapper().readTree("{\"mode\":{"
                + "\"cool\":{\"features\":{\"min_temperature\":16,\"max_temperature\":30,\"fan_speed_auto\":true}}}}"));
        StartDriver app = homeWith("270000000093", 27, "{\"online\":1,\"ir_lib_pp\":\"Midea\",\"ir_lib_xh\":\"AC_Midea_0004\","
                + "\"functype_support\":[1]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000093").set("functype_conf", new ObjectMapper().createArrayNode().add(1)));
        tiles(app.openRow("Remote"), app);
        Activity modes = fromMenu(app, app.openRow("Air conditioner"), R.id.text_high_order);
        modes.findViewById(R.id.button_add).performClick();
        Activity mode = app.settle();
        mode.findViewById(R.id.button_add).performClick();
        app.settle();
        mode.findViewById(R.id.layout_action).performClick();
        Activity action = app.settle();
        View modeRow = action.findViewById(R.id.layout_mode);
        View tempRow = action.findViewById(R.id.layout_temp);
        View fanRow = action.findViewById(R.id.layout_fan);
        View swingRow = action.findViewById(R.id.layout_swing);
        // Switched on with settings: the mode row comes alive, the others wait for a mode.
        pick(action, R.id.layout_power, 2);
        assertTrue(modeRow.isEnabled());
        assertFalse(tempRow.isEnabled() || fanRow.isEnabled() || swingRow.isEnabled());
        // Cooling, this model's one mode: its temperatures and fan speeds are offered, it has no swing.
        pick(action, R.id.layout_mode, 0);
        assertTrue(tempRow.isEnabled() && fanRow.isEnabled());
        assertFalse(swingRow.isEnabled());
        // The temperature picker value is the degree itself, shown with the Celsius sign.
        pick(action, R.id.layout_temp, 24);
        assertEquals("24\u2103", ((TextView) action.findViewById(R.id.text_temp)).getText().toString());
        action.findViewById(R.id.button_save).performClick();
        app.settle();
        // The rule's condition: greater than 30 degrees.
        ((RecyclerView) mode.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.layout_if).performClick();
        Activity condition = app.settle();
        assertEquals("ActivityDeviceHighOrderModeSetCondition", condition.getClass().getSimpleName());
        condition.findViewById(R.id.layout_temp).performClick();
        android.app.Dialog ops = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) ops.findViewById(R.id.picker_right)).setValue(0);
        ((android.widget.NumberPicker) ops.findViewById(R.id.picker_left)).setValue(30);
        ops.findViewById(R.id.button_confirm).performClick();
        condition.findViewById(R.id.button_save).performClick();
        app.settle();
        assertTrue(StartDriver.visibleText(mode).contains("Greater than 30\u2103"));
        mode.findViewById(R.id.layout_week).performClick();
        android.app.Dialog days = ShadowDialog.getLatestDialog();
        ((android.widget.ListView) days.findViewById(R.id.list_week)).setItemChecked(1, true);
        days.findViewById(R.id.button_confirm).performClick();
        mode.findViewById(R.id.button_save).performClick();
        app.settle();
        // The saved rule keeps the action's mode and temperature next to its condition.
        JsonNode rule = store().deviceState("270000000093").path("advce_conf").path(0).path("rule").path(0);
        assertEquals(1, rule.path("ac_mode").asInt());
        assertEquals(24, rule.path("ac_temp").asInt());
        assertEquals(0, rule.path("op").asInt());
        assertEquals(30, rule.path("sw").asInt());
    }

    /** A KD7P2 partner on the home list, its AC remote from the Midea library; STATE ends its status after the library fields. */
    private StartDriver kd7p2Partner(String sn, String state) throws Exception {
        // The library's cooling range is 16..30; every KD7P2 test uses this model.
        store().offerIrLibrary("AC", "Midea", "AC_Midea_0005", new ObjectMapper().readTree("{\"mode\":{"
                + "\"info\":{\"brand\":\"Midea\",\"model\":\"AC_Midea_0005\"},\"cool\":{\"features\":{\"min_temperature\":16,\"max_temperature\":30}}}}"));
        // STATE follows the library fields after a comma, so it must itself close the JSON object,
        // as in "\"k_close\":true,\"mode\":25}".
        return homeWith(sn, 66, "{\"online\":1,\"ir_lib_pp\":\"Midea\",\"ir_lib_xh\":\"AC_Midea_0005\"," + state);
    }

    /** The partner's More opens its AC remote. */
    private static Activity kd7p2Remote(StartDriver app, Activity partner) throws Exception {
        // The partner screen's More button opens the AC remote; the check fails the test at once
        // if another screen opened.
        partner.findViewById(R.id.buttonACMore).performClick();
        Activity remote = app.settle();
        assertTrue(remote instanceof com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2);
        return remote;
    }

    @Test
    public void kd7p2RemoteCoolerAtSixteenKeepsTheModeWord() throws Exception {
        // mode 0x130: 16 degrees (low nibble 0), work mode 3, left/right swing on.
        StartDriver app = kd7p2Partner("660000000092", "\"k_close\":false,\"mode\":304}");
        Activity partner = app.openRow("Remote");
        // The partner screen must have read a status before More is used.
        await(app, () -> ((com.fenmedex.app.component.DeviceBaseActivity) partner).status.has("k_close"));
        Activity remote = kd7p2Remote(app, partner);
        // The remote must have read the mode word before its keys are pressed.
        await(app, () -> ((com.fenmedex.app.component.DeviceBaseActivity) remote).status.has("mode"));
        // Cooler at the lowest temperature stays at 16 and leaves the work mode and swing bits as they are.
        remote.findViewById(R.id.buttonReduce).performClick();
        // Ten fixed rounds of 100 ms and settle give any write time to land, since no awaited
        // change exists when the value must stay the same.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            app.settle();
        }
        assertEquals(304, store().deviceState("660000000092").path("mode").asInt());
    }

    @Test
    public void kd7p2PartnerSwitchesTheAcOnAndItsRemoteSavesItsSmartSetting() throws Exception {
        // The AC starts off, so the partner's power button begins unselected.
        StartDriver app = kd7p2Partner("660000000091", "\"k_close\":true,\"mode\":25}");
        Activity partner = app.openRow("Remote");
        View power = partner.findViewById(R.id.buttonACPower);
        await(app, () -> ((com.fenmedex.app.component.DeviceBaseActivity) partner).status.has("k_close"));
        assertFalse(power.isSelected());
        power.performClick();
        app.settle();
        assertFalse(store().deviceState("660000000091").path("k_close").asBoolean(true));
        await(app, power::isSelected);
        Activity remote = kd7p2Remote(app, partner);
        await(app, remote.findViewById(R.id.buttonPower)::isSelected);
        // The smart setting, switched on from its screen, is kept by the device and shown again.
        Activity smart = fromMenu(app, remote, R.id.textSmartConfig);
        // The smart setting's slip button is switched on by a touch slide, since clicking does not
        // toggle it.
        slide(smart.findViewById(R.id.slipButton));
        app.settle();
        // Switching the setting on is saved at once as is_smart_on.
        assertTrue(store().deviceState("660000000091").path("is_smart_on").asBoolean());
        // A group is added in its detail: Mondays, 10:00 ~ 12:30 at 20 degrees; the list shows it again.
        smart.findViewById(R.id.addConfig).performClick();
        Activity group = app.settle();
        assertEquals("ActivityDeviceSmartConfigDetail", group.getClass().getSimpleName());
        group.findViewById(R.id.checkBoxMonday).performClick();
        group.findViewById(R.id.textAddTemp).performClick();
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        ((com.fenmedex.app.widget.CustomHorizontalPicker) add.findViewById(R.id.horizontal_picker)).setCurrentIndex(4);
        ((android.widget.NumberPicker) add.findViewById(R.id.pickerStartHour)).setValue(10);
        ((android.widget.NumberPicker) add.findViewById(R.id.pickerEndHour)).setValue(12);
        ((android.widget.NumberPicker) add.findViewById(R.id.pickerEndMinute)).setValue(1);
        add.findViewById(R.id.imageButtonComplete).performClick();
        group.findViewById(R.id.button_ok).performClick();
        app.settle();
        // The group is stored under the key "1/0" of smart_cfgs.
        await(app, () -> store().deviceState("660000000091").path("smart_cfgs").has("1/0"));
        // 20 | 20 << 8 | 25 << 16 is 20 + 5120 + 1638400 = 1643540, so the stored array reads
        // "[130,1643540]".
        assertEquals("[130," + (20 | 20 << 8 | 25 << 16) + "]", store().deviceState("660000000091").path("smart_cfgs").path("1/0").toString());
        await(app, () -> ((android.widget.ListView) smart.findViewById(R.id.listView)).getAdapter().getCount() == 1);
        smart.onBackPressed();
        app.settle();
        await(app, () -> ((com.fenmedex.app.component.DeviceBaseActivity) remote).status.path("is_smart_on").asBoolean());
        Activity again = fromMenu(app, remote, R.id.textSmartConfig);
        // The reopened screen's slip button holds checkPending, showing it took the saved on
        // state.
        assertTrue(((com.fenmedex.app.SlipButton) again.findViewById(R.id.slipButton)).checkPending);
    }

    @Test
    public void k5c12AcKeysReachTheDeviceAndItsChildLockIsSetFromTheMenu() throws Exception {
        // The library's cooling top is 26 degrees, the value the add key reaches.
        store().offerIrLibrary("AC", "Midea", "AC_Midea_0006", new ObjectMapper().readTree("{\"mode\":{"
                + "\"info\":{\"brand\":\"Midea\",\"model\":\"AC_Midea_0006\"},\"cool\":{\"features\":{\"min_temperature\":16,\"max_temperature\":26}}}}"));
        StartDriver app = homeWith("800000000093", 80, "{\"online\":1,\"ir_lib_pp\":\"Midea\",\"ir_lib_xh\":\"AC_Midea_0006\","
                + "\"k_close\":true,\"mode\":25}");
        Activity ac = app.openRow("Remote");
        View power = ac.findViewById(R.id.button_power);
        // The power key waits for the screen to load its status and library.
        await(app, power::isEnabled);
        power.performClick();
        app.settle();
        assertFalse(store().deviceState("800000000093").path("k_close").asBoolean(true));
        await(app, power::isSelected);
        await(app, ac.findViewById(R.id.button_add)::isEnabled);
        ac.findViewById(R.id.button_add).performClick();
        app.settle();
        // As in the KP5C1 test, (26 - 16) | (1 << 4) = 26: one step up while cooling.
        assertEquals(26 - 16 | 1 << 4, store().deviceState("800000000093").path("mode").asInt());
        // startsWith, as this screen may show the degrees with more text after them.
        await(app, () -> ((TextView) ac.findViewById(R.id.text_target_temp)).getText().toString().startsWith("26"));
        // The child lock, from the menu's lock entry.
        org.robolectric.Shadows.shadowOf(ac).clickMenuItem(R.id.select_info_op);
        // The lock entry opens a number picker sheet; its value 0 switches the child lock on.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutLock).performClick();
        pickShown(0);
        app.settle();
        assertTrue(store().deviceState("800000000093").path("child_lock").asBoolean());
        // The screen shows the child lock text once it has polled the device.
        await(app, () -> StartDriver.visibleText(ac).contains(ac.getString(R.string.text_child_lock2)));
    }

    /** Slides a switch from its off end to its on end. */
    private static void slide(View slip) {
        // One timestamp serves as both down time and event time for every event.
        long t = android.os.SystemClock.uptimeMillis();
        // Robolectric can leave the view unlaid out with width 0, so 100 stands in for the slide
        // distance then.
        int w = slip.getWidth() > 0 ? slip.getWidth() : 100;
        // Down at x 1, a move to the far end (width - 1) and up there, at y 1 throughout.
        for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 1}, {android.view.MotionEvent.ACTION_MOVE, w - 1},
                {android.view.MotionEvent.ACTION_UP, w - 1}}) {
            // The events go straight to the view's dispatchTouchEvent and are recycled after each
            // dispatch.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(t, t, e[0], e[1], 1, 0);
            slip.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Opens a row's number picker sheet on this screen, turns it to the value and confirms. */
    private static void pick(Activity screen, int row, int value) {
        // The row's click must open a sheet with number_picker and button_ok, the ids pickShown
        // uses.
        screen.findViewById(row).performClick();
        pickShown(value);
    }

    /** Turns the number picker sheet shown last to the value and confirms. */
    private static void pickShown(int value) {
        // Works on the latest dialog shown, so it must run right after the click that opened the
        // sheet.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) sheet.findViewById(R.id.number_picker)).setValue(value);
        sheet.findViewById(R.id.button_ok).performClick();
    }

    /**
     * The device is given only online and temp, so the check covers which screen opens and not
     * what it shows.
     */
    private void opensFromTheList(String sn, int type, Class<?> screen) throws Exception {
        StartDriver app = homeWith(sn, type, "{\"online\":1,\"temp\":24}");
        // Compares classes exactly, so a subclass of the expected screen would fail.
        assertEquals(screen, app.openRow("Remote").getClass());
    }

    @Test
    public void gatewayShowsItsDoorSensors() throws Exception {
        // Two sub-devices are reported, zone types 1 and 16; the balcony one opens the balcony
        // door panel.
        StartDriver app = homeWith("670000000001", 67, "{\"online\":1,\"subdev_status\":["
                + "{\"zonetype\":1,\"IEEE_addr\":\"00124b0001a1\",\"name\":\"Front door\",\"status\":0},"
                + "{\"zonetype\":16,\"IEEE_addr\":\"00124b0001a2\",\"name\":\"Balcony\",\"status\":0}]}");
        // The gateway screen opens from the row's gateway_conf view.
        androidx.fragment.app.FragmentActivity gateway =
                (androidx.fragment.app.FragmentActivity) clickInRow(app, "Remote", R.id.gateway_conf);
        assertTrue(gateway instanceof com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3);
        await(app, () -> StartDriver.visibleText(gateway).contains("Front door"));
        // The balcony door opens fully from its panel.
        rowOf(gateway, "Balcony").performClick();
        app.settle();
        // The panel is a dialog fragment found by its tag, and its view holds the full open
        // button.
        gateway.getSupportFragmentManager().findFragmentByTag("KP5C3SubDevBalconyDoorDialogFragment")
                .requireView().findViewById(R.id.buttonFullOpen).performClick();
        app.settle();
        // The state is checked as text, so kgkz 100 may sit anywhere in it.
        assertTrue(store().deviceState("670000000001").toString().contains("\"kgkz\":100"));
    }

    @Test
    public void gatewayDoorParametersAndTimersAreSavedAndReadBack() throws Exception {
        // One balcony door sub-device, so its parameters are index 0 of subdev_status.
        StartDriver app = homeWith("670000000002", 67, "{\"online\":1,\"subdev_status\":["
                + "{\"zonetype\":16,\"IEEE_addr\":\"00124b0002a1\",\"name\":\"Balcony\",\"status\":0}]}");
        androidx.fragment.app.FragmentActivity gateway =
                (androidx.fragment.app.FragmentActivity) clickInRow(app, "Remote", R.id.gateway_conf);
        await(app, () -> StartDriver.visibleText(gateway).contains("Balcony"));
        rowOf(gateway, "Balcony").performClick();
        app.settle();
        View panel = gateway.getSupportFragmentManager().findFragmentByTag("KP5C3SubDevBalconyDoorDialogFragment").requireView();
        panel.findViewById(R.id.imageMore).performClick();
        Activity params = app.settle();
        // The user turns on closing the door by itself.
        android.widget.CompoundButton closeDoor = params.findViewById(R.id.switchCloseDoor);
        // The switch is pressed before it is checked, the state a touch would leave it in.
        closeDoor.setPressed(true);
        closeDoor.setChecked(true);
        // textComplete saves, and the switch is stored as zdgm on the sub-device.
        params.findViewById(R.id.textComplete).performClick();
        app.settle();
        assertTrue(store().deviceState("670000000002").path("subdev_status").path(0).path("zdgm").asBoolean());
        panel.findViewById(R.id.imageMore).performClick();
        Activity again = app.settle();
        // The reopened parameter screen reads zdgm back and shows the switch on.
        await(app, () -> ((android.widget.CompoundButton) again.findViewById(R.id.switchCloseDoor)).isChecked());
        again.findViewById(R.id.textCancel).performClick();
        app.settle();
        // A timer: the door at 07:30.
        panel.findViewById(R.id.buttonTimer).performClick();
        Activity timers = app.settle();
        timers.findViewById(R.id.imageButtonAdd).performClick();
        // The add button shows a PopupWindow, not a dialog, so it is read from the application's
        // latest popup window.
        android.widget.PopupWindow picker = org.robolectric.Shadows.shadowOf(timers.getApplication()).getLatestPopupWindow();
        ((android.widget.TimePicker) picker.getContentView().findViewById(R.id.time_picker)).setHour(7);
        ((android.widget.TimePicker) picker.getContentView().findViewById(R.id.time_picker)).setMinute(30);
        // Confirming adds the time to the list, and textComplete saves the list as the
        // sub-device's ds array.
        picker.getContentView().findViewById(R.id.image_confirm).performClick();
        timers.findViewById(R.id.textComplete).performClick();
        app.settle();
        assertEquals(1, store().deviceState("670000000002").path("subdev_status").path(0).path("ds").size());
        panel.findViewById(R.id.buttonTimer).performClick();
        Activity timersAgain = app.settle();
        // The reopened timer list reads the time back.
        await(app, () -> StartDriver.visibleText(timersAgain).contains("07:30"));
    }

    // ---- Gateway sub-devices: adding one, its messages (gw11)

    /** From the gateway's menu, starts its search for a door sensor; returns the search screen. */
    private static Activity searchForADoorSensor(StartDriver app, Activity gateway) throws Exception {
        // The gateway's searchDevice menu entry opens the list of sensor kinds, and the door
        // detector row opens the search screen.
        org.robolectric.Shadows.shadowOf(gateway).clickMenuItem(R.id.searchDevice);
        app.settle();
        Activity search = app.openRow(gateway.getString(R.string.zone_type_door_detector));
        // textTime starts the search, which the store records as enrolling for the gateway.
        search.findViewById(R.id.textTime).performClick();
        app.settle();
        return search;
    }

    @Test
    public void gatewayTakesADoorSensorFoundInItsSearch() throws Exception {
        // Version 2 firmware: the search is followed through the enrolling field.
        StartDriver app = homeWith("670000000003", 67, "{\"online\":1,\"version\":2,\"subdev_status\":[]}");
        androidx.fragment.app.FragmentActivity gateway =
                (androidx.fragment.app.FragmentActivity) clickInRow(app, "Remote", R.id.gateway_conf);
        Activity search = searchForADoorSensor(app, gateway);
        assertTrue(store().deviceState("670000000003").path("enrolling").asBoolean());
        // The gateway finds a door sensor.
        store().registerDevice("670000000003", 67, 0, "1234", new ObjectMapper().readTree(
                "{\"subdev_status\":[{\"zonetype\":1,\"IEEE_addr\":\"00124b0003a1\",\"status\":0}]}"));
        await(app, () -> StartDriver.visibleText(search).contains("00124b0003a1"));
        Activity info = app.openRow("00124b0003a1");
        TextView name = info.findViewById(R.id.edit_device_name);
        // A blank name is refused with an error on the name field.
        name.setText(" ");
        info.findViewById(R.id.button_save).performClick();
        assertEquals(info.getString(R.string.msg_error_cannot_be_empty), String.valueOf(name.getError()));
        name.setText("Hall door");
        info.findViewById(R.id.button_save).performClick();
        app.settle();
        assertTrue(info.isFinishing());
        // The saved name is stored on the sub-device in subdev_status.
        assertEquals("Hall door", store().deviceState("670000000003").path("subdev_status").path(0).path("name").asText());
        search.onBackPressed();
        app.settle();
        // Leaving the search ends it; the default of true makes a missing enrolling field fail the
        // check.
        assertFalse(store().deviceState("670000000003").path("enrolling").asBoolean(true));
        await(app, () -> StartDriver.visibleText(gateway).contains("Hall door"));
    }

    @Test
    public void gatewayOnOlderFirmwareEndsItsSearchWhenItReportsNoEnrolling() throws Exception {
        // Version 1 firmware, which the search is expected to handle as older firmware.
        StartDriver app = homeWith("670000000005", 67, "{\"online\":1,\"version\":1,\"subdev_status\":[]}");
        androidx.fragment.app.FragmentActivity gateway =
                (androidx.fragment.app.FragmentActivity) clickInRow(app, "Remote", R.id.gateway_conf);
        com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3SearchDevice search =
                (com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3SearchDevice)
                        searchForADoorSensor(app, gateway);
        // Starting the search on this firmware stores search_IEEE_H as -1.
        assertEquals(-1, store().deviceState("670000000005").path("search_IEEE_H").asInt());
        // The gateway's status says it is not enrolling: the search ends without a new device.
        await(app, () -> search.getString(R.string.text_no_find_device_rescan)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The search screen's searching flag is cleared when the search ends.
        assertFalse(search.searching);
    }

    @Test
    public void gatewayDoorMessagesAreKeptByTheAppAndListedByKind() throws Exception {
        StartDriver app = homeWith("670000000004", 67, "{\"online\":1,\"subdev_status\":["
                + "{\"zonetype\":16,\"IEEE_addr\":\"00124b0004a1\",\"name\":\"Balcony\",\"status\":0}]}");
        // The gateway reports that the balcony door was forced.
        store().recordMessage("670000000004", json().put("IEEE_addr", "00124b0004a1").put("t", 1797000000L)
                .put("m", "Door forced").put("warning", 1));
        androidx.fragment.app.FragmentActivity gateway =
                (androidx.fragment.app.FragmentActivity) clickInRow(app, "Remote", R.id.gateway_conf);
        await(app, () -> StartDriver.visibleText(gateway).contains("Balcony"));
        rowOf(gateway, "Balcony").performClick();
        app.settle();
        gateway.getSupportFragmentManager().findFragmentByTag("KP5C3SubDevBalconyDoorDialogFragment")
                .requireView().findViewById(R.id.imageMessage).performClick();
        // The message screen lists the sensor's messages, one at first.
        Activity messages = app.settle();
        RecyclerView list = messages.findViewById(R.id.alarmRecycle);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(StartDriver.visibleText(messages).contains("Door forced"));
        ((android.widget.RadioButton) messages.findViewById(R.id.radioButtonNormal)).setChecked(true);
        assertEquals(0, list.getAdapter().getItemCount());
        ((android.widget.RadioButton) messages.findViewById(R.id.radioButtonAlarm)).setChecked(true);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // ---- The other remotes and the controller's parameters (gw11)

    @Test
    public void otherRemotesOpenFromTheControllerAndSendTheirLearntKeys() throws Exception {
        StartDriver app = homeWith("270000000014", 27, "{\"online\":1,\"functype_support\":[1,5,6,7,8,9]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set", json().put("sn", "270000000014").set("functype_conf",
                new ObjectMapper().createArrayNode().add(1).add(5).add(6).add(7).add(8).add(9)));
        // Each row holds the tile title, the screen class expected, the ir_type, the learnt key's
        // name and the button label that sends it.
        Object[][] remotes = {
                {R.string.text_infrared_light, ActivityDeviceInfraredLed.class, 5, "light+", R.string.text_light_add},
                {R.string.text_infrared_sweeper, ActivityDeviceInfraredSweepingMachine.class, 6, "auto_sweep", R.string.text_auto_clean},
                {R.string.text_infrared_sound_box, ActivityDeviceInfraredVoiceBox.class, 7, "mute", R.string.text_mute},
                {R.string.text_infrared_water_dispenser, ActivityDeviceInfraredWaterDispenser.class, 8, "heat", R.string.text_heating_2},
                {R.string.title_water_heater, ActivityDeviceInfraredWaterHeater.class, 9, "temp+", R.string.text_temp_add}};
        Activity control = app.openRow("Remote");
        tiles(control, app);
        for (Object[] remote : remotes) {
            // A key of this remote learnt earlier, as the remote's learning saves it.
            store().call(session(), "ir_mgr", "ir_extend_func_study_set", json().put("sn", "270000000014")
                    .put("ir_type", (int) remote[2]).put("key", (String) remote[3]).put("ir_extend_func_study", 1));
            // The tile is found by its title string, read from the control screen's resources.
            Activity screen = app.openRow(control.getString((int) remote[0]));
            assertEquals(remote[1], screen.getClass());
            rowOf(screen, screen.getString((int) remote[4])).performClick();
            app.settle();
            // The button sends the learnt key's name to the device, where it overwrites the
            // previous test row's key.
            assertEquals(remote[3], store().deviceState("270000000014").path("key").asText());
            // Going back returns to the control screen for the next row.
            screen.onBackPressed();
            app.settle();
        }
    }

    @Test
    public void controllerTemperatureCorrectionIsSavedFromItsParameters() throws Exception {
        // bg_cfg starts at [0], shown as "0 ℃".
        StartDriver app = homeWith("270000000015", 27, "{\"online\":1,\"bg_cfg\":[0],\"led_off\":false,\"functype_support\":[1]}");
        Activity control = app.openRow("Remote");
        Activity params = fromMenu(app, control, R.id.textParamSet);
        TextView correction = params.findViewById(R.id.textTempCorrection);
        assertEquals("0 \u2103", correction.getText().toString());
        params.findViewById(R.id.layoutCorrectionTemp).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.number_picker)).setValue(11);
        picker.findViewById(R.id.button_ok).performClick();
        assertEquals("2 \u2103", correction.getText().toString());
        params.findViewById(R.id.button_save).performClick();
        // Saving closes the parameter screen and stores the correction as bg_cfg[0].
        app.settle();
        assertTrue(params.isFinishing());
        assertEquals(2, store().deviceState("270000000015").path("bg_cfg").path(0).asInt());
        // The control screen's status must catch up before the menu reopens, since the parameter
        // screen is filled from it.
        await(app, () -> ((com.fenmedex.app.component.DeviceBaseActivity) control).status.path("bg_cfg").path(0).asInt() == 2);
        Activity again = fromMenu(app, control, R.id.textParamSet);
        assertEquals("2 \u2103", ((TextView) again.findViewById(R.id.textTempCorrection)).getText().toString());
    }

    /** Clicks a view of the list row that shows this text, and settles. */
    private static Activity clickInRow(StartDriver app, String text, int id) throws Exception {
        // Works on the screen on top, so the row must be on the screen the driver last reached.
        rowOf(app.top(), text).findViewById(id).performClick();
        return app.settle();
    }

    /**
     * Searches depth first and returns the first shown TextView whose whole text equals the given
     * one, or null when none does.
     */
    private static View find(View view, String text) {
        // Hidden views never match, so text on a screen behind another is not found.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View hit = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Whether the dialog last shown is showing this message. */
    private static boolean dialogSays(String message) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The message is read from the platform's android.R.id.message view, which AlertDialog
        // uses for its message.
        TextView text = d == null ? null : d.findViewById(android.R.id.message);
        return d.isShowing() && text != null && message.contentEquals(text.getText());
    }

    /** Lets the screens poll the stand-in (every few seconds) until the condition holds. */
    private static void await(StartDriver app, java.util.function.BooleanSupplier condition) throws Exception {
        // Checks first, then sleeps 200 ms and settles, up to 50 times (about 10 s), so screens
        // that poll on a timer have run.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(200);
            app.settle();
        }
        // The last check fails the test when the condition never held.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Every call returns the store shared by the whole run.
     */
    private static CloudStore store() {
        return CloudStandIn.shared().store();
    }

    /**
     * Logs in again on each call, so it needs the phone that homeWith set and returns a new
     * session each time.
     */
    private String session() {
        return store().call(null, "db_agent2", "user_login", json().put("phone", phone)
                .put("passwd", app.util.Md5Util.md5(PW))).path("session").asText();
    }

    /**
     * A fresh empty node each time, so callers can fill it without touching one another.
     */
    private static ObjectNode json() {
        return new ObjectMapper().createObjectNode();
    }

    // ---- The custom remote (u11)

    @Test
    public void customRemoteLearnsAKeyRenamesItAndSendsIt() throws Exception {
        // Kind 11 is configured, so the custom remote tile is shown.
        StartDriver app = homeWith("270000000016", 27, "{\"online\":1,\"functype_support\":[1,11]}");
        store().call(session(), "ir_mgr", "ir_device_functype_set",
                json().put("sn", "270000000016").set("functype_conf", new ObjectMapper().createArrayNode().add(1).add(11)));
        Activity control = app.openRow("Remote");
        tiles(control, app);
        Activity custom = app.openRow(control.getString(R.string.text_kp5c1_custom));
        assertEquals(com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom.class, custom.getClass());
        // Key "01" is taken by its label; a long press opens the sheet whose textStudy entry
        // learns it.
        rowOf(custom, "01").performLongClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.textStudy).performClick();
        app.settle();
        // The learnt key is stored as valid under ir_type 11.
        assertTrue(store().call(session(), "ir_mgr", "ir_extend_func_info_get", json().put("sn", "270000000016")
                .put("ir_type", 11)).path("keys").path("01").path("valid").asBoolean());
        // The learnt key takes a name of one's own, which the button shows.
        rowOf(custom, "01").performLongClick();
        ShadowLooper.idleMainLooper();
        // The same sheet's textChangeName opens the rename dialog, and the looper runs let each
        // dialog appear.
        ShadowDialog.getLatestDialog().findViewById(R.id.textChangeName).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.edit_name)).setText("Lamp");
        rename.findViewById(R.id.text_confirm).performClick();
        app.settle();
        // The new name is stored as the key's key_name.
        assertEquals("Lamp", store().call(session(), "ir_mgr", "ir_extend_func_info_get", json().put("sn", "270000000016")
                .put("ir_type", 11)).path("keys").path("01").path("key_name").asText());
        // find returns null while the name is not shown, whereas rowOf would throw, so the wait
        // uses find.
        await(app, () -> find(custom.getWindow().getDecorView(), "Lamp") != null);
        rowOf(custom, "Lamp").performClick();
        app.settle();
        // The device still receives the key's id "01", not its new name.
        assertEquals("01", store().deviceState("270000000016").path("key").asText());
    }
}
