/*
 * Handles clicks for the PM statistics screen, with the behaviour chosen by kind. Kind 0 opens the
 * in-app web activity on a fixed URI. Any other kind opens a bottom-sheet date picker. The picker
 * is seeded from the fragment's shared calendar value. On tab 0 it picks a full date, and on any
 * other tab it picks only a month, with the day column hidden. Each picker gets a ChartCallback
 * and an OK listener whose kinds (1 for the date picker, 0 for the month picker) tell them which
 * mode is active.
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

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.listener.DialogDismissListener;

import com.fenmedex.app.activity.MainWebActivity;

import java.util.Calendar;

public final class FragmentClickListener implements View.OnClickListener {

    /**
     * Fixed at construction. 0 selects the web page, and every other value selects the date
     * picker.
     */
    public final int kind;
    public final PmDataStatisticsFragment fragment;

    public FragmentClickListener(PmDataStatisticsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PmDataStatisticsFragment fragment = this.fragment;
                // 启动WebView
                Intent intent = new Intent(fragment.getActivity(), MainWebActivity.class);
                // MainWebActivity receives the page to load through the intent's data URI rather
                // than through an extra.
                intent.setData(Uri.parse("https://link.appvendor.example/app/intro/pm25"));
                fragment.startActivity(intent);
                break;
            }
            default: {
                PmDataStatisticsFragment fragment = this.fragment;
                // 日期选择器切换
                if (((Integer) fragment.tabPosition.getValue()) == 0) {
                    // 日期选择
                    DatePickerDialogBinding binding = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                    TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(fragment.requireContext());
                    dialog.setContentView(binding.getRoot());
                    dialog.show();
                    // The picker and its header text both start from the fragment's current
                    // calendar, so reopening the dialog shows the last chosen date.
                    Calendar calendar = (Calendar) fragment.calendar.getValue();
                    binding.textDate.setText(DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65540));
                    // The ChartCallback of kind 1 receives picker changes while the dialog is
                    // open. The confirm listener of the same kind applies the choice.
                    binding.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new ChartCallback(fragment, binding, 1));
                    binding.buttonCancel.setOnClickListener(new DialogDismissListener(dialog, 13));
                    ((Button) binding.buttonConfirm).setOnClickListener(new DatePickerOkListener(fragment, dialog, binding, 1));
                } else {
                    // 月份选择器
                    DatePickerDialogBinding binding = DatePickerDialogBinding.inflate(LayoutInflater.from(fragment.requireContext()));
                    TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(fragment.requireContext());
                    // Unlike the day branch, this branch attaches and shows the dialog through
                    // DeviceUtils instead of calling setContentView and show directly.
                    DeviceUtils.showDialogContent(binding, dialog);
                    DatePicker datePicker = binding.datePicker;
                    // 隐藏"日"的选择列, 只选择年月
                    Resources resources = Resources.getSystem();
                    // The day spinner is found through the framework's own "day" id in the android
                    // package, because the binding exposes only the picker as a whole.
                    View iView = datePicker.findViewById(resources.getIdentifier("day", "id", "android"));
                    iView.setVisibility(View.GONE);
                    Calendar calendar = (Calendar) fragment.calendar.getValue();
                    binding.textDate.setText(DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65572));
                    // The picker is still given the full date including the day, and only the day
                    // spinner is hidden. Kind 0 on the callback and OK listener marks month mode.
                    datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new ChartCallback(fragment, binding, 0));
                    binding.buttonCancel.setOnClickListener(new DialogDismissListener(dialog, 12));
                    ((Button) binding.buttonConfirm).setOnClickListener(new DatePickerOkListener(fragment, dialog, binding, 0));
                }
                break;
            }
        }
    }
}
