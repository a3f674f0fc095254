/*
 * Tests a socket's and a sensor's statistics, device info, firmware upgrade and Wi-Fi change
 * screens under Robolectric. Each test seeds an account, a bound device and recorded samples in
 * the shared CloudStore, then walks the screens through StartDriver. The screens load their data
 * asynchronously, so until() polls by sleeping and settling. until() never fails by itself, so
 * each wait is followed by an assertion on the same value. The checks cover both the charts and
 * labels drawn and the device state the store holds afterwards.
 */
package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.fenmedex.app.start.StartDriver;
import com.fenmedex.neutral.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.Md5Util;
import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

/**
 * A 1200dp-tall screen lets long screens lay out more rows and charts at once.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h1200dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StatisticsJobsTest {

    private final StartDriver app = new StartDriver();
    private final CloudStore store = CloudStandIn.shared().store();

    /** A socket bound to a new account, opened from the device list; its menu item is clicked. */
    private Activity socketMenu(String phone, String sn, int item) throws Exception {
        StartDriver.phoneAccount(store, phone, "secret1");
        // The device's initial state supplies the values later read back on screen: firmware
        // "1.0.0" and network "home".
        StartDriver.boundDevice(store, phone, "secret1", sn, 6, 0,
                "{\"state\":1,\"key_V\":220,\"fw\":\"1.0.0\",\"mac\":\"02:00:00:00:00:06\",\"ssid\":\"home\"}", "Desk socket");
        app.signIn(phone, "secret1");
        Activity socket = app.openRow("Desk socket");
        // The info menu opens a dialog whose entry with id item is clicked; the screen it opens is
        // returned.
        shadowOf(socket).clickMenuItem(R.id.select_info_op);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(item).performClick();
        return app.settle();
    }

    /** Lets time pass until the screen shows what is awaited (an answer may take more than one settle). */
    private void until(java.util.function.BooleanSupplier shown) throws Exception {
        // At most 150 rounds of 100 ms, about 15 s; on timeout it just returns, leaving the
        // caller's assertion to fail.
        for (int i = 0; i < 150 && !shown.getAsBoolean(); i++) {
            // A real sleep gives background threads time to answer; settle then runs what they
            // posted to the main thread.
            Thread.sleep(100);
            app.settle();
        }
    }

    /** The sum of a chart's values, in the units it draws. */
    private static float drawn(com.github.mikephil.charting.data.ChartData<?> data) {
        // Adds the Y of every entry in every data set; for example, a recorded energy sample of
        // 150 draws as 1.5, and 90 as 0.9.
        float sum = 0;
        for (com.github.mikephil.charting.interfaces.datasets.IDataSet<?> set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                sum += set.getEntryForIndex(i).getY();
            }
        }
        return sum;
    }

    @Test
    public void energyUseByMonthTheMonthBeforeAndAnEmptyMonth() throws Exception {
        java.util.Calendar lastMonth = java.util.Calendar.getInstance();
        lastMonth.add(java.util.Calendar.MONTH, -1);
        // Day 10 of the month before today always falls inside that month, whatever today's date.
        lastMonth.set(java.util.Calendar.DAY_OF_MONTH, 10);
        store.recordSample("060000000001", "E", System.currentTimeMillis() / 1000L, 150);
        store.recordSample("060000000001", "E", lastMonth.getTimeInMillis() / 1000L, 90);
        store.recordSample("060000000001", "P", System.currentTimeMillis() / 1000L, 1500);
        // A sample 86400 s earlier is a day old, so it counts as yesterday's highest.
        store.recordSample("060000000001", "P", System.currentTimeMillis() / 1000L - 86400, 1800);
        ActivityDeviceEnergyDataStatistics stats = (ActivityDeviceEnergyDataStatistics)
                socketMenu("13800000201", "060000000001", R.id.textElectricity);
        // The power tab comes first: today's and yesterday's highest power.
        android.view.View power = stats.getSupportFragmentManager().getFragments().get(0).getView();
        until(() -> "1500".equals(((android.widget.TextView) power.findViewById(R.id.text_today_max)).getText().toString()));
        assertEquals("1800", ((android.widget.TextView) power.findViewById(R.id.text_yesterday_max)).getText().toString());
        stats.binding.tabLayout.getTabAt(1).select();
        app.settle();
        // After the tab switch, the first fragment is the energy fragment.
        app.device.ui.ElectricityDataFragment energy = (app.device.ui.ElectricityDataFragment)
                stats.getSupportFragmentManager().getFragments().get(0);
        until(() -> energy.binding.barChart.getData() != null);
        assertEquals(1.5f, drawn(energy.binding.barChart.getData()), 0.001f);
        // This month's 1.5 shows as "2" in the total.
        assertEquals("2", ((android.widget.TextView) stats.findViewById(R.id.text_total_value)).getText().toString());

        energy.binding.buttonDate.performClick();
        Dialog picker = (Dialog) ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(R.id.date_picker)).updateDate(lastMonth.get(java.util.Calendar.YEAR),
                lastMonth.get(java.util.Calendar.MONTH), 1);
        picker.findViewById(R.id.button_confirm).performClick();
        until(() -> Math.abs(drawn(energy.binding.barChart.getData()) - 0.9f) < 0.001f);
        assertEquals(0.9f, drawn(energy.binding.barChart.getData()), 0.001f);
        // A month with no readings draws empty.
        energy.binding.buttonDate.performClick();
        picker = (Dialog) ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(R.id.date_picker)).updateDate(lastMonth.get(java.util.Calendar.YEAR) - 1,
                lastMonth.get(java.util.Calendar.MONTH), 1);
        picker.findViewById(R.id.button_confirm).performClick();
        until(() -> drawn(energy.binding.barChart.getData()) == 0f);
        assertEquals(0f, drawn(energy.binding.barChart.getData()), 0.001f);
    }

    @Test
    public void deviceInfoAndFirmwareUpgrade() throws Exception {
        // The offer is for the same device type, 6, that socketMenu binds.
        store.offerFirmware(6, "1.1.0", "Faster switching", 2);
        Activity info = socketMenu("13800000202", "060000000002", R.id.textDeviceInfo);
        until(() -> StartDriver.visibleText(info).contains("1.0.0"));
        assertTrue(StartDriver.visibleText(info).contains("home"));
        // The firmware row opens the upgrade screen.
        Activity upgrade = app.openRow("1.0.0");
        until(() -> StartDriver.visibleText(upgrade).contains("1.1.0"));
        assertTrue(StartDriver.visibleText(upgrade).contains("Faster switching"));
        upgrade.findViewById(R.id.button_upgrade).performClick();
        // The store records the target version once the app asks for the upgrade.
        until(() -> store.deviceState("060000000002").has("upgrading_to"));
        assertEquals("1.1.0", store.deviceState("060000000002").path("upgrading_to").asText());
        assertTrue(StartDriver.visibleText(upgrade).contains(upgrade.getString(R.string.text_updating_upgrade)));
        // The socket reports in with the new firmware; the screen, asking every 10 s, tells it is done.
        store.registerDevice("060000000002", 6, 0, "1234", new com.fasterxml.jackson.databind.ObjectMapper().readTree("{\"fw\":\"1.1.0\"}"));
        // until's roughly 15 s outlasts one 10 s poll.
        until(() -> upgrade.findViewById(R.id.layout_update_success).isShown());
        assertTrue(StartDriver.visibleText(upgrade).contains(upgrade.getString(R.string.text_upgrade_success)));
    }

    @Test
    public void deviceInfoFromTheHomeList() throws Exception {
        StartDriver.phoneAccount(store, "13800000205", "secret1");
        StartDriver.boundDevice(store, "13800000205", "secret1", "060000000005", 6, 0,
                "{\"state\":1,\"fw\":\"1.0.3\",\"ssid\":\"attic\"}", "Attic socket");
        Activity home = app.signIn("13800000205", "secret1");
        // A long press on the device's row offers its menu; its device info opens.
        android.view.View row;
        // Climbs from the text view to the item view whose parent is the RecyclerView; the loop
        // body is empty, and a missing text ends in a NullPointerException.
        for (row = findText(home.getWindow().getDecorView(), "Attic socket");
                !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView); row = (android.view.View) row.getParent()) {
        }
        row.performLongClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.textDeviceInfo).performClick();
        Activity info = app.settle();
        until(() -> StartDriver.visibleText(info).contains("1.0.3"));
        assertTrue(StartDriver.visibleText(info).contains("attic"));
        // Moved into a room from its location row: the cloud keeps the socket there.
        com.fasterxml.jackson.databind.ObjectMapper json = new com.fasterxml.jackson.databind.ObjectMapper();
        // Logs in through the store to get a session for direct calls.
        String session = store.call(null, "db_agent2", "user_login", json.createObjectNode().put("phone", "13800000205")
                .put("passwd", Md5Util.md5("secret1"))).path("session").asText();
        // Takes the first house's id, so a room can be added to it.
        int house = store.call(session, "db_agent2", "user_get_info", json.createObjectNode()).path("houses").path(0).path("house_id").asInt();
        // Adds a room named "Attic" to that house.
        store.call(session, "group_conf", "group_add", json.createObjectNode().put("house_id", house).put("group_name", "Attic"));
        // Opens the location row by the text it shows.
        app.openRow("My home - \u672a\u914d\u7f6e");
        // The dialog's content arrives later, so the wait is for its ok button to exist.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        // Confirming puts the socket in the Attic room, as the screen and room_name then show.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        until(() -> StartDriver.visibleText(info).contains("My home-Attic"));
        assertEquals("Attic", store.call(session, "db_agent2", "user_get_info", json.createObjectNode()).path("devices").path(0).path("room_name").asText());
    }

    @Test
    public void energyStatisticsFromTheHomeListsFastControl() throws Exception {
        StartDriver.phoneAccount(store, "13800000206", "secret1");
        StartDriver.boundDevice(store, "13800000206", "secret1", "910000000206", 91, 0,
                "{\"k_close\":false,\"key_V\":220,\"key_P\":9}", "Hall plug");
        store.recordSample("910000000206", "P", System.currentTimeMillis() / 1000L, 900);
        Activity home = app.signIn("13800000206", "secret1");
        // The row's fast control opens the plug's small panel; its energy button hands the
        // statistics screen back to the home list, which opens it.
        android.view.View row;
        // Same climb to the list's item view as above.
        for (row = findText(home.getWindow().getDecorView(), "Hall plug");
                !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView); row = (android.view.View) row.getParent()) {
        }
        // The fast control opens the plug's panel, whose energy button is then clicked.
        row.findViewById(R.id.image_fast_control).performClick();
        app.settle().findViewById(R.id.button_energy_data).performClick();
        Activity stats = app.settle();
        // The failure message names the class that opened instead.
        assertTrue(stats.getClass().getName(), stats instanceof ActivityDeviceEnergyDataStatistics);
        android.view.View power = ((ActivityDeviceEnergyDataStatistics) stats).getSupportFragmentManager().getFragments().get(0).getView();
        until(() -> "900".equals(((android.widget.TextView) power.findViewById(R.id.text_today_max)).getText().toString()));
        assertEquals("900", ((android.widget.TextView) power.findViewById(R.id.text_today_max)).getText().toString());
    }

    /**
     * Searches depth-first for a TextView whose whole text equals the given text, unlike row(),
     * which matches on containment; it returns the first hit in child order, or null.
     */
    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View hit = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    @Test
    public void changeTheWifiNetworkFromDeviceInfo() throws Exception {
        Activity info = socketMenu("13800000203", "060000000003", R.id.textDeviceInfo);
        until(() -> StartDriver.visibleText(info).contains("home"));
        Activity change = app.openRow("home");
        // An empty network name is refused on the field and nothing is sent.
        ((android.widget.EditText) change.findViewById(R.id.edit_ssid)).setText(" ");
        change.findViewById(R.id.button_ok).performClick();
        assertEquals(change.getString(R.string.msg_error_cannot_be_empty),
                String.valueOf(((android.widget.EditText) change.findViewById(R.id.edit_ssid)).getError()));
        assertFalse(change.isFinishing());
        ((android.widget.EditText) change.findViewById(R.id.edit_ssid)).setText("office");
        ((android.widget.EditText) change.findViewById(R.id.edit_pwd)).setText("officepass");
        change.findViewById(R.id.button_ok).performClick();
        // A valid name and password close the screen once the change is sent, and the store's ssid
        // becomes "office".
        until(change::isFinishing);
        assertEquals("office", store.deviceState("060000000003").path("ssid").asText());
        // Read back: out of the device info and into it again from the socket's menu.
        app.settle().onBackPressed();
        Activity socket = app.settle();
        shadowOf(socket).clickMenuItem(R.id.select_info_op);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.textDeviceInfo).performClick();
        Activity again = app.settle();
        until(() -> StartDriver.visibleText(again).contains("office"));
        assertTrue(StartDriver.visibleText(again).contains("office"));
    }

    @Test
    public void environmentHistoryFromTheSensor() throws Exception {
        StartDriver.phoneAccount(store, "13800000204", "secret1");
        StartDriver.boundDevice(store, "13800000204", "secret1", "105000000001", 105, 0,
                "{\"temp\":23.5,\"hum\":45,\"pm25\":12,\"co2\":600,\"tvoc\":100,\"ch2o\":8}", "Hall sensor");
        // Today's 24 and yesterday's 27: the chart's maximum of 24 shows it draws only today's
        // samples.
        store.recordSample("105000000001", "T", System.currentTimeMillis() / 1000L, 24);
        store.recordSample("105000000001", "T", System.currentTimeMillis() / 1000L - 86400, 27);
        app.signIn("13800000204", "secret1");
        Activity sensor = app.openRow("Hall sensor");
        ((com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceSmartSensorKP6C2) sensor).binding.textTemp.performClick();
        ActivityDeviceEnvironmentalDataStatistics stats = (ActivityDeviceEnvironmentalDataStatistics) app.settle();
        com.fenmedex.app.fragment.TempDataStatisticsFragment temp = null;
        // Keeps the last temperature fragment found; if there is none, temp stays null and the
        // next line throws.
        for (androidx.fragment.app.Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.fenmedex.app.fragment.TempDataStatisticsFragment) {
                temp = (com.fenmedex.app.fragment.TempDataStatisticsFragment) f;
            }
        }
        app.datachart.LineChartFragment chart = (app.datachart.LineChartFragment)
                temp.getChildFragmentManager().findFragmentByTag(app.datachart.LineChartFragment.class.getName());
        com.github.mikephil.charting.charts.LineChart line = (com.github.mikephil.charting.charts.LineChart) chart.binding.c;
        until(() -> line.getData() != null);
        assertTrue(StartDriver.visibleText(stats).contains("23"));
        assertEquals(24f, line.getData().getYMax(), 0.001f);
        // Today's and yesterday's highest.
        assertEquals("24", ((android.widget.TextView) temp.getView().findViewById(R.id.text_today_max)).getText().toString());
        assertEquals("27", ((android.widget.TextView) temp.getView().findViewById(R.id.text_yesterday_max)).getText().toString());
        // The other tabs draw their own readings.
        String[][] tabs = {{"hum", "H", "50"}, {"ch2o", "CH2O", "9"}, {"tvoc", "TVOC", "120"}, {"pm25", "PM25", "15"}, {"co2", "ECO2", "650"}};
        android.view.ViewGroup root = (android.view.ViewGroup) stats.findViewById(R.id.toolbar).getParent();
        // The tab layout is taken as the last child of the toolbar's parent.
        com.google.android.material.tabs.TabLayout kinds = (com.google.android.material.tabs.TabLayout) root.getChildAt(root.getChildCount() - 1);
        // All samples are recorded before any tab is opened, so each tab's first load finds its
        // reading.
        for (String[] t : tabs) {
            store.recordSample("105000000001", t[1], System.currentTimeMillis() / 1000L, Double.parseDouble(t[2]));
        }
        for (String[] t : tabs) {
            for (int i = 0; i < kinds.getTabCount(); i++) {
                // Selects the tab whose tag matches; without a match, the previous tab stays shown
                // and the check fails.
                if (t[0].equals(kinds.getTabAt(i).getTag())) {
                    kinds.getTabAt(i).select();
                }
            }
            app.settle();
            // fragment_container holds the fragment of the selected tab.
            androidx.fragment.app.Fragment shown = stats.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            com.github.mikephil.charting.charts.LineChart chartOf = (com.github.mikephil.charting.charts.LineChart)
                    ((app.datachart.LineChartFragment) shown.getChildFragmentManager()
                            .findFragmentByTag(app.datachart.LineChartFragment.class.getName())).binding.c;
            // Waits for a positive maximum, so empty or stale chart data doesn't pass.
            until(() -> chartOf.getData() != null && chartOf.getData().getYMax() > 0);
            assertEquals(t[0], Double.parseDouble(t[2]), chartOf.getData().getYMax(), 0.001);
            // The tab's today-highest label shows the same value as the chart, for example "650"
            // for co2.
            assertEquals(t[0], t[2], ((android.widget.TextView) shown.getView().findViewById(R.id.text_today_max)).getText().toString());
        }
    }

}
