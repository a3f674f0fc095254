/*
 * Drives the control screen of an aromatherapy diffuser from the device status JSON that the base
 * activity delivers to onStatusUpdated. onCreate inflates the layout, checks that every required
 * child view exists, builds the binding and wires the power, density, spread and timer buttons to
 * click listeners. Each status update turns flags and packed integers into button states, a liquid
 * level, a density level and, when a timer slot is active, its daily window and its work and pause
 * cycle times. A low liquid reading raises a warning dialog once, guarded by
 * shouldShowLiquidPrompt. A result returned under request code 161 is parsed and sent to the
 * device as a command.
 */
package com.fenmedex.app.device.aromatherapy;

import binding.ActivityDeviceAromatherapyK1C4Binding;
import app.binding.PopupMenuBinding;

import app.json.DeviceUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

import account.ui.DialogDismissListener;

import listeners.AromatherapyClickListener;

import app.device2.DialogDismissClickListener;

import app.dialog.TransparentBottomSheetDialog;

import com.jaeger.library.StatusBarUtil;

import app.ui.DeviceActionClickListener;

import app.ui.anim.IrRemoteHelper;

import app.util.JsonUtil;

import views.ViewFinder;

public class ActivityDeviceAromatherapyK1C4 extends DeviceBaseActivity {

    /**
     * Default read for liquid_measure when the key is missing, which makes a missing reading show
     * the low text and can trigger the warning.
     */
    public static final int NONE = 0;

    public ActivityDeviceAromatherapyK1C4Binding binding;
    public IrRemoteHelper deviceHelper;

    /**
     * Cleared by showLiquidLackDialog, so while it stays false later low readings don't raise the
     * warning again.
     */
    public boolean shouldShowLiquidPrompt = true;
    /**
     * Holds the last warning dialog built, so onStatusUpdated can tell whether it is still on
     * screen.
     */
    public AlertDialog liquidDialog;

    /**
     * Lets the window content draw under a translucent status bar behind the toolbar.
     */
    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    /**
     * Refreshes every control from one status snapshot; the steps that reset visibility and
     * selection come first so that fields missing from the snapshot leave the controls in their
     * off state.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        // The device reports k_close as true when it is off, so power is its negation; a missing
        // key defaults to true, which reads as off.
        boolean power = !DeviceUtils.getLoggedBoolean("k1c4 rsp:", status, "k_close", true);

        // The power button stays clickable in every state so the device can always be switched on
        // again.
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(power);

        binding.buttonSpread.setEnabled(power);
        binding.buttonSpread.setSelected(false);

        binding.buttonTimer.setSelected(power);

        binding.buttonDensity.setEnabled(power);
        binding.buttonDensity.setSelected(power);

        // Hidden by default and shown again below only when a timer slot is running while powered.
        binding.textRunTime.setVisibility(View.GONE);
        binding.textRunTimeTips.setVisibility(View.GONE);

        int air_fan = status.path("air_fan").asInt(0);
        // Replaces the enabled state set above: spreading can be toggled only when the device is
        // on and air_fan equals 2.
        binding.buttonSpread.setEnabled(power && (air_fan == 2));

        boolean diffusion = status.path("difussion").asBoolean(false);
        // Selection follows the reported diffusion flag even when the button is disabled.
        binding.buttonSpread.setSelected(diffusion);

        int liquid_measure = status.path("liquid_measure").asInt(NONE);
        // liquid_measure 0 and 1 both show the low text, 2 shows high, anything else shows
        // unknown; for example 2 gives "<liquid level>:<high>".
        binding.textRemainLiquid.setText(String.format(Locale.getDefault(), "%s:%s", getString(R.string.text_liquid_level), liquid_measure == 1 ? getString(R.string.low) :
                liquid_measure == 0 ? getString(R.string.low) :
                        liquid_measure == 2 ? getString(R.string.high) :
                                getString(R.string.common_unknown)));

        // The drawable is level-based, so the raw liquid_measure value picks the image directly.
        binding.imageRemainLiquid.setImageLevel(liquid_measure);
        // 小于警级
        if (liquid_measure <= 1 && shouldShowLiquidPrompt) {
            // Both branches open a new dialog: one when none was ever built, the other when the
            // previous one has been dismissed.
            if (liquidDialog == null) {
                showLiquidLackDialog();
            } else if (!liquidDialog.isShowing()) {
                showLiquidLackDialog();
            }
        }
        // One-based number of the running timer slot; 0 means no slot is running.
        int timer_set_run = status.path("timer_set_run").asInt(0);

        JsonNode timerClose = status.path("timer_set");
        if ((timer_set_run > 0) && power) {
            binding.textRunTime.setVisibility(View.VISIBLE);
            binding.textRunTimeTips.setVisibility(View.VISIBLE);
            // timer_set holds three ints per slot (start word, end word, run/pause word), so slot
            // n starts at index (n - 1) * 3; for timer_set_run 2 the reads are indices 3, 4 and 5.
            int startTime = timerClose.path((timer_set_run - 1) * 3).asInt(0);
            int endTime = timerClose.path((timer_set_run - 1) * 3 + 1).asInt(0);
            int runAndPause = timerClose.path((timer_set_run - 1) * 3 + 2).asInt(0);

            // Time words pack the minute in bits 7-12 and the hour in bits 13-17; for example
            // 69503 decodes to hour 8 and minute 30.
            int startMinute = (startTime >> 7) & 0x3F;
            int startHour = (startTime >> 13) & 0x1F;

            int endMinute = (endTime >> 7) & 0x3F;
            int endHour = (endTime >> 13) & 0x1F;

            // The low byte counts work cycles and the next byte counts pause cycles, each in
            // 5-second units, so 0x0306 means 30 s of work and 15 s of pause.
            int workCycleTime = runAndPause & 0xFF;
            int pauseCycleTime = (runAndPause >> 8) & 0xFF;

            int workSatus = status.path("work_status").asInt(0);
            int runTime = status.path("run_time_bfb").asInt(0);
            int passTime = status.path("pass_time_bfb").asInt(0);

            // Status 1 is the pause phase, so only the elapsed pause time is shown; statuses 2 and
            // 3 both count as working and show the run time instead.
            if (workSatus == 1) {
                binding.textCurrentWorkTime.setText(String.format(Locale.getDefault(), "%ds", 0));
                binding.textCurrentPauseTime.setText(String.format(Locale.getDefault(), "%ds", passTime));
            } else if ((workSatus == 2) || (workSatus == 3)) {
                binding.textCurrentWorkTime.setText(String.format(Locale.getDefault(), "%ds", runTime));
                binding.textCurrentPauseTime.setText(String.format(Locale.getDefault(), "%ds", 0));
            }
            binding.textCurrentWorkTime.setSelected((workSatus == 2) || (workSatus == 3));
            binding.imageWorkBackground.setSelected((workSatus == 2) || (workSatus == 3));

            binding.textCurrentPauseTime.setSelected((workSatus == 1));
            binding.imagePauseBackground.setSelected((workSatus == 1));

            // Cycle counts are multiplied by 5 to turn units into seconds.
            binding.textWorkTime.setText(String.format(Locale.getDefault(), "%ds", 5 * workCycleTime));
            binding.textPauseTime.setText(String.format(Locale.getDefault(), "%ds", 5 * pauseCycleTime));

            // Gives the daily window as "HH:MM - HH:MM", for example "08:30 - 22:00".
            String running_time = String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d", startHour, startMinute, endHour, endMinute);
            binding.textRunTime.setText(running_time);
        } else {
            // No running slot or device off: timer rows are hidden and every time field is reset
            // to 0 s.
            binding.textRunTime.setVisibility(View.GONE);
            binding.textRunTimeTips.setVisibility(View.GONE);
            binding.textWorkTime.setText(String.format(Locale.getDefault(), "%ds", 0));
            binding.textPauseTime.setText(String.format(Locale.getDefault(), "%ds", 0));

            binding.textCurrentWorkTime.setText(String.format(Locale.getDefault(), "%ds", 0));
            binding.textCurrentPauseTime.setText(String.format(Locale.getDefault(), "%ds", 0));
        }

        // The power field carries the density level (1 low, 2 medium, 3 high), which also selects
        // the density image level.
        int power_status = status.path("power").asInt(0);
        binding.textDensity.setText(String.format("%s:%s", getString(R.string.text_density), densityText(power_status)));
        binding.imageDensity.setImageLevel(power_status);
    }

    /**
     * Maps a density level to its label; any value outside 1-3, including the default 0, shows as
     * unknown.
     */
    public final String densityText(int status) {
        switch (status) {
            case 1:
                return getString(R.string.low);
            case 2:
                return getString(R.string.text_medium);
            case 3:
                return getString(R.string.high);
            default:
                return getString(R.string.common_unknown);
        }
    }

    /**
     * Clears shouldShowLiquidPrompt before showing the warning, so status updates arriving while
     * it is open don't stack more dialogs.
     */
    public final void showLiquidLackDialog() {
        this.shouldShowLiquidPrompt = false;
        final CharSequence liquidLack = getString(R.string.text_liquid_lack_please_add);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.text_warm_prompt));
        alertDialogBuilder.setMessage(liquidLack);
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogDismissListener(1));
        liquidDialog = alertDialogBuilder.create();
        // Back presses and outside touches can't close it, so the user must pick one of its two
        // buttons.
        liquidDialog.setCancelable(false);
        liquidDialog.setCanceledOnTouchOutside(false);
        liquidDialog.show();
    }

    /**
     * Only a successful result carrying data is acted on.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // The returned "data" extra is JSON; it is parsed and sent to the device through
                // sendCommand, and on a parse failure the trace is printed and nothing is sent.
                case 161:
                    String resultData = data.getStringExtra("data");
                    try {
                        sendCommand((ObjectNode) JsonUtil.parse(resultData));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    //Ignore
            }
        }
    }

    /**
     * Inflates without a parent so the root can be passed to setContentView after all lookups
     * succeed.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_aromatherapy_k1c4, null, false);
        // Look up every child view; the first one missing is reported below
        int id;
        // Each lookup stores its id before searching, so a break leaves id pointing at the first
        // missing view and the throw after the block names it.
        missingId:
        {
            id = R.id.buttonDensity;
            Button buttonDensity = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonDensity == null) {
                break missingId;
            }
            id = R.id.buttonPower;
            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonPower == null) {
                break missingId;
            }
            id = R.id.buttonSpread;
            Button buttonSpread = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonSpread == null) {
                break missingId;
            }
            id = R.id.buttonTimer;
            Button buttonTimer = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonTimer == null) {
                break missingId;
            }
            id = R.id.imageDensity;
            ImageView imageDensity = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageDensity == null) {
                break missingId;
            }
            id = R.id.image_pause_background;
            ImageView imagePauseBackground = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imagePauseBackground == null) {
                break missingId;
            }
            id = R.id.imageRemainLiquid;
            ImageView imageRemainLiquid = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageRemainLiquid == null) {
                break missingId;
            }
            id = R.id.image_work_background;
            ImageView imageWorkBackground = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageWorkBackground == null) {
                break missingId;
            }
            id = R.id.layout_density;
            RelativeLayout layoutDensity = (RelativeLayout) ViewFinder.findChildViewById(view, id);
            if (layoutDensity == null) {
                break missingId;
            }
            id = R.id.layout_liquid;
            RelativeLayout layoutLiquid = (RelativeLayout) ViewFinder.findChildViewById(view, id);
            if (layoutLiquid == null) {
                break missingId;
            }
            id = R.id.layout_pause_time;
            RelativeLayout layoutPauseTime = (RelativeLayout) ViewFinder.findChildViewById(view, id);
            if (layoutPauseTime == null) {
                break missingId;
            }
            id = R.id.layoutPower;
            RelativeLayout layoutPower = (RelativeLayout) ViewFinder.findChildViewById(view, id);
            if (layoutPower == null) {
                break missingId;
            }
            id = R.id.layout_work_time;
            RelativeLayout layoutWorkTime = (RelativeLayout) ViewFinder.findChildViewById(view, id);
            if (layoutWorkTime == null) {
                break missingId;
            }
            id = R.id.text_current_pause_time;
            TextView textCurrentPauseTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (textCurrentPauseTime == null) {
                break missingId;
            }
            id = R.id.text_current_work_time;
            TextView textCurrentWorkTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (textCurrentWorkTime == null) {
                break missingId;
            }
            id = R.id.textDensity;
            TextView textDensity = (TextView) ViewFinder.findChildViewById(view, id);
            if (textDensity == null) {
                break missingId;
            }
            id = R.id.text_pause_time;
            TextView textPauseTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (textPauseTime == null) {
                break missingId;
            }
            id = R.id.textRemainLiquid;
            TextView textRemainLiquid = (TextView) ViewFinder.findChildViewById(view, id);
            if (textRemainLiquid == null) {
                break missingId;
            }
            id = R.id.textRunTime;
            TextView textRunTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (textRunTime == null) {
                break missingId;
            }
            id = R.id.textRunTimeTips;
            TextView textRunTimeTips = (TextView) ViewFinder.findChildViewById(view, id);
            if (textRunTimeTips == null) {
                break missingId;
            }
            id = R.id.text_work_time;
            TextView textWorkTime = (TextView) ViewFinder.findChildViewById(view, id);
            if (textWorkTime == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }
            LinearLayout root = (LinearLayout) view;
            // Built only once every view was found, so the fields used by onStatusUpdated are
            // never null afterwards.
            binding = new ActivityDeviceAromatherapyK1C4Binding(root, buttonDensity, buttonPower, buttonSpread,
                    buttonTimer, imageDensity, imagePauseBackground, imageRemainLiquid, imageWorkBackground,
                    layoutDensity, layoutLiquid, layoutPauseTime, layoutPower, layoutWorkTime,
                    textCurrentPauseTime, textCurrentWorkTime, textDensity, textPauseTime,
                    textRemainLiquid, textRunTime, textRunTimeTips, textWorkTime);
            setContentView(root);
            // One listener class handles all four buttons; the second argument picks the action (0
            // power, 1 density, 2 spread, 3 timer).
            binding.buttonPower.setOnClickListener(new AromatherapyClickListener(this, 0));
            binding.buttonDensity.setOnClickListener(new AromatherapyClickListener(this, 1));
            binding.buttonSpread.setOnClickListener(new AromatherapyClickListener(this, 2));
            binding.buttonTimer.setOnClickListener(new AromatherapyClickListener(this, 3));

            // The title comes from the device object kept by the base activity.
            setTitle(device.name);
            deviceHelper = new IrRemoteHelper(this);
            // Returns here so the throw below runs only when a lookup failed.
            return;
        }
        // Failing fast with the resource name gives a clear message instead of a later null access
        // in onStatusUpdated.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the toolbar menu; returning true makes it visible.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    /**
     * The info item opens a bottom sheet whose first action and cancel buttons get their own
     * listeners; every item is still passed to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            PopupMenuBinding popupMenuBinding = PopupMenuBinding.inflatePopMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog bottom = new TransparentBottomSheetDialog(this);
            bottom.setContentView(popupMenuBinding.getRoot());
            bottom.show();
            popupMenuBinding.firstActionButton.setOnClickListener(new DeviceActionClickListener(1, this, bottom));
            popupMenuBinding.cancelButton.setOnClickListener(new DialogDismissClickListener(bottom, 26));
        }
        return super.onOptionsItemSelected(item);
    }

}
