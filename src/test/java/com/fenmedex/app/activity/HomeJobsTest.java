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

    private final CloudStore cloud = CloudStandIn.shared().store();

    /** What the stand-in holds for the signed-in user. */
    private JsonNode userInfo() {
        return cloud.call(AuthStore.AuthStoreHolder.INSTANCE.getSessionId(), "db_agent2", "user_get_info",
                new ObjectMapper().createObjectNode());
    }

    private ActivityAppHome home(StartDriver app, String phone) throws Exception {
        StartDriver.phoneAccount(cloud, phone, "secret12");
        return (ActivityAppHome) app.signIn(phone, "secret12");
    }

    /** From the drawer's house button: adds a house named NAME with the room names given. */
    private Activity addHouse(StartDriver app, ActivityAppHome home, String name, String custom, String... preset)
            throws Exception {
        home.binding.buttonHouseManage.performClick();
        Activity keeping = app.settle();
        shadowOf(keeping).clickMenuItem(R.id.houseKeepingAddRoom);
        Activity add = app.settle();
        ListView rooms = add.findViewById(R.id.listView);
        if (custom != null) {
            add.findViewById(R.id.button_add_room).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.editText)).setText(custom);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            String room = (String) ((java.util.Map<?, ?>) rooms.getAdapter().getItem(i)).get("name");
            if (room.equals(custom) || java.util.Arrays.asList(preset).contains(room)) {
                rooms.performItemClick(rooms.getChildAt(i), i, i);
            }
        }
        ((EditText) add.findViewById(R.id.edit_house_name)).setText(name);
        add.findViewById(R.id.button_save).performClick();
        return app.settle();
    }

    /** Closes a screen and, as the system does, resumes the one under it. */
    private static Activity back(StartDriver app, Activity finishing) throws Exception {
        finishing.finish();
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
        for (Object g : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) strip.getAdapter()).getData()) {
            names.add(((com.fenmedex.app.adapter.Group) g).name);
        }
        return names;
    }

    @Test
    public void addHousesWithRoomsDeleteARoomAndSwitchHouses() throws Exception {
        StartDriver app = new StartDriver();
        ActivityAppHome home = home(app, "13900000501");
        Activity keeping = addHouse(app, home, "Flat", "Studio");
        assertTrue(StartDriver.visibleText(keeping).contains("Flat"));
        back(app, keeping);
        // The second house offers the room name made before, and takes it and a new one.
        keeping = addHouse(app, home, "Cottage", "Porch", "Studio");
        back(app, keeping);
        JsonNode houses = userInfo().path("houses");
        assertEquals(3, houses.size());
        assertEquals("Cottage", houses.path(2).path("house_name").asText());
        assertEquals(2, houses.path(2).path("groups").size());
        assertEquals(3, ((ListView) home.findViewById(R.id.list_houses)).getAdapter().getCount());
        assertEquals(java.util.Arrays.asList(home.getString(R.string.text_all_devices)), roomStrip(home));

        // Switch to the new house in the drawer: the room strip follows.
        ListView list = home.findViewById(R.id.list_houses);
        list.performItemClick(list.getChildAt(2), 2, 2);
        app.settle();
        assertTrue(userInfo().path("houses").path(2).path("is_focused").asBoolean());
        assertEquals(java.util.Arrays.asList(home.getString(R.string.text_all_devices), "Studio", "Porch"), roomStrip(home));

        // Delete a room of it from the room manager.
        home.findViewById(R.id.image_room_more).performClick();
        Activity rooms = app.settle();
        androidx.recyclerview.widget.RecyclerView roomList = rooms.findViewById(R.id.recycler_view);
        roomList.measure(0, 0);
        roomList.layout(0, 0, 480, 800);
        roomList.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.textDelete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(1, userInfo().path("houses").path(2).path("groups").size());
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) roomList.getAdapter()).getData().size());
    }
}
