/*
 * Builds the screen for choosing how a device's electricity price is set. It inflates the layout,
 * checks that every required view exists and wraps them in a binding. It then wires two views to
 * one click-listener class and asks the server for the device's current price data. Clicks and
 * request results both go to helper classes that receive this activity and a numeric code telling
 * them which event fired. The nested adapter draws a text list in which one row is highlighted.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;

import app.device.electricityprice.PriceSetClickListener;
import app.device.electricityprice.PriceSetResultCallback;


import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;


public class ActivityDeviceElectricityPriceSet extends BaseActivity {
    /**
     * Starting value of the three index fields below.
     */
    public static final int DEFAULT_POSITION = 0;
    public SevenSlotBinding binding;
    public Device device;
    public JsonNode priceData;
    /**
     * The three indices start equal and are not read or written again in this class; any change
     * comes through their public fields.
     */
    public int selectedIndex = DEFAULT_POSITION;
    public int pendingIndex = DEFAULT_POSITION;
    public int tempIndex = DEFAULT_POSITION;

    /**
     * Called by the base class once the toolbar exists; it styles the status bar for the layout
     * set in onCreate.
     */
    @Override
    public final void onToolbarReady() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag exists only from API 23, so only there can the bar be
            // transparent with dark icons; setSystemUiVisibility replaces any UI flags set
            // earlier.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older versions keep light icons, so a half-translucent colour is used to keep them
            // visible.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar pad itself below the status bar that it now sits under.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * The lookups form a chain that stops at the first null result, so any missing view ends in
     * the exception at the bottom instead of a half-built screen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_electricity_price_set, null, false);
        // Look up every required view; the id of the first missing one is reported
        int missingId = R.id.buttonNext;
        // missingId is set just before each lookup, so when a lookup fails it already holds that
        // view's id.
        Button buttonNext = (Button) ViewFinder.findChildViewById(view, R.id.buttonNext);
        if (buttonNext != null) {
            missingId = R.id.layoutLocation;
            LinearLayout layoutLocation = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutLocation);
            if (layoutLocation != null) {
                missingId = R.id.radioGroup;
                RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.radioGroup);
                if (radioGroup != null) {
                    missingId = R.id.radioPeakValleyPrice;
                    RadioButton radioPeakValleyPrice = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioPeakValleyPrice);
                    if (radioPeakValleyPrice != null) {
                        missingId = R.id.radioSinglePrice;
                        RadioButton radioSinglePrice = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioSinglePrice);
                        if (radioSinglePrice != null) {
                            missingId = R.id.textLocation;
                            TextView textLocation = (TextView) ViewFinder.findChildViewById(view, R.id.textLocation);
                            if (textLocation != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // Views are passed in lookup order, and the trailing 3 is
                                    // passed through as given.
                                    binding = new SevenSlotBinding((LinearLayout) view, buttonNext, layoutLocation, radioGroup,
                                            radioPeakValleyPrice, radioSinglePrice, textLocation, toolbar, 3);
                                    setContentView(binding.getRoot());

                                    ((Button) binding.c).setOnClickListener(new PriceSetClickListener(this, 0));
                                    ((LinearLayout) binding.d).setOnClickListener(new PriceSetClickListener(this, 1));

                                    // Without a "device" extra no request is made, and the screen
                                    // keeps its default state.
                                    device = getIntent().getParcelableExtra("device");

                                    if (device != null) {
                                        Single<JsonNode> apiCall = DeviceApi.getElectricityPrice(device.deviceId);
                                        // Success goes to callback code 0 and failure to code 1,
                                        // and the subscription is converted by bindUntilDestroy()
                                        // from the base class.
                                        apiCall.to(bindUntilDestroy()).subscribe(new PriceSetResultCallback(this, 0), new PriceSetResultCallback(this, 1));
                                    }
                                    // Returning here skips the throw that handles a missing view.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // "package:type/entry" name, so the message names the exact view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * An inner, non-static class, because convert reads colours through the enclosing activity's
     * getResources().
     */
    public final class SelectableTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Starts at -1, which no bound row's position equals, so at first no row is highlighted.
         */
        public int selectedPosition = -1;

        public SelectableTextAdapter() {
            super(R.layout.view_recycler_item1, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, String o) {
            TextView textView = helper.getView(R.id.text1);
            textView.setText(o);

            // The colour is chosen only when a row is bound, so after selectedPosition changes,
            // the affected rows must be rebound before the highlight moves.
            if (this.selectedPosition == helper.getAdapterPosition()) {
                textView.setTextColor(getResources().getColor(R.color.theme_color_primary));
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
            }
        }
    }
}
