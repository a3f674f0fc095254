/*
 * Handles the month buttons of FragmentDeviceThermostatTimeBarChartMonth, with the mode chosen at
 * construction. Mode 0 opens a month picker limited to the last ten years, and
 * DatePickerConfirmListener handles its OK. Modes 1 and other values reset the button selection
 * through updateSelection. They then mark one view selected and call loadMonthData with a year and
 * a one-based month.
 */
package com.fenmedex.app.fragment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.ui.DatePickerConfirmListener;

import com.fenmedex.neutral.R;

import java.util.Calendar;
import app.binding.DatePickerDialogBinding;

public final class MonthChartClickListener implements View.OnClickListener {

    /**
     * Mode 0 opens the picker, mode 1 loads last month, and any other mode loads the current
     * month.
     */
    public final int mode;
    public final FragmentDeviceThermostatTimeBarChartMonth month;

  public MonthChartClickListener(FragmentDeviceThermostatTimeBarChartMonth fragmentDeviceThermostatTimeBarChartMonth, int i){
    this.mode = i;
    this.month = fragmentDeviceThermostatTimeBarChartMonth;
  }
  @Override
  public final void onClick(View view) {
    int defaultFlag;
    FragmentDeviceThermostatTimeBarChartMonth fragmentDeviceThermostatTimeBarChartMonth;
    switch (mode) {
      case 0:
        fragmentDeviceThermostatTimeBarChartMonth = this.month;
        Button selectButton = fragmentDeviceThermostatTimeBarChartMonth.binding.buttonSelectMonth;
        DatePickerDialogBinding pickerBinding = DatePickerDialogBinding.inflatePicker(LayoutInflater.from(fragmentDeviceThermostatTimeBarChartMonth.getContext()));
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        // The picker runs from ten years before now up to now, so future months cannot be picked.
        instance2.add(Calendar.YEAR, -10);
        pickerBinding.datePicker.setMaxDate(instance.getTimeInMillis());
        pickerBinding.datePicker.setMinDate(instance2.getTimeInMillis());
        try {
          // The platform's "day" spinner is hidden so only month and year show. If the lookup
          // fails, the exception is logged and the dialog still opens with the day column.
          pickerBinding.datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Blocking descendant focus keeps the picker's fields from taking focus, so values change
        // only by scrolling.
        pickerBinding.datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragmentDeviceThermostatTimeBarChartMonth.requireContext());
        String title = fragmentDeviceThermostatTimeBarChartMonth.getString(R.string.button_select_month);
        AlertDialog.Builder params = builder;
        params.setTitle(title);
        params.setView(pickerBinding.getRoot());
        // The OK button hands the picker and the select-month button to DatePickerConfirmListener
        // with mode 5. Cancel only closes.
        builder.setPositiveButton(android.R.string.ok, new DatePickerConfirmListener(fragmentDeviceThermostatTimeBarChartMonth, pickerBinding, selectButton, 5));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
        return;
      case 1:
        defaultFlag = FragmentDeviceThermostatTimeBarChartMonth.DEFAULT_FLAG;

        fragmentDeviceThermostatTimeBarChartMonth = this.month;
        fragmentDeviceThermostatTimeBarChartMonth.getClass();

        Calendar instance3 = Calendar.getInstance();
        // updateSelection runs before one button is marked selected.
        fragmentDeviceThermostatTimeBarChartMonth.updateSelection();
        fragmentDeviceThermostatTimeBarChartMonth.binding.buttonLastMonth.setSelected(true);
        instance3.add(Calendar.MONTH, -1);
        // Calendar months count from zero, so one is added. In January, going back a month gives
        // December of the year before, e.g. loadMonthData(previous year, 12).
        fragmentDeviceThermostatTimeBarChartMonth.loadMonthData(instance3.get(Calendar.YEAR), instance3.get(Calendar.MONTH) + 1);
        return;
      default:
        defaultFlag = FragmentDeviceThermostatTimeBarChartMonth.DEFAULT_FLAG;

        fragmentDeviceThermostatTimeBarChartMonth = this.month;
        fragmentDeviceThermostatTimeBarChartMonth.getClass();

        Calendar instance4 = Calendar.getInstance();
        fragmentDeviceThermostatTimeBarChartMonth.updateSelection();
        fragmentDeviceThermostatTimeBarChartMonth.binding.barChart.setSelected(true);
        // The current month is loaded with one-based numbering, e.g. 3 in March.
        fragmentDeviceThermostatTimeBarChartMonth.loadMonthData(instance4.get(Calendar.YEAR), instance4.get(Calendar.MONTH) + 1);
        return;
    }
  }
}
