/*
 * Deletes one entry from one of the four period lists of the price-config screen, then closes the
 * bottom sheet. tabType chooses the price group and adapter, and actionCode chooses the list.
 * Codes 1 and 3 match the period types PriceTimeConfirmListener uses when adding entries.
 */
package app.device.electricityprice;

import android.view.View;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import app.dialog.TransparentBottomSheetDialog;

import java.util.ArrayList;

/**
 * Removes an item from the matching period list, refreshes the adapter and closes the dialog.
 */
public final class PriceRemoveClickListener implements View.OnClickListener {
    public final ActivityDeviceElectricityPriceConfig activity;
    public final int tabType;
    public final int actionCode;
    /**
     * Index into the chosen list. Because it is an int, ArrayList.remove(int) removes by index,
     * not by Integer value; an out-of-range index throws before the dialog is dismissed.
     */
    public final int position;
    public final TransparentBottomSheetDialog dialog;

    public PriceRemoveClickListener(ActivityDeviceElectricityPriceConfig activity,
            int tabType, int actionCode, int position, TransparentBottomSheetDialog dialog) {
        this.activity = activity;
        this.tabType = tabType;
        this.actionCode = actionCode;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceElectricityPriceConfig activity = this.activity;
        int tabType = this.tabType;
        int actionCode = this.actionCode;
        int position = this.position;
        // tabType 0 works on the first group's lists and adapter, and tabType 1 on the other
        // group's lists and adapterOther.
        if (tabType == 0) {
            // Tab 0: first price group
            if (actionCode == 1) {
                ArrayList<Integer> periods = activity.flatPeriodsOther;
                periods.remove(position);
                // The same list object is handed back so the adapter shows it without the removed
                // entry.
                activity.adapter.setNewData(periods);
            }
            else if (actionCode == 3) {
                ArrayList<Integer> periods = activity.flatPeriods;
                periods.remove(position);
                activity.adapter.setNewData(periods);
            }
        }
        else if (tabType == 1) {
            // Tab 1: other price group
            if (actionCode == 1) {
                ArrayList<Integer> periods = activity.valleyPeriods;
                periods.remove(position);
                activity.adapterOther.setNewData(periods);
            }
            else if (actionCode == 3) {
                ArrayList<Integer> periods = activity.peakPeriods;
                periods.remove(position);
                activity.adapterOther.setNewData(periods);
            }
        }
        // Reached for every code pair, including combinations that match no list and remove
        // nothing.
        this.dialog.dismiss();
    }
}
