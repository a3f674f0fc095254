/*
 * Lets the user edit six threshold rows for an external sensor module, each row packed into one
 * integer whose upper bits hold a number and whose lowest bit holds an on/off flag. onCreate reads
 * the device's cached JSON from DeviceRegistry. When there is no sensor_out value it disables
 * every row and the OK button; otherwise it unpacks out_cdt_conf entries 0 to 5 into the six
 * number fields and switches. applyParam packs one row back into outConfig by point ID. It must be
 * called with point 5 last, because only that call sends the whole deviceState to
 * DeviceApi.setDeviceParam, and a bad row earlier in the batch cancels the send.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c5;

import app.binding.DeviceScreenBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;


import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.clicklistener.ClickDispatcher;
import com.fenmedex.app.component.AbstractDeviceActivity;
import app.device.store.DeviceRegistry;
import app.api.DeviceApi;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import l8.ParamSetResponseHandler;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceMelnoNorSystemK9C5ParamSet extends AbstractDeviceActivity {

    /**
     * Used when an out_cdt_conf entry is missing, so that row shows 0 and its switch keeps its
     * layout state.
     */
    private static final int DEFAULT_VALUE = 0;
    public DeviceScreenBinding binding;
    /**
     * Cached JSON for this device from DeviceRegistry, or a fresh empty node when the registry has
     * none; applyParam sends it whole.
     */
    public ObjectNode deviceState;
    /**
     * The out_cdt_conf array taken from deviceState; it stays null when the device has no
     * sensor_out value.
     */
    public ArrayNode outConfig;
    /**
     * Set by any row that fails to parse and cleared only in the point-5 call, so it spans one
     * batch of applyParam calls and limits the toast to one per batch.
     */
    private boolean invalidParam;

    /**
     * 解析并按位高位为值，最低位为开关
     *
     * @param value        端点值
     * @param numberEditor 数字view
     * @param switchView   开关状态
     */
    public static void setParamValue(int value, EditText numberEditor, SwitchCompat switchView) {
        // 右移一位取出数值
        numberEditor.setText(String.valueOf(value >> 1));
        // Only a set low bit changes the switch; when the bit is clear the switch keeps its
        // current state, so 40 shows 20 and leaves the switch alone, while 41 shows 20 and turns
        // it on.
        if ((value & 1) == 1) {
            switchView.setChecked(true);
        }
    }

    /**
     * Greys out one row when there is no external sensor, so neither its number nor its switch can
     * be edited.
     */
    public static void disableParamRow(EditText numberEditor, SwitchCompat switchView) {
        numberEditor.setEnabled(false);
        switchView.setEnabled(false);
    }

    // 查找必需的子 view，缺失时抛出异常
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return child;
    }

    /**
     * 按端点ID应用表格数值，序号为 5 时提交全部配置
     *
     * @param pointId 传输端点
     */
    public final void applyParam(int pointId, EditText numberEditor, SwitchCompat switchView) {
        // This is the reverse of setParamValue: 20 with the switch on gives 41. Empty or
        // non-numeric text shows a message and holds back the request. A value of 2^30 or more
        // loses its top bit in the shift.
        try {
            int value = (Integer.parseInt(numberEditor.getText().toString().trim()) << 1) | (switchView.isChecked() ? 1 : 0);
            CommonUtils.setNodeValue(value, outConfig, pointId);
        } catch (NumberFormatException e) {
            // Shows the message only for the first bad row of a batch; later bad rows just keep
            // the flag set.
            if (!invalidParam) {
                Toast.makeText(this, R.string.text_please_enter_a_number, Toast.LENGTH_SHORT).show();
            }
            invalidParam = true;
        }

        // Point 5 closes the batch: a pending parse error resets the flag and drops the request,
        // otherwise the whole state is sent.
        if (pointId == 5) {
            if (invalidParam) {
                invalidParam = false;
                return;
            }
            // Stores outConfig under out_cdt_conf before the request, so the sent state holds
            // every row written in this batch.
            deviceState.set("out_cdt_conf", outConfig);
            Single request = DeviceApi.setDeviceParam(device.deviceId, device.remark, deviceState);
            // The Single goes through bindUntilDestroy() before subscribing; handler 0 receives
            // the success value and handler 1 the error.
            bindUntilDestroy().apply(request).subscribe(new ParamSetResponseHandler(this, 0), new ParamSetResponseHandler(this, 1));

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c5_param_set, null, false);
        Button okButton = (Button) requireView(view, R.id.buttonOkParameter);
        EditText ch2oEditor = (EditText) requireView(view, R.id.editTextCh2o);
        EditText co2Editor = (EditText) requireView(view, R.id.editTextCo2);
        EditText humidityEditor = (EditText) requireView(view, R.id.editTextHumidity);
        EditText pm25Editor = (EditText) requireView(view, R.id.editTextPm25);
        EditText temperatureEditor = (EditText) requireView(view, R.id.editTextTemperature);
        EditText tvocEditor = (EditText) requireView(view, R.id.editTextTvoc);
        // The inflated layout is its own root and is passed into the binding twice.
        LinearLayout root = (LinearLayout) view;
        SwitchCompat ch2oSwitch = (SwitchCompat) requireView(view, R.id.switchCh2o);
        SwitchCompat co2Switch = (SwitchCompat) requireView(view, R.id.switchCo2);
        SwitchCompat humiditySwitch = (SwitchCompat) requireView(view, R.id.switchHumidity);
        SwitchCompat pm25Switch = (SwitchCompat) requireView(view, R.id.switchPm25);
        SwitchCompat temperatureSwitch = (SwitchCompat) requireView(view, R.id.switchTemperature);
        SwitchCompat tvocSwitch = (SwitchCompat) requireView(view, R.id.switchTvoc);
        MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.toolbar);
        binding = new DeviceScreenBinding(root, okButton, ch2oEditor, co2Editor, humidityEditor, pm25Editor,
                temperatureEditor, tvocEditor, root, ch2oSwitch, co2Switch, humiditySwitch, pm25Switch,
                temperatureSwitch, tvocSwitch, toolbar);

        setContentView(root);
        ((Button) binding.textAlarmMsg).setOnClickListener(new ClickDispatcher(this, 1));

        // An unknown device ID yields a new empty node, which then takes the disabled branch
        // because it has no sensor_out.
        deviceState = (ObjectNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.newObjectNode());

        // path gives a missing node for an absent field and asText maps it to the same default, so
        // an absent field and a blank value are handled alike.
        if (deviceState.path("sensor_out").asText("").equals("")) {
            disableParamRow((EditText) binding.textDelayShutdown, (SwitchCompat) binding.textSmartConfig);
            disableParamRow((EditText) binding.textAntifreezeConfig, (SwitchCompat) binding.textParamSet);
            disableParamRow((EditText) binding.textCancel, (SwitchCompat) binding.textRemoteLearning);
            disableParamRow((EditText) binding.textHighOrder, (SwitchCompat) binding.textTempMonitor);
            disableParamRow((EditText) binding.textDeviceInfo, (SwitchCompat) binding.textTvMode);
            disableParamRow((EditText) binding.textDataStatistics, (SwitchCompat) binding.textShareDevice);
            ((Button) binding.textAlarmMsg).setEnabled(false);
        } else {
            outConfig = (ArrayNode) deviceState.path("out_cdt_conf");
            // Array index i feeds row i in the calls below; a missing index reads as
            // DEFAULT_VALUE.
            int value1 = outConfig.path(0).asInt(DEFAULT_VALUE);
            int value2 = outConfig.path(1).asInt(DEFAULT_VALUE);
            int value3 = outConfig.path(2).asInt(DEFAULT_VALUE);
            int value4 = outConfig.path(3).asInt(DEFAULT_VALUE);
            int value5 = outConfig.path(4).asInt(DEFAULT_VALUE);
            int value6 = outConfig.path(5).asInt(DEFAULT_VALUE);

            setParamValue(value1, (EditText) binding.textDelayShutdown, (SwitchCompat) binding.textSmartConfig);
            setParamValue(value2, (EditText) binding.textAntifreezeConfig, (SwitchCompat) binding.textParamSet);
            setParamValue(value3, (EditText) binding.textCancel, (SwitchCompat) binding.textRemoteLearning);
            setParamValue(value4, (EditText) binding.textHighOrder, (SwitchCompat) binding.textTempMonitor);
            setParamValue(value5, (EditText) binding.textDeviceInfo, (SwitchCompat) binding.textTvMode);
            setParamValue(value6, (EditText) binding.textDataStatistics, (SwitchCompat) binding.textShareDevice);
        }
    }
}
