/*
 * Edits one condition made of an operator and a value, both passed in the launching intent.
 * onCreate wraps the "op" and "sw" extras in a Pair held by a BehaviorSubject. That subject's
 * value is mapped to a label by ConditionLabelMapper and rendered by CallbackDispatcher for as
 * long as the activity lives. The content row and the cancel and save buttons share one
 * click-listener type, told apart by an integer. getOperatorLabel and setupPicker are helpers for
 * that editing.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;


import app.binding.TwoButtonTextBinding;

import app.device.ui.TemperatureFormatter;
import app.device.ui.ConditionLabelMapper;
import app.device.ui.HighOrderConditionClickListener;
import app.device.ui.CallbackDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;



import app.scene.listener.SwitchFormatter;

import app.util.ViewUtils;

import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceHighOrderModeSetCondition extends BaseActivity {
    public static final int DEFAULT_OPERATOR = 0;
    public TwoButtonTextBinding binding;
    /**
     * Holds Pair(op, sw) and starts with the intent values. A BehaviorSubject replays its latest
     * pair to each new subscriber, so the label is drawn as soon as the subscription is made.
     */
    public BehaviorSubject conditionState;
    /**
     * Position passed in the "index" extra, -1 when absent.
     */
    public int index;

    public final SwitchFormatter onTempChanged = new SwitchFormatter(this, 4);

    public final TemperatureFormatter onOperatorChanged = new TemperatureFormatter(0);

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * 0 gives greater-than, 1 gives less-than, 2 gives equal-to, and any other value gives the
     * unknown text.
     */
    public final String getOperatorLabel(int val) {
        if (val == 2) {
            return getString(R.string.text_equal_to);
        } else if (val == 0) {
            return getString(R.string.text_greater_than);
        } else if (val == 1) {
            return getString(R.string.text_less_than);
        } else {
            return getString(R.string.common_unknown);
        }
    }

    /**
     * Clamps defVal into minVal..maxVal before use, for example min 16, max 30 and default 35
     * gives 30, and default 10 gives 16.
     */
    public final void setupPicker(NumberPicker picker, int minVal, int maxVal, int defVal, NumberPicker.Formatter formatter) {
        defVal = Math.min(Math.max(defVal, minVal), maxVal);
        // The old formatter is cleared before the range changes, so it is never applied to values
        // from the new range during the update.
        picker.setFormatter(null);
        picker.setMinValue(minVal);
        picker.setMaxValue(maxVal);
        picker.setValue(defVal);
        if (formatter != null) {
            picker.setFormatter(formatter);
        }

        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        ViewUtils.removeFilters(picker);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_high_order_mode_set_condition, null, false);
        // missingId always holds the ID about to be looked up. Any null lookup drops through to
        // the throw, which names that ID.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_temp;
                LinearLayout layoutTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp);
                if (layoutTemp != null) {
                    missingId = R.id.text_temp;
                    TextView textTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp);
                    if (textTemp != null) {
                        missingId = R.id.toolbar;
                        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                            LinearLayout root = (LinearLayout) view;
                            binding = new TwoButtonTextBinding(root, buttonCancel, buttonSave, layoutTemp, textTemp, 1);
                            setContentView(root);


                            // 0 is the content row, 1 is cancel and 2 is save, all sharing one
                            // listener type.
                            binding.layoutContent.setOnClickListener(new HighOrderConditionClickListener(this, 0));
                            binding.buttonCancel.setOnClickListener(new HighOrderConditionClickListener(this, 1));
                            binding.buttonSave.setOnClickListener(new HighOrderConditionClickListener(this, 2));

                            final Intent intent = getIntent();

                            // -1 when the caller passes no index.
                            index = intent.getIntExtra("index", -1);

                            // op defaults to 0, which getOperatorLabel shows as greater-than. sw
                            // defaults to 5.
                            int op = intent.getIntExtra("op", 0);
                            int sw = intent.getIntExtra("sw", 5);

                            final Pair<Integer, Integer> pair = Pair.create(op, sw);


                            // Created after the views are bound, because its first value is
                            // rendered as soon as it is subscribed below.
                            conditionState = BehaviorSubject.createDefault(pair);

                            // bindUntilDestroy ends this subscription with the activity.
                            bindUntilDestroy().apply(conditionState.hide().map(new ConditionLabelMapper(this, 0)))
                                    .subscribe(new CallbackDispatcher(this, 9));


                            // Removes the toolbar's navigation icon.
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing. The message gives the full resource name
        // of missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


}
