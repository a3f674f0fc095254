/*
 * Edits one loop timer, received as a JSON string in the data extra together with its row index in
 * the index extra. onCreate checks for fifteen required views, gives eight of them click listeners
 * told apart by codes 0 to 7, then parses the timer. It seeds one BehaviorSubject per editable
 * part: the time range, the weekday flags, and two actions and two intervals. Each subject is
 * mapped to text and bound to its label until the activity is destroyed, so pushing a new value
 * into a subject refreshes that row. configurePicker prepares a NumberPicker with a range, a
 * starting value and a formatter.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.DeviceScreenBinding;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;



import app.device.ui.DetailLabelBinder;
import app.device.ui.DeviceValueCallback;
import app.device.ui.TimerDetailClickListener;

import app.util.JsonUtil;
import app.util.ViewUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Besides the binding, the state is six subjects plus enabled and index. All of them are filled
 * from the intent in onCreate.
 */
public class ActivityDeviceLoopTimerDetail extends AbstractDeviceActivity {

    /**
     * Fallback for an absent start_t, end_t, week or act1. The other three fields fall back to 1
     * instead.
     */
    public static final int DEFAULT_VALUE = 0;

    // startT , endT
    public BehaviorSubject timeRange;
    // week
    public BehaviorSubject weekRange;
    // act1
    public BehaviorSubject action1;
    // itv1
    public BehaviorSubject interval1;
    // act2
    public BehaviorSubject action2;
    // itv2
    public BehaviorSubject interval2;
    // The picker confirm listener (LoopTimerClickListener types 3, 1, 2, 0) names the four holders so.
    public BehaviorSubject startHour, startMinute, endHour, endMinute;
    /**
     * Read from the enable field, with false as the fallback. No view on this screen displays it.
     */
    public boolean enabled;
    /**
     * The row position taken from the intent, or -1 when the index extra is absent.
     */
    public int index;

    /**
     * Assigned in onCreate only after every required view has been found.
     */
    public DeviceScreenBinding binding;

    /**
     * Keeps the toolbar without an up arrow; onCreate also clears the navigation icon.
     */
    @Override
    public final boolean shouldDisplayHomeAsUp() {
        return false;
    }

    /**
     * Same status-bar handling as the list screen. API 23 and above gets a transparent bar with
     * dark icons, and older versions get a half-translucent color, which they use because they
     * cannot draw light icons.
     */
    @Override
    public final void onToolbarReady() {
        // 设置沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // 内容顶部留出状态栏位置
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * min and max are set before the value, so the value is applied against the new range rather
     * than the picker's old one. FOCUS_BLOCK_DESCENDANTS stops the picker's inner text field from
     * taking focus, so the value changes by scrolling rather than by typing.
     * ViewUtils.removeFilters is applied last.
     */
    public final void configurePicker(NumberPicker numberPicker, int min, int max, int value, NumberPicker.Formatter formatter) {
        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(max);
        numberPicker.setValue(value);
        numberPicker.setFormatter(formatter);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(numberPicker);
    }


    /**
     * Uses the same missingId pattern as the list screen: each lookup first records its id, so the
     * exception names the first view that is absent. After the binding is built, the timer is read
     * from the intent and each part of it is seeded into its own subject and bound to its label.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_loop_timer_detail, null, false);
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(rootView, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(rootView, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_action1;
                ConstraintLayout layoutAction1 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_action1);
                if (layoutAction1 != null) {
                    missingId = R.id.layout_action2;
                    ConstraintLayout layoutAction2 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_action2);
                    if (layoutAction2 != null) {
                        missingId = R.id.layout_interval1;
                        ConstraintLayout layoutInterval1 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_interval1);
                        if (layoutInterval1 != null) {
                            missingId = R.id.layout_interval2;
                            ConstraintLayout layoutInterval2 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_interval2);
                            if (layoutInterval2 != null) {
                                missingId = R.id.layout_time;
                                ConstraintLayout layoutTime = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_time);
                                if (layoutTime != null) {
                                    missingId = R.id.layout_week;
                                    ConstraintLayout layoutWeek = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout_week);
                                    if (layoutWeek != null) {
                                        missingId = R.id.text_action1;
                                        TextView textAction1 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_action1);
                                        if (textAction1 != null) {
                                            missingId = R.id.text_action2;
                                            TextView textAction2 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_action2);
                                            if (textAction2 != null) {
                                                missingId = R.id.text_interval1;
                                                TextView textInterval1 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_interval1);
                                                if (textInterval1 != null) {
                                                    missingId = R.id.text_interval2;
                                                    TextView textInterval2 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_interval2);
                                                    if (textInterval2 != null) {
                                                        missingId = R.id.text_time;
                                                        TextView textTime = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_time);
                                                        if (textTime != null) {
                                                            missingId = R.id.text_week;
                                                            TextView textWeek = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_week);
                                                            if (textWeek != null) {
                                                                missingId = R.id.toolbar;
                                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    LinearLayout root = (LinearLayout) rootView;
                                                                    binding = new DeviceScreenBinding(root, buttonCancel,
                                                                            buttonSave, layoutAction1, layoutAction2,
                                                                            layoutInterval1, layoutInterval2, layoutTime,
                                                                            layoutWeek, textAction1, textAction2,
                                                                            textInterval1, textInterval2, textTime,
                                                                            textWeek, toolbar);
                                                                    setContentView(root);

                                                                    ((Button) binding.black).setOnClickListener(new TimerDetailClickListener(this, 0));
                                                                    ((Button) binding.imageIcon).setOnClickListener(new TimerDetailClickListener(this, 1));
                                                                    ((ConstraintLayout) binding.managerModel).setOnClickListener(new TimerDetailClickListener(this, 2));
                                                                    ((ConstraintLayout) binding.configMode).setOnClickListener(new TimerDetailClickListener(this, 3));
                                                                    ((ConstraintLayout) binding.deleteAllTimer).setOnClickListener(new TimerDetailClickListener(this, 4));
                                                                    ((ConstraintLayout) binding.addTimer).setOnClickListener(new TimerDetailClickListener(this, 5));
                                                                    ((ConstraintLayout) binding.cachedRemarkList).setOnClickListener(new TimerDetailClickListener(this, 6));
                                                                    ((ConstraintLayout) binding.defaultIcon).setOnClickListener(new TimerDetailClickListener(this, 7));


                                                                    // A missing or empty data string, or one that fails
                                                                    // to parse, leaves node as a JSON null node. Every
                                                                    // path lookup below then misses, and each field
                                                                    // takes its fallback value.
                                                                    Intent intent = getIntent();
                                                                    String result = intent.getStringExtra("data");
                                                                    this.index = intent.getIntExtra("index", -1);
                                                                    JsonNode node;
                                                                    try {
                                                                        if (!TextUtils.isEmpty(result)) {
                                                                            node = JsonUtil.parse(result);
                                                                        } else {
                                                                            node = JsonUtil.nullNode();
                                                                        }
                                                                    } catch (JsonProcessingException e) {
                                                                        e.printStackTrace();
                                                                        node = JsonUtil.nullNode();
                                                                    }
                                                                    // path never returns null, so these reads work the
                                                                    // same whether the node came from parsing or is the
                                                                    // null node.
                                                                    this.enabled = node.path("enable").asBoolean(false);
                                                                    int startT = node.path("start_t").asInt(DEFAULT_VALUE); // 开启时间
                                                                    int endT = node.path("end_t").asInt(DEFAULT_VALUE); // 关闭时间
                                                                    int week = node.path("week").asInt(DEFAULT_VALUE); // 星期

                                                                    int act1 = node.path("act1").asInt(DEFAULT_VALUE); // 第一个动作
                                                                    // itv1, act2 and itv2 fall back to 1 here, whereas
                                                                    // the list rows fall back to 0. A new timer
                                                                    // therefore starts with act1 0 and act2 1, which the
                                                                    // list screen renders as open power followed by
                                                                    // close power, with both intervals at 1.
                                                                    int itv1 = node.path("itv1").asInt(1); // 第一个动作间隔
                                                                    int act2 = node.path("act2").asInt(1); // 第二个动作
                                                                    int itv2 = node.path("itv2").asInt(1); // 第二个动作间隔

                                                                    // 初始化行
                                                                    Pair<Integer, Integer> pair = Pair.create(startT, endT);
                                                                    this.timeRange = BehaviorSubject.createDefault(pair);
                                                                    // 绑定显示文本
                                                                    bindUntilDestroy().apply(this.timeRange.hide().map(new DeviceValueCallback(5)))
                                                                            .subscribe(new DetailLabelBinder(this, 1));

                                                                    // 初始化行
                                                                    boolean[] boolArr = new boolean[7];
                                                                    for (int i = 0; i < 7; i++) {
                                                                        boolArr[i] = (week >> i & 1) != 0;
                                                                    }
                                                                    // The array itself is the subject's value, so a new
                                                                    // weekday selection has to be pushed as a new
                                                                    // emission for the label to update.
                                                                    this.weekRange = BehaviorSubject.createDefault(boolArr);
                                                                    // 绑定显示文本
                                                                    bindUntilDestroy().apply(this.weekRange.hide().map(new DeviceValueCallback(6)))
                                                                            .subscribe(new DetailLabelBinder(this, 2));

                                                                    // 初始化行
                                                                    this.action1 = BehaviorSubject.createDefault(act1);
                                                                    // startHour is the same subject object as action1,
                                                                    // not a copy. A value pushed through either name
                                                                    // reaches the action1 label.
                                                                    this.startHour = this.action1;
                                                                    // 绑定显示文本
                                                                    bindUntilDestroy().apply(this.action1.hide().map(new DetailLabelBinder(this, 1)))
                                                                            .subscribe(new DetailLabelBinder(this, 3));

                                                                    // 第1个间隔
                                                                    this.interval1 = BehaviorSubject.createDefault(itv1);
                                                                    // startMinute and interval1 refer to one subject, so
                                                                    // both names share the first interval's value.
                                                                    this.startMinute = this.interval1;
                                                                    // 绑定显示文本
                                                                    bindUntilDestroy().apply(this.interval1.hide().map(new DetailLabelBinder(this, 2)))
                                                                            .subscribe(new DetailLabelBinder(this, 4));

                                                                    // 第2个动作
                                                                    this.action2 = BehaviorSubject.createDefault(act2);
                                                                    // endHour and action2 refer to one subject, so
                                                                    // updating either one updates the second action's
                                                                    // label.
                                                                    this.endHour = this.action2;
                                                                    // 绑定显示文本
                                                                    bindUntilDestroy().apply(this.action2.hide().map(new DetailLabelBinder(this, 3)))
                                                                            .subscribe(new DetailLabelBinder(this, 5));

                                                                    // 第2个间隔
                                                                    this.interval2 = BehaviorSubject.createDefault(itv2);
                                                                    // endMinute and interval2 refer to one subject, so
                                                                    // both names share the second interval's value.
                                                                    this.endMinute = this.interval2;
                                                                    // 绑定显示文本
                                                                    bindUntilDestroy().apply(this.interval2.hide().map(new DetailLabelBinder(this, 0)))
                                                                            .subscribe(new DetailLabelBinder(this, 0));

                                                                    // Clearing the icon matches shouldDisplayHomeAsUp
                                                                    // returning false. The return skips the exception
                                                                    // that is reserved for a missing view.
                                                                    getToolbar().setNavigationIcon(null);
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
            }
        }
        // Reached only when a lookup returned null. missingId holds that view's id, and
        // getResourceName turns it into a readable name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
