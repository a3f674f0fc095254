/*
 * Shows one checkbox that turns antifreeze on or off for either a single device or a group.
 * onCreate checks the two required views, then reads "is_antif_on" (default false), "groupId"
 * (default -1) and "device" from the intent. It sets the checkbox from that state and only then
 * attaches the listener. Each toggle sends {"is_antif_on": isChecked}: with a group id it goes
 * over JSON-RPC to group_conf control_info_set, otherwise to the device through
 * DeviceApi.setDeviceParam. Both kinds of request are disposed when the activity is destroyed.
 */
package com.fenmedex.app.device.thermostat.t5;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import app.binding.PairViewBinding;

import app.api.DeviceApi;
import app.jsonrpc.JsonRpcClient;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.device.mapping.DeviceValueMapper;
import thermostat2.AntifreezeErrorCallback;
import views.ViewFinder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

/**
 * @explain  抗冻
 */
public class ActivityDeviceThermostatT5AntifreezeSet extends BaseActivity {

    public PairViewBinding binding;
    /**
     * Defaults to -1 when the intent has no "groupId" extra; any other value sends every toggle
     * down the group path.
     */
    public int groupId;
    public Device device;
    public final AntifreezeCheckListener antifreezeListener = new AntifreezeCheckListener();

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        final Toolbar toolbar = getToolbar();
        toolbar.setFitsSystemWindows(true);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_t5_antifreeze_set, null, false);
        // Id of the first required view that is missing from the layout
        int missingId = R.id.checkBox;
        // The checkbox is looked up before the toolbar, so a layout lacking both reports checkBox.
        CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view, R.id.checkBox);
        if (checkBox != null) {
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                binding = new PairViewBinding((LinearLayout) view, checkBox, toolbar, 11);
                setContentView(binding.getRoot());
                //数据
                Intent intent = getIntent();
                boolean isAntifreezeChecked =  intent.getBooleanExtra("is_antif_on", false);
                groupId = intent.getIntExtra("groupId",-1);
                // May be null, and only the single-device branch dereferences it; the checked
                // state below is applied before the listener is attached, so restoring it sends no
                // request.
                device =intent.getParcelableExtra("device");

                //设置抗冻监听
                ((CheckBox) binding.c).setChecked(isAntifreezeChecked);
                ((CheckBox) binding.c).setOnCheckedChangeListener(antifreezeListener);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class AntifreezeCheckListener implements CompoundButton.OnCheckedChangeListener {
        public final ActivityDeviceThermostatT5AntifreezeSet activity = ActivityDeviceThermostatT5AntifreezeSet.this;

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both paths use the same payload; for example, checking the box yields
            // {"is_antif_on": true}.
            ObjectNode elementData = JsonUtil.newObjectNode().put("is_antif_on", isChecked);
            // -1 means a single device rather than a group
            if (groupId!=-1){
                // The group request nests the payload under "info", next to the group id and the
                // user id taken from AuthStore.
                ObjectNode params = JsonUtil.newObjectNode();
                params.put("group_id", groupId);
                params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                params.set("info",elementData);
                Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("group_conf", "control_info_set", params);
                // Ties the request to onDestroy, so a reply that arrives after the screen is
                // destroyed is not delivered.
                AutoDisposeConverter<JsonNode> executor = AutoDisposeLifecycle.scopeOnDestroy(ActivityDeviceThermostatT5AntifreezeSet.this);
                // On success the DeviceValueMapper built with 18 runs, and errors go to the
                // AntifreezeErrorCallback built with 0.
                executor.apply(call)
                        .subscribe(new DeviceValueMapper(18),new AntifreezeErrorCallback(this,0));
            }else{
                // Throws NullPointerException when no "device" extra was given; the device's
                // remark is sent along with its id.
                Single apiRequest = DeviceApi.setDeviceParam(device.deviceId, device.remark, elementData);
                // Uses the same lifecycle scope as the group path; errors here go to the callback
                // built with 1.
                AutoDisposeLifecycle.scopeOnDestroy(ActivityDeviceThermostatT5AntifreezeSet.this)
                        .apply(apiRequest)
                        .subscribe(new DeviceValueMapper(19),new AntifreezeErrorCallback(this,1));
            }
        }
    }
}
