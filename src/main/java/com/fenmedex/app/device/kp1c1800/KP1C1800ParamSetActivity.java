/*
 * Shows a settings screen whose rows are filled from Intent extras and kept in step through RxJava
 * BehaviorSubjects. onCreate inflates the layout and checks each required child view, throwing a
 * NullPointerException that names the first one missing. It then seeds the subjects and subscribes
 * text adapters to them. The antifreeze row and the relay switch are always set up. The
 * calibration, tolerance and delta rows and the reverse switch are shown, and given subjects, only
 * when their extras are present. Rows and buttons get KP1C1800ParamClickListener instances, and
 * showValuePicker opens a bottom-sheet NumberPicker whose confirm listener is handed the subject
 * it was opened for.
 */
package com.fenmedex.app.device.kp1c1800;

import app.binding.DialogBinding;
import app.binding.NumberPickerDialogBinding;

import app.json.KP1C1800ParamFormatter;
import app.json.KP1C1800ParamClickListener;
import app.json.KP1C1800ParamTextAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.device.ui.ParamDialogClickListener;

import app.dialog.TransparentBottomSheetDialog;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;


import app.util.ViewUtils;

import app.device.infrared.DismissDialogClick;


import stb.RetryMapper;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class KP1C1800ParamSetActivity extends BaseActivity  {
    public static final int DEFAULT_FLAG = 0;
    public static final int showdWorkDialog = 0;

    public  static final  int DEFAULT_VALUE =0;

    public DialogBinding binding;

    /**
     * Created with DEFAULT_VALUE, so it is never null. onCreate replaces that 0 with the "antif"
     * extra before anything subscribes, so subscribers never see the initial 0.
     */
    public final BehaviorSubject antifreezeValue = BehaviorSubject.createDefault(DEFAULT_VALUE);

    /**
     * Stays null unless the intent carries "temp_delt", because onCreate creates it only inside
     * that branch. Read it only on paths that exist while that row is shown.
     */
    public BehaviorSubject tempDeltaValue;

    /**
     * Null unless "rf_temp_cal" is present, under the same rule as tempDeltaValue.
     */
    public BehaviorSubject tempCalibrationValue;

    /**
     * Null unless "rf_tolr" is present.
     */
    public BehaviorSubject toleranceValue;


    /**
     * A single formatter bound to this activity with tag 0, created together with the activity.
     */
    public final KP1C1800ParamFormatter pickerListener = new KP1C1800ParamFormatter(KP1C1800ParamSetActivity.this, 0);


    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so only there can the bar be fully
        // transparent with dark icons.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older releases cannot switch the status bar icons to dark, so a half-transparent
            // colour resource is used instead of full transparency.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The toolbar applies the system window insets as padding rather than sitting under the
        // status bar.
        getToolbar().setFitsSystemWindows(true);
    }
    /**
     * Applies a range, a start value and an optional formatter to a picker, and is used by
     * showValuePicker. min and max must not be negative, because NumberPicker rejects negative
     * bounds.
     */
    public final void setupNumberPicker(
            NumberPicker picker,
            int min,
            int max,
            int currentValue,
            NumberPicker.Formatter formatter
    ) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The value is set after the range because NumberPicker checks it against the current
        // bounds. Setting it first could pin it to the old range.
        picker.setValue(currentValue);
        // A null formatter leaves the picker's plain numeric labels in place.
        if (formatter != null) {
            picker.setFormatter(formatter);
        }
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling rather than by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    /**
     * Opens a bottom-sheet picker for one subject and converts the stored value to a picker index
     * as (value × 0.1 − offset) × 2, truncated toward zero. For example, a stored 253 with offset
     * 5 gives (25.3 − 5) × 2 = 40.6, which becomes index 40, and 255 gives 41. The confirm
     * listener receives the same offset and subject, while the close listener receives only the
     * sheet.
     */
    public final void showValuePicker(
            int minValue,
            int maxValue,
            int offset,
            KP1C1800ParamFormatter formatterAdapter,
            BehaviorSubject fieldValue,
            String titleText
    ) {
        // Inflate dialog layout
        NumberPickerDialogBinding pickerBinding =
                NumberPickerDialogBinding.inflate(LayoutInflater.from(this));

        TransparentBottomSheetDialog bottomSheet =
                new TransparentBottomSheetDialog(this);
        bottomSheet.setContentView(pickerBinding.root);
        // The sheet is shown before the title and picker are filled, and the later changes update
        // its views in place.
        bottomSheet.show();

        // Set title
        pickerBinding.titleText.setText(titleText);

        // Configure number picker
        int scaledValue = (int) (((((Integer) fieldValue.getValue()).intValue() * 0.1f) - offset) * 2.0f);
        // minValue and maxValue bound the converted index, not the stored value, so they must
        // cover that index. Otherwise setValue pins or wraps it to the range.
        setupNumberPicker(
                pickerBinding.numberPicker,
                minValue,
                maxValue,
                scaledValue,
                formatterAdapter
        );

        // Close button behavior
        pickerBinding.closeButton.setOnClickListener(
                new DismissDialogClick(bottomSheet, 9)
        );

        // Confirm button behavior
        pickerBinding.okButton.setOnClickListener(
                new ParamDialogClickListener(
                        this,
                        bottomSheet,
                        pickerBinding,
                        offset,
                        fieldValue
                )
        );
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root comes back unattached. It is handed to
        // setContentView only after every required child has been found.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp1c1800_param_set, null, false);

        // Each required child view is looked up in turn; the first missing one leaves the block
        int missingId = R.id.button_cancel;
        // Any break leaves this block and falls through to the throw below, with missingId naming
        // the view that was not found. The normal path returns from inside the block.
        bindViews:
        {
            missingId = R.id.button_cancel;
            Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
            if (cancelButton == null) {
                break bindViews;
            }
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (saveButton == null) {
                break bindViews;
            }
            missingId = R.id.layout_antifreeze_temp;
            LinearLayout antifreezeTempLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_antifreeze_temp);
            if (antifreezeTempLayout == null) {
                break bindViews;
            }
            missingId = R.id.layout_temp_adj;
            LinearLayout tempAdjLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp_adj);
            if (tempAdjLayout == null) {
                break bindViews;
            }
            missingId = R.id.layout_temp_alw;
            LinearLayout tempAlwLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp_alw);
            if (tempAlwLayout == null) {
                break bindViews;
            }
            missingId = R.id.layout_temp_monitoring;
            LinearLayout tempMonitoringLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp_monitoring);
            if (tempMonitoringLayout == null) {
                break bindViews;
            }
            missingId = R.id.switch_linkage_reverse;
            SwitchCompat linkageReverseSwitch = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switch_linkage_reverse);
            if (linkageReverseSwitch == null) {
                break bindViews;
            }
            missingId = R.id.switch_power_linkage;
            SwitchCompat powerLinkageSwitch = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switch_power_linkage);
            if (powerLinkageSwitch == null) {
                break bindViews;
            }
            missingId = R.id.text_antifreeze_temp;
            TextView antifreezeTempText = (TextView) ViewFinder.findChildViewById(view, R.id.text_antifreeze_temp);
            if (antifreezeTempText == null) {
                break bindViews;
            }
            missingId = R.id.text_temp_adj;
            TextView tempAdjText = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp_adj);
            if (tempAdjText == null) {
                break bindViews;
            }
            missingId = R.id.text_temp_alw;
            TextView tempAlwText = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp_alw);
            if (tempAlwText == null) {
                break bindViews;
            }
            missingId = R.id.text_temp_monitoring;
            TextView tempMonitoringText = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp_monitoring);
            if (tempMonitoringText == null) {
                break bindViews;
            }
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence and is not stored in the binding.
            // getToolbar() is used later instead.
            if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) == null) {
                break bindViews;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout root = (LinearLayout) view;
            binding = new DialogBinding(root, cancelButton, saveButton, antifreezeTempLayout, tempAdjLayout,
                    tempAlwLayout, tempMonitoringLayout, linkageReverseSwitch, powerLinkageSwitch,
                    antifreezeTempText, tempAdjText, tempAlwText, tempMonitoringText);
            setContentView(root);

            Intent kt = getIntent();
            // A missing "active_relay" extra leaves the switch unchecked.
            boolean activeRelay = kt.getBooleanExtra("active_relay", false);
            ((SwitchCompat) binding.iconThree).setChecked(activeRelay);


            int antif = kt.getIntExtra("antif", DEFAULT_VALUE);
            // The value is pushed before anything subscribes. Because BehaviorSubject replays its
            // latest item, the subscriber receives the intent value at once, or 0 when "antif" is
            // absent.
            antifreezeValue.onNext(antif);
            // hide() returns an Observable that cannot be cast back to the subject, so subscribers
            // cannot push values through it.
            Observable antifSource = antifreezeValue.hide();
            KP1C1800ParamTextAdapter antifMapper = new KP1C1800ParamTextAdapter(KP1C1800ParamSetActivity.this, 0);
            // Each value passes through a KP1C1800ParamTextAdapter acting as mapper, and the
            // result goes to a second instance acting as subscriber. Both instances carry tag 0.
            Observable antifMapped = antifSource.map(antifMapper);
            bindUntilDestroy().apply(antifMapped)
                    .subscribe(new KP1C1800ParamTextAdapter(KP1C1800ParamSetActivity.this, 0));

            // The reverse switch is made visible only when the extra is present. Otherwise its
            // visibility stays as the layout sets it.
            if(kt.hasExtra("LD_rever")) {
                ((SwitchCompat) binding.iconTwo).setVisibility(View.VISIBLE);
                int rev = kt.getIntExtra("LD_rever", DEFAULT_VALUE);
                // Only exactly 1 checks the switch; 0, 2 or any other value leaves it off.
                boolean activeLinkageReverse = rev ==1;
                ((SwitchCompat) binding.iconTwo).setChecked(activeLinkageReverse);
            }


            // Calibration row: it is made visible, its subject is created from the extra, and each
            // value is mapped through RetryMapper(13) before a tag-1 adapter consumes it.
            if(kt.hasExtra("rf_temp_cal")) {
                ((LinearLayout) binding.containerTwo).setVisibility(View.VISIBLE);
                int calibration = kt.getIntExtra("rf_temp_cal", DEFAULT_VALUE);
                tempCalibrationValue = BehaviorSubject.createDefault(calibration);
                Observable calibrationSource = tempCalibrationValue.hide();
                RetryMapper calibrationMapper = new RetryMapper(13);
                Observable calibrationMapped = calibrationSource.map(calibrationMapper);
                bindUntilDestroy().apply(calibrationMapped)
                        .subscribe(new KP1C1800ParamTextAdapter(KP1C1800ParamSetActivity.this,1));
            }


            // Tolerance follows the same pattern, with RetryMapper(14) and consumer tag 2.
            if(kt.hasExtra("rf_tolr")) {
                ((LinearLayout) binding.buttonThree).setVisibility(View.VISIBLE);
                int tolr = kt.getIntExtra("rf_tolr", DEFAULT_VALUE);
                toleranceValue = BehaviorSubject.createDefault(tolr);
                Observable toleranceSource = toleranceValue.hide();
                RetryMapper toleranceMapper = new RetryMapper(14);
                Observable toleranceMapped = toleranceSource.map(toleranceMapper);
                bindUntilDestroy().apply(toleranceMapped)
                        .subscribe(new KP1C1800ParamTextAdapter(KP1C1800ParamSetActivity.this,2));
            }


            // The delta row uses adapters for both steps, with mapper tag 1 and consumer tag 3.
            if(kt.hasExtra("temp_delt")) {
                ((LinearLayout) binding.iconOne).setVisibility(View.VISIBLE);
                int delt = kt.getIntExtra("temp_delt", 5);
                tempDeltaValue = BehaviorSubject.createDefault(delt);

                Observable deltaSource = tempDeltaValue.hide();
                KP1C1800ParamTextAdapter deltaMapper = new KP1C1800ParamTextAdapter(KP1C1800ParamSetActivity.this,1);
                Observable deltaMapped = deltaSource.map(deltaMapper);
                bindUntilDestroy().apply(deltaMapped)
                        .subscribe(new KP1C1800ParamTextAdapter(KP1C1800ParamSetActivity.this,3));
            }

            // Removes the toolbar's navigation icon, so no back arrow is drawn.
            getToolbar().setNavigationIcon(null);

            ((LinearLayout) binding.containerOne).setOnClickListener(new KP1C1800ParamClickListener(this,0));
            ((LinearLayout) binding.containerTwo).setOnClickListener(new KP1C1800ParamClickListener(this,1));
            ((LinearLayout) binding.buttonThree).setOnClickListener(new KP1C1800ParamClickListener(this,2));
            ((LinearLayout) binding.iconOne).setOnClickListener(new KP1C1800ParamClickListener(this,3));

            ((Button) binding.buttonOne).setOnClickListener(new KP1C1800ParamClickListener(this,4));

            ((Button) binding.buttonTwo).setOnClickListener(new KP1C1800ParamClickListener(this,5));
            // Returning here skips the throw, which is reached only through a break.
            return;
        }
        // getResourceName gives the full package:type/name form of the id, so the message names
        // the exact view that is missing.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
