package com.fenmedex.app.device;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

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

    private final CloudStore store = CloudStandIn.shared().store();
    private final StartDriver ui = new StartDriver();

    /** Signs in with a KP03C0600 switch "Plug" bound, and opens its timer settings from its screen. */
    private Activity timerSettings(String phone, String sn) throws Exception {
        StartDriver.phoneAccount(store, phone, "secret14");
        StartDriver.boundDevice(store, phone, "secret14", sn, 91, 0, "{\"k_close\":true,\"timer_set\":[]}", "Plug");
        ui.signIn(phone, "secret14");
        Activity plug = ui.openRow("Plug");
        System.out.println("PLUG " + plug + "\n" + StartDriver.visibleText(plug));
        plug.findViewById(R.id.button_timer).performClick();
        Activity top = ui.settle();
        System.out.println("CONF " + top + "\n" + StartDriver.visibleText(top));
        return top;
    }

    @Test
    public void timerIsAddedEditedSwitchedOffAndDeleted() throws Exception {
        Activity config = timerSettings("13800000143", "100000000143");
    }
}
