/*
 * Builds a screen for editing a name and a power value, with a switch and cancel and save buttons.
 * onCreate inflates the layout and checks that every required view exists. It then hooks the
 * buttons and the text-change streams to handler objects. When the launching intent carries a
 * Device, it also requests that device's data through DeviceApi, with separate handlers for start,
 * end, success and failure. onToolbarReady only styles the status bar and toolbar.
 */
package com.fenmedex.app.device.socket;

import views.ViewFinder;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import app.binding.DatePickerDialogBinding;
import app.device.ui.CallbackDispatcher;
import app.boiler.linkage.DeviceCallbacks;
import app.device.mapping.PowerSetResultHandler;
import app.device.mapping.PowerSetSaveClickListener;


import io.reactivex.rxjava3.core.Single;
import com.jakewharton.rxbinding4.widget.RxTextView;


public class ActivityDeviceSocketKP03C0100PowerSet extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public DatePickerDialogBinding binding;

    /**
     * Returning false keeps the toolbar free of an up arrow; onCreate also clears the navigation
     * icon.
     */
    @Override
    public final boolean shouldDisplayHomeAsUp() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. Older devices can't get dark icons
        // on a transparent bar, so they get a half-transparent colour resource instead.
        if (Build.VERSION.SDK_INT >= 23) {
            // setSystemUiVisibility replaces the whole flag set, so any flag set earlier on the
            // decor view is cleared.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar take padding for the status bar, which may now be transparent and drawn
        // over.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_kp03c0100_power_set, null, false);
        // Look up every required view; a missing one ends in the exception below.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.edit_name;
                EditText editName = (EditText) ViewFinder.findChildViewById(view, R.id.edit_name);
                if (editName != null) {
                    id = R.id.edit_power;
                    EditText editPower = (EditText) ViewFinder.findChildViewById(view, R.id.edit_power);
                    if (editPower != null) {
                        id = R.id.switch_compat;
                        SwitchCompat switchCompat = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switch_compat);
                        if (switchCompat != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                // The layout root is cast to LinearLayout, so the inflated layout
                                // must have one as its root.
                                this.binding = new DatePickerDialogBinding((LinearLayout) view, buttonCancel, buttonSave,
                                        editName, editPower, switchCompat, toolbar, 9);
                                setContentView(this.binding.getRoot());
                                // One listener class serves both buttons, told apart only by the
                                // int passed along with the activity.
                                this.binding.buttonCancel.setOnClickListener(new PowerSetSaveClickListener(this, 0));
                                this.binding.buttonSave.setOnClickListener(new PowerSetSaveClickListener(this, 1));
                                // Every text change on either field is handed on: name changes go
                                // to the result handler with selector 3, and power changes go to
                                // DeviceCallbacks.
                                RxTextView.afterTextChangeEvents(this.binding.editName).to(bindUntilDestroy()).subscribe(new PowerSetResultHandler(this, 3));
                                RxTextView.afterTextChangeEvents(this.binding.editPower).to(bindUntilDestroy()).subscribe(new DeviceCallbacks(1));
                                Device device = (Device) getIntent().getParcelableExtra("device");
                                // Without a device extra, no request is made and nothing is loaded
                                // into the fields.
                                if (device != null) {
                                    Single request = DeviceApi.getByService(device.deviceId);
                                    PowerSetResultHandler handler = new PowerSetResultHandler(this, 0);
                                    // doOnSubscribe runs handler 0 when the request starts.
                                    // doFinally runs the dispatcher after success, error or
                                    // disposal. Results go to handler 1 and errors to handler 2.
                                    bindUntilDestroy().apply(request.doOnSubscribe(handler).doFinally(new CallbackDispatcher(this, 26))).subscribe(new PowerSetResultHandler(this, 1), new PowerSetResultHandler(this, 2));
                                }
                                getToolbar().setNavigationIcon(null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the last tried id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
