/*
 * Shows candidate air-conditioner infrared models one at a time so each can be tested and marked
 * as matched or not. onCreate inflates the layout, checks every required view, wraps them in a
 * DeviceViewBindings and attaches one LearnCodeClickListener per control. It then reads brand,
 * device, ir_type and a JSON array of model names from the launching Intent and puts the first
 * model on screen. Each listener receives the activity itself, whose public fields hold this
 * state, and those fields are filled only once onCreate has run past the view checks.
 * onToolbarReady matches the status bar to the toolbar.
 */
package com.fenmedex.app.device.infrared.ac;

import app.binding.DeviceViewBindings;
import app.infrared.listeners.LearnCodeClickListener;
import app.util.JsonUtil;
import views.ViewFinder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityDeviceInfraredACLearnCode extends BaseActivity {
    public static final int LEARN_CODE = 0;
    public static final int DEFAULT_VALUE = 0;

    public static final int INITIAL_VALUE;
    public String brand;
    public Device device;
    /**
     * Holds -1 when the Intent carries no ir_type extra.
     */
    public int irType;
    /**
     * Model names parsed from the model extra, in array order; stays empty when parsing fails.
     */
    public ArrayList<String> models;
    /**
     * Index into models of the model on screen; the page label shows it one-based, so index 0 of 3
     * models reads 1/3.
     */
    public int currentIndex = 0;
    /**
     * The model at currentIndex; stays null when models is empty.
     */
    public String model;
    public int powerTestStage = 0;
    public DeviceViewBindings binding;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * From API 23 the status bar becomes transparent with dark icons, because
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from that level; older versions get a
     * half-translucent colour resource instead.
     */
    @Override
    public final void onToolbarReady() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        // Pads the toolbar by the system window insets so its content is not drawn under the
        // status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_intrared_ac_learn_code, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = R.id.button_match_success;
        Button buttonMatchSuccess = (Button) ViewFinder.findChildViewById(view, R.id.button_match_success);
        if (buttonMatchSuccess != null) {
            id = R.id.button_no_response;
            Button buttonNoResponse = (Button) ViewFinder.findChildViewById(view, R.id.button_no_response);
            if (buttonNoResponse != null) {
                id = R.id.cardView;
                CardView cardView = (CardView) ViewFinder.findChildViewById(view, R.id.cardView);
                if (cardView != null) {
                    id = R.id.layout_response;
                    LinearLayout layoutResponse = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_response);
                    if (layoutResponse != null) {
                        id = R.id.layout_test_power_off;
                        LinearLayout layoutTestPowerOff = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_test_power_off);
                        if (layoutTestPowerOff != null) {
                            id = R.id.layout_test_temp;
                            LinearLayout layoutTestTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_test_temp);
                            if (layoutTestTemp != null) {
                                id = R.id.text_current_model;
                                TextView textCurrentModel = (TextView) ViewFinder.findChildViewById(view, R.id.text_current_model);
                                if (textCurrentModel != null) {
                                    id = R.id.text_current_page;
                                    TextView textCurrentPage = (TextView) ViewFinder.findChildViewById(view, R.id.text_current_page);
                                    if (textCurrentPage != null) {
                                        id = R.id.text_device_tips;
                                        TextView textDeviceTips = (TextView) ViewFinder.findChildViewById(view, R.id.text_device_tips);
                                        if (textDeviceTips != null) {
                                            id = R.id.text_tips;
                                            TextView textTips = (TextView) ViewFinder.findChildViewById(view, R.id.text_tips);
                                            if (textTips != null) {
                                                id = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                        R.id.toolbar);
                                                if (toolbar != null) {
                                                    // The root is installed only after every lookup
                                                    // succeeds, and it must be a LinearLayout or the
                                                    // cast fails. Each of the four controls then gets a
                                                    // LearnCodeClickListener with its own code from 0 to
                                                    // 3, so one listener class can tell them apart.
                                                    setContentView((binding = new DeviceViewBindings((LinearLayout) view,
                                                            buttonMatchSuccess, buttonNoResponse, cardView, layoutResponse,
                                                            layoutTestPowerOff, layoutTestTemp, textCurrentModel,
                                                            textCurrentPage, textDeviceTips, textTips, toolbar, 2))
                                                            .asLinearLayout());

                                                    ((Button) binding.buttonMatchSuccess).setOnClickListener(new LearnCodeClickListener(this, 0));
                                                    ((Button) binding.buttonNoResponse).setOnClickListener(new LearnCodeClickListener(this, 1));
                                                    ((LinearLayout) binding.layoutTestPowerOff).setOnClickListener(new LearnCodeClickListener(this, 2));
                                                    ((LinearLayout) binding.layoutTestTemp).setOnClickListener(new LearnCodeClickListener(this, 3));

                                                    // Extras are read only after the binding exists,
                                                    // because the label updates below write through it.
                                                    Intent intent = getIntent();
                                                    this.brand = intent.getStringExtra("brand");
                                                    String model = intent.getStringExtra("model");
                                                    this.device = intent.getParcelableExtra("device");
                                                    this.irType = intent.getIntExtra("ir_type", -1);
                                                    this.models = new ArrayList<>();
                                                    // A parse failure is printed and swallowed before
                                                    // the loop runs, leaving models empty, so nothing
                                                    // below is shown.
                                                    try {
                                                        JsonNode models = JsonUtil.parse(model);
                                                        // Each array element becomes one entry at the same
                                                        // index, so models ends the same size as the parsed
                                                        // array; null or missing elements become "".
                                                        for (int i = 0; i < models.size(); i++) {
                                                            this.models.add(i, models.path(i).asText(""));
                                                        }
                                                    } catch (JsonProcessingException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // With no models the labels keep their layout text
                                                    // and model stays null.
                                                    if (this.models.size()>0){
                                                        currentIndex = 0;
                                                        // The tip shows only the last four characters, so a
                                                        // name like "KFR-35GW" displays "35GW", and names
                                                        // need at least four characters; the page label then
                                                        // reads 1/N.
                                                        this.model = this.models.get(0);
                                                        ((TextView) binding.textDeviceTips).setText(this.model.substring(this.model.length()-4));
                                                        ((TextView) binding.textCurrentPage).setText(String.format(Locale.getDefault(),"%d/%d",currentIndex+1,this.models.size() ));
                                                    }
                                                    // Returning here skips the throw below, which is
                                                    // reached only when some lookup returned null.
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
        // getResourceName gives the full package:type/name of the missing id, which becomes the
        // exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
