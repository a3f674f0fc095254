/*
 * Reacts to several streams of the electricity-price screen, with `kind` choosing which one. Kind
 * 0 applies the device's stored "normal_p" array to the activity's range fields, its labels and
 * the two price fields. Kinds 2 and 3 tidy what the user types into the primary and second price
 * fields. Kind 4 closes the screen after a successful submit. Kind 1 and all other kinds show the
 * message of the received Throwable. The array layout and the month/day fields are shared with
 * `ElectricityPriceSetClickListener`, which writes the same layout.
 */
package app.device.electricityprice;

import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSingleSet;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Calendar;
import java.util.Locale;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;

public final class ElectricityPriceSetConsumer implements Consumer {

    /**
     * 0 loads data, 1 and default show errors, 2 and 3 clean price input, 4 finishes.
     */
    public final int kind;
    public final ActivityDeviceElectricityPriceSingleSet activity;

    public ElectricityPriceSetConsumer(ActivityDeviceElectricityPriceSingleSet activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object argument) {
        switch (kind) {
            case 0:
                JsonNode data = (JsonNode) argument;

                // When the key is absent, `path` gives a missing node rather than null, so each
                // element read below falls back to its default of 0.
                JsonNode normal_p = data.path("normal_p");

                if (normal_p != null) {
                    long startTime1 = normal_p.path(0).asLong(0);
                    long endTime1 = normal_p.path(1).asLong(0);
                    int electricityPrice1 = normal_p.path(2).asInt(0);
                    int electricityPrice2 = normal_p.path(3).asInt(0);

                    // When both timestamps are 0 the range counts as unset: the month/day fields
                    // and the range label keep their previous values, but the prices are still
                    // written.
                    if (startTime1 != 0 || endTime1 != 0) {
                        Calendar startCalendar = Calendar.getInstance();
                        startCalendar.setTimeInMillis(startTime1 * 1000);

                        Calendar endCalendar = Calendar.getInstance();
                        endCalendar.setTimeInMillis(endTime1 * 1000);

                        // Seconds are turned back into a 1-based month and a day in the default
                        // time zone. For example, a start time on 15 March gives startIndex 3 and
                        // endIndex 15.
                        activity.startIndex = startCalendar.get(Calendar.MONTH) + 1;
                        activity.endIndex = startCalendar.get(Calendar.DATE);
                        activity.peakIndex = endCalendar.get(Calendar.MONTH) + 1;
                        activity.valleyIndex = endCalendar.get(Calendar.DATE);


                        // The whole-year range shows the year text and disables the second-price
                        // label, unit and field, since only one price applies.
                        if (activity.startIndex == 1 && activity.endIndex == 1 && activity.peakIndex == 12 && activity.valleyIndex == 31) {
                            ((TextView) activity.binding.textDateRange).setText(activity.getString(R.string.text_year));
                            ((TextView) activity.binding.textOtherPriceLabel).setEnabled(false);
                            ((TextView) activity.binding.textOtherPriceUnit).setEnabled(false);
                            activity.binding.editOtherPrice.setEnabled(false);
                        } else {
                            // The label has the form start month name, start day, "~", end month
                            // name, end day. The month names are indexed by month minus 1, so
                            // months 3 and 10 pick entries 2 and 9.
                            String[] monthArray = activity.getResources().getStringArray(R.array.array_month_long);
                            ((TextView) activity.binding.textDateRange).setText(String.format(Locale.getDefault(), "%s%d~%s%d", monthArray[activity.startIndex - 1],
                                    activity.endIndex, monthArray[activity.peakIndex - 1], activity.valleyIndex));
                            ((TextView) activity.binding.textOtherPriceLabel).setEnabled(true);
                            ((TextView) activity.binding.textOtherPriceUnit).setEnabled(true);
                            activity.binding.editOtherPrice.setEnabled(true);
                        }
                    }
                    // Prices are stored in hundredths, so 56 shows as "0.56". Locale.US keeps '.'
                    // as the decimal point, which is the form the click listener parses with
                    // BigDecimal.
                    activity.binding.editPrice.setText(String.format(Locale.US, "%.2f", electricityPrice1 * 0.01f));
                    activity.binding.editOtherPrice.setText(String.format(Locale.US, "%.2f", electricityPrice2 * 0.01f));
                }
                break;
            case 1:
                ToastHelper.show(activity, ((Throwable) argument).getLocalizedMessage());
                break;
            case 2:
                // Kind 2 cleans `editPrice`. All three checks test the text captured here, even
                // after an earlier check has already replaced the field's content.
                TextViewTextChangeEvent peakNotes = (TextViewTextChangeEvent) argument;
                String peakNotesText = peakNotes.getText().toString().trim();
                // A leading dot becomes "0." with the cursor after it. For ".5", the typed 5 is
                // not kept.
                if (peakNotesText.startsWith(".")) {
                    activity.binding.editPrice.setText("0.");
                    activity.binding.editPrice.setSelection(2);
                }
                // A zero followed by anything other than a dot is cut back to "0": "05" becomes
                // "0".
                if (peakNotesText.startsWith("0") && peakNotesText.length() > 1) {
                    if (!peakNotesText.substring(1, 2).equals(".")) {
                        activity.binding.editPrice.setText(peakNotesText.subSequence(0, 1));
                        activity.binding.editPrice.setSelection(1);
                    }
                }
                if (peakNotesText.contains(".")) {
                    // Counts the digits after the dot and keeps at most two. For "1.234": length
                    // 5, dot at 1, 5 - 1 - 1 = 3 > 2, so the text becomes "1.23" and the cursor
                    // moves to its end.
                    if (peakNotesText.length() - 1 - peakNotesText.indexOf(".") > 2) {
                        peakNotesText = peakNotesText.subSequence(0,
                                peakNotesText.indexOf(".") + 3).toString();
                        activity.binding.editPrice.setText(peakNotesText);
                        activity.binding.editPrice.setSelection(peakNotesText.length());
                    }
                }
                break;
            case 3:
                // Kind 3 applies the same three rules to `editOtherPrice`.
                TextViewTextChangeEvent text15 = (TextViewTextChangeEvent) argument;
                String notesText = text15.getText().toString().trim();
                if (notesText.startsWith(".")) {
                    activity.binding.editOtherPrice.setText("0.");
                    activity.binding.editOtherPrice.setSelection(2);
                }
                if (notesText.startsWith("0") && notesText.length() > 1) {
                    if (!notesText.substring(1, 2).equals(".")) {
                        activity.binding.editOtherPrice.setText(notesText.subSequence(0, 1));
                        activity.binding.editOtherPrice.setSelection(1);
                    }
                }

                if (notesText.contains(".")) {
                    if (notesText.length() - 1 - notesText.indexOf(".") > 2) {
                        notesText = notesText.subSequence(0,
                                notesText.indexOf(".") + 3).toString();
                        activity.binding.editOtherPrice.setText(notesText);
                        activity.binding.editOtherPrice.setSelection(notesText.length());
                    }
                }
                break;
            case 4:
                // Success of the submit from `ElectricityPriceSetClickListener` closes the screen.
                activity.finish();
                break;
            default:
                // Covers the submit's error callback, kind 5, among other kinds.
                ToastHelper.show(activity, ((Throwable) argument).getLocalizedMessage());
                break;
        }
    }
}
