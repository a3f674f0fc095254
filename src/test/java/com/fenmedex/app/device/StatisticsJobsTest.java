package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.fenmedex.app.start.StartDriver;
import com.fenmedex.neutral.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import stub.cloud.CloudStandIn;
import stub.cloud.CloudStore;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StatisticsJobsTest {

    private final StartDriver app = new StartDriver();
    private final CloudStore store = CloudStandIn.shared().store();

    /** Each test is a fresh install: the session store (one per process) keeps no earlier sign-in. */
    @Before
    public void freshInstall() {
        com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.prefs.edit().clear().commit();
    }

    /** A socket bound to a new account, opened from the device list; its menu item is clicked. */
    private Activity socketMenu(String phone, String sn, int item) throws Exception {
        StartDriver.phoneAccount(store, phone, "secret1");
        StartDriver.boundDevice(store, phone, "secret1", sn, 6, 0,
                "{\"state\":1,\"key_V\":220,\"fw\":\"1.0.0\",\"mac\":\"02:00:00:00:00:06\",\"ssid\":\"home\"}", "Desk socket");
        app.signIn(phone, "secret1");
        Activity socket = app.openRow("Desk socket");
        shadowOf(socket).clickMenuItem(R.id.select_info_op);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(item).performClick();
        return app.settle();
    }

    @Test
    public void energyUseByDayWeekMonthYear() throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        store.recordSample("060000000001", "E", now - 3600, 150);
        Activity stats = socketMenu("13800000201", "060000000001", R.id.textElectricity);
        System.out.println("TOP " + stats.getClass() + "\n" + StartDriver.visibleText(stats));
        assertTrue(stats instanceof ActivityDeviceEnergyDataStatistics);
    }

    @Test
    public void deviceInfo() throws Exception {
        Activity info = socketMenu("13800000202", "060000000002", R.id.textDeviceInfo);
        System.out.println("TOP " + info.getClass() + "\n" + StartDriver.visibleText(info));
        assertTrue(info instanceof ActivityDeviceInfo);
    }
}
