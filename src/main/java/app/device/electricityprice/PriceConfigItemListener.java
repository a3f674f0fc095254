/*
 * Serves the electricity price screen as its list item listener, its long-press listener and an
 * RxJava consumer, with the action number chosen at construction deciding what each call does.
 * Item taps and long presses send the tapped position to the activity's openPeriodEditor or
 * onPeriodLongClick, taking the period type from the checked radio button. As a consumer it loads
 * the device's "fgp_p" array into the activity's dates, lists and price inputs, filters the text
 * typed into six price fields, closes the screen after a save, or shows an error toast. It reads
 * and writes only the activity's state and keeps none of its own.
 */
package app.device.electricityprice;

import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;

public final class PriceConfigItemListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, Consumer {

    /**
     * Selects the branch in each of the three callbacks; the same number means different things in
     * each one.
     */
    public final int action;
    /**
     * Activity whose fields, lists and views the branches read and write.
     */
    public final ActivityDeviceElectricityPriceConfig activity;

    public PriceConfigItemListener(ActivityDeviceElectricityPriceConfig owner, int i) {
        this.action = i;
        this.activity = owner;
    }

    /**
     * Tapping a row opens the editor for that row: action 0 uses the main list (group 0) and any
     * other action the rest-of-year list (group 1). Types follow the radio buttons as on add, flat
     * 2, peak 3 and valley 1.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int i = this.action;
        ActivityDeviceElectricityPriceConfig activityDeviceElectricityPriceConfig = this.activity;
        switch (i) {
            case 0:
                int checkedRadioButtonId =((RadioGroup) activityDeviceElectricityPriceConfig.binding.radioGroupPeriod).getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.radioButtonFlat) {
                    activityDeviceElectricityPriceConfig.openPeriodEditor(0, 2, position);
                }else if (checkedRadioButtonId == R.id.radioButtonPeak) {
                    activityDeviceElectricityPriceConfig.openPeriodEditor(0, 3, position);
                } else if (checkedRadioButtonId == R.id.radioButtonValley) {
                    activityDeviceElectricityPriceConfig.openPeriodEditor(0, 1, position);
                }
                break;
            default:
                // In year mode the rest-of-year list is not used, so taps on it do nothing.
                if (!activityDeviceElectricityPriceConfig.yearMode) {
                    int checkedRadioButtonId2 = activityDeviceElectricityPriceConfig.binding.radioGroupPeriodOther.getCheckedRadioButtonId();
                    if (checkedRadioButtonId2 == R.id.radioButtonFlatOther) {
                        activityDeviceElectricityPriceConfig.openPeriodEditor(1, 2, position);
                        break;
                    } else if (checkedRadioButtonId2 == R.id.radioButtonPeakOther) {
                        activityDeviceElectricityPriceConfig.openPeriodEditor(1, 3, position);
                        break;
                    } else if (checkedRadioButtonId2 == R.id.radioButtonValleyOther) {
                        activityDeviceElectricityPriceConfig.openPeriodEditor(1, 1, position);
                        break;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Long press makes the same choice but calls onPeriodLongClick, and here action 1 means the
     * main list and any other value the rest-of-year list. Every path returns false.
     */
    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        int i = this.action;
        ActivityDeviceElectricityPriceConfig activityDeviceElectricityPriceConfig = this.activity;
        switch (i) {
            case 1:
                int checkedRadioButtonId =((RadioGroup) activityDeviceElectricityPriceConfig.binding.radioGroupPeriod).getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.radioButtonFlat) {
                    activityDeviceElectricityPriceConfig.onPeriodLongClick(0, 2, position);
                    break;
                } else if (checkedRadioButtonId == R.id.radioButtonPeak) {
                    activityDeviceElectricityPriceConfig.onPeriodLongClick(0, 3, position);
                } else if (checkedRadioButtonId == R.id.radioButtonValley) {
                    activityDeviceElectricityPriceConfig.onPeriodLongClick(0, 1, position);
                }
                break;
            default:
                // As with taps, long presses on the rest-of-year list are ignored in year mode.
                if(!activityDeviceElectricityPriceConfig.yearMode){
                    int checkedRadioButtonId2 = activityDeviceElectricityPriceConfig.binding.radioGroupPeriodOther.getCheckedRadioButtonId();
                    if (checkedRadioButtonId2 == R.id.radioButtonFlatOther) {
                        activityDeviceElectricityPriceConfig.onPeriodLongClick(1, 2, position);
                        break;
                    } else if (checkedRadioButtonId2 == R.id.radioButtonPeakOther) {
                        activityDeviceElectricityPriceConfig.onPeriodLongClick(1, 3, position);
                        break;
                    } else if (checkedRadioButtonId2 == R.id.radioButtonValleyOther) {
                        activityDeviceElectricityPriceConfig.onPeriodLongClick(1, 1, position);
                        break;
                    }
                }else{
                    return false;
                }
        }
        return false;
    }

    /**
     * Action 0 takes the parameter reply, 2 to 7 filter price text, 8 closes the screen after a
     * save, and 1 or any other value shows an error toast.
     */
    @Override
    public void accept(Object obj) {
        int i = this.action;
        ActivityDeviceElectricityPriceConfig activityDeviceElectricityPriceConfig = this.activity;
        switch (i) {
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                // fgp_p: [0] start and [1] end in seconds, [2..10] periods, [11..13] valley/flat/peak price in cents,
                // [14..22] periods and [23..25] prices for the rest of the year
                JsonNode path = jsonNode.path("fgp_p");
                if (path != null) {
                    // Missing slots read as 0 through asLong and asInt. The dates are taken only
                    // when at least one of the two is non-zero; seconds times 1000 give Calendar's
                    // millis, and months come back one-based, so a start in March is stored as 3.
                    long longValue = path.path(0).asLong(0);
                    long longValue2 = path.path(1).asLong(0);
                    if (longValue != 0 || longValue2 != 0) {
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeInMillis(longValue * 1000);
                        Calendar instance2 = Calendar.getInstance();
                        instance2.setTimeInMillis(longValue2 * 1000);
                        activityDeviceElectricityPriceConfig.startMonth = instance.get(Calendar.MONTH) + 1;
                        activityDeviceElectricityPriceConfig.startDay = instance.get(Calendar.DAY_OF_MONTH);
                        activityDeviceElectricityPriceConfig.endMonth = instance2.get(Calendar.MONTH) + 1;
                        activityDeviceElectricityPriceConfig.endDay = instance2.get(Calendar.DAY_OF_MONTH);
                        // Year mode is set only for exactly 1 January to 31 December; any other
                        // range turns it off, and the save then requires and sends the
                        // rest-of-year prices and periods.
                        activityDeviceElectricityPriceConfig.yearMode = activityDeviceElectricityPriceConfig.startMonth == 1 &&
                                activityDeviceElectricityPriceConfig.startDay == 1 &&
                                activityDeviceElectricityPriceConfig.endMonth == 12 &&
                                activityDeviceElectricityPriceConfig.endDay == 31;

                        activityDeviceElectricityPriceConfig.refreshDateRange();
                    }

                    // low byte: period type; bytes 1 and 2: the period's bounds, equal bounds mean unused
                    ArrayList arrayList = activityDeviceElectricityPriceConfig.flatPeriods;
                    // Slots 2 to 10 hold up to nine entries. For example, 0x00100803 has type 3
                    // and bounds 8 and 16, so it is added to flatPeriods. 0x00080803 has equal
                    // bounds and is skipped. Entries of type 2 or any other type are not kept.
                    for (int i3 = 0; i3 < 9; i3++) {
                        int asInt = path.path(i3 + 2).asInt(0);
                        if (((asInt >> 8) & 255) != ((asInt >> 16) & 255)) {
                            switch (asInt & 255) {
                                case 1:
                                    activityDeviceElectricityPriceConfig.flatPeriodsOther.add(asInt);
                                    break;
                                case 3:
                                    arrayList.add(asInt);
                                    break;
                            }
                        }
                    }
                    // Slots 14 to 22 are decoded the same way: type 1 goes to otherValleyPeriods,
                    // type 3 to otherPeakPeriods, and equal bounds or other types are skipped.
                    ArrayList arrayList2 = activityDeviceElectricityPriceConfig.otherPeakPeriods;
                    for (int i4 = 0; i4 < 9; i4++) {
                        int asInt2 = path.path(i4 + 14).asInt(0);
                        if (((asInt2 >> 8) & 255) != ((asInt2 >> 16) & 255)) {
                            switch (asInt2 & 255) {
                                case 1:
                                    activityDeviceElectricityPriceConfig.otherValleyPeriods.add(asInt2);
                                    break;
                                case 3:
                                    arrayList2.add(asInt2);
                                    break;
                            }
                        }
                    }
                    // The loops append to the lists without clearing them first; flatPeriods and
                    // otherPeakPeriods are then handed to the two adapters.
                    activityDeviceElectricityPriceConfig.periodAdapter.setNewData(arrayList);
                    activityDeviceElectricityPriceConfig.otherPeriodAdapter.setNewData(arrayList2);
                    // Slots 11, 12 and 13 hold the valley, flat and peak prices in cents. Each is
                    // shown with two decimals and a point, so 1234 becomes "12.34", as the save
                    // parses it.
                    int asInt3 = path.path(11).asInt(0);
                    int asInt4 = path.path(12).asInt(0);
                    int asInt5 = path.path(13).asInt(0);
                    // Each field takes the slot of its own kind: peak from 13, flat from 12,
                    // valley from 11.
                    activityDeviceElectricityPriceConfig.binding.editPeakPrice.setText(String.format(Locale.US, "%.2f", Float.valueOf(asInt5 * 0.01f)));
                    activityDeviceElectricityPriceConfig.binding.editFlatPrice.setText(String.format(Locale.US, "%.2f", Float.valueOf(asInt4 * 0.01f)));
                    activityDeviceElectricityPriceConfig.binding.editValleyPrice.setText(String.format(Locale.US, "%.2f", Float.valueOf(asInt3 * 0.01f)));
                    // Slots 23, 24 and 25 fill the rest-of-year valley, flat and peak fields the
                    // same way; a 0 slot, as sent in year mode, shows as "0.00".
                    int asInt7 = path.path(23).asInt(0);
                    int asInt8 = path.path(24).asInt(0);
                    int asInt9 = path.path(25).asInt(0);
                    activityDeviceElectricityPriceConfig.binding.editPeakPriceOther.setText(String.format(Locale.US, "%.2f", Float.valueOf(asInt9 * 0.01f)));
                    activityDeviceElectricityPriceConfig.binding.editFlatPriceOther.setText(String.format(Locale.US, "%.2f", Float.valueOf(asInt8 * 0.01f)));
                    activityDeviceElectricityPriceConfig.binding.editValleyPriceOther.setText(String.format(Locale.US, "%.2f", Float.valueOf(asInt7 * 0.01f)));
                    return;
                }
                return;
            case 1:
                // Error from the stream this consumer is attached to; its localized message is
                // shown as a toast.
                Throwable th = (Throwable) obj;
                ToastHelper.show(activityDeviceElectricityPriceConfig, th.getLocalizedMessage());
                return;
            case 2:
                // Cases 2 to 7 apply the same three filters to one price field each: flat, peak,
                // valley, then the rest-of-year flat, peak and valley. Text that starts with "."
                // becomes "0." with the cursor after the point, so ".5" turns into "0.".
                TextViewTextChangeEvent textChangeEvent2 = (TextViewTextChangeEvent) obj;
                String obj2 = textChangeEvent2.getText().toString().trim();
                if (obj2.startsWith(".")) {
                    activityDeviceElectricityPriceConfig.binding.editFlatPrice.setText("0.");
                    activityDeviceElectricityPriceConfig.binding.editFlatPrice.setSelection(2);
                }
                // A leading 0 followed by anything but a point is cut back to "0", so "05" becomes
                // "0" while "0.5" is kept.
                if (obj2.startsWith("0") && obj2.length() > 1) {
                    if (!obj2.substring(1, 2).equals(".")) {
                        activityDeviceElectricityPriceConfig.binding.editFlatPrice.setText(obj2.subSequence(0, 1));
                        activityDeviceElectricityPriceConfig.binding.editFlatPrice.setSelection(1);
                    }
                }
                // More than two digits after the point are cut to two, with the cursor at the end:
                // "12.345" has its point at index 2 and three digits after it, so it becomes
                // "12.34". Each setText changes the text again, so the new value passes through
                // this case once more.
                if (obj2.contains(".") && (obj2.length() - 1) - obj2.indexOf(".") > 2) {
                    CharSequence subSequence = obj2.subSequence(0, obj2.indexOf(".") + 3);
                    activityDeviceElectricityPriceConfig.binding.editFlatPrice.setText(subSequence);
                    activityDeviceElectricityPriceConfig.binding.editFlatPrice.setSelection(subSequence.length());
                    return;
                }
                return;
            case 3:
                // Peak price field, with the same three filters as case 2.
                TextViewTextChangeEvent textChangeEvent22 = (TextViewTextChangeEvent) obj;
                String obj3 = textChangeEvent22.getText().toString().trim();
                if (obj3.startsWith(".")) {
                    activityDeviceElectricityPriceConfig.binding.editPeakPrice.setText("0.");
                    activityDeviceElectricityPriceConfig.binding.editPeakPrice.setSelection(2);
                }
                if (obj3.startsWith("0") && obj3.length() > 1) {
                    if (!obj3.substring(1, 2).equals(".")) {
                        activityDeviceElectricityPriceConfig.binding.editPeakPrice.setText(obj3.subSequence(0, 1));
                        activityDeviceElectricityPriceConfig.binding.editPeakPrice.setSelection(1);
                    }
                }
                if (obj3.contains(".") && (obj3.length() - 1) - obj3.indexOf(".") > 2) {
                    CharSequence subSequence2 = obj3.subSequence(0, obj3.indexOf(".") + 3);
                    activityDeviceElectricityPriceConfig.binding.editPeakPrice.setText(subSequence2);
                    activityDeviceElectricityPriceConfig.binding.editPeakPrice.setSelection(subSequence2.length());
                    return;
                }
                return;
            case 4:
                // Valley price field, with the same filters; "0.123" skips the first two and is
                // cut to "0.12".
                TextViewTextChangeEvent textChangeEvent23 = (TextViewTextChangeEvent) obj;
                String obj4 = textChangeEvent23.getText().toString().trim();
                if (obj4.startsWith(".")) {
                    activityDeviceElectricityPriceConfig.binding.editValleyPrice.setText("0.");
                    activityDeviceElectricityPriceConfig.binding.editValleyPrice.setSelection(2);
                }
                if (obj4.startsWith("0") && obj4.length() > 1 ) {
                    if (!obj4.substring(1, 2).equals(".")) {
                        activityDeviceElectricityPriceConfig.binding.editValleyPrice.setText(obj4.subSequence(0, 1));
                        activityDeviceElectricityPriceConfig.binding.editValleyPrice.setSelection(1);
                    }
                }
                if (obj4.contains(".") && (obj4.length() - 1) - obj4.indexOf(".") > 2) {
                    CharSequence subSequence3 = obj4.subSequence(0, obj4.indexOf(".") + 3);
                    activityDeviceElectricityPriceConfig.binding.editValleyPrice.setText(subSequence3);
                    activityDeviceElectricityPriceConfig.binding.editValleyPrice.setSelection(subSequence3.length());
                    return;
                }
                return;
            case 5:
                // Rest-of-year flat price field, same filters.
                TextViewTextChangeEvent textChangeEvent24 = (TextViewTextChangeEvent) obj;
                String obj5 = textChangeEvent24.getText().toString().trim();
                if (obj5.startsWith(".")) {
                    activityDeviceElectricityPriceConfig.binding.editFlatPriceOther.setText("0.");
                    activityDeviceElectricityPriceConfig.binding.editFlatPriceOther.setSelection(2);
                }
                if (obj5.startsWith("0") && obj5.length() > 1) {
                    if (!obj5.substring(1, 2).equals(".")) {
                        activityDeviceElectricityPriceConfig.binding.editFlatPriceOther.setText(obj5.subSequence(0, 1));
                        activityDeviceElectricityPriceConfig.binding.editFlatPriceOther.setSelection(1);
                    }
                }
                if (obj5.contains(".") && (obj5.length() - 1) - obj5.indexOf(".") > 2) {
                    CharSequence subSequence4 = obj5.subSequence(0, obj5.indexOf(".") + 3);
                    activityDeviceElectricityPriceConfig.binding.editFlatPriceOther.setText(subSequence4);
                    activityDeviceElectricityPriceConfig.binding.editFlatPriceOther.setSelection(subSequence4.length());
                    return;
                }
                return;
            case 6:
                // Rest-of-year peak price field, same filters.
                TextViewTextChangeEvent textChangeEvent25 = (TextViewTextChangeEvent) obj;
                String obj6 = textChangeEvent25.getText().toString().trim();
                if (obj6.startsWith(".")) {
                    activityDeviceElectricityPriceConfig.binding.editPeakPriceOther.setText("0.");
                    activityDeviceElectricityPriceConfig.binding.editPeakPriceOther.setSelection(2);
                }

                if (obj6.startsWith("0") && obj6.length() > 1) {
                    if (!obj6.substring(1, 2).equals(".")) {
                        activityDeviceElectricityPriceConfig.binding.editPeakPriceOther.setText(obj6.subSequence(0, 1));
                        activityDeviceElectricityPriceConfig.binding.editPeakPriceOther.setSelection(1);
                    }
                }
                if (obj6.contains(".") && (obj6.length() - 1) - obj6.indexOf(".") > 2) {
                    CharSequence subSequence5 = obj6.subSequence(0, obj6.indexOf(".") + 3);
                    activityDeviceElectricityPriceConfig.binding.editPeakPriceOther.setText(subSequence5);
                    activityDeviceElectricityPriceConfig.binding.editPeakPriceOther.setSelection(subSequence5.length());
                    return;
                }
                return;
            case 7:
                // Rest-of-year valley price field, same filters.
                TextViewTextChangeEvent textChangeEvent26 = (TextViewTextChangeEvent) obj;
                String obj7 = textChangeEvent26.getText().toString().trim();
                if (obj7.startsWith(".")) {
                    activityDeviceElectricityPriceConfig.binding.editValleyPriceOther.setText("0.");
                    activityDeviceElectricityPriceConfig.binding.editValleyPriceOther.setSelection(2);
                }
                if (obj7.startsWith("0") && obj7.length() > 1) {
                    if (!obj7.substring(1, 2).equals(".")) {
                        activityDeviceElectricityPriceConfig.binding.editValleyPriceOther.setText(obj7.subSequence(0, 1));
                        activityDeviceElectricityPriceConfig.binding.editValleyPriceOther.setSelection(1);
                    }
                }
                if (obj7.contains(".") && (obj7.length() - 1) - obj7.indexOf(".") > 2) {
                    CharSequence subSequence6 = obj7.subSequence(0, obj7.indexOf(".") + 3);
                    activityDeviceElectricityPriceConfig.binding.editValleyPriceOther.setText(subSequence6);
                    activityDeviceElectricityPriceConfig.binding.editValleyPriceOther.setSelection(subSequence6.length());
                    return;
                }
                return;
            // Success of the save sent by PriceConfigClickListener: the screen closes.
            case 8:
                activityDeviceElectricityPriceConfig.finish();
                return;
            // Error of that save, and any other unlisted action: the localized message is shown as
            // a toast.
            default:
                Throwable th2 = (Throwable) obj;
                ToastHelper.show(activityDeviceElectricityPriceConfig, th2.getLocalizedMessage());
                return;
        }
    }
}
