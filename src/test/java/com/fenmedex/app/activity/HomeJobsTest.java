/*
 * Drives the app's home screens through StartDriver from sign-in onward, clicking real views under
 * Robolectric while the app talks to the shared CloudStandIn. Results are checked both on screen
 * and in the server's store, through direct calls. Every test makes its own account with a
 * distinct phone number, because the store is shared and keeps earlier tests' data. Helpers wait
 * by sleeping and settling the driver, since server calls take real time.
 */
package com.fenmedex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenmedex.app.start.StartDriver;
import app.device.AppSettings;
import app.util.Md5Util;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/** Houses and rooms, the device list, sharing, settings and about, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeJobsTest {

    /**
     * The store's call method reaches the server directly, bypassing the app, both to set up data
     * and to check results.
     */
    private final CloudStore cloud = CloudStandIn.shared().store();

    /**
     * A fresh driver per test, since JUnit makes a new instance for each test method; it records
     * every screen it started in screens.
     */
    private final StartDriver app = new StartDriver();

    /** The screens are closed at the end, so that their polling stops before the next test. */
    @org.junit.After
    public void closeScreens() {
        // Newest screen first, the way the back stack unwinds. A screen that already finished
        // throws from its controller; that is caught so the rest still close.
        for (int i = app.screens.size() - 1; i >= 0; i--) {
            try {
                app.screens.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself has been destroyed already
            }
        }
    }

    /** What the stand-in holds for the signed-in user. */
    private JsonNode userInfo() {
        // Uses the session the app stored at sign-in, so this works only after signIn and shows
        // what the app itself changed.
        return cloud.call(AuthStore.AuthStoreHolder.INSTANCE.getSessionId(), "db_agent2", "user_get_info",
                new ObjectMapper().createObjectNode());
    }

    private ActivityAppHome home(StartDriver app, String phone) throws Exception {
        // The account is created directly in the store, then signed in through the app's screens;
        // until waits up to 10 s for the home screen to reach the top.
        StartDriver.phoneAccount(cloud, phone, "secret12");
        app.signIn(phone, "secret12");
        until(app, () -> app.top() instanceof ActivityAppHome);
        return (ActivityAppHome) app.top();
    }

    /** From the drawer's house button: adds a house named NAME with the room names given. */
    private Activity addHouse(StartDriver app, ActivityAppHome home, String name, String custom, String... preset)
            throws Exception {
        // The house button opens the house keeping screen, and its add menu item opens the
        // add-house screen.
        home.binding.buttonHouseManage.performClick();
        Activity keeping = app.settle();
        shadowOf(keeping).clickMenuItem(R.id.houseKeepingAddRoom);
        Activity add = app.settle();
        ListView rooms = add.findViewById(R.id.listView);
        if (custom != null) {
            // A custom room name is typed into the add-room dialog. Idling the looper lets the new
            // name reach the room list before the rows are scanned.
            add.findViewById(R.id.button_add_room).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.editText)).setText(custom);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Each row is a map with a name entry. A row is picked when it is the custom name or one
        // of preset, so Studio, made as a custom room for the first house, can be picked as an
        // offered name for the second.
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            String room = (String) ((java.util.Map<?, ?>) rooms.getAdapter().getItem(i)).get("name");
            if (room.equals(custom) || java.util.Arrays.asList(preset).contains(room)) {
                rooms.performItemClick(rooms.getChildAt(i), i, i);
            }
        }
        ((EditText) add.findViewById(R.id.edit_house_name)).setText(name);
        add.findViewById(R.id.button_save).performClick();
        // Save waits on a server reply, so the screen finishes only after that; settle then
        // returns the house keeping screen below it.
        until(app, add::isFinishing);
        return app.settle();
    }

    /** Lets time pass until the condition holds (calls to the stand-in take real time), at most 10 s. */
    private static void until(StartDriver app, java.util.function.BooleanSupplier condition) throws Exception {
        // 50 rounds of 200 ms bound the wait to about 10 s. On timeout it simply returns, and the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(200);
            app.settle();
        }
    }

    /** Closes a screen and, as the system does, resumes the one under it. */
    private static Activity back(StartDriver app, Activity finishing) throws Exception {
        finishing.finish();
        // Robolectric does not resume the screen below by itself, so the controller whose activity
        // is the new top is paused and resumed to run its resume callbacks.
        Activity top = app.settle();
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : app.screens) {
            if (c.get() == top) {
                c.pause().resume();
            }
        }
        return app.settle();
    }

    /** The room names that the device list's room strip shows. */
    private static java.util.List<String> roomStrip(Activity home) {
        androidx.recyclerview.widget.RecyclerView strip = home.findViewById(R.id.recycler_room);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Reads the adapter's data rather than drawn views, so the result holds even if the strip
        // was never laid out.
        for (Object g : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) strip.getAdapter()).getData()) {
            names.add(((com.fenmedex.app.adapter.Group) g).name);
        }
        return names;
    }

    @Test
    public void addHousesWithRoomsDeleteARoomAndSwitchHouses() throws Exception {
        ActivityAppHome home = home(app, "13900000501");
        // Flat gets one custom room, Studio, and no preset rooms.
        Activity keeping = addHouse(app, home, "Flat", "Studio");
        assertTrue(StartDriver.visibleText(keeping).contains("Flat"));
        back(app, keeping);
        // The second house offers the room name made before, and takes it and a new one.
        keeping = addHouse(app, home, "Cottage", "Porch", "Studio");
        back(app, keeping);
        JsonNode houses = userInfo().path("houses");
        // Three houses: the one every new account starts with, plus Flat and Cottage. Cottage,
        // added last, is at index 2 and has two rooms.
        assertEquals(3, houses.size());
        assertEquals("Cottage", houses.path(2).path("house_name").asText());
        assertEquals(2, houses.path(2).path("groups").size());
        assertEquals(3, ((ListView) home.findViewById(R.id.list_houses)).getAdapter().getCount());
        // The first house is still focused and has no rooms, so the strip shows only the
        // all-devices entry.
        assertEquals(java.util.Arrays.asList(home.getString(R.string.text_all_devices)), roomStrip(home));

        // Switch to the new house in the drawer: the room strip follows.
        ListView list = home.findViewById(R.id.list_houses);
        // Clicking the third row focuses Cottage. Once the server answers, the strip holds all
        // devices plus Cottage's two rooms.
        list.performItemClick(list.getChildAt(2), 2, 2);
        until(app, () -> roomStrip(home).size() == 3);
        assertTrue(userInfo().path("houses").path(2).path("is_focused").asBoolean());
        assertEquals(java.util.Arrays.asList(home.getString(R.string.text_all_devices), "Studio", "Porch"), roomStrip(home));

        // Delete a room of it from the room manager.
        home.findViewById(R.id.image_room_more).performClick();
        Activity rooms = app.settle();
        androidx.recyclerview.widget.RecyclerView roomList = rooms.findViewById(R.id.recycler_view);
        // A RecyclerView creates no rows until it is measured and laid out; without this,
        // getChildAt(0) would be null.
        roomList.measure(0, 0);
        roomList.layout(0, 0, 480, 800);
        // The long press opens a bottom sheet with a delete entry, and a second dialog asks for
        // confirmation.
        roomList.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.textDelete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the adapter is down to one room, then checks that the server agrees.
        until(app, () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) roomList.getAdapter()).getData().size() == 1);
        assertEquals(1, userInfo().path("houses").path(2).path("groups").size());
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) roomList.getAdapter()).getData().size());
    }

    /** Signs in with two sockets bound on the stand-in, one of them in the room "Study". */
    private ActivityAppHome homeWithDevices(StartDriver app, String phone) throws Exception {
        StartDriver.phoneAccount(cloud, phone, "secret12");
        // k_close false reads as state 1 in the parser test, and key_V 220 is expected to show as
        // 220V in the list.
        String on = "{\"k_close\":false,\"key_V\":220,\"key_I\":50,\"key_P\":11}";
        // Serial numbers are the phone without its first digit plus a suffix: 13900000502 gives
        // 390000050201 and 390000050202.
        StartDriver.boundDevice(cloud, phone, "secret12", phone.substring(1) + "01", 91, 0, on, "Desk socket");
        StartDriver.boundDevice(cloud, phone, "secret12", phone.substring(1) + "02", 91, 0, "{\"offline\":true}", "Fan socket");
        ObjectMapper json = new ObjectMapper();
        // Logs in directly with the MD5 of the password, to get a session for the set-up calls.
        String session = cloud.call(null, "db_agent2", "user_login", json.createObjectNode().put("phone", phone)
                .put("passwd", Md5Util.md5("secret12"))).path("session").asText();
        JsonNode house = cloud.call(session, "db_agent2", "user_get_info", json.createObjectNode()).path("houses").path(0);
        // Study is made in the first house and receives only the first socket, so the second
        // socket stays outside any room.
        int room = cloud.call(session, "group_conf", "group_add", json.createObjectNode()
                .put("house_id", house.path("house_id").asInt()).put("group_name", "Study").put("g_type", 0).put("g_subtype", 1))
                .path("group_id").asInt();
        cloud.call(session, "group_conf", "group_add_device", json.createObjectNode().put("group_id", room)
                .set("devices", json.createArrayNode().add(phone.substring(1) + "01")));
        // Signing in through the app only after set-up means the home screen shows both devices
        // and the room on its first load.
        app.signIn(phone, "secret12");
        until(app, () -> app.top() instanceof ActivityAppHome);
        return (ActivityAppHome) app.top();
    }

    @Test
    public void theDeviceListShowsTheHousesDevicesByRoomAndOpensOne() throws Exception {
        ActivityAppHome home = homeWithDevices(app, "13900000502");
        String text = StartDriver.visibleText(home);
        // The screen text is the assertion message, so a failure shows what was displayed.
        assertTrue(text, text.contains("Desk socket") && text.contains("Fan socket"));
        assertTrue(text, text.contains("220V"));
        assertTrue(text, text.contains(home.getString(R.string.label_status_offline)));
        assertEquals(java.util.Arrays.asList(home.getString(R.string.text_all_devices), "Study"), roomStrip(home));

        // Choosing Study in the room strip narrows the list to that room's devices; the 1 s idle
        // lets the change show.
        app.openRow("Study");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        text = StartDriver.visibleText(home);
        assertTrue(text, text.contains("Desk socket") && !text.contains("Fan socket"));

        Activity socket = app.openRow("Desk socket");
        // Opening a row starts the device screen class that matches the bound device.
        assertEquals(com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600.class, socket.getClass());
    }

    /** Long-presses the list row that shows this text. */
    private static void longPressRow(Activity screen, String text) {
        android.view.View row = find(screen.getWindow().getDecorView(), text);
        // Climbs from the matching TextView to the row view that the RecyclerView holds, because
        // the long press is sent to that row. If the text is absent, find returns null and this
        // loop throws.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        row.performLongClick();
        ShadowLooper.idleMainLooper();
    }

    private static android.view.View find(android.view.View view, String text) {
        // contentEquals compares against any CharSequence, so styled text also matches. The search
        // is depth first and returns the first hit.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View hit = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void renameMoveAndDeleteADevice() throws Exception {
        ActivityAppHome home = homeWithDevices(app, "13900000503");
        String fan = "390000050302";

        longPressRow(home, "Fan socket");
        // Change name in the long-press sheet opens the modify screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.textChangeName).performClick();
        Activity modify = app.settle();
        ((EditText) modify.findViewById(R.id.inputLayoutDeviceName)).setText("Heater socket");
        modify.findViewById(R.id.modifyExistDeviceBtn).performClick();
        // Waits for the new name on screen, then idles one more second before reading the store.
        until(app, () -> StartDriver.visibleText(home).contains("Heater socket"));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Fan socket was bound second, so it is at index 1 of devices.
        assertEquals("Heater socket", userInfo().path("devices").path(1).path("nickname").asText());
        assertTrue(StartDriver.visibleText(home).contains("Heater socket"));

        home.findViewById(R.id.image_room_more).performClick();
        app.settle();
        // Move it into the room "Study" from the room manager, and rename the room on the way.
        Activity details = app.openRow("Study");
        app.openRow("Heater socket");
        ((EditText) details.findViewById(R.id.editSceneName)).setText("Office");
        details.findViewById(R.id.button_save).performClick();
        until(app, details::isFinishing);
        JsonNode study = userInfo().path("houses").path(0).path("groups").path(0);
        assertEquals("Office", study.path("group_name").asText());
        // Two devices: the desk socket placed there during set-up and the one just added.
        assertEquals(2, study.path("dev_sn").size());

        // Delete it from the long-press menu, once confirmed.
        back(app, details);
        // back resumes the home screen first, so its list is current before the long press.
        longPressRow(home, "Heater socket");
        ShadowDialog.getLatestDialog().findViewById(R.id.textDeleteDevice).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(app, () -> !StartDriver.visibleText(home).contains("Heater socket"));
        // Only the desk socket remains bound.
        assertEquals(1, userInfo().path("devices").size());
        assertTrue(!StartDriver.visibleText(home).contains("Heater socket"));
    }

    @Test
    public void aNewRoomFromTheRoomManagerTakesTheDevicesPicked() throws Exception {
        ActivityAppHome home = homeWithDevices(app, "13900000508");
        home.findViewById(R.id.image_room_more).performClick();
        shadowOf(app.settle()).clickMenuItem(R.id.houseKeepingAddRoom);
        Activity names = app.settle();
        // The last row is the custom one: the name is typed on the next screen.
        ListView list = names.findViewById(R.id.listView);
        // The last row of the room-name list is the custom entry, so the name is typed on the
        // details screen instead.
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        Activity details = app.settle();
        ((EditText) details.findViewById(R.id.editSceneName)).setText("Den");
        app.openRow("Desk socket");
        app.openRow("Fan socket");
        details.findViewById(R.id.button_save).performClick();
        until(app, details::isFinishing);
        JsonNode den = null;
        // Keeps the last group named Den, or null when there is none; the assertion message prints
        // the whole user info if that fails.
        for (JsonNode group : userInfo().path("houses").path(0).path("groups")) {
            den = group.path("group_name").asText().equals("Den") ? group : den;
        }
        assertTrue(userInfo().toString(), den != null && details.isFinishing());
        // Both picked sockets are in the new room.
        assertEquals(2, den.path("dev_sn").size());
    }

    @Test
    public void anEmptyHouseOrRoomNameIsRefused() throws Exception {
        ActivityAppHome home = home(app, "13900000504");
        home.binding.buttonHouseManage.performClick();
        shadowOf(app.settle()).clickMenuItem(R.id.houseKeepingAddRoom);
        Activity add = app.settle();

        add.findViewById(R.id.button_add_room).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("  ");
        // Whitespace counts as empty: OK leaves the dialog open with an error on the field instead
        // of adding a room.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(add.getString(R.string.msg_error_cannot_be_empty), ((EditText) dialog.findViewById(R.id.editText)).getError());
        dialog.dismiss();

        ((EditText) add.findViewById(R.id.edit_house_name)).setText(" ");
        // The house name follows the same rule: save sets the error and the screen does not
        // finish.
        add.findViewById(R.id.button_save).performClick();
        app.settle();
        assertEquals(add.getString(R.string.msg_error_cannot_be_empty), ((EditText) add.findViewById(R.id.edit_house_name)).getError());
        assertTrue(!add.isFinishing());
        // Still only the house the account started with.
        assertEquals(1, userInfo().path("houses").size());
    }

    @Test
    public void messagesSettingsAndAboutFromTheMeTab() throws Exception {
        ActivityAppHome home = home(app, "13900000505");
        home.binding.navigation.setSelectedItemId(R.id.navigation_account);
        app.settle();

        home.findViewById(R.id.message).performClick();
        // With no messages, the button shows a toast instead of opening a screen.
        assertEquals(home.getString(R.string.msg_no_unread_messages), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.system_settings).performClick();
        Activity settings = app.settle();
        String text = StartDriver.visibleText(settings);
        // Settings shows the area row together with its current value.
        assertTrue(text, text.contains(settings.getString(R.string.home_settings_area)) && text.contains(" US"));
        // Sound is a toggle, so the check compares against the state before the click rather than
        // against a fixed value.
        boolean before = AppSettings.isSoundEnabled();
        settings.findViewById(R.id.lineSound).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!before, AppSettings.isSoundEnabled());
        settings.findViewById(R.id.lineArea).performClick();
        Activity guide = app.settle();
        assertEquals(com.fenmedex.app.ActivityAppSettingsGuide.class, guide.getClass());
        // Both screens are closed in turn, so the home screen is resumed before the about button
        // is pressed.
        back(app, guide);
        back(app, settings);

        home.findViewById(R.id.button_about).performClick();
        Activity about = app.settle();
        assertTrue(StartDriver.visibleText(about).contains("V4.3.9"));
        about.findViewById(R.id.btn_privacy_policy).performClick();
        Activity web = app.settle();
        assertEquals(MainWebActivity.class, web.getClass());
        // The privacy link opens the in-app web screen with a URL that contains privacy_policy.
        assertTrue(web.getIntent().getData().toString().contains("privacy_policy"));
    }

    @Test
    public void shareADeviceByCodeSeeWhoHasItAndStopSharing() throws Exception {
        ActivityAppHome home = homeWithDevices(app, "13900000506");
        StartDriver.phoneAccount(cloud, "13900000516", "secret12");

        longPressRow(home, "Desk socket");
        // Share device in the long-press sheet opens the share screen, which shows the code both
        // as text and as a QR picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.textShareDevice).performClick();
        Activity share = app.settle();
        String code = ((android.widget.TextView) share.findViewById(R.id.QRC_code)).getText().toString();
        assertTrue(code, !code.isEmpty());
        // The code's picture is drawn off the main thread: read it once it has been handed over.
        String link = null;
        // Each try waits 500 ms and idles the looper. Decoding throws NotFoundException until a
        // readable code is drawn. After the failure at tries 60, the 61st attempt, that exception
        // ends the test, about 30 s in all.
        for (int tries = 0; link == null; tries++) {
            Thread.sleep(500);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable)
                    ((android.widget.ImageView) share.findViewById(R.id.shared_QRCode)).getDrawable()).getBitmap();
            int[] pixels = new int[qr.getWidth() * qr.getHeight()];
            qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
            try {
                link = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(
                        new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))))
                        .getText();
            } catch (com.google.zxing.NotFoundException notYet) {
                if (tries == 60) {
                    throw notYet;
                }
            }
        }
        // The QR holds a link ending in code= followed by the same code the text shows.
        assertTrue(link, link.endsWith("code=" + code));

        // The other account takes the code, as its app does.
        ObjectMapper json = new ObjectMapper();
        String other = cloud.call(null, "db_agent2", "user_login", json.createObjectNode().put("phone", "13900000516")
                .put("passwd", Md5Util.md5("secret12"))).path("session").asText();
        // The second account redeems the code directly on the server and then has the device under
        // its nickname.
        cloud.call(other, "device_auth_mgr", "add_auth_device", json.createObjectNode().put("auth_code", code));
        assertEquals("Desk socket", cloud.call(other, "db_agent2", "user_get_info", json.createObjectNode())
                .path("devices").path(0).path("nickname").asText());

        // Who has it: Me, device sharing, the device; then stop sharing with that account.
        back(app, share);
        // The path is the Me tab, then device sharing, then the device, which lists the accounts
        // it is shared with.
        sharingCenter(home);
        Activity info = app.openRow("Desk socket");
        String text = StartDriver.visibleText(info);
        assertTrue(text, text.contains("13900000516"));
        // Walks up to that phone's RecyclerView row to reach its unbind button.
        android.view.View row = find(info.getWindow().getDecorView(), "13900000516");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.image_unbind).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(app, () -> !StartDriver.visibleText(info).contains("13900000516"));
        // After the unbind is confirmed, the second account has no device left.
        assertEquals(0, cloud.call(other, "db_agent2", "user_get_info", json.createObjectNode()).path("devices").size());
    }

    /** The Me tab's device sharing center. */
    private Activity sharingCenter(ActivityAppHome home) throws Exception {
        // The account tab holds the device_share button, so it is selected first.
        home.binding.navigation.setSelectedItemId(R.id.navigation_account);
        app.settle();
        home.findViewById(R.id.device_share).performClick();
        return app.settle();
    }

    /** The names of the devices that a share code grants, as the stand-in holds them. */
    private java.util.List<String> sharedBy(String code) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Asks the server which devices the code grants, in the order the server returns them,
        // using the signed-in session.
        for (JsonNode device : cloud.call(AuthStore.AuthStoreHolder.INSTANCE.getSessionId(), "device_auth_mgr",
                "get_auth_code_info", new ObjectMapper().createObjectNode().put("auth_code", code)).path("detail")) {
            names.add(device.path("nickname").asText());
        }
        return names;
    }

    @Test
    public void severalDevicesPickedInTheSharingCenterShareByOneCodeThatRenewsAfterItsMinute() throws Exception {
        Activity center = sharingCenter(homeWithDevices(app, "13900000509"));
        // Batch mode makes row taps select devices, and a popup then offers to share the
        // selection.
        center.findViewById(R.id.batch).performClick();
        ShadowLooper.idleMainLooper();
        app.openRow("Desk socket");
        app.openRow("Fan socket");
        // The code's minute runs on a clock the test moves.
        io.reactivex.rxjava3.schedulers.TestScheduler clock = new io.reactivex.rxjava3.schedulers.TestScheduler();
        // Installed before the share screen opens, so the code's timer is created on the
        // TestScheduler and moves only when the test advances it.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            shadowOf(center.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deviceShared).performClick();
            Activity share = app.settle();
            android.widget.TextView code = share.findViewById(R.id.QRC_code);
            until(app, () -> code.getText().length() > 0);
            String first = code.getText().toString();
            assertEquals(java.util.Arrays.asList("Desk socket", "Fan socket"), sharedBy(first));
            android.view.View refresh = share.findViewById(R.id.refresh);
            // Refresh starts disabled while the code's time runs.
            assertTrue(!refresh.isEnabled());
            // One simulated second per round, up to 100 rounds; the 20 ms sleep and the idle let
            // the main thread see each tick.
            for (int i = 0; i < 100 && !refresh.isEnabled(); i++) {
                clock.advanceTimeBy(1, java.util.concurrent.TimeUnit.SECONDS);
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(refresh.isEnabled());
            refresh.performClick();
            // A new code is fetched; it must differ from the first and still grant the same two
            // devices.
            until(app, () -> !code.getText().toString().equals(first));
            assertEquals(java.util.Arrays.asList("Desk socket", "Fan socket"), sharedBy(code.getText().toString()));
        } finally {
            // Reset in finally, so later tests get the real computation scheduler even if this one
            // fails.
            io.reactivex.rxjava3.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void anotherAccountAcceptsASharedDeviceByItsCode() throws Exception {
        ObjectMapper json = new ObjectMapper();
        StartDriver.phoneAccount(cloud, "13900000507", "secret12");
        // The owner and the device exist only in the store, and the share code comes from a direct
        // get_auth_code call.
        StartDriver.boundDevice(cloud, "13900000507", "secret12", "390000050701", 91, 0, "{\"k_close\":true}", "Hall socket");
        String owner = cloud.call(null, "db_agent2", "user_login", json.createObjectNode().put("phone", "13900000507")
                .put("passwd", Md5Util.md5("secret12"))).path("session").asText();
        String code = cloud.call(owner, "device_auth_mgr", "get_auth_code", json.createObjectNode()
                .set("devices", json.createArrayNode().add("390000050701"))).path("auth_code").asText();

        // The receiving account signs in through the app and starts from the toolbar's add menu.
        ActivityAppHome home = home(app, "13900000517");
        ((com.google.android.material.appbar.MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.select_add_op, 0);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.textSharedDevice).performClick();
        Activity scan = app.settle();
        // Manual entry on the scan screen opens a dialog for the code.
        scan.findViewById(R.id.handsInputShareCode).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_text)).setText(code);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity accept = app.settle();
        assertEquals(AddSharedDevicesActivity.class, accept.getClass());
        // The accept screen names the phone of the account that shared the device.
        assertTrue(StartDriver.visibleText(accept).contains("Sharing from 13900000507"));
        accept.findViewById(R.id.button_add).performClick();
        until(app, accept::isFinishing);
        // The latest toast is the assertion message, so a refusal shows the app's own text.
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), accept.isFinishing());
        // userInfo uses the receiving account's session, and that account now has the Hall socket.
        assertEquals("Hall socket", userInfo().path("devices").path(0).path("nickname").asText());
        back(app, scan);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Back on the home screen after a second's idle, the shared device appears in the list.
        assertTrue(StartDriver.visibleText(home).contains("Hall socket"));
    }
}
