/*
 * Shows the external sensor module linked to the device, read from the sensor_out field of the
 * device's cached JSON in DeviceRegistry. When that value is set, the serial row is shown with it
 * and the add row is hidden; when it is absent or blank, only the add row is shown. Taps on the
 * add row and on the delete button go to SensorClickListener with codes 0 and 1.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c5;

import app.binding.DatePickerDialogBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.AbstractDeviceActivity;
import app.device.store.DeviceRegistry;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import l8.SensorClickListener;

import views.ViewFinder;

public class ActivityDeviceMelnoNorSystemK9C5Sensor extends AbstractDeviceActivity {
    public static final int DEFAULT_VALUE = 0;

    public DatePickerDialogBinding binding;

    // 查找必需的子 view，缺失时抛出异常
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c5_sensor, null, false);
        LinearLayout addLayout = (LinearLayout) requireView(view, R.id.addLayout);
        ImageView addSnImage = (ImageView) requireView(view, R.id.addSn);
        Button deleteButton = (Button) requireView(view, R.id.delete);
        EditText snEditor = (EditText) requireView(view, R.id.edit_text);
        LinearLayout snLayout = (LinearLayout) requireView(view, R.id.layoutSn);
        MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.toolbar);
        binding = new DatePickerDialogBinding((LinearLayout) view, addLayout, addSnImage, deleteButton, snEditor,
                snLayout, toolbar, 10);

        // The binding's root is the inflated view itself.
        setContentView(binding.getRoot());

        // 外接模块设备ID
        String outSensor = ((JsonNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.newObjectNode())).path("sensor_out").asText("");

        // 有配置信息显示SN
        boolean conf = !outSensor.equals("");
        // layoutSn and addLayout get opposite visibilities from the same flag, so exactly one of
        // them is shown.
        binding.layoutSn.setVisibility(conf ? View.VISIBLE : View.GONE);
        // The serial field is filled only when there is a value; otherwise it keeps the layout's
        // text.
        if (conf) {
            binding.editText.setText(outSensor);
        }

        binding.addLayout.setVisibility(conf?View.GONE:View.VISIBLE);

        // 添加设备
        binding.addLayout.setOnClickListener(new SensorClickListener(this, 0));
        // 删除配置
        binding.deleteButton.setOnClickListener(new SensorClickListener(this, 1));
    }

}
