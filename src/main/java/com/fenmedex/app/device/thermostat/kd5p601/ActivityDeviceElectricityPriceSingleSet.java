/*
 * Builds the screen for entering a single electricity price for a device. It inflates the layout,
 * checks that all eight required views exist and binds them. It wires the save button and the date
 * row to one click-listener class, streams text changes from both price fields to a consumer
 * class, then fetches the device's current price. Every callback receives this activity and a code
 * naming its event: 0 and 1 for clicks and for the request's success and failure, 2 and 3 for the
 * two text fields.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import app.binding.DialogLayoutBinding;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DeviceApi;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;


import app.device.electricityprice.ElectricityPriceSetConsumer;
import app.device.electricityprice.ElectricityPriceSetClickListener;



import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;


public class ActivityDeviceElectricityPriceSingleSet extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    public DialogLayoutBinding binding;
    public Device device;
    /**
     * The four indices start at -1, unlike the DEFAULT_POSITION of 0 declared above, which this
     * class does not read.
     */
    public int startIndex = -1;
    public int endIndex = -1;
    public int peakIndex = -1;
    public int valleyIndex = -1;

    /**
     * Same status-bar handling as the other price screen: transparent with dark icons from API 23,
     * a half-translucent colour before that.
     */
    @Override
    public final void onToolbarReady() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As on the other screens, each lookup runs only if the previous one succeeded, and
        // missingId tracks the view being looked for.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_electricity_price_config_single_set, null, false);
        // Look up every required view; the id of the first missing one is reported
        int missingId = R.id.buttonSave;
        Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.buttonSave);
        if (buttonSave != null) {
            missingId = R.id.editOtherPrice;
            EditText editOtherPrice = (EditText) ViewFinder.findChildViewById(view, R.id.editOtherPrice);
            if (editOtherPrice != null) {
                missingId = R.id.editPrice;
                EditText editPrice = (EditText) ViewFinder.findChildViewById(view, R.id.editPrice);
                if (editPrice != null) {
                    missingId = R.id.layoutDate;
                    LinearLayout layoutDate = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutDate);
                    if (layoutDate != null) {
                        missingId = R.id.textDate;
                        TextView textDate = (TextView) ViewFinder.findChildViewById(view, R.id.textDate);
                        if (textDate != null) {
                            missingId = R.id.textOther1;
                            TextView textOther1 = (TextView) ViewFinder.findChildViewById(view, R.id.textOther1);
                            if (textOther1 != null) {
                                missingId = R.id.textOther2;
                                TextView textOther2 = (TextView) ViewFinder.findChildViewById(view, R.id.textOther2);
                                if (textOther2 != null) {
                                    missingId = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // The views are passed in lookup order; the fields read
                                        // below (buttonSave, layoutDate, editPrice,
                                        // editOtherPrice) are named accordingly.
                                        binding = new DialogLayoutBinding((LinearLayout) view, buttonSave, editOtherPrice,
                                                editPrice, layoutDate, textDate, textOther1, textOther2, toolbar);

                                        // view is the same root object passed to the binding, so
                                        // this matches setContentView(binding.getRoot()).
                                        setContentView(view);

                                        binding.buttonSave.setOnClickListener(new ElectricityPriceSetClickListener(this, 0));
                                        binding.layoutDate.setOnClickListener(new ElectricityPriceSetClickListener(this, 1));

                                        // RxBinding's textChangeEvents emits the field's current
                                        // text as soon as it is subscribed, so consumer 2 gets an
                                        // event before the user types and before the price request
                                        // returns.
                                        var obs = RxTextView.textChangeEvents(binding.editPrice);
                                        obs.to(bindUntilDestroy()).subscribe(new ElectricityPriceSetConsumer(this, 2));

                                        // Same for the second price field, with consumer code 3.
                                        var obs2 = RxTextView.textChangeEvents(binding.editOtherPrice);
                                        obs2.to(bindUntilDestroy()).subscribe(new ElectricityPriceSetConsumer(this, 3));

                                        // The cast is redundant since getParcelableExtra is
                                        // generic, but it does no harm.
                                        device = (Device) getIntent().getParcelableExtra("device");

                                        // With no device, nothing is fetched, and the fields keep
                                        // whatever the text consumers saw on subscribe.
                                        if (device != null) {
                                            Single<JsonNode> apiCall = DeviceApi.getElectricityPrice(device.deviceId);
                                            apiCall.to(bindUntilDestroy()).subscribe(new ElectricityPriceSetConsumer(this, 0), new ElectricityPriceSetConsumer(this, 1));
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
        // Reached only after a failed lookup; the message holds the full resource name of the
        // first missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
