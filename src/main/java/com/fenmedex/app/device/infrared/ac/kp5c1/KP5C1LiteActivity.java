/*
 * Shows a compact control panel for an infrared device. onCreate binds nine views into
 * SmartTimePickers, subscribes consumers to three BehaviorSubjects, wires eight click listeners
 * and fills a horizontal list with a single AC entry. onStatusUpdated feeds the subjects from
 * device status: closeState comes from ir_lib_pp, ir_lib_xh and k_close, openState is its
 * negation, and delayShutdown comes from ir_delay_shutdown, so every bound view updates through
 * its stream. It also runs the remote-control config saved in SharedPreferences under the device
 * id through a DeviceActionHandler request. onResume refetches the infrared function types, and
 * every subscription ends when the activity is destroyed.
 */
package com.fenmedex.app.device.infrared.ac.kp5c1;

import app.api.IrApi;

import app.binding.SmartTimePickers;

import app.camera.ui.DeviceActionHandler;

import app.json.DeviceUtils;

import app.ui.dialog.K5c12ValueMapper;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.neutral.R;


import java.util.ArrayList;

import infrared.LiteClickListener;
import infrared.LiteEventConsumer;
import infrared.LiteItemHandler;


import app.infrared.ui.InfraredDeviceType;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class KP5C1LiteActivity extends DeviceLiteBaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_FLAG = DEFAULT_VALUE;

    /**
     * Set only after all nine view lookups in onCreate succeed.
     */
    public SmartTimePickers binding;

    public LiteTypeAdapter adapter;
    /**
     * Starts true and replays its latest value to each new subscriber; onStatusUpdated writes to
     * it through DeviceUtils.setAndGetBoolean.
     */
    public final BehaviorSubject closeState = BehaviorSubject.createDefault(true);

    /**
     * Starts false, and onStatusUpdated sets it to the negation of the value returned for
     * closeState.
     */
    public final BehaviorSubject openState = BehaviorSubject.createDefault(false);

    /**
     * Latest ir_delay_shutdown value, 0 when the status lacks it; its subscribers get it mapped by
     * K5c12ValueMapper 17.
     */
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(Long.valueOf(0));

    public long updateTime;



    @Override
    public final void onStatusUpdated(JsonNode status) {

        // A missing ir_lib_pp or ir_lib_xh reads as empty text, and the derived value is true only
        // when both are non-empty.
        String key = status.path("ir_lib_pp").asText("");
        String fileName = status.path("ir_lib_xh").asText("");
        boolean closeState = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(fileName);

        // k_close with a default of true goes to DeviceUtils.setAndGetBoolean together with the
        // subject, and the returned value replaces the derived one.
        closeState = DeviceUtils.setAndGetBoolean(closeState, this.closeState, status, "k_close", true);
        openState.onNext(!closeState);

        // A missing ir_delay_shutdown publishes 0.
        long delay = status.path("ir_delay_shutdown").asLong(0);
        delayShutdown.onNext(delay);
        // Single.just reads the saved config right away on the calling thread, and each status
        // update starts a new config request, bound until destroy.
        Single configSource = Single.just(loadRemoteConfig());
        // DeviceActionHandler gets the key, the file name and index 5 and maps the config to the
        // next Single; success goes to consumer 5 and errors to consumer 6.
        DeviceActionHandler actionHandler = new DeviceActionHandler(this, key, fileName, 5);
        Single configRequest = configSource.flatMap(actionHandler);
        bindUntilDestroy().apply(configRequest)
                .subscribe(new LiteEventConsumer(this, 5),
                        new LiteEventConsumer(this, 6));

    }

    public final JsonNode loadRemoteConfig() {
        // Stored per device id in the private RemoteControl preferences; with no entry the default
        // is the text of an empty JSON object, which parses back to an empty object.
        String data = getSharedPreferences("RemoteControl", MODE_PRIVATE).getString(device.deviceId, JsonUtil.newObjectNode().toString());
        // An entry saved as an empty string also gives an empty object, and malformed JSON is
        // logged and gives an empty object.
        if (TextUtils.isEmpty(data)) {
            return JsonUtil.newObjectNode();
        } else {
            try {
                return JsonUtil.parse(data);
            } catch (JsonProcessingException exception) {
                exception.printStackTrace();
                return JsonUtil.newObjectNode();
            }
        }
    }



    /**
     * Returns (true, shutdown) only when the config has mode.special.shutdown, e.g.
     * {"mode":{"special":{"shutdown":3}}} gives (true, 3), while {"mode":{"special":{}}} or {}
     * gives (false, 0).
     */
    public final Pair<Boolean, Integer> getShutdownInfo() {
        JsonNode remoteConfig = loadRemoteConfig();
        JsonNode mode;
        if (remoteConfig.isEmpty()) {
            mode = JsonUtil.newObjectNode();
        } else {
            mode = remoteConfig.path("mode");
        }

        if(null == mode){
            return Pair.create(false, 0);
        }

        // A config without mode gives a missing node from path(), which has no special, so the
        // result is (false, 0).
        if(!mode.has("special")){
            return Pair.create(false, 0);
        }

        JsonNode special = mode.path("special");
        if(null == special){
            return Pair.create(false, 0);
        }

        if(special.has("shutdown")){
            int shutdown = special.path("shutdown").asInt(0);
            return Pair.create(true, shutdown);
        }else{
            return Pair.create(false, 0);
        }
    }

    /**
     * Hands the statistics intent back to the caller under INTENT_KEY_FAST_CONTROL_INTENT with
     * RESULT_OK instead of starting it; setResult must come before onBackPressed closes the
     * screen.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceEnvironmentalDataStatistics.class);
        intent.putExtra("device", device);
        intent.putExtra("support_temp", true);
        intent.putExtra("show_temp_data_introduction", true);
        Intent intent2 = new Intent();
        intent2.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
        setResult(RESULT_OK, intent2);
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_kp5c1_lite, null, false);

        // 依次查找布局中的控件, 任何一个缺失都抛出异常
        SmartTimePickers viewBinding = null;
        // id always holds the last resource looked up, so after a break the exception names the
        // missing view.
        int id;
        findViews:
        {
            id = R.id.button_close;
            ImageButton buttonClose = (ImageButton) ViewFinder.findChildViewById(root, id);
            if (buttonClose == null) {
                break findViews;
            }
            id = R.id.button_delay;
            MaterialButton buttonDelay = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (buttonDelay == null) {
                break findViews;
            }
            id = R.id.button_energy_data;
            MaterialButton buttonEnergyData = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (buttonEnergyData == null) {
                break findViews;
            }
            id = R.id.button_environment_data;
            MaterialButton buttonEnvironmentData = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (buttonEnvironmentData == null) {
                break findViews;
            }
            id = R.id.button_more;
            MaterialButton buttonMore = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (buttonMore == null) {
                break findViews;
            }
            id = R.id.button_power;
            MaterialButton buttonPower = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (buttonPower == null) {
                break findViews;
            }
            id = R.id.button_timer;
            MaterialButton buttonTimer = (MaterialButton) ViewFinder.findChildViewById(root, id);
            if (buttonTimer == null) {
                break findViews;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, id);
            if (recyclerView == null) {
                break findViews;
            }
            id = R.id.text_device_name;
            TextView textDeviceName = (TextView) ViewFinder.findChildViewById(root, id);
            if (textDeviceName == null) {
                break findViews;
            }
            // Built only when all nine views exist; the trailing 6 goes to the SmartTimePickers
            // constructor as given.
            viewBinding = new SmartTimePickers((ConstraintLayout) root, buttonClose, buttonDelay, buttonEnergyData,
                    buttonEnvironmentData, buttonMore, buttonPower, buttonTimer, recyclerView, textDeviceName, 6);
        }
        if (viewBinding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        binding = viewBinding;

        setContentView(root);
        // Shows the name and the id separated by a space, e.g. "Bedroom AC 12345".
        binding.textDeviceName.setText(String.format("%s %s", device.name, device.deviceId));


        // Each stream starts from a BehaviorSubject, so its consumer runs at once with the current
        // value; consumer indexes 0 to 4 decide what each one updates.
        Observable closeStream = closeState.hide();
        bindUntilDestroy().apply(closeStream)
                .subscribe(new LiteEventConsumer(this, 0));

        // combineLatest emits as soon as both subjects have a value, which is immediately since
        // both have defaults, and again on any change; the timer stream below works the same way
        // with mapper 16.
        Observable powerStream = Observable.combineLatest(closeState.hide(), openState.hide(), new K5c12ValueMapper(15));
        bindUntilDestroy().apply(powerStream)
                .subscribe(new LiteEventConsumer(this, 1));

        Observable timerStream = Observable.combineLatest(closeState.hide(), openState.hide(), new K5c12ValueMapper(16));
        bindUntilDestroy().apply(timerStream)
                .subscribe(new LiteEventConsumer(this, 2));

        Observable delayStream = delayShutdown.hide();
        // The delay value is mapped by K5c12ValueMapper 17 before it reaches consumer 3.
        Observable delaySelected = delayStream.map(new K5c12ValueMapper(17));
        bindUntilDestroy().apply(delaySelected)
                .subscribe(new LiteEventConsumer(this, 3));

        Observable closeColorStream = closeState.hide();
        bindUntilDestroy().apply(closeColorStream)
                .subscribe(new LiteEventConsumer(this, 4));

        // LiteClickListener indexes 0 to 7 select each action, so renumbering them changes which
        // view does what; the root layout itself takes index 1.
        binding.buttonClose.setOnClickListener(new LiteClickListener(this,0));

        binding.rootLayout.setOnClickListener(new LiteClickListener(this,1));

        binding.buttonDelay.setOnClickListener(new LiteClickListener(this,2));

        binding.buttonEnergyData.setOnClickListener(new LiteClickListener(this,3));

        binding.buttonMore.setOnClickListener(new LiteClickListener(this,4));

        binding.buttonEnvironmentData.setOnClickListener(new LiteClickListener(this,5));

        binding.buttonPower.setOnClickListener(new LiteClickListener(this,6));

        binding.buttonTimer.setOnClickListener(new LiteClickListener(this,7));

        // A horizontal list that holds only the single AC entry set below; item taps go to
        // LiteItemHandler.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), RecyclerView.HORIZONTAL, false));

        adapter = new LiteTypeAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(new LiteItemHandler(this));

        ArrayList<InfraredDeviceType> types = new ArrayList<>();
        types.add(InfraredDeviceType.AC);
        adapter.setNewData(types);
    }

    /**
     * Static nested, so it keeps no reference to the activity and only binds each type's title and
     * icon resource.
     */
    public static final class LiteTypeAdapter extends BaseQuickAdapter<InfraredDeviceType, BaseViewHolder> {

        public LiteTypeAdapter() {
            super(R.layout.view_recycler_item_fast_infrared_type, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, InfraredDeviceType infraredDeviceType) {
            ((TextView) helper.getView(R.id.text)).setText(infraredDeviceType.getTitle());
            ((ImageView) helper.getView(R.id.image)).setImageResource(infraredDeviceType.getIcon());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refetched on every resume; success goes to consumer 7 and errors to consumer 8, and the
        // request is disposed if the activity is destroyed first.
        Single<JsonNode> funcTypeRequest = IrApi.getIrDeviceFuncType(device.deviceId);
        funcTypeRequest.to(AutoDisposeLifecycle.scopeOnDestroy(this))
                .subscribe(new LiteEventConsumer(this, 7),
                        new LiteEventConsumer(this, 8));
    }
}
