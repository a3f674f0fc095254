/*
 * Handles two kinds of tap on the TVOC statistics screen. Type 0 opens the TVOC intro page in
 * MainWebActivity. Any other type opens a bottom-sheet date picker. While tabIndexSubject is not
 * 0, it is a month picker with its day column hidden. On tab 0 it is a day picker. Both start from
 * dateSubject's current Calendar, retitle themselves through TvocDateChangedListener, and pass
 * confirm to DatePickerConfirmListener. Here type 1 means month and type 0 means day, the reverse
 * of the CH2O listeners.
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

public final class TvocDateClickListener implements View.OnClickListener {
    public final int type;

    /**
     * Supplies tabIndexSubject, dateSubject and the context used to build the dialogs. It must be
     * attached when a branch runs, since requireContext is called.
     */
    public final TvocDataStatisticsFragment fragment;

    public TvocDateClickListener(TvocDataStatisticsFragment tvocDataStatisticsFragment, int type) {
        this.type = type;
        this.fragment = tvocDataStatisticsFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        TvocDataStatisticsFragment tvocDataStatisticsFragment = this.fragment;
        switch (type) {
            case 0:
                int defaultTab = TvocDataStatisticsFragment.DEFAULT_TAB;
                tvocDataStatisticsFragment.getClass();
                // The intro page is handed to the web activity as the intent's data URI.
                Intent intent = new Intent(tvocDataStatisticsFragment.getActivity(), MainWebActivity.class);
                intent.setData(Uri.parse("https://link.maker.example/app/intro/tvoc"));
                tvocDataStatisticsFragment.startActivity(intent);
                return;
            default:
                // Any tab other than 0 gets the month dialog. Tab 0 gets the day dialog further
                // down.
                if (((Integer) tvocDataStatisticsFragment.tabIndexSubject.getValue()).intValue() != 0) {
                    DatePickerDialogBinding monthBinding = DatePickerDialogBinding.inflate(LayoutInflater.from(tvocDataStatisticsFragment.requireContext()));
                    TransparentBottomSheetDialog monthDialog = new TransparentBottomSheetDialog(tvocDataStatisticsFragment.requireContext());
                    DeviceUtils.showDialogContent(monthBinding, monthDialog);
                    DatePicker datePicker = monthBinding.datePicker;
                    // Month selection: hide the picker's day column
                    datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);

                    Calendar calendar = (Calendar) tvocDataStatisticsFragment.dateSubject.getValue();
                    TextView monthTitle = monthBinding.textTitle;
                    monthTitle.setText(DateUtils.formatDateTime(tvocDataStatisticsFragment.getContext(), calendar.getTimeInMillis(), 65572));
                    // Type 1 here selects the month format in TvocDateChangedListener. Passing 0
                    // would make the month dialog show day titles while scrolling.
                    datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new TvocDateChangedListener(tvocDataStatisticsFragment, monthBinding, 1));

                    // The cancel buttons use DialogDismissListener numbers 17 (month) and 16
                    // (day).
                    monthBinding.buttonCancel.setOnClickListener(new DialogDismissListener(monthDialog, 17));
                    ((Button) monthBinding.buttonConfirm).setOnClickListener(new DatePickerConfirmListener(tvocDataStatisticsFragment, monthDialog, monthBinding, 1));
                    return;
                }

                DatePickerDialogBinding dayBinding = DatePickerDialogBinding.inflate(LayoutInflater.from(tvocDataStatisticsFragment.requireContext()));
                TransparentBottomSheetDialog dayDialog = new TransparentBottomSheetDialog(tvocDataStatisticsFragment.requireContext());
                dayDialog.setContentView(dayBinding.getRoot());
                dayDialog.show();
                // The day dialog starts at the stored date and shows its title with the day flags
                // before any scrolling.
                Calendar dayCalendar = (Calendar) tvocDataStatisticsFragment.dateSubject.getValue();
                TextView dayTitle = dayBinding.textTitle;
                dayTitle.setText(DateUtils.formatDateTime(tvocDataStatisticsFragment.getContext(), dayCalendar.getTimeInMillis(), 65540));
                dayBinding.datePicker.init(dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH), dayCalendar.get(Calendar.DAY_OF_MONTH), new TvocDateChangedListener(tvocDataStatisticsFragment, dayBinding, 0));
                Button cancelButton = dayBinding.buttonCancel;
                cancelButton.setOnClickListener(new DialogDismissListener(dayDialog, 16));

                ((Button) dayBinding.buttonConfirm).setOnClickListener(new DatePickerConfirmListener(tvocDataStatisticsFragment, dayDialog, dayBinding, 0));
                return;
        }
    }
}
