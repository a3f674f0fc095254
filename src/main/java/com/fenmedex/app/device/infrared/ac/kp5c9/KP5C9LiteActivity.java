/*
 * Hands back, rather than starts, an intent for the environmental statistics screen when this
 * KP5C9 screen closes; the rest of its behaviour comes from the KP5C1 screen it extends. The
 * support flags depend on the device version and on which keys the status holds.
 */
package com.fenmedex.app.device.infrared.ac.kp5c9;

import android.content.Intent;
import android.os.Bundle;

import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;

public class KP5C9LiteActivity extends KP5C1LiteActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final void finishWithResult() {
        Intent intent = new Intent(this, ActivityDeviceEnvironmentalDataStatistics.class);

        intent.putExtra("device", device);

        // Version 0 reads ch2o support from status and enables tvoc and co2; version 1 enables
        // ch2o, reads tvoc from status and disables co2; any other version enables ch2o and tvoc
        // and disables co2.
        if (device.version == 0) {
            intent.putExtra("support_ch2o", status.has("ch2o"));
        } else {
            intent.putExtra("support_ch2o", true);
        }
        if (device.version == 1) {
            intent.putExtra("support_tvoc", status.has("tvoc"));
        } else {
            intent.putExtra("support_tvoc", true);
        }
        intent.putExtra("support_temp", true);
        intent.putExtra("support_hum", true);
        intent.putExtra("support_co2", device.version == 0);

        intent.putExtra("show_tvoc_data_introduction", true);
        intent.putExtra("show_ch2o_data_introduction", true);
        intent.putExtra("show_temp_data_introduction", true);
        intent.putExtra("show_hum_data_introduction", true);
        intent.putExtra("show_co2_data_introduction", true);

        Intent result = new Intent();
        result.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
        setResult(RESULT_OK,result);
        onBackPressed();
    }

}
