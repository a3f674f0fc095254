/*
 * Implements the reactive callbacks of the KP1C1800 screen in one class, with kind, fixed at
 * construction, choosing the branch inside accept, the two-argument apply and the one-argument
 * apply. accept reads and writes the activity's optionalState, a pending target temperature that
 * the step branches adjust and the send branches flush as a temp_set command, while its other
 * branches push values into activity.binding. The seven-argument apply builds the status line, the
 * one-argument apply turns a chart JSON reply into line data sets or a power flag into a
 * background color, and onScrollChange collapses the header.
 */
package app.json;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.activity.result.ActivityResult;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.neutral.R;

import java.util.Optional;
import java.util.stream.Stream;

import account.ui.SwitchBinaryOperator;
import app.dialog.ToastHelper;
import app.scene.listener.DeviceFilterConsumer;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import sensor.metric.BoilerRunTimeMetric;
import sensor.metric.MetricRegistry;

import java.util.ArrayList;
import java.util.Calendar;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function7;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;

public final class KP1C1800Handler implements androidx.activity.result.ActivityResultCallback, NestedScrollView.OnScrollChangeListener, Function, Action, Function7, BiFunction, Predicate, Consumer {

    /**
     * Branch selector for accept and both apply overloads; the seven-argument apply, the result,
     * scroll, run and test methods ignore it.
     */
    public final int kind;
    public final KP1C1800Activity activity;

    public KP1C1800Handler(KP1C1800Activity activity, int s) {
        this.kind = s;
        this.activity = activity;
    }

    @Override
    public String apply(Object o0, Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
        Boolean k_close = (Boolean) o0;
        Boolean child_lock = (Boolean) o1;
        Boolean timerState = (Boolean) o2;
        Integer delayMinute = (Integer) o3;
        Boolean advance = (Boolean) o4;
        Boolean heating = (Boolean) o5;
        Integer fireLevel = (Integer) o6;

        Context context = activity;

        ArrayList<String> r = new ArrayList<>();

        if (!k_close) {
            r.add(context.getString(R.string.text_close_power));
        }

        if (child_lock) {
            r.add(context.getString(R.string.text_child_lock2));
        }

        if (k_close) {

            if (timerState) {
                r.add(context.getString(R.string.menu_timer));
            }

            if (delayMinute > 0) {
                r.add(context.getString(R.string.text_delayed));
            }

            if (advance) {
                r.add(context.getString(R.string.text_advance));
            }

            if (heating) {
                r.add(context.getString(R.string.text_heating_2));
            }

            if (fireLevel > 0) {
                r.add(context.getString(R.string.text_fire));
            }

        }

        return TextUtils.join(" | ", r);
    }

    @Override
    public void accept(Object o) {
        // 8 and 0 are View.GONE and View.VISIBLE; cases 9 and 10 switch to 0 only when their
        // Boolean is true.
        int width = 8;
        KP1C1800Activity activity = this.activity;
        switch (kind) {
            case 0:
                activity.showLoading();
                break;

            case 1:
                ArrayList p0 = (ArrayList) o;
                activity.adapter.setNewData(p0);
                activity.adapter.setDeviceState(activity.deviceState);
                break;

            case 2:
                Throwable p = (Throwable) o;
                ToastHelper.show(activity, p.getLocalizedMessage());
                break;

            case 3:
                BehaviorSubject optionalState = activity.optionalState;
                // Steps the pending temperature down by 0.5, starting from the target temperature
                // when nothing is pending, and never below 5. Example: target 20.0 with no pending
                // value gives 19.5; a pending 5.2 gives 5.0, since 4.7 is raised to the floor.
                Double currentTemp = (Double) ((Optional) optionalState.getValue()).orElse((Double) activity.targetTempState.getValue());
                Double lowTempSetValue = Math.max(5d, currentTemp - 0.5);
                optionalState.onNext(Optional.of(lowTempSetValue));
                break;

            case 4:
                BehaviorSubject optionalState2 = activity.optionalState;
                if (((Optional) optionalState2.getValue()).isPresent()) {
                    Double setTempValue = (Double) ((Optional) optionalState2.getValue()).get();
                    ObjectNode command = JsonUtil.newObjectNode();
                    // The pending value is sent as a string with the Manual shortcut code and then
                    // cleared, so test returns true again until the next step.
                    command.put("temp_set", String.valueOf(setTempValue));
                    command.put("shortcut", KP1C1800Activity.FastMode.Manual.code);
                    activity.sendCommand(command);

                    optionalState2.onNext(Optional.empty());
                }
                break;

            case 5:
                BehaviorSubject optionalState3 = activity.optionalState;
                Double currentTemp2 = (Double) ((Optional) optionalState3.getValue()).orElse((Double) activity.targetTempState.getValue());
                // Mirror of case 3: up by 0.5 and capped at 35, so a pending 34.8 becomes 35.0.
                Double highTempSetValue = Math.min(35.0, currentTemp2 + 0.5);
                optionalState3.onNext(Optional.of(highTempSetValue));
                break;

            case 6:
                // Same flush as case 4; in both, an empty optionalState sends nothing.
                BehaviorSubject optionalState4 = activity.optionalState;
                if (((Optional) optionalState4.getValue()).isPresent()) {
                    Double v = (Double) ((Optional) optionalState4.getValue()).get();
                    ObjectNode command2 = JsonUtil.newObjectNode();
                    command2.put("temp_set", String.valueOf(v));
                    command2.put("shortcut", KP1C1800Activity.FastMode.Manual.code);
                    activity.sendCommand(command2);

                    optionalState4.onNext(Optional.empty());
                }
                break;

            case 7:
                Integer p3 = (Integer) o;
                // The same value goes to the expanded and collapsed header views so both stay in
                // step; cases 8, 19 and 20 do the same for their text pairs.
                activity.binding.imageMode.setImageResource(p3);
                activity.binding.imageModeCollapsed.setImageResource(p3);
                break;

            case 8:
                String w = (String) o;
                activity.binding.textMode.setText(w);
                activity.binding.textModeCollapsed.setText(w);
                break;

            case 9:
                Boolean k_close3 = (Boolean) o;
                if (k_close3) {
                    width = 0;
                }
                activity.binding.viewIndicator.setVisibility(width);
                break;

            case 10:
                Boolean p12 = (Boolean) o;
                if (p12) {
                    width = 0;
                }
                activity.binding.viewIndicatorSecondary.setVisibility(width);
                break;

            case 11:
                String p4 = (String) o;
                activity.binding.textStatus.setText(p4);
                break;

            case 12:
                Integer p5 = (Integer) o;
                // Fades viewPulse from full to 0.7 and back over one second, played once since the
                // repeat count is 0, and posts a KP1C1800UiUpdater with the new Integer 500 ms
                // later, when the linear fade reaches its lowest point.
                ObjectAnimator objectAnimator11 = ObjectAnimator.ofFloat(activity.binding.viewPulse, "alpha", 1f, 0.7f, 1f).setDuration(1000L);
                objectAnimator11.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimator11.setRepeatCount(0);
                objectAnimator11.setInterpolator(new LinearInterpolator());
                objectAnimator11.start();
                // new Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one, such as the main thread.
                Handler handler1 = new Handler();
                handler1.postDelayed(new KP1C1800UiUpdater(activity, p5, 0), 500L);
                break;

            case 13:
                Boolean p6 = (Boolean) o;
                activity.binding.buttonPower.setSelected(p6);
                break;

            case 14:
                Boolean p7 = (Boolean) o;
                // Enabled and selected follow the same Boolean, so a disabled down button also
                // loses its selected look; cases 15 and 17 do the same.
                activity.binding.buttonTempDown.setEnabled(p7);
                activity.binding.buttonTempDown.setSelected(p7);
                break;

            case 15:
                Boolean p8 = (Boolean) o;
                activity.binding.buttonTempUp.setEnabled(p8);
                activity.binding.buttonTempUp.setSelected(p8);
                break;

            case 16:
                Boolean p9 = (Boolean) o;
                activity.binding.buttonChildLock.setSelected(p9);
                break;

            case 17:
                Boolean p10 = (Boolean) o;
                activity.binding.buttonMode.setEnabled(p10);
                activity.binding.buttonMode.setSelected(p10);
                break;

            case 18:
                Boolean p11 = (Boolean) o;
                activity.binding.buttonTimer.setSelected(p11);
                break;

            case 19:
                String p13 = (String) o;

                activity.binding.textValue.setText(p13);
                activity.binding.textValueCollapsed.setText(p13);
                break;

            case 20:
                String p14 = (String) o;

                activity.binding.textValue.setText(p14);
                activity.binding.textValueCollapsed.setText(p14);
                break;

            case 21:
                String p15 = (String) o;

                activity.binding.textSummary.setText(p15);
                break;

            default:
                Integer p16 = (Integer) o;

                // Default branch: an ARGB color int, such as the one the one-argument apply
                // returns for its default kind.
                activity.binding.layoutBackground.setBackgroundColor(p16);
                break;


        }
    }

    @Override
    public Object apply(Object o1, Object o2) {
        switch (kind) {

            case 6:
                Boolean k_open = (Boolean) o1;
                Double p1 = (Double) o2;

                return k_open && p1 > 5.0;


            default:
                Boolean k_open2 = (Boolean) o1;
                Double p2 = (Double) o2;

                return k_open2 && p2 < 35.0;

        }
    }

    @Override
    public void onActivityResult(Object p) {
        ActivityResult p1 = (ActivityResult) p;
        if (p1.getResultCode() != Activity.RESULT_OK || p1.getData() == null) {
            return;
        }

        Intent data = p1.getData();
        String code = data.getStringExtra("data");
        try {
            ObjectNode node = (ObjectNode) JsonUtil.parse(code).deepCopy();
            activity.sendCommand(node);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
        KP1C1800Activity activity = this.activity;

        // Reads the view's own scroll position rather than the newScrollY argument.
        float scrollY = v.getScrollY();
        int expandedHeight = ConvertUtils.dp2px(174);
        int collapsedHeight = ConvertUtils.dp2px(100);

        // The header shrinks from the expanded to the collapsed height while the two header parts cross-fade
        int scrollRange = expandedHeight - collapsedHeight;
        // The expanded header is fully transparent once the scroll reaches 70% of the range.
        // Example at 3 px per dp: the range is 522 - 300 = 222 px, and a scroll of 111 px gives 1
        // - 111/155.4, about 0.29.
        float alpha1 = 1f - Math.min(1f, (scrollY / (scrollRange * 0.7f)));


        // The collapsed header stays invisible for the first half of the range, then fades in
        // linearly; with the same 222 px range, 111 px gives 0 and 166.5 px gives 0.5.
        float alpha2 = scrollY <= scrollRange * 0.5f ? 0f : scrollY < scrollRange ? Math.min((scrollY - scrollRange * 0.5f) / (scrollRange * 0.5f), 1f) : 1f;

        // Height drops one pixel per scrolled pixel and holds at the collapsed height past the
        // range; 111 px of scroll gives 411 px, and a scroll at or below zero keeps the expanded
        // height.
        int newHeight = scrollY <= 0 ? expandedHeight : scrollY <= scrollRange ? (int) (expandedHeight - scrollY) : collapsedHeight;

        activity.binding.layoutHeaderExpanded.setAlpha(alpha1);
        activity.binding.layoutHeaderCollapsed.setAlpha(alpha2);

        ViewGroup.LayoutParams layoutParams = activity.binding.layoutHeader.getLayoutParams();
        layoutParams.height = newHeight;
        activity.binding.layoutHeader.setLayoutParams(layoutParams);
    }

    @Override
    public void run() {
        // Hides the loading indicator that accept kind 0 shows.
        activity.dismissLoading();
    }

    @Override
    public boolean test(Object o) {
        // Passes only while no temperature edit is pending, that is after a flush by accept cases
        // 4 or 6 and before the next step.
        return !((Optional) activity.optionalState.getValue()).isPresent();
    }

    @Override
    public Object apply(Object o) {
        KP1C1800Activity activity = this.activity;
        switch (kind) {
            case 2:
                // Expects x, y.low and y.mid to be arrays; the ArrayNode casts fail otherwise.
                JsonNode node = (JsonNode) o;
                ArrayList<ChartBaseAdapter.ChartItem> items = new ArrayList<>();
                ArrayNode xValues = (ArrayNode) node.path("x");
                JsonNode yValues = node.path("y");
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();

                JsonNode lowNode = yValues.path("low");
                ArrayNode heatTotals = (ArrayNode) lowNode.deepCopy();
                ArrayList<Double> heatValues = new ArrayList<>();
                lowNode.elements().forEachRemaining(new DeviceFilterConsumer(7, heatValues));
                // Last plotted hour: the hour before the current one, or 0 just after midnight.
                // Example: at 14:20 it is 13, so each line gets 14 points, hours 0 to 13; both
                // arrays need at least lastHour + 1 elements, since ArrayNode.set does not grow
                // the array.
                int lastHour = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
                // Each elapsed hour holds the running total up to and including that hour
                for (int hour = 0; hour <= lastHour; hour++) {
                    // Slot hour of the copy is overwritten with the reduction of the first hour +
                    // 1 values, starting from 0.0; slots after lastHour keep their raw values and
                    // are not plotted.
                    Stream stream = heatValues.stream();
                    heatTotals.set(hour, JsonUtil.valueNode(Double.valueOf(((Double) stream.limit(hour + 1)
                            .reduce(Double.valueOf(0.0), new SwitchBinaryOperator(4))).doubleValue())));
                }
                ArrayList<Entry> heatEntries = new ArrayList<>();
                // heatTime is reduced over every element of low, not only up to lastHour, and is
                // stored on the activity for deviceState below.
                activity.heatTime = heatValues.stream().reduce(Double.valueOf(0.0), new SwitchBinaryOperator(5));
                for (int hour = 0; hour <= lastHour; hour++) {
                    float value = Float.parseFloat(heatTotals.path(hour).asText());
                    heatEntries.add(new Entry(hour, value));
                }
                LineDataSet heatDataSet = new LineDataSet(heatEntries, activity.getString(R.string.text_heating_time));
                CommonUtils.applyParsedColor("#f5b84f", heatDataSet);
                // Point markers and value labels are hidden and the curve smoothed; the run data
                // set below gets the same styling in another color.
                heatDataSet.setDrawCircles(false);
                heatDataSet.setDrawCircleHole(false);
                heatDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                heatDataSet.setDrawValues(false);
                dataSets.add(heatDataSet);

                JsonNode midNode = yValues.path("mid");
                ArrayNode runTotals = (ArrayNode) midNode.deepCopy();
                ArrayList<Double> runValues = new ArrayList<>();
                midNode.elements().forEachRemaining(new DeviceFilterConsumer(8, runValues));
                for (int hour = 0; hour <= lastHour; hour++) {
                    Stream stream = runValues.stream();
                    runTotals.set(hour, JsonUtil.valueNode(Double.valueOf(((Double) stream.limit(hour + 1)
                            .reduce(Double.valueOf(0.0), new SwitchBinaryOperator(6))).doubleValue())));
                }
                activity.runTime = runValues.stream().reduce(Double.valueOf(0.0), new SwitchBinaryOperator(7));
                ArrayList<Entry> runEntries = new ArrayList<>();
                for (int hour = 0; hour <= lastHour; hour++) {
                    float value = Float.parseFloat(runTotals.path(hour).asText());
                    runEntries.add(new Entry(hour, value));
                }
                LineDataSet runDataSet = new LineDataSet(runEntries, activity.getString(R.string.text_boiler_operation_time));
                CommonUtils.applyParsedColor("#00A5F0", runDataSet);
                runDataSet.setDrawCircles(false);
                runDataSet.setDrawCircleHole(false);
                runDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                runDataSet.setDrawValues(false);
                dataSets.add(runDataSet);

                // deviceState is a fresh copy of status with the two totals added, so status
                // itself is left as it was; accept kind 1 hands this object to the adapter along
                // with the items.
                activity.deviceState = (ObjectNode) activity.status.deepCopy();
                activity.deviceState.put("heat_time", activity.heatTime);
                activity.deviceState.put("run_time", activity.runTime);
                // Returns a single chart item carrying both lines over the shared x values.
                items.add(new ChartBaseAdapter.ChartItem(MetricRegistry.get(BoilerRunTimeMetric.class), xValues, dataSets));
                return items;

            default:
                Boolean on = (Boolean) o;
                // True maps to the fixed warm color and false to the device-off color resource;
                // accept's default branch applies such a value as the layout background.
                return on ? Color.parseColor("#ffc45e")
                        : activity.getResources().getColor(R.color.device_off_background_color);
        }
    }
}
