/*
 * Drives an infrared air-conditioner remote screen. Each device status update fills a set of
 * BehaviorSubjects, and onCreate wires those subjects through combiners and callbacks into button
 * and text state. onStatusUpdated needs both infrared library fields; without them it marks the
 * library unavailable and clears the remote table. With them it publishes power, delay, lock and
 * temperature, then passes the per-device remote table from SharedPreferences through
 * DeviceActionHandler. Commands are one packed integer mode word: temperature minus 16 in bits
 * 0-3, mode index in bits 4-6, swing in bits 7-8 and fan in bits 9-11. The mode word is sent as a
 * JSON control, and the four shortcut builders derive a whole word from one mode's feature table.
 */
package com.fenmedex.app.device.infrared.ac.k5c12;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import app.binding.ActivityDeviceWaterHeaterK4C2Binding;

import app.json.DeviceUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;


import java.util.ArrayList;
import java.util.Calendar;

import app.melnonor.handlers.DeviceValueFunctions;

import app.ui.dialog.LiteActivityCallbacks;
import app.ui.dialog.K5c12ClickListener;
import app.ui.dialog.K5c12ValueMapper;
import app.ui.dialog.ShortcutAdapter2;


import app.device.BitUtils;

import app.util.JsonUtil;


import views.ViewFinder;

import app.camera.ui.DeviceActionHandler;

import app.callback.ActionConsumer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;


/**
 * onCreate subscribes to the subjects below through hide() views, and onStatusUpdated plus the
 * remote-table consumer push new values into them, so the screen redraws from whatever was pushed
 * last.
 */
public class K5C12LiteActivity extends DeviceLiteBaseActivity {

    /**
     * Shared default for missing JSON numbers and subject seeds; it is an int, so the delay seed
     * below is cast to long to keep that subject's values Long, matching the asLong value pushed
     * later.
     */
    public static final int ZERO = 0;
    /**
     * Assigned in onCreate from the inflated layout; it is null until onCreate has run.
     */
    public ActivityDeviceWaterHeaterK4C2Binding binding;
    /**
     * Seeded true, so the first combineLatest emissions treat the library as present until
     * onStatusUpdated says otherwise.
     */
    public final BehaviorSubject libAvailable = BehaviorSubject.createDefault(true);

    /**
     * Seeded false, so power-dependent views start in the off state before any status arrives.
     */
    public final BehaviorSubject powerOn = BehaviorSubject.createDefault(false);
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault((long) ZERO);

    public final BehaviorSubject childLock = BehaviorSubject.createDefault(false);
    public final BehaviorSubject targetTemp = BehaviorSubject.createDefault(ZERO);
    /**
     * Seeded AUTO, which the currentMode subscription in onCreate (kind 8) receives before any
     * remote table has loaded; onStatusUpdated does not write it.
     */
    public final BehaviorSubject currentMode = BehaviorSubject.createDefault(ActivityDeviceInfraredACK5C12.ACMode.AUTO);
    public final BehaviorSubject extraFlag = BehaviorSubject.createDefault(false);
    public final BehaviorSubject swingState = BehaviorSubject.createDefault(ZERO);
    public final BehaviorSubject fanLevel = BehaviorSubject.createDefault(ZERO);
    public final BehaviorSubject timerValue = BehaviorSubject.createDefault(ZERO);
    /**
     * Starts as an empty object and is reset to a fresh empty object whenever a status lacks
     * either infrared library field, so its subscribers also see the "no table" case.
     */
    public final BehaviorSubject remoteNode = BehaviorSubject.createDefault(JsonUtil.newObjectNode());
    public final BitUtils bitUtils = new BitUtils();
    /**
     * These three are the same instances as targetTemp, childLock and remoteNode, not copies; a
     * value pushed through either name reaches every subscriber of the other.
     */
    public final BehaviorSubject temperatureSource = targetTemp;
    public final BehaviorSubject childLockSource = childLock;
    public final BehaviorSubject remoteJson = remoteNode;
    // The names ActionConsumer kind 8 (remote table loaded) uses. The R8 chain left the range
    // holders named one key late: fanLevel holds min_temperature and swingState max_temperature
    // (LiteActivityCallbacks 0/5 compare them with targetTemp); timerValue holds the fan speed (kind 14).
    public final BehaviorSubject stateSubject = remoteNode, powerSubject = powerOn, modeSubject = currentMode,
            hasModeSubject = extraFlag, maxTempHolder = fanLevel, maxTempSubject = swingState, fanSubject = timerValue;
    /**
     * Same BitUtils instance as bitUtils; the mode-word edits below call BitUtils.setModeBits
     * statically.
     */
    public final BitUtils modeConverter = bitUtils;
    public long lastUpdate;

    /**
     * The library check comes first because the remote table lookup needs both names; on the early
     * return, power, delay, lock and temperature keep their previous values.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {

        // asText("") turns a missing field into an empty string, so TextUtils.isEmpty covers both
        // the absent and the blank case.
        String irLibPp = status.path("ir_lib_pp").asText("");
        String irLibXh = status.path("ir_lib_xh").asText("");

        boolean libValid = !TextUtils.isEmpty(irLibPp) && !TextUtils.isEmpty(irLibXh);
        libAvailable.onNext(libValid);
        if (!libValid) {
            remoteNode.onNext(JsonUtil.newObjectNode());
            return;
        }
        // k_close defaults to true when absent, so a status without it reads as powered off.
        boolean b = !status.path("k_close").asBoolean(true);
        powerOn.onNext(b);
        long delay = status.path("ir_delay_shutdown").asLong((long) ZERO);
        delayShutdown.onNext(delay);
        boolean lock = status.path("child_lock").asBoolean(false);
        // childLock is handed to the helper together with the lock value instead of being pushed
        // here; the int it returns, with ZERO passed as its default, is used as the mode word for
        // the rest of this method.
        int mode = DeviceUtils.setAndGetIntDefault(lock, this.childLock, status, "mode", ZERO);
        // The low nibble holds temperature minus 16, so nibble 0 means 16 and 0xF means 31; a mode
        // word of 0x0245 gives 5 + 16 = 21.
        int temp = (mode & 0xF) + 16;
        this.targetTemp.onNext(temp);
//            获取遥控器状态表
        Single apiRequest = Single.just(getRemoteState());
        // getRemoteState runs once, eagerly, when Single.just is built, so the handler works on
        // the table as it was stored at this status update, together with the two library names
        // and 3.
        var apiMapObservable = apiRequest.flatMap(new DeviceActionHandler(this, irLibPp, irLibXh, 3));
        // bindUntilDestroy disposes the request with the activity; success goes to ActionConsumer
        // with the mode word and kind 8, and errors go to LiteActivityCallbacks kind 0.
        bindUntilDestroy().apply(apiMapObservable)
                .subscribe(new ActionConsumer(mode, 8, this), new LiteActivityCallbacks(this, 0));
    }

    /**
     * Each call rereads SharedPreferences and reparses the JSON, so methods that call it several
     * times parse the table several times. An empty table gives a fresh empty object, and a table
     * without "mode" gives a missing node.
     */
    public final JsonNode getModeNode() {
        JsonNode remoteState = getRemoteState();
        if (remoteState.isEmpty()) {
            return JsonUtil.newObjectNode();
        }
        JsonNode path = remoteState.path("mode");
        return path;
    }

    /**
     * Absent keys never throw here: an unknown mode name or a mode without "features" yields a
     * missing node whose asInt and asBoolean reads fall back to the caller's defaults, which
     * setTemperature relies on.
     */
    public final JsonNode getModeFeatures(String modeName) {
        JsonNode modeNode = getModeNode();
        if (modeNode == null) {
            return JsonUtil.nullNode();
        }
        JsonNode modeState = modeNode.path(modeName);
        if (modeState == null) {
            return JsonUtil.newObjectNode();
        }
        return modeState.path("features");
    }


    /**
     * Tables are stored per device id in the private "RemoteControl" preferences. An absent entry
     * defaults to the text of an empty object, and an unparsable one is logged and replaced by an
     * empty object, so callers never get a parse exception.
     */
    public final JsonNode getRemoteState() {

        String s = getSharedPreferences("RemoteControl", MODE_PRIVATE).getString(this.device.deviceId, JsonUtil.newObjectNode().toString());
        if (TextUtils.isEmpty(s)) {
            return JsonUtil.newObjectNode();
        }
        try {
            return JsonUtil.parse(s);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return JsonUtil.newObjectNode();
        }
    }


    /** ActionConsumer kind 8's name for getShutdownSpecial (a shutdown code forces power on). */
    public final Pair<Boolean, Integer> readPowerState() {
        return getShutdownSpecial();
    }

    /**
     * Looks for special.shutdown under the remote mode table. The presence of the key alone makes
     * first true, even when the code reads as 0, so callers must test first rather than the code.
     */
    public final Pair<Boolean, Integer> getShutdownSpecial() {
        JsonNode modeNode = getModeNode();
        if (modeNode == null) {
            return Pair.create(false, ZERO);
        }
        if (!modeNode.has("special")) {
            return Pair.create(false, ZERO);
        }
        JsonNode special = modeNode.path("special");
        if (special == null) {
            return Pair.create(false, ZERO);
        }

        if (special.has("shutdown")) {
            int code = special.path("shutdown").asInt(ZERO);
            return Pair.create(true, code);
        }
        return Pair.create(false, ZERO);
    }


    /**
     * Matches only when both swing and stopswing exist, so it never overlaps getSwingOnlySpecial;
     * a table with only stopswing matches neither method.
     */
    public final Pair<Boolean, Pair<Integer, Integer>> getSwingSpecial() {
        JsonNode modeNode = getModeNode();
        if (modeNode == null) {
            return Pair.create(false, Pair.create(ZERO, ZERO));
        }
        if (!modeNode.has("special")) {
            return Pair.create(false, Pair.create(ZERO, ZERO));
        }
        JsonNode special = modeNode.path("special");
        if (special == null) {
            return Pair.create(false, Pair.create(ZERO, ZERO));
        }
        if (special.has("swing") && special.has("stopswing")) {
            return Pair.create(true, Pair.create(special.path("swing").asInt(ZERO), special.path("stopswing").asInt(ZERO)));
        }
        return Pair.create(false, Pair.create(ZERO, ZERO));
    }

    /**
     * The counterpart of getSwingSpecial: it matches a lone swing code with no stopswing entry and
     * returns that code, defaulting to 0 when it is not numeric.
     */
    public final Pair<Boolean, Integer> getSwingOnlySpecial() {
        JsonNode modeNode = getModeNode();
        if (modeNode == null) {
            return Pair.create(false, ZERO);
        }
        if (!modeNode.has("special")) {
            return Pair.create(false, ZERO);
        }
        JsonNode special = modeNode.path("special");
        if (special == null) {
            return Pair.create(false, ZERO);
        }
        if (special.has("swing") && !special.has("stopswing")) {
            int swing = special.path("swing").asInt(ZERO);


            return Pair.create(true, swing);
        }
        return Pair.create(false, ZERO);
    }

    /**
     * The control nodes built here are handed over typed as JsonNode; each is an ObjectNode.
     */
    public final void sendControl(JsonNode control) {
        // The static type ObjectNode selects the other sendControl overload, so this is not a
        // recursive call; a node that is not an object would fail with ClassCastException at this
        // cast.
        sendControl((ObjectNode) control);
    }

    // 切换模式位，并套用该模式的最低温度和第一个支持的风速
    public final void setTemperature(int temp) {
        JsonNode status = this.status;
        // The rest of the word comes from the last status, so the swing bits and any bits outside
        // the fields rewritten below are carried over unchanged.
        int mode = status.path("mode").asInt(ZERO);

        // Features are looked up for the mode index given by the argument.
        int modeIndex = temp & 7;
        // The masked index is always 0-7, so fromIndex gets a value within the three mode bits.
        ActivityDeviceInfraredACK5C12.ACMode fromIndex = ActivityDeviceInfraredACK5C12.ACMode.fromIndex(modeIndex);
        String key = fromIndex.getKey();
        JsonNode features = getModeFeatures(key);
        // A mode with no range reads as 0-0, which takes the else branch below and clears the
        // temperature nibble to 0, meaning 16.
        int minTemperature = features.path("min_temperature").asInt(0);
        int maxTemperature = features.path("max_temperature").asInt(0);
        boolean fanAuto = features.path("fan_speed_auto").asBoolean(false);
        boolean fanLow = features.path("fan_speed_low").asBoolean(false);
        boolean fanMedium = features.path("fan_speed_medium").asBoolean(false);
        boolean fanHigh = features.path("fan_speed_high").asBoolean(false);
        // Shift binds tighter than & and |, so this is (temp << 4) | (mode & 0xFF8F): bits 4-6 are
        // cleared and refilled from the argument. For example, temp 4 with mode 0x0235 gives
        // 0x0040 | 0x0205 = 0x0245.
        int modeBits = temp << 4 | mode & 0xFF8F;
        // The mode's minimum temperature goes into the low nibble; with a 16-30 range, 0x0245
        // becomes 0x0240.
        if (minTemperature != maxTemperature || minTemperature != 0) {
            modeBits = modeBits & 0xFFF0 | minTemperature - 16;
        } else {
            modeBits = modeBits & 0xFFF0;
        }
        // Only the first supported speed in the order auto, low, medium, high is used, as fan
        // value 0, 1, 3 or 5. If the mode lists none of them, no control is sent and the mode
        // switch does not happen.
        if (fanAuto) {
            int newMode = BitUtils.setModeBits(modeBits, 0);
            ObjectNode control = JsonUtil.newObjectNode().put("mode", newMode);
            sendControl((JsonNode) control);
        } else if (fanLow) {
            int newMode = BitUtils.setModeBits(modeBits, 1);
            ObjectNode control = JsonUtil.newObjectNode().put("mode", newMode);
            sendControl((JsonNode) control);
        } else if (fanMedium) {
            int newMode = BitUtils.setModeBits(modeBits, 3);
            ObjectNode control = JsonUtil.newObjectNode().put("mode", newMode);
            sendControl((JsonNode) control);
        } else if (fanHigh) {
            int newMode = BitUtils.setModeBits(modeBits, 5);
            ObjectNode control = JsonUtil.newObjectNode().put("mode", newMode);
            sendControl((JsonNode) control);
        }
    }

    /**
     * Starts from the status mode word, so mode, temperature and swing stay as last reported and
     * only what setModeBits writes for the speed changes before the word is sent.
     */
    public final void setFanSpeed(int speed) {
        JsonNode status = this.status;
        int mode = status.path("mode").asInt(ZERO);
        int newMode = BitUtils.setModeBits(mode, speed);
        ObjectNode control = JsonUtil.newObjectNode().put("mode", newMode);
        sendControl((JsonNode) control);
    }

    /**
     * Fails fast with the resource name when the inflated layout lacks an id, instead of passing
     * null into the binding constructor.
     */
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; setContentView below attaches the root.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_k5c12_lite, null, false);
        Banner banner = (Banner) requireView(view, R.id.banner);
        MaterialButton buttonAdd = (MaterialButton) requireView(view, R.id.button_add);
        ImageButton buttonClose = (ImageButton) requireView(view, R.id.button_close);
        MaterialButton buttonDelay = (MaterialButton) requireView(view, R.id.button_delay);
        MaterialButton buttonFanAuto = (MaterialButton) requireView(view, R.id.button_fan_auto);
        MaterialButton buttonFanOne = (MaterialButton) requireView(view, R.id.button_fan_one);
        MaterialButton buttonFanThree = (MaterialButton) requireView(view, R.id.button_fan_three);
        MaterialButton buttonFanTwo = (MaterialButton) requireView(view, R.id.button_fan_two);
        MaterialButton buttonLock = (MaterialButton) requireView(view, R.id.button_lock);
        MaterialButton buttonModeAuto = (MaterialButton) requireView(view, R.id.button_mode_auto);
        MaterialButton buttonModeCool = (MaterialButton) requireView(view, R.id.button_mode_cool);
        MaterialButton buttonModeDehum = (MaterialButton) requireView(view, R.id.button_mode_dehum);
        MaterialButton buttonModeFan = (MaterialButton) requireView(view, R.id.button_mode_fan);
        MaterialButton buttonModeHeat = (MaterialButton) requireView(view, R.id.button_mode_heat);
        MaterialButton buttonMore = (MaterialButton) requireView(view, R.id.button_more);
        MaterialButton buttonPower = (MaterialButton) requireView(view, R.id.button_power);
        MaterialButton buttonReduce = (MaterialButton) requireView(view, R.id.button_reduce);
        TextView textDeviceName = (TextView) requireView(view, R.id.text_device_name);
        // The views and the final 2 are passed by position, so their order must match the binding
        // constructor's parameter list.
        ActivityDeviceWaterHeaterK4C2Binding binding = new ActivityDeviceWaterHeaterK4C2Binding((ConstraintLayout) view,
                banner, buttonAdd, buttonClose, buttonDelay, buttonFanAuto, buttonFanOne, buttonFanThree,
                buttonFanTwo, buttonLock, buttonModeAuto, buttonModeCool, buttonModeDehum, buttonModeFan,
                buttonModeHeat, buttonMore, buttonPower, buttonReduce, textDeviceName, 2);
        this.binding = binding;
        setContentView((View) binding.getRoot());
        // The title shows the device name and id separated by a space.
        binding.textDeviceName.setText(String.format("%s %s", new Object[]{(this.device).name, (this.device).deviceId}));
        // Calendar.MONTH is zero-based, hence the +1. Months 11, 12, 1 and 2 put the winter card
        // first, so in January the first page is winter and in July it is summer.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        ArrayList<Integer> list = new ArrayList();
        Integer summerLayout = Integer.valueOf(R.layout.view_thermostat_fast_mode_summer);
        Integer winterLayout = Integer.valueOf(R.layout.view_thermostat_fast_mode_winter);
        if (month >= 11 || month <= 2) {
            list.add(winterLayout);
            list.add(summerLayout);
        } else {
            list.add(summerLayout);
            list.add(winterLayout);
        }
        // Auto loop is off, so the shortcut cards change only when the user swipes.
        binding.banner.setIndicator(new CircleIndicator(this));
        binding.banner.isAutoLoop(false);

        binding.banner.setAdapter(new BinderBannerAdapter(list, new ShortcutAdapter2(this)));
        binding.banner.start();
        // Every subscription goes through bindUntilDestroy, so it is disposed with the activity.
        // hide() hands out an Observable that cannot push back into the subject, and because each
        // source is a BehaviorSubject, every subscription fires at once with the seed or the
        // latest value.
        bindUntilDestroy().apply(this.libAvailable.hide()).subscribe(new LiteActivityCallbacks(this, 1));
//        电源开关
        bindUntilDestroy().apply(Observable.combineLatest(this.libAvailable.hide(), this.powerOn.hide(), new K5c12ValueMapper(2))).subscribe(new LiteActivityCallbacks(this, 12));
        bindUntilDestroy().apply(Observable.combineLatest(this.libAvailable.hide(), this.powerOn.hide(), new K5c12ValueMapper(4))).subscribe(new LiteActivityCallbacks(this, 15));

//       延时关机
        bindUntilDestroy().apply(this.delayShutdown.hide().map(new K5c12ValueMapper(5))).subscribe(new LiteActivityCallbacks(this, 16));
//   点亮儿童锁图标
        bindUntilDestroy().apply(this.childLock.hide()).subscribe(new LiteActivityCallbacks(this, 17));
//显示状态
        bindUntilDestroy().apply(Observable.combineLatest(this.libAvailable.hide(), this.powerOn.hide(), this.extraFlag.hide(), this.targetTemp.hide(), this.swingState.hide(), this.fanLevel.hide(), new LiteActivityCallbacks(this, 5))).subscribe(new LiteActivityCallbacks(this, 18));
        // combineLatest needs one value from every source, which the seeded subjects supply
        // immediately; after that, any change to availability, power, extraFlag, target
        // temperature or either range holder runs the combiner again.
        bindUntilDestroy().apply(Observable.combineLatest(this.libAvailable.hide(), this.powerOn.hide(), this.extraFlag.hide(), this.targetTemp.hide(), this.swingState.hide(), this.fanLevel.hide(), new LiteActivityCallbacks(this, 0))).subscribe(new LiteActivityCallbacks(this, 2));
        // These five pairings recompute whenever power or the remote table changes, including when
        // the table is reset to an empty object because the library is missing.
        bindUntilDestroy().apply(Observable.combineLatest(this.powerOn.hide(), this.remoteNode.hide(), new DeviceValueFunctions(28))).subscribe(new LiteActivityCallbacks(this, 3));
        bindUntilDestroy().apply(Observable.combineLatest(this.powerOn.hide(), this.remoteNode.hide(), new DeviceValueFunctions(29))).subscribe(new LiteActivityCallbacks(this, 4));
        bindUntilDestroy().apply(Observable.combineLatest(this.powerOn.hide(), this.remoteNode.hide(), new K5c12ValueMapper(0))).subscribe(new LiteActivityCallbacks(this, 5));
        bindUntilDestroy().apply(Observable.combineLatest(this.powerOn.hide(), this.remoteNode.hide(), new K5c12ValueMapper(1))).subscribe(new LiteActivityCallbacks(this, 6));
        bindUntilDestroy().apply(Observable.combineLatest(this.powerOn.hide(), this.remoteNode.hide(), new K5c12ValueMapper(3))).subscribe(new LiteActivityCallbacks(this, 7));

        // currentMode is subscribed on its own, so the mode buttons follow every mode change even
        // when power and the table stay the same.
        bindUntilDestroy().apply(this.currentMode.hide()).subscribe(new LiteActivityCallbacks(this, 8));

        // These four combiners see power, the remote table and the current mode together, so they
        // update when any of the three changes.
        bindUntilDestroy().apply(Observable.combineLatest(this.powerOn.hide(), this.remoteNode.hide(), this.currentMode.hide(), new LiteActivityCallbacks(this, 1))).subscribe(new LiteActivityCallbacks(this, 9));
        bindUntilDestroy().apply(Observable.combineLatest(this.powerOn.hide(), this.remoteNode.hide(), this.currentMode.hide(), new LiteActivityCallbacks(this, 2))).subscribe(new LiteActivityCallbacks(this, 10));
        bindUntilDestroy().apply(Observable.combineLatest(this.powerOn.hide(), this.remoteNode.hide(), this.currentMode.hide(), new LiteActivityCallbacks(this, 3))).subscribe(new LiteActivityCallbacks(this, 11));
        bindUntilDestroy().apply(Observable.combineLatest(this.powerOn.hide(), this.remoteNode.hide(), this.currentMode.hide(), new LiteActivityCallbacks(this, 4))).subscribe(new LiteActivityCallbacks(this, 13));
        bindUntilDestroy().apply(this.timerValue.hide()).subscribe(new LiteActivityCallbacks(this, 14));


        ((ImageButton) binding.buttonClose).setOnClickListener(new K5c12ClickListener(this, 0));
        // The root view gets its own click handler, kind 8, separate from the buttons below.
        binding.getRoot().setOnClickListener(new K5c12ClickListener(this, 8));
        binding.buttonMore.setOnClickListener(new K5c12ClickListener(this, 9));
        ((MaterialButton) binding.buttonAdd).setOnClickListener(new K5c12ClickListener(this, 10));
        ((MaterialButton) binding.buttonPower).setOnClickListener(new K5c12ClickListener(this, 11));
        ((MaterialButton) binding.buttonReduce).setOnClickListener(new K5c12ClickListener(this, 12));
        ((MaterialButton) binding.buttonLock).setOnClickListener(new K5c12ClickListener(this, 13));
        binding.buttonDelay.setOnClickListener(new K5c12ClickListener(this, 14));
        binding.buttonModeHeat.setOnClickListener(new K5c12ClickListener(this, 15));
        binding.buttonModeCool.setOnClickListener(new K5c12ClickListener(this, 16));
        binding.buttonModeFan.setOnClickListener(new K5c12ClickListener(this, 1));
        binding.buttonModeDehum.setOnClickListener(new K5c12ClickListener(this, 2));
        binding.buttonModeAuto.setOnClickListener(new K5c12ClickListener(this, 3));
        binding.buttonFanOne.setOnClickListener(new K5c12ClickListener(this, 4));
        binding.buttonFanTwo.setOnClickListener(new K5c12ClickListener(this, 5));
        binding.buttonFanThree.setOnClickListener(new K5c12ClickListener(this, 6));
        binding.buttonFanAuto.setOnClickListener(new K5c12ClickListener(this, 7));
    }

    /**
     * Shortcut with low fan. isHeat is true for the summer card, which sets mode index 1 (cool),
     * and false for the winter card (index 4, heat); features are read from that mode's entry.
     */
    public static void buildCoolShortcutLowFan(K5C12LiteActivity activity, boolean isHeat, JsonNode paramRemoteState) {
        // isHeat true reads the "cool" entry, matching the cool bits set below. Features come from
        // the passed node, while the swing specials are reread from the stored remote table.
        JsonNode maxDirection = paramRemoteState.path(isHeat ? "cool" : "heat");
        // Jackson's path returns a missing node for an absent key. With no entry, every feature
        // reads as 0 or false, and the command still switches mode but keeps the status
        // temperature and fan bits.
        if (maxDirection != null) {
            JsonNode features = maxDirection.path("features");
            if (features != null) {
                int minTemperature = features.path("min_temperature").asInt(0);
                int maxTemperature = features.path("max_temperature").asInt(0);
                boolean up_down_swing = features.path("up_down_swing").asBoolean(false);
                boolean left_right_swing = features.path("left_right_swing").asBoolean(false);
                boolean fan_speed_low = features.path("fan_speed_low").asBoolean(false);
                int tempToApply = -1;
                // Temperature is applied only when the range is non-zero and max >= min; otherwise
                // tempToApply stays -1 and the nibble from status is kept. A fixed range uses that
                // single value. A real range is capped at 26 for cool (isHeat) and 22 for heat, and
                // only the upper bound is consulted. Example: a 16-30 heat range gives 22, nibble 6.
                if ((minTemperature != 0 || maxTemperature != 0) && maxTemperature >= minTemperature) {
                    if (maxTemperature != minTemperature) {
                        if (isHeat) {
                            tempToApply = Math.min(maxTemperature, 26);
                        } else {
                            tempToApply = Math.min(maxTemperature, 22);
                        }
                    } else {
                        tempToApply = minTemperature;
                    }
                }
                // The base is the live status mode word, so fields not rewritten here, such as
                // swing bits when a special is used or fan bits when low is not supported, carry
                // over.
                JsonNode status = activity.status;
                int targetMode = status.path("mode").asInt(0);
                int modeToApply;
                if (isHeat) {
                    // 0xFF8F clears bits 4-6; 0x10 sets index 1 for cool and 0x40 sets index 4 for
                    // heat. Example: 0x0235 becomes 0x0245 for heat.
                    modeToApply = targetMode & 0xFF8F | 0x10;
                } else {
                    modeToApply = targetMode & 0xFF8F | 0x40;
                }
                if (tempToApply != -1) {

                    // A cap of 22 gives nibble 6, so 0x0245 becomes 0x0246.
                    modeToApply = modeToApply & 0xFFF0 | tempToApply - 16;
                }
                if (fan_speed_low) {
                    // 0xF1FF clears bits 9-11 and 0x200 writes fan value 1 (low); without low
                    // support, the status fan bits stay.
                    modeToApply = modeToApply & 0xF1FF | 0x200;
                }
                ObjectNode control = JsonUtil.newObjectNode().put("is_shortcut", true);

                // A swing-only special sends its code as a separate field. A swing/stopswing pair
                // sends the swing code with stopswing 0. Only without specials are the up-down bit
                // (7) or left-right bit (8) set, and up-down wins when both are listed. Each
                // getter call rereads and reparses the stored table.
                if (activity.getSwingOnlySpecial().first) {
                    control.put("swing", activity.getSwingOnlySpecial().second);
                } else if (activity.getSwingSpecial().first) {
                    Pair<Integer, Integer> special = activity.getSwingSpecial().second;
                    control.put("swing", special.first);
                    control.put("stopswing", 0);
                } else if (up_down_swing) {
                    modeToApply = modeToApply & 0xFF7F | 0x80;
                } else if (left_right_swing) {
                    modeToApply = modeToApply & 0xFEFF | 0x100;
                }
                control.put("mode", modeToApply);

                activity.sendControl((JsonNode) control);
            }
        }
    }

    /**
     * Same steps as the low-fan shortcut, but with one cap of 24 for both modes, and fan bits are
     * cleared to 0 (auto) when fan_speed_auto is listed. A 16-30 cool range gives 24, nibble 8.
     */
    public static void buildCoolShortcutAutoFan(K5C12LiteActivity activity, boolean isHeat, JsonNode paramRemoteState) {
        JsonNode maxDirection = paramRemoteState.path(isHeat ? "cool" : "heat");
        if (maxDirection != null) {
            JsonNode features = maxDirection.path("features");
            if (features != null) {
                int minTemperature = features.path("min_temperature").asInt(0);
                int maxTemperature = features.path("max_temperature").asInt(0);
                boolean up_down_swing = features.path("up_down_swing").asBoolean(false);
                boolean left_right_swing = features.path("left_right_swing").asBoolean(false);
                boolean fan_speed_auto = features.path("fan_speed_auto").asBoolean(false);
                int tempToApply = -1;
                if ((minTemperature != 0 || maxTemperature != 0) && maxTemperature >= minTemperature) {
                    if (maxTemperature != minTemperature) {
                        tempToApply = Math.min(maxTemperature, 24);
                    } else {
                        tempToApply = minTemperature;
                    }
                }
                JsonNode status = activity.status;
                int targetMode = status.path("mode").asInt(0);
                int modeToApply;
                if (isHeat) {
                    modeToApply = targetMode & 0xFF8F | 0x10;
                } else {
                    modeToApply = targetMode & 0xFF8F | 0x40;
                }
                if (tempToApply != -1) {
                    modeToApply = modeToApply & 0xFFF0 | tempToApply - 16;
                }
                if (fan_speed_auto) {
                    // Clearing bits 9-11 writes fan value 0, the auto speed; without auto support,
                    // the status fan bits stay.
                    modeToApply = modeToApply & 0xF1FF;
                }
                ObjectNode control = JsonUtil.newObjectNode().put("is_shortcut", true);

                // Same swing precedence as the low-fan shortcut: specials go out as separate
                // fields, and the mode swing bits are set only when neither special exists.
                if (activity.getSwingOnlySpecial().first) {
                    control.put("swing", activity.getSwingOnlySpecial().second);
                } else if (activity.getSwingSpecial().first) {
                    Pair<Integer, Integer> special = activity.getSwingSpecial().second;
                    control.put("swing", special.first);
                    control.put("stopswing", 0);
                } else if (up_down_swing) {
                    modeToApply = modeToApply & 0xFF7F | 0x80;
                } else if (left_right_swing) {
                    modeToApply = modeToApply & 0xFEFF | 0x100;
                }
                control.put("mode", modeToApply);

                activity.sendControl((JsonNode) control);

            }
        }
    }

    /**
     * Same flow as the auto-fan shortcut, capped at 26 for cool (isHeat) and 20 for heat.
     */
    public static void buildCoolShortcutAutoLimit(K5C12LiteActivity activity, boolean isHeat, JsonNode paramRemoteState) {
        JsonNode maxDirection = paramRemoteState.path(isHeat ? "cool" : "heat");
        if (maxDirection != null) {
            JsonNode features = maxDirection.path("features");
            if (features != null) {
                int minTemperature = features.path("min_temperature").asInt(0);
                int maxTemperature = features.path("max_temperature").asInt(0);
                boolean up_down_swing = features.path("up_down_swing").asBoolean(false);
                boolean left_right_swing = features.path("left_right_swing").asBoolean(false);
                boolean fan_speed_auto = features.path("fan_speed_auto").asBoolean(false);
                int tempToApply = -1;
                // A 16-30 heat range gives 20, nibble 4; a fixed 25-25 range gives 25 whatever the
                // cap, because equal bounds skip the caps.
                if ((minTemperature != 0 || maxTemperature != 0) && maxTemperature >= minTemperature) {
                    if (maxTemperature != minTemperature) {
                        if (isHeat) {
                            tempToApply = Math.min(maxTemperature, 26);
                        } else {
                            tempToApply = Math.min(maxTemperature, 20);
                        }
                    } else {
                        tempToApply = minTemperature;
                    }
                }
                JsonNode status = activity.status;
                int targetMode = status.path("mode").asInt(0);
                int modeToApply;
                if (isHeat) {
                    modeToApply = targetMode & 0xFF8F | 0x10;
                } else {
                    modeToApply = targetMode & 0xFF8F | 0x40;
                }
                if (tempToApply != -1) {
                    modeToApply = modeToApply & 0xFFF0 | tempToApply - 16;
                }
                if (fan_speed_auto) {
                    modeToApply = modeToApply & 0xF1FF;
                }
                ObjectNode control = JsonUtil.newObjectNode().put("is_shortcut", true);

                // Same swing precedence as the other shortcuts; the specials leave the mode word's
                // swing bits as they were in status.
                if (activity.getSwingOnlySpecial().first) {
                    control.put("swing", activity.getSwingOnlySpecial().second);
                } else if (activity.getSwingSpecial().first) {
                    Pair<Integer, Integer> special = activity.getSwingSpecial().second;
                    control.put("swing", special.first);
                    control.put("stopswing", 0);
                } else if (up_down_swing) {
                    modeToApply = modeToApply & 0xFF7F | 0x80;
                } else if (left_right_swing) {
                    modeToApply = modeToApply & 0xFEFF | 0x100;
                }
                control.put("mode", modeToApply);

                activity.sendControl((JsonNode) control);
            }
        }

    }

    /**
     * Cool (isHeat) takes the bottom of the range, floored at 16; heat takes the top, capped at
     * 28. Example: a 17-30 range gives 17 for cool and 28 for heat.
     */
    public static void buildCoolShortcutFanLevels(K5C12LiteActivity activity, boolean isHeat, JsonNode paramRemoteState) {
        JsonNode maxDirection = paramRemoteState.path(isHeat ? "cool" : "heat");
        if (maxDirection != null) {
            JsonNode features = maxDirection.path("features");
            if (features != null) {
                int minTemperature = features.path("min_temperature").asInt(0);
                int maxTemperature = features.path("max_temperature").asInt(0);
                boolean up_down_swing = features.path("up_down_swing").asBoolean(false);
                boolean left_right_swing = features.path("left_right_swing").asBoolean(false);
                boolean fan_speed_auto = features.path("fan_speed_auto").asBoolean(false);
                boolean fan_speed_low = features.path("fan_speed_low").asBoolean(false);
                boolean fan_speed_medium = features.path("fan_speed_medium").asBoolean(false);
                boolean fan_speed_high = features.path("fan_speed_high").asBoolean(false);
                int tempToApply = -1;
                // Equal bounds bypass both the floor and the cap, so a fixed 18-18 range sends 18
                // in either mode.
                if ((minTemperature != 0 || maxTemperature != 0) && maxTemperature >= minTemperature) {
                    if (maxTemperature != minTemperature) {
                        if (isHeat) {
                            tempToApply = Math.max(minTemperature, 16);
                        } else {
                            tempToApply = Math.min(maxTemperature, 28);
                        }
                    } else {
                        tempToApply = minTemperature;
                    }
                }
                JsonNode status = activity.status;
                int targetMode = status.path("mode").asInt(0);
                int modeToApply;
                if (isHeat) {
                    modeToApply = targetMode & 0xFF8F | 0x10;
                } else {
                    modeToApply = targetMode & 0xFF8F | 0x40;
                }
                if (tempToApply != -1) {

                    modeToApply = modeToApply & 0xFFF0 | tempToApply - 16;
                }
                // All three candidates start from the same cleared base; 0xa00, 0x600 and 0x200
                // put fan values 5, 3 and 1 into bits 9-11. A base of 0x0041, cleared from 0x0241,
                // gives 0x0A41 for high.
                int baseFanMode = modeToApply & 0xF1FF;
                int highFanMode = baseFanMode | 0xa00;
                int mediumFanMode = baseFanMode | 0x600;
                int lowFanMode = baseFanMode | 0x200;
                // Priority here is high, then auto, then medium, then low, unlike setTemperature's
                // auto-first order; with none listed, the status fan bits stay.
                if (fan_speed_high) {
                    modeToApply = highFanMode;
                } else if (fan_speed_auto) {
                    modeToApply = baseFanMode;
                } else if (fan_speed_medium) {
                    modeToApply = mediumFanMode;
                } else if (fan_speed_low) {
                    modeToApply = lowFanMode;
                }
                ObjectNode control = JsonUtil.newObjectNode().put("is_shortcut", true);
                // Swing handling matches the other shortcuts and runs after the fan choice, so the
                // swing bits set here are added to the chosen fan word.
                if (activity.getSwingOnlySpecial().first) {
                    control.put("swing", activity.getSwingOnlySpecial().second);
                } else if (activity.getSwingSpecial().first) {
                    Pair<Integer, Integer> special = activity.getSwingSpecial().second;
                    control.put("swing", special.first);
                    control.put("stopswing", 0);
                } else if (up_down_swing) {
                    modeToApply = modeToApply & 0xFF7F | 0x80;
                } else if (left_right_swing) {
                    modeToApply = modeToApply & 0xFEFF | 0x100;
                }
                control.put("mode", modeToApply);

                activity.sendControl((JsonNode) control);
            }
        }
    }

    /**
     * Fast mode one uses the fan-level shortcut, and modes two, three and four use the low-fan,
     * auto-fan and auto-limit builders; each passes isHeat and the node through unchanged.
     */
    public static void applyFastModeOne(K5C12LiteActivity activity, boolean isHeat, JsonNode paramRemoteState) {
        buildCoolShortcutFanLevels(activity, isHeat, paramRemoteState);
    }

    public static void applyFastModeTwo(K5C12LiteActivity activity, boolean isHeat, JsonNode paramRemoteState) {
        buildCoolShortcutLowFan(activity, isHeat, paramRemoteState);
    }

    public static void applyFastModeThree(K5C12LiteActivity activity, boolean isHeat, JsonNode paramRemoteState) {
        buildCoolShortcutAutoFan(activity, isHeat, paramRemoteState);
    }

    public static void applyFastModeFour(K5C12LiteActivity activity, boolean isHeat, JsonNode paramRemoteState) {
        buildCoolShortcutAutoLimit(activity, isHeat, paramRemoteState);
    }

    /**
     * Another name for getShutdownSpecial with the same result, including first true for a
     * shutdown code of 0.
     */
    public final Pair<Boolean, Integer> getShutdownPair() {
        return getShutdownSpecial();
    }

    /**
     * The fan buttons pass the fan field values (0 auto, 1 low, 3 medium, 5 high) for bits 9-11.
     */
    public final void setSwingMode(int speed) {
        // Forwards the value unchanged to setFanSpeed, which rewrites the status mode word with it
        // and sends the result.
        setFanSpeed(speed);
    }

    public final JsonNode getStatusNode() {
        // Returns the remote table's "mode" node through getModeNode, not the device status held
        // in this.status.
        return getModeNode();
    }
}
