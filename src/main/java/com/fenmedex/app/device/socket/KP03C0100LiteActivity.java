/*
 * Reuses the KP03C0600 lite panel and changes only the energy statistics target: a
 * KP03C0100-specific screen that also receives the status's E_const value.
 */
package com.fenmedex.app.device.socket;

import android.app.Activity;
import android.content.Intent;

public class KP03C0100LiteActivity extends KP03C0600LiteActivity {

    @Override
    public final void openEnergyStatistics() {
        Intent intent = new Intent(this, ActivityDeviceSocketKP03C0100EnergyDataStatistics.class);
        intent.putExtra("device", device);
        // A missing or non-numeric E_const sends 0.
        intent.putExtra("E_const", status.path("E_const").asInt(0));
        Intent resultbackIntent = new Intent();
        resultbackIntent.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
        setResult(Activity.RESULT_OK, resultbackIntent);
        onBackPressed();
    }
}
