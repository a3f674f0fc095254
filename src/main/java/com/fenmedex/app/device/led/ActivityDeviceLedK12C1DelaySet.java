/*
 * Shows a screen where the user picks a delay from 0 to 30 on a NumberPicker. onCreate checks that
 * the four required views exist and builds the binding, then hands value changes to
 * PickerValueListener and the save tap to ClickDispatcher, both of which are given this activity.
 */
package com.fenmedex.app.device.led;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.clicklistener.ClickDispatcher;
import databinding.ActivityTimeListBinding;
import com.jaeger.library.StatusBarUtil;
import listeners.PickerValueListener;
import app.util.ViewUtils;
import views.ViewFinder;

public class ActivityDeviceLedK12C1DelaySet extends BaseActivity {

    public static final int DEFAULT_DELAY = 0;
    /**
     * Assigned only in onCreate, after every view lookup has succeeded.
     */
    public ActivityTimeListBinding binding;

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is cast to LinearLayout for the binding, so the layout's root must be one.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1_delay_set, null, false);
        // Look up every required view; the first missing one is reported
        int missingId = R.id.imageSave;
        // missingId moves ahead before each lookup, so the throw at the end names the first view
        // that is absent.
        ImageView imageSave = (ImageView) ViewFinder.findChildViewById(view, R.id.imageSave);
        if (imageSave != null) {
            missingId = R.id.numberPicker;
            NumberPicker numberPicker = (NumberPicker) ViewFinder.findChildViewById(view, R.id.numberPicker);
            if (numberPicker != null) {
                missingId = R.id.textMsg;
                TextView textMsg = (TextView) ViewFinder.findChildViewById(view, R.id.textMsg);
                if (textMsg != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new ActivityTimeListBinding((LinearLayout) view, imageSave, numberPicker, textMsg,
                                toolbar, 12);
                        setContentView(binding.getRoot());

                        // The listener is attached before the range is set; NumberPicker's
                        // setValue does not notify the listener, so setting the initial 0 produces
                        // no callback.
                        binding.numberPicker.setOnValueChangedListener(new PickerValueListener(this, 2));
                        binding.imageSave.setOnClickListener(new ClickDispatcher(this, 14));
                        binding.numberPicker.setMinValue(0);
                        // The range is 0 to 30 inclusive, with 0 selected, the same value as
                        // DEFAULT_DELAY.
                        binding.numberPicker.setMaxValue(30);
                        binding.numberPicker.setValue(0);

                        ViewUtils.removeFilters(binding.numberPicker);
                        ViewUtils.setDividerColor(binding.numberPicker, getResources().getColor(R.color.theme_color_grey_light));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup fails; the exception carries that view's resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
