/*
 * Serves as the shared callback for the KP01C1530 device screen, with a type code on each instance
 * choosing which branch of accept and the one-argument apply runs. As a Consumer it pushes status
 * values into the activity's binding views, shows errors as toasts, or (type 1) requests hourly
 * statistics whose reply a type 17 instance turns into chart items. As a Function it maps a sensor
 * index to a name/value pair or a power flag to a colour, and as a Function5 it builds the status
 * summary line. The scroll listener shrinks and cross-fades the header. Every branch works on
 * state held by the activity: binding, status, device and chartAdapter.
 */
package app.melnonor.handlers;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.DeviceStatsApi;
import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;
import app.ui.CommonUtils;
import app.util.AutoDisposeLifecycle;
import sensor.metric.BlankMetric;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function5;
import autodispose2.AutoDisposeConverter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;

public final class ActivityDataHandler
        implements Consumer, Function, Function5, NestedScrollView.OnScrollChangeListener {

    /**
     * Selects the branch for accept and the one-argument apply; onScrollChange and the
     * five-argument apply ignore it.
     */
    public final int type;
    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;

    public ActivityDataHandler(ActivityDeviceMelnoNorSystemKP01C1530 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        // The cast at the top of each branch sets what result must be for that type; a value of
        // the wrong kind throws ClassCastException.
        switch (type) {
            case 0: {
                Throwable t = (Throwable) result;
                ToastHelper.show(activity, t.getLocalizedMessage());
                break;
            }
            case 1: {
                String[] keys = (String[]) result;

                Calendar calendar = Calendar.getInstance();
                // Asks for today's figures for the given keys. Calendar.MONTH is zero-based, and
                // the month argument goes through CommonUtils.calendarFieldPlus with a step of 1.
                Single<JsonNode> getOtherInfoByYear = DeviceStatsApi.getOtherInfoByYear(
                        activity.device.deviceId,
                        calendar.get(Calendar.YEAR),
                        CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        null,
                        keys
                );

                // The request is wrapped by the converter from
                // AutoDisposeLifecycle.scopeOnDestroy. Success goes to a type 17 handler, which
                // builds the chart. Failure goes to type 18, which falls to the default branch and
                // shows a toast.
                AutoDisposeConverter<JsonNode> requestExecutor = AutoDisposeLifecycle.scopeOnDestroy(activity);
                requestExecutor.apply(getOtherInfoByYear)
                        .subscribe(new ActivityDataHandler(activity, 17), new ActivityDataHandler(activity, 18));
                break;
            }
            case 2: {
                Boolean selected = (Boolean) result;
                activity.binding.keyLock.setSelected(selected);
                break;
            }
            case 3: {
                Pair<String, String> pair = (Pair<String, String>) result;
                activity.binding.modeLabelA.setText(pair.second);
                activity.binding.modeLabelB.setText(pair.second);
                activity.binding.modeValueA.setText(pair.first);
                activity.binding.modeValueB.setText(pair.first);
                break;
            }
            case 4: {
                String value = (String) result;
                activity.binding.delayText.setText(value);
                break;
            }
            case 5: {
                Integer speed = (Integer) result;
                TextView fanSpeedText = activity.binding.fanSpeedText;
                int speedValue = speed;
                ActivityDeviceMelnoNorSystemKP01C1530.FanSpeed current = null;
                // Linear search over FanSpeed by code; the first match wins.
                for (ActivityDeviceMelnoNorSystemKP01C1530.FanSpeed candidate
                        : ActivityDeviceMelnoNorSystemKP01C1530.FanSpeed.values()) {
                    if (candidate.code == speedValue) {
                        current = candidate;
                        break;
                    }
                }
                if (current == null) {
                    // unknown speed value: report it and fall back to NO
                    Logger.e("\u98ce\u901f\u72b6\u6001\u9519\u8bef");
                    current = ActivityDeviceMelnoNorSystemKP01C1530.FanSpeed.NO;
                }
                fanSpeedText.setText(current.label);
                break;
            }
            case 6: {
                int speed = (Integer) result;
                // Speed 0 selects only low, 1 selects low and mid, 2 selects low, mid and high,
                // and 3 or more selects none.
                activity.binding.speedLow.setSelected(speed < 3);
                activity.binding.speedMid.setSelected(speed == 1 || speed == 2);
                activity.binding.speedHigh.setSelected(speed == 2);
                break;
            }
            case 7: {
                String value = (String) result;
                activity.binding.titleText.setText(value);
                activity.binding.titleTextAlt.setText(value);
                break;
            }
            case 8: {
                int iconRes = (Integer) result;
                activity.binding.iconPrimary.setImageResource(iconRes);
                activity.binding.iconSecondary.setImageResource(iconRes);
                break;
            }
            case 9: {
                Boolean selected = (Boolean) result;
                activity.binding.childLockButton.setSelected(selected);
                break;
            }
            case 10: {
                Integer value = (Integer) result;
                // Pulses the view's alpha from 1 to 0.7 and back over one second. With a repeat
                // count of 0 the animation plays once, so the REVERSE repeat mode never takes
                // effect.
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.binding.pulseView, "alpha", new float[]{1.0f, 0.7f, 1.0f})
                        .setDuration(1000L);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                // Halfway through the pulse the value is handed to DelayedCardColorRunnable. The
                // no-argument Handler posts to the calling thread's looper, so this branch must
                // run on a looper thread such as the main thread.
                new Handler().postDelayed(new DelayedCardColorRunnable(activity, value, 0), 500L);
                break;
            }
            case 11: {
                String title = (String) result;
                activity.binding.tipsText.setText(title);
                break;
            }
            case 12: {
                Boolean powered = (Boolean) result;
                activity.binding.powerButton.setSelected(powered);
                break;
            }
            case 13: {
                Boolean enabled = (Boolean) result;
                activity.binding.timerButton.setEnabled(enabled);
                break;
            }
            case 14: {
                Boolean selected = (Boolean) result;
                activity.binding.timerButton.setSelected(selected);
                break;
            }
            case 15: {
                Boolean enabled = (Boolean) result;
                activity.binding.melnoNorButton.setEnabled(enabled);
                activity.binding.melnoNorButton.setSelected(enabled);
                break;
            }
            case 16: {
                Boolean enabled = (Boolean) result;
                activity.binding.strainerButton.setEnabled(enabled);
                activity.binding.strainerButton.setSelected(enabled);
                break;
            }
            case 17: {
                JsonNode value = (JsonNode) result;

                // Expects y to be an array of series, each with key and value, and x to be the
                // axis data. If either is missing nothing is drawn and the adapter keeps its old
                // items. x must be an array node, or the cast throws.
                JsonNode y = value.get("y");
                ArrayNode x = (ArrayNode) value.get("x");

                if (y == null || x == null) {
                    break;
                }

                int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Plots hours 0 through currentHour - 1 inclusive. At 10:xx hours is 9 and each
                // series gets 10 points; at hour 0 or 1 it gets a single point.
                int hours = Math.max(0, currentHour - 1);

                List<ChartBaseAdapter.ChartItem> chartItems = new ArrayList<>();

                for (int i = 0; i < y.size(); i++) {
                    JsonNode item = y.get(i);
                    JsonNode dataArray = item.path("value");
                    String key = item.path("key").asText();

                    SensorMetric metric = MetricRegistry.findMetric(activity.device.type, key);
                    // Keys that resolve to the blank metric are skipped and get no chart row.
                    if (metric == MetricRegistry.getByClass(BlankMetric.class)) {
                        continue;
                    }

                    ArrayList<Entry> entries = new ArrayList<>();
                    for (int j = 0; j <= hours; j++) {
                        // A missing point in the series plots as 0.
                        double val = dataArray.path(j).asDouble(0.0);
                        entries.add(new Entry(j, (float) val));
                    }

                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    LineDataSet dataSet = new LineDataSet(entries, "");
                    dataSet.setColor(activity.getResources().getColor(R.color.theme_color_primary));
                    dataSet.setCircleColor(dataSet.getColor());
                    dataSet.setDrawCircles(false);
                    dataSet.setDrawCircleHole(false);
                    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    dataSet.setDrawValues(false);

                    dataSets.add(dataSet);

                    // Each series becomes its own chart item with one line data set, and all items
                    // share the same x node.
                    ChartBaseAdapter.ChartItem chartItem = new ChartBaseAdapter.ChartItem(metric, x, dataSets);
                    chartItems.add(chartItem);
                }

                // The new items are set first; updateData then receives the activity's current
                // status.
                activity.chartAdapter.setNewData(chartItems);
                activity.chartAdapter.updateData(activity.status);
                break;
            }
            default: {
                Throwable t = (Throwable) result;
                ToastHelper.show(activity, t.getLocalizedMessage());
                break;
            }
        }
    }

    @Override
    public Object apply(Object value) {
        switch (type) {
            case 0: {
                Integer index = (Integer) value;
                ActivityDeviceMelnoNorSystemKP01C1530.SensorKey item =
                        ActivityDeviceMelnoNorSystemKP01C1530.SensorKey.of(index);
                // Returns the sensor's name first and its status reading second, as a string; a
                // missing key reads as 0.
                return Pair.create(item.getName(), String.valueOf(activity.status.path(item.getKey()).asInt()));
            }
            default: {
                Boolean powered = (Boolean) value;
                // Other types map the power flag to a colour int: a fixed colour when on, the
                // device-off background resource when off.
                return powered ? Color.parseColor("#1cc1bd") : activity.getResources().getColor(R.color.device_off_background_color);
            }
        }
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
        // Reads the view's own scroll position rather than the callback arguments. The header runs
        // from 174 dp expanded to 100 dp collapsed, a 74 dp threshold. At a density of 1 with
        // scrollY 37, expanded alpha is 1 - 37/51.8, about 0.29. Collapsed alpha is still 0,
        // because it fades in only past half the threshold and reaches 1 at 74. The top container
        // is then 137 px tall.
        float scrollY = scrollView.getScrollY();
        int expandedHeight = ConvertUtils.dp2px(174);
        int collapsedHeight = ConvertUtils.dp2px(100);
        int scrollThreshold = expandedHeight - collapsedHeight;
        // The expanded header is fully transparent once the scroll passes 70% of the threshold.
        float alphaExpanded = 1.0f - Math.min(1.0f, scrollY / (scrollThreshold * 0.7f));
        float halfThreshold = scrollThreshold * 0.5f;
        float alphaCollapsed = scrollY <= halfThreshold ? 0.0f : (scrollY < scrollThreshold ? Math.min((scrollY - halfThreshold) / halfThreshold, 1.0f) : 1.0f);
        // Height follows the scroll one to one between the two sizes and is clamped at each end.
        int newHeight = scrollY <= 0.0f ? expandedHeight : (scrollY <= scrollThreshold ? (int) (expandedHeight - scrollY) : collapsedHeight);

        activity.binding.expandedHeader.setAlpha(alphaExpanded);
        activity.binding.collapsedHeader.setAlpha(alphaCollapsed);
        ViewGroup.LayoutParams layoutParams = activity.binding.topContainer.getLayoutParams();
        layoutParams.height = newHeight;
        activity.binding.topContainer.setLayoutParams(layoutParams);
    }

    @Override
    public Object apply(Object power, Object childLock, Object timer, Object delay, Object strainer) {
        // Power and child lock are always unboxed, while timer, delay and strainer are unboxed
        // only when powered; a null in any unboxed value throws NullPointerException.
        Boolean powerOn = (Boolean) power;
        Boolean locked = (Boolean) childLock;
        Boolean timerOn = (Boolean) timer;
        Long delayTime = (Long) delay;
        Boolean strainerDue = (Boolean) strainer;

        List<String> statuses = new ArrayList<>();

        // When off, only the power-off and child-lock labels can appear. Example: powered,
        // unlocked, timer on, delay 0 and strainer due gives the timer and strainer labels joined
        // by " | ". With nothing to list the result is an empty string.
        if (!powerOn) {
            statuses.add(activity.getString(R.string.text_close_power));
        }
        if (locked) {
            statuses.add(activity.getString(R.string.text_child_lock2));
        }
        if (powerOn) {
            if (timerOn) {
                statuses.add(activity.getString(R.string.menu_timer));
            }
            if (delayTime > 0L) {
                statuses.add(activity.getString(R.string.text_delayed));
            }
            if (strainerDue) {
                statuses.add(activity.getString(R.string.text_strainer));
            }
        }
        return TextUtils.join(" | ", statuses);
    }
}
