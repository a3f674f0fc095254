/*
 * Handles taps on the date controls of a ThermostatTempDayFragment, choosing the action from the
 * mode fixed at construction. Mode 0 opens a date picker for the start button, mode 1 loads
 * today's data, and any other mode loads yesterday's data. The fragment's binding and loadData are
 * shared by all three paths, and loadData always receives a month numbered from 1.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 选择日期点击
 */
public  final  class  DatePickerClickListener implements View.OnClickListener{

    /**
     * Selects the branch in onClick: 0 opens the picker, 1 means today, and any other value means
     * yesterday.
     */
    public final int mode;

    public final ThermostatTempDayFragment fragment;

    public DatePickerClickListener(ThermostatTempDayFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }




    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Button button = fragment.binding.startButton;
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, and DatePickerDialog takes them that way, so no
                // +1 is applied here; the listener gets the start button and its own mode 1.
                DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.requireContext(),
                        new DatePickerListener(fragment, button, 1),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                Calendar maxCalendar = Calendar.getInstance();
                Calendar minCalendar = Calendar.getInstance();
                // 设置可选范围（限制在10年内）
                minCalendar.add(Calendar.YEAR, -10);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                // The maximum is now and the minimum is exactly ten years earlier, so future dates
                // cannot be picked.
                datePicker.setMaxDate(maxCalendar.getTimeInMillis());
                datePicker.setMinDate(minCalendar.getTimeInMillis());
                datePickerDialog.show();
                break;
            case 1:
                Calendar calendar1 = Calendar.getInstance();
                fragment.updateDateSelection();
                fragment.binding.todayButton.setSelected(true);
                // 加载今日数据
                fragment.loadData(calendar1.get(Calendar.YEAR),
                        calendar1.get(Calendar.MONTH) + 1,
                        calendar1.get(Calendar.DAY_OF_MONTH));
                break;
            default:
                Calendar calendar2 = Calendar.getInstance();
                fragment.updateDateSelection();
                fragment.binding.yesterdayButton.setSelected(true);
                // 加载昨日数据
                calendar2.add(Calendar.DAY_OF_MONTH, -1);
                fragment.loadData(calendar2.get(Calendar.YEAR),
                        calendar2.get(Calendar.MONTH) + 1,
                        calendar2.get(Calendar.DAY_OF_MONTH));
                break;
        }
    }
}
