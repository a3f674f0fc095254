/*
 * Handles the year buttons of FragmentDeviceElectricityDataBarChartYear, with the mode chosen at
 * construction. Modes 0 and 1 reset the buttons through updateButtons, mark this year or last year
 * selected, and call loadData with that year. Other modes open a year-only picker limited to the
 * last ten years, and DatePickerConfirmListener handles its OK.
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

public final class YearPickerClickListener implements View.OnClickListener {

    /**
     * Mode 0 loads this year, mode 1 loads last year, and any other mode opens the picker.
     */
    public final int mode;
    public final FragmentDeviceElectricityDataBarChartYear fragment;

  public YearPickerClickListener(FragmentDeviceElectricityDataBarChartYear fragmentDeviceElectricityDataBarChartYear, int i){
    this.mode = i;
    this.fragment = fragmentDeviceElectricityDataBarChartYear;
  }

  @Override
  public final void onClick(View view) {
      DatePickerDialogBinding pickerBinding;
      Calendar instance;
      int defaultFlag;
      switch (mode) {
          case 0:
              defaultFlag = FragmentDeviceElectricityDataBarChartYear.defaultValue;
              FragmentDeviceElectricityDataBarChartYear fragmentDeviceElectricityDataBarChartYear = fragment;
              fragmentDeviceElectricityDataBarChartYear.getClass();


              Calendar instance2 = Calendar.getInstance();
              // updateButtons runs before the chosen button is marked selected.
              fragmentDeviceElectricityDataBarChartYear.updateButtons();
              fragmentDeviceElectricityDataBarChartYear.binding.buttonThisYear.setSelected(true);
              fragmentDeviceElectricityDataBarChartYear.loadData(instance2.get(Calendar.YEAR));
              return;
          case 1:
              defaultFlag = FragmentDeviceElectricityDataBarChartYear.defaultValue;
              FragmentDeviceElectricityDataBarChartYear fragmentDeviceElectricityDataBarChartYear1 = fragment;
              fragmentDeviceElectricityDataBarChartYear1.getClass();

              Calendar instance3 = Calendar.getInstance();
              fragmentDeviceElectricityDataBarChartYear1.updateButtons();
              fragmentDeviceElectricityDataBarChartYear1.binding.buttonLastYear.setSelected(true);
              // Going back one year from the current date, e.g. loadData gets the year before the
              // current one.
              instance3.add(Calendar.YEAR, -1);
              fragmentDeviceElectricityDataBarChartYear1.loadData(instance3.get(Calendar.YEAR));
              return;
          default:
              FragmentDeviceElectricityDataBarChartYear fragmentDeviceElectricityDataBarChartYear2 = fragment;
              Button selectButton = fragmentDeviceElectricityDataBarChartYear2.binding.buttonSelectYear;
              pickerBinding = DatePickerDialogBinding.inflatePicker(LayoutInflater.from(fragmentDeviceElectricityDataBarChartYear2.getActivity()));

              Calendar instance4 = Calendar.getInstance();
              instance = Calendar.getInstance();
              instance.add(Calendar.YEAR, -10);
              // The picker's range ends now and starts ten years back, so future years cannot be
              // picked.
              pickerBinding.datePicker.setMaxDate(instance4.getTimeInMillis());
              pickerBinding.datePicker.setMinDate(instance.getTimeInMillis());
              try {
                  // The day and month spinners are hidden to leave only the year. If the day
                  // lookup throws, the month line is skipped and the exception is logged.
                  pickerBinding.datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);

                  pickerBinding.datePicker.findViewById(Resources.getSystem().getIdentifier("month", "id", "android")).setVisibility(View.GONE);
              } catch (Exception e) {
                  e.printStackTrace();
              }
              // Blocking descendant focus keeps the picker's fields from taking focus, so the year
              // changes only by scrolling.
              pickerBinding.datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
              AlertDialog.Builder builder = new AlertDialog.Builder(fragmentDeviceElectricityDataBarChartYear2.requireContext());
              String title = fragmentDeviceElectricityDataBarChartYear2.getString(R.string.button_select_year);
              AlertDialog.Builder params = builder;
              params.setTitle(title);
              params.setView(pickerBinding.getRoot());

              // OK passes the picker and the select-year button to DatePickerConfirmListener with
              // mode 4. Cancel only closes.
              builder.setPositiveButton(android.R.string.ok, new DatePickerConfirmListener(fragmentDeviceElectricityDataBarChartYear2, pickerBinding, selectButton, 4));
              builder.setNegativeButton(android.R.string.cancel, null);
              builder.show();
              return;
      }
  }

}
