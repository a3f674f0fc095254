/*
 * Handles two clicks on an Eco2DataStatisticsFragment, chosen by kind: kind 0 opens an intro page
 * for CO2 in MainWebActivity, and any other kind opens a bottom-sheet date picker. The picker
 * reads the fragment's tabPosition to offer a day picker on tab 0 or a month picker otherwise. It
 * starts from the date held in the fragment's calendar subject. Cancel dismisses the sheet, and
 * confirm goes to a DateConfirmClickListener in the same mode.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.listener.DialogDismissListener;
import com.fenmedex.app.activity.MainWebActivity;

import java.util.Calendar;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class Co2ClickListener implements View.OnClickListener {
    public final int kind;
    public final Eco2DataStatisticsFragment fragment;

    public Co2ClickListener(Eco2DataStatisticsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = Eco2DataStatisticsFragment.defaultValue;
                fragment.getClass();
                Intent intent = new Intent(fragment.getActivity(), MainWebActivity.class);
                // The page to show is passed as the intent's data URI.
                intent.setData(Uri.parse("https://link.vendor.example/app/intro/co2"));
                fragment.startActivity(intent);
                return;
            default:
                // Tab 0 gets a full day picker; any other tab value, such as 1, falls through to
                // the month picker below. tabPosition must already hold a value, or the unboxing
                // fails.
                int intValue = ((Integer) fragment.tabPosition.getValue()).intValue();
                BehaviorSubject calendarValue = fragment.calendar;
                if (intValue == 0) {
                    DatePickerDialogBinding inflate = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                    TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(fragment.requireContext());
                    transparentBottomSheetDialog.setContentView(inflate.getRoot());
                    transparentBottomSheetDialog.show();
                    // The calendar subject must hold a value here; its date seeds both the title
                    // text and the picker's starting position.
                    Calendar calendar = (Calendar) calendarValue.getValue();
                    inflate.titleText.setText(DateUtils.formatDateTime(fragment.requireActivity(), calendar.getTimeInMillis(), 65540));
                    // Mode 0 on DateChangedListener and DateConfirmClickListener pairs them with
                    // this day picker; the month branch passes mode 1.
                    inflate.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DateChangedListener(fragment, inflate, 0));
                    inflate.cancelButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 7));
                    inflate.confirmButton.setOnClickListener(new DateConfirmClickListener(fragment, transparentBottomSheetDialog, inflate, 0));
                    return;
                }
                DatePickerDialogBinding inflate2 = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(fragment.requireContext());
                // The month branch hands the binding and sheet to DeviceUtils.showDialogContent
                // instead of calling setContentView and show itself as the day branch does.
                DeviceUtils.showDialogContent(inflate2, transparentBottomSheetDialog2);
                DatePicker datePicker = inflate2.datePicker;
                // Month selection: hide the picker's day column
                datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                Calendar calendar2 = (Calendar) calendarValue.getValue();
                inflate2.titleText.setText(DateUtils.formatDateTime(fragment.requireActivity(), calendar2.getTimeInMillis(), 65572));
                // The day of month is still passed to init even though its column is hidden, so
                // the stored day is carried into the picker.
                datePicker.init(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH), new DateChangedListener(fragment, inflate2, 1));
                inflate2.cancelButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog2, 8));
                inflate2.confirmButton.setOnClickListener(new DateConfirmClickListener(fragment, transparentBottomSheetDialog2, inflate2, 1));
                return;
        }
    }
}
