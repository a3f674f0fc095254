/*
 * Controls a smart switch of up to three lines. Status updates from the base class mark each
 * line's layout, icon and lamp as selected or not, and a tap on a line's layout goes to a
 * SwitchToggleClickListener carrying that line's index. onCreate binds the views or throws naming
 * the first one missing, titles the toolbar with the device name and hides lines according to
 * device.version. The options menu opens a bottom sheet in which only device info and cancel are
 * offered.
 */
package com.fenmedex.app.device.smartSwitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import app.viewbinding.ActivityDeviceTimerBinding;
import app.listeners.DialogDismissListener;
import com.jaeger.library.StatusBarUtil;
import cymeVik.SwitchToggleClickListener;
import app.ui.DeviceActionClickListener;
import views.ViewFinder;

public class ActivityDeviceSmartSwitchKP4C2 extends DeviceBaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set only when onCreate finds every view; otherwise onCreate throws.
     */
    public ActivityDeviceTimerBinding binding;

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        // Asks StatusBarUtil for a fully transparent (alpha 0) status bar, with the toolbar as the
        // view it adjusts to sit clear of the bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final boolean isLedActivity() {
        return true;
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {

        // Missing switch fields read as false, so a line absent from a status update shows
        // unselected rather than keeping its earlier state.
        boolean switch1 = status.path("switch1").asBoolean(false);
        boolean switch2 = status.path("switch2").asBoolean(false);
        boolean switch3 = status.path("switch3").asBoolean(false);

        // All three views of a line get the same selected state, so any selected-state styling on
        // them changes together.
        binding.layout1.setSelected(switch1);
        binding.image1.setSelected(switch1);
        binding.imageButtonLamp1.setSelected(switch1);
        binding.layout2.setSelected(switch2);
        binding.image2.setSelected(switch2);
        binding.imageButtonLamp2.setSelected(switch2);
        binding.layout3.setSelected(switch3);
        binding.image3.setSelected(switch3);
        binding.imageButtonLamp3.setSelected(switch3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_smart_switch_kp4c2, null, false);
        // missingId holds the ID about to be looked up, so the exception below names the first
        // view not found.
        int missingId = R.id.image1;
        ImageView image1 = (ImageView) ViewFinder.findChildViewById(view, R.id.image1);
        if (image1 != null) {
            missingId = R.id.image2;
            ImageView image2 = (ImageView) ViewFinder.findChildViewById(view, R.id.image2);
            if (image2 != null) {
                missingId = R.id.image3;
                ImageView image3 = (ImageView) ViewFinder.findChildViewById(view, R.id.image3);
                if (image3 != null) {
                    missingId = R.id.imageButtonLamp1;
                    ImageView lamp1 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageButtonLamp1);
                    if (lamp1 != null) {
                        missingId = R.id.imageButtonLamp2;
                        ImageView lamp2 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageButtonLamp2);
                        if (lamp2 != null) {
                            missingId = R.id.imageButtonLamp3;
                            ImageView lamp3 = (ImageView) ViewFinder.findChildViewById(view, R.id.imageButtonLamp3);
                            if (lamp3 != null) {
                                missingId = R.id.layout1;
                                RelativeLayout layout1 = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout1);
                                if (layout1 != null) {
                                    missingId = R.id.layout2;
                                    RelativeLayout layout2 = (RelativeLayout) ViewFinder.findChildViewById(view,
                                            R.id.layout2);
                                    if (layout2 != null) {
                                        missingId = R.id.layout3;
                                        RelativeLayout layout3 = (RelativeLayout) ViewFinder.findChildViewById(view,
                                                R.id.layout3);
                                        if (layout3 != null) {
                                            missingId = R.id.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                    R.id.toolbar);
                                            if (toolbar != null) {
                                                binding = new ActivityDeviceTimerBinding((LinearLayout) view, image1,
                                                        image2, image3, lamp1, lamp2, lamp3, layout1, layout2, layout3,
                                                        toolbar, 4);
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
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(binding.getRoot());
        // Each line's layout gets its own listener instance, told apart by index 0, 1 or 2.
        binding.layout1.setOnClickListener(new SwitchToggleClickListener(this, 0));
        binding.layout2.setOnClickListener(new SwitchToggleClickListener(this, 1));
        binding.layout3.setOnClickListener(new SwitchToggleClickListener(this, 2));

        getToolbar().setTitle(device.name);

        if (device.version == 1) {
            binding.layout2.setVisibility(View.GONE);
        }
        if (device.version == 2) {
            binding.layout1.setVisibility(View.GONE);
            binding.layout3.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the select_info_op item opens the sheet; every item, this one included, is still
        // passed on to the superclass.
        if (item.getItemId() == R.id.select_info_op) {
            View dialogView = View.inflate(this, R.layout.view_pop_menu_device_kp4c3, null);
            TextView deviceInFo = dialogView.findViewById(R.id.textDeviceInfo);
            TextView deviceTimer = dialogView.findViewById(R.id.textTimerSetting);
            TextView deviceScene = dialogView.findViewById(R.id.textSceneSetting);
            TextView deviceCancel = dialogView.findViewById(R.id.textCancel);
            // Of the layout's four entries, hiding scene and timer leaves device info and cancel.
            deviceScene.setVisibility(View.GONE);
            deviceTimer.setVisibility(View.GONE);
            TransparentBottomSheetDialog deviceDialog = new TransparentBottomSheetDialog(this);
            deviceDialog.setContentView(dialogView);
            deviceDialog.show();
            // Attaching listeners after show() still works because taps can only be handled once
            // this method has returned.
            deviceCancel.setOnClickListener(new DialogDismissListener(deviceDialog, 10));
            deviceInFo.setOnClickListener(new DeviceActionClickListener(18, this, deviceDialog));
        }
        return super.onOptionsItemSelected(item);
    }
}
