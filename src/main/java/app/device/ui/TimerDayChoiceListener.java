package app.device.ui;

import android.content.DialogInterface;

import com.fenmedex.app.device.ActivityDeviceTimerDetail.DayChoiceDialog;

public final class TimerDayChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final DayChoiceDialog owner;

    public TimerDayChoiceListener(DayChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean checked) {
        // which is the dialog item index and is also used as the index into days, so the
        // item order must match the array order.
        this.owner.outer.days[which] = checked;
    }
}
