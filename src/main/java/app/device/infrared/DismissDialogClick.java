/*
 * Closes the bottom-sheet dialog it was built with. One listener class serves many device screens,
 * and the caseId chosen at construction picks a handler for each screen. Every handler reads a
 * static field of its screen's activity class into a local and then dismisses the dialog, so all
 * cases end the same way. The clicked view is passed to every handler, and none of them uses it.
 */
package app.device.infrared;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800LiteActivity;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceAirCleanerK1C3;
import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceSmartSensorKP6C2;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200ParamSet;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200Timer;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200TimerDetail;

public final class DismissDialogClick implements View.OnClickListener {

    /**
     * Values 0 to 28 map to named handlers. Any other value, including a negative one, falls to
     * the default branch, which is the second KP99C0200 timer-detail handler.
     */
    public final int caseId;
    /**
     * This is the sheet that every case dismisses. The listener keeps a reference to it for as
     * long as the view holds the listener.
     */
    public final TransparentBottomSheetDialog dialog;

    public DismissDialogClick(TransparentBottomSheetDialog dialog, int caseId) {
        this.caseId = caseId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Several ids map to handlers with identical bodies: 5 and 6, 8 to 10, 11 and 12, 15 and
        // 16, 17 and 18, 19 to 21, 22 and 23, and 28 with the default. Swapping ids inside one of
        // these groups changes nothing; across groups, only the activity field that is read
        // differs.
        switch (caseId) {
            case 0:
                dismissForTvAndStbMyCode(v);
                return;
            case 1:
                dismissForStb(v);
                return;
            case 2:
                dismissForStbChoseOperator(v);
                return;
            case 3:
                dismissForTv(v);
                return;
            case 4:
                dismissForKD06P0100(v);
                return;
            case 5:
                dismissForKP1C1800First(v);
                return;
            case 6:
                dismissForKP1C1800Second(v);
                return;
            case 7:
                dismissForKP1C1800Lite(v);
                return;
            case 8:
                dismissForKP1C1800ParamSetFirst(v);
                return;
            case 9:
                dismissForKP1C1800ParamSetSecond(v);
                return;
            case 10:
                dismissForKP1C1800ParamSetThird(v);
                return;
            case 11:
                dismissForKP1C8810First(v);
                return;
            case 12:
                dismissForKP1C8810Second(v);
                return;
            case 13:
                dismissForKP1C8810AcSet(v);
                return;
            case 14:
                dismissForKP1C8810AirFreshSet(v);
                return;
            case 15:
                dismissForKP1C8812First(v);
                return;
            case 16:
                dismissForKP1C8812Second(v);
                return;
            case 17:
                dismissForK11C1First(v);
                return;
            case 18:
                dismissForK11C1Second(v);
                return;
            case 19:
                dismissForK11C2First(v);
                return;
            case 20:
                dismissForK11C2Second(v);
                return;
            case 21:
                dismissForK11C2Third(v);
                return;
            case 22:
                dismissForK1C3First(v);
                return;
            case 23:
                dismissForK1C3Second(v);
                return;
            case 24:
                dismissForKP6C2(v);
                return;
            case 25:
                dismissForKP99C0200(v);
                return;
            case 26:
                dismissForKP99C0200ParamSet(v);
                return;
            case 27:
                dismissForKP99C0200Timer(v);
                return;
            case 28:
                dismissForKP99C0200TimerDetailFirst(v);
                return;
            default:
                dismissForKP99C0200TimerDetailSecond(v);
                return;
        }
    }

    /**
     * Case 0 reads the TV and set-top-box my-code activity's field, then closes the sheet.
     */
    private final void dismissForTvAndStbMyCode(View view) {
        int flag = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        dialog.dismiss();
    }

    /**
     * Case 1 reads the set-top-box activity's field, then closes the sheet.
     */
    private final void dismissForStb(View view) {
        int flag = ActivityDeviceInfraredStb.DEFAULT_FLAG;
        dialog.dismiss();
    }

    /**
     * Case 2 reads the field of the set-top-box operator-choice activity, then closes the sheet.
     */
    private final void dismissForStbChoseOperator(View view) {
        int flag = ActivityDeviceInfraredStbChoseOperator.DEFAULT_FLAG;
        dialog.dismiss();
    }

    /**
     * Case 3 reads the field of the TV activity ActivityDeviceSelraRia.
     */
    private final void dismissForTv(View view) {
        int flag = ActivityDeviceSelraRia.DEFAULT_FLAG;
        dialog.dismiss();
    }

    /**
     * Case 4 reads KD06P0100Activity's field before dismissing.
     */
    private final void dismissForKD06P0100(View view) {
        int flag = KD06P0100Activity.isNightModeOpened;
        dialog.dismiss();
    }

    /**
     * Case 5 is one of two KP1C1800Activity handlers; its body matches case 6.
     */
    private final void dismissForKP1C1800First(View view) {
        int flag = KP1C1800Activity.showDelayDialog;
        dialog.dismiss();
    }

    /**
     * Case 6 has the same body as case 5.
     */
    private final void dismissForKP1C1800Second(View view) {
        int flag = KP1C1800Activity.showDelayDialog;
        dialog.dismiss();
    }

    /**
     * Case 7 reads the field of the KP1C1800 lite activity before dismissing.
     */
    private final void dismissForKP1C1800Lite(View view) {
        int flag = KP1C1800LiteActivity.clickBoolean;
        dialog.dismiss();
    }

    /**
     * Case 8 is the first of three handlers for the KP1C1800 parameter screen; cases 8 to 10 have
     * identical bodies.
     */
    private final void dismissForKP1C1800ParamSetFirst(View view) {
        int flag = KP1C1800ParamSetActivity.showdWorkDialog;
        dialog.dismiss();
    }

    /**
     * Case 9 has the same body as cases 8 and 10.
     */
    private final void dismissForKP1C1800ParamSetSecond(View view) {
        int flag = KP1C1800ParamSetActivity.showdWorkDialog;
        dialog.dismiss();
    }

    /**
     * Case 10 has the same body as cases 8 and 9.
     */
    private final void dismissForKP1C1800ParamSetThird(View view) {
        int flag = KP1C1800ParamSetActivity.showdWorkDialog;
        dialog.dismiss();
    }

    /**
     * Case 11 reads a field of ActivityDeviceKP1C8810; its body matches case 12.
     */
    private final void dismissForKP1C8810First(View view) {
        int flag = ActivityDeviceKP1C8810.WIND_DIRECTION_SINGLE_HNAD;
        dialog.dismiss();
    }

    /**
     * Case 12 has the same body as case 11.
     */
    private final void dismissForKP1C8810Second(View view) {
        int flag = ActivityDeviceKP1C8810.WIND_DIRECTION_SINGLE_HNAD;
        dialog.dismiss();
    }

    /**
     * Case 13 reads the KP1C8810 air-conditioner settings field.
     */
    private final void dismissForKP1C8810AcSet(View view) {
        int flag = ActivityDeviceKP1C8810AcSet.horizontallUp;
        dialog.dismiss();
    }

    /**
     * Case 14 reads the KP1C8810 air-freshener settings field.
     */
    private final void dismissForKP1C8810AirFreshSet(View view) {
        int flag = ActivityDeviceKP1C8810AirFreshSet.isClickPower;
        dialog.dismiss();
    }

    /**
     * Case 15 reads ActivityDeviceKP1C8812's field; its body matches case 16.
     */
    private final void dismissForKP1C8812First(View view) {
        int flag = ActivityDeviceKP1C8812.isWarmOrCool;
        dialog.dismiss();
    }

    /**
     * Case 16 has the same body as case 15.
     */
    private final void dismissForKP1C8812Second(View view) {
        int flag = ActivityDeviceKP1C8812.isWarmOrCool;
        dialog.dismiss();
    }

    /**
     * Case 17 reads the K11C1 window-and-curtain field; its body matches case 18.
     */
    private final void dismissForK11C1First(View view) {
        int flag = ActivityDeviceWindowAndCurtainK11C1.DEFAULT_VALUE;
        dialog.dismiss();
    }

    /**
     * Case 18 has the same body as case 17.
     */
    private final void dismissForK11C1Second(View view) {
        int flag = ActivityDeviceWindowAndCurtainK11C1.DEFAULT_VALUE;
        dialog.dismiss();
    }

    /**
     * Case 19 is the first of three K11C2 door-and-window-screen handlers with identical bodies.
     */
    private final void dismissForK11C2First(View view) {
        int flag = ActivityDeviceDoorAndWindowScreenK11C2.isWindowDeviceUp;
        dialog.dismiss();
    }

    /**
     * Case 20 has the same body as cases 19 and 21.
     */
    private final void dismissForK11C2Second(View view) {
        int flag = ActivityDeviceDoorAndWindowScreenK11C2.isWindowDeviceUp;
        dialog.dismiss();
    }

    /**
     * Case 21 has the same body as cases 19 and 20.
     */
    private final void dismissForK11C2Third(View view) {
        int flag = ActivityDeviceDoorAndWindowScreenK11C2.isWindowDeviceUp;
        dialog.dismiss();
    }

    /**
     * Case 22 reads the K1C3 air-cleaner field; its body matches case 23.
     */
    private final void dismissForK1C3First(View view) {
        int flag = ActivityDeviceAirCleanerK1C3.DEFAULT_FLAG;
        dialog.dismiss();
    }

    /**
     * Case 23 has the same body as case 22.
     */
    private final void dismissForK1C3Second(View view) {
        int flag = ActivityDeviceAirCleanerK1C3.DEFAULT_FLAG;
        dialog.dismiss();
    }

    /**
     * Case 24 reads the KP6C2 smart-sensor field.
     */
    private final void dismissForKP6C2(View view) {
        int flag = ActivityDeviceSmartSensorKP6C2.DEFAULT_FLAG;
        dialog.dismiss();
    }

    /**
     * Case 25 reads the field of the KP99C0200 smart-motor main activity.
     */
    private final void dismissForKP99C0200(View view) {
        int flag = ActivityDeviceSmartMotorKP99C0200.DEFAULT_FLAG;
        dialog.dismiss();
    }

    /**
     * Case 26 reads the field of the KP99C0200 parameter-setting activity.
     */
    private final void dismissForKP99C0200ParamSet(View view) {
        int flag = ActivityDeviceSmartMotorKP99C0200ParamSet.doorTypeIsClosePosition;
        dialog.dismiss();
    }

    /**
     * Case 27 reads the field of the KP99C0200 timer activity.
     */
    private final void dismissForKP99C0200Timer(View view) {
        int flag = ActivityDeviceSmartMotorKP99C0200Timer.isOpenMode;
        dialog.dismiss();
    }

    /**
     * Case 28 reads the KP99C0200 timer-detail field; its body matches the default handler.
     */
    private final void dismissForKP99C0200TimerDetailFirst(View view) {
        int flag = ActivityDeviceSmartMotorKP99C0200TimerDetail.timeChoseBoolean;
        dialog.dismiss();
    }

    /**
     * This handler runs for every caseId not matched above, not only for 29.
     */
    private final void dismissForKP99C0200TimerDetailSecond(View view) {
        int flag = ActivityDeviceSmartMotorKP99C0200TimerDetail.timeChoseBoolean;
        dialog.dismiss();
    }
}
