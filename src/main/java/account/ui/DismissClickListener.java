/*
 * Closes a TransparentBottomSheetDialog when a view inside it is clicked. The group code given at
 * construction is switched on in onClick, but every branch, the default included, only calls
 * dismiss on the same dialog, so the code changes nothing visible. One class can therefore serve
 * many bottom sheets across scene, timer, house and data-chart screens without changing behavior.
 */
package account.ui;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.datachart.DataChartFragment;
import app.datachart.EnergyDataFragment;
import app.scene.listener.IntelAutoFragment;
import app.scene.listener.OneTouchFragment;
import app.scene.listener.SmartFragment;

import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Codes 0 through 28 have their own branches and any other value falls to default; no code
     * changes which dialog is dismissed.
     */
    public final int groupKind;
    /**
     * The only object acted on: the sheet passed in at construction, which is not replaced
     * afterwards.
     */
    public final TransparentBottomSheetDialog dialog;

    /**
     * Takes the dialog first and the code second, which is the reverse of the field order.
     */
    public DismissClickListener(TransparentBottomSheetDialog dialogObj, int groupCode) {
        this.groupKind = groupCode;
        this.dialog = dialogObj;
    }

    /**
     * Dismisses the bound dialog; every group kind does the same.
     */
    @Override
    public void onClick(View view) {
        int idx;
        // The default label is written first, but Java still compares groupKind with every case
        // label before using it. For example, 5 goes to case 5 and 40 goes to default. Each block
        // ends in break, so no branch runs into the next.
        switch (groupKind) {
            default: {
                idx = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                TransparentBottomSheetDialog sheet = dialog;
                // The click's View argument is never read, so any view wired to this listener
                // simply closes the sheet.
                sheet.dismiss();
                break;
            }
            case 0: {
                idx = AccountManagementFragment.DEFAULT_FLAG;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 1: {
                idx = DataChartFragment.defaultIndex;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 2: {
                idx = DataChartFragment.defaultIndex;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 3: {
                idx = DataChartFragment.defaultIndex;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 4: {
                idx = EnergyDataFragment.MODE_DEFAULT;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 5: {
                idx = ActivityHouseKeeping.initialIndex;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 6: {
                idx = ActivityRoomManage.initialIndex;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 7: {
                idx = IntelAutoFragment.ZERO;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 8: {
                idx = OneTouchFragment.DEFAULT_TAB;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 9: {
                idx = SmartFragment.defaultMode;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 10: {
                idx = IntelAutoConfigTimeAndWeekActivity.DEFAULT_VALUE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 11: {
                idx = IntelAutoConfigTimeAndWeekActivity.DEFAULT_VALUE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 12: {
                idx = IntelAutoDetailActivity.DEFAULT_VALUE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 13: {
                idx = IntelAutoDetailActivity.DEFAULT_VALUE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 14: {
                idx = IntelAutoDetailActivity.DEFAULT_VALUE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 15: {
                idx = IntelAutoDetailActivity.DEFAULT_VALUE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 16: {
                idx = IntelAutoDetailActivity.DEFAULT_VALUE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 17: {
                idx = IntelAutoDetailActivity.DEFAULT_VALUE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 18: {
                idx = OneTouchDetailsActivity.DEFAULT_CODE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 19: {
                idx = OneTouchDetailsActivity.DEFAULT_CODE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 20: {
                idx = OneTouchDetailsActivity.DEFAULT_CODE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 21: {
                idx = SmartSelectDeviceActionActivity.DEFAULT_CODE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 22: {
                idx = ActivityDeviceTimerV2.DEFAULT_VALUE;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 23: {
                idx = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 24: {
                idx = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 25: {
                idx = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 26: {
                idx = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 27: {
                idx = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
            case 28: {
                idx = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                TransparentBottomSheetDialog sheet = dialog;
                sheet.dismiss();
                break;
            }
        }
    }
}
