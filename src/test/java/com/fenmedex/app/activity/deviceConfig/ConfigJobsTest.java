/*
 * Drives the app's add-device flows under Robolectric, from sign-in through to the cloud record,
 * with the cloud held in a CloudStore and each device played by a DeviceStandIn object. Each test
 * first calls home(), which creates the account and its two rooms, grants location, puts the phone
 * on "HomeNet", binds the access point configuration service, signs in and keeps the session.
 * Tests then tap through the screens. app.settle() brings up the screens that were started,
 * until() lets time pass for the background side, and row() or clickItem() reaches list rows. The
 * Bluetooth tests call onAir() before opening any screen, so that a scan finds the device and the
 * GATT traffic reaches it. Results are checked on screen and by reading user_get_info back from
 * the cloud with the session.
 */
package com.fenmedex.app.activity.deviceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.widget.TextView;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import java.util.UUID;

import app.server.ServerAreaConfig;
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
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import androidx.appcompat.app.AlertDialog;
import com.fenmedex.app.activity.bluetoothConfig.ActivityWiFiBluetoothConfig;
import com.fenmedex.app.activity.bluetoothConfig.BluetoothScanFragment;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleWiFiPasswordException;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;
import stub.device.DeviceStandIn;

/** Adding a device: through its access point, over Bluetooth, found on the network, a camera. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConfigJobsTest {

    /**
     * Every cloud.call and registerDevice in this class goes to this store; each test signs up a
     * different phone number and uses a different serial in it.
     */
    private final CloudStore cloud = CloudStandIn.shared().store();
    private final StartDriver app = new StartDriver();
    /**
     * Session of the signed-in account, set only by home(); the later user_get_info calls read
     * back with it what a flow bound, so home() must run first.
     */
    private String session;
    /**
     * One shared mapper builds every request body sent to the cloud, and the tests read the
     * JsonNode answers with path(), which yields a missing node rather than null.
     */
    private static final com.fasterxml.jackson.databind.ObjectMapper JSON = new com.fasterxml.jackson.databind.ObjectMapper();

    /** The phone is on the Wi-Fi network of this name. */
    private static void onWifi(String ssid) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on so the info set below is what getConnectionInfo() returns to the
        // screens.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is what the Wi-Fi forms prefill and what decides whether the hotspot screen
        // sees the phone on the device's network; calling onWifi again moves the phone to another
        // name.
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        // An IPv4 address is given in byte form; the bytes above 127 need the (byte) cast.
        shadowOf(info).setInetAddress(java.net.InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 100}));
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Returns the home screen of a fresh account for this phone number, after setting the session,
     * the rooms and the phone's network, permission and service state that later screens read.
     */
    private Activity home(String phone) throws Exception {
        // Creates the account with the same password that the MD5 login below and signIn use.
        StartDriver.phoneAccount(cloud, phone, "secret12");
        // The account's home has two rooms, made as the app makes them.
        session = cloud.call(null, "db_agent2", "user_login", JSON.createObjectNode().put("phone", phone)
                .put("passwd", Md5Util.md5("secret12"))).path("session").asText();
        // The rooms go into the account's first house; asInt() gives 0 if the cloud's answer has
        // no such path.
        int house = cloud.call(session, "db_agent2", "user_get_info", JSON.createObjectNode()).path("houses").path(0).path("house_id").asInt();
        // The order matters: the room picker lists Kitchen at index 0 and Study at index 1, which
        // addsDeviceThroughItsAccessPoint relies on when it taps index 1.
        for (String room : new String[] {"Kitchen", "Study"}) {
            cloud.call(session, "group_conf", "group_add", JSON.createObjectNode().put("house_id", house).put("group_name", room));
        }
        // Granted before any screen opens, together with the HomeNet connection just below that
        // the Wi-Fi forms prefill.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        onWifi("HomeNet");
        // The system creates the access point configuration service when a screen binds it.
        APConfigService service = Robolectric.setupService(APConfigService.class);
        // Any bindService for APConfigService from a screen now connects to this instance's binder
        // instead of finding no service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), APConfigService.class), service.onBind(null));
        // The assert message carries the screen and its visible text, so a failed sign-in shows
        // where the app stopped.
        Activity home = app.signIn(phone, "secret12");
        assertTrue(home + "\n" + StartDriver.visibleText(home), home instanceof ActivityAppHome);
        return home;
    }

    /** Lays the screen out on a phone-sized window and taps the list's row at the position. */
    static void clickItem(Activity screen, RecyclerView list, int position) {
        row(screen, list, position).performClick();
    }

    /** The list's row at the position, the screen laid out on a phone-sized window. */
    static android.view.View row(Activity screen, RecyclerView list, int position) {
        // Robolectric lays nothing out by itself; measuring and laying out the window root at
        // exactly 480×1600 makes the RecyclerView bind holders for the rows that fit.
        android.view.View root = screen.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        // findViewHolderForAdapterPosition gives null for a row outside the laid-out ones, which
        // throws here; the tests only ask for the first two rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** On an add screen, picks the room list's new-room entry (its last) and names the room. */
    private void newRoom(Activity add, String name) throws Exception {
        // The location field opens the room picker dialog.
        add.findViewById(R.id.edit_device_location).performClick();
        app.settle();
        android.widget.ListView rooms = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // The last index, count - 1, is the new-room entry; with Kitchen, Study and that entry, a
        // count of 3 clicks index 2.
        shadowOf(rooms).performItemClick(rooms.getAdapter().getCount() - 1);
        // Lets the naming dialog that the click opens be shown before it is looked up as the
        // latest dialog.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed name must come back into the location field before the add.
        assertEquals(name, ((EditText) add.findViewById(R.id.edit_device_location)).getText().toString());
    }

    /**
     * The device's radio on Robolectric's Bluetooth shadows (the phone's Bluetooth is on): it
     * advertises; on a GATT connection it offers the BluFi service (0xFFFF: write 0xFF01, notify
     * 0xFF02), accepts the connection, hands each frame the app writes to the device stand-in and
     * notifies the stand-in's answers.
     */
    private static void onAir(DeviceStandIn device, String address) {
        // Bluetooth is turned on and scanning and connecting are granted first, so the scan
        // screens can run.
        BluetoothAdapter adapter = bluetoothOn();
        BluetoothDevice remote = adapter.getRemoteDevice(address);
        // ScanRecord.parseFromBytes is hidden API, so it is called by reflection to turn the
        // device's raw advertisement into the record that the scan result carries with RSSI -50.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, device.advertisement()));
        ((ShadowBluetoothLeScanner) Shadow.extract(adapter.getBluetoothLeScanner())).addScanResult(new ScanResult(remote, record, -50, 0));
        // The interceptor runs each time the app connects to this address, and it builds the
        // device's GATT side on that connection's gatt.
        shadowOf(remote).setGattConnectionInterceptor(gatt -> {
            // uuid() places each 16-bit value on the Bluetooth base UUID, so ffff, ff01 and ff02
            // become full 128-bit ids.
            BluetoothGattService service = new BluetoothGattService(uuid("ffff"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid("ff01"),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid("ff02"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            // A writable 0x2902 descriptor sits on the notify characteristic; the result of the
            // app's descriptor write is forwarded below.
            notify.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            ShadowBluetoothGatt radio = shadowOf(gatt);
            radio.addDiscoverableService(service);
            // Lets the shadow accept the app's request to enable notifications on ff02.
            radio.allowCharacteristicNotification(notify);
            // The app's own callback is taken before it is replaced, so every event still reaches
            // the app through the wrapper.
            BluetoothGattCallback phone = radio.getGattCallback();
            // The wrapper passes each event on unchanged and adds one step: after a write, the
            // device answers.
            radio.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    phone.onConnectionStateChange(g, status, state);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    phone.onServicesDiscovered(g, status);
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                    phone.onDescriptorWrite(g, d, status);
                }

                @Override
                public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                    phone.onMtuChanged(g, mtu, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    // The app hears that its write completed before any answer arrives, so a reply
                    // always follows the write that caused it.
                    phone.onCharacteristicWrite(g, c, status);
                    try {
                        // The device gets the raw bytes of the frame just written; a null answer
                        // means that frame gets no notification.
                        byte[] answer = device.blufi(c.getValue());
                        if (answer != null) {
                            notify.setValue(answer);
                            // The answer is placed on ff02 first and then delivered at once, on
                            // the same thread, inside the write callback.
                            phone.onCharacteristicChanged(g, notify);
                        }
                    } catch (java.io.IOException e) {
                        // Callbacks cannot throw checked exceptions, so a failure in the device's
                        // frame handling comes out unchecked and fails the test.
                        throw new IllegalStateException(e);
                    }
                }
            });
            // The connection is posted to the main looper rather than reported at once, so it
            // arrives only when the looper next runs, after connectGatt has returned with the
            // wrapper in place.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> radio.notifyConnection(address));
        });
    }

    /** The phone has Bluetooth LE, turned on, and the app may use it. */
    private static BluetoothAdapter bluetoothOn() {
        Application context = RuntimeEnvironment.getApplication();
        // Declares the LE feature so that code checking for it finds Bluetooth LE.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // bluetoothFlowTellsWhatFails revokes these again after onAir() has called this.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // On the shadow adapter, enable() switches it on at once.
        adapter.enable();
        return adapter;
    }

    private static UUID uuid(String short16) {
        // Expands a 16-bit id; for "ff01" the result is 0000ff01-0000-1000-8000-00805f9b34fb.
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Lets time pass on the screens' clock as it passes for the device and the cloud, until a
     * screen of the given kind is on top or the time is up.
     */
    private Activity until(Class<? extends Activity> kind, long millis) throws Exception {
        // The limit is in wall-clock time because the device and the cloud run on real threads;
        // the screens' clock is moved in step with it.
        long end = System.currentTimeMillis() + millis;
        Activity top = app.top();
        // When time runs out, whatever is on top is returned, so callers assert its type; 20000 ms
        // allows about 200 rounds.
        while (!kind.isInstance(top) && System.currentTimeMillis() < end) {
            // Each round moves the main looper 100 ms and then sleeps 100 ms, so delayed screen
            // tasks and background work advance at the same pace.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            // A screen started for a result but not yet created is brought up through settle();
            // otherwise the current top is kept.
            top = shadowOf(app.top()).peekNextStartedActivityForResult() != null ? app.settle() : app.top();
        }
        return top;
    }

    /** From home: the add menu's "configure device", then the configuration method at the position. */
    private Activity wifiScreen(Activity home, int method) throws Exception {
        ((MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select_add_op, 0);
        // The add menu opens a dialog whose configure-device entry starts the method list.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textConfigDevice).performClick();
        Activity methods = app.settle();
        // The method list is the binding's RecyclerView; in these tests position 1 leads to the
        // access point flow and position 2 to the Bluetooth flow.
        clickItem(methods, (RecyclerView) ((ConfigDeviceSelectConfigMethodActivity) methods).binding.recyclerView, method);
        return app.settle();
    }

    @Test
    public void addsDeviceThroughItsAccessPoint() throws Exception {
        Activity home = home("13800000601");
        try (DeviceStandIn device = new DeviceStandIn(cloud, "100000000601", 1, 0, "")) {
            Activity wifi = wifiScreen(home, 1);
            // The SSID is prefilled from onWifi("HomeNet") in home().
            assertEquals("HomeNet", ((EditText) wifi.findViewById(R.id.edit_ssid)).getText().toString());
            ((EditText) wifi.findViewById(R.id.edit_password)).setText("homepass1");
            wifi.findViewById(R.id.button_next).performClick();
            Activity hotspot = app.settle();
            // The phone moves to the device's hotspot before the next tap; while it stays on
            // HomeNet the same tap only warns (see accessPointFlowTellsWhatIsMissing).
            onWifi("iEN_000601");
            hotspot.findViewById(R.id.button_next).performClick();
            app.settle();
            // Up to 20 s for the device to take the home network and the app to reach the add form
            // with the serial filled in.
            Activity add = until(ActivityAppDeviceAdd.class, 20000);
            // The device object keeps what the app sent to it over its hotspot.
            assertEquals("HomeNet", device.ssid);
            assertEquals("homepass1", device.wifiPassword);
            assertEquals("100000000601", ((EditText) add.findViewById(R.id.edit_device_sn)).getText().toString());
            ((EditText) add.findViewById(R.id.edit_device_passwd)).setText("6601");
            add.findViewById(R.id.edit_device_location).performClick();
            app.settle();
            android.widget.ListView rooms = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
            // Index 1 is Study, the second room that home() made.
            shadowOf(rooms).performItemClick(1);
            assertEquals("Study", ((EditText) add.findViewById(R.id.edit_device_location)).getText().toString());
            add.findViewById(R.id.button_add).performClick();
            // Adding returns to home within 10 s.
            assertTrue(until(ActivityAppHome.class, 10000) instanceof ActivityAppHome);
            // The account's first device must now carry the serial, room and password that were
            // entered.
            com.fasterxml.jackson.databind.JsonNode bound = cloud.call(session, "db_agent2", "user_get_info",
                    JSON.createObjectNode()).path("devices").path(0);
            assertEquals("100000000601", bound.path("sn").asText());
            assertEquals("Study", bound.path("room_name").asText());
            assertEquals("6601", bound.path("passwd").asText());
        }
    }

    @Test
    public void addsDeviceThroughTheTypeListsSmartConfig() throws Exception {
        Activity home = home("13800000610");
        // This device carries the password 6610 that is typed into the add form below.
        try (DeviceStandIn device = new DeviceStandIn(cloud, "100000000610", 1, 0, "6610")) {
            // The empty device list's add button opens the type list; each type there is set up by smart config.
            home.findViewById(R.id.button_add).performClick();
            app.settle();
            // The row labelled Switch opens the smart config Wi-Fi form for that type.
            Activity wifi = app.openRow("Switch");
            assertEquals("HomeNet", ((EditText) wifi.findViewById(R.id.edit_ssid)).getText().toString());
            ((EditText) wifi.findViewById(R.id.edit_password)).setText("homepass1");
            wifi.findViewById(R.id.button_next).performClick();
            Activity search = app.settle();
            assertTrue(search instanceof ActivityAppSearchingDevice);
            // The device answers the smart config only once the search screen is up.
            device.smartConfigured();
            RecyclerView found = search.findViewById(R.id.recycler_view);
            // Polls up to 50 rounds of 100 ms, about 5 s, for the first found row.
            for (int i = 0; i < 50 && found.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(100);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            clickItem(search, found, 0);
            Activity add = app.settle();
            assertEquals(device.sn, ((EditText) add.findViewById(R.id.edit_device_sn)).getText().toString());
            ((EditText) add.findViewById(R.id.edit_device_passwd)).setText("6610");
            add.findViewById(R.id.button_add).performClick();
            app.settle();
            assertEquals(device.sn, cloud.call(session, "db_agent2", "user_get_info", JSON.createObjectNode())
                    .path("devices").path(0).path("sn").asText());
            // Going on: back on the search's list, the added device is no longer offered.
            ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Positive on the added dialog leads back to the same search screen, where the
            // device's row now has its add button disabled.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertTrue(app.settle() == search);
            assertFalse(row(search, found, 0).findViewById(R.id.button_add).isEnabled());
        }
    }

    @Test
    public void accessPointFlowTellsWhatIsMissing() throws Exception {
        Activity wifi = wifiScreen(home("13800000602"), 1);
        EditText ssid = wifi.findViewById(R.id.edit_ssid);
        // An empty SSID must stop the flow with a field error.
        ssid.setText("");
        wifi.findViewById(R.id.button_next).performClick();
        // getError() returns a CharSequence, so it is compared as a string.
        assertEquals(wifi.getString(R.string.msg_error_cannot_be_empty), String.valueOf(ssid.getError()));

        ssid.setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.edit_password)).setText("homepass1");
        wifi.findViewById(R.id.button_next).performClick();
        Activity hotspot = app.settle();
        // Still on the home network, not on the device's hotspot.
        hotspot.findViewById(R.id.button_next).performClick();
        // Tapping while still on HomeNet opens the hotspot screen's permissionDialog with the
        // not-connected title, read straight from the activity's field.
        app.settle();
        android.app.Dialog told = ((ActivityAPConnectHotspot) hotspot).permissionDialog;
        assertTrue(told.isShowing());
        assertEquals(hotspot.getString(R.string.title_hotspot_is_not_connected),
                ((android.widget.TextView) told.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Dismissed so that the next tap starts from a clean screen.
        told.dismiss();

        // On a hotspot where no device answers: the minute runs out and the warning screen opens.
        onWifi("iEN_000602");
        hotspot.findViewById(R.id.button_next).performClick();
        Activity configuring = app.settle();
        assertTrue(configuring instanceof ActivityAPConfigDevice);
        // Moves the screens' clock 61 s, past the one-minute limit, without waiting in real time.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        Activity warning = app.settle();
        assertTrue(warning instanceof ActivityAppDeviceConfigWarning);
        warning.findViewById(R.id.faqConfig).performClick();
        // The FAQ entry starts another screen; the test checks only that the warning is no longer
        // on top.
        assertTrue(app.settle() != warning);
    }

    @Test
    public void wrongDevicePasswordIsTold() throws Exception {
        // The device is registered online with password 1234 before the account exists; 9999 is
        // entered below.
        cloud.registerDevice("100000000603", 1, 0, "1234", JSON.createObjectNode().put("offline", false));
        Activity home = home("13800000603");
        ((MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select_add_op, 0);
        // The add-device entry opens the manual add form.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textAddDevice).performClick();
        Activity add = app.settle();
        ((EditText) add.findViewById(R.id.edit_device_sn)).setText("100000000603");
        ((EditText) add.findViewById(R.id.edit_device_passwd)).setText("9999");
        add.findViewById(R.id.button_add).performClick();
        app.settle();
        // The toast carries the error text exactly, and the add form stays on top.
        assertEquals("Dev password error", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(add == app.top());
        // No device was bound, so the list is empty.
        assertEquals(0, cloud.call(session, "db_agent2", "user_get_info", JSON.createObjectNode()).path("devices").size());
    }

    @Test
    public void addsDeviceFoundOnTheLocalNetwork() throws Exception {
        Activity home = home("13800000604");
        // The system creates the discovery service when the screen binds it.
        com.fenmedex.app.service.LocalDiscoverService discovery = Robolectric.setupService(com.fenmedex.app.service.LocalDiscoverService.class);
        // Every bind of LocalDiscoverService now returns this instance's binder, so the test can
        // reach its handler.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), com.fenmedex.app.service.LocalDiscoverService.class),
                discovery.onBind(new android.content.Intent()));
        try (DeviceStandIn device = new DeviceStandIn(cloud, "100000000604", 1, 0, "5678")) {
            // Registered online with the device's own serial, type, subtype and password before
            // the search.
            cloud.registerDevice(device.sn, device.type, device.subtype, device.passwd, JSON.createObjectNode().put("offline", false));
            ((MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select_add_op, 0);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.text_nearby_device).performClick();
            Activity nearby = app.settle();
            // The nearby screen has been up for 300 ms before the device announces itself.
            Thread.sleep(300);
            device.announce();
            RecyclerView list = nearby.findViewById(R.id.recycler_view);
            for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(100);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                // Each round drains the service handler's queue between two runs of the main
                // looper, so work posted either way runs, for up to 50 rounds.
                shadowOf(discovery.handler.getLooper()).idle();
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            clickItem(nearby, list, 0);
            Activity add = app.settle();
            assertEquals(device.sn, ((EditText) add.findViewById(R.id.edit_device_sn)).getText().toString());
            ((EditText) add.findViewById(R.id.edit_device_passwd)).setText("5678");
            // Into a new room: the room list's last entry asks for its name.
            newRoom(add, "Garage");
            add.findViewById(R.id.button_add).performClick();
            app.settle();
            com.fasterxml.jackson.databind.JsonNode bound = cloud.call(session, "db_agent2", "user_get_info", JSON.createObjectNode())
                    .path("devices").path(0);
            assertEquals(device.sn, bound.path("sn").asText());
            assertEquals("Garage", bound.path("room_name").asText());
        }
    }

    @Test
    public void addsCameraByItsCode() throws Exception {
        // Gives the phone one camera so that the scan screen can open camera 0.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        // com.pritarel.Camera is given the same code and password that the form gets later.
        com.pritarel.Camera.plugIn("KHJ-123456-ABCDE", "4321");
        // Granted before sign-in so the scan screen can use the camera at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = home("13800000605");
        ((MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select_add_op, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textSharedDevice).performClick();
        Activity scan = app.settle();
        // The camera sees the code printed on the camera.
        android.view.View preview = scan.findViewById(R.id.zx_view);
        // QRCodeView keeps its camera in the private field mCamera; reflection reaches it so that
        // frames can be fed to it.
        java.lang.reflect.Field field = cn.bingoogolapple.qrcode.core.QRCodeView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        android.hardware.Camera camera = (android.hardware.Camera) field.get(preview);
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn square at half the preview height, so it fits inside the frame from
        // the top-left corner.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode("KHJ-123456-ABCDE", com.google.zxing.BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
        // A YUV 4:2:0 frame holds width×height luminance bytes and then half as many chroma bytes;
        // a 640×480 preview gives 460800 bytes, 307200 of them luminance.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luminance plane is written: dark modules become 0 and every other
                // pixel, including those past the code, 255; the chroma bytes stay 0.
                frame[y * size.width + x] = (byte) (x < code.getWidth() && y < code.getHeight() && code.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame to the preview callback as if the camera had produced it.
        shadowOf(camera).invokePreviewCallback(frame);
        // Up to 5 s for the decoded code to open the camera add form.
        Activity add = until(ActivityAppDeviceAddCamera.class, 5000);
        assertEquals("KHJ-123456-ABCDE", ((EditText) add.findViewById(R.id.edit_device_sn)).getText().toString());
        ((EditText) add.findViewById(R.id.edit_device_name)).setText("Porch");
        ((EditText) add.findViewById(R.id.edit_device_passwd)).setText("4321");
        newRoom(add, "Porch room");
        add.findViewById(R.id.button_add).performClick();
        // Waits up to 100 rounds of 100 ms on both clocks for the form to finish after the add.
        for (int i = 0; i < 100 && !add.isFinishing(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(add.isFinishing());
        app.settle();
        com.fasterxml.jackson.databind.JsonNode camera0 = cloud.call(session, "db_agent2", "user_get_info", JSON.createObjectNode())
                .path("devices").path(0);
        // A camera's record holds its code under uid and its name under nickname.
        assertEquals("KHJ-123456-ABCDE", camera0.path("uid").asText());
        assertEquals("Porch", camera0.path("nickname").asText());
        assertEquals("Porch room", camera0.path("room_name").asText());
    }

    @Test
    public void addsDeviceOverBluetooth() throws Exception {
        Activity home = home("13800000606");
        try (DeviceStandIn device = new DeviceStandIn(cloud, "100000000606", 1, 0, "")) {
            // Set up before any screen opens, so that the scan finds the device and a connection
            // reaches it.
            onAir(device, "02:00:00:00:06:06");
            Activity wifi = wifiScreen(home, 2);
            ((EditText) wifi.findViewById(R.id.edit_password)).setText("homepass1");
            wifi.findViewById(R.id.button_next).performClick();
            Activity scan = app.settle();
            RecyclerView found = scan.findViewById(R.id.recycler_view);
            // Row 0 shows the serial that the device's advertisement carries.
            assertEquals("100000000606", ((TextView) row(scan, found, 0).findViewById(R.id.text_sn)).getText().toString());
            clickItem(scan, found, 0);
            Activity add = until(ActivityAppDeviceAdd.class, 10000);
            assertEquals("HomeNet", device.ssid);
            assertEquals("homepass1", device.wifiPassword);
            // Besides the Wi-Fi credentials, the device must have received the app's cloud server
            // from ServerAreaConfig.
            assertEquals(ServerAreaConfig.getServer(), device.cloudServer);
            assertEquals("100000000606", ((EditText) add.findViewById(R.id.edit_device_sn)).getText().toString());
            ((EditText) add.findViewById(R.id.edit_device_passwd)).setText("6606");
            add.findViewById(R.id.button_add).performClick();
            app.settle();
            com.fasterxml.jackson.databind.JsonNode bound = cloud.call(session, "db_agent2", "user_get_info",
                    JSON.createObjectNode()).path("devices").path(0);
            assertEquals("100000000606", bound.path("sn").asText());
            assertEquals("6606", bound.path("passwd").asText());
            // Going on with configuring: back on the list, the added device is no longer offered.
            ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertTrue(app.settle() == scan);
            assertFalse(row(scan, found, 0).findViewById(R.id.button_add).isEnabled());
        }
    }

    @Test
    public void bluetoothFlowTellsWhatFails() throws Exception {
        Activity home = home("13800000607");
        try (DeviceStandIn device = new DeviceStandIn(cloud, "100000000607", 1, 0, "")) {
            onAir(device, "02:00:00:00:06:07");
            // With routerPassword set, the device takes only homepass1, so the wrongpass entered
            // below must come back as a password error.
            device.routerPassword = "homepass1";
            // Revokes what bluetoothOn() granted, so the methods screen has to ask first.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
            ((MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select_add_op, 0);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textConfigDevice).performClick();
            Activity methods = app.settle();
            // Not yet allowed to use Bluetooth: the app says why it asks, and meanwhile its help opens.
            AlertDialog why = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            BluetoothScanFragment nearby = (BluetoothScanFragment) ((androidx.fragment.app.FragmentActivity) methods)
                    .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Help is shown and can be used while the reason dialog is up.
            assertEquals(android.view.View.VISIBLE, nearby.binding.textHelp.getVisibility());
            nearby.binding.textHelp.performClick();
            Activity help = app.settle();
            assertTrue(help instanceof ActivityDeviceConfigHelp);
            // Finishing and settling brings the methods screen back on top before the dialog is
            // answered.
            help.finish();
            app.settle();
            why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // Robolectric does not answer permission requests, so the test grants them and then
            // delivers the last request's result itself, with 0 (PERMISSION_GRANTED) for both.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(methods).getLastRequestedPermission();
            methods.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
            // After the grant the search runs; row 0 is the searching header, so the device is at
            // row 1.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // The list (under its searching header) offers the device; its Wi-Fi password is wrong.
            row(methods, nearby.binding.recyclerView, 1).findViewById(R.id.button_add).performClick();
            // The row's add button opens the Bluetooth Wi-Fi form with HomeNet prefilled.
            Activity wifi = app.settle();
            assertTrue(wifi instanceof ActivityWiFiBluetoothConfig);
            assertEquals("HomeNet", ((EditText) wifi.findViewById(R.id.edit_ssid)).getText().toString());
            ((EditText) wifi.findViewById(R.id.edit_password)).setText("wrongpass");
            wifi.findViewById(R.id.button_next).performClick();
            app.settle();
            // The latest dialog's title must be the message of a new BleWiFiPasswordException.
            android.app.Dialog told = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals(new BleWiFiPasswordException().getMessage(),
                    ((TextView) told.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // The device did get the wrong password, and the cloud has no state for its serial.
            assertEquals("wrongpass", device.wifiPassword);
            assertNull(cloud.deviceState(device.sn));
        }
    }

    @Test
    public void bluetoothSearchFindingNothingWarns() throws Exception {
        Activity home = home("13800000609");
        // Bluetooth is on but there is no onAir() call, so the scan has no result to find.
        bluetoothOn();
        Activity wifi = wifiScreen(home, 2);
        ((EditText) wifi.findViewById(R.id.edit_password)).setText("homepass1");
        wifi.findViewById(R.id.button_next).performClick();
        Activity scan = app.settle();
        // until() below waits up to 60 s of real time, twice the 30 s search.
        assertTrue(scan instanceof ActivityBluetoothConfig);
        // Nothing advertises during the search's 30 seconds.
        assertTrue(until(ActivityAppDeviceConfigWarning.class, 60000) instanceof ActivityAppDeviceConfigWarning);
        // The scan screen has finished itself by the time the warning is up.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void deviceOnItsFactoryPasswordGetsANewOne() throws Exception {
        // The device starts on the password 123456, which the add form below is given.
        cloud.registerDevice("100000000608", 1, 0, "123456", JSON.createObjectNode().put("offline", false));
        Activity home = home("13800000608");
        ((MaterialToolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.select_add_op, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textAddDevice).performClick();
        ActivityAppDeviceAdd add = (ActivityAppDeviceAdd) app.settle();
        ((EditText) add.findViewById(R.id.edit_device_sn)).setText("100000000608");
        ((EditText) add.findViewById(R.id.edit_device_passwd)).setText("123456");
        add.findViewById(R.id.button_add).performClick();
        app.settle();
        // The device is added, and asks for a password of the user's own; the two new ones differ first.
        String[] told = {add.getString(R.string.dialog_text_too_weak), add.getString(R.string.dialog_text_password_inconformity)};
        // Two passes over the password dialog: the first sees the too-weak text and enters a
        // confirmation of 7778 that does not match, the second sees the mismatch text and enters
        // the matching 7777.
        for (String confirm : new String[] {"7778", "7777"}) {
            AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // told[0], the too-weak text, is expected on the 7778 pass and told[1] on the 7777
            // pass.
            assertEquals(told[confirm.equals("7778") ? 0 : 1], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The three password fields are reached through the add screen's fields, not by view
            // id.
            add.oldPasswordField.setText("123456");
            add.newPasswordField.setText("7777");
            add.confirmPasswordField.setText(confirm);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the next dialog, or the finish, happen before the next pass reads the latest
            // dialog.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        app.settle();
        // After the matching pair the add screen finishes, and the cloud holds 7777 as the
        // device's password.
        assertTrue(add.isFinishing());
        assertEquals("7777", cloud.call(session, "db_agent2", "user_get_info", JSON.createObjectNode())
                .path("devices").path(0).path("passwd").asText());
    }
}
