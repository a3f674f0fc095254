package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import app.util.Md5Util;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.service.APConfigService;
import com.fenmedex.app.start.StartDriver;
import com.fenmedex.neutral.R;
import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowWifiInfo;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;
import stub.device.DeviceStandIn;

/** Adding a device: through its access point, over Bluetooth, found on the network, a camera. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConfigJobsTest {

    private final CloudStore cloud = CloudStandIn.shared().store();
    private final StartDriver app = new StartDriver();
    private String session;
    private static final com.fasterxml.jackson.databind.ObjectMapper JSON = new com.fasterxml.jackson.databind.ObjectMapper();

    /** The phone is on the Wi-Fi network of this name. */
    private static void onWifi(String ssid) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setInetAddress(java.net.InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 100}));
        shadowOf(wifi).setConnectionInfo(info);
    }

    private Activity home(String phone) throws Exception {
        StartDriver.phoneAccount(cloud, phone, "secret12");
        // The account's home has two rooms, made as the app makes them.
        session = cloud.call(null, "db_agent2", "user_login", JSON.createObjectNode().put("phone", phone)
                .put("passwd", Md5Util.md5("secret12"))).path("session").asText();
        int house = cloud.call(session, "db_agent2", "user_get_info", JSON.createObjectNode()).path("houses").path(0).path("house_id").asInt();
        for (String room : new String[] {"Kitchen", "Study"}) {
            cloud.call(session, "group_conf", "group_add", JSON.createObjectNode().put("house_id", house).put("group_name", room));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        onWifi("HomeNet");
        // The system creates the access point configuration service when a screen binds it.
        APConfigService service = Robolectric.setupService(APConfigService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), APConfigService.class), service.onBind(null));
        Activity home = app.signIn(phone, "secret12");
        assertTrue(home + "\n" + StartDriver.visibleText(home), home instanceof ActivityAppHome);
        return home;
    }

    /** Lays the screen out on a phone-sized window and taps the list's row at the position. */
    static void clickItem(Activity screen, RecyclerView list, int position) {
        android.view.View root = screen.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Lets time pass on the screens' clock as it passes for the device and the cloud, until a
     * screen of the given kind is on top or the time is up.
     */
    private Activity until(Class<? extends Activity> kind, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        Activity top = app.top();
        while (!kind.isInstance(top) && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            top = shadowOf(app.top()).peekNextStartedActivityForResult() != null ? app.settle() : app.top();
        }
        return top;
    }

    /** From home: the add menu's "configure device", then the configuration method at the position. */
    private Activity wifiScreen(Activity home, int method) throws Exception {
        ((MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select_add_op, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textConfigDevice).performClick();
        Activity methods = app.settle();
        clickItem(methods, (RecyclerView) ((ConfigDeviceSelectConfigMethodActivity) methods).binding.recyclerView, method);
        return app.settle();
    }

    @Test
    public void addsDeviceThroughItsAccessPoint() throws Exception {
        Activity home = home("13800000601");
        try (DeviceStandIn device = new DeviceStandIn(cloud, "100000000601", 1, 0, "")) {
            Activity wifi = wifiScreen(home, 1);
            assertEquals("HomeNet", ((EditText) wifi.findViewById(R.id.edit_ssid)).getText().toString());
            ((EditText) wifi.findViewById(R.id.edit_password)).setText("homepass1");
            wifi.findViewById(R.id.button_next).performClick();
            Activity hotspot = app.settle();
            onWifi("iEN_000601");
            hotspot.findViewById(R.id.button_next).performClick();
            app.settle();
            Activity add = until(ActivityAppDeviceAdd.class, 20000);
            assertEquals("HomeNet", device.ssid);
            assertEquals("homepass1", device.wifiPassword);
            assertEquals("100000000601", ((EditText) add.findViewById(R.id.edit_device_sn)).getText().toString());
            ((EditText) add.findViewById(R.id.edit_device_passwd)).setText("6601");
            add.findViewById(R.id.edit_device_location).performClick();
            app.settle();
            android.widget.ListView rooms = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
            shadowOf(rooms).performItemClick(1);
            assertEquals("Study", ((EditText) add.findViewById(R.id.edit_device_location)).getText().toString());
            add.findViewById(R.id.button_add).performClick();
            assertTrue(until(ActivityAppHome.class, 10000) instanceof ActivityAppHome);
            com.fasterxml.jackson.databind.JsonNode bound = cloud.call(session, "db_agent2", "user_get_info",
                    JSON.createObjectNode()).path("devices").path(0);
            assertEquals("100000000601", bound.path("sn").asText());
            assertEquals("Study", bound.path("room_name").asText());
            assertEquals("6601", bound.path("passwd").asText());
        }
    }

    @Test
    public void accessPointFlowTellsWhatIsMissing() throws Exception {
        Activity wifi = wifiScreen(home("13800000602"), 1);
        EditText ssid = wifi.findViewById(R.id.edit_ssid);
        ssid.setText("");
        wifi.findViewById(R.id.button_next).performClick();
        assertEquals(wifi.getString(R.string.msg_error_cannot_be_empty), String.valueOf(ssid.getError()));

        ssid.setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.edit_password)).setText("homepass1");
        wifi.findViewById(R.id.button_next).performClick();
        Activity hotspot = app.settle();
        // Still on the home network, not on the device's hotspot.
        hotspot.findViewById(R.id.button_next).performClick();
        app.settle();
        android.app.Dialog told = ((ActivityAPConnectHotspot) hotspot).permissionDialog;
        assertTrue(told.isShowing());
        assertEquals(hotspot.getString(R.string.title_hotspot_is_not_connected),
                ((android.widget.TextView) told.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        told.dismiss();

        // On a hotspot where no device answers: the minute runs out and the warning screen opens.
        onWifi("iEN_000602");
        hotspot.findViewById(R.id.button_next).performClick();
        Activity configuring = app.settle();
        assertTrue(configuring instanceof ActivityAPConfigDevice);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        Activity warning = app.settle();
        assertTrue(warning instanceof ActivityAppDeviceConfigWarning);
        warning.findViewById(R.id.faqConfig).performClick();
        assertTrue(app.settle() != warning);
    }

    @Test
    public void wrongDevicePasswordIsTold() throws Exception {
        cloud.registerDevice("100000000603", 1, 0, "1234", JSON.createObjectNode().put("offline", false));
        Activity home = home("13800000603");
        ((MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select_add_op, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textAddDevice).performClick();
        Activity add = app.settle();
        ((EditText) add.findViewById(R.id.edit_device_sn)).setText("100000000603");
        ((EditText) add.findViewById(R.id.edit_device_passwd)).setText("9999");
        add.findViewById(R.id.button_add).performClick();
        app.settle();
        assertEquals("Dev password error", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(add == app.top());
        assertEquals(0, cloud.call(session, "db_agent2", "user_get_info", JSON.createObjectNode()).path("devices").size());
    }
}
