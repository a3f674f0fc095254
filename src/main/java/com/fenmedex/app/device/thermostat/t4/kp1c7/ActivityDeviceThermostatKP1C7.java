/*
 * Controls one thermostat: each status JSON is rendered onto the power, lock, fan and mode
 * buttons, the target and actual temperatures, and a ring colored by the cool_heat value. Clicks
 * on the buttons and the mode row go to ThermostatClickListener instances, and sendParam pushes a
 * single key/value command. A toolbar menu item opens a bottom sheet with device-info and option
 * entries, and passes the current sys_lock to the option handlers. A result for request 18 parses
 * the returned arguments into the inherited pendingNode.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c7;

import app.binding.ActivityWindowCurtainBinding;
import app.binding.ThermostatPopMenuBinding;

import app.json.DeviceUtils;

import app.util.JsonUtil;
import app.util.ViewUtils;

import app.dialog.TransparentBottomSheetDialog;

import app.thermostat.param.DialogDismissListener;

import com.orhanobut.logger.Logger;

import thermostat.ThermostatClickListener;
import thermostat.ThermostatOptionClickListener;
import thermostat.ThermostatPopupClickListener;

import com.jaeger.library.StatusBarUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

public class ActivityDeviceThermostatKP1C7 extends DeviceBaseActivity {
    public static final int DEFAULT = 0;

    /**
     * The name the device type descriptor looks the Mode enum below up by.
     */
    public static final class Kp1c7ModeInfo {
        private Kp1c7ModeInfo() {
        }

        /**
         * Delegates to Mode.fromCode, so unmatched codes also map to UNKNOWN.
         */
        public static Mode fromCode(int code) {
            return Mode.fromCode(code);
        }
    }

    /**
     * Maps the numeric mode field of a status to a display label. The labels come from
     * App.instance when the enum is first used, so the application instance has to exist by then,
     * and they stay fixed afterwards.
     */
    public enum Mode {
        CONSTANT(0, App.instance.getString(R.string.text_constant_temp)),
        INTELLIGENT(1, App.instance.getString(R.string.mode_smart)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int code;
        public final String label;

        Mode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Linear scan over the three constants; any code other than 0 or 1 logs an error and
         * yields UNKNOWN, whose code is -1, e.g. code 5 shows the unknown label.
         */
        public static Mode fromCode(int code) {
            for (Mode v : values()) {
                if (v.code == code) {
                    return v;
                }
            }

            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }


    public ActivityWindowCurtainBinding binding;
    /**
     * Copy of the status sys_lock, refreshed on each status update; the menu handler reads its own
     * fresh value instead.
     */
    public int sysLock = 0;

    @Override
    public final boolean isLedActivity() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {

        // k_close defaults to true, so a status without it counts as powered off; power is its
        // negation, e.g. k_close false gives power true and enables lock, fan and mode.
        boolean power = !DeviceUtils.getLoggedBoolean("kd5p5" + " rsp:", status, "k_close", true);
        // The power button is enabled in every state, while lock, fan and mode follow power.
        binding.powerButton.setEnabled(true);
        binding.powerButton.setSelected(power);
        binding.lockButton.setEnabled(power);
        // Lock selection is cleared here and then set from is_key_lock below, so a missing key
        // leaves it unselected.
        binding.lockButton.setSelected(false);
        binding.fanButton.setEnabled(power);
        binding.modeButton.setEnabled(power);
        binding.modeButton.setSelected(power);
        ((LinearLayout) binding.modeLayout).setEnabled(false);

        // Stored on each update so other handlers can read the latest value; 0 when absent.
        sysLock = status.path("sys_lock").asInt(0);
        // mode defaults to 0, so a status without it shows as CONSTANT.
        Mode modeType = Mode.fromCode(status.path("mode").asInt(0));
        binding.modeText.setText(modeType.label);

        // The mode row is disabled above on every update and re-enabled only in constant mode, so
        // it does not stay clickable after a switch to another mode.
        if (modeType == Mode.CONSTANT) {
            ((LinearLayout) binding.modeLayout).setEnabled(true);
        }

        boolean lock = status.path("is_key_lock").asBoolean(false);
        binding.lockButton.setSelected(lock);
        // Level 1 marks locked and 0 unlocked.
        ViewUtils.setButtonLevel(binding.lockButton, lock ? 1 : 0);

        double sw = status.path("sw").asDouble(0);
        // The cast truncates toward zero, e.g. sw 22.7 shows "22".
        binding.targetTempText.setText(String.valueOf((int) sw));

        int temp_status = status.path("temp_status").asInt(0);
        // temp_status is read as an integer, e.g. 25 shows "25 ℃".
        binding.actualTempText.setText(String.format(Locale.getDefault(), "%d ℃", temp_status));

        int fan_speed = status.path("fan_speed").asInt(0);
        // fan_speed is passed straight through as the button level; 0 when absent.
        ViewUtils.setButtonLevel(binding.fanButton, fan_speed);

        int cool_heat = status.path("cool_heat").asInt(0);

        // A missing cool_heat reads as 0 and so also gets the orange ring; every other value uses
        // the theme primary color.
        if (cool_heat == 0) {
            binding.ringLayout.setBackgroundColor(Color.parseColor("#eb6d00"));
        } else {
            binding.ringLayout.setBackgroundColor(getResources().getColor(R.color.theme_color_primary));
        }
    }

    /**
     * 发控制
     *
     * @param value 值
     * @param key   字段名
     */
    public final void sendParam(int value, String key) {
        // Sends a one-field object, e.g. sendParam(1, "mode") sends {"mode":1}.
        sendCommand(JsonUtil.newObjectNode().put(key, value));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results that carry an intent are handled; anything else is ignored after
        // the base class has seen it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        // Request 18 returns its arguments as a JSON string under "args". The parse result is cast
        // to ObjectNode, so it must be a JSON object. A parse failure only prints the trace and
        // leaves pendingNode as it was.
        if (requestCode == 18) {
            String args = data.getStringExtra("args");
            try {
                pendingNode = (ObjectNode) JsonUtil.parse(args);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c7, null, false);
        // 记录当前查找的控件 id，缺失时用于报错
        int id = R.id.buttonFan;
        Button fanButton = ViewBindings.findChildViewById(view, R.id.buttonFan);
        if (fanButton != null) {
            id = R.id.buttonLock;
            Button lockButton = ViewBindings.findChildViewById(view, R.id.buttonLock);
            if (lockButton != null) {
                id = R.id.buttonMode;
                Button modeButton = ViewBindings.findChildViewById(view, R.id.buttonMode);
                if (modeButton != null) {
                    id = R.id.buttonPower;
                    Button powerButton = ViewBindings.findChildViewById(view, R.id.buttonPower);
                    if (powerButton != null) {
                        id = R.id.imageRing;
                        ImageView ringImage = ViewBindings.findChildViewById(view, R.id.imageRing);
                        if (ringImage != null) {
                            id = R.id.imageringRelative;
                            RelativeLayout ringRelativeLayout = ViewBindings.findChildViewById(view,
                                    R.id.imageringRelative);
                            if (ringRelativeLayout != null) {
                                id = R.id.layoutActualWet;
                                LinearLayout actualWetLayout = ViewBindings.findChildViewById(view,
                                        R.id.layoutActualWet);
                                if (actualWetLayout != null) {
                                    // The root is cast to LinearLayout and passed to the binding
                                    // constructor twice, as the root and again in a later slot.
                                    LinearLayout rootLayout = (LinearLayout) view;
                                    id = R.id.layoutTargetTemp;
                                    LinearLayout targetTempLayout = ViewBindings.findChildViewById(view,
                                            R.id.layoutTargetTemp);
                                    if (targetTempLayout != null) {
                                        id = R.id.textTargetTemp;
                                        TextView targetTempText = ViewBindings.findChildViewById(view,
                                                R.id.textTargetTemp);
                                        if (targetTempText != null) {
                                            id = R.id.textViewActualTemperature;
                                            TextView actualTempText = ViewBindings.findChildViewById(view,
                                                    R.id.textViewActualTemperature);
                                            if (actualTempText != null) {
                                                id = R.id.textViewActualWet;
                                                TextView actualWetText = ViewBindings.findChildViewById(view,
                                                        R.id.textViewActualWet);
                                                if (actualWetText != null) {
                                                    id = R.id.textViewMode;
                                                    TextView modeText = ViewBindings.findChildViewById(view,
                                                            R.id.textViewMode);
                                                    if (modeText != null) {
                                                        id = R.id.toolbar;
                                                        MaterialToolbar toolbar = ViewBindings.findChildViewById(view,
                                                                R.id.toolbar);
                                                        if (toolbar != null) {
                                                            // Built only when all thirteen lookups succeed; any
                                                            // null drops out of the nesting with id naming the
                                                            // missing view.
                                                            binding = new ActivityWindowCurtainBinding(rootLayout,
                                                                    fanButton, lockButton, modeButton, powerButton,
                                                                    ringImage, ringRelativeLayout, actualWetLayout,
                                                                    rootLayout, targetTempLayout, targetTempText,
                                                                    actualTempText, actualWetText, modeText, toolbar, 4);
                                                            setContentView(binding.getRoot());

                                                            ((LinearLayout) binding.modeLayout).setOnClickListener(new ThermostatClickListener(this, 0));
                                                            // The second constructor argument tells the five
                                                            // controls apart (0 mode row, 1 fan, 2 lock, 3 mode
                                                            // button, 4 power) and selects the action inside
                                                            // ThermostatClickListener.
                                                            binding.fanButton.setOnClickListener(new ThermostatClickListener(this, 1));
                                                            binding.lockButton.setOnClickListener(new ThermostatClickListener(this, 2));
                                                            binding.modeButton.setOnClickListener(new ThermostatClickListener(this, 3));
                                                            binding.powerButton.setOnClickListener(new ThermostatClickListener(this, 4));

                                                            // device is inherited and must already be non-null
                                                            // at this point, or reading its name throws.
                                                            setTitle(device.name);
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
            }
        }
        // id names the first absent view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the sheet; every item, this one included, still falls through
        // to the base handler.
        if (item.getItemId() == R.id.select_info_op) {

            LayoutInflater inflater1 = LayoutInflater.from(this);

            ThermostatPopMenuBinding b = ThermostatPopMenuBinding.inflateThermostatMenu(inflater1);

            // Holiday and message entries are hidden, leaving device info, smart, parameters and
            // cancel.
            b.holidayButton.setVisibility(View.GONE);
            b.messageButton.setVisibility(View.GONE);

            TransparentBottomSheetDialog bd = new TransparentBottomSheetDialog(this);

            bd.setContentView(b.getRoot());
            bd.show();

            // Reads sys_lock from the inherited status when the sheet opens, into a local that
            // shadows the sysLock field; both option listeners get that value.
            int sysLock = status.path("sys_lock").asInt(0);

            // Each listener receives the dialog bd, and the trailing index selects the entry: 0
            // for device info, and 0 for smart and 1 for parameters on the option listener.
            b.devInfoButton.setOnClickListener(new ThermostatPopupClickListener(this, bd, 0));
            b.smartButton.setOnClickListener(new ThermostatOptionClickListener(this, sysLock, bd, 0));
            b.paramButton.setOnClickListener(new ThermostatOptionClickListener(this, sysLock, bd, 1));
            b.cancelButton.setOnClickListener(new DialogDismissListener(bd, 22));
        }
        return super.onOptionsItemSelected(item);
    }
}
