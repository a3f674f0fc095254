/*
 * Handles two kinds of tap on the CH2O statistics screen. Type 0 opens the CH2O intro page in
 * MainWebActivity. Any other type opens a bottom-sheet date picker. While tabPositionState is not
 * 0, the picker is for a month: its day column is hidden and it is tied to month-type listeners.
 * Otherwise it is a day picker. Either dialog starts at the date held in dateState, updates its
 * title through Ch2oDateChangedListener, and hands the confirm tap to Ch2oDateConfirmListener with
 * the matching type (0 for month, 1 for day).
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fenmedex.app.activity.MainWebActivity;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.listener.DialogDismissListener;
import app.json.DeviceUtils;

import java.util.Calendar;

/**
 * The types used here line up with Ch2oDateChangedListener and Ch2oDateConfirmListener: 0 means
 * month and 1 means day. The TVOC listeners use the reverse.
 */
public final class Ch2oDateClickListener implements View.OnClickListener {
    public final int type;

    public final Ch2oDataStatisticsFragment fragment;

    public Ch2oDateClickListener(Ch2oDataStatisticsFragment ch2oFragment, int type) {
        this.type = type;
        this.fragment = ch2oFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Ch2oDataStatisticsFragment ch2oFragment = this.fragment;
        switch (type) {
            case 0:
                int defaultTab = Ch2oDataStatisticsFragment.DEFAULT_TAB;
                ch2oFragment.getClass();
                // The intro page is passed to the web activity as the intent's data URI.
                Intent intent = new Intent(ch2oFragment.getActivity(), MainWebActivity.class);
                intent.setData(Uri.parse("https://link.maker.example/app/intro/ch2o"));
                ch2oFragment.startActivity(intent);
                return;
            default:
                // Any tab other than 0 gets the month picker, and tab 0 gets the day picker. The
                // format flags chosen here agree with Ch2oCallback, where tab 1 uses the month
                // flags.
                if (((Integer) ch2oFragment.tabPositionState.getValue()).intValue() != 0) {
                    DatePickerDialogBinding monthBinding = DatePickerDialogBinding.inflate(LayoutInflater.from(ch2oFragment.requireContext()));
                    TransparentBottomSheetDialog monthDialog = new TransparentBottomSheetDialog(ch2oFragment.requireContext());
                    DeviceUtils.showDialogContent(monthBinding, monthDialog);
                    DatePicker datePicker = monthBinding.datePicker;
                    // Month selection: hide the picker's day column
                    datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);

                    // The current selection from dateState seeds both the title and the picker.
                    // The picker's position is the only state the dialog keeps until confirm.
                    Calendar calendar = (Calendar) ch2oFragment.dateState.getValue();
                    TextView monthTitle = monthBinding.textTitle;
                    monthTitle.setText(DateUtils.formatDateTime(ch2oFragment.getContext(), calendar.getTimeInMillis(), 65572));
                    // The listener is passed to init, so title updates begin only after the picker
                    // is set to the stored date.
                    datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new Ch2oDateChangedListener(ch2oFragment, monthBinding, 0));

                    // The number given to DialogDismissListener differs between the month (5) and
                    // day (6) dialogs.
                    monthBinding.buttonCancel.setOnClickListener(new DialogDismissListener(monthDialog, 5));
                    ((Button) monthBinding.buttonConfirm).setOnClickListener(new Ch2oDateConfirmListener(ch2oFragment, monthDialog, monthBinding, 0));
                    return;
                }

                DatePickerDialogBinding dayBinding = DatePickerDialogBinding.inflate(LayoutInflater.from(ch2oFragment.requireContext()));
                TransparentBottomSheetDialog dayDialog = new TransparentBottomSheetDialog(ch2oFragment.requireContext());
                // The day dialog sets its content and shows itself directly, while the month
                // dialog goes through DeviceUtils.showDialogContent.
                dayDialog.setContentView(dayBinding.getRoot());
                dayDialog.show();
                Calendar dayCalendar = (Calendar) ch2oFragment.dateState.getValue();
                TextView dayTitle = dayBinding.textTitle;
                dayTitle.setText(DateUtils.formatDateTime(ch2oFragment.getContext(), dayCalendar.getTimeInMillis(), 65540));
                dayBinding.datePicker.init(dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH), dayCalendar.get(Calendar.DAY_OF_MONTH), new Ch2oDateChangedListener(ch2oFragment, dayBinding, 1));
                Button cancelButton = dayBinding.buttonCancel;
                cancelButton.setOnClickListener(new DialogDismissListener(dayDialog, 6));

                ((Button) dayBinding.buttonConfirm).setOnClickListener(new Ch2oDateConfirmListener(ch2oFragment, dayDialog, dayBinding, 1));
                return;
        }
    }
}
