/*
 * Shows the parameter screen for a wall-hung boiler, whose current values arrive as a JSON array
 * in the "bg_cfg" intent extra. onCreate inflates the layout, wraps its views in a DialogBinding
 * and attaches a ParamSettingClickListener or SwitchCheckedListener to each control, told apart by
 * index. It then hides rows according to the "device_type" and "control_num" extras and fills the
 * labels from the parsed array, which it keeps in bgConfig. showValuePicker opens a bottom-sheet
 * NumberPicker whose start value is read from bgConfig, so onCreate must have run before it is
 * called. The picker's OK button is handed to an OnClickDispatcher.
 */
package com.fenmedex.app.device.kd06p0100;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.scene.listener.OnClickDispatcher;
import app.binding.DialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.melnonor.handlers.DialogDismissListener;
import kd06p0100.ParamSettingClickListener;
import app.device.ui.TemperatureFormatter;
import app.util.ViewUtils;
import views.ViewFinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.activity.deviceConfig.SwitchCheckedListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KD06P0100ParamSettingActivity extends BaseActivity {

    /**
     * Used when the intent has no "device_type" extra; any type other than 1, including this 0,
     * takes the branch that hides iconFive and iconOne.
     */
    public static final int DEFAULT_DEVICE_TYPE = 0;
    public final JSONObject params = new JSONObject();
    /**
     * Assigned once in onCreate; the listeners, the row hiding and the label texts all reach the
     * inflated views through this object's fields.
     */
    public DialogBinding binding;
    /**
     * 壁挂炉配置
     */
    public JSONArray bgConfig;

    /**
     * The two formatters differ only in the code given to their constructor; neither is used
     * inside this class, and showValuePicker applies whichever formatter it is given only when
     * that formatter is non-null.
     */
    public final TemperatureFormatter tempFormatter = new TemperatureFormatter(28);

    public final TemperatureFormatter heatFormatter = new TemperatureFormatter(29);

    /**
     * Read from "control_num" with a default of 0, and used only together with device type 1:
     * there any value other than 1 hides iconOne and renames iconFour to "温度上限".
     */
    public int controlNum;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and attachToRoot false, so the returned view is the layout's own
        // root, which is later cast to LinearLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kd06p0100_param_set, null, false);
        // Each requireView throws at once if the layout lacks that id, so a layout missing any of
        // these views fails while the screen is being created rather than at first use.
        Button cancelButton = (Button) requireView(view, R.id.button_cancel);
        Button saveButton = (Button) requireView(view, R.id.button_save);
        LinearLayout heatModeLayout = (LinearLayout) requireView(view, R.id.layout_heat_mode);
        LinearLayout protectTempLayout = (LinearLayout) requireView(view, R.id.layout_protect_temp);
        LinearLayout tempMaxLeftLayout = (LinearLayout) requireView(view, R.id.layout_temp_max_left);
        LinearLayout tempMaxRightLayout = (LinearLayout) requireView(view, R.id.layout_temp_max_right);
        SwitchCompat lockSwitch = (SwitchCompat) requireView(view, R.id.switch_lock);
        TextView heatModeText = (TextView) requireView(view, R.id.text_heat_mode);
        TextView protectTempText = (TextView) requireView(view, R.id.text_protect_temp);
        TextView tempMaxLeftText = (TextView) requireView(view, R.id.text_temp_max_left);
        TextView tempMaxLeftTitleText = (TextView) requireView(view, R.id.text_temp_max_left_title);
        TextView tempMaxRightText = (TextView) requireView(view, R.id.text_temp_max_right);
        // The toolbar is only checked for presence and is not kept in the binding.
        requireView(view, R.id.toolbar);

        LinearLayout root = (LinearLayout) view;
        binding = new DialogBinding(root, cancelButton, saveButton, heatModeLayout, protectTempLayout,
                tempMaxLeftLayout, tempMaxRightLayout, lockSwitch, heatModeText, protectTempText, tempMaxLeftText,
                tempMaxLeftTitleText, tempMaxRightText);
        // The listeners set after this line take an index: 0 to 3 for the four rows, 4 and 5 for
        // the two buttons, and 5 for the lock switch's checked-change listener.
        setContentView(root);
        ((LinearLayout) binding.iconFive).setOnClickListener(new ParamSettingClickListener(this, 0));
        ((LinearLayout) binding.iconOne).setOnClickListener(new ParamSettingClickListener(this, 1));
        ((LinearLayout) binding.layoutListItem1).setOnClickListener(new ParamSettingClickListener(this, 2));
        ((LinearLayout) binding.layoutListItem2).setOnClickListener(new ParamSettingClickListener(this, 3));
        ((Button) binding.buttonOne).setOnClickListener(new ParamSettingClickListener(this, 4));
        ((Button) binding.buttonTwo).setOnClickListener(new ParamSettingClickListener(this, 5));
        ((SwitchCompat) binding.iconTwo).setOnCheckedChangeListener(new SwitchCheckedListener(this, 5));

        // Clears the navigation icon, so the toolbar shows no back arrow; leaving is through the
        // two buttons.
        getToolbar().setNavigationIcon(null);

        Intent intent = getIntent();
        String bgCfg = intent.getStringExtra("bg_cfg");
        boolean lock = intent.getBooleanExtra("lock", false);
        int deviceType = intent.getIntExtra("device_type", KD06P0100ParamSettingActivity.DEFAULT_DEVICE_TYPE);
        controlNum = intent.getIntExtra("control_num", 0);
        // With type 1 and controlNum 2, layoutListItem1 and iconOne are hidden and iconFour reads
        // "温度上限"; with type 1 and controlNum 1, only layoutListItem1 is hidden; with type 0, only
        // iconFive and iconOne are hidden.
        if (deviceType == 1) {
            ((LinearLayout) binding.layoutListItem1).setVisibility(View.GONE);
            if (controlNum != 1) {
                ((LinearLayout) binding.iconOne).setVisibility(View.GONE);
                ((TextView) binding.iconFour).setText("温度上限");
            }
        } else {
            ((LinearLayout) binding.iconFive).setVisibility(View.GONE);
            ((LinearLayout) binding.iconOne).setVisibility(View.GONE);
        }

        try {
            // Array slots 0 and 1 are temperatures, slot 2 is the heat mode and slot 3 is the
            // protection temperature. For example, "[45,60,1,5]" gives "45℃", "60℃", "速热" and
            // "5℃". optInt yields 0 for a missing or non-numeric slot, so a short array shows
            // "0℃".
            bgConfig = new JSONArray(bgCfg);
            ((TextView) binding.iconThree).setText(String.format(Locale.getDefault(), "%d℃", bgConfig.optInt(0)));
            ((TextView) binding.listItem).setText(String.format(Locale.getDefault(), "%d℃", bgConfig.optInt(1)));

            int heatMode = bgConfig.optInt(2);
            // Only mode 1 counts as fast heating; every other value, including the 0 of a missing
            // slot, shows "普通加热".
            binding.titleText.setText(heatMode == 1 ? "速热" : "普通加热");

            int protectTemperature = bgConfig.optInt(3);
            binding.messageText.setText(String.format(Locale.getDefault(), "%d℃", protectTemperature));
        } catch (JSONException e) {
            // A malformed bg_cfg is only logged: the labels keep their layout text and bgConfig
            // is left empty.
            bgConfig = new JSONArray();
            e.printStackTrace();
        }

        ((SwitchCompat) binding.iconTwo).setChecked(lock);

    }

    /**
     * Dark status-bar icons need API 23, so only there is the bar made fully transparent; older
     * versions get a half-transparent colour instead.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            //设置状态栏图标颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        //使工具条向上顶，而不是顶在状态栏下
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * 弹出范围选择Dialog
     *
     * @param title    标题
     * @param keyCode  温度设置的key
     * @param min      最小值
     * @param max      最大值
     * @param formatter 格式化
     */
    public final void showValuePicker(String title, int keyCode, int min, int max, TemperatureFormatter formatter) {
        // The start value comes from the same bgConfig slot the key selects, or 0 if the slot is
        // missing.
        int def = bgConfig.optInt(keyCode);
        NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(this));
        dialogBinding.titleText.setText(title);
        // Minimum and maximum are set before setValue, so the start value is applied against the
        // final range.
        dialogBinding.numberPicker.setMinValue(min);
        dialogBinding.numberPicker.setMaxValue(max);
        dialogBinding.numberPicker.setValue(def);
        if (formatter != null) {
            dialogBinding.numberPicker.setFormatter(formatter);
        }
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling and not by typing.
        dialogBinding.numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(dialogBinding.numberPicker);
        BottomSheetDialog picker = new BottomSheetDialog(this);
        picker.setContentView(dialogBinding.root);
        picker.show();

        // Close only dismisses the sheet (DialogDismissListener code 13).
        dialogBinding.closeButton.setOnClickListener(new DialogDismissListener(picker, 13));
        // OK gets this activity, the dialog's views, the keyCode the start value was read from,
        // the dialog itself and the action code 4.
        dialogBinding.okButton.setOnClickListener(new OnClickDispatcher(this, dialogBinding, keyCode, picker, 4));
    }

    // Looks up a required child view and fails with the missing view's resource name.
    private static View requireView(View root, int id) {
        View found = ViewFinder.findChildViewById(root, id);
        if (found == null) {
            // The message carries the full resource name, for example "Missing required view with
            // ID: com.fenmedex.neutral:id/button_save".
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

}
