/*
 * Refreshes a time-range summary while the user turns one of two TimePickers: the changed picker
 * supplies its new hour and minute through the callback and the other picker is read from the
 * binding, with the left picker's time always printed first. Modes 0, 2, 4, 6 and 8 read the right
 * picker, so they belong on the left picker; 1, 3, 5, 7 and any other mode read the left picker
 * and belong on the right one. Modes 0, 1, 4 and 5 print a tilde-separated range as-is, while the
 * rest print a dash-separated range and show a right-hand time of 00:00 as 24:00.
 */
package app.scene.listener;

import android.widget.TimePicker;

import app.binding.DatePickerDialogBinding;

import java.util.Locale;

public final class TimeRangeChangeListener implements TimePicker.OnTimeChangedListener {

    public final int mode;
    public final DatePickerDialogBinding binding;


    /**
     * binding must hold TimePickers in leftPicker and rightPicker; the mode tells which of them
     * this listener is attached to and which format to use.
     */
    public TimeRangeChangeListener(DatePickerDialogBinding binding, int mode) {
        this.mode = mode;
        this.binding = binding;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        switch (mode) {
            case 0: {
                // getCurrentHour and getCurrentMinute return boxed Integers; %02d formats them the
                // same as ints, e.g. 7 and 5 become 07:05.
                Integer firstHour = hourOfDay;
                Integer firstMinute = minute;
                Integer secondHour = ((TimePicker) binding.rightPicker).getCurrentHour();
                Integer secondMinute = ((TimePicker) binding.rightPicker).getCurrentMinute();
                binding.dateTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", firstHour, firstMinute, secondHour, secondMinute));
                break;
            }
            case 1: {
                Integer firstHour1 = ((TimePicker) binding.leftPicker).getCurrentHour();
                Integer firstMinute1 = ((TimePicker) binding.leftPicker).getCurrentMinute();
                Integer secondHour1 = hourOfDay;
                Integer secondMinute1 = minute;
                binding.dateTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", firstHour1, firstMinute1, secondHour1, secondMinute1));
                break;
            }
            case 2: {
                Integer firstHour2 = hourOfDay;
                Integer firstMinute2 = minute;
                int secondHour2 = ((TimePicker) binding.rightPicker).getCurrentHour();
                int secondMinute2 = ((TimePicker) binding.rightPicker).getCurrentMinute();
                // an end time of 00:00 is shown as 24:00
                if (secondHour2 == 0 && secondMinute2 == 0) {
                    secondHour2 = 24;
                }
                // The dash format has no spaces around the separator, unlike the tilde format.
                binding.dateTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", firstHour2, firstMinute2, secondHour2, secondMinute2));
                break;

            }
            case 3: {
                // Here the callback comes from the right picker, so the changed values get the
                // 24:00 rule and are printed second, after the left picker's time.
                int firstHour3 = hourOfDay;
                int firstMinute3 = minute;
                // an end time of 00:00 is shown as 24:00
                if (firstHour3 == 0 && firstMinute3 == 0) {
                    firstHour3 = 24;
                }
                int secondHour3 = ((TimePicker) binding.leftPicker).getCurrentHour();
                int secondMinute3 = ((TimePicker) binding.leftPicker).getCurrentMinute();
                // E.g. left at 22:00 and right turned to 00:00 prints 22:00-24:00.
                binding.dateTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", secondHour3, secondMinute3, firstHour3, firstMinute3));
                break;

            }

            case 4: {
                // Modes 4 and 5 repeat modes 0 and 1 exactly, 6 and 8 repeat mode 2 and 7 repeats
                // mode 3, so either number of a pair gives the same output.
                Integer firstHour4 = hourOfDay;
                Integer firstMinute4 = minute;
                Integer secondHour4 = ((TimePicker) binding.rightPicker).getCurrentHour();
                Integer secondMinute4 = ((TimePicker) binding.rightPicker).getCurrentMinute();
                binding.dateTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", firstHour4, firstMinute4, secondHour4, secondMinute4));
                break;
            }
            case 5: {
                Integer firstHour5 = ((TimePicker) binding.leftPicker).getCurrentHour();
                Integer firstMinute5 = ((TimePicker) binding.leftPicker).getCurrentMinute();
                Integer secondHour5 = hourOfDay;
                Integer secondMinute5 = minute;
                binding.dateTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", firstHour5, firstMinute5, secondHour5, secondMinute5));
                break;

            }
            case 6: {
                Integer firstHour6 = hourOfDay;
                Integer firstMinute6 = minute;
                int secondHour6 = ((TimePicker) binding.rightPicker).getCurrentHour();
                int secondMinute6 = ((TimePicker) binding.rightPicker).getCurrentMinute();
                // an end time of 00:00 is shown as 24:00
                if (secondHour6 == 0 && secondMinute6 == 0) {
                    secondHour6 = 24;
                }
                binding.dateTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", firstHour6, firstMinute6, secondHour6, secondMinute6));
                break;

            }
            case 7: {
                int firstHour7 = hourOfDay;
                int firstMinute7 = minute;
                // an end time of 00:00 is shown as 24:00
                if (firstHour7 == 0 && firstMinute7 == 0) {
                    firstHour7 = 24;
                }
                int secondHour7 = ((TimePicker) binding.leftPicker).getCurrentHour();
                int secondMinute7 = ((TimePicker) binding.leftPicker).getCurrentMinute();
                binding.dateTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", secondHour7, secondMinute7, firstHour7, firstMinute7));
                break;

            }
            case 8: {
                Integer firstHour8 = hourOfDay;
                Integer firstMinute8 = minute;
                int secondHour8 = ((TimePicker) binding.rightPicker).getCurrentHour();
                int secondMinute8 = ((TimePicker) binding.rightPicker).getCurrentMinute();
                // an end time of 00:00 is shown as 24:00
                if (secondHour8 == 0 && secondMinute8 == 0) {
                    secondHour8 = 24;
                }
                binding.dateTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", firstHour8, firstMinute8, secondHour8, secondMinute8));
                break;

            }
            // Every mode not listed above lands here and behaves like modes 3 and 7, so it must be
            // set on the right picker.
            default: {
                int firstHour9 = hourOfDay;
                int firstMinute9 = minute;
                // an end time of 00:00 is shown as 24:00
                if (firstHour9 == 0 && firstMinute9 == 0) {
                    firstHour9 = 24;
                }
                int secondHour9 = ((TimePicker) binding.leftPicker).getCurrentHour();
                int secondMinute9 = ((TimePicker) binding.leftPicker).getCurrentMinute();
                binding.dateTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", secondHour9, secondMinute9, firstHour9, firstMinute9));
                break;
            }
        }
    }
}
