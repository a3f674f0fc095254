/*
 * Closes a TransparentBottomSheetDialog when a view is clicked, and several screens share this one
 * listener class by each passing its own position code. The constructor stores the dialog and the
 * code. Later, onClick switches on the code, reads one static int from the class tied to that code
 * into a local, then dismisses the dialog and returns. Every branch, including the default one,
 * ends in the same dismiss call, so the click always closes the stored dialog whatever code was
 * given.
 */
package app.listener;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1;
import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2;
import com.fenmedex.app.fragment.Ch2oDataStatisticsFragment;
import com.fenmedex.app.fragment.DataStatisticsFragment;
import com.fenmedex.app.fragment.Eco2DataStatisticsFragment;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataStatistics;
import com.fenmedex.app.fragment.FragmentDeviceThermostatFanRuntimeDataStatistics;
import com.fenmedex.app.fragment.HumDataStatisticsFragment;
import com.fenmedex.app.fragment.PmDataStatisticsFragment;
import com.fenmedex.app.fragment.PowerDataStatisticsFragment;
import com.fenmedex.app.fragment.SubDeviceFragment;
import com.fenmedex.app.fragment.TempDataStatisticsFragment;
import com.fenmedex.app.fragment.TvocDataStatisticsFragment;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Branch selector fixed at construction: 0 to 20 each pick a named case, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int position;
    /**
     * Dialog closed on every click; the listener keeps a reference to it for as long as the
     * listener itself is reachable.
     */
    public final TransparentBottomSheetDialog dialog;

    /**
     * Argument order is dialog first, then code, the reverse of the field order.
     */
    public DialogDismissListener(TransparentBottomSheetDialog dialog, int i) {
        this.position = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every call site only dismisses the dialog; the position tells which screen created it.
        switch (position) {
            // Codes 0 and 1 read the REQUEST_CODE of the two water heater activities before
            // dismissing.
            case 0:
                int i2 = ActivityDeviceWaterHeaterK4C1.REQUEST_CODE;
                dialog.dismiss();
                return;
            case 1:
                int i3 = ActivityDeviceWaterHeaterK4C2.REQUEST_CODE;
                dialog.dismiss();
                return;
            case 2:
                // From here codes come in pairs or a triple that read the same field of one class,
                // e.g. 2, 3 and 4 all read DataStatisticsFragment.INITIAL_VALUE, so each group
                // behaves the same on click.
                int i4 = DataStatisticsFragment.INITIAL_VALUE;
                dialog.dismiss();
                return;
            case 3:
                int i5 = DataStatisticsFragment.INITIAL_VALUE;
                dialog.dismiss();
                return;
            case 4:
                int i6 = DataStatisticsFragment.INITIAL_VALUE;
                dialog.dismiss();
                return;
            case 5:
                int i7 = Ch2oDataStatisticsFragment.DEFAULT_TAB;
                dialog.dismiss();
                return;
            case 6:
                int i8 = Ch2oDataStatisticsFragment.DEFAULT_TAB;
                dialog.dismiss();
                return;
            case 7:
                int i9 = Eco2DataStatisticsFragment.defaultValue;
                dialog.dismiss();
                return;
            case 8:
                int i10 = Eco2DataStatisticsFragment.defaultValue;
                dialog.dismiss();
                return;
            case 9:
                int i11 = FragmentDeviceElectricityDataStatistics.DEFAULT_FLAG;
                dialog.dismiss();
                return;
            case 10:
                int i12 = HumDataStatisticsFragment.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            case 11:
                int i13 = HumDataStatisticsFragment.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            case 12:
                int i14 = PmDataStatisticsFragment.defaultTab;
                dialog.dismiss();
                return;
            case 13:
                int i15 = PmDataStatisticsFragment.defaultTab;
                dialog.dismiss();
                return;
            case 14:
                int i16 = PowerDataStatisticsFragment.DEFAULT_TAB;
                dialog.dismiss();
                return;
            case 15:
                int i17 = PowerDataStatisticsFragment.DEFAULT_TAB;
                dialog.dismiss();
                return;
            case 16:
                int i18 = TvocDataStatisticsFragment.DEFAULT_TAB;
                dialog.dismiss();
                return;
            case 17:
                int i19 = TvocDataStatisticsFragment.DEFAULT_TAB;
                dialog.dismiss();
                return;
            case 18:
                int i20 = TempDataStatisticsFragment.defaultValue;
                dialog.dismiss();
                return;
            case 19:
                int i21 = TempDataStatisticsFragment.defaultValue;
                dialog.dismiss();
                return;
            case 20:
                int i22 = FragmentDeviceThermostatFanRuntimeDataStatistics.DEFAULT_FLAG;
                dialog.dismiss();
                return;
            // Any code outside 0 to 20, such as 21 or -1, lands here and still dismisses, so a
            // wrong code cannot leave the dialog open.
            default:
                int i23 = SubDeviceFragment.DEFAULT_INDEX;
                dialog.dismiss();
                return;
        }
    }
}
