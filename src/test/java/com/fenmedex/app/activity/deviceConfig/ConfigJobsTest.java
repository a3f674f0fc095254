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
        // The account has a home with two rooms, made as the app makes them.
        session = cloud.call(null, "db_agent2", "user_login", JSON.createObjectNode().put("phone", phone)
                .put("passwd", Md5Util.md5("secret12"))).path("session").asText();
        com.fasterxml.jackson.databind.node.ObjectNode house = JSON.createObjectNode().put("house_name", "Flat");
        house.putArray("room_names").add("Kitchen").add("Study");
        cloud.call(session, "house_mgr", "house_add", house);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        onWifi("HomeNet");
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

    @Test
    public void addsDeviceThroughItsAccessPoint() throws Exception {
        Activity home = home("13800000601");
        // The system creates the configuration service when the screen binds it.
        APConfigService service = Robolectric.setupService(APConfigService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), APConfigService.class), service.onBind(null));
        try (DeviceStandIn device = new DeviceStandIn(cloud, "100000000601", 1, 0, "")) {
            ((MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select_add_op, 0);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textConfigDevice).performClick();
            Activity methods = app.settle();
            clickItem(methods, (RecyclerView) ((ConfigDeviceSelectConfigMethodActivity) methods).binding.recyclerView, 1);
            Activity wifi = app.settle();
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
}
