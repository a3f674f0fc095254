/*
 * Edits a device's electricity price schedule: flat, peak and valley prices plus a list of time
 * periods for each of two date groups, with the second group's controls switched off in year mode.
 * onCreate binds the layout, registers numbered PriceConfigClickListener, PriceConfigItemListener
 * and PriceConfigRadioListener instances on the controls, and then requests the current prices
 * through DeviceApi. Each period is an int whose bits 8-15 and 16-23 hold its start and end
 * half-hour slots. TimeRangeAdapter renders these periods, showTimePicker edits them,
 * showDatePicker offers removal, and isNonOverlapping checks a candidate period against the
 * others.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import app.binding.ActivityBinding;
import app.binding.DatePickerDialogBinding;
import app.binding.PopupMenuBinding;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;

import device.kp1c8810.callbacks.ThermostatValueFormatter;

import app.dialog.TransparentBottomSheetDialog;

import app.device.electricityprice.PriceConfigClickListener;
import app.device.electricityprice.PriceConfigItemListener;
import app.device.electricityprice.PriceConfigRadioListener;
import app.device.electricityprice.PriceRemoveClickListener;
import app.device.electricityprice.PriceTimeConfirmListener;

import ui.dialog.DialogDismissListener;



import app.util.ViewUtils;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;

/**
 * The listener classes live in another package and receive this activity, so the fields they work
 * on (lists, adapters, date bounds, binding) have to be public to be reachable from them.
 */
public class ActivityDeviceElectricityPriceConfig extends BaseActivity {
    public static final int INDEX_NONE = 0;
    /**
     * A single formatter instance is set on both minute pickers in showTimePicker; those pickers
     * only range 0 to 1, so it governs how each half-hour choice is shown.
     */
    public final ThermostatValueFormatter timeFormatter = new ThermostatValueFormatter(3);
    /**
     * No method of this class reads or writes these four lists; they are public so that code
     * holding the activity can fill them.
     */
    public final ArrayList<Integer> flatPeriods = new ArrayList<>();
    public final ArrayList<Integer> flatPeriodsOther = new ArrayList<>();
    public final ArrayList<Integer> peakPeriods = new ArrayList<>();
    public final ArrayList<Integer> valleyPeriods = new ArrayList<>();
    /**
     * The rest-of-year (second group) lists as PriceConfigClickListener names them: peakPeriods
     * and valleyPeriods hold that group's peak (type 3) and valley (type 1) entries.
     */
    public final ArrayList<Integer> otherPeakPeriods = peakPeriods, otherValleyPeriods = valleyPeriods;
    public Device device;
    public ActivityBinding binding;
    /**
     * First date group's periods; showTimePicker reads from it when tabIndex is 0, and onCreate
     * also stores it as periodAdapter.
     */
    public TimeRangeAdapter adapter;
    /**
     * Second date group's periods; any nonzero tabIndex reads from it, and updateEnabledState
     * flips its enabled flag for year mode.
     */
    public TimeRangeAdapter adapterOther;
    // The two period lists under the names the price-list loader (PriceConfigItemListener) fills.
    public TimeRangeAdapter periodAdapter, otherPeriodAdapter;
    /**
     * Date bounds stay -1 until something assigns them. Outside year mode updateEnabledState uses
     * month - 1 as an array index, so both months must be set to 1-12 before that call.
     */
    public int startMonth = -1;
    public int startDay = -1;
    public int endMonth = -1;
    public int endDay = -1;
    /**
     * One label per half-hour slot, loaded in onCreate. TimeRangeAdapter indexes it directly with
     * each decoded start and end, so it must have an entry for every slot a period can hold.
     */
    public String[] timeLabels;
    /**
     * When true, updateEnabledState shows the whole-year text and disables the second group's
     * inputs and list.
     */
    public boolean yearMode = false;

    // Start and end half-hour slots are packed into bits 8-15 and 16-23 of each period.
    public static boolean isNonOverlapping(int newStart, int newEnd, ArrayList periods, int index) {
        // index is the position being edited, so that entry is not compared with itself. An index
        // outside the list, such as -1, compares the candidate against every entry.
        for (int i = 0; i < periods.size(); i++) {
            if (index != i) {
                int period = (Integer) periods.get(i);
                int start = (period >> 8) & 255;
                int end = (period >> 16) & 255;
                // A candidate whose start is greater than its end wraps past midnight; with two
                // slots per hour, 22:00-02:00 is slots 44 to 4.
                if (newStart > newEnd) {
                    // Two wrapping periods both cover midnight, so any existing wrapping entry
                    // clashes with a wrapping candidate.
                    if (start > end) {
                        return false;
                    }
                    // A non-wrapping period conflicts here when it ends after the candidate's
                    // start or starts before the candidate's end.
                    if (start < end && (newStart < end || start < newEnd)) {
                        return false;
                    }
                } else if (newStart < newEnd) {
                    if (start > end) {
                        // An existing period ending exactly at slot 0 stops at midnight, so only
                        // its start can reach into the candidate. Existing 40-0 clashes with
                        // candidate 30-44 because 40 < 44, but not with candidate 10-20.
                        if (end == 0) {
                            if (start < newEnd) {
                                return false;
                            }
                        } else if (newStart >= start || newEnd <= end || start < newEnd || end > newStart) {
                            return false;
                        }
                    } else if (start < end) {
                        // Containment either way, or either endpoint of the other period inside
                        // the candidate, is a conflict. Shared endpoints are allowed: existing
                        // 16-20 and candidate 20-24 pass every test, because end 20 is not greater
                        // than newStart 20.
                        if (start >= newStart && end <= newEnd) {
                            return false;
                        }
                        if (start < newStart && end > newEnd) {
                            return false;
                        }
                        if (start >= newStart && start < newEnd) {
                            return false;
                        }
                        // Example: existing 10-20 against candidate 15-25. The first three tests
                        // pass, and this one fails because end 20 lies in (15, 25].
                        if (end > newStart && end <= newEnd) {
                            return false;
                        }
                    }
                }
            }
        }
        // Reached only when no compared entry clashes, which includes an empty list or a list
        // holding only the edited entry.
        return true;
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so newer systems get a transparent
        // bar with dark icons. Older ones instead get a fixed colour resource.
        // setSystemUiVisibility replaces any other visibility flags already on the decor view.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The toolbar applies system window insets as padding, so its content sits below a status
        // bar drawn over the window.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Brings the date header and the second group's controls in line with yearMode and the date
     * bounds. Call it after changing either, so the views match.
     */
    public final void updateEnabledState() {
        if (yearMode) {
            binding.textDate.setText(R.string.text_year);
            binding.textDateOther.setEnabled(false);
            binding.editPricePeakOther.setEnabled(false);
            binding.buttonAddOther.setEnabled(false);
            // Alpha 51 of 255 dims the icon to a fifth of full opacity, the same alpha as the
            // #33000000 text of disabled rows.
            binding.buttonAddOther.setImageAlpha(51);
            binding.radioButtonFlatOther.setEnabled(false);
            binding.radioButtonValleyOther.setEnabled(false);
            binding.radioButtonPeakOther.setEnabled(false);
            binding.recyclerViewOther.setEnabled(false);
            binding.textPrice.setEnabled(false);
            binding.textTime.setEnabled(false);
            // The adapter reads this flag only while binding rows, so notifyDataSetChanged is
            // needed to redraw the visible rows in grey.
            adapterOther.enabled = false;
            adapterOther.notifyDataSetChanged();
            // Returning here skips the date formatting below, so the -1 defaults are never used as
            // array indexes in year mode.
            return;
        }
        // Months are stored 1-based and the array is 0-based. For example, start 3/1 and end 10/31
        // gives months[2] + "1~" + months[9] + "31".
        String[] months = getResources().getStringArray(R.array.array_month_long);
        binding.textDate.setText(String.format(Locale.getDefault(), "%s%d~%s%d", months[this.startMonth - 1], Integer.valueOf(this.startDay), months[this.endMonth - 1], Integer.valueOf(this.endDay)));
        binding.textDateOther.setEnabled(true);
        binding.editPricePeakOther.setEnabled(true);
        binding.buttonAddOther.setEnabled(true);
        binding.buttonAddOther.setImageAlpha(255);
        binding.radioButtonFlatOther.setEnabled(true);
        binding.radioButtonValleyOther.setEnabled(true);
        binding.radioButtonPeakOther.setEnabled(true);
        binding.recyclerViewOther.setEnabled(true);
        binding.textPrice.setEnabled(true);
        binding.textTime.setEnabled(true);
        // Re-enabling needs the same redraw so that rows return to the theme colour.
        adapterOther.enabled = true;
        adapterOther.notifyDataSetChanged();
    }

    /**
     * The names the list listeners call these by: a tap edits a period, a long press offers its
     * removal.
     */
    public final void openPeriodEditor(int tabIndex, int timePart, int editIndex) {
        // The tab, part and index triple is forwarded unchanged. showTimePicker reads the stored
        // period at editIndex from that tab's adapter.
        showTimePicker(tabIndex, timePart, editIndex);
    }

    public final void onPeriodLongClick(int tabIndex, int timePart, int editIndex) {
        // Forwards to showDatePicker, whose bottom sheet holds the remove and cancel actions for
        // this entry.
        showDatePicker(tabIndex, timePart, editIndex);
    }

    public static boolean isFreeOfOverlap(int newStart, int newEnd, ArrayList periods, int index) {
        // Second name for the same check; both always return the same result.
        return isNonOverlapping(newStart, newEnd, periods, index);
    }

    public final void refreshDateRange() {
        // Second name for updateEnabledState, for callers that have just changed the date range.
        updateEnabledState();
    }

    public final void showDatePicker(int tabIndex, int timePart, int editIndex) {
        // Builds a two-action bottom sheet. The first action's PriceRemoveClickListener receives
        // the same tab, part and index plus the dialog, and cancel goes to a DialogDismissListener
        // for this sheet.
        PopupMenuBinding menuBinding = PopupMenuBinding.inflateChannelList(LayoutInflater.from(this));
        TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
        bottomSheetDialog.setContentView(menuBinding.getRoot());
        // Listeners are attached just after show(). This method runs on the UI thread, so no tap
        // can be handled before they are in place.
        bottomSheetDialog.show();
        menuBinding.firstActionButton.setOnClickListener(new PriceRemoveClickListener(this, tabIndex, timePart, editIndex, bottomSheetDialog));
        menuBinding.cancelButton.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 9));
    }

    public final void showTimePicker(int tabIndex, int timePart, int editIndex) {
        int stime;
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_config_time, null, false);
        // missingId always names the view currently being looked up, so the exception at the end
        // reports the first ID missing from view_dialog_config_time.
        int missingId = R.id.buttonCancel;
        Button buttonCancel = (Button) ViewFinder.findView(view, R.id.buttonCancel);
        if (buttonCancel != null) {
            missingId = R.id.buttonComplete;
            Button buttonComplete = (Button) ViewFinder.findView(view, R.id.buttonComplete);
            if (buttonComplete != null) {
                missingId = R.id.pickerEndHour;
                NumberPicker pickerEndHour = (NumberPicker) ViewFinder.findView(view, R.id.pickerEndHour);
                if (pickerEndHour != null) {
                    missingId = R.id.pickerEndMinute;
                    NumberPicker pickerEndMinute = (NumberPicker) ViewFinder.findView(view, R.id.pickerEndMinute);
                    if (pickerEndMinute != null) {
                        missingId = R.id.pickerStartHour;
                        NumberPicker pickerStartHour = (NumberPicker) ViewFinder.findView(view, R.id.pickerStartHour);
                        if (pickerStartHour != null) {
                            missingId = R.id.pickerStartMinute;
                            NumberPicker pickerStartMinute = (NumberPicker) ViewFinder.findView(view, R.id.pickerStartMinute);
                            if (pickerStartMinute != null) {
                                // The binding groups the root and the six views so that the
                                // confirm listener can read the pickers later.
                                DatePickerDialogBinding datePickerDialogBinding = new DatePickerDialogBinding((LinearLayout) view, buttonCancel, buttonComplete, pickerEndHour, pickerEndMinute, pickerStartHour, pickerStartMinute, 18);
                                // editIndex -1 means a new period: stime 0 decodes to slots 0 and
                                // 0, so both pickers open at 00:00. Otherwise the period comes
                                // from adapter for tab 0 and from adapterOther for any other tab.
                                if (editIndex != -1) {
                                    stime = tabIndex == 0 ? (Integer) adapter.getData().get(editIndex) : (Integer) adapterOther.getData().get(editIndex);
                                } else {
                                    stime = 0;
                                }
                                // Slot to picker values: slot 27 gives hour 13 and half 1 (the
                                // second half of 13:00), and slot 0 gives hour 0, half 0.
                                int start = (stime >> 8) & 255;
                                int end = (stime >> 16) & 255;
                                int startHour = start / 2;
                                int startHalf = start % 2;
                                int endHour = end / 2;
                                int endHalf = end % 2;
                                pickerStartHour.setMinValue(0);
                                // Hours 0-23 with a 0/1 half flag cover slots 0 to 47 (23 * 2 +
                                // 1).
                                pickerStartHour.setMaxValue(23);
                                pickerStartHour.setValue(startHour);
                                pickerStartHour.setFocusable(false);
                                // FOCUS_BLOCK_DESCENDANTS blocks focus for the picker's descendants: its inner
                                // text field cannot be focused for typing.
                                pickerStartHour.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                pickerStartMinute.setMinValue(0);
                                // The minute picker only chooses between the two half-hours of the
                                // hour, matching the two-slots-per-hour encoding.
                                pickerStartMinute.setMaxValue(1);
                                pickerStartMinute.setValue(startHalf);
                                pickerStartMinute.setFocusable(false);
                                pickerStartMinute.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                pickerStartMinute.setFormatter(timeFormatter);
                                ViewUtils.removeFilters(pickerStartMinute);
                                // End pickers mirror the start pickers. Nothing here requires end
                                // to come after start, because a wrapping range such as
                                // 22:00-02:00 is a period that isNonOverlapping handles.
                                pickerEndHour.setMinValue(0);
                                pickerEndHour.setMaxValue(23);
                                pickerEndHour.setValue(endHour);
                                pickerEndHour.setFocusable(false);
                                pickerEndHour.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                pickerEndMinute.setMinValue(0);
                                pickerEndMinute.setMaxValue(1);
                                pickerEndMinute.setValue(endHalf);
                                pickerEndMinute.setFocusable(false);
                                pickerEndMinute.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                pickerEndMinute.setFormatter(timeFormatter);
                                ViewUtils.removeFilters(pickerEndMinute);
                                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(this);
                                transparentBottomSheetDialog.setContentView(datePickerDialogBinding.getRoot());
                                transparentBottomSheetDialog.show();
                                buttonCancel.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 10));
                                // The confirm listener receives the binding holding all four
                                // pickers, the same tab, part and index this dialog was opened
                                // with, and the dialog itself.
                                buttonComplete.setOnClickListener(new PriceTimeConfirmListener(this, datePickerDialogBinding, tabIndex, timePart, editIndex, transparentBottomSheetDialog, 0));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // i stays 0 throughout; it is the selector for the first add button and for the first
        // list's item clicks.
        int i = 0;
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_electricity_price_config, null, false);
        // Same missing-view pattern as in showTimePicker: each lookup sets missingId first, and
        // any null drops out of the nested checks to the throw at the end.
        int missingId = R.id.buttonAdd;
        ImageButton buttonAdd = (ImageButton) ViewFinder.findView(root, R.id.buttonAdd);
        if (buttonAdd != null) {
            missingId = R.id.buttonAddOther;
            ImageButton buttonAddOther = (ImageButton) ViewFinder.findView(root, R.id.buttonAddOther);
            if (buttonAddOther != null) {
                missingId = R.id.buttonSave;
                Button buttonSave = (Button) ViewFinder.findView(root, R.id.buttonSave);
                if (buttonSave != null) {
                    missingId = R.id.editPriceFlat;
                    EditText editPriceFlat = (EditText) ViewFinder.findView(root, R.id.editPriceFlat);
                    if (editPriceFlat != null) {
                        missingId = R.id.editPriceFlatOther;
                        EditText editPriceFlatOther = (EditText) ViewFinder.findView(root, R.id.editPriceFlatOther);
                        if (editPriceFlatOther != null) {
                            missingId = R.id.editPricePeak;
                            EditText editPricePeak = (EditText) ViewFinder.findView(root, R.id.editPricePeak);
                            if (editPricePeak != null) {
                                missingId = R.id.editPricePeakOther;
                                EditText editPricePeakOther = (EditText) ViewFinder.findView(root, R.id.editPricePeakOther);
                                if (editPricePeakOther != null) {
                                    missingId = R.id.editPriceValley;
                                    EditText editPriceValley = (EditText) ViewFinder.findView(root, R.id.editPriceValley);
                                    if (editPriceValley != null) {
                                        missingId = R.id.editPriceValleyOther;
                                        EditText editPriceValleyOther = (EditText) ViewFinder.findView(root, R.id.editPriceValleyOther);
                                        if (editPriceValleyOther != null) {
                                            missingId = R.id.layoutConfigTime;
                                            LinearLayout layoutConfigTime = (LinearLayout) ViewFinder.findView(root, R.id.layoutConfigTime);
                                            if (layoutConfigTime != null) {
                                                missingId = R.id.layoutConfigTimeOther;
                                                LinearLayout layoutConfigTimeOther = (LinearLayout) ViewFinder.findView(root, R.id.layoutConfigTimeOther);
                                                if (layoutConfigTimeOther != null) {
                                                    missingId = R.id.layoutDate;
                                                    LinearLayout layoutDate = (LinearLayout) ViewFinder.findView(root, R.id.layoutDate);
                                                    if (layoutDate != null) {
                                                        missingId = R.id.radioButtonFlat;
                                                        RadioButton radioButtonFlat = (RadioButton) ViewFinder.findView(root, R.id.radioButtonFlat);
                                                        if (radioButtonFlat != null) {
                                                            missingId = R.id.radioButtonFlatOther;
                                                            RadioButton radioButtonFlatOther = (RadioButton) ViewFinder.findView(root, R.id.radioButtonFlatOther);
                                                            if (radioButtonFlatOther != null) {
                                                                missingId = R.id.radioButtonPeak;
                                                                RadioButton radioButtonPeak = (RadioButton) ViewFinder.findView(root, R.id.radioButtonPeak);
                                                                if (radioButtonPeak != null) {
                                                                    missingId = R.id.radioButtonPeakOther;
                                                                    RadioButton radioButtonPeakOther = (RadioButton) ViewFinder.findView(root, R.id.radioButtonPeakOther);
                                                                    if (radioButtonPeakOther != null) {
                                                                        missingId = R.id.radioButtonValley;
                                                                        RadioButton radioButtonValley = (RadioButton) ViewFinder.findView(root, R.id.radioButtonValley);
                                                                        if (radioButtonValley != null) {
                                                                            missingId = R.id.radioButtonValleyOther;
                                                                            RadioButton radioButtonValleyOther = (RadioButton) ViewFinder.findView(root, R.id.radioButtonValleyOther);
                                                                            if (radioButtonValleyOther != null) {
                                                                                missingId = R.id.radioGroup;
                                                                                RadioGroup radioGroup = (RadioGroup) ViewFinder.findView(root, R.id.radioGroup);
                                                                                if (radioGroup != null) {
                                                                                    missingId = R.id.radioGroupOther;
                                                                                    RadioGroup radioGroupOther = (RadioGroup) ViewFinder.findView(root, R.id.radioGroupOther);
                                                                                    if (radioGroupOther != null) {
                                                                                        missingId = R.id.recyclerView;
                                                                                        FullRecyclerView recyclerView = (FullRecyclerView) ViewFinder.findView(root, R.id.recyclerView);
                                                                                        if (recyclerView != null) {
                                                                                            missingId = R.id.recyclerViewOther;
                                                                                            FullRecyclerView recyclerViewOther = (FullRecyclerView) ViewFinder.findView(root, R.id.recyclerViewOther);
                                                                                            if (recyclerViewOther != null) {
                                                                                                missingId = R.id.textDate;
                                                                                                TextView textDate = (TextView) ViewFinder.findView(root, R.id.textDate);
                                                                                                if (textDate != null) {
                                                                                                    missingId = R.id.textDateOther;
                                                                                                    TextView textDateOther = (TextView) ViewFinder.findView(root, R.id.textDateOther);
                                                                                                    if (textDateOther != null) {
                                                                                                        missingId = R.id.textPrice;
                                                                                                        TextView textPrice = (TextView) ViewFinder.findView(root, R.id.textPrice);
                                                                                                        if (textPrice != null) {
                                                                                                            missingId = R.id.textTime;
                                                                                                            TextView textTime = (TextView) ViewFinder.findView(root, R.id.textTime);
                                                                                                            if (textTime != null) {
                                                                                                                missingId = R.id.toolbar;
                                                                                                                // The toolbar is only checked for presence; it is
                                                                                                                // not passed into the binding.
                                                                                                                if (((MaterialToolbar) ViewFinder.findView(root, R.id.toolbar)) != null) {
                                                                                                                    // The binding is assigned only once every required
                                                                                                                    // view exists, so code after this point can use any
                                                                                                                    // of its fields.
                                                                                                                    this.binding = new ActivityBinding((LinearLayout) root, buttonAdd, buttonAddOther, buttonSave, editPriceFlat, editPriceFlatOther, editPricePeak, editPricePeakOther, editPriceValley, editPriceValleyOther, layoutConfigTime, layoutConfigTimeOther, layoutDate, radioButtonFlat, radioButtonFlatOther, radioButtonPeak, radioButtonPeakOther, radioButtonValley, radioButtonValleyOther, radioGroup, radioGroupOther, recyclerView, recyclerViewOther, textDate, textDateOther, textPrice, textTime, 1);
                                                                                                                    setContentView(root);
                                                                                                                    // Selectors 0 to 3 tie one listener class to the
                                                                                                                    // first add button, the second add button, save and
                                                                                                                    // the date row, in that order.
                                                                                                                    binding.buttonAdd.setOnClickListener(new PriceConfigClickListener(this, i));
                                                                                                                    binding.buttonAddOther.setOnClickListener(new PriceConfigClickListener(this, 1));
                                                                                                                    binding.buttonSave.setOnClickListener(new PriceConfigClickListener(this, 2));
                                                                                                                    binding.layoutDate.setOnClickListener(new PriceConfigClickListener(this, 3));
                                                                                                                    // Price fields use selectors 2 to 7: flat, peak and
                                                                                                                    // valley for the first group, then for the second.
                                                                                                                    // Selector numbers repeat across roles (2 and 3 also
                                                                                                                    // serve the second list's clicks, and 0 and 1 serve
                                                                                                                    // the first list and the price request). A change to
                                                                                                                    // one number's handling in PriceConfigItemListener
                                                                                                                    // must therefore be checked against every
                                                                                                                    // registration that uses it.
                                                                                                                    RxTextView.textChangeEvents(binding.editPriceFlat).to(bindUntilDestroy()).subscribe(new PriceConfigItemListener(this, 2));
                                                                                                                    RxTextView.textChangeEvents(binding.editPricePeak).to(bindUntilDestroy()).subscribe(new PriceConfigItemListener(this, 3));
                                                                                                                    RxTextView.textChangeEvents(binding.editPriceValley).to(bindUntilDestroy()).subscribe(new PriceConfigItemListener(this, 4));
                                                                                                                    RxTextView.textChangeEvents(binding.editPriceFlatOther).to(bindUntilDestroy()).subscribe(new PriceConfigItemListener(this, 5));
                                                                                                                    RxTextView.textChangeEvents(binding.editPricePeakOther).to(bindUntilDestroy()).subscribe(new PriceConfigItemListener(this, 6));
                                                                                                                    RxTextView.textChangeEvents(binding.editPriceValleyOther).to(bindUntilDestroy()).subscribe(new PriceConfigItemListener(this, 7));
                                                                                                                    // Radio selector 0 belongs to the first group and 1
                                                                                                                    // to the second.
                                                                                                                    binding.radioGroup.setOnCheckedChangeListener(new PriceConfigRadioListener(this, 0));
                                                                                                                    binding.radioGroupOther.setOnCheckedChangeListener(new PriceConfigRadioListener(this, 1));
                                                                                                                    // Loaded before any period data can arrive, because
                                                                                                                    // TimeRangeAdapter.convert indexes it for every row
                                                                                                                    // it binds.
                                                                                                                    timeLabels = getResources().getStringArray(R.array.smart_config_time);
                                                                                                                    // setHasFixedSize tells RecyclerView that item
                                                                                                                    // changes do not alter its own size, so it can skip
                                                                                                                    // a full relayout on updates.
                                                                                                                    binding.recyclerView.setHasFixedSize(true);
                                                                                                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                                                                                                                    // Each adapter is also stored under its second name
                                                                                                                    // before binding, so both names always refer to the
                                                                                                                    // same instance.
                                                                                                                    this.adapter = new TimeRangeAdapter();
                                                                                                                    this.periodAdapter = this.adapter;
                                                                                                                    this.adapter.bindToRecyclerView(binding.recyclerView);
                                                                                                                    this.adapter.setOnItemClickListener(new PriceConfigItemListener(this, i));
                                                                                                                    this.adapter.setOnItemLongClickListener(new PriceConfigItemListener(this, 1));
                                                                                                                    binding.recyclerViewOther.setHasFixedSize(true);
                                                                                                                    binding.recyclerViewOther.setLayoutManager(new LinearLayoutManager(binding.recyclerViewOther.getContext(), LinearLayoutManager.VERTICAL, false));
                                                                                                                    this.adapterOther = new TimeRangeAdapter();
                                                                                                                    this.otherPeriodAdapter = this.adapterOther;
                                                                                                                    this.adapterOther.bindToRecyclerView(binding.recyclerViewOther);
                                                                                                                    this.adapterOther.setOnItemClickListener(new PriceConfigItemListener(this, 2));
                                                                                                                    this.adapterOther.setOnItemLongClickListener(new PriceConfigItemListener(this, 3));
                                                                                                                    // Without a device extra no price request is made.
                                                                                                                    Device device = (Device) getIntent().getParcelableExtra("device");
                                                                                                                    this.device = device;
                                                                                                                    if (device != null) {
                                                                                                                        // The request starts last, so its success (selector
                                                                                                                        // 0) and error (selector 1) listeners find every
                                                                                                                        // view, adapter and label array already in place.
                                                                                                                        Single<JsonNode> priceCall = DeviceApi.getElectricityPrice(device.deviceId);
                                                                                                                        priceCall.to(bindUntilDestroy()).subscribe(new PriceConfigItemListener(this, 0), new PriceConfigItemListener(this, 1));
                                                                                                                        return;
                                                                                                                    }
                                                                                                                    return;
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * An inner, non-static adapter, so that convert can read the activity's timeLabels and
     * resources. Items are Integer periods in the packed slot format, and the adapter starts with
     * no data.
     */
    public final class TimeRangeAdapter extends BaseQuickAdapter {
        /**
         * Affects only the text colour set in convert; updateEnabledState flips it for the second
         * list.
         */
        public boolean enabled = true;

        public TimeRangeAdapter() {
            super(R.layout.view_recycler_item_electricity_price_config, null);
        }

        /**
         * Decodes the start and end slots and joins their labels with "~". For example, slots 16
         * and 20 show timeLabels[16] + "~" + timeLabels[20]. Text uses the theme colour when
         * enabled and otherwise #33000000, which is black at alpha 51 of 255.
         */
        @Override
        public final void convert(BaseViewHolder viewHolder, Object item) {
            Integer num = (Integer) item;
            int value = num.intValue();
            int start = (value >> 8) & 255;
            int end = (value >> 16) & 255;
            TextView textView = (TextView) viewHolder.getView(R.id.textMsg);
            Object[] args = new Object[2];
            args[0] = ActivityDeviceElectricityPriceConfig.this.timeLabels[start];
            args[1] = ActivityDeviceElectricityPriceConfig.this.timeLabels[end];
            textView.setText(String.format("%s~%s", args));
            if (enabled) {
                textView.setTextColor(ActivityDeviceElectricityPriceConfig.this.getResources().getColor(R.color.theme_color_primary));
            } else {
                textView.setTextColor(Color.parseColor("#33000000"));
            }
        }
    }
}
