/*
 * Handles two clicks on a statistics fragment, chosen by type: type 0 opens an introduction page
 * in MainWebActivity, and any other type opens a bottom-sheet date picker set to the fragment's
 * selected date. The picker is built for the current tab: tab 0 shows the full picker, while any
 * other tab hides the day column and uses a different text format. DatePickerChangedListener keeps
 * the dialog's text in step with the picker, and the cancel and confirm buttons get
 * DialogDismissListener and DatePickerConfirmClickListener with the type that matches the branch.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.fenmedex.app.activity.MainWebActivity;

import java.util.Calendar;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.listener.DialogDismissListener;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class StatisticsClickListener implements View.OnClickListener {

    public final int type;
    public final HumDataStatisticsFragment fragment;

    public StatisticsClickListener(HumDataStatisticsFragment fragment1, int id) {
        this.type = id;
        this.fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        HumDataStatisticsFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                int defaultIndex = HumDataStatisticsFragment.DEFAULT_INDEX;
                Intent intent = new Intent(fragment.getActivity(), MainWebActivity.class);
                // The page address is passed as the intent's data for MainWebActivity to open.
                intent.setData(Uri.parse("https://link.vendor.example/app/intro/humidity"));
                fragment.startActivity(intent);
                break;
            }
            default: {
                int tab = (Integer) fragment.selectedTab.getValue();
                BehaviorSubject dateState = fragment.selectedDate;
                DatePickerDialogBinding dialogBinding;
                TransparentBottomSheetDialog dialog;
                // Only position 0 gets the full picker; every other position, not just 1, takes
                // the second branch.
                if (tab == 0) {
                    dialogBinding = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                    dialog = new TransparentBottomSheetDialog(fragment.requireContext());
                    dialog.setContentView(dialogBinding.getRoot());
                    dialog.show();
                    // The picker and its text start from the date currently held in selectedDate.
                    Calendar calendar = (Calendar) dateState.getValue();
                    dialogBinding.dateText.setText(DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65540));
                    // init sets the starting date and installs the change listener with type 0,
                    // which matches this branch's text format.
                    dialogBinding.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePickerChangedListener(fragment, dialogBinding, 0));
                    dialogBinding.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 10));
                    // The confirm listener gets the same dialog, binding and type, so it can read
                    // the picker this dialog shows.
                    dialogBinding.confirmButton.setOnClickListener(new DatePickerConfirmClickListener(fragment, dialog, dialogBinding, 0));
                } else {
                    dialogBinding = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                    dialog = new TransparentBottomSheetDialog(fragment.requireContext());
                    // In this branch DeviceUtils sets the content and shows the dialog, where the
                    // first branch does it inline.
                    DeviceUtils.showDialogContent(dialogBinding, dialog);
                    DatePicker datePicker = dialogBinding.datePicker;
                    // Month view: hide the day column of the picker.
                    datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                    Calendar calendar = (Calendar) dateState.getValue();
                    dialogBinding.dateText.setText(DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65572));
                    // The day is still passed, so the picker keeps the selected day even though
                    // its column is hidden.
                    datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePickerChangedListener(fragment, dialogBinding, 1));
                    dialogBinding.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 11));
                    dialogBinding.confirmButton.setOnClickListener(new DatePickerConfirmClickListener(fragment, dialog, dialogBinding, 1));
                }
            }
        }
    }
}
