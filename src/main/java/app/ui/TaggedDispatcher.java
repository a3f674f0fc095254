/*
 * Routes many unrelated UI and network callbacks through one class. Each instance holds an int tag
 * and two captured objects, target and payload, and every callback method casts them to the types
 * that the branch for that tag expects. The same tag number means different things in accept,
 * apply, onItemClick and success, while onActivityResult and test ignore the tag entirely. Several
 * branches build reactive pipelines that create further instances and wire them in, so one flow
 * can run through more than one tag: accept tag 12 shows its dialog through tag 13 and renders
 * polled states through tag 14, apply tag 11 hands its response to apply tag 12, and accept tag 18
 * hands its response to accept tag 20. A caller must pair each tag with the matching target and
 * payload types, because a mismatch only appears as a ClassCastException when the callback fires.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import app.api.DeviceApi;
import app.api.DeviceAuthApi;
import app.api.DeviceStatsApi;
import app.api.IrApi;
import app.api.KeyInfo;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.XAxis;
import app.binding.DialogLayoutBinding;
import app.callbacks.DispatchCallback;
import app.camera.ui.DeviceActionHandler;
import app.boiler.linkage.TwoDecimalAxisFormatter;
import app.boiler.linkage.TwoDecimalChartFormatter;
import app.device2.DeviceResultConsumer;
import app.device2.DialogCancelClickListener;
import app.device2.InfraredCustomItemLongClickListener;
import app.device2.InfraredDismissListener;
import app.device2.InfraredResultConsumer;
import app.device2.ProgressFragment;
import app.device.ui.CallbackDispatcher;
import app.device.ui.DeviceControlFragment;
import app.datachart.EnvironmentalDataFragment;
import app.datachart.SwitchPredicate;
import app.device.type.DeviceType;
import app.device.type.DeviceTypeRegistry;
import app.json.DeviceUtils;
import event.AuthFailureEvent;
import event.DeviceAddedEvent;
import event.DeviceSummary;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.device.infrared.LearnFailDialogListener;
import app.infrared.ui.DeviceInfo;
import app.infrared.ui.GatewayType;
import app.infrared.ui.ListItem;
import device.ConfigMethod;
import org.slf4j.Logger;
import app.scene.listener.ApiResultMapper;
import app.scene.listener.DeviceFilterConsumer;
import sensor.metric.HeatTimeMetric;
import sensor.metric.HumidityMetric;
import sensor.metric.MetricRegistry;
import sensor.metric.OutdoorTemperatureMetric;
import sensor.metric.TvocMetric;
import sensor.metric.WorkTimeMetric;
import account.ui.SwitchBinaryOperator;
import app.ui.anim.IrRemoteHelper;
import app.callback.DeviceRequestHandler;
import app.house.listener.ListConsumer;
import thermostat.kp2c4.callbacks.ThermostatResultConsumer;
import app.device.store.DeviceRegistry;
import app.dispatch.DispatchTask;
import thermostat8.ThermostatActionHandler;
import app.util.EventBus;
import app.util.JsonUtil;
import app.util.MediumCache;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.ActivityAppDeviceModify;
import com.fenmedex.app.activity.AddSharedDevicesActivity;
import com.fenmedex.app.activity.DeviceShortcutDispatcherActivity;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityAppConfigNewDeviceV2;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.activity.deviceConfig.ConfigDeviceSelectConfigMethodActivity;
import com.fenmedex.app.activity.deviceConfig.ConfigDeviceSelectDeviceTypeActivity;
import com.fenmedex.app.activity.deviceConfig.RequestParams;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.activity.house.ActivityAddRoom;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayConfigureBoot;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewaySelectType;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.fragment.DataStatisticsFragment;
import com.fenmedex.app.fragment.DeviceInfoSaveAction;
import com.fenmedex.app.fragment.SubDeviceFragment;
import com.fenmedex.app.initializer.AuthFailureListenerInitializer;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.service.APConfigService;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.app.user.WechatUser;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Shared callback whose behaviour is chosen by {@code tag}, acting on the captured {@code target} and {@code payload}.
 */
public final class TaggedDispatcher implements Consumer, Predicate, Function, Camera.successCallback,
        BaseQuickAdapter.OnItemClickListener, ActivityResultCallback {
    /**
     * Selects the branch inside whichever interface method is invoked. Numbering is independent
     * per method: accept tag 12 opens the infrared learning dialog, while apply tag 12 builds
     * KP1C1800 chart items. A tag with no case of its own falls into that method's default branch.
     */
    public final int tag;
    /**
     * First captured object, usually the activity, fragment or adapter that the branch acts on. It
     * is cast without a check at call time, so its runtime type must match the tag's branch.
     */
    public final Object target;
    /**
     * Second captured object, such as a request string, a list being filled, an Intent or a
     * Calendar. Its expected type also depends on the tag and the method invoked.
     */
    public final Object payload;

    /**
     * Stores the three values unchanged and validates nothing. A wrong combination is only
     * detected when a callback method casts target or payload.
     */
    public TaggedDispatcher(int tag, Object target, Object payload) {
        this.tag = tag;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Handles accept tag 8 after provisioning succeeds. The JSON response is cast but not read;
     * the needed values come from the ConfigResult payload. The method dims both step labels,
     * records success on the activity and opens the add-device screen for the provisioned serial
     * number.
     */
    private void openAddDeviceScreen(Object value) {
        ActivityAPConfigDevice activityAPConfigDevice = (ActivityAPConfigDevice) this.target;
        APConfigService.ConfigResult serviceConfigResult = (APConfigService.ConfigResult) this.payload;
        JsonNode it = (JsonNode) value;
        ((TextView) activityAPConfigDevice.binding.firstText).setSelected(true);
        ((TextView) activityAPConfigDevice.binding.firstText).setAlpha(0.4f);
        ((TextView) activityAPConfigDevice.binding.secondText).setSelected(true);
        ((TextView) activityAPConfigDevice.binding.secondText).setAlpha(0.4f);
        // Set before the new screen starts, so the provisioning activity already sees success when
        // it is paused or resumed later.
        activityAPConfigDevice.configSucceeded = true;
        Intent intent = new Intent(activityAPConfigDevice, ActivityAppDeviceAdd.class);
        // The is_config_add flag marks the add screen as launched from provisioning, as opposed to
        // another entry path.
        intent.putExtra("is_config_add", true);
        intent.putExtra("dev_id", serviceConfigResult.sn);
        int i = serviceConfigResult.type;
        // dev_name is only added for a type whose isAdvanced() is false, and it then holds the
        // type's localized title. For an advanced type no dev_name extra is put, so the add screen
        // gets only the serial number.
        if (!DeviceTypeRegistry.forType(i).isAdvanced()) {
            DeviceType deviceTypeForType = DeviceTypeRegistry.forType(i);
            intent.putExtra("dev_name", deviceTypeForType.isAdvanced() ? serviceConfigResult.sn : deviceTypeForType.getTitle(activityAPConfigDevice));
        }
        activityAPConfigDevice.startActivity(intent);
    }

    /**
     * Handles accept tag 10 once the create-house request succeeds. The payload is the house name
     * that was sent, and the response only supplies the new id. Both are wrapped in a House and
     * returned to the caller with RESULT_OK.
     */
    private void returnHouseResult(Object value) {
        ActivityAddHouse activityAddHouse = (ActivityAddHouse) this.target;
        String str = (String) this.payload;
        JsonNode jsonNode = (JsonNode) value;
        int i = ActivityAddHouse.initialIndex;
        activityAddHouse.getClass();
        // path() gives a missing node rather than null, and asInt(0) turns a missing or
        // non-numeric house_id into 0. A malformed response therefore still finishes the screen,
        // with house id 0.
        int i2 = jsonNode.path("house_id").asInt(0);
        Intent intent = new Intent();
        intent.putExtra("house", new House(i2, str));
        activityAddHouse.setResult(Activity.RESULT_OK, intent);
        activityAddHouse.finish();
    }

    /**
     * Handles accept tag 11 after the room-name list arrives. Every element of room_names is
     * passed to ListConsumer bound to the activity, and then one fixed custom entry is appended to
     * roomItems.
     */
    private void loadRoomNames(Object value) {
        ActivityAddRoom activityAddRoom = (ActivityAddRoom) this.target;
        SimpleAdapter simpleAdapter = (SimpleAdapter) this.payload;
        JsonNode jsonNode = (JsonNode) value;
        int i = ActivityAddRoom.initialIndex;
        activityAddRoom.getClass();
        // forEachRemaining walks the array in server order. A missing room_names gives a missing
        // node with no elements, so only the custom entry below is added.
        jsonNode.path("room_names").elements().forEachRemaining(new ListConsumer(activityAddRoom, 1));
        HashMap hashMap = new HashMap();
        hashMap.put("name", activityAddRoom.getString(R.string.text_kp5c1_custom));
        hashMap.put("image", Integer.valueOf(R.drawable.app_icon_detail));
        // The custom entry is added after the server names are handed over, so it ends up after
        // any rows the consumer adds to roomItems.
        activityAddRoom.roomItems.add(hashMap);
        // The adapter is refreshed once, after all additions, rather than once per room.
        simpleAdapter.notifyDataSetChanged();
    }

    /**
     * Handles accept tag 12: opens the remote-learning dialog and starts polling for the learning
     * result. The dialog cannot be cancelled by back or outside touch; only its own buttons and
     * image, wired to DialogCancelClickListener modes 1 to 3, close it. The dismiss listener
     * receives the clicked ListItem.
     */
    private void showAddDeviceDialog(Object value) {
        DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = (DeviceInfraredTypeBaseActivity) this.target;
        ListItem listItem = (ListItem) this.payload;
        JsonNode jsonNode = (JsonNode) value;
        int i = DeviceInfraredTypeBaseActivity.DEFAULT_CODE;
        deviceInfraredTypeBaseActivity.getClass();
        DialogLayoutBinding dialogLayoutBinding = DialogLayoutBinding.inflateRemoteLearning(LayoutInflater.from(deviceInfraredTypeBaseActivity));
        AlertDialog.Builder iDebugCallback = new AlertDialog.Builder(deviceInfraredTypeBaseActivity);
        RelativeLayout relativeLayout = dialogLayoutBinding.getRelativeRoot();
        AlertDialog.Builder params = iDebugCallback;
        params.setView(relativeLayout);
        params.setCancelable(false);
        // The dialog is created here but not shown; showing is deferred to tag 13, which runs when
        // the polling subscription starts.
        AlertDialog create = iDebugCallback.create();
        create.setOnDismissListener(new InfraredDismissListener(deviceInfraredTypeBaseActivity, listItem));
        ((ImageView) dialogLayoutBinding.fourthView).setOnClickListener(new DialogCancelClickListener(create, 1));
        ((Button) dialogLayoutBinding.firstButton).setOnClickListener(new DialogCancelClickListener(create, 2));
        ((Button) dialogLayoutBinding.secondButton).setOnClickListener(new DialogCancelClickListener(create, 3));
        // poll every 4 seconds after a 1 second delay
        Observable eCController = Observable.interval(1L, 4L, TimeUnit.SECONDS);
        // InfraredCustomItemLongClickListener maps each tick to a Single request. concatMapSingle
        // starts the next request only after the previous one finishes, so with a 1 s delay and 4
        // s period the ticks at 1 s, 5 s and 9 s never overlap requests, even when a reply takes
        // longer than 4 s.
        InfraredCustomItemLongClickListener defaultText = new InfraredCustomItemLongClickListener(deviceInfraredTypeBaseActivity);
        Observable exp = eCController.concatMapSingle(defaultText);
        // ApiResultMapper 26 converts each reply, and the two filters, 27 and 28, drop replies
        // before they reach the subscriber. Only values that pass both filters reach tag 14.
        ApiResultMapper stateDetectionMap = new ApiResultMapper(26);
        Observable query = exp.map(stateDetectionMap);
        ApiResultMapper eCPartRenewalController = new ApiResultMapper(27);
        var appMain = query.filter(eCPartRenewalController);
        ApiResultMapper maintenanceOrderCreationController = new ApiResultMapper(28);
        Observable byCodeOg = appMain.filter(maintenanceOrderCreationController);
        // doOnSubscribe passes the Disposable to tag 13, which shows the dialog and sets the first
        // panel state at the moment polling begins.
        TaggedDispatcher dispatcher = new TaggedDispatcher(13, create, dialogLayoutBinding);
        Observable oqueueInfo = byCodeOg.doOnSubscribe(dispatcher);
        // bindUntilDestroy ties the subscription to the activity's lifetime, so polling stops when
        // the activity is destroyed. Values go to tag 14 with the same binding, and errors go to
        // InfraredResultConsumer mode 6.
        deviceInfraredTypeBaseActivity.bindUntilDestroy().apply(oqueueInfo).subscribe(new TaggedDispatcher(14, deviceInfraredTypeBaseActivity, dialogLayoutBinding), new InfraredResultConsumer(deviceInfraredTypeBaseActivity, 6));
    }

    /**
     * Handles accept tag 13 as the doOnSubscribe hook of tag 12's polling stream. The Disposable
     * is not kept. It shows the dialog and sets its waiting state: fifthView visible, sixthView
     * and the binding root hidden.
     */
    private void showDialogContent(Object value) {
        AlertDialog alertDialog = (AlertDialog) this.target;
        DialogLayoutBinding dialogLayoutBinding = (DialogLayoutBinding) this.payload;
        Disposable dataResp = (Disposable) value;
        int i = DeviceInfraredTypeBaseActivity.DEFAULT_CODE;
        alertDialog.show();
        ((LinearLayout) dialogLayoutBinding.fifthView).setVisibility(View.VISIBLE);
        ((LinearLayout) dialogLayoutBinding.sixthView).setVisibility(View.GONE);
        // All three visibilities are set each time, so the state does not depend on what the
        // layout inflated with.
        dialogLayoutBinding.root.setVisibility(View.GONE);
    }

    /**
     * Handles accept tag 14 for each state that passes the polling filters. The value 2 shows
     * sixthView; any other value shows the binding root. Example: 2 hides fifthView and root and
     * shows sixthView; 1 or 0 hides both panels and shows root.
     */
    private void updateDialogState(Object value) {
        DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = (DeviceInfraredTypeBaseActivity) this.target;
        DialogLayoutBinding dialogLayoutBinding = (DialogLayoutBinding) this.payload;
        Integer input = (Integer) value;
        int i = DeviceInfraredTypeBaseActivity.DEFAULT_CODE;
        deviceInfraredTypeBaseActivity.getClass();
        if (input.intValue() == 2) {
            ((LinearLayout) dialogLayoutBinding.fifthView).setVisibility(View.GONE);
            ((LinearLayout) dialogLayoutBinding.sixthView).setVisibility(View.VISIBLE);
            dialogLayoutBinding.root.setVisibility(View.GONE);
        } else {
            ((LinearLayout) dialogLayoutBinding.fifthView).setVisibility(View.GONE);
            ((LinearLayout) dialogLayoutBinding.sixthView).setVisibility(View.GONE);
            dialogLayoutBinding.root.setVisibility(View.VISIBLE);
        }
        // Button states are reloaded after every polled state, whichever panel is now visible.
        deviceInfraredTypeBaseActivity.loadButtonStates();
    }

    /**
     * Handles accept tag 15 as a subscribe hook; the Disposable is not used. It shows the first
     * layout, hides the other two, and starts both the fragment's icon animator and the animator
     * passed as payload, so the two run together while the request is pending.
     */
    private void startChartAnimation(Object value) {
        DeviceControlFragment deviceControlFragment = (DeviceControlFragment) this.target;
        ObjectAnimator objectAnimator = (ObjectAnimator) this.payload;
        Disposable dataResp = (Disposable) value;
        ((LinearLayout) deviceControlFragment.binding.firstLayout).setVisibility(View.VISIBLE);
        ((LinearLayout) deviceControlFragment.binding.secondLayout).setVisibility(View.GONE);
        ((LinearLayout) deviceControlFragment.binding.thirdLayout).setVisibility(View.GONE);
        deviceControlFragment.iconAnimator.start();
        objectAnimator.start();
    }

    /**
     * Handles accept tag 16: draws today's boiler run-time chart for the KP1C17 activity. The
     * payload Calendar gives the current hour, and values up to that hour become running totals.
     * The header shows the sum of every collected value, formatted to two decimals.
     */
    private void renderTodayChart(Object value) {
        ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 = (ActivityDeviceBoilerCompanionKP1C17) this.target;
        Calendar calendar = (Calendar) this.payload;
        JsonNode jsonResp = (JsonNode) value;
        int i = ActivityDeviceBoilerCompanionKP1C17.DEFAULT_FLAG;
        activityDeviceBoilerCompanionKP1C17.getClass();
        JsonNode traverseXAxis = jsonResp.path("x");
        JsonNode low = jsonResp.path("y").path("low");
        // A deep copy is edited so the original low array stays available to the
        // DeviceFilterConsumer walk on the next line and is not changed by the total loop.
        ArrayNode copy = (ArrayNode) low.deepCopy();
        ArrayList arrayList = new ArrayList();
        low.elements().forEachRemaining(new DeviceFilterConsumer(6, arrayList));
        // HOUR_OF_DAY runs 0 to 23; at 14:30 it gives 14, so indices 0 through 14 are replaced.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // replace each hourly value up to the current hour with the running total
        int i2 = 0;
        // Bounded by both the array size and the hour, so a short series simply stops early. Each
        // pass re-reduces the first i2+1 collected values: for collected values 0.5, 1.0 and 0.25
        // at hour 2, the copy becomes 0.5, 1.5, 1.75, and later entries keep their raw hourly
        // values.
        while (i2 < copy.size() && i2 <= currentHour) {
            int i4 = i2 + 1;
            copy.set(i2, JsonUtil.toTree((Double) arrayList.stream().limit((long) i4).reduce(Double.valueOf(0.0d), new SwitchBinaryOperator(2))));
            i2 = i4;
        }
        // Reduces every collected value, not only those up to the current hour. A sum of 3.456
        // prints as 3.46h through "%.2f%s" with the default locale's decimal mark.
        double sum = ((Double) arrayList.stream().reduce(Double.valueOf(0.0d), new SwitchBinaryOperator(3))).doubleValue();
        activityDeviceBoilerCompanionKP1C17.binding.todayText.setText(activityDeviceBoilerCompanionKP1C17.getString(R.string.text_today_data, new Object[]{String.format(Locale.getDefault(), "%.2f%s", new Object[]{Double.valueOf(sum), "h"})}));
        activityDeviceBoilerCompanionKP1C17.binding.chart.setHardwareAccelerationEnabled(true);
        activityDeviceBoilerCompanionKP1C17.binding.chart.setScaleXEnabled(true);
        // Only horizontal scaling and dragging are enabled, so the user can zoom into hours while
        // the value axis stays fixed.
        activityDeviceBoilerCompanionKP1C17.binding.chart.setScaleYEnabled(false);
        activityDeviceBoilerCompanionKP1C17.binding.chart.setDragEnabled(true);
        activityDeviceBoilerCompanionKP1C17.binding.chart.setDoubleTapToZoomEnabled(false);
        activityDeviceBoilerCompanionKP1C17.binding.chart.setNoDataText(activityDeviceBoilerCompanionKP1C17.getString(R.string.label_no_data));
        activityDeviceBoilerCompanionKP1C17.binding.chart.setDescription(null);
        activityDeviceBoilerCompanionKP1C17.binding.chart.setDrawGridBackground(false);
        // With a single unnamed data set the legend carries no information, so it is hidden.
        activityDeviceBoilerCompanionKP1C17.binding.chart.getLegend().setEnabled(false);
        activityDeviceBoilerCompanionKP1C17.binding.chart.setExtraOffsets(com.blankj.utilcode.util.ConvertUtils.dp2px(1), com.blankj.utilcode.util.ConvertUtils.dp2px(2), com.blankj.utilcode.util.ConvertUtils.dp2px(7), com.blankj.utilcode.util.ConvertUtils.dp2px(2));
        activityDeviceBoilerCompanionKP1C17.binding.chart.getLegend().setWordWrapEnabled(true);
        activityDeviceBoilerCompanionKP1C17.binding.chart.setMarker(new TwoDecimalChartFormatter(activityDeviceBoilerCompanionKP1C17.getBaseContext(), Color.parseColor("#5AD8A6")));
        XAxis xAxisSettings2 = activityDeviceBoilerCompanionKP1C17.binding.chart.getXAxis();
        xAxisSettings2.setTextColor(Color.parseColor("#8A8A8A"));
        xAxisSettings2.setGridColor(Color.parseColor("#D9D9D9"));
        xAxisSettings2.setAxisLineColor(Color.parseColor("#5AD8A6"));
        xAxisSettings2.enableGridDashedLine(10f, 10f, 0f);
        xAxisSettings2.setAvoidFirstLastClipping(true);
        xAxisSettings2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisSettings2.setDrawGridLines(false);
        activityDeviceBoilerCompanionKP1C17.binding.chart.getAxisRight().setEnabled(false);
        YAxis leftAxisSettings = activityDeviceBoilerCompanionKP1C17.binding.chart.getAxisLeft();
        leftAxisSettings.setMinWidth(com.blankj.utilcode.util.ConvertUtils.dp2px(7));
        leftAxisSettings.enableGridDashedLine(10f, 10f, 0f);
        leftAxisSettings.setTextColor(Color.parseColor("#8A8A8A"));
        leftAxisSettings.setGridColor(Color.parseColor("#D9D9D9"));
        leftAxisSettings.setAxisLineColor(Color.parseColor("#5AD8A6"));
        leftAxisSettings.setDrawGridLines(false);
        // Clearing first removes the previous data set before the formatter and new data are
        // installed, so a redraw never mixes old and new points.
        activityDeviceBoilerCompanionKP1C17.binding.chart.clear();
        // HourAxisFormatter gets the raw x node and labels the axis from it.
        activityDeviceBoilerCompanionKP1C17.binding.chart.getXAxis().setValueFormatter(new app.boiler.linkage.HourAxisFormatter(traverseXAxis));
        ArrayList arrayList2 = new ArrayList();
        // Every index of the modified copy is plotted, including raw values after the current
        // hour. asDouble(0.0) turns a non-numeric element into 0.
        for (int i5 = 0; i5 < copy.size(); i5++) {
            arrayList2.add(new Entry((float) i5, (float) copy.get(i5).asDouble(0.0d)));
        }
        ArrayList<ILineDataSet> arrayList3 = new ArrayList<>();
        LineDataSet dataSet = new LineDataSet(arrayList2, "");
        dataSet.setColor(activityDeviceBoilerCompanionKP1C17.getResources().getColor(R.color.theme_color_primary));
        dataSet.setHighLightColor(dataSet.getColor());
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
        arrayList3.add(dataSet);
        LineData dataSetV2 = new LineData(arrayList3);
        dataSetV2.setValueTextSize(10f);
        dataSetV2.setValueFormatter(new TwoDecimalAxisFormatter());
        // Maximum returns to auto-scaling while the minimum is pinned at 0, so run time is always
        // drawn from zero upward.
        leftAxisSettings.resetAxisMaximum();
        leftAxisSettings.setAxisMinimum(0.0f);
        activityDeviceBoilerCompanionKP1C17.binding.chart.setData(dataSetV2);
        activityDeviceBoilerCompanionKP1C17.binding.chart.notifyDataSetChanged();
        // A visible range minimum of 6 stops zooming in further than six x positions.
        activityDeviceBoilerCompanionKP1C17.binding.chart.setVisibleXRangeMinimum(6.0f);
        activityDeviceBoilerCompanionKP1C17.binding.chart.animateX(1000);
    }

    /**
     * Handles accept tag 17 after the sensor rename succeeds. The response is not read. The
     * payload name is written into the input, and the layout switches from editing to showing the
     * result.
     */
    private void showSensorName(Object value) {
        ActivityDeviceMelnoNorSystemK9C5Sensor activityDeviceMelnoNorSystemK9C5Sensor = (ActivityDeviceMelnoNorSystemK9C5Sensor) this.target;
        String str = (String) this.payload;
        JsonNode jsonNode = (JsonNode) value;
        ((EditText) activityDeviceMelnoNorSystemK9C5Sensor.binding.input).setText(str);
        ((LinearLayout) activityDeviceMelnoNorSystemK9C5Sensor.binding.inputLayout).setVisibility(View.GONE);
        ((LinearLayout) activityDeviceMelnoNorSystemK9C5Sensor.binding.resultLayout).setVisibility(View.VISIBLE);
    }

    /**
     * Handles accept tag 18 with the list of chart items already built. For any device type other
     * than 96 the list is shown immediately. For type 96 the day's run data is fetched first, and
     * tag 20 appends a heat-time chart before the adapter is filled.
     */
    private void refreshThermostatSchedule(Object value) {
        ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630 = (ActivityDeviceThermostatKP01C1630) this.target;
        Calendar calendar = (Calendar) this.payload;
        ArrayList list = (ArrayList) value;
        int i = ActivityDeviceThermostatKP01C1630.DEFAULT_MODE8;
        Device device = activityDeviceThermostatKP01C1630.device;
        if (device.type != 96) {
            activityDeviceThermostatKP01C1630.adapter.setNewData(list);
            activityDeviceThermostatKP01C1630.adapter.updateStatus(activityDeviceThermostatKP01C1630.status);
        } else {
            // Calendar.MONTH is zero-based, so 1 is added; a payload date of 5 March passes year,
            // 3 and 5, followed by -1 and -1 for the last two parameters.
            Single d4 = DeviceStatsApi.getDevTurnInfo(device.deviceId, calendar.get(Calendar.YEAR), 1 + calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), -1, -1);
            ThermostatActionHandler thermostatActionHandler = new ThermostatActionHandler(activityDeviceThermostatKP01C1630, 21);
            d4.getClass();
            // ThermostatActionHandler 21 runs on subscribe and 7 on success, before the value
            // reaches tag 20; errors go to handler 22 instead of tag 20.
            Single qywx = d4.doOnSubscribe(thermostatActionHandler);
            ThermostatActionHandler thermostatActionHandler2 = new ThermostatActionHandler(activityDeviceThermostatKP01C1630, 7);
            Single observableOnErrorReturn = qywx.doOnSuccess(thermostatActionHandler2);
            // The same list object is given to tag 20 as payload, so the items already in it stay
            // in front of the appended heat-time item.
            activityDeviceThermostatKP01C1630.bindUntilDestroy().apply(observableOnErrorReturn).subscribe(new TaggedDispatcher(20, activityDeviceThermostatKP01C1630, list), new ThermostatActionHandler(activityDeviceThermostatKP01C1630, 22));
        }
    }

    /**
     * Handles accept tag 19. The payload is a JSON command string saved earlier; the response is
     * not used. A null or empty string sends nothing. Otherwise an object-level bg_cfg pair is
     * unpacked into adj and tolr before the command goes to sendControl.
     */
    private void applyBackgroundConfig(Object value) {
        DeviceBaseActivity deviceBaseActivity = (ActivityDeviceThermostatKP01C1630) this.target;
        String str = (String) this.payload;
        JsonNode jsonResp = (JsonNode) value;
        int i = ActivityDeviceThermostatKP01C1630.DEFAULT_MODE8;
        deviceBaseActivity.getClass();
        if (!TextUtils.isEmpty(str)) {
            try {
                // The parsed root is cast to ObjectNode; a string holding a JSON array or scalar
                // would throw ClassCastException here, which the JsonProcessingException handler
                // below does not catch.
                ObjectNode copy = (ObjectNode) JsonUtil.parse(str).deepCopy();
                JsonNode backgroundConfig = copy.get("bg_cfg");
                // A command without bg_cfg keeps its own adj and tolr.
                if (backgroundConfig != null) {
                    copy.remove("bg_cfg");
                    // Index 0 becomes adj and index 1 becomes tolr, and missing or non-numeric
                    // elements become 0. Example: {"mode":1,"bg_cfg":[2,3]} is sent as
                    // {"mode":1,"adj":2,"tolr":3}.
                    copy.put("adj", backgroundConfig.path(0).asInt(0));
                    copy.put("tolr", backgroundConfig.path(1).asInt(0));
                }
                deviceBaseActivity.sendControl(copy);
            } catch (JsonProcessingException e2) {
                // A parse failure is only printed, and no command is sent.
                e2.printStackTrace();
            }
        }
    }

    /**
     * Handles accept tag 20 with the run-data response fetched by tag 18. It plots cumulative
     * low-speed heat time from hour 0 to the hour before now, appends that chart item to the list,
     * stores the day's total on the activity, and refreshes the adapter with a status copy that
     * carries heat_time.
     */
    private void buildThermostatChart(Object value) {
        ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630 = (ActivityDeviceThermostatKP01C1630) this.target;
        ArrayList list = (ArrayList) this.payload;
        JsonNode jsonNode = (JsonNode) value;
        int i = ActivityDeviceThermostatKP01C1630.DEFAULT_MODE8;
        activityDeviceThermostatKP01C1630.getClass();
        // Casting the x node requires an array; a missing x yields a missing node, not null, and
        // the cast fails.
        ArrayNode pointArray = (ArrayNode) jsonNode.path("x");
        JsonNode low = jsonNode.path("y").path("low");
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        ArrayNode copy = (ArrayNode) low.deepCopy();
        ArrayList arrayList = new ArrayList();
        low.elements().forEachRemaining(new DeviceFilterConsumer(10, arrayList));
        // One hour back from the current hour, floored at 0: at 15:10 max is 14, and at 00:10 it
        // is 0, so at least index 0 is always processed.
        int max = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
        // running totals up to the previous hour
        int i2 = 0;
        // Unlike tag 16 there is no size bound, so the low series must hold at least max+1
        // elements; ArrayNode.set throws IndexOutOfBoundsException for a larger index.
        while (i2 <= max) {
            int i4 = i2 + 1;
            copy.set(i2, JsonUtil.toTree(Double.valueOf(((Double) arrayList.stream().limit((long) i4).reduce(Double.valueOf(0.0d), new SwitchBinaryOperator(15))).doubleValue())));
            i2 = i4;
        }
        ArrayList arrayList2 = new ArrayList();
        for (int i5 = 0; i5 <= max; i5++) {
            // Only indices 0 to max are plotted. Each value goes through its text form, so a total
            // stored as 1.5 is read back from "1.5".
            arrayList2.add(new Entry((float) i5, Float.parseFloat(copy.path(i5).asText())));
        }
        LineDataSet dataSet = new LineDataSet(arrayList2, activityDeviceThermostatKP01C1630.getString(R.string.low_speed));
        dataSet.setColor(activityDeviceThermostatKP01C1630.getResources().getColor(R.color.theme_color_primary));
        dataSet.setHighLightColor(dataSet.getColor());
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
        sets.add(dataSet);
        list.add(new ChartBaseAdapter.ChartItem(MetricRegistry.getByClass(HeatTimeMetric.class), pointArray, sets));
        // The total reduces all collected values, including hours after max, so it can exceed the
        // last plotted point.
        activityDeviceThermostatKP01C1630.heatTime = (Double) arrayList.stream().reduce(Double.valueOf(0.0d), new SwitchBinaryOperator(16));
        // The adapter gets a deep copy, so heat_time is added without changing the activity's own
        // status object.
        ObjectNode copy2 = (ObjectNode) activityDeviceThermostatKP01C1630.status.deepCopy();
        copy2.put("heat_time", activityDeviceThermostatKP01C1630.heatTime);
        activityDeviceThermostatKP01C1630.adapter.setNewData(list);
        activityDeviceThermostatKP01C1630.adapter.updateStatus(copy2);
    }

    /**
     * Handles accept tag 21 for the KP2C4 socket thermostat, with the same bg_cfg unpacking as tag
     * 19. Here a JsonProcessingException is not caught; it leaves accept, which declares it,
     * instead of being printed.
     */
    private void saveSocketBackgroundConfig(Object value) throws JsonProcessingException {
        DeviceBaseActivity deviceBaseActivity = (ActivityDeviceThermostatSocketKP2C4) this.target;
        String str = (String) this.payload;
        JsonNode jsonNode = (JsonNode) value;
        int i = ActivityDeviceThermostatSocketKP2C4.DEFAULT_VALUE;
        deviceBaseActivity.getClass();
        if (!TextUtils.isEmpty(str)) {
            ObjectNode copy = (ObjectNode) JsonUtil.parse(str).deepCopy();
            JsonNode backgroundConfig = copy.get("bg_cfg");
            // As in tag 19, a command without bg_cfg keeps its own adj and tolr.
            if (backgroundConfig != null) {
                copy.remove("bg_cfg");
                copy.put("adj", backgroundConfig.path(0).asInt());
                copy.put("tolr", backgroundConfig.path(1).asInt(0));
            }
            deviceBaseActivity.sendControl(copy);
        }
    }

    /**
     * Handles accept tag 22: always fetches today's run data for the socket thermostat, with no
     * type check, then hands the response to tag 23 with the payload list of chart items.
     */
    private void loadSocketSchedule(Object value) {
        ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = (ActivityDeviceThermostatSocketKP2C4) this.target;
        Calendar calendar = (Calendar) this.payload;
        ArrayList list = (ArrayList) value;
        int i = ActivityDeviceThermostatSocketKP2C4.DEFAULT_VALUE;
        // MONTH + 1 converts the zero-based Calendar month to a calendar month before the request
        // is built.
        Single d4 = DeviceStatsApi.getDevTurnInfo(activityDeviceThermostatSocketKP2C4.device.deviceId, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), -1, -1);
        ThermostatResultConsumer thermostatResultConsumer = new ThermostatResultConsumer(activityDeviceThermostatSocketKP2C4, 5);
        d4.getClass();
        Single qywx = d4.doOnSubscribe(thermostatResultConsumer);
        app.device.electricityprice.CallbackDispatcher activityCallback = new app.device.electricityprice.CallbackDispatcher(activityDeviceThermostatSocketKP2C4, 6);
        // doFinally runs after success, error or disposal, so CallbackDispatcher 6 always runs
        // after ThermostatResultConsumer 5 ran on subscribe.
        Single observableOnErrorReturn = qywx.doFinally(activityCallback);
        // The list from the upstream value becomes tag 23's payload, and ThermostatResultConsumer
        // 6 handles errors.
        activityDeviceThermostatSocketKP2C4.bindUntilDestroy().apply(observableOnErrorReturn).subscribe(new TaggedDispatcher(23, activityDeviceThermostatSocketKP2C4, list), new ThermostatResultConsumer(activityDeviceThermostatSocketKP2C4, 6));
    }

    /**
     * Handles accept tag 23: turns the socket's hourly low series into running totals, appends it
     * to the list as a map with keys key, x and y, and refreshes the adapter. Unlike tag 20 the
     * loop runs through the current hour itself and is bounded by the series size.
     */
    private void buildSocketChart(Object value) {
        ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = (ActivityDeviceThermostatSocketKP2C4) this.target;
        ArrayList list = (ArrayList) this.payload;
        JsonNode jsonNode = (JsonNode) value;
        int i = ActivityDeviceThermostatSocketKP2C4.DEFAULT_VALUE;
        activityDeviceThermostatSocketKP2C4.getClass();
        JsonNode xAxisData = jsonNode.path("x");
        JsonNode lowValues = jsonNode.path("y").path("low");
        ArrayNode lowValuesCopy = (ArrayNode) lowValues.deepCopy();
        ArrayList arrayList = new ArrayList();
        lowValues.elements().forEachRemaining(new DeviceFilterConsumer(11, arrayList));
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int i2 = 0;
        // At 09:40 with 24 values, indices 0 through 9 become running totals; with only 5 values
        // the loop stops after index 4.
        while (i2 < lowValues.size() && i2 <= currentHour) {
            int i4 = i2 + 1;
            lowValuesCopy.set(i2, JsonUtil.toTree(Double.valueOf(((Double) arrayList.stream().limit((long) i4).reduce(Double.valueOf(0.0d), new SwitchBinaryOperator(17))).doubleValue())));
            i2 = i4;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("key", ActivityDeviceThermostatSocketKP2C4.DataType.HeatTime);
        hashMap.put("x", xAxisData);
        hashMap.put("y", lowValuesCopy);
        list.add(hashMap);
        // The stored heat time is the reduction of all collected values, independent of how many
        // hours were converted above.
        double doubleValue = activityDeviceThermostatSocketKP2C4.heatTime = (Double) arrayList.stream().reduce(Double.valueOf(0.0d), new SwitchBinaryOperator(18));
        ObjectNode status = (ObjectNode) activityDeviceThermostatSocketKP2C4.status;
        // The activity's status object itself is changed here, not a copy as in tag 20, so
        // heat_time stays on it for later reads.
        status.put("heat_time", doubleValue);
        activityDeviceThermostatSocketKP2C4.adapter.setNewData(list);
        ActivityDeviceThermostatSocketKP2C4.DataAdapter chartAdapter = activityDeviceThermostatSocketKP2C4.adapter;
        chartAdapter.deviceData = status;
        // The whole range is notified with a non-null payload, which lets the adapter rebind the
        // existing rows partially instead of recreating them.
        chartAdapter.notifyItemRangeChanged(0, chartAdapter.getData().size(), "payload");
    }

    /**
     * Handles accept tag 24: once the preceding request succeeds, the prepared ObjectNode payload
     * is sent as a control command to the KP1C3 device. The response is not inspected.
     */
    private void sendKP1C3Config(Object value) {
        DeviceBaseActivity deviceBaseActivity = (ActivityDeviceThermostatKP1C3) this.target;
        ObjectNode objectNode = (ObjectNode) this.payload;
        JsonNode jsonResp = (JsonNode) value;
        int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
        deviceBaseActivity.sendControl(objectNode);
    }

    /**
     * Handles accept tag 25: same as tag 24 for the KP1C4 thermostat; the payload command is sent
     * as soon as the response arrives.
     */
    private void sendKP1C4Config(Object value) {
        DeviceBaseActivity deviceBaseActivity = (ActivityDeviceThermostatKP1C4) this.target;
        ObjectNode objectNode = (ObjectNode) this.payload;
        JsonNode jsonResp = (JsonNode) value;
        int i = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
        deviceBaseActivity.sendControl(objectNode);
    }

    /**
     * Handles accept tag 26: same as tag 24 for the KP1C5 thermostat.
     */
    private void sendKP1C5Config(Object value) {
        DeviceBaseActivity deviceBaseActivity = (ActivityDeviceThermostatKP1C5) this.target;
        ObjectNode objectNode = (ObjectNode) this.payload;
        JsonNode jsonResp = (JsonNode) value;
        int i = ActivityDeviceThermostatKP1C5.DEFAULT_VALUE;
        deviceBaseActivity.sendControl(objectNode);
    }

    /**
     * Handles accept tag 27 after a device is removed on the server. It drops the device from the
     * device map and from the fragment's adapter, then publishes the remaining devices.
     */
    private void removeDeviceFromFragment(Object value) {
        DataStatisticsFragment dataStatisticsFragment = (DataStatisticsFragment) this.target;
        Device device = (Device) this.payload;
        JsonNode jsonNode = (JsonNode) value;
        int i = DataStatisticsFragment.INITIAL_VALUE;
        dataStatisticsFragment.getClass();
        String deviceId = device.deviceId;
        // Removing from the map first and from the adapter next means getDevices below already
        // reflects the removal when the summary is built.
        DeviceRegistry.DeviceLookup.devicesByKey.remove(deviceId);
        dataStatisticsFragment.deviceAdapter.removeDevice(device.deviceId);
        // postSticky is used for the summary, which carries the adapter's current device list
        // after removal.
        EventBus.INSTANCE.postSticky(new DeviceSummary(dataStatisticsFragment.deviceAdapter.getDevices()));
    }

    /**
     * Handles accept for every tag without its own case, used for auth-failure events. It only
     * acts while a session id is stored, so an event arriving with no session is ignored.
     */
    private void handleAuthFailure(Object value) {
        AuthFailureListenerInitializer authFailureListenerInitializer = (AuthFailureListenerInitializer) this.target;
        Context currentActivity = (Context) this.payload;
        AuthFailureEvent event = (AuthFailureEvent) value;
        Logger logger = AuthFailureListenerInitializer.logger;
        authFailureListenerInitializer.getClass();
        if (!TextUtils.isEmpty(AuthStore.AuthStoreHolder.INSTANCE.getSessionId())) {
            if (!TextUtils.isEmpty(event.message)) {
                // The server's message is shown only when it is non-empty; logout and the jump to
                // login happen either way.
                Toast.makeText(currentActivity, event.message, Toast.LENGTH_SHORT).show();
            }
            UserRegistry.currentUser().logout();
            Intent intent = new Intent(currentActivity, LoginActivity.class);
            // NEW_TASK is required when the payload Context is not an activity, and together with
            // CLEAR_TASK it drops every existing screen so back cannot return to a logged-out
            // page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currentActivity.startActivity(intent);
        }
    }

    @Override
    public void accept(Object obj) throws JsonProcessingException {
        // Tags 0 to 27 have their own cases; tags 8 and 10 to 27 are delegated to the private
        // methods above, and any other value reaches the auth-failure handler.
        switch (this.tag) {
            case 0: {
                // Tag 0: after a rename succeeds, the new name from the payload is written into
                // the cached device, which is registered again under the same id, and the id and
                // name are returned to the caller.
                ActivityAppDeviceModify appDeviceModifyActivity = (ActivityAppDeviceModify) this.target;
                String string2 = (String) this.payload;
                JsonNode jsonNode2 = (JsonNode) obj;
                Device device = DeviceRegistry.DeviceLookup.findDevice(appDeviceModifyActivity.deviceId);
                // An id missing from the registry skips the cache update, but the result intent is
                // still returned.
                if (device != null) {
                    device.name = string2;
                    DeviceRegistry.DeviceLookup.registerDevice(device, appDeviceModifyActivity.deviceId);
                }
                Intent intent3 = new Intent();
                intent3.putExtra("sn", appDeviceModifyActivity.deviceId);
                intent3.putExtra("name", string2);
                appDeviceModifyActivity.setResult(Activity.RESULT_OK, intent3);
                appDeviceModifyActivity.finish();
                return;
            }
            case 1: {
                // Tag 1: draws the day chart for ThermostatTempDayFragment. The bundle flags
                // choose which of value, value_max and value_min from the first y element are
                // stored in the fragment's cache. Every cached series must match the x length
                // before average, max and min lines are drawn.
                ThermostatTempDayFragment dayFragment = (ThermostatTempDayFragment) this.target;
                Bundle bundle = (Bundle) this.payload;
                JsonNode jsonNode = (JsonNode) obj;
                int i11 = ThermostatTempDayFragment.ZERO;
                dayFragment.getClass();
                JsonNode xAxisData = jsonNode.path("x");
                JsonNode yAxisData = jsonNode.path("y");
                if (yAxisData == null) {
                    DeviceUtils.showInternalError(dayFragment.hostActivity());
                } else {
                    // Only the first element of y is read; further elements are ignored.
                    JsonNode seriesData = yAxisData.path(0);
                    // A null host context means the fragment is detached, and nothing is drawn or
                    // cached.
                    if (dayFragment.hostContext() != null) {
                        boolean showAverage = bundle.getBoolean("show_average", false);
                        // The cache is a fragment field and only receives puts here, so a series
                        // stored on an earlier call is still drawn even when its flag is now
                        // false.
                        HashMap<String, JsonNode> cache = dayFragment.cache;
                        if (showAverage) {
                            cache.put("value", seriesData.path("value"));
                        }
                        if (bundle.getBoolean("show_max", false)) {
                            cache.put("value_max", seriesData.path("value_max"));
                        }
                        if (bundle.getBoolean("show_min", false)) {
                            cache.put("value_min", seriesData.path("value_min"));
                        }
                        // The chart is cleared before validation, so a failed check below leaves
                        // it empty rather than showing stale data.
                        dayFragment.binding.chart.clear();
                        JsonNode valueNode;
                        if (cache.containsKey("value")) {
                            valueNode = cache.get("value");
                            if (valueNode == null) {
                                DeviceUtils.showInternalError(dayFragment.hostActivity());
                                return;
                            }
                            // Each series must have exactly as many points as x has labels; with
                            // 24 labels and 23 values the error is shown and nothing is drawn.
                            if (xAxisData.size() != valueNode.size()) {
                                CommonUtils.showErrorMessage(dayFragment.hostActivity());
                                return;
                            }
                        } else {
                            valueNode = null;
                        }
                        JsonNode maxNode;
                        if (cache.containsKey("value_max")) {
                            maxNode = cache.get("value_max");
                            if (maxNode == null) {
                                DeviceUtils.showInternalError(dayFragment.hostActivity());
                                return;
                            }
                            if (xAxisData.size() != maxNode.size()) {
                                CommonUtils.showErrorMessage(dayFragment.hostActivity());
                                return;
                            }
                        } else {
                            maxNode = null;
                        }
                        JsonNode minNode;
                        if (cache.containsKey("value_min")) {
                            minNode = cache.get("value_min");
                            if (minNode == null) {
                                DeviceUtils.showInternalError(dayFragment.hostActivity());
                                return;
                            }
                            if (xAxisData.size() != minNode.size()) {
                                CommonUtils.showErrorMessage(dayFragment.hostActivity());
                                return;
                            }
                        } else {
                            minNode = null;
                        }
                        // HourAxisFormatter gets the fragment and the x node to label the axis.
                        dayFragment.binding.chart.getXAxis().setValueFormatter(new HourAxisFormatter(dayFragment, xAxisData));
                        BaseBundle arguments = dayFragment.getArguments();
                        // Without fragment arguments no data set is built, although the chart has
                        // already been cleared.
                        if (arguments != null) {
                            ArrayList<ILineDataSet> arrayList13 = new ArrayList<>();
                            // The unit defaults to the Celsius sign and is put in parentheses
                            // after each series title.
                            String string3 = arguments.getString("unit", "℃");
                            if (valueNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < valueNode.size(); i2++) {
                                    // asDouble(0.0) turns a missing or non-numeric point into 0
                                    // instead of dropping it, so the x positions stay aligned with
                                    // the labels.
                                    double asDouble = valueNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string4 = arguments.getString("valueTitle", dayFragment.getString(R.string.text_average_temp));
                                // With a valueTitle of Temp and unit ℃ the legend label is
                                // Temp(℃).
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string4, string3));
                                // Each series takes its color from the arguments when present,
                                // otherwise a fixed default; max and min use their own keys below.
                                dataSet.setColor(arguments.getInt("valueColor", Color.parseColor("#11AF2B")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList13.add(dataSet);
                            }
                            if (maxNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < maxNode.size(); i2++) {
                                    double asDouble = maxNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string5 = arguments.getString("maxTitle", dayFragment.getString(R.string.text_max_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string5, string3));
                                dataSet.setColor(arguments.getInt("maxColor", Color.parseColor("#EB6D00")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList13.add(dataSet);
                            }
                            if (minNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < minNode.size(); i2++) {
                                    double asDouble = minNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string6 = arguments.getString("minTitle", dayFragment.getString(R.string.text_min_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string6, string3));
                                dataSet.setColor(arguments.getInt("minColor", Color.parseColor("#00A5F0")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList13.add(dataSet);
                            }
                            // When no flag is set and the cache is empty, the chart stays cleared.
                            if (arrayList13.size() >= 1) {
                                LineData chartData = new LineData(arrayList13);
                                chartData.setValueTextSize(10f);
                                chartData.setValueFormatter(new DecimalFormatter(dayFragment));
                                YAxis leftAxis = dayFragment.binding.chart.getAxisLeft();
                                leftAxis.resetAxisMaximum();
                                // A negative yAxisMin lets the minimum auto-scale so values below
                                // zero can be seen; otherwise the axis starts at 0.
                                if (arguments.getInt("yAxisMin", 0) < 0) {
                                    leftAxis.resetAxisMinimum();
                                } else {
                                    leftAxis.setAxisMinimum(0.0f);
                                }
                                dayFragment.binding.chart.setData(chartData);
                                dayFragment.binding.chart.notifyDataSetChanged();
                                dayFragment.binding.chart.setVisibleXRangeMinimum(6.0f);
                                dayFragment.binding.chart.animateX(1000);
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                // Tag 2: same flow as tag 1 for ThermostatHourFragment, including the persistent
                // cache and the size checks, but with ThermostatJsonAxisFormatter for the x labels
                // and ThermostatHourAxisFormatter for values.
                ThermostatHourFragment hourFragment = (ThermostatHourFragment) this.target;
                Bundle bundle = (Bundle) this.payload;
                JsonNode jsonNode = (JsonNode) obj;
                int i12 = ThermostatHourFragment.ZERO;
                hourFragment.getClass();
                JsonNode xAxisData2 = jsonNode.path("x");
                JsonNode yAxisData2 = jsonNode.path("y");
                if (yAxisData2 == null) {
                    DeviceUtils.showInternalError(hourFragment.hostActivity());
                } else {
                    JsonNode seriesData2 = yAxisData2.path(0);
                    if (hourFragment.hostContext() != null) {
                        boolean showAverage = bundle.getBoolean("show_average", false);
                        HashMap<String, JsonNode> cache = hourFragment.cache;
                        if (showAverage) {
                            cache.put("value", seriesData2.path("value"));
                        }
                        if (bundle.getBoolean("show_max", false)) {
                            cache.put("value_max", seriesData2.path("value_max"));
                        }
                        if (bundle.getBoolean("show_min", false)) {
                            cache.put("value_min", seriesData2.path("value_min"));
                        }
                        hourFragment.binding.chart.clear();
                        // The data set list is created before validation here; an early return
                        // simply discards it.
                        ArrayList<ILineDataSet> arrayList14 = new ArrayList<>();
                        JsonNode valueNode;
                        if (cache.containsKey("value")) {
                            valueNode = cache.get("value");
                            if (valueNode == null) {
                                DeviceUtils.showInternalError(hourFragment.hostActivity());
                                return;
                            }
                            if (xAxisData2.size() != valueNode.size()) {
                                CommonUtils.showErrorMessage(hourFragment.hostActivity());
                                return;
                            }
                        } else {
                            valueNode = null;
                        }
                        JsonNode maxNode;
                        if (cache.containsKey("value_max")) {
                            maxNode = cache.get("value_max");
                            if (maxNode == null) {
                                DeviceUtils.showInternalError(hourFragment.hostActivity());
                                return;
                            }
                            if (xAxisData2.size() != maxNode.size()) {
                                CommonUtils.showErrorMessage(hourFragment.hostActivity());
                                return;
                            }
                        } else {
                            maxNode = null;
                        }
                        JsonNode minNode;
                        if (cache.containsKey("value_min")) {
                            minNode = cache.get("value_min");
                            if (minNode == null) {
                                DeviceUtils.showInternalError(hourFragment.hostActivity());
                                return;
                            }
                            if (xAxisData2.size() != minNode.size()) {
                                CommonUtils.showErrorMessage(hourFragment.hostActivity());
                                return;
                            }
                        } else {
                            minNode = null;
                        }
                        // Only the x node is given to this formatter, unlike tag 1, which also
                        // passes the fragment.
                        hourFragment.binding.chart.getXAxis().setValueFormatter(new ThermostatJsonAxisFormatter(xAxisData2));
                        BaseBundle arguments = hourFragment.getArguments();
                        if (arguments != null) {
                            String string7 = arguments.getString("unit", "℃");
                            if (valueNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < valueNode.size(); i2++) {
                                    double asDouble = valueNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string8 = arguments.getString("valueTitle", hourFragment.getString(R.string.text_average_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string8, string7));
                                dataSet.setColor(arguments.getInt("valueColor", Color.parseColor("#11AF2B")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList14.add(dataSet);
                            }
                            if (maxNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < maxNode.size(); i2++) {
                                    double asDouble = maxNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string9 = arguments.getString("maxTitle", hourFragment.getString(R.string.text_max_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string9, string7));
                                dataSet.setColor(arguments.getInt("maxColor", Color.parseColor("#EB6D00")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList14.add(dataSet);
                            }
                            if (minNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < minNode.size(); i2++) {
                                    double asDouble = minNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string10 = arguments.getString("minTitle", hourFragment.getString(R.string.text_min_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string10, string7));
                                dataSet.setColor(arguments.getInt("minColor", Color.parseColor("#00A5F0")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList14.add(dataSet);
                            }
                            if (arrayList14.size() >= 1) {
                                LineData chartData2 = new LineData(arrayList14);
                                chartData2.setValueTextSize(10f);
                                // Values are formatted by ThermostatHourAxisFormatter bound to the
                                // fragment.
                                chartData2.setValueFormatter(new ThermostatHourAxisFormatter(hourFragment));
                                YAxis leftAxis2 = hourFragment.binding.chart.getAxisLeft();
                                leftAxis2.resetAxisMaximum();
                                if (arguments.getInt("yAxisMin", 0) < 0) {
                                    leftAxis2.resetAxisMinimum();
                                } else {
                                    leftAxis2.setAxisMinimum(0.0f);
                                }
                                hourFragment.binding.chart.setData(chartData2);
                                hourFragment.binding.chart.notifyDataSetChanged();
                                hourFragment.binding.chart.setVisibleXRangeMinimum(6.0f);
                                hourFragment.binding.chart.animateX(1000);
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                // Tag 3: same flow as tag 1 for ThermostatTempMonthFragment, storing series in its
                // nodeCache and labelling x positions with DayLabelFormatter.
                ThermostatTempMonthFragment monthFragment = (ThermostatTempMonthFragment) this.target;
                Bundle bundle = (Bundle) this.payload;
                JsonNode jsonNode = (JsonNode) obj;
                int defaultIndex = ThermostatTempMonthFragment.DEFAULT_INDEX;
                monthFragment.getClass();
                JsonNode xAxisData3 = jsonNode.path("x");
                JsonNode yAxisData3 = jsonNode.path("y");
                if (yAxisData3 == null) {
                    DeviceUtils.showInternalError(monthFragment.hostActivity());
                } else {
                    JsonNode seriesData3 = yAxisData3.path(0);
                    if (monthFragment.hostContext() != null) {
                        boolean showAverage = bundle.getBoolean("show_average", false);
                        HashMap<String, JsonNode> nodeCache = monthFragment.nodeCache;
                        if (showAverage) {
                            nodeCache.put("value", seriesData3.path("value"));
                        }
                        if (bundle.getBoolean("show_max", false)) {
                            nodeCache.put("value_max", seriesData3.path("value_max"));
                        }
                        if (bundle.getBoolean("show_min", false)) {
                            nodeCache.put("value_min", seriesData3.path("value_min"));
                        }
                        monthFragment.binding.chart.clear();
                        JsonNode valueNode;
                        if (nodeCache.containsKey("value")) {
                            valueNode = nodeCache.get("value");
                            if (valueNode == null) {
                                DeviceUtils.showInternalError(monthFragment.hostActivity());
                                return;
                            }
                            if (xAxisData3.size() != valueNode.size()) {
                                CommonUtils.showErrorMessage(monthFragment.hostActivity());
                                return;
                            }
                        } else {
                            valueNode = null;
                        }
                        JsonNode maxNode;
                        if (nodeCache.containsKey("value_max")) {
                            maxNode = nodeCache.get("value_max");
                            if (maxNode == null) {
                                DeviceUtils.showInternalError(monthFragment.hostActivity());
                                return;
                            }
                            if (xAxisData3.size() != maxNode.size()) {
                                CommonUtils.showErrorMessage(monthFragment.hostActivity());
                                return;
                            }
                        } else {
                            maxNode = null;
                        }
                        JsonNode minNode;
                        if (nodeCache.containsKey("value_min")) {
                            minNode = nodeCache.get("value_min");
                            if (minNode == null) {
                                DeviceUtils.showInternalError(monthFragment.hostActivity());
                                return;
                            }
                            if (xAxisData3.size() != minNode.size()) {
                                CommonUtils.showErrorMessage(monthFragment.hostActivity());
                                return;
                            }
                        } else {
                            minNode = null;
                        }
                        // DayLabelFormatter receives the fragment and the x node.
                        monthFragment.binding.chart.getXAxis().setValueFormatter(new DayLabelFormatter(monthFragment, xAxisData3));
                        BaseBundle arguments = monthFragment.getArguments();
                        if (arguments != null) {
                            ArrayList<ILineDataSet> arrayList15 = new ArrayList<>();
                            String string11 = arguments.getString("unit", "℃");
                            if (valueNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < valueNode.size(); i2++) {
                                    double asDouble = valueNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string12 = arguments.getString("valueTitle", monthFragment.getString(R.string.text_average_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string12, string11));
                                dataSet.setColor(arguments.getInt("valueColor", Color.parseColor("#11AF2B")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList15.add(dataSet);
                            }
                            if (maxNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < maxNode.size(); i2++) {
                                    double asDouble = maxNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string13 = arguments.getString("maxTitle", monthFragment.getString(R.string.text_max_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string13, string11));
                                dataSet.setColor(arguments.getInt("maxColor", Color.parseColor("#EB6D00")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList15.add(dataSet);
                            }
                            if (minNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < minNode.size(); i2++) {
                                    double asDouble = minNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string14 = arguments.getString("minTitle", monthFragment.getString(R.string.text_min_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string14, string11));
                                dataSet.setColor(arguments.getInt("minColor", Color.parseColor("#00A5F0")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList15.add(dataSet);
                            }
                            if (arrayList15.size() >= 1) {
                                LineData chartData3 = new LineData(arrayList15);
                                chartData3.setValueTextSize(10f);
                                // Values on this chart use ElectricityAxisFormatter bound to the
                                // month fragment.
                                chartData3.setValueFormatter(new ElectricityAxisFormatter(monthFragment));
                                YAxis leftAxis3 = monthFragment.binding.chart.getAxisLeft();
                                leftAxis3.resetAxisMaximum();
                                if (arguments.getInt("yAxisMin", 0) < 0) {
                                    leftAxis3.resetAxisMinimum();
                                } else {
                                    leftAxis3.setAxisMinimum(0.0f);
                                }
                                monthFragment.binding.chart.setData(chartData3);
                                monthFragment.binding.chart.notifyDataSetChanged();
                                monthFragment.binding.chart.setVisibleXRangeMinimum(6.0f);
                                monthFragment.binding.chart.animateX(1000);
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                // Tag 4: same flow as tag 1 for ThermostatYearDataFragment, storing series in
                // responseCache, with x labels taken from the localized month name array.
                ThermostatYearDataFragment yearFragment = (ThermostatYearDataFragment) this.target;
                Bundle bundle = (Bundle) this.payload;
                JsonNode jsonNode = (JsonNode) obj;
                int i13 = ThermostatYearDataFragment.DEFAULT_TYPE;
                yearFragment.getClass();
                JsonNode xAxisData4 = jsonNode.path("x");
                JsonNode yAxisData4 = jsonNode.path("y");
                if (yAxisData4 == null) {
                    DeviceUtils.showInternalError(yearFragment.hostActivity());
                } else {
                    JsonNode seriesData4 = yAxisData4.path(0);
                    if (yearFragment.hostContext() != null) {
                        boolean showAverage = bundle.getBoolean("show_average", false);
                        HashMap<String, JsonNode> responseCache = yearFragment.responseCache;
                        if (showAverage) {
                            responseCache.put("value", seriesData4.path("value"));
                        }
                        if (bundle.getBoolean("show_max", false)) {
                            responseCache.put("value_max", seriesData4.path("value_max"));
                        }
                        if (bundle.getBoolean("show_min", false)) {
                            responseCache.put("value_min", seriesData4.path("value_min"));
                        }
                        yearFragment.binding.chart.clear();
                        JsonNode valueNode;
                        if (responseCache.containsKey("value")) {
                            valueNode = responseCache.get("value");
                            if (valueNode == null) {
                                DeviceUtils.showInternalError(yearFragment.hostActivity());
                                return;
                            }
                            if (xAxisData4.size() != valueNode.size()) {
                                CommonUtils.showErrorMessage(yearFragment.hostActivity());
                                return;
                            }
                        } else {
                            valueNode = null;
                        }
                        JsonNode maxNode;
                        if (responseCache.containsKey("value_max")) {
                            maxNode = responseCache.get("value_max");
                            if (maxNode == null) {
                                DeviceUtils.showInternalError(yearFragment.hostActivity());
                                return;
                            }
                            if (xAxisData4.size() != maxNode.size()) {
                                CommonUtils.showErrorMessage(yearFragment.hostActivity());
                                return;
                            }
                        } else {
                            maxNode = null;
                        }
                        JsonNode minNode;
                        if (responseCache.containsKey("value_min")) {
                            minNode = responseCache.get("value_min");
                            if (minNode == null) {
                                DeviceUtils.showInternalError(yearFragment.hostActivity());
                                return;
                            }
                            if (xAxisData4.size() != minNode.size()) {
                                CommonUtils.showErrorMessage(yearFragment.hostActivity());
                                return;
                            }
                        } else {
                            minNode = null;
                        }
                        // The month names come from the array_month resource and are passed with
                        // the x node to LabelFormatter.
                        String[] monthNames = yearFragment.getResources().getStringArray(R.array.array_month);
                        yearFragment.binding.chart.getXAxis().setValueFormatter(new LabelFormatter(yearFragment, monthNames, xAxisData4));
                        BaseBundle arguments = yearFragment.getArguments();
                        if (arguments != null) {
                            String string15 = arguments.getString("unit", "℃");
                            ArrayList<ILineDataSet> arrayList16 = new ArrayList<>();
                            if (valueNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < valueNode.size(); i2++) {
                                    double asDouble = valueNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string16 = arguments.getString("valueTitle", yearFragment.getString(R.string.text_average_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string16, string15));
                                dataSet.setColor(arguments.getInt("valueColor", Color.parseColor("#11AF2B")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList16.add(dataSet);
                            }
                            if (maxNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < maxNode.size(); i2++) {
                                    double asDouble = maxNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string17 = arguments.getString("maxTitle", yearFragment.getString(R.string.text_max_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string17, string15));
                                dataSet.setColor(arguments.getInt("maxColor", Color.parseColor("#EB6D00")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList16.add(dataSet);
                            }
                            if (minNode != null) {
                                ArrayList entries = new ArrayList();
                                for (int i2 = 0; i2 < minNode.size(); i2++) {
                                    double asDouble = minNode.path(i2).asDouble(0.0d);
                                    entries.add(new Entry((float) i2, (float) asDouble));
                                }
                                String string18 = arguments.getString("minTitle", yearFragment.getString(R.string.text_min_temp));
                                LineDataSet dataSet = new LineDataSet(entries, String.format("%s(%s)", string18, string15));
                                dataSet.setColor(arguments.getInt("minColor", Color.parseColor("#00A5F0")));
                                dataSet.setHighLightColor(dataSet.getColor());
                                dataSet.setDrawCircles(false);
                                dataSet.setDrawCircleHole(false);
                                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                dataSet.setDrawValues(false);
                                arrayList16.add(dataSet);
                            }
                            if (arrayList16.size() >= 1) {
                                LineData chartData4 = new LineData(arrayList16);
                                chartData4.setValueTextSize(10f);
                                // Values on the year chart use ChartAxisFormatter bound to the
                                // fragment.
                                chartData4.setValueFormatter(new ChartAxisFormatter(yearFragment));
                                YAxis leftAxis4 = yearFragment.binding.chart.getAxisLeft();
                                leftAxis4.resetAxisMaximum();
                                if (arguments.getInt("yAxisMin", 0) < 0) {
                                    leftAxis4.resetAxisMinimum();
                                } else {
                                    leftAxis4.setAxisMinimum(0.0f);
                                }
                                yearFragment.binding.chart.setData(chartData4);
                                yearFragment.binding.chart.notifyDataSetChanged();
                                yearFragment.binding.chart.setVisibleXRangeMinimum(6.0f);
                                yearFragment.binding.chart.animateX(1000);
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                // Tag 5: fills the shared-device list. Devices already in the local registry are
                // labelled as added and show their local name, the rest are labelled as new, and
                // the title names the sharer when one is given.
                AddSharedDevicesActivity addSharedDevicesActivity = (AddSharedDevicesActivity) this.target;
                BaseQuickAdapter sharedDevicesAdapter = (AddSharedDevicesActivity.SharedDevicesAdapter) this.payload;
                DeviceAuthApi.AuthDeviceList deviceAuthList = (DeviceAuthApi.AuthDeviceList) obj;
                int i14 = AddSharedDevicesActivity.SHARED_FLAG;
                addSharedDevicesActivity.getClass();
                ArrayList list = deviceAuthList.devices;
                ArrayList arrayList17 = new ArrayList();
                ArrayList arrayList18 = new ArrayList();
                // already added devices first, then new ones
                for (int i15 = 0; i15 < list.size(); i15++) {
                    // The maps inside the response list are changed in place, gaining group and
                    // possibly name keys.
                    Map hashMap2 = (Map) list.get(i15);
                    String device2 = (String) hashMap2.get("sn");
                    if (DeviceRegistry.DeviceLookup.containsDevice(device2)) {
                        hashMap2.put("group", addSharedDevicesActivity.getString(R.string.text_devices_that_have_been_added));
                        Device findDevice = DeviceRegistry.DeviceLookup.findDevice(device2);
                        if (findDevice != null) {
                            // A device in the registry under this serial number but with no lookup
                            // result keeps the server's name.
                            hashMap2.put("name", findDevice.name);
                        }
                        arrayList18.add(hashMap2);
                    } else {
                        hashMap2.put("group", addSharedDevicesActivity.getString(R.string.new_device));
                        arrayList17.add(hashMap2);
                    }
                }
                ArrayList arrayList19 = new ArrayList();
                // Order inside each group follows the server list; only the split into groups
                // changes the order.
                arrayList19.addAll(arrayList18);
                arrayList19.addAll(arrayList17);
                sharedDevicesAdapter.setNewData(arrayList19);
                // An empty or missing sharer name falls back to a fixed title string.
                if (TextUtils.isEmpty(deviceAuthList.name)) {
                    addSharedDevicesActivity.setTitle(addSharedDevicesActivity.getString(R.string.sharing_from_tourists));
                } else {
                    addSharedDevicesActivity.setTitle(String.format(addSharedDevicesActivity.getString(R.string.sharing_from_s), new Object[]{deviceAuthList.name}));
                }
                return;
            }
            case 6: {
                // Tag 6: the looked-up device is put into the prepared intent under the device
                // key, and the activity is started.
                DeviceShortcutDispatcherActivity deviceShortcutDispatcherActivity = (DeviceShortcutDispatcherActivity) this.target;
                Intent intent4 = (Intent) this.payload;
                Device device3 = (Device) obj;
                int i16 = DeviceShortcutDispatcherActivity.DEFAULT_VALUE;
                deviceShortcutDispatcherActivity.getClass();
                intent4.putExtra("device", device3);
                deviceShortcutDispatcherActivity.startActivity(intent4);
                return;
            }
            case 7: {
                // Tag 7: receives a pair whose second value is the chart response. It plots
                // y[0].value against its index, finds the matching item in the payload list,
                // updates it and the adapter row, and then ends the pull-to-refresh.
                EnvironmentalDataFragment environmentalDataFragment = (EnvironmentalDataFragment) this.target;
                ArrayList dataPoints = (ArrayList) this.payload;
                Pair deviceChartData = (Pair) obj;
                int i17 = EnvironmentalDataFragment.ZERO_KIND;
                environmentalDataFragment.getClass();
                ArrayNode tArrayNode = (ArrayNode) ((JsonNode) deviceChartData.second).path("x");
                JsonNode tJsonNode = ((JsonNode) deviceChartData.second).path("y").path(0).path("value");
                ArrayList arrayList20 = new ArrayList();
                // The loop bound is the value count, not the x count, so a shorter x list leaves
                // points without labels.
                for (int i18 = 0; i18 < tJsonNode.size(); i18++) {
                    arrayList20.add(new Entry((float) i18, (float) tJsonNode.get(i18).asDouble(0.0d)));
                }
                ArrayList<ILineDataSet> arrayList21 = new ArrayList<>();
                LineDataSet dataSet19 = new LineDataSet(arrayList20, "");
                CommonUtils.applyParsedColor("#00a5f0", dataSet19);
                dataSet19.setDrawCircles(false);
                dataSet19.setDrawCircleHole(false);
                dataSet19.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet19.setDrawValues(false);
                arrayList21.add(dataSet19);
                // Only the first item accepted by SwitchPredicate mode 1 for this pair is updated;
                // when none matches, the data is dropped.
                Optional optional = dataPoints.stream().filter(new SwitchPredicate(deviceChartData, 1)).findFirst();
                if (optional.isPresent()) {
                    EnvironmentalDataFragment.ChartItem chartItem = (EnvironmentalDataFragment.ChartItem) optional.get();
                    chartItem.history = tArrayNode;
                    chartItem.points = arrayList21;
                    EnvironmentalDataFragment.ChartSelectAdapter selectAdapter = environmentalDataFragment.adapter;
                    String deviceId = chartItem.deviceId;
                    selectAdapter.getClass();
                    String message = "notify item:" + deviceId;
                    ProgressFragment.LOG.debug(message);
                    // A row already showing this device id is replaced at its index; otherwise the
                    // item is appended.
                    int chartItemIndex = selectAdapter.indexOfDeviceId(deviceId);
                    if (chartItemIndex != -1) {
                        selectAdapter.setData(chartItemIndex, chartItem);
                    } else {
                        selectAdapter.addData(chartItem);
                    }
                }
                // The refresh is finished as successful whether or not a matching item was found.
                environmentalDataFragment.binding.swipe.finishRefresh(true);
                return;
            }
            case 8:
                openAddDeviceScreen(obj);
                return;
            case 9: {
                // Tag 9: once the add request succeeds, the payload remark is stored on the
                // device, a DeviceAddedEvent announces it, and the screen closes.
                ActivityAppDeviceAdd addDeviceActivity = (ActivityAppDeviceAdd) this.target;
                String remark = (String) this.payload;
                JsonNode unusedJsonNode = (JsonNode) obj;
                Device device4 = addDeviceActivity.device;
                device4.remark = remark;
                EventBus.INSTANCE.post(new DeviceAddedEvent(device4));
                addDeviceActivity.finish();
                return;
            }
            case 10:
                returnHouseResult(obj);
                return;
            case 11:
                loadRoomNames(obj);
                return;
            case 12:
                showAddDeviceDialog(obj);
                return;
            case 13:
                showDialogContent(obj);
                return;
            case 14:
                updateDialogState(obj);
                return;
            case 15:
                startChartAnimation(obj);
                return;
            case 16:
                renderTodayChart(obj);
                return;
            case 17:
                showSensorName(obj);
                return;
            case 18:
                refreshThermostatSchedule(obj);
                return;
            case 19:
                applyBackgroundConfig(obj);
                return;
            case 20:
                buildThermostatChart(obj);
                return;
            case 21:
                saveSocketBackgroundConfig(obj);
                return;
            case 22:
                loadSocketSchedule(obj);
                return;
            case 23:
                buildSocketChart(obj);
                return;
            case 24:
                sendKP1C3Config(obj);
                return;
            case 25:
                sendKP1C4Config(obj);
                return;
            case 26:
                sendKP1C5Config(obj);
                return;
            case 27:
                removeDeviceFromFragment(obj);
                return;
            default:
                handleAuthFailure(obj);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // 0.0 is the identity value for the running-total reductions in tags 14 and 20.
        Double d = 0.0;
        // apply builds reactive requests or transforms responses; tags 11 to 20 come in fetch and
        // transform pairs, where the fetch tag maps its response through the next tag with the
        // same list.
        switch (this.tag) {
            case 1: {
                // Tag 1: for a device serial number, requests year statistics on the target
                // Calendar's date for the metric keys in the payload array, and maps the reply
                // with DeviceRequestHandler mode 2 bound to the serial.
                Calendar calandar = (Calendar) this.target;
                String[] str = (String[]) this.payload;
                String sn = (String) obj;
                int typeid = EnvironmentalDataFragment.ZERO_KIND;
                Single call = DeviceStatsApi.getOtherInfoByYear(sn, calandar.get(Calendar.YEAR), CommonUtils.calendarFieldPlus(calandar, Calendar.MONTH, 1), calandar.get(Calendar.DAY_OF_MONTH), null, str);
                DeviceRequestHandler deviceRequestHandler = new DeviceRequestHandler(sn, 2);
                call.getClass();
                Single observableSubscribeOn = call.map(deviceRequestHandler);
                // hide() returns a Single that exposes only the Single interface, not the chained
                // operator's own type.
                return observableSubscribeOn.hide();
            }
            case 5: {
                // Tag 5: picks which attribute node drives action selection. For a sub-device it
                // searches subdev_info for the IEEE address in the intent, stores its address,
                // zone type and nickname in actionConfig and returns its att. Otherwise it records
                // the parent's name, type and version.
                SmartSelectDeviceActionActivity smartSelectDeviceActionActivity = (SmartSelectDeviceActionActivity) this.target;
                Intent intent = (Intent) this.payload;
                JsonNode device = (JsonNode) obj;
                int i = SmartSelectDeviceActionActivity.DEFAULT_CODE;
                smartSelectDeviceActionActivity.getClass();
                JsonNode att = device.path("att");
                if (smartSelectDeviceActionActivity.subDevice) {
                    // A missing IEEEAddr extra gives null, which TextUtils.equals never matches to
                    // the non-null asText value, so the search finds nothing.
                    String str2 = intent.getStringExtra("IEEEAddr");
                    JsonNode subdev_info = att.path("subdev_info");
                    for (int i2 = 0; i2 < subdev_info.size(); i2++) {
                        JsonNode subDev = subdev_info.path(i2);
                        if (TextUtils.equals(subDev.path("IEEE_addr").asText(""), str2)) {
                            smartSelectDeviceActionActivity.actionConfig.put("IEEE_addr", subDev.path("IEEE_addr").asText(""));
                            // A missing or non-numeric zonetype is stored as 0.
                            int zonetype = subDev.path("zonetype").asInt(0);
                            smartSelectDeviceActionActivity.actionConfig.put("zonetype", zonetype);
                            String name = subDev.path("name").asText("");
                            // An empty or missing name falls back to the zone type name for the
                            // stored zonetype. That name becomes both the search keyword and
                            // subdev_nickname.
                            if (TextUtils.isEmpty(name)) {
                                name = app.infrared.ui.DeviceType.fromZoneType(zonetype).getDefaultName();
                            }
                            smartSelectDeviceActionActivity.keyword = name;
                            smartSelectDeviceActionActivity.actionConfig.put("subdev_nickname", name);
                            // Returns from the first match; later entries with the same address
                            // are not considered.
                            return subDev.path("att");
                        }
                    }
                } else {
                    Device selectedDevice = smartSelectDeviceActionActivity.device;
                    smartSelectDeviceActionActivity.keyword = selectedDevice.name;
                    smartSelectDeviceActionActivity.actionConfig.put("type", selectedDevice.type);
                    smartSelectDeviceActionActivity.actionConfig.put("subtype", smartSelectDeviceActionActivity.device.version);
                }
                // Reached for a regular device and also when no sub-device matched; in that case
                // the parent's dev_info is returned without any sub-device fields in actionConfig.
                return att.path("dev_info");
            }
            case 7: {
                // Tag 7: each timer tick triggers one service query with the payload config for
                // the fragment's device. doOnError lets DeviceResultConsumer 4 see a failure while
                // the error still continues downstream.
                app.device2.SubDeviceFragment deviceConfigFragment = (app.device2.SubDeviceFragment) this.target;
                ObjectNode configNode = (ObjectNode) this.payload;
                Long unusedLong = (Long) obj;
                Single deviceServiceCall = DeviceApi.getFromService(deviceConfigFragment.device.deviceId, configNode);
                DeviceResultConsumer handleServiceConfigResponse = new DeviceResultConsumer(deviceConfigFragment, 4);
                deviceServiceCall.getClass();
                Single qywx = deviceServiceCall.doOnError(handleServiceConfigResponse);
                return qywx.hide();
            }
            case 10: {
                // Tag 10: on a timer tick, replaces the progress dialog with a non-cancellable tip
                // dialog reporting that learning succeeded, with a single acknowledge button
                // handled by LearnFailDialogListener mode 2.
                ActivityDeviceSelraRiaAndStbLearnMatch appTvStbLearnActivity = (ActivityDeviceSelraRiaAndStbLearnMatch) this.target;
                ProgressDialog dialog = (ProgressDialog) this.payload;
                Long sec = (Long) obj;
                int i4 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                appTvStbLearnActivity.getClass();
                dialog.dismiss();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(appTvStbLearnActivity);
                alertDialog.setTitle(R.string.dialog_title_tips);
                String string = appTvStbLearnActivity.getString(R.string.text_button_learn_success);
                AlertDialog.Builder params = alertDialog;
                params.setMessage(string);
                params.setCancelable(false);
                alertDialog.setPositiveButton(appTvStbLearnActivity.getString(R.string.text_i_got_it), new LearnFailDialogListener(appTvStbLearnActivity, 2));
                alertDialog.show();
                return null;
            }
            case 11: {
                // Tag 11: requests statistics for three metrics, outdoor temperature, TVOC and
                // humidity, named through MetricRegistry, for the payload date, then maps the
                // reply through tag 12 with the list passed in.
                AbstractDeviceActivity kp1C1800Activity = (KP1C1800Activity) this.target;
                Calendar calendar = (Calendar) this.payload;
                ArrayList arrayList = (ArrayList) obj;
                int i5 = KP1C1800Activity.DEFAULT_FLAG;
                kp1C1800Activity.getClass();
                String[] keys = {MetricRegistry.getByClass(OutdoorTemperatureMetric.class).getName(), MetricRegistry.getByClass(TvocMetric.class).getName(), MetricRegistry.getByClass(HumidityMetric.class).getName()};
                Single otherInfoByYear = DeviceStatsApi.getOtherInfoByYear(kp1C1800Activity.device.deviceId, calendar.get(Calendar.YEAR), CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH), null, keys);
                TaggedDispatcher outTempChartDispatcher = new TaggedDispatcher(12, kp1C1800Activity, arrayList);
                otherInfoByYear.getClass();
                return otherInfoByYear.map(outTempChartDispatcher);
            }
            case 12: {
                // Tag 12: turns the three-metric reply into chart items. Outdoor temperature and
                // TVOC lines go into one item that is added first; every other metric gets its own
                // item after it. A reply lacking x or y returns a new empty list and leaves the
                // passed list unchanged.
                AbstractDeviceActivity kp1C1800Activity2 = (KP1C1800Activity) this.target;
                ArrayList arrayList2 = (ArrayList) this.payload;
                JsonNode xAxisNode = (JsonNode) obj;
                int i6 = KP1C1800Activity.DEFAULT_FLAG;
                kp1C1800Activity2.getClass();
                // get() returns null for a missing field, unlike path(), which is why this null
                // check works.
                JsonNode yAxisNode = xAxisNode.get("y");
                ArrayNode xValues = (ArrayNode) xAxisNode.get("x");
                if (yAxisNode != null && xValues != null) {
                    // Points run from hour 0 to one hour before now; at 08:20 nine points, hours 0
                    // through 8, are drawn for each metric.
                    int currentHour = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
                    ArrayList arrayList3 = new ArrayList();
                    ArrayList<ILineDataSet> outTempSets = new ArrayList<>();
                    for (int i7 = 0; i7 < yAxisNode.size(); i7++) {
                        JsonNode dataSeries = yAxisNode.get(i7);
                        // Each series must carry an array under value; a missing field yields a
                        // missing node and this cast throws.
                        ArrayNode values = (ArrayNode) dataSeries.path("value");
                        String metricKey = dataSeries.path("key").asText();
                        ArrayList entries = new ArrayList();
                        for (int hour = 0; hour <= currentHour; hour++) {
                            // A value missing past the end of the series plots as 0.
                            double asDouble = values.path(hour).asDouble(0.0d);
                            entries.add(new Entry((float) hour, (float) asDouble));
                        }
                        // The outdoor series is recognised by the registry's metric name, while
                        // TVOC below is matched by the literal TVOC.
                        if (metricKey.equals(MetricRegistry.getByClass(OutdoorTemperatureMetric.class).getName())) {
                            LineDataSet dataSet = new LineDataSet(entries, "");
                            CommonUtils.applyParsedColor("#f5b84f", dataSet);
                            dataSet.setDrawCircles(false);
                            dataSet.setDrawCircleHole(false);
                            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            dataSet.setDrawValues(false);
                            outTempSets.add(dataSet);
                        } else {
                            ArrayList<ILineDataSet> sets = new ArrayList<>();
                            LineDataSet dataSet2 = new LineDataSet(entries, "");
                            CommonUtils.applyParsedColor("#00a5f0", dataSet2);
                            dataSet2.setDrawCircles(false);
                            dataSet2.setDrawCircleHole(false);
                            dataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            dataSet2.setDrawValues(false);
                            // TVOC shares the outdoor temperature chart
                            if (metricKey.equals("TVOC")) {
                                outTempSets.add(dataSet2);
                            } else {
                                sets.add(dataSet2);
                                // A metric without its own chart is looked up by device type and
                                // key, so the same key can resolve differently per device type.
                                arrayList3.add(new ChartBaseAdapter.ChartItem(MetricRegistry.getByName(kp1C1800Activity2.device.type, metricKey), xValues, sets));
                            }
                        }
                    }
                    arrayList2.add(new ChartBaseAdapter.ChartItem(MetricRegistry.getByClass(OutdoorTemperatureMetric.class), xValues, outTempSets));
                    arrayList2.addAll(arrayList3);
                } else {
                    // This reassigns only the local variable; the caller's list object stays as it
                    // was.
                    arrayList2 = new ArrayList();
                }
                return arrayList2;
            }
            case 13: {
                // Tag 13: requests today's run data for the KD5P602 device and maps it through tag
                // 14 with the list passed in.
                AbstractDeviceActivity kd5P602Activity = (KD5P602Activity) this.target;
                Calendar calendar2 = (Calendar) this.payload;
                ArrayList arrayList4 = (ArrayList) obj;
                int i8 = KD5P602Activity.DEFAULT_VALUE;
                Single devTurnInfo = DeviceStatsApi.getDevTurnInfo(kd5P602Activity.device.deviceId, calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH) + 1, calendar2.get(Calendar.DAY_OF_MONTH), -1, -1);
                TaggedDispatcher workTimeChartDispatcher = new TaggedDispatcher(14, kd5P602Activity, arrayList4);
                devTurnInfo.getClass();
                return devTurnInfo.map(workTimeChartDispatcher);
            }
            case 14: {
                // Tag 14: adds low, mid and high per hour into one total, plots its running sum up
                // to one hour before now, appends it as a heat-time item and stores the day's
                // total on the activity.
                KD5P602Activity kd5P602Activity2 = (KD5P602Activity) this.target;
                ArrayList arrayList5 = (ArrayList) this.payload;
                JsonNode tJsonNode2 = (JsonNode) obj;
                int i9 = KD5P602Activity.DEFAULT_VALUE;
                kd5P602Activity2.getClass();
                ArrayNode tArrayNode2 = (ArrayNode) tJsonNode2.path("x");
                JsonNode tJsonNode3 = tJsonNode2.path("y");
                ArrayList<ILineDataSet> sets2 = new ArrayList<>();
                JsonNode tJsonNode4 = tJsonNode3.path("low");
                JsonNode mid = tJsonNode3.path("mid");
                JsonNode high = tJsonNode3.path("high");
                ArrayList totalList = new ArrayList();
                // The loop follows the length of low; a missing mid or high element reads as 0.
                // Example: low 0.5, mid 0.25 and high 0 give 0.75 for that hour.
                for (int i10 = 0; i10 < tJsonNode4.size(); i10++) {
                    double lowValue = tJsonNode4.path(i10).asDouble();
                    double lowAndMid = mid.path(i10).asDouble() + lowValue;
                    totalList.add(Double.valueOf(high.path(i10).asDouble() + lowAndMid));
                }
                ArrayNode totalValues = (ArrayNode) tJsonNode4.deepCopy();
                int currentHour2 = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
                int i11 = 0;
                // As in accept tag 20 there is no size check, so low must hold at least
                // currentHour2+1 elements or set throws.
                while (i11 <= currentHour2) {
                    int i12 = i11 + 1;
                    totalValues.set(i11, JsonUtil.toTree(Double.valueOf(((Double) totalList.stream().limit((long) i12).reduce(d, new SwitchBinaryOperator(11))).doubleValue())));
                    i11 = i12;
                }
                ArrayList entries2 = new ArrayList();
                for (int i13 = 0; i13 <= currentHour2; i13++) {
                    entries2.add(new Entry((float) i13, Float.parseFloat(totalValues.path(i13).asText())));
                }
                LineDataSet dataSet3 = new LineDataSet(entries2, kd5P602Activity2.getString(R.string.low_speed));
                CommonUtils.applyParsedColor("#2DFF6C", dataSet3);
                dataSet3.setDrawCircles(false);
                dataSet3.setDrawCircleHole(false);
                dataSet3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet3.setDrawValues(false);
                sets2.add(dataSet3);
                arrayList5.add(new ChartBaseAdapter.ChartItem(MetricRegistry.getByClass(HeatTimeMetric.class), tArrayNode2, sets2));
                // The stored total sums every hour's combined value, not only the plotted hours.
                kd5P602Activity2.heatTime = (Double) totalList.stream().reduce(d, new SwitchBinaryOperator(12));
                return arrayList5;
            }
            case 15: {
                // Tag 15: requests today's run data for the KP01C1501 device and maps it through
                // tag 16 with the list passed in.
                AbstractDeviceActivity kp01C1501Activity = (KP01C1501Activity) this.target;
                Calendar calendar3 = (Calendar) this.payload;
                ArrayList arrayList6 = (ArrayList) obj;
                int i14 = KP01C1501Activity.INVALID_MODE_CODE;
                Single devTurnInfo2 = DeviceStatsApi.getDevTurnInfo(kp01C1501Activity.device.deviceId, calendar3.get(Calendar.YEAR), calendar3.get(Calendar.MONTH) + 1, calendar3.get(Calendar.DAY_OF_MONTH), -1, -1);
                TaggedDispatcher kp01C1501Dispatcher = new TaggedDispatcher(16, kp01C1501Activity, arrayList6);
                devTurnInfo2.getClass();
                return devTurnInfo2.map(kp01C1501Dispatcher);
            }
            case 16: {
                // Tag 16: draws three separate lines, low, mid and high, of raw hourly values up
                // to one hour before now, and sums each over those same hours into runTime1 to
                // runTime3. Unlike tag 14 these totals cover only the plotted hours.
                KP01C1501Activity kp01C1501Activity2 = (KP01C1501Activity) this.target;
                ArrayList arrayList7 = (ArrayList) this.payload;
                JsonNode tJsonNode5 = (JsonNode) obj;
                int i15 = KP01C1501Activity.INVALID_MODE_CODE;
                kp01C1501Activity2.getClass();
                ArrayNode tArrayNode3 = (ArrayNode) tJsonNode5.path("x");
                JsonNode tJsonNode6 = tJsonNode5.path("y");
                ArrayList<ILineDataSet> sets3 = new ArrayList<>();
                JsonNode tJsonNode7 = tJsonNode6.path("low");
                // At 03:05 the bound is 2, so hours 0, 1 and 2 are plotted and summed for each
                // speed.
                int currentHour3 = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
                ArrayList entries3 = new ArrayList();
                int i16 = 0;
                float lowTotal = 0.0f;
                while (i16 <= currentHour3) {
                    float value = CommonUtils.parseFloatAt(tJsonNode7, i16);
                    entries3.add(new Entry((float) i16, value));
                    i16++;
                    lowTotal += value;
                }
                LineDataSet dataSet4 = new LineDataSet(entries3, kp01C1501Activity2.getString(R.string.low_speed));
                CommonUtils.applyParsedColor("#2DFF6C", dataSet4);
                dataSet4.setDrawCircles(false);
                dataSet4.setDrawCircleHole(false);
                dataSet4.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet4.setDrawValues(false);
                sets3.add(dataSet4);
                JsonNode tJsonNode8 = tJsonNode6.path("mid");
                ArrayList entries4 = new ArrayList();
                float midTotal = 0.0f;
                for (int i17 = 0; i17 <= currentHour3; i17++) {
                    float value2 = CommonUtils.parseFloatAt(tJsonNode8, i17);
                    midTotal += value2;
                    entries4.add(new Entry((float) i17, value2));
                }
                LineDataSet dataSet5 = new LineDataSet(entries4, kp01C1501Activity2.getString(R.string.intermediate_speed));
                CommonUtils.applyParsedColor("#00A5F0", dataSet5);
                dataSet5.setDrawCircles(false);
                dataSet5.setDrawCircleHole(false);
                dataSet5.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet5.setDrawValues(false);
                sets3.add(dataSet5);
                JsonNode tJsonNode9 = tJsonNode6.path("high");
                ArrayList entries5 = new ArrayList();
                float highTotal = 0.0f;
                for (int i18 = 0; i18 <= currentHour3; i18++) {
                    float value3 = CommonUtils.parseFloatAt(tJsonNode9, i18);
                    highTotal += value3;
                    entries5.add(new Entry((float) i18, value3));
                }
                LineDataSet dataSet6 = new LineDataSet(entries5, kp01C1501Activity2.getString(R.string.text_high_speed));
                CommonUtils.applyParsedColor("#FF406D", dataSet6);
                dataSet6.setDrawCircles(false);
                dataSet6.setDrawCircleHole(false);
                dataSet6.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet6.setDrawValues(false);
                sets3.add(dataSet6);
                // All three lines share one work-time item with the common x labels.
                arrayList7.add(new ChartBaseAdapter.ChartItem(MetricRegistry.getByClass(WorkTimeMetric.class), tArrayNode3, sets3));
                kp01C1501Activity2.runTime1 = lowTotal;
                kp01C1501Activity2.runTime2 = midTotal;
                kp01C1501Activity2.runTime3 = highTotal;
                return arrayList7;
            }
            case 17: {
                // Tag 17: requests today's run data for the KP01C1510 device and maps it through
                // tag 18 with the list passed in.
                AbstractDeviceActivity kp01C1510Activity = (KP01C1510Activity) this.target;
                Calendar calendar4 = (Calendar) this.payload;
                ArrayList arrayList8 = (ArrayList) obj;
                int i19 = KP01C1510Activity.DEFAULT_INT;
                Single devTurnInfo3 = DeviceStatsApi.getDevTurnInfo(kp01C1510Activity.device.deviceId, calendar4.get(Calendar.YEAR), calendar4.get(Calendar.MONTH) + 1, calendar4.get(Calendar.DAY_OF_MONTH), -1, -1);
                TaggedDispatcher kp01C1510Dispatcher = new TaggedDispatcher(18, kp01C1510Activity, arrayList8);
                devTurnInfo3.getClass();
                return devTurnInfo3.map(kp01C1510Dispatcher);
            }
            case 18: {
                // Tag 18: same three-speed drawing and summing as tag 16, storing the totals in
                // runTime, runTime2 and runTime3 of the KP01C1510 activity.
                KP01C1510Activity kp01C1510Activity2 = (KP01C1510Activity) this.target;
                ArrayList arrayList9 = (ArrayList) this.payload;
                JsonNode tJsonNode10 = (JsonNode) obj;
                int i20 = KP01C1510Activity.DEFAULT_INT;
                kp01C1510Activity2.getClass();
                ArrayNode tArrayNode4 = (ArrayNode) tJsonNode10.path("x");
                JsonNode tJsonNode11 = tJsonNode10.path("y");
                ArrayList<ILineDataSet> sets4 = new ArrayList<>();
                int currentHour4 = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
                JsonNode tJsonNode12 = tJsonNode11.path("low");
                ArrayList entries6 = new ArrayList();
                int i21 = 0;
                float lowTotal2 = 0.0f;
                while (i21 <= currentHour4) {
                    float value4 = CommonUtils.parseFloatAt(tJsonNode12, i21);
                    entries6.add(new Entry((float) i21, value4));
                    i21++;
                    lowTotal2 += value4;
                }
                LineDataSet dataSet7 = new LineDataSet(entries6, kp01C1510Activity2.getString(R.string.low_speed));
                CommonUtils.applyParsedColor("#2DFF6C", dataSet7);
                dataSet7.setDrawCircles(false);
                dataSet7.setDrawCircleHole(false);
                dataSet7.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet7.setDrawValues(false);
                sets4.add(dataSet7);
                JsonNode tJsonNode13 = tJsonNode11.path("mid");
                ArrayList entries7 = new ArrayList();
                float midTotal2 = 0.0f;
                for (int i22 = 0; i22 <= currentHour4; i22++) {
                    float value5 = CommonUtils.parseFloatAt(tJsonNode13, i22);
                    midTotal2 += value5;
                    entries7.add(new Entry((float) i22, value5));
                }
                LineDataSet dataSet8 = new LineDataSet(entries7, kp01C1510Activity2.getString(R.string.intermediate_speed));
                CommonUtils.applyParsedColor("#00A5F0", dataSet8);
                dataSet8.setDrawCircles(false);
                dataSet8.setDrawCircleHole(false);
                dataSet8.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet8.setDrawValues(false);
                sets4.add(dataSet8);
                JsonNode tJsonNode14 = tJsonNode11.path("high");
                ArrayList entries8 = new ArrayList();
                float highTotal2 = 0.0f;
                for (int i23 = 0; i23 <= currentHour4; i23++) {
                    float value6 = CommonUtils.parseFloatAt(tJsonNode14, i23);
                    highTotal2 += value6;
                    entries8.add(new Entry((float) i23, value6));
                }
                LineDataSet dataSet9 = new LineDataSet(entries8, kp01C1510Activity2.getString(R.string.text_high_speed));
                CommonUtils.applyParsedColor("#FF406D", dataSet9);
                dataSet9.setDrawCircles(false);
                dataSet9.setDrawCircleHole(false);
                dataSet9.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet9.setDrawValues(false);
                sets4.add(dataSet9);
                arrayList9.add(new ChartBaseAdapter.ChartItem(MetricRegistry.getByClass(WorkTimeMetric.class), tArrayNode4, sets4));
                kp01C1510Activity2.runTime = lowTotal2;
                kp01C1510Activity2.runTime2 = midTotal2;
                kp01C1510Activity2.runTime3 = highTotal2;
                return arrayList9;
            }
            case 19: {
                // Tag 19: requests today's run data for the KP01C1520 device and maps it through
                // tag 20 with the list passed in.
                AbstractDeviceActivity kp01C1520Activity = (KP01C1520Activity) this.target;
                Calendar calendar5 = (Calendar) this.payload;
                ArrayList arrayList10 = (ArrayList) obj;
                int i24 = KP01C1520Activity.DEFAULT_ZERO;
                Single devTurnInfo4 = DeviceStatsApi.getDevTurnInfo(kp01C1520Activity.device.deviceId, calendar5.get(Calendar.YEAR), calendar5.get(Calendar.MONTH) + 1, calendar5.get(Calendar.DAY_OF_MONTH), -1, -1);
                TaggedDispatcher kp01C1520Dispatcher = new TaggedDispatcher(20, kp01C1520Activity, arrayList10);
                devTurnInfo4.getClass();
                return devTurnInfo4.map(kp01C1520Dispatcher);
            }
            case 20: {
                // Tag 20: the low-speed running total, as in accept tag 20, but it only appends
                // the heat-time item and stores heatTime; no status update is done here.
                KP01C1520Activity kp01C1520Activity2 = (KP01C1520Activity) this.target;
                ArrayList arrayList11 = (ArrayList) this.payload;
                JsonNode tJsonNode15 = (JsonNode) obj;
                int i25 = KP01C1520Activity.DEFAULT_ZERO;
                kp01C1520Activity2.getClass();
                ArrayNode tArrayNode5 = (ArrayNode) tJsonNode15.path("x");
                JsonNode tJsonNode16 = tJsonNode15.path("y");
                ArrayList<ILineDataSet> sets5 = new ArrayList<>();
                JsonNode tJsonNode17 = tJsonNode16.path("low");
                ArrayNode totalValues2 = (ArrayNode) tJsonNode17.deepCopy();
                ArrayList totalList2 = new ArrayList();
                tJsonNode17.elements().forEachRemaining(new DeviceFilterConsumer(9, totalList2));
                int currentHour5 = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
                int i26 = 0;
                // Needs at least currentHour5+1 elements in low, since set throws for an index
                // past the end.
                while (i26 <= currentHour5) {
                    int i27 = i26 + 1;
                    totalValues2.set(i26, JsonUtil.toTree(Double.valueOf(((Double) totalList2.stream().limit((long) i27).reduce(d, new SwitchBinaryOperator(13))).doubleValue())));
                    i26 = i27;
                }
                ArrayList entries9 = new ArrayList();
                for (int i28 = 0; i28 <= currentHour5; i28++) {
                    entries9.add(new Entry((float) i28, Float.parseFloat(totalValues2.path(i28).asText())));
                }
                LineDataSet dataSet10 = new LineDataSet(entries9, kp01C1520Activity2.getString(R.string.low_speed));
                dataSet10.setColor(kp01C1520Activity2.getResources().getColor(R.color.theme_color_primary));
                dataSet10.setHighLightColor(dataSet10.getColor());
                dataSet10.setDrawCircles(false);
                dataSet10.setDrawCircleHole(false);
                dataSet10.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet10.setDrawValues(false);
                sets5.add(dataSet10);
                arrayList11.add(new ChartBaseAdapter.ChartItem(MetricRegistry.getByClass(HeatTimeMetric.class), tArrayNode5, sets5));
                kp01C1520Activity2.heatTime = (Double) totalList2.stream().reduce(d, new SwitchBinaryOperator(14));
                return arrayList11;
            }
            case 21: {
                // Tag 21: wraps the camera operation in Single.create, so DeviceActionHandler mode
                // 8 runs with the camera, id and password only when a subscriber subscribes, and
                // once per subscriber.
                String cameraId = (String) this.target;
                String password = (String) this.payload;
                Camera camera = (Camera) obj;
                int i30 = DataStatisticsFragment.INITIAL_VALUE;
                DeviceActionHandler handler = new DeviceActionHandler(camera, cameraId, password, 8);
                return Single.create(handler);
            }
            case 22: {
                // Tag 22: the incoming Boolean is not read; it returns the password-change request
                // built from the device id, its remark and the new password in the payload.
                Device device2 = (Device) this.target;
                String str3 = (String) this.payload;
                Boolean isOnline = (Boolean) obj;
                int i31 = DataStatisticsFragment.INITIAL_VALUE;
                return DeviceApi.changeCameraPassword(device2.deviceId, device2.remark, str3);
            }
            case 24: {
                // Tag 24: each tick fetches the device's messages and a service query in parallel
                // and combines both through DeviceInfoSaveAction.
                SubDeviceFragment subDeviceFragment2 = (SubDeviceFragment) this.target;
                ObjectNode configNode2 = (ObjectNode) this.payload;
                Long unusedLong2 = (Long) obj;
                Single messagesCall = DeviceApi.getMessages(subDeviceFragment2.device.deviceId);
                JsonNode fallback = JsonUtil.nullNode();
                messagesCall.getClass();
                Objects.requireNonNull(fallback, "item is null");
                // A failed message fetch becomes a JSON null node, so only a failed service query
                // fails the zipped result.
                return Single.zip(messagesCall.onErrorReturnItem(fallback), DeviceApi.getFromService(subDeviceFragment2.device.deviceId, configNode2), new DeviceInfoSaveAction(subDeviceFragment2));
            }
            default: {
                // Every tag not listed above lands here, which expects a WechatUser target and a
                // String array payload. The value is an authorization code exchanged for a token,
                // followed by a user-info request.
                WechatUser wechatUser = (WechatUser) this.target;
                String[] strArr = (String[]) this.payload;
                String code = (String) obj;
                // The app id is read from wechatHelper.appId and the secret from the first
                // payload element. The payload array must therefore hold at least one element.
                String appid = wechatUser.wechatHelper.appId;
                String appSecret = strArr[0];
                KeyInfo param = new KeyInfo();
                RequestParams params = new RequestParams(appid, appSecret, code);
                // The request is sent through MediumCache with the app id, secret and code wrapped
                // in RequestParams.
                Single mResponseCall = MediumCache.INSTANCE.cache.get("https://api.weixin.qq.com/sns/oauth2/access_token", params);
                ApiResultMapper wechatParseResp = new ApiResultMapper(23);
                Single typeCheck = mResponseCall.map(wechatParseResp);
                // The one KeyInfo instance is given both to the success step and to the final
                // mapping step, so state saved from the token reply is available when the
                // user-info reply is mapped.
                CallbackDispatcher wechatSaveToken = new CallbackDispatcher(param, 7);
                Single qywx2 = typeCheck.doOnSuccess(wechatSaveToken);
                ApiResultMapper wechatLoadUserInfo = new ApiResultMapper(22);
                // flatMap starts the user-info request only after the token reply has been parsed
                // and saved.
                var wechatCallApiWithKey = qywx2.flatMap(wechatLoadUserInfo);
                DispatchCallback wechatLoadUserInfo2 = new DispatchCallback(param, 25);
                return wechatCallApiWithKey.map(wechatLoadUserInfo2);
            }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // Ignores the tag: handles the phone-login screen's result. On RESULT_OK with data it
        // stores the session, user name, phone and login time, then goes home. Any exception while
        // doing so is shown as a long toast instead of navigating.
        PhoneUser phoneUser = (PhoneUser) this.target;
        LoginActivity.LoginCallback callback = (LoginActivity.LoginCallback) this.payload;
        ActivityResult result = (ActivityResult) obj;
        int i = PhoneUser.RESERVED;
        phoneUser.getClass();
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                try {
                    // The JSON reply is read from the result_string extra.
                    JsonNode response = JsonUtil.parse(data.getStringExtra("result_string"));
                    // Missing user_id or session fields are saved as empty strings rather than
                    // failing.
                    phoneUser.saveSession(response.path("user_id").asText(""), response.path("session").asText(""));
                    String nick = response.path("user_name").asText("");
                    String phone = response.path("phone").asText("");
                    long loginTime = response.path("login_time").asLong(0L);
                    UserInfoStore userInfoStore = UserInfoStore.UserInfoStoreHolder.INSTANCE;
                    // An empty user name falls back to the phone number.
                    userInfoStore.setName(TextUtils.isEmpty(nick) ? phone : nick);
                    userInfoStore.setPhone(phone);
                    AuthStore.AuthStoreHolder.INSTANCE.setLoginTime(loginTime);
                    LoginActivity.LoginCallback loginCallback = callback;
                    loginCallback.getClass();
                    int i2 = LoginActivity.defaultZero;
                    loginCallback.this$0.navigateToHome();
                    return;
                } catch (Exception e) {
                    LoginActivity.LoginCallback loginCallback = callback;
                    loginCallback.getClass();
                    int i3 = LoginActivity.defaultZero;
                    LoginActivity loginActivity = loginCallback.this$0;
                    loginActivity.getClass();
                    Toast.makeText(loginActivity, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
        // Reached on cancel, on a non-OK code or with no data; nothing is stored and no navigation
        // happens.
        callback.getClass();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Tags 3, 4, 6 and 8 have cases; any other tag opens the gateway configuration for the
        // tapped type.
        switch (this.tag) {
            case 3: {
                // Tag 3: starts new-device provisioning with the network method code of the tapped
                // configuration option.
                ConfigDeviceSelectConfigMethodActivity configDeviceSelectConfigMethodActivity = (ConfigDeviceSelectConfigMethodActivity) this.target;
                BaseQuickAdapter configMethodAdapter = (ConfigDeviceSelectConfigMethodActivity.ConfigMethodAdapter) this.payload;
                int i3 = ConfigDeviceSelectConfigMethodActivity.DEFAULT_METHOD_INDEX;
                configDeviceSelectConfigMethodActivity.getClass();
                DeviceInfo deviceInfo = (DeviceInfo) configMethodAdapter.getData().get(position);
                Intent intent3 = new Intent(configDeviceSelectConfigMethodActivity, ActivityAppConfigNewDeviceV2.class);
                intent3.putExtra("networkMethod", deviceInfo.getNetworkMethod().code);
                configDeviceSelectConfigMethodActivity.startActivity(intent3);
                return;
            }
            case 4: {
                // Tag 4: a wired device opens its own configuration intent, while every other
                // method opens the generic provisioning screen; both carry the device type.
                ConfigDeviceSelectDeviceTypeActivity.DeviceSeriesAdapter deviceSeriesAdapter = (ConfigDeviceSelectDeviceTypeActivity.DeviceSeriesAdapter) this.target;
                BaseQuickAdapter deviceTypeAdapter = (ConfigDeviceSelectDeviceTypeActivity.DeviceTypeAdapter) this.payload;
                deviceSeriesAdapter.getClass();
                DeviceInfo deviceInfo2 = (DeviceInfo) deviceTypeAdapter.getData().get(position);
                ConfigMethod networkMethod = deviceInfo2.getNetworkMethod();
                ConfigMethod wired = ConfigMethod.Wired;
                Context context = deviceSeriesAdapter.outer;
                int type = deviceInfo2.type;
                if (networkMethod == wired) {
                    Intent intent = deviceInfo2.getConfigIntent();
                    intent.putExtra("configDeviceType", type);
                    context.startActivity(intent);
                } else {
                    int i4 = ConfigDeviceSelectDeviceTypeActivity.DEFAULT_TYPE_INDEX;
                    // requireNonNull fails at once if the adapter has no outer context, before an
                    // intent is built with it.
                    Intent intent = new Intent(Objects.requireNonNull(context), ActivityAppConfigNewDeviceV2.class);
                    intent.putExtra("configDeviceType", type);
                    context.startActivity(intent);
                }
                return;
            }
            case 6: {
                // Tag 6: a tap sends the item's title as an extended infrared key, but only for an
                // item that has a title and is selected; other taps do nothing.
                DeviceInfraredTypeBaseActivity deviceInfraredTypeBaseActivity = (DeviceInfraredTypeBaseActivity) this.target;
                IrRemoteHelper irRemoteHelper = (IrRemoteHelper) this.payload;
                ListItem listItem = deviceInfraredTypeBaseActivity.adapter.getData().get(position);
                if (!TextUtils.isEmpty(listItem.title) && listItem.selected) {
                    Device device = deviceInfraredTypeBaseActivity.device;
                    String deviceId = device.deviceId;
                    String remark = device.remark;
                    Single sendIrExtendKey = IrApi.sendIrExtendKey(deviceInfraredTypeBaseActivity.irType, deviceId, remark, listItem.title);
                    CallbackDispatcher irCmdSendCallbackHandler = new CallbackDispatcher(irRemoteHelper, 8);
                    sendIrExtendKey.getClass();
                    // CallbackDispatcher 8 with the remote helper runs when the send starts;
                    // ActionDispatcher 22 takes the result and InfraredResultConsumer 0 takes
                    // errors.
                    Single request = sendIrExtendKey.doOnSubscribe(irCmdSendCallbackHandler);
                    deviceInfraredTypeBaseActivity.bindUntilDestroy().apply(request).subscribe(new ActionDispatcher(22), new InfraredResultConsumer(deviceInfraredTypeBaseActivity, 0));
                }
                return;
            }
            case 8: {
                // Tag 8: returns the tapped brand, its model list as JSON text, the device and the
                // infrared type to the calling screen, then closes.
                ActivityDeviceInfraredChooseBrand activityDeviceInfraredChooseBrand = (ActivityDeviceInfraredChooseBrand) this.target;
                Device device = (Device) this.payload;
                Pair data = (Pair) activityDeviceInfraredChooseBrand.brandAdapter.getData().get(position);
                JsonNode xingHaoList = ((JsonNode) data.second).path("xh_list");
                Intent intent2 = new Intent();
                intent2.putExtra("brand", (String) data.first);
                // The model list is sent as serialized JSON text, so the receiver has to parse it
                // again.
                intent2.putExtra("model", xingHaoList.toString());
                intent2.putExtra("device", device);
                intent2.putExtra("ir_type", activityDeviceInfraredChooseBrand.irType);
                activityDeviceInfraredChooseBrand.setResult(Activity.RESULT_OK, intent2);
                activityDeviceInfraredChooseBrand.finish();
                return;
            }
            default: {
                // Default tag: opens the gateway boot configuration with the tapped type's value
                // as show_zonetype, alongside the activity's own zone type and device.
                ActivityDeviceInfraredGatewaySelectType activityDeviceInfraredGatewaySelectType = (ActivityDeviceInfraredGatewaySelectType) this.target;
                BaseQuickAdapter gatewayTypeAdapter = (ActivityDeviceInfraredGatewaySelectType.GatewayTypeAdapter) this.payload;
                int i5 = ActivityDeviceInfraredGatewaySelectType.DEFAULT_INT;
                activityDeviceInfraredGatewaySelectType.getClass();
                GatewayType gatewayType = (GatewayType) gatewayTypeAdapter.getData().get(position);
                Intent intent3 = new Intent();
                intent3.setClass(activityDeviceInfraredGatewaySelectType, ActivityDeviceInfraredGatewayConfigureBoot.class);
                intent3.putExtra("show_zonetype", gatewayType.value);
                intent3.putExtra("zonetype", activityDeviceInfraredGatewaySelectType.zoneType);
                intent3.putExtra("device", activityDeviceInfraredGatewaySelectType.device);
                activityDeviceInfraredGatewaySelectType.startActivity(intent3);
                return;
            }
        }
    }

    @Override
    public void success(boolean flag) {
        // Tag 2 has its own case; any other tag completes a password-change emitter.
        switch (this.tag) {
            case 2: {
                // Tag 2: the flag is not read; runOnUiThread runs DispatchTask mode 3 right away
                // on the main thread, or posts it there otherwise.
                Activity activity = (ActivityAppDeviceAddCamera) this.target;
                String s = (String) this.payload;
                int i2 = ActivityAppDeviceAddCamera.DEFAULT_INDEX;
                activity.getClass();
                activity.runOnUiThread(new DispatchTask(3, activity, s));
                return;
            }
            default: {
                // Default tag: the camera is disconnected and released before the emitter is
                // completed, so it is closed on both outcomes. true completes with TRUE, and false
                // fails with an error carrying a fixed message.
                Camera camera = (Camera) this.target;
                SingleEmitter dispatchHandler = (SingleEmitter) this.payload;
                int i = DataStatisticsFragment.INITIAL_VALUE;
                camera.disconnect();
                camera.release();
                if (flag) {
                    Boolean result = Boolean.TRUE;
                    dispatchHandler.onSuccess(result);
                } else {
                    Throwable error = new Throwable("修改密码失败");
                    dispatchHandler.onError(error);
                }
                return;
            }
        }
    }

    @Override
    public boolean test(Object value) {
        // Ignores the tag: target is a Comparator and payload the threshold. A value passes when
        // it compares greater than or equal to the threshold; with natural integer order and
        // threshold 5, 5 and 7 pass and 4 fails.
        Object first = target;
        Object second = payload;
        return ((Comparator) first).compare(value, second) >= 0;
    }
}
