/*
 * Implements the callbacks behind the thermostat activity in one class: each instance holds the
 * activity, and the kind given at construction chooses what accept and the one-argument apply do,
 * while the other callbacks ignore it. A statistics request flows through apply kind 1, which
 * builds chart items, and then to a dispatcher, with failures shown by accept as toasts. The
 * minus, plus and confirm kinds read and write the activity's selectedModeState, where an empty
 * Optional means no target is pending. onActivityResult turns a returned parameter screen into
 * device commands, and accept kind 21 and run show and hide loading.
 */
package thermostat8;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.api.DeviceStatsApi;


import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;

import app.ui.CommonUtils;
import app.ui.TaggedDispatcher;

import app.dialog.ToastHelper;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sensor.metric.BlankMetric;
import sensor.metric.MetricRegistry;


import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function6;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;

public final class ThermostatActionHandler implements Consumer, ActivityResultCallback, Function, BiFunction, Function6, Predicate, NestedScrollView.OnScrollChangeListener, Action {
    /**
     * Selects the branch in accept and in apply(Object); a kind without its own case falls to the
     * default branch, which in accept toasts a Throwable and in apply maps a Boolean to a colour.
     */
    public final int kind;
    public final ActivityDeviceThermostatKP01C1630 activity;

    public ThermostatActionHandler(ActivityDeviceThermostatKP01C1630 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ends the loading state that accept kind 21 begins.
        activity.hideLoading();
    }

    @Override
    public void onScrollChange(NestedScrollView p1, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
        final ActivityDeviceThermostatKP01C1630 activity = this.activity;
        // The view's current scroll is read directly; the newScrollY argument is not used.
        float scrollY = p1.getScrollY();
        // The header shrinks from 174dp to 100dp, so the collapse range is 74dp. The expanded
        // block fades out over the first 70% of it (51.8dp), and the collapsed block fades in over
        // the second half (37dp to 74dp).
        int maxHeight = ConvertUtils.dp2px(174);
        int initialHeight = ConvertUtils.dp2px(100);
        float scrollRange = maxHeight - initialHeight;
        float fadeOut = 0.7f * scrollRange;
        float fadeIn = 0.5f * scrollRange;
        // Falls linearly from 1 at the top to 0 at 51.8dp and stays at 0 beyond that, e.g. 26dp of
        // scroll gives 1 - 26/51.8, about 0.5.
        float keyStateAlpha = 1.0f - Math.min(1.0f, scrollY / fadeOut);
        float scanStateAlpha = 0.0f;
        if (scrollY <= fadeIn) {
            scanStateAlpha = 0.0f;
        } else if (scrollY >= scrollRange) {
            scanStateAlpha = 1.0f;
        } else {
            // Between 37dp and 74dp the alpha rises linearly, e.g. 55.5dp gives 18.5/37 = 0.5; it
            // reaches exactly 1 at 74dp, which agrees with the branch above.
            float delta = scrollY - fadeIn;
            scanStateAlpha = Math.min(delta / fadeIn, 1.0f);
        }
        int stickyHeight = maxHeight;
        // Inside the range the height follows the scroll pixel for pixel, e.g. 50dp of scroll
        // gives a 124dp header (the fraction is truncated). Past 74dp it is pinned at 100dp, and
        // zero or negative scroll keeps the full 174dp.
        if (!(scrollY <= 0.0f)) {
            if (scrollY <= scrollRange) {
                float remaining = maxHeight - scrollY;
                stickyHeight = (int) remaining;
            } else {
                stickyHeight = initialHeight;
            }
        }
        ((ConstraintLayout) activity.binding.layoutHeaderExpanded).setAlpha(keyStateAlpha);
        ((ConstraintLayout) activity.binding.layoutHeaderCollapsed).setAlpha(scanStateAlpha);
        // Passing the LayoutParams back through setLayoutParams is what makes the header lay out
        // again at the new height.
        ViewGroup.LayoutParams params = activity.binding.layoutHeader.getLayoutParams();
        params.height = stickyHeight;
        activity.binding.layoutHeader.setLayoutParams(params);
    }

    @Override
    public boolean test(Object p1) {
        final ActivityDeviceThermostatKP01C1630 activity = this.activity;
        // Passes only while no target temperature is pending, meaning selectedModeState holds an
        // empty Optional; the argument is ignored.
        return !((Optional) activity.selectedModeState.getValue()).isPresent();
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult p1 = (ActivityResult) o;
        final ActivityDeviceThermostatKP01C1630 activity = this.activity;
        Intent intent;
        if (p1.getResultCode() != Activity.RESULT_OK || (intent = p1.getData()) == null) return;
        String paramData = intent.getStringExtra("param_data");
        // hasExtra is checked on its own because getIntExtra falls back to 0, and that would look
        // the same as a real zero offset.
        boolean hasTimezone = intent.hasExtra("timezone");
        int timezoneMinutes = intent.getIntExtra("timezone", 0);
        if (hasTimezone) {
            // When a timezone comes back, only the timezone call runs here and paramData goes to
            // the success dispatcher instead of being sent. A failure is toasted by kind 6, and
            // the subscription is disposed when the activity is destroyed.
            Single apiRequest = DeviceStatsApi.setDevTimezone(timezoneMinutes, 0, activity.device.id);
            AutoDisposeLifecycle.scopeOnDestroy(activity).apply(apiRequest).subscribe(new TaggedDispatcher(19, activity, paramData), new ThermostatActionHandler(activity, 6));
        } else if (!TextUtils.isEmpty(paramData)) {
            try {
                JsonNode parsedNode = JsonUtil.parse(paramData);
                // The payload must be a JSON object. The copy is an ObjectNode, so bg_cfg can be
                // removed and adj and tolr put in its place.
                ObjectNode mutableNode = (ObjectNode) parsedNode.deepCopy();
                JsonNode bgCfg = mutableNode.get("bg_cfg");
                // Reverses the bg_cfg packing of ThermostatDialogClickListener kind 6: element 0
                // goes back to adj and element 1 to tolr. Without bg_cfg the node's own adj and
                // tolr are kept; an absent element is written as 0.
                if (bgCfg != null) {
                    mutableNode.remove("bg_cfg");
                    mutableNode.put("adj", bgCfg.path(0).asInt(0));
                    mutableNode.put("tolr", bgCfg.path(1).asInt(0));
                }
                activity.sendCommand(mutableNode);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void accept(Object p1) {
        final ActivityDeviceThermostatKP01C1630 activity = this.activity;
        switch (kind) {
            case 0:
            {
                // p1 holds the statistic keys to fetch. The query uses the current date, where
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is passed
                // through CommonUtils.calendarFieldPlus with 1.
                String[] keys = (String[]) p1;
                Calendar next = Calendar.getInstance();
                int year = next.get(1);
                int month = CommonUtils.calendarFieldPlus(next, 2, 1);
                int day = next.get(5);
                Single request = DeviceStatsApi.getOtherInfoByYear(activity.device.id, year, month, day, null, keys);
                // apply kind 1 turns the reply into chart items, which go to the dispatcher
                // together with the same Calendar. Errors are toasted by accept kind 1, and the
                // subscription ends with the activity.
                ThermostatActionHandler mapper = new ThermostatActionHandler(activity, 1);
                Single observable = request.map(mapper);
                AutoDisposeLifecycle.scopeOnDestroy(activity).apply(observable).subscribe(new TaggedDispatcher(18, activity, next), new ThermostatActionHandler(activity, 1));
                return;
            }
            case 1:
            {
                // Shows the error's localized message; kind 6 and the default branch do the same.
                Throwable error = (Throwable) p1;
                String errorMessage = error.getLocalizedMessage();
                ToastHelper.show(activity, errorMessage);
                return;
            }
            case 2:
            {
                BehaviorSubject selectedTemp = activity.selectedModeState;
                // Minus step: starts from the pending target, or from heatState when none is
                // pending, lowers it by 1 and never goes below tempMinState. E.g. with nothing
                // pending, heatState 20 and a minimum of 5, the pending target becomes 19; a
                // pending 5 stays 5.
                int currentTarget = ((Integer) ((Optional) selectedTemp.getValue()).orElse((Integer) activity.heatState.getValue())).intValue();
                currentTarget -= 1;
                int limit = ((Integer) activity.tempMinState.getValue()).intValue();
                int clamped = Math.max(limit, currentTarget);
                selectedTemp.onNext(Optional.of(clamped));
                return;
            }
            case 3:
            case 5:
            {
                final int NO_TARGET = -1;
                BehaviorSubject selectedTemp = activity.selectedModeState;
                // Confirm step: -1 stands for no pending target, and then nothing is sent.
                // Otherwise the target is sent as temp_set with shortcut 0 through
                // confirmThenSend, and the pending value is cleared right after, so the next minus
                // or plus starts again from heatState.
                int currentTemp = ((Integer) ((Optional) selectedTemp.getValue()).orElse(NO_TARGET)).intValue();
                if (currentTemp == NO_TARGET) return;
                currentTemp = ((Integer) ((Optional) selectedTemp.getValue()).get()).intValue();
                ObjectNode request = JsonUtil.newObjectNode().put("temp_set", currentTemp).put("shortcut", 0);
                activity.confirmThenSend(request);
                selectedTemp.onNext(Optional.empty());
                return;
            }
            case 4:
            {
                BehaviorSubject selectedTemp = activity.selectedModeState;
                // Plus step works like the minus step but has a fixed ceiling of 35, the same
                // limit the two-argument apply checks; e.g. 34 becomes 35 and 35 stays 35.
                int currentTarget = ((Integer) ((Optional) selectedTemp.getValue()).orElse((Integer) activity.heatState.getValue())).intValue();
                currentTarget += 1;
                int limit = 35;
                int clamped = Math.min(limit, currentTarget);
                selectedTemp.onNext(Optional.of(clamped));
                return;
            }
            case 6:
            {
                Throwable error = (Throwable) p1;
                String errorMessage = error.getLocalizedMessage();
                ToastHelper.show(activity, errorMessage);
                return;
            }
            case 7:
            {
                Double value = (Double) p1;
                // String.valueOf keeps the decimal part, so 21.0 is shown as "21.0".
                activity.binding.textTemperature.setText(String.valueOf(value));
                return;
            }
            case 8:
            {
                Integer iconRes = (Integer) p1;
                // The same resource goes on the expanded and the collapsed header icon, so both
                // stay in step while onScrollChange cross-fades them.
                ImageView iconView = activity.binding.imageIcon;
                iconView.setImageResource(iconRes.intValue());
                iconView = activity.binding.imageIconSmall;
                iconView.setImageResource(iconRes.intValue());
                return;
            }
            case 9:
            {
                String text = (String) p1;
                // Both header variants get the title, as with the icon above.
                activity.binding.textTitle.setText(text);
                activity.binding.textTitleSmall.setText(text);
                return;
            }
            case 10:
            {
                Integer value = (Integer) p1;
                MaterialCardView dot = (MaterialCardView) activity.binding.cardIndicator;
                // Pulses the indicator: alpha goes from 1 to 0.7 and back over 1000 ms with a
                // linear interpolator. A repeat count of 0 makes it run once, so the REVERSE mode
                // never takes effect.
                ObjectAnimator animator = ObjectAnimator.ofFloat(dot, "alpha", new float[]{1.0f, 0.7f, 1.0f});
                animator = animator.setDuration(1000L);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                // The colour change is posted 500 ms later, at the midpoint where the dot is
                // dimmest (0.7), so the swap happens while it is faded. new Handler() binds to the
                // calling thread's Looper, so this branch must run on a thread that has one.
                Handler handler = new Handler();
                handler.postDelayed(() -> ((MaterialCardView) activity.binding.cardIndicator).setCardBackgroundColor(value), (long) 500);
                return;
            }
            case 11:
            {
                Boolean selected = (Boolean) p1;
                ImageButton power = activity.binding.buttonPower;
                power.setSelected(selected.booleanValue());
                return;
            }
            case 12:
            {
                Boolean enabled = (Boolean) p1;
                ImageButton minus = activity.binding.buttonMinus;
                // Enabled and selected follow the same flag, so a disabled minus button is also
                // drawn unselected.
                minus.setEnabled(enabled.booleanValue());
                ImageButton icon = activity.binding.buttonMinus;
                icon.setSelected(enabled.booleanValue());
                return;
            }
            case 13:
            {
                Boolean enabled = (Boolean) p1;
                ImageButton plus = activity.binding.buttonPlus;
                // Same pairing as the minus button; the shortcut button below does the same.
                plus.setEnabled(enabled.booleanValue());
                ImageButton icon = activity.binding.buttonPlus;
                icon.setSelected(enabled.booleanValue());
                return;
            }
            case 14:
            {
                Boolean selected = (Boolean) p1;
                ImageButton block = activity.binding.buttonLock;
                block.setSelected(selected.booleanValue());
                return;
            }
            case 15:
            {
                Boolean enabled = (Boolean) p1;
                ImageButton shortcut = activity.binding.buttonShortcut;
                shortcut.setEnabled(enabled.booleanValue());
                ImageButton icon = activity.binding.buttonShortcut;
                icon.setSelected(enabled.booleanValue());
                return;
            }
            case 16:
            {
                Boolean selected = (Boolean) p1;
                ImageButton timer = activity.binding.buttonTimer;
                timer.setSelected(selected.booleanValue());
                return;
            }
            case 17:
            {
                String text = (String) p1;
                activity.binding.textInfo.setText(text);
                return;
            }
            case 18:
            {
                Integer color = (Integer) p1;
                activity.binding.layoutBackground.setBackgroundColor(color.intValue());
                return;
            }
            case 19:
            case 20:
            {
                String text = (String) p1;
                // Both header variants get the status text, as with the title.
                activity.binding.textStatus.setText(text);
                activity.binding.textStatusSmall.setText(text);
                return;
            }
            case 21:
            {
                // Paired with run, which hides the loading state again.
                activity.showLoading();
                return;
            }
            default:
            {
                Throwable error = (Throwable) p1;
                String errorMessage = error.getLocalizedMessage();
                ToastHelper.show(activity, errorMessage);
                return;
            }
        }
    }

    @Override
    public Object apply(Object p1, Object p2) {
        Boolean heat = (Boolean) p1;
        Integer target = (Integer) p2;
        // True only when heat is on and target is below 35, the ceiling that accept kind 4 clamps
        // to; e.g. heat on with 34 gives true, with 35 gives false, and heat off always gives
        // false.
        boolean canIncrease = target.intValue() < 35;
        return (heat.booleanValue() && canIncrease);
    }

    @Override
    public Object apply(Object p1) {
        final ActivityDeviceThermostatKP01C1630 activity = this.activity;
        // Kind 1 builds chart items from a statistics reply; any other kind maps an on/off Boolean
        // to a background colour.
        switch (kind) {
            case 1:
            {
                JsonNode data = (JsonNode) p1;
                // y is read as an array of objects, each with a key and a value array; x must be
                // an ArrayNode.
                JsonNode yNode = data.get("y");
                ArrayNode xArray = (ArrayNode) data.get("x");
                List<ChartBaseAdapter.ChartItem> chartItems;
                // Without y or x there are no charts.
                if (yNode != null && xArray != null) {
                    Calendar now = Calendar.getInstance();
                    // Calendar field 11 is HOUR_OF_DAY. Points run from index 0 up to one hour
                    // before the current hour, so at 14:30 indices 0 to 13 give 14 points; at
                    // 00:xx and 01:xx the bound is 0 and a single point is plotted.
                    int hourOfDay = now.get(11);
                    int upperBound = Math.max(0, hourOfDay - 1);
                    chartItems = new ArrayList<>();
                    for (int i = 0; i < yNode.size(); i++) {
                        JsonNode item = yNode.get(i);
                        JsonNode valuesNode = item.path("value");
                        String key = item.path("key").asText();
                        // A key that resolves to the BlankMetric entry for type 0 produces no
                        // chart. For a kept key, the item's metric is looked up again with the
                        // device's own type.
                        if (MetricRegistry.findMetric(0, key) != MetricRegistry.getByClass(BlankMetric.class)) {
                            List<Entry> dataPoints = new ArrayList<>();
                            for (int i2 = 0; i2 <= upperBound; i2++) {
                                // A value missing past the end plots as 0.
                                double value = valuesNode.path(i2).asDouble(0.0);
                                dataPoints.add(new Entry(i2, (float) value));
                            }
                            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                            LineDataSet chartDataSet = new LineDataSet(dataPoints, "");
                            // Line and circle share the theme's primary colour. Circles, their
                            // holes and per-point values are hidden, and the curve is drawn as a
                            // cubic Bézier.
                            int color = activity.getResources().getColor(com.fenmedex.neutral.R.color.theme_color_primary);
                            chartDataSet.setColor(color);
                            int color2 = chartDataSet.getColor();
                            chartDataSet.setCircleColor(color2);
                            chartDataSet.setDrawCircles(false);
                            chartDataSet.setDrawCircleHole(false);
                            chartDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            chartDataSet.setDrawValues(false);
                            dataSets.add(chartDataSet);
                            // Every chart item gets the same x array and a list holding just this
                            // one data set.
                            ChartBaseAdapter.ChartItem chartItem = new ChartBaseAdapter.ChartItem(MetricRegistry.findMetric(activity.device.type, key), xArray, dataSets);
                            chartItems.add(chartItem);
                        }
                    }
                } else {
                    chartItems = new ArrayList<>();
                }
                return chartItems;
            }
            default:
            {
                Boolean on = (Boolean) p1;
                // On maps to a fixed colour parsed from hex, and off to the theme's off-background
                // colour; the int is returned boxed.
                return on.booleanValue() ? Color.parseColor("#ffc45e")
                        : activity.getResources().getColor(com.fenmedex.neutral.R.color.device_off_background_color);
            }
        }
    }

    @Override
    public Object apply(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        Boolean powerOn = (Boolean) p1;
        Boolean childLock = (Boolean) p2;
        Boolean heatTimer = (Boolean) p3;
        Long runTime = (Long) p4;
        Boolean timeOffOn = (Boolean) p5;
        Boolean powerSaveOn = (Boolean) p6;
        // Labels are joined with " | " in a fixed order: the power-off label when power is off,
        // the child-lock label whenever the lock is on, and only while powered the timer, delay
        // (runTime above 0), advance and heating labels. E.g. power on, lock on, runTime 120 and
        // power save on give those three labels; no flags give "". All six inputs are unboxed
        // directly, so none may be null.
        final ActivityDeviceThermostatKP01C1630 dialog = this.activity;
        // Build status labels
        List<String> tags = new ArrayList<>();
        if (!powerOn) {
            String powerOffStr = dialog.getString(com.fenmedex.neutral.R.string.text_close_power);
            tags.add(powerOffStr);
        }
        if (childLock) {
            String lockStr = dialog.getString(com.fenmedex.neutral.R.string.text_child_lock2);
            tags.add(lockStr);
        }
        if (powerOn) {
            if (heatTimer) {
                String timerStr = dialog.getString(com.fenmedex.neutral.R.string.menu_timer);
                tags.add(timerStr);
            }
            if (runTime.longValue() > 0L) {
                String delayStr = dialog.getString(com.fenmedex.neutral.R.string.text_delayed);
                tags.add(delayStr);
            }
            if (timeOffOn) {
                String advanceStr = dialog.getString(com.fenmedex.neutral.R.string.text_advance);
                tags.add(advanceStr);
            }
            if (powerSaveOn) {
                String heatingStr = dialog.getString(com.fenmedex.neutral.R.string.text_heating_2);
                tags.add(heatingStr);
            }
        }
        String result = TextUtils.join(" | ", tags);
        return result;
    }
}
