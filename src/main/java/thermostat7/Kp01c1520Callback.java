/*
 * Drives the thermostat screen's reactive callbacks from one class, where the integer mode chosen
 * at construction picks what each RxJava or Android callback method does. The six-argument apply
 * builds the status line from power, key lock, timer, delay, advance and heating values. The
 * one-argument apply maps power to a color, an optional temperature to text, or a stats JSON to
 * chart items. accept writes values into the activity's view binding, or steps and sends a pending
 * target temperature held in the activity's timerOptional subject, which test also reads. The
 * scroll, activity-result and run callbacks collapse the header, apply returned settings and hide
 * the loading indicator.
 */
package thermostat7;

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

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;


import io.reactivex.rxjava3.core.Single;

import app.dialog.ToastHelper;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import app.api.DeviceStatsApi;
import app.device.thermostat.TemperatureTextFormatter;
import app.device.mapping.DeviceValueMapper;
import sensor.metric.MetricRegistry;
import app.util.JsonUtil;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;



import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function6;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.Unit;
import io.reactivex.rxjava3.disposables.Disposable;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Each instance serves one role, fixed by mode. The same mode number means different things in
 * accept and in the one-argument apply, and methods that do not switch on mode ignore it.
 */
public final class Kp01c1520Callback implements androidx.activity.result.ActivityResultCallback, Function6, Function, BiFunction, Predicate, Action, NestedScrollView.OnScrollChangeListener, Consumer {

    public final int mode;

    public final KP01C1520Activity activity;

    public Kp01c1520Callback(KP01C1520Activity kP01C1520Activity, int mode) {
        this.mode = mode;
        this.activity = kP01C1520Activity;
    }

    /**
     * Joins the active labels with " | " in this order. The close-power and child-lock labels can
     * appear whatever the power state, but the timer, delay, advance and heating labels are added
     * only while power is on. For example, power off with key lock gives "close-power |
     * child-lock", and power on with only heating set gives just the heating label. Power on with
     * every flag false, delay 0, gives "".
     */
    @Override
    public Object apply(Object power, Object keyLock, Object timer, Object delay, Object advance, Object heating) {
        Boolean isPowerOn = (Boolean) power;
        Boolean isKeyLock = (Boolean) keyLock;
        Boolean hasTimer = (Boolean) timer;
        Integer delayValue = (Integer) delay;
        Boolean isAdvance = (Boolean) advance;
        Boolean isHeating = (Boolean) heating;
        int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
        KP01C1520Activity kP01C1520Activity = this.activity;
        kP01C1520Activity.getClass();
        ArrayList parts = new ArrayList();
        if (!isPowerOn) {
            parts.add(kP01C1520Activity.getString(com.fenmedex.neutral.R.string.text_close_power));
        }

        if (isKeyLock) {
            parts.add(kP01C1520Activity.getString(com.fenmedex.neutral.R.string.text_child_lock2));
        }

        if (isPowerOn) {
            if (hasTimer) {
                parts.add(kP01C1520Activity.getString(com.fenmedex.neutral.R.string.menu_timer));
            }

            // Only a positive delay adds the label; 0 or a negative value adds nothing.
            if (delayValue > 0) {
                parts.add(kP01C1520Activity.getString(com.fenmedex.neutral.R.string.text_delayed));
            }

            if (isAdvance) {
                parts.add(kP01C1520Activity.getString(com.fenmedex.neutral.R.string.text_advance));
            }

            if (isHeating) {
                parts.add(kP01C1520Activity.getString(com.fenmedex.neutral.R.string.text_heating_2));
            }
        }

        return TextUtils.join(" | ", parts);
    }

    /**
     * mode picks the target view or action. The item must be of the type cast for that mode, or a
     * ClassCastException is thrown.
     */
    @Override
    public void accept(Object item) {
        // In mode 19 and the default branch, an empty pending Optional unwraps to -1, so nothing
        // is sent.
        int unsetValue = -1;
        KP01C1520Activity kP01C1520Activity = this.activity;
        switch (this.mode) {
            case 0: {
                Double number = (Double) item;
                // The text comes from String.valueOf, so 21.0 shows as "21.0" and 21.5 as "21.5".
                kP01C1520Activity.binding.textValue.setText(String.valueOf(number));
                return;
            }
            case 1: {
                String text = (String) item;
                // Written to both the expanded and the collapsed header, so each shows the same
                // text whichever is visible.
                kP01C1520Activity.binding.textInfo.setText(text);
                kP01C1520Activity.binding.textInfoCollapsed.setText(text);
                return;
            }
            case 2: {
                String text = (String) item;
                kP01C1520Activity.binding.textDetail.setText(text);
                return;
            }
            case 3: {
                Integer color = (Integer) item;
                // Pulses the card's alpha 1.0 → 0.7 → 1.0 linearly over 1000 ms. The color change
                // is posted for 500 ms in, when alpha is at 0.7.
                ObjectAnimator animator = ObjectAnimator.ofFloat((MaterialCardView) kP01C1520Activity.binding.cardStatus, "alpha", new float[]{1.0f, 0.7f, 1.0f}).setDuration(1000L);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                // new Handler() binds to the calling thread's Looper, so this mode must be called
                // on a thread that has one. The runnable then moves the color change onto the UI
                // thread.
                new Handler().postDelayed(new Kp01c1520ShowRunnable(kP01C1520Activity, color, 0), 500L);
                return;
            }
            case 4: {
                Boolean state = (Boolean) item;
                kP01C1520Activity.binding.buttonPower.setSelected(state);
                return;
            }
            case 5: {
                Boolean state = (Boolean) item;
                // Power on and above the lowest set temperature: one step down is allowed.
                kP01C1520Activity.binding.buttonReduce.setEnabled(state);
                kP01C1520Activity.binding.buttonReduce.setSelected(state);
                return;
            }
            case 6: {
                Boolean state = (Boolean) item;
                // Power on and below 35: one step up is allowed.
                kP01C1520Activity.binding.buttonAdd.setEnabled(state);
                kP01C1520Activity.binding.buttonAdd.setSelected(state);
                return;
            }
            case 7: {
                Boolean state = (Boolean) item;
                // is_key_lock (timerConf holds it).
                kP01C1520Activity.binding.buttonLock.setSelected(state);
                return;
            }
            case 8: {
                Boolean state = (Boolean) item;
                ((ImageButton) kP01C1520Activity.binding.buttonDelay).setEnabled(state);
                ((ImageButton) kP01C1520Activity.binding.buttonDelay).setSelected(state);
                return;
            }
            case 9: {
                Boolean state = (Boolean) item;
                ((ImageButton) kP01C1520Activity.binding.buttonMore).setSelected(state);
                return;
            }
            case 10: {
                Integer color = (Integer) item;
                kP01C1520Activity.binding.layoutBackground.setBackgroundColor(color);
                return;
            }
            case 11: {
                String text = (String) item;
                kP01C1520Activity.binding.textTarget.setText(text);
                kP01C1520Activity.binding.textTargetCollapsed.setText(text);
                return;
            }
            case 12: {
                String text = (String) item;
                kP01C1520Activity.binding.textTarget.setText(text);
                kP01C1520Activity.binding.textTargetCollapsed.setText(text);
                return;
            }
            case 13: {
                Integer resId = (Integer) item;
                // resId is a drawable resource id, set on both the expanded and the collapsed
                // icon.
                kP01C1520Activity.binding.imageIcon.setImageResource(resId);
                kP01C1520Activity.binding.imageIconCollapsed.setImageResource(resId);
                return;
            }
            case 14: {
                Throwable error = (Throwable) item;
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                // Mode 14 is also the error consumer of the timezone request made in
                // onActivityResult.
                ToastHelper.show(kP01C1520Activity, error.getLocalizedMessage());
                return;
            }
            case 15: {
                Disposable response = (Disposable) item;
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                // Called with the subscription's Disposable, which is not kept; it only shows the
                // loading indicator, and run() hides it again.
                kP01C1520Activity.showLoading();
                return;
            }
            case 16: {
                ArrayList items = (ArrayList) item;
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                // A deep copy keeps the heat_time put below out of the activity's own status node.
                ObjectNode node = (ObjectNode) kP01C1520Activity.status.deepCopy();
                node.put("heat_time", kP01C1520Activity.heatTime);
                kP01C1520Activity.adapter.setNewData(items);
                kP01C1520Activity.adapter.updateData(node);
                return;
            }
            case 17: {
                Throwable error = (Throwable) item;
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                ToastHelper.show(kP01C1520Activity, error.getLocalizedMessage());
                return;
            }
            case 18: {
                Unit event = (Unit) item;
                BehaviorSubject pendingTemp = kP01C1520Activity.timerOptional;
                // Step down: starts from the pending value, or from advancedConfOn when nothing is
                // pending, subtracts 1 and clamps at tempMin. Nothing is sent yet. For example,
                // with nothing pending, advancedConfOn 22 and tempMin 5, the pending value becomes
                // 21; a pending 5 stays 5. timerOptional must already hold an Optional, or
                // getValue returns null.
                int temp = ((Integer) ((Optional) pendingTemp.getValue()).orElse((Integer) kP01C1520Activity.advancedConfOn.getValue())).intValue() - 1;
                pendingTemp.onNext(Optional.of(Math.max(((Integer) kP01C1520Activity.tempMin.getValue()).intValue(), temp)));
                return;
            }
            case 19: {
                Unit event = (Unit) item;
                BehaviorSubject pendingTemp = kP01C1520Activity.timerOptional;
                // Submit: only when a value is pending, it is sent as hw_temp_set with shortcut 0.
                // The pending value is then cleared, so test passes again.
                if (((Integer) ((Optional) pendingTemp.getValue()).orElse(unsetValue)).intValue() != -1) {
                    Integer temp = (Integer) ((Optional) pendingTemp.getValue()).get();
                    kP01C1520Activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", temp).put("shortcut", 0));
                    pendingTemp.onNext(Optional.empty());
                }

                return;
            }
            case 20: {
                Unit event = (Unit) item;
                BehaviorSubject pendingTemp = kP01C1520Activity.timerOptional;
                // Step up: uses the same base as step down, adds 1 and caps at 35. For example,
                // with nothing pending and advancedConfOn 20 the pending value becomes 21; a
                // pending 35 stays 35.
                pendingTemp.onNext(Optional.of(Math.min(35, ((Integer) ((Optional) pendingTemp.getValue()).orElse((Integer) kP01C1520Activity.advancedConfOn.getValue())).intValue() + 1)));
                return;
            }
            // Every mode not listed above, 21 and higher included, runs the same submit as mode
            // 19.
            default: {
                Unit event = (Unit) item;
                BehaviorSubject pendingTemp = kP01C1520Activity.timerOptional;
                if (((Integer) ((Optional) pendingTemp.getValue()).orElse(unsetValue)).intValue() != -1) {
                    int temp = ((Integer) ((Optional) pendingTemp.getValue()).get()).intValue();
                    kP01C1520Activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", temp).put("shortcut", 0));
                    pendingTemp.onNext(Optional.empty());
                }

                return;
            }
        }
    }

    /**
     * Mode 2 maps power to a color, mode 4 formats an optional temperature, and every other mode
     * turns a stats JSON into chart items.
     */
    @Override
    public Object apply(Object input) {
        switch (this.mode) {
            case 2: {
                Boolean isOn = (Boolean) input;
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                KP01C1520Activity kP01C1520Activity = this.activity;
                kP01C1520Activity.getClass();
                return isOn.booleanValue() ? Color.parseColor("#ffc45e") : kP01C1520Activity.getResources().getColor(com.fenmedex.neutral.R.color.device_off_background_color);
            }
            case 4: {
                Optional optional = (Optional) input;
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                KP01C1520Activity kP01C1520Activity = this.activity;
                kP01C1520Activity.getClass();

                // An empty Optional gives ""; a present value is formatted by
                // TemperatureTextFormatter in its mode 2.
                return (String) optional.map(new TemperatureTextFormatter(kP01C1520Activity, 2)).orElse("");
            }
            default: {
                JsonNode json = (JsonNode) input;
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                KP01C1520Activity kP01C1520Activity = this.activity;
                kP01C1520Activity.getClass();
                // Expects "y" as an array of series, each with "key" and a "value" array, and "x"
                // as an array. If either is absent the result is an empty list. x is cast to
                // ArrayNode, so a present non-array x throws.
                JsonNode yNode = json.get("y");
                ArrayNode xNode = (ArrayNode) json.get("x");
                ArrayList items;
                if (yNode != null && xNode != null) {
                    // Plots only hours that have fully passed. At 14:xx lastHour is 13, giving 14
                    // points for hours 0 to 13. At 00:xx, max(0, -1) gives 0, so one point is
                    // still drawn.
                    int lastHour = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
                    items = new ArrayList();

                    for (int i = 0; i < yNode.size(); ++i) {
                        JsonNode series = yNode.get(i);
                        ArrayNode values = (ArrayNode) series.path("value");
                        String key = series.path("key").asText();
                        ArrayList entries = new ArrayList();

                        for (int hour = 0; hour <= lastHour; ++hour) {
                            // path() does not throw past the end of the array, and asDouble(0.0)
                            // turns missing hours into 0.0.
                            double value = values.path(hour).asDouble(0.0D);
                            entries.add(new Entry(hour, (float) value));
                        }

                        // Each chart item gets a single line data set. Its metric is looked up by
                        // device type and series key, and the same x array is passed to every
                        // item.
                        ArrayList dataSets = new ArrayList();
                        LineDataSet dataSet = new LineDataSet(entries, "");
                        dataSet.setColor(kP01C1520Activity.getResources().getColor(com.fenmedex.neutral.R.color.theme_color_primary));
                        dataSet.setHighLightColor(dataSet.getColor());
                        dataSet.setDrawCircles(false);
                        dataSet.setDrawCircleHole(false);
                        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        dataSet.setDrawValues(false);
                        dataSets.add(dataSet);
                        items.add(new ChartBaseAdapter.ChartItem(MetricRegistry.findMetric(kP01C1520Activity.device.type, key), xNode, dataSets));
                    }
                } else {
                    items = new ArrayList();
                }

                return items;
            }
        }
    }

    /**
     * Acts only on RESULT_OK with non-null data. A timezone extra other than -1 is sent through
     * DeviceStatsApi, bound to the activity's lifetime, with errors toasted by mode 14. A
     * non-empty param_data string is parsed as JSON and sent as a control node.
     */
    @Override
    public void onActivityResult(Object result) {
        int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
        KP01C1520Activity kP01C1520Activity = this.activity;
        kP01C1520Activity.getClass();
        if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK && ((ActivityResult) result).getData() != null) {
            Intent data = ((ActivityResult) result).getData();
            String paramData = data.getStringExtra("param_data");
            // -1 is the default when the extra is absent, so an explicit -1 is treated the same as
            // no timezone.
            int timezone = data.getIntExtra("timezone", -1);

            try {
                if (timezone != -1) {
                    Single request = DeviceStatsApi.setDevTimezone(timezone, 0, kP01C1520Activity.device.id);
                    kP01C1520Activity.bindUntilDestroy().apply(request).subscribe(new DeviceValueMapper(3), new Kp01c1520Callback(kP01C1520Activity, 14));
                }

                if (!TextUtils.isEmpty(paramData)) {
                    // param_data must hold a JSON object, because the copy is cast to ObjectNode.
                    kP01C1520Activity.sendControl((ObjectNode) JsonUtil.parse(paramData).deepCopy());
                }
            } catch (JsonProcessingException e) {
                // A parse failure is only logged; the timezone request, issued first, still goes
                // out.
                e.printStackTrace();
            }
        }
    }

    // Fades the expanded header out and the collapsed header in, and shrinks the header while scrolling.
    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
        int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
        KP01C1520Activity kP01C1520Activity = this.activity;
        kP01C1520Activity.getClass();
        float scrollY = (float) scrollView.getScrollY();
        int height = ConvertUtils.dp2px(174);
        int collapsedHeight = ConvertUtils.dp2px(100);
        // Let range be 174dp − 100dp in pixels; at density 1 that is 74. The expanded header fades
        // to 0 over 0.7 × range: at scrollY 26, alpha ≈ 0.5. The collapsed header stays at 0 up to
        // 37 and then rises to 1 at 74, the same scrollY at which the header reaches its collapsed
        // height.
        float fadeOutRatio = scrollY / ((float) (height - collapsedHeight) * 0.7f);
        float collapsedAlpha = (scrollY - (float) (height - collapsedHeight) * 0.5f) / ((float) (height - collapsedHeight) * 0.5f);
        float expandedAlpha = 1.0f - Math.min(1.0f, fadeOutRatio);
        collapsedAlpha = scrollY <= (float) (height - collapsedHeight) * 0.5f ? 0.0f : Math.min(collapsedAlpha, 1.0f);
        // At scrollY 0 the full 174dp height is kept. Above that, the height drops by one pixel
        // per scrolled pixel and stops at 100dp.
        if (scrollY > 0.0f) {
            height = (float) height - scrollY < (float) collapsedHeight ? collapsedHeight : (int) ((float) height - scrollY);
        }

        ((ConstraintLayout) kP01C1520Activity.binding.layoutHeaderExpanded).setAlpha(expandedAlpha);
        ((ConstraintLayout) kP01C1520Activity.binding.layoutHeaderCollapsed).setAlpha(collapsedAlpha);
        // The params are set back so the new height takes effect through a fresh layout pass.
        ViewGroup.LayoutParams layoutParams = kP01C1520Activity.binding.layoutHeader.getLayoutParams();
        layoutParams.height = height;
        kP01C1520Activity.binding.layoutHeader.setLayoutParams(layoutParams);
    }

    /**
     * Hides the loading indicator that accept shows in mode 15.
     */
    @Override
    public void run() {
        activity.dismissLoading();
    }

    /**
     * Ignores the text and passes only while timerOptional holds an empty Optional. While a target
     * temperature is pending, every tested item is rejected.
     */
    @Override
    public boolean test(Object input) {
        boolean result = false;
        String text = (String) input;
        if (!((Optional) this.activity.timerOptional.getValue()).isPresent()) {
            result = true;
        }

        return result;
    }

    /**
     * Power off always gives false. Power on gives true below 35: for example, 34 gives true and
     * 35 gives false, matching the cap of accept mode 20.
     */
    @Override
    public Object apply(Object state, Object temp) {
        Boolean isOn = (Boolean) state;
        Integer temperature = (Integer) temp;
        int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
        this.activity.getClass();
        return !isOn ? false : temperature.intValue() < 35;
    }
}
