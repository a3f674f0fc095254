/*
 * Handles clicks on the Bluetooth configuration screen, chosen by the type given at construction.
 * Type 0 opens the app home and closes this screen. Type 1 resets the layout to the searching
 * state and starts the scan again. Any other type acts as back and asks for confirmation while a
 * scan is running. It reads and drives the activity's binding, scanner, ring animators and
 * scanning flag directly.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.activity.ActivityAppHome;

public final class BluetoothConfigClickListener implements View.OnClickListener {

    public final ActivityBluetoothConfig activity;
    public final int type;

    public BluetoothConfigClickListener(ActivityBluetoothConfig activity, int source) {
        this.type = source;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                ActivityBluetoothConfig activity = this.activity;
                Intent intent = new Intent();
                intent.setClass(activity,ActivityAppHome.class);
                activity.startActivity(intent);
                activity.finish();

                break;
            }
            case 1: {
                ActivityBluetoothConfig activity = this.activity;
                ((LinearLayout) activity.binding.layoutSearching).setVisibility(View.VISIBLE);
                ((LinearLayout) activity.binding.layoutResult).setVisibility(View.GONE);
                ((TextView) activity.binding.textSearchTip).setVisibility(View.VISIBLE);
                ((ImageView) activity.binding.imageResult).setVisibility(View.GONE);

                // The rings are resumed, not restarted, so their animation carries on from its
                // last point.
                activity.bluetoothScanner.startScan();
                activity.ringAnimator0.resume();
                activity.ringAnimator1.resume();
                activity.ringAnimator2.resume();

                break;
            }
            default: {
                ActivityBluetoothConfig activity = this.activity;
                // BluetoothConfigDialogListener type 0 clears scanning when the search is
                // cancelled.
                if(activity.scanning) activity.showCancelSearchDialog();
                else activity.finish();
                break;
            }
        }
    }
}
