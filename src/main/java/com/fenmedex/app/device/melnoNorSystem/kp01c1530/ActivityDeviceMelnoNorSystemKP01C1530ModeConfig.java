/*
 * Builds a mode configuration screen from two buttons and eight number fields, then asks the
 * device service for mode data. onCreate inflates the layout and looks up every required view in
 * turn, throwing if one is absent. It then wraps the views in a DeviceViewBindings, sets them as
 * content, attaches ModeConfigClickListener kinds 0 and 1 to two buttons, and limits the eight
 * fields to digits while watching their edits. Last, it sends a request carrying an empty
 * "mode_ZD_data" array, with results going to ModeConfigCallback. The text watchers and the
 * request are tied to onDestroy through AutoDisposeLifecycle, so they stop when the activity is
 * destroyed.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import app.binding.DeviceViewBindings;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.device.ui.DeviceValueCallback;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import app.melnonor.handlers.ModeConfigCallback;
import app.melnonor.handlers.ModeConfigClickListener;

import java.util.ArrayList;


import views.ViewFinder;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import app.api.DeviceApi;



import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class ActivityDeviceMelnoNorSystemKP01C1530ModeConfig extends AbstractDeviceActivity {

    public static final int REQUEST_CODE = 0;

    public DeviceViewBindings binding;


    /**
     * Overrides the base activity's toolbar hook to style the status bar that the toolbar sits
     * under.
     */
    @Override
    public final void onToolbarReady() {
        // The light status bar flag needs API 23, so only from there can the bar be fully
        // transparent with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 23 the icons stay light, so the color_translate_half color is used as the
            // bar color.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar pad itself for the system bars, since the status bar above it may be
        // transparent.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, so the root becomes the content view as it stands when
        // setContentView is called below.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_kp01c1530_mode_config, null, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int missingId = R.id.button_cancel;
        // Each lookup runs only if the one before it succeeded, and missingId is moved on just
        // before it, so a failure names the first view that is absent.
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_ok;
            Button okButton = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
            if (okButton != null) {
                missingId = R.id.edit_ch2o_high;
                EditText ch2oHighEdit = (EditText) ViewFinder.findChildViewById(view, R.id.edit_ch2o_high);
                if (ch2oHighEdit != null) {
                    missingId = R.id.edit_ch2o_low;
                    EditText ch2oLowEdit = (EditText) ViewFinder.findChildViewById(view, R.id.edit_ch2o_low);
                    if (ch2oLowEdit != null) {
                        missingId = R.id.edit_ch2o_mid;
                        EditText ch2oMidEdit = (EditText) ViewFinder.findChildViewById(view, R.id.edit_ch2o_mid);
                        if (ch2oMidEdit != null) {
                            missingId = R.id.edit_ch2o_no;
                            EditText ch2oNoEdit = (EditText) ViewFinder.findChildViewById(view, R.id.edit_ch2o_no);
                            if (ch2oNoEdit != null) {
                                missingId = R.id.edit_tvoc_high;
                                EditText tvocHighEdit = (EditText) ViewFinder.findChildViewById(view,
                                        R.id.edit_tvoc_high);
                                if (tvocHighEdit != null) {
                                    missingId = R.id.edit_tvoc_low;
                                    EditText tvocLowEdit = (EditText) ViewFinder.findChildViewById(view,
                                            R.id.edit_tvoc_low);
                                    if (tvocLowEdit != null) {
                                        missingId = R.id.edit_tvoc_mid;
                                        EditText tvocMidEdit = (EditText) ViewFinder.findChildViewById(view,
                                                R.id.edit_tvoc_mid);
                                        if (tvocMidEdit != null) {
                                            missingId = R.id.edit_tvoc_no;
                                            EditText tvocNoEdit = (EditText) ViewFinder.findChildViewById(view,
                                                    R.id.edit_tvoc_no);
                                            if (tvocNoEdit != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder
                                                        .findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    // Reached only when all eleven views were found. The
                                                    // root is cast to LinearLayout, so the layout's root
                                                    // must be one.
                                                    binding = new DeviceViewBindings((LinearLayout) view,
                                                            cancelButton, okButton, ch2oHighEdit, ch2oLowEdit,
                                                            ch2oMidEdit, ch2oNoEdit, tvocHighEdit, tvocLowEdit,
                                                            tvocMidEdit, tvocNoEdit, toolbar, 0);
                                                    // The binding has to exist before this, because the
                                                    // listeners and field setup below read their views
                                                    // from it.
                                                    setContentView(binding.asLinearLayout());

                                                    ((Button) binding.contentView)
                                                            .setOnClickListener(new ModeConfigClickListener(this, 0));
                                                    ((Button) binding.primaryButton)
                                                            .setOnClickListener(new ModeConfigClickListener(this, 1));

                                                    // Collects the eight number fields from the binding
                                                    // so they can all be set up the same way in one
                                                    // loop.
                                                    ArrayList<EditText> editTexts = new ArrayList<>();
                                                    editTexts.add((EditText) binding.statusLabel);
                                                    editTexts.add((EditText) binding.titleView);
                                                    editTexts.add((EditText) binding.tabsView);
                                                    editTexts.add((EditText) binding.subtitleView);
                                                    editTexts.add((EditText) binding.secondaryButton);
                                                    editTexts.add((EditText) binding.chartView);
                                                    editTexts.add((EditText) binding.detailView);
                                                    editTexts.add((EditText) binding.footerView);
                                                    for (EditText editText : editTexts) {
                                                        // TYPE_CLASS_NUMBER gives a digits-only keyboard,
                                                        // with no sign or decimal point, so none of these
                                                        // fields can be given a negative or fractional value
                                                        // by typing.
                                                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                        // Emits an event after each edit of the field's
                                                        // text.
                                                        var textChanges =
                                                                RxTextView.afterTextChangeEvents(editText);
                                                        // Scoped to onDestroy, so each watcher is disposed
                                                        // with the activity. Every field shares the same
                                                        // DeviceValueCallback kind 4 as its handler.
                                                        textChanges.to(AutoDisposeLifecycle.scopeOnDestroy(this))
                                                                .subscribe(new DeviceValueCallback(4));
                                                    }

                                                    // The request body is an object whose only member is
                                                    // an empty "mode_ZD_data" array.
                                                    ObjectNode rootNode = JsonUtil.newObjectNode();
                                                    rootNode.set("mode_ZD_data", JsonUtil.newArrayNode());
                                                    // device comes from the base activity and must be
                                                    // set by the time onCreate runs here.
                                                    Single<JsonNode> call = DeviceApi.getFromService(device.id,
                                                            rootNode);
                                                    AutoDisposeConverter<JsonNode> executor = AutoDisposeLifecycle.scopeOnDestroy(this);
                                                    // Kind 0 receives the JSON reply and kind 1 any
                                                    // error. Both are dropped if the activity is
                                                    // destroyed before the reply comes.
                                                    executor.apply(call).subscribe(new ModeConfigCallback(this, 0),
                                                            new ModeConfigCallback(this, 1));

                                                    // Clears the toolbar's navigation icon.
                                                    getToolbar().setNavigationIcon(null);
                                                    // Returns here on success, so the throw below is
                                                    // reached only when a lookup failed.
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
        // missingId holds the id of the first view that was not found, and it is turned into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
