/*
 * Shows a water heater's controls and readings, and turns device status JSON into widget state.
 * onCreate inflates the layout, checks each required view, builds the binding and wires the five
 * keys to listeners by code. Every key but power starts disabled until a status arrives.
 * onStatusUpdated maps each known key in an update to text, enabled, selected and alpha states,
 * and onResume reads the stored status for the signal indicator. When the timer screen returns
 * with request code 1, onActivityResult compares its times with the current status and keeps only
 * the changed fields in pendingNode.
 */
package com.fenmedex.app.device.waterHeater.k4c1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.binding.ActivityDeviceWaterHeaterK4C2Binding;
import app.binding.PopupMenuBinding;
import com.jaeger.library.StatusBarUtil;
import app.dialog.TransparentBottomSheetDialog;
import layouts.ActivityDeviceSensorKP7C3Binding;
import app.listener.DialogDismissListener;
import app.listener.WaterHeaterClickListener;
import com.orhanobut.logger.Logger;
import app.device.SignalStrengthUi;
import app.ui.DeviceActionClickListener;
import app.util.JsonUtil;
import views.ViewFinder;

import java.util.Locale;

/**
 * 热水器
 */
public class ActivityDeviceWaterHeaterK4C1 extends DeviceBaseActivity {
    public static final int DEFAULT_CODE = 0;
    public static final int REQUEST_CODE = DEFAULT_CODE;
    public ActivityDeviceWaterHeaterK4C2Binding binding;
    /**
     * Level names indexed by k_power minus one: index 0 low, 1 middle, 2 high, filled in onCreate.
     */
    public String[] statusLabels;
    /**
     * Created in onCreate and used by onResume to render the rssi value.
     */
    public SignalStrengthUi rssiHelper;

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_CODE, null);
    }


    /**
     * Each key is handled only if present, so a partial update leaves the other widgets as they
     * were. Order matters: the k_close block clears the selected state of the level and timer
     * keys, and the later k_power, t_o and t_c blocks set it again when the same update carries
     * them.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {

        if (status.has("k_close")) {
            // k_close true means the heater is off, and a value that cannot be read as boolean
            // falls back to true, so it also counts as off.
            boolean switchOn = !status.path("k_close").asBoolean(true);
            // Power and timer keys stay usable in both states, but temperature and level keys only
            // work while the heater is on.
            binding.keyClose.setEnabled(true);
            binding.keyClose.setSelected(switchOn);
            binding.keyTempUp.setEnabled(switchOn);
            binding.keyTempUp.setSelected(switchOn);
            binding.keyTempDown.setEnabled(switchOn);
            binding.keyTempDown.setSelected(switchOn);
            binding.keyLevel.setEnabled(switchOn);
            binding.keyLevel.setSelected(false);
            binding.keyTimer.setEnabled(true);
            binding.keyTimer.setSelected(false);

            if (switchOn) {
                // The tank graphic is dimmed to 30% opacity while the heater is off.
                binding.relativeLayoutTank.setAlpha(1.0f);
            } else {
                binding.relativeLayoutTank.setAlpha(0.3f);
            }
        }

        if (status.has("rssi")) {
            // Only logged here; the signal indicator itself is updated in onResume.
            Logger.d("onStart " + status.path("rssi").asInt(0));
        }


        if (status.has("k_t_s")) {
            int state = status.path("k_t_s").asInt(0);
            binding.textViewSettedTemperature.setText(String.valueOf(state));
        }

        if (status.has("k_power")) {
            int state = status.path("k_power").asInt(0);
            binding.keyLevel.setSelected(true);
            // k_power is 1-based, so a value of 2 selects statusLabels[1], the middle label.
            binding.textViewLevel.setText(statusLabels[state - 1]);
        }

        if (status.has("t_o")) {
            int open = status.path("t_o").asInt(0);
            // t_o is minutes from midnight and 65535 marks no on-time. For example, 390 gives 390
            // / 60 % 24 = 6 and 390 % 60 = 30, shown as 06:30.
            if (open != 65535) {
                binding.keyTimer.setSelected(true);
                binding.textViewOnTime.setText(String.format(Locale.getDefault(), "%02d:%02d", open / 60 % 24, open % 60));
            } else {
                binding.textViewOnTime.setText("--:--");
            }
        }

        if (status.has("t_c")) {
            int close = status.path("t_c").asInt(0);
            // Uses the same encoding as t_o: 1425 is shown as 23:45, and 65535 shows --:--.
            if (close != 65535) {
                binding.keyTimer.setSelected(true);
                binding.textViewOffTime.setText(String.format(Locale.getDefault(), "%02d:%02d", close / 60 % 24, close % 60));
            } else {
                binding.textViewOffTime.setText("--:--");
            }
        }


        if (status.has("k_t_c")) {
            int temperature = status.path("k_t_c").asInt(0);
            binding.textViewCurrentTemperature.setText(String.valueOf(temperature));
        }


        if (status.has("h_s")) {
            // Values 1 to 4 pick one fault indicator to show at full opacity. All four are first
            // dimmed to 10%, so 0 or any other value leaves every indicator dimmed.
            int fault = status.path("h_s").asInt(0);

            binding.imageViewError1.setAlpha(0.1f);
            binding.imageViewError2.setAlpha(0.1f);
            binding.imageViewError3.setAlpha(0.1f);
            binding.imageViewError4.setAlpha(0.1f);
            final View alphaErrorView;
            switch (fault) {
                case 1:
                    alphaErrorView = binding.imageViewError1;
                    break;
                case 2:
                    alphaErrorView = binding.imageViewError2;
                    break;
                case 3:
                    alphaErrorView = binding.imageViewError3;
                    break;
                case 4:
                    alphaErrorView = binding.imageViewError4;
                    break;
                default:
                    alphaErrorView = null;
                    break;
            }

            if (alphaErrorView != null)
                alphaErrorView.setAlpha(1.0f);


        }


    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 1 that carry data are read. Missing extras default to
        // 0xFFFF, the same value as an unset time.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            int newStart = data.getIntExtra("start", 0xFFFF);
            int newEnd = data.getIntExtra("end", 0xFFFF);

            // status is the last device state held by the base class. An absent t_o or t_c also
            // reads as 0xFFFF, so going from unset to unset counts as no change.
            int lastStart = status.path("t_o").asInt(0xFFFF);
            int lastEnd = status.path("t_c").asInt(0xFFFF);

            // 当前和原始对比，检查时间是否发生变化
            if (newStart != lastStart || newEnd != lastEnd) {
                // Only the times that differ go into the node: a returned start of 390 with an
                // unchanged end yields just t_o = 390.
                ObjectNode node = JsonUtil.newObjectNode();
                if (newStart != lastStart) {
                    node.put("t_o", newStart);
                }
                if (newEnd != lastEnd) {
                    node.put("t_c", newEnd);
                }
                if (node.size() > 0) {
                    // The partial update is stored in the base-class field pendingNode rather than
                    // sent from here.
                    pendingNode = node;

                }

            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent so the root FrameLayout can be passed to setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_water_heater_k4c1, null, false);
        // Each view goes through requireView, so a layout without any of these ids fails here with
        // that id's resource name.
        TextView imageViewError1 = (TextView) requireView(view, R.id.imageViewError1);
        TextView imageViewError2 = (TextView) requireView(view, R.id.imageViewError2);
        TextView imageViewError3 = (TextView) requireView(view, R.id.imageViewError3);
        TextView imageViewError4 = (TextView) requireView(view, R.id.imageViewError4);
        ImageView imageViewTank = (ImageView) requireView(view, R.id.imageView_tank);
        Button keyClose = (Button) requireView(view, R.id.key_close);
        Button keyLevel = (Button) requireView(view, R.id.key_level);
        Button keyTempDown = (Button) requireView(view, R.id.key_temp_down);
        MaterialButton keyTempUp = (MaterialButton) requireView(view, R.id.key_temp_up);
        Button keyTimer = (Button) requireView(view, R.id.key_timer);
        LinearLayout linearLayoutWaterMessage = (LinearLayout) requireView(view, R.id.linearLayout_water_message);
        RelativeLayout relativeLayoutTank = (RelativeLayout) requireView(view, R.id.relativeLayout_tank);
        TextView textViewCurrentTemperature = (TextView) requireView(view, R.id.textViewCurrentTemperature);
        TextView textViewLevel = (TextView) requireView(view, R.id.textViewLevel);
        TextView textViewOffTime = (TextView) requireView(view, R.id.textViewOffTime);
        TextView textViewOnTime = (TextView) requireView(view, R.id.textViewOnTime);
        TextView textViewSettedTemperature = (TextView) requireView(view, R.id.textViewSettedTemperature);
        MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.toolbar);

        FrameLayout root = (FrameLayout) view;
        // The binding holds the root and each looked-up view in this argument order, and the other
        // methods reach widgets only through it.
        binding = new ActivityDeviceWaterHeaterK4C2Binding(root, imageViewError1, imageViewError2, imageViewError3,
                imageViewError4, imageViewTank, keyClose, keyLevel, keyTempDown, keyTempUp, keyTimer,
                linearLayoutWaterMessage, relativeLayoutTank, textViewCurrentTemperature, textViewLevel,
                textViewOffTime, textViewOnTime, textViewSettedTemperature, toolbar, 0);
        setContentView(root);

        // All keys share one listener class, told apart by code: 0 temperature up, 1 temperature
        // down, 2 power, 3 timer, 4 level.
        binding.keyTempUp.setOnClickListener(new WaterHeaterClickListener(this, 0));
        binding.keyTempDown.setOnClickListener(new WaterHeaterClickListener(this, 1));
        binding.keyClose.setOnClickListener(new WaterHeaterClickListener(this, 2));
        binding.keyTimer.setOnClickListener(new WaterHeaterClickListener(this, 3));
        binding.keyLevel.setOnClickListener(new WaterHeaterClickListener(this, 4));
        rssiHelper = new SignalStrengthUi();

        // This order must match the k_power values 1, 2 and 3 read in onStatusUpdated.
        statusLabels = new String[]{getString(R.string.label_status_low), getString(R.string.label_status_middle), getString(R.string.lable_status_high)};
        setTitle(device.name);


        // Click sounds are turned off on all keys. Only the power key starts enabled; the others
        // wait for a status that carries k_close.
        binding.keyClose.setSoundEffectsEnabled(false);
        binding.keyClose.setEnabled(true);
        binding.keyTempUp.setSoundEffectsEnabled(false);
        binding.keyTempUp.setEnabled(false);
        binding.keyTempDown.setSoundEffectsEnabled(false);
        binding.keyTempDown.setEnabled(false);
        binding.keyLevel.setSoundEffectsEnabled(false);
        binding.keyLevel.setEnabled(false);
        binding.keyTimer.setSoundEffectsEnabled(false);
        binding.keyTimer.setEnabled(false);
    }

    // 查找布局中必需的控件，缺失时抛出异常
    private static View requireView(View root, int id) {
        // ViewFinder searches below root for the id, and a null result becomes an exception naming
        // the missing resource instead of failing later at the cast or first use.
        View found = ViewFinder.findChildView(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu); //用创建的文件给actionBar绑定menu菜单
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The info item opens a bottom sheet. Its first action uses listener code 25 with this
        // activity and the dialog, and its cancel button dismisses the dialog.
        if (item.getItemId() == R.id.select_info_op) {

            PopupMenuBinding ppb = PopupMenuBinding.inflatePopMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(ppb.getRoot());
            dialog.show();


            ppb.firstActionButton.setOnClickListener(new DeviceActionClickListener(25, this, dialog));

            ppb.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));

        }
        // Every item, including the info item, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Binds the signal views from the same root. This runs on every resume, so it reflects the
        // latest stored status.
        ActivityDeviceSensorKP7C3Binding bind2 = ActivityDeviceSensorKP7C3Binding.bind((FrameLayout) binding.root);
        if (status.has("rssi")) {
            TextView rssi = bind2.rssiView;
            rssi.setVisibility(View.VISIBLE);
            rssiHelper.showSignal(status.path("rssi").asInt(0), rssi);

            Logger.d("onStart " + status.path("rssi").asInt(0));
        } else {
            // When the status has no rssi, the whole signal container is hidden.
            findViewById(R.id.relativeRSSI).setVisibility(View.GONE);
        }

    }
}
