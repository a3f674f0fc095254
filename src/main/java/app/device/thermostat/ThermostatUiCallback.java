/*
 * Supplies the thermostat screen's callbacks from one class. accept and the single-argument apply
 * read the kind set at construction to pick their behaviour, while onActivityResult,
 * onScrollChange, test, the two-, three- and nine-argument apply and run never look at it. Kind
 * numbers are separate per interface, so accept kind 5 and single-argument apply kind 5 do
 * unrelated things. The user's unsent target temperature lives in activity.pendingTimer as an
 * Optional: the step kinds fill it, the commit kinds send it and clear it, and test passes only
 * while it is empty.
 */
package app.device.thermostat;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.api.DeviceStatsApi;
import app.dialog.ToastHelper;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;



import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.neutral.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;



import sensor.metric.MetricRegistry;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Function9;
import kotlin.Unit;
import io.reactivex.rxjava3.disposables.Disposable;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;

public final class ThermostatUiCallback implements ActivityResultCallback, NestedScrollView.OnScrollChangeListener,
        BiFunction, Function3, Function9, Function, Predicate,
        Action, Consumer {

    /**
     * Selects the branch in accept and the single-argument apply, so callers must supply the
     * argument type that branch casts to.
     */
    public final int kind;
    public final KP01C1501Activity activity;

    public ThermostatUiCallback(KP01C1501Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object arg) {
        var result = (ActivityResult) arg;
        // Only an OK result carrying an Intent is handled, and a cancelled or empty result changes
        // nothing.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String scheduleStr = result.getData().getStringExtra("param_data");
            try {
                if (!TextUtils.isEmpty(scheduleStr)) {
                    // The parsed tree is deep-copied and cast to ObjectNode, so param_data must
                    // hold a JSON object, and an empty or missing string sends nothing.
                    var value = (ObjectNode) JsonUtil.parse(scheduleStr).deepCopy();
                    activity.sendParams(value);
                }
            } catch (JsonProcessingException e) {
                // A parse failure is only printed, and the timezone step below still runs.
                e.printStackTrace();
            }

            // 时区设置
            if (result.getData().hasExtra("timezone")) {
                var timezone = result.getData().getIntExtra("timezone", 0);
                var timezone_mins = result.getData().getIntExtra("timezone_mins", 0);
                // timezone and timezone_mins default to 0 when absent. The request is tied to the
                // screen's destroy event, its result is ignored, and any error goes to accept kind
                // 0 as a toast.
                var apiRequest = DeviceStatsApi.setDevTimezone(timezone, timezone_mins, activity.device.sn);
                AutoDisposeLifecycle.scopeOnDestroy(activity)
                        .apply(apiRequest)
                        .subscribe(it -> {
                        }, new ThermostatUiCallback(activity, 0));
            }
        }
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
        // The position is read from the view instead of from the newScrollY argument.
        float scrollY = nestedScrollView.getScrollY();// 滑动的距离
        int height = ConvertUtils.dp2px(174);
        int min = ConvertUtils.dp2px(100);
        // Worked numbers at density 1: height is 174 px and min is 100 px, so maxScroll is 74 px
        // of collapse travel.
        int maxScroll = height - min;

        // The expanded header fades out over the first 70% of maxScroll: at scrollY 37, alpha1 = 1
        // - 37 / 51.8 ≈ 0.29, and from about 51.8 on it is 0.
        float alpha1 = 1 - Math.min(1f, scrollY / (0.7f * maxScroll));
        // The collapsed header only starts fading in past half of maxScroll, so between 50% and
        // 70% both headers are partly visible; at scrollY 55.5, alpha2 = (55.5 - 37) / 37 = 0.5.
        float alpha2 = scrollY > 0.5f * maxScroll ? Math.min(1, (scrollY - 0.5f * maxScroll) / (0.5f * maxScroll)) : 0;
        if (scrollY > maxScroll) {
            alpha2 = 1;
        }


        // The header shrinks one pixel per pixel scrolled, clamped to height at or before the top
        // and to min past maxScroll, so scrollY 55.5 gives 118.
        int newHeight = (int) (height - scrollY);
        if (scrollY <= 0) {
            newHeight = height;
        } else if (scrollY > maxScroll) {
            newHeight = min;
        }

        // 更新透明度
        ((ConstraintLayout) activity.binding.expandedHeader).setAlpha(alpha1);
        ((ConstraintLayout) activity.binding.collapsedHeader).setAlpha(alpha2);

        // The changed params are set back on the view so the layout is requested with the new
        // height.
        var lp = ((ConstraintLayout) activity.binding.headerLayout).getLayoutParams();
        lp.height = newHeight;
        ((ConstraintLayout) activity.binding.headerLayout).setLayoutParams(lp);

    }

    @Override
    public void accept(Object arg) {
        var activity = this.activity;
        switch (kind) {
            case 0 -> {
                var err = (Throwable) arg;
                ToastHelper.show(activity, err.getLocalizedMessage());
            }
            case 1 -> {
                var event = (Unit) arg;

                // Step down starts from the pending target, or from tempStatus when none is
                // pending, and never goes below minTemp; with nothing pending, tempStatus 22 and
                // minTemp 16, the new pending target is 21.
                var minLimit = (int) activity.minTemp.getValue();
                var d = (int) ((Optional<Integer>) activity.pendingTimer.getValue()).orElse((Integer) activity.tempStatus.getValue());
                var newTarget = Math.max(minLimit, d - 1);
                activity.pendingTimer.onNext(Optional.of(newTarget));
            }
            case 2 -> {
                var event = (Unit) arg;
                // In this commit step -1 stands for no pending value, so a pending target of
                // exactly -1 is not sent. Otherwise the target is sent as hw_temp_set and the
                // pending slot is cleared so test passes again.
                var value = (int) ((Optional<Integer>) activity.pendingTimer.getValue()).orElse(-1);
                if (value != -1) {
                    value = ((Optional<Integer>) activity.pendingTimer.getValue()).get();
                    var data = JsonUtil.newObjectNode().put("hw_temp_set", value);
                    activity.sendParams(data);
                    activity.pendingTimer.onNext(Optional.empty());
                }
            }
            case 3 -> {
                var event = (Unit) arg;

                var maxLimit = 35; // 限制温度  35
                // Step up uses the same start value as step down but is capped at 35, so 34
                // becomes 35 and 35 stays 35.
                var v = (int) ((Optional<Integer>) activity.pendingTimer.getValue()).orElse((Integer) activity.tempStatus.getValue());
                var newTarget = Math.min(maxLimit, v + 1);
                activity.pendingTimer.onNext(Optional.of(newTarget));
            }
            case 4 -> {
                var event = (Unit) arg;
                // Same commit as kind 2.
                var value = (int) ((Optional<Integer>) activity.pendingTimer.getValue()).orElse(-1);
                if (value != -1) {
                    value = ((Optional<Integer>) activity.pendingTimer.getValue()).get();
                    var data = JsonUtil.newObjectNode().put("hw_temp_set", value);
                    activity.sendParams(data);
                    activity.pendingTimer.onNext(Optional.empty());
                }
            }
            case 5 -> {
                var text = (Double) arg;
                // The Double is shown as Java prints it, so 22.5 shows as "22.5" and 22.0 as
                // "22.0".
                activity.binding.currentValueText.setText(String.valueOf(text));
            }
            case 6 -> {
                // The Integer is a drawable resource id, applied to both the large and the small
                // mode icon.
                var text = (Integer) arg;
                ((ImageView) activity.binding.modeIcon).setImageResource(text);
                activity.binding.modeIconSmall.setImageResource(text);
            }
            case 7 -> {
                var text = (String) arg;
                // The expanded and collapsed header labels get the same text.
                activity.binding.modeText.setText(text);
                activity.binding.modeTextSmall.setText(text);
            }
            case 8 -> {
                var text = (String) arg;
                activity.binding.statusText.setText(text);
            }
            case 9 -> {
                var value = (Integer) arg;
                // 1. 透明度动画：实现呼吸效果（透明度渐变）
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat((MaterialCardView) activity.binding.flashCard, "alpha", 1f, 0.7f, 1f);
                // Three values over 1000 ms with a linear interpolator dim the card to 0.7 at 500
                // ms and restore it at 1000 ms, and repeat count 0 plays this once.
                alphaAnimation.setDuration(1000); // 动画持续时间（1秒）
                alphaAnimation.setRepeatMode(ObjectAnimator.REVERSE); // 倒播
                alphaAnimation.setRepeatCount(0);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.start();  // 启动透明度动画
                // The colour changes at 500 ms, when the card is at its dimmest. new Handler()
                // binds to the calling thread's looper, so this branch must run on a thread that
                // has one, such as the main thread.
                new Handler().postDelayed(() -> {
                    // 更新背景颜色
                    activity.binding.flashBackground.setBackgroundColor(value);
                }, 500);
            }
            case 10 -> {
                var status = (Boolean) arg;
                // The power and mode buttons only change their selected state, while the fan,
                // timer, lock and sleep buttons are also disabled when the value is false.
                activity.binding.powerButton.setSelected(status);
            }
            case 11 -> {
                var status = (Boolean) arg;
                activity.binding.fanButton.setEnabled(status);
                activity.binding.fanButton.setSelected(status);
            }
            case 12 -> {
                var status = (Boolean) arg;
                ((ImageButton) activity.binding.timerButton).setEnabled(status);
                ((ImageButton) activity.binding.timerButton).setSelected(status);
            }
            case 13 -> {
                var status = (Boolean) arg;
                activity.binding.modeButton.setSelected(status);
            }
            case 14 -> {
                var status = (Boolean) arg;
                activity.binding.lockButton.setEnabled(status);
                activity.binding.lockButton.setSelected(status);
            }
            case 15 -> {
                var status = (Boolean) arg;
                ((ImageButton) activity.binding.sleepButton).setEnabled(status);
                ((ImageButton) activity.binding.sleepButton).setSelected(status);
            }
            case 16 -> {
                // The Integer selects the level shown by the sleep button's drawable.
                var showSleepIcon = (Integer) arg;
                ((ImageButton) activity.binding.sleepButton).setImageLevel(showSleepIcon);
            }
            case 17 -> {
                var tintList = (ColorStateList) arg;
                // One tint list is shared by all six control buttons so they recolour together.
                activity.binding.modeButton.setImageTintList(tintList);
                activity.binding.fanButton.setImageTintList(tintList);
                ((ImageButton) activity.binding.timerButton).setImageTintList(tintList);
                activity.binding.powerButton.setImageTintList(tintList);
                activity.binding.lockButton.setImageTintList(tintList);
                ((ImageButton) activity.binding.sleepButton).setImageTintList(tintList);
            }
            case 18 -> {
                var color = (Integer) arg;
                activity.binding.backgroundView.setBackgroundColor(color);
            }
            case 19 -> {
                var text = (String) arg;
                activity.binding.targetTempText.setText(text);
                activity.binding.targetTempTextSmall.setText(text);
            }
            // Does the same as kind 19: both target temperature labels get the text.
            case 20 -> {
                var text = (String) arg;
                activity.binding.targetTempText.setText(text);
                activity.binding.targetTempTextSmall.setText(text);
            }
            case 21 -> {
                Disposable apiResponse = (Disposable) arg;
                // Receives the subscription's Disposable, which is not kept, and only shows the
                // loading indicator.
                activity.showLoading();
            }
            case 22 -> {
                List<ChartBaseAdapter.ChartItem> dataList = (ArrayList<ChartBaseAdapter.ChartItem>) arg;
                // The status is deep-copied so the three run-time fields are added for the adapter
                // without changing activity.status.
                var status = (ObjectNode) activity.status.deepCopy();
                status.put("run_time", activity.runTime1);
                status.put("run_time2", activity.runTime2);
                status.put("run_time3", activity.runTime3);
                // The new chart list is set before the status it is drawn with.
                activity.adapter.setNewData(dataList);
                activity.adapter.updateStatus(status);
            }
            default -> {
                var err = (Throwable) arg;
                // Any kind not listed shows the error message as a toast, as kind 0 does.
                ToastHelper.show(activity, err.getLocalizedMessage());
            }
        }
    }

    @Override
    public Object apply(Object arg) {
        var activity = this.activity;
        switch (kind) {
            case 5 -> {
                var m = (Integer) arg;
                // Builds a button tint. ColorStateList uses the first matching state, so a
                // disabled button gets the disabled colour, a selected one gets the mode's colour,
                // and any other gets black.
                var backgroundColorRes = activity.getResources().getColor(R.color.device_button_color_disable);
                var c = KP01C1501Activity.Mode.fromCode(m).color;
                var textColor = Color.parseColor("#000000");
                int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected}};
                var colors = new int[]{backgroundColorRes, c, textColor};
                return new ColorStateList(states, colors);
            }
            case 6 -> {
                var temp = (Optional<Integer>) arg;
                // An Optional of 22 becomes "22°C", and an empty one becomes an empty string.
                return temp.map(it -> it + "°C").orElse("");
            }
            default -> {
                // Every other kind turns a history response with x and y into one chart item per y
                // series, and a response lacking either key yields an empty list.
                JsonNode loadHistory = (JsonNode) arg;
                JsonNode yData = loadHistory.get("y");
                ArrayNode xs = (ArrayNode) loadHistory.get("x");
                List<ChartBaseAdapter.ChartItem> dataList = new ArrayList<>();
                if (yData != null && xs != null) {
                    // 获取当前小时（0-23）,获取当前小时（0-23）,返回-1时默认为0
                    int currentHour = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);

                    for (int i = 0; i < yData.size(); i++) {
                        // 获取对应的value和key，key代表的是历史数据的类型
                        JsonNode node = yData.get(i);
                        ArrayNode values = (ArrayNode) node.path("value");
                        String key = node.path("key").asText();

                        List<Entry> entries = new ArrayList<>();
                        // 过滤掉当前时间之后的值
                        for (int k = 0; k <= currentHour; k++) {
                            // Indexes past the end of values give a missing node and plot as 0, so
                            // each series has exactly currentHour + 1 points.
                            JsonNode valueNode = values.path(k);
                            float yValue = (float) valueNode.asDouble(0); // 如果值为空，则默认为0
                            // 使用 k 作为 x 轴值，实现每小时一个坐标点
                            entries.add(new Entry(k, yValue));
                        }

                        // 创建 LineDataSet 并配置颜色、线宽等
                        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                        LineDataSet dataSet = new LineDataSet(entries, "");
                        // Each series gets the theme's primary colour for its line and highlight,
                        // and no circles or value labels.
                        int color = activity.getResources().getColor(R.color.theme_color_primary);
                        dataSet.setColor(color);
                        dataSet.setHighLightColor(dataSet.getColor());
                        dataSet.setDrawCircles(false);
                        dataSet.setDrawCircleHole(false);
                        dataSet.setCircleRadius(3);
                        dataSet.setDrawValues(false);
                        dataSets.add(dataSet);

                        // 构建 ChartItem 并添加到结果列表中
                        ChartBaseAdapter.ChartItem item = new ChartBaseAdapter.ChartItem(
                                MetricRegistry.findMetric(activity.device.type, key),
                                xs,
                                dataSets
                        );
                        // Each item pairs the metric found for the device type and this series'
                        // key with the shared x node and its single data set.
                        dataList.add(item);
                    }
                }
                return dataList;
            }
        }
    }

    @Override
    public boolean test(Object arg) {
        var text = (String) arg;
        // Passes only while pendingTimer holds an empty Optional, so whatever this filters is
        // dropped while a target is pending; the String itself is not checked.
        return !((Optional<?>) activity.pendingTimer.getValue()).isPresent();
    }

    @Override
    public Object apply(Object a, Object b, Object c) {
        Boolean powerStatus = (Boolean) a;
        Integer temperature = (Integer) b;
        Integer mode = (Integer) c;
        // Adjustment is allowed only when the device is powered on, the temperature is below 35
        // and the mode is not aeration. Power on with 35 gives false in any mode, because 35 is
        // not below the limit.
        var maxLimit = 35; // 限制温度  35
        // 通风模式不支持控制目标温度
        return powerStatus && temperature < maxLimit && mode != KP01C1501Activity.Mode.AC_AERATION.code;
    }

    /**
     * Kind 2: the status line (accept kind 8 puts it in statusText), built like the KP01C1520
     * screen's. Inputs in the order onCreate combines them: power (off adds "close power"), keyLock
     * (child lock, shown even when off), fanMode (fan speed label), timerEnabled (timer),
     * delayShutdown (delayed when > 0; -1 = never reported), advanceConfOn (advance), heating,
     * refrigerating, and workMode, which drops the fan label in floor heating: the fan button is
     * disabled there too (ThermostatValueRules 13 -> accept kind 15). The fan and state parts
     * appear only while powered on.
     */
    @Override
    public Object apply(Object power, Object keyLock, Object fan, Object timer, Object delay,
                        Object advance, Object heating, Object refrigerating, Object mode) {
        // Parts join in a fixed order. Power on with a fan speed and the timer on gives "<fan
        // label> | <timer text>", and power off with the lock on gives the close-power text, then
        // the child-lock text.
        List<String> parts = new ArrayList<>();
        if (!(Boolean) power) {
            parts.add(activity.getString(R.string.text_close_power));
        }
        if ((Boolean) keyLock) {
            parts.add(activity.getString(R.string.text_child_lock2));
        }
        if ((Boolean) power) {
            if ((Integer) mode != KP01C1501Activity.Mode.FLOOR_HEAT.code) {
                parts.add(KP01C1510Activity.FanSpeed.fromValue((Integer) fan).label);
            }
            if ((Boolean) timer) {
                parts.add(activity.getString(R.string.menu_timer));
            }
            // Only a positive delay counts, so 0 and -1 add nothing.
            if ((Integer) delay > 0) {
                parts.add(activity.getString(R.string.text_delayed));
            }
            if ((Boolean) advance) {
                parts.add(activity.getString(R.string.text_advance));
            }
            if ((Boolean) heating) {
                parts.add(activity.getString(R.string.text_heating_2));
            }
            if ((Boolean) refrigerating) {
                parts.add(activity.getString(R.string.text_refrigeration));
            }
        }
        // With no parts the result is an empty string.
        return TextUtils.join(" | ", parts);
    }

    @Override
    public Object apply(Object a, Object b) {
        Boolean powerOn = (Boolean) a;
        Integer mode = (Integer) b;

        // Power off always uses the off colour whatever the mode, and power on uses the colour of
        // the mode found for the code.
        if (!powerOn) {
            return activity.getResources().getColor(R.color.device_off_background_color);
        }
        return KP01C1501Activity.Mode.fromCode(mode).color;
    }

    @Override
    public void run() {
        // Ignores kind and hides the screen's loading indicator, the counterpart of accept kind
        // 21.
        activity.dismissLoading();
    }
}
