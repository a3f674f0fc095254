/*
 * Shows one boiler companion device: it polls the device status, reflects power, temperature and
 * relation state in the header, and lists the subdevices whose serials appear in the status.
 * onCreate checks the layout's views and builds the binding, the adapter and the serial list. It
 * then starts a polling stream whose values and errors go to DeviceBaseCallback. onStatusUpdated
 * redraws the header and fetches cloud info for the listed serials into BoilerSubdeviceAdapter.
 * The options menu opens a bottom sheet of further actions, and onActivityResult turns a returned
 * correction value into a temp_cal command.
 */
package com.fenmedex.app.device.boilerCompanion;

import app.binding.PopMenuSixButtonBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device2.DeviceActivityCallback;
import app.device2.DeviceBaseCallback;
import app.api.DeviceApi;
import linkage.SelectInfoClickListener;
import linkage.ToggleClickListener;

import app.device.DeviceStatusParser;
import app.device.ui.DeviceValueCallback;

import app.dialog.TransparentBottomSheetDialog;

import app.device2.DialogDismissClickListener;

import app.json.DeviceUtils;

import app.util.JsonUtil;

import app.callbacks.SortComparator;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import com.jaeger.library.StatusBarUtil;


import app.viewbinding.ActivityDeviceTimerBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;


import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;


@SuppressWarnings({"rawtypes"})
public class ActivityDeviceBoilerCompanionKP1C14 extends DeviceBaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public ActivityDeviceTimerBinding binding;
    public ArrayList<String> listenSnList;
    public ActivityDeviceBoilerCompanionKP1C14.BoilerSubdeviceAdapter adapter;

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // The power state is the inverse of the k_close flag read through
        // DeviceUtils.getLoggedBoolean, so a closed boiler shows as off; this one flag drives the
        // button, the layout's selected state and both rings.
        boolean powerIsOn = !DeviceUtils.getLoggedBoolean("boiler rsp:", status, "k_close", true);
        binding.powerButton.setSelected(powerIsOn);
        binding.layout.setSelected(powerIsOn);
        // Exactly one of the two rings is visible at a time; INVISIBLE rather than GONE keeps both
        // rings' space in the layout, so the header does not shift when power toggles.
        binding.ringPowerOn.setVisibility(powerIsOn ? View.VISIBLE : View.INVISIBLE);
        binding.ringPowerOff.setVisibility(!powerIsOn ? View.VISIBLE : View.INVISIBLE);

        // path never returns null, so a missing temp key yields a missing node and asInt(0) gives
        // 0, which is shown as "0" rather than left blank.
        int temp = status.path("temp").asInt(0);
        binding.tempText.setText(String.valueOf(temp));

        // An absent is_active reads as false, which leaves the relation button unselected.
        boolean relationIsOn = status.path("is_active").asBoolean(false);
        binding.relationButton.setSelected(relationIsOn);

        // Inactive icons dim to 20% opacity, and the relation icon is fully opaque only when power
        // and relation are both on; for example, power on with relation off gives heat 1.0 and
        // relation 0.2.
        binding.heatImage.setAlpha(powerIsOn ? 1.0f : 0.2f);
        binding.relationImage.setAlpha(powerIsOn && relationIsOn ? 1.0f : 0.2f);

        JsonNode listenSnNode = status.path("listen_sn");

        // The list is rebuilt from scratch on every status. A missing or non-array listen_sn has
        // size 0, so the list ends up empty and the rows are cleared below.
        listenSnList.clear();
        for (int i = 0; i < listenSnNode.size(); i++) {
            listenSnList.add(listenSnNode.path(i).asText(""));
        }

        // Sorting before the request fixes the row order, because rows are built in list order and
        // not in the order the cloud response holds them.
        Collections.sort(listenSnList, new SortComparator(9));
        // A null data list clears the rows. Otherwise each serial gets a row with its device's
        // info (name and state) from the cloud, in the sorted order.
        if (listenSnList.size() == 0) {
            adapter.setNewData(null);
        } else {
            // The asynchronous callback iterates a snapshot copy, because the next status update
            // clears and refills listenSnList and would otherwise change what the callback walks
            // over.
            ArrayList<String> serials = new ArrayList<>(listenSnList);
            // The request is scoped with bindUntilDestroy(), and its errors go to the same
            // DeviceBaseCallback(this, 1) handler as the polling stream.
            DeviceApi.getDevicesInfo(serials).to(bindUntilDestroy()).subscribe(info -> {
                ArrayList<JsonNode> rows = new ArrayList<>();
                for (String sn : serials) {
                    // Each serial yields exactly one row even when the response has no entry for
                    // it, since path then returns a missing node; the row count therefore always
                    // matches the serial count.
                    rows.add(info.path("dev").path(sn));
                }
                adapter.setNewData(rows);
            }, new DeviceBaseCallback(this, 1));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_boiler_kp1c14_companion, null, false);
        // 依次查找布局中的控件，缺少时抛出异常
        int missingId = R.id.button_power;
        // missingId is updated before each lookup, so when a lookup returns null the exception at
        // the end names the first view that was not found.
        ImageButton powerButton = (ImageButton) ViewFinder.findChildView(view, R.id.button_power);
        if (powerButton != null) {
            missingId = R.id.button_relation;
            ImageButton relationButton = (ImageButton) ViewFinder.findChildView(view, R.id.button_relation);
            if (relationButton != null) {
                missingId = R.id.image_heat;
                ImageView heatImage = (ImageView) ViewFinder.findChildView(view, R.id.image_heat);
                if (heatImage != null) {
                    missingId = R.id.image_relation;
                    ImageView relationImage = (ImageView) ViewFinder.findChildView(view, R.id.image_relation);
                    if (relationImage != null) {
                        // The inflated root itself must be a LinearLayout; any other root type
                        // makes this cast throw ClassCastException.
                        LinearLayout layout = (LinearLayout) view;
                        missingId = R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, R.id.recycler_view);
                        if (recyclerView != null) {
                            missingId = R.id.ring_power_off;
                            CardView ringPowerOff = (CardView) ViewFinder.findChildView(view, R.id.ring_power_off);
                            if (ringPowerOff != null) {
                                missingId = R.id.ring_power_on;
                                ImageView ringPowerOn = (ImageView) ViewFinder.findChildView(view, R.id.ring_power_on);
                                if (ringPowerOn != null) {
                                    missingId = R.id.text_temp;
                                    TextView tempText = (TextView) ViewFinder.findChildView(view, R.id.text_temp);
                                    if (tempText != null) {
                                        missingId = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            binding = new ActivityDeviceTimerBinding(layout, powerButton, relationButton,
                                                    heatImage, relationImage, layout, recyclerView, ringPowerOff,
                                                    ringPowerOn, tempText, toolbar, 1);
                                            // The binding's root becomes the content view, so the
                                            // views looked up above are the ones on screen.
                                            setContentView(binding.getRoot());

                                            // Both buttons use ToggleClickListener with this
                                            // activity and differ only in the index passed.
                                            binding.powerButton.setOnClickListener(new ToggleClickListener(this, 0));
                                            binding.relationButton.setOnClickListener(new ToggleClickListener(this, 1));

                                            // device.name is read here, so device must already be
                                            // non-null by the time onCreate reaches this line.
                                            getToolbar().setTitle(device.name);

                                            // setHasFixedSize lets RecyclerView skip relayout of
                                            // itself when the adapter contents change.
                                            binding.recyclerView.setHasFixedSize(true);
                                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                                            adapter = new BoilerSubdeviceAdapter();
                                            adapter.bindToRecyclerView(binding.recyclerView);
                                            // The adapter and listenSnList are created before the
                                            // polling subscription below; onStatusUpdated
                                            // dereferences both and would throw if a status
                                            // arrived first.
                                            listenSnList = new ArrayList<>();

                                            // 延迟1秒后每4秒轮询一次
                                            Observable interval = Observable.interval(1000L, 4000L, TimeUnit.MILLISECONDS);
                                            // Ticks come at 1 s, 5 s, 9 s and so on, and each must
                                            // pass the DeviceActivityCallback filter before a
                                            // request is made.
                                            Observable requestStream = interval.filter(new DeviceActivityCallback(this));
                                            // concatMapSingle runs one request at a time and keeps
                                            // their order, so if a request outlasts the 4 s
                                            // period, later ticks wait their turn instead of
                                            // overlapping.
                                            Observable responseStream = requestStream.concatMapSingle(new DeviceActivityCallback(this));
                                            Observable valueStream = responseStream.filter(new DeviceValueCallback(26));
                                            // distinctUntilChanged compares each value only with
                                            // the one before it, so an unchanged status is dropped
                                            // while a later return to an earlier value still
                                            // passes.
                                            Observable filteredStream = valueStream.distinctUntilChanged((io.reactivex.rxjava3.functions.BiPredicate) new DeviceValueCallback(27));
                                            // The stream is disposed through bindUntilDestroy();
                                            // values go to DeviceBaseCallback(this, 0) and errors
                                            // to DeviceBaseCallback(this, 1).
                                            bindUntilDestroy().apply(filteredStream)
                                                    .subscribe(new DeviceBaseCallback(this, 0), new DeviceBaseCallback(this, 1));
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
        // This is reached only when a lookup failed; getResourceName turns the remembered id into
        // its full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Renders one row per subdevice JSON node from the cloud info. It picks one of two temperature
    // field pairs, or falls back to the serial, depending on which keys the node carries.
    public final class BoilerSubdeviceAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public BoilerSubdeviceAdapter() {
            // The adapter starts with no data, so the list stays empty until onStatusUpdated
            // supplies rows.
            super(R.layout.view_recycler_item_boiler_companion_subdev, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            helper.setText(R.id.text_name, item.path("nickname").asText(""));

            // The state is parsed once per bind; only states 1 and 2 take the online branch, and
            // any other value shows the offline label.
            final int status = DeviceStatusParser.parseState(item);

            // 状态为1或2时显示温度，否则显示离线
            if (status == 2 || status == 1) {
                // Both keys must be present for this pair, and a node with only one of them falls
                // through to the next check. Both readings are whole degrees: temp_cur 21 shows as
                // the temperature label followed by 21℃.
                if (item.has("temp_cur") && item.has("temp_set")) {
                    int temperatureC = item.path("temp_cur").asInt(0);
                    helper.setText(R.id.text_temp, String.format(Locale.getDefault(), "%s %d℃", getString(R.string.label_status_temperature), temperatureC));
                    int temperatureT = item.path("temp_set").asInt(0);
                    helper.setText(R.id.text_target, String.format(Locale.getDefault(), "%s %d℃", getString(R.string.label_status_set_temperature), temperatureT));
                } else if (item.has("sw") && item.has("temp_status")) {
                    // Here the current reading is a double shown with one decimal, so sw 21.46
                    // shows as 21.5℃, while the target from temp_status stays an integer.
                    double temperatureC = item.path("sw").asDouble(0.0);
                    helper.setText(R.id.text_temp, String.format(Locale.getDefault(), "%s %.1f℃", getString(R.string.label_status_temperature), temperatureC));
                    int temperatureT = item.path("temp_status").asInt(0);
                    helper.setText(R.id.text_target, String.format(Locale.getDefault(), "%s %d℃", getString(R.string.label_status_set_temperature), temperatureT));
                } else {
                    // When neither pair is available, the temperature line is blanked and the
                    // serial is shown in place of a target.
                    helper.setText(R.id.text_temp, "");
                    helper.setText(R.id.text_target, item.path("sn").asText(""));
                }
            } else {
                // Every branch writes both text views, which clears stale text from a recycled row
                // view.
                helper.setText(R.id.text_temp, "");
                helper.setText(R.id.text_target, getString(R.string.label_status_offline));
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the select_info_op item opens the bottom sheet; super is still called for every
        // item, including this one.
        if (item.getItemId() == R.id.select_info_op) {
            PopMenuSixButtonBinding viewBinding = PopMenuSixButtonBinding.inflateBoilerMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(viewBinding.getRoot());
            dialog.show();
            // Each listener receives the dialog along with the activity, and the two info actions
            // differ only by their index.
            viewBinding.deviceInfoButton.setOnClickListener(new SelectInfoClickListener(this, dialog, 0));
            viewBinding.powerStatisticsButton.setOnClickListener(new SelectInfoClickListener(this, dialog, 1));
            viewBinding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 29));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless the callee returned RESULT_OK with data.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 161) {
                // tempCorrection is the same extra key that
                // ActivityDeviceBoilerCompanionKP1C14ParamSet reads from its own intent. A missing
                // extra becomes 0, which is still sent; a result of -2 sends the body {"temp_cal":
                // -2}.
                int tempCorrection = data.getIntExtra("tempCorrection", 0);
                ObjectNode statusNew = JsonUtil.newObjectNode()
                        .put("temp_cal", tempCorrection);
                sendCommand(statusNew);
            }
        }
    }
}
