/*
 * Serves the KP01C1510 thermostat screen as one callback class whose instances each carry a kind
 * number that picks the branch to run. It acts as activity-result handler, RxJava Action,
 * Predicate, Consumer, Function, BiFunction and Function8, and as the scroll listener. Together
 * these turn values into button states, colours, texts and chart items, and turn user steps into
 * device commands. Most branches write to the activity's view binding. The target-temperature
 * branches share the activity's timerOptional subject, which holds a pending set point until a
 * confirm branch sends it as hw_temp_set and empties it.
 */
package app.thermostat.param;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.api.DeviceStatsApi;
import app.device.mapping.DeviceValueMapper;
import app.device.thermostat.TemperatureTextFormatter;
import app.dialog.ToastHelper;
import app.util.JsonUtil;


import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;


import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;


import sensor.metric.MetricRegistry;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function8;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.data.LineDataSet;
import io.reactivex.rxjava3.core.Single;

/* Shared callback for KP01C1510Activity; kind selects the behaviour. */
public final class KP01C1510Listener implements androidx.activity.result.ActivityResultCallback, Function,Action,BiFunction, Function8, Predicate, NestedScrollView.OnScrollChangeListener, Consumer {
    public final KP01C1510Activity activity;
    /**
     * The same number means different work in different callbacks. For example, 4 shows the
     * loading view in accept but builds the background colour in the two-argument apply.
     */
    public final int kind;

    public KP01C1510Listener(KP01C1510Activity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object input) {
        // Only an OK result that carries an Intent is handled; any other result is ignored.
        ActivityResult result = (ActivityResult) input;
        KP01C1510Activity activity = this.activity;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String param = data.getStringExtra("param_data");
                // -1 is the default when no timezone extra was sent, and then no timezone request
                // is made.
                int timezone = data.getIntExtra("timezone", -1);
                try {
                    if (timezone != -1) {
                        Single request = DeviceStatsApi.setDevTimezone(timezone, 0, activity.device.id);
                        // The request is bound to the activity's lifecycle. Success runs through
                        // DeviceValueMapper kind 1. Errors go to a listener of kind 23, which
                        // falls to accept's default branch and shows the error text as a toast.
                        activity.bindUntilDestroy().apply(request)
                                .subscribe(new DeviceValueMapper(1), new KP01C1510Listener(activity, 23));
                    }
                    // This runs after the timezone request has been started, so a bad param string
                    // cannot stop that request. A parse failure is caught below and only printed.
                    // The parsed JSON is deep-copied and cast to ObjectNode before it is sent.
                    if (!TextUtils.isEmpty(param)) {
                        activity.sendCommand((ObjectNode) JsonUtil.parse(param).deepCopy());
                    }
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void run() {
        // Action half of the loading pair: accept kind 4 shows the loading view and this hides it.
        activity.dismissLoading();
    }

    @Override
    public boolean test(Object input) {
        // True when no set point is pending, meaning the Optional is empty or holds -1. The
        // confirm branches in accept treat -1 the same way.
        return (((Optional<Integer>) (activity.timerOptional.getValue())).orElse(-1)) == -1;
    }

    @Override
    public void accept(Object value) {
        switch (kind){
            case 0:
                BehaviorSubject timerOptional = activity.timerOptional;
                // Steps the pending target down by one, starting from the pending value or, if
                // none, from tempStatus. For example, with nothing pending and tempStatus 22, it
                // becomes 21.
                int timerLocalState = ((Optional<Integer>) timerOptional.getValue()).orElse((Integer) activity.tempStatus.getValue()) - 1;
                int boundedState;

                // keyLock's value acts as the floor: with a floor of 5, a pending 5 gives max(5,
                // 4) = 5 and stays there.
                boundedState = Integer.max((Integer) activity.keyLock.getValue(),timerLocalState);


                timerOptional.onNext(Optional.of(boundedState));
                break;
            case 1:
                BehaviorSubject timerOptional2 = activity.timerOptional;
                // Confirms the pending target by sending it as hw_temp_set with shortcut 0. It
                // then empties the Optional, so the next step starts again from tempStatus. Kind 3
                // below does the same.
                if (((Optional<Integer>) timerOptional2.getValue()).orElse(-1) != -1) {
                    int timerState = ((Optional<Integer>) timerOptional2.getValue()).get();
                    activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", timerState).put("shortcut", 0));
                    timerOptional2.onNext(Optional.empty());
                }
                break;
            case 2:
                BehaviorSubject timerOptional3 = activity.timerOptional;
                // Steps up by one from the pending value or tempStatus, capped at 35, so a pending
                // 35 stays 35.
                timerOptional3.onNext(Optional.of(Integer.min(35 ,((Optional<Integer>) timerOptional3.getValue()).orElse((Integer) activity.tempStatus.getValue()) + 1)));
                break;
            case 3:
                BehaviorSubject timerOptional4 = activity.timerOptional;
                if (((Optional<Integer>) timerOptional4.getValue()).orElse(-1) != -1) {
                    int timerState = ((Optional<Integer>) timerOptional4.getValue()).get();
                    activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", timerState).put("shortcut", 0));
                    timerOptional4.onNext(Optional.empty());
                }
                break;
            case 4:
                activity.showLoading();
                break;
            case 5:
                ArrayList<ChartBaseAdapter.ChartItem> e5 = (ArrayList<ChartBaseAdapter.ChartItem>) value;

                KP01C1510Activity activity5 = this.activity;

                // The status is deep-copied so the three run-time fields added here stay out of
                // the activity's own status. The adapter gets the new items first, then the
                // extended status.
                ObjectNode status = (ObjectNode) activity5.status.deepCopy();
                status.put("run_time",activity5.runTime);
                status.put("run_time2",activity5.runTime2);
                status.put("run_time3",activity5.runTime3);


                activity5.chartAdapter.setNewData(e5);
                activity5.chartAdapter.updateData(status);
                break;
            case 6:
                Throwable e6 = (Throwable) value;
                KP01C1510Activity activity6 = this.activity;
                // Shows the error's localized message as a toast.
                ToastHelper.show(activity6, e6.getLocalizedMessage());
                break;
            case 7:
                Double e7 = (Double)value;
                activity.binding.textValue.setText(String.valueOf(e7));

                break;
            case 8:
                String e8 = (String)value;
                activity.binding.textStatus.setText(e8);
                activity.binding.textStatusCollapsed.setText(e8);

                break;
            case 9:
                String e9 = (String)value;
                activity.binding.textSubStatus.setText(e9);

                break;
            case 10:
                Integer e10 = (Integer)value;
                // Fades the card to 0.7 alpha and back over 1000 ms. With a repeat count of 0 it
                // plays once.
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(
                        activity.binding.cardView, "alpha", new float[]{1.0f, 0.7f, 1.0f}).setDuration(1000);
                animator2.setRepeatMode(ObjectAnimator.REVERSE);
                animator2.setRepeatCount(0);
                animator2.setInterpolator(new LinearInterpolator());
                animator2.start();
                // The new colour is set after 500 ms, the middle of the fade, when the card is at
                // its dimmest.
                new Handler().postDelayed(() -> ((androidx.cardview.widget.CardView) activity.binding.cardView).setCardBackgroundColor(e10), 500);
                break;
            case 11:
                Boolean e11 = (Boolean)value;
                activity.binding.buttonPower.setSelected(e11);
                break;
            case 12:
                Boolean e12 = (Boolean)value;
                // Power on and above the lowest set temperature: one step down is allowed.
                activity.binding.buttonReduce.setEnabled(e12);
                activity.binding.buttonReduce.setSelected(e12);
                break;
            case 13:
                Boolean e13 = (Boolean)value;
                // Enabled and selected follow the same flag, so a disabled button also loses its
                // selected look. Kinds 15 and 16 do the same for their buttons.
                activity.binding.buttonShortcut.setEnabled(e13);
                activity.binding.buttonShortcut.setSelected(e13);
                break;
            case 14:
                Boolean e14 = (Boolean)value;
                activity.binding.buttonLock.setSelected(e14);
                break;
            case 15:
                Boolean e15 = (Boolean)value;
                activity.binding.buttonTimer.setEnabled(e15);
                activity.binding.buttonTimer.setSelected(e15);
                break;
            case 16:
                Boolean e16 = (Boolean)value;
                activity.binding.buttonFan.setEnabled(e16);
                activity.binding.buttonFan.setSelected(e16);
                break;
            case 17:
                Integer e17 = (Integer)value;
                activity.binding.buttonFan.setImageLevel(e17);
                break;
            case 18:
                ColorStateList e18 = (ColorStateList)value;
                // One tint list goes to all six buttons, so they share the disabled, selected and
                // unselected colours built by apply kind 6.
                activity.binding.buttonLock.setImageTintList(e18);
                activity.binding.buttonMode.setImageTintList(e18);
                activity.binding.buttonShortcut.setImageTintList(e18);
                activity.binding.buttonPower.setImageTintList(e18);
                activity.binding.buttonTimer.setImageTintList(e18);
                activity.binding.buttonFan.setImageTintList(e18);
                break;
            case 19:
                Integer e19 = (Integer)value;
                activity.binding.layoutBackground.setBackgroundColor(e19);
                break;
            case 20:
                String e20 = (String)value;
                // Kinds 20 and 21 do the same work: the text goes to both the expanded and
                // collapsed headers.
                activity.binding.textTarget.setText(e20);
                activity.binding.textTargetCollapsed.setText(e20);
                break;
            case 21:
                String e21 = (String)value;
                activity.binding.textTarget.setText(e21);
                activity.binding.textTargetCollapsed.setText(e21);
                break;
            case 22:
                Integer e22 = (Integer)value;
                activity.binding.imageIcon.setImageResource(e22);
                activity.binding.imageIconCollapsed.setImageResource(e22);
                break;
            default:
                Throwable e23 = (Throwable) value;
                KP01C1510Activity activity23 = this.activity;
                ToastHelper.show(activity23, e23.getLocalizedMessage());
                break;
        }
    }

    @Override
    public Object apply(Object value, Object other) {
        switch (kind){
            case 4:
                Boolean powerOn = (Boolean) value;
                Integer mode = (Integer) other;
                KP01C1510Activity activity4 = this.activity;

                // Power state overrides the mode: while power is off, every mode shows the off
                // background. Otherwise the colour comes from the mode's AcMode entry.
                if (!powerOn) {
                    return activity4.getResources().getColor(com.fenmedex.neutral.R.color.device_off_background_color);
                }
                return KP01C1510Activity.AcMode.fromValue(mode).color;
            default:
                Boolean enabled = (Boolean) value;
                Integer temperature = (Integer) other;
                // Uses the same 35 ceiling as the up step in accept kind 2: enabled with 34 gives
                // true, and 35 gives false.
                return enabled && temperature < 35;
        }
    }

    /**
     * Kind 3: the status line under the header (accept kind 9 puts it in textSubStatus), built like
     * the KP01C1520 screen's. Inputs in the order onCreate combines them; onStatusUpdated's chain
     * stores each key in the holder after its own, so the holder names differ from the contents:
     * powerOn = power (off adds "close power"); timerConf = is_key_lock (child lock, shown even when
     * off); workMode = fan_mode (fan speed label, as accept kind 17 uses it); timerNext = timer_conf
     * (timer); statusFlags = delay_shutdown (delayed when > 0; -1 = never reported); advceConfOn =
     * is_advce_conf_on (advance); refriEnabled = is_heat (heating); tempSetMin = is_refri
     * (refrigeration). The fan and state parts appear only while powered on.
     */
    @Override
    public Object apply(Object power, Object keyLock, Object fan, Object timer, Object delay,
                        Object advance, Object heating, Object refrigerating) {
        // Parts keep the order of the checks below and are joined with " | ". So power off with
        // the lock on gives the power-off text, " | ", then the child-lock text. With nothing to
        // show, the result is an empty string.
        ArrayList<String> parts = new ArrayList<>();
        if (!(Boolean) power) {
            parts.add(activity.getString(com.fenmedex.neutral.R.string.text_close_power));
        }
        if ((Boolean) keyLock) {
            parts.add(activity.getString(com.fenmedex.neutral.R.string.text_child_lock2));
        }
        if ((Boolean) power) {
            parts.add(KP01C1510Activity.FanSpeed.fromValue((Integer) fan).label);
            if ((Boolean) timer) {
                parts.add(activity.getString(com.fenmedex.neutral.R.string.menu_timer));
            }
            // Only a positive delay counts, so 0 and -1 both leave the delayed part out.
            if ((Integer) delay > 0) {
                parts.add(activity.getString(com.fenmedex.neutral.R.string.text_delayed));
            }
            if ((Boolean) advance) {
                parts.add(activity.getString(com.fenmedex.neutral.R.string.text_advance));
            }
            if ((Boolean) heating) {
                parts.add(activity.getString(com.fenmedex.neutral.R.string.text_heating_2));
            }
            if ((Boolean) refrigerating) {
                parts.add(activity.getString(com.fenmedex.neutral.R.string.text_refrigeration));
            }
        }
        return TextUtils.join(" | ", parts);
    }

    @Override
    public Object apply(Object value) {
        switch (kind){
            default:
                // Kind 0 and every kind other than 1 and 6 land here. A present value is formatted
                // by TemperatureTextFormatter kind 1, and an empty Optional gives "".
                Optional str0 = (Optional) value;
                KP01C1510Activity activity0 = this.activity;
                return (String) str0.map(new TemperatureTextFormatter(activity0, 1)).orElse("");
            case 1:
                JsonNode result = (JsonNode) value;
                KP01C1510Activity activity = this.activity;
                JsonNode dataJson = result.get("y");
                ArrayNode xStr = (ArrayNode) result.get("x");
                ArrayList<ChartBaseAdapter.ChartItem> items;
                // Both "y" (the series) and "x" (the labels) must be present; otherwise an empty
                // list is returned.
                if (dataJson != null && xStr != null) {
                    // Only finished hours are plotted: at 14:xx endIndex is 13, giving points 0 to
                    // 13. In the first hour of the day it is floored at 0, so one point remains.
                    int endIndex = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
                    items = new ArrayList<>();
                    for (int i = 0; i < dataJson.size(); i++) {
                        JsonNode item = dataJson.get(i);
                        ArrayNode valueArray = (ArrayNode) item.path("value");
                        String key = item.path("key").asText();
                        ArrayList<Entry> values = new ArrayList<>();
                        // Entries that are missing or not numeric plot as 0.
                        for (int j = 0; j <= endIndex; j++) {
                            double yValue = valueArray.path(j).asDouble(0d);
                            values.add(new Entry(j, (float) yValue));
                        }

                        // Each series gets its own line set in the theme's primary colour, drawn
                        // as a cubic curve with no point circles or value labels.
                        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
                        LineDataSet set1 = new LineDataSet(values, "");
                        set1.setColor(activity.getResources().getColor(com.fenmedex.neutral.R.color.theme_color_primary));
                        set1.setCircleColor(set1.getColor());
                        set1.setDrawCircles(false);
                        set1.setDrawCircleHole(false);
                        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        set1.setDrawValues(false);
                        iLineDataSets.add(set1);

                        // One ChartItem is made per series. Its metric is found by device type and
                        // the series key, and the full x array is passed untrimmed.
                        items.add(new ChartBaseAdapter.ChartItem(
                                MetricRegistry.findMetric(activity.device.type, key),
                                xStr,
                                iLineDataSets));
                    }
                } else {
                    items = new ArrayList<>();
                }

                return items;
            case 6:
                Integer value_2 = (Integer) value;
                KP01C1510Activity activity6 = this.activity;
                // Order matters, because the first matching state wins. A disabled button gets the
                // disable colour even when selected. An enabled selected button gets the mode's
                // colour, and an enabled unselected one gets black.
                return new ColorStateList(new int[][]{
                        {-android.R.attr.state_enabled},
                        {android.R.attr.state_selected},
                        {-android.R.attr.state_selected}
                }, new int[]{
                        activity6.getResources().getColor(com.fenmedex.neutral.R.color.device_button_color_disable),
                        KP01C1510Activity.AcMode.fromValue(value_2).color,
                        Color.parseColor("#000000")
                });
        }
    }

    /* Fades between the expanded and collapsed headers and shrinks the header while scrolling. */
    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int newScrollY, int oldScrollX, int oldScrollY){
        KP01C1510Activity activity = this.activity;
        // The view's current scroll is read, not the newScrollY argument.
        float scrollY = scrollView.getScrollY();
        int defaultHeight = ConvertUtils.dp2px(174);
        int minHeight = ConvertUtils.dp2px(100);
        // range is 74 dp: the 174 dp expanded header minus the 100 dp collapsed one.
        int range = defaultHeight - minHeight;

        // The expanded header fades out over the first 70% of range, about 51.8 dp, and stays at 0
        // after that.
        float realTimeAlpha = 1 - Math.min(1, scrollY / (range * 0.7f));
        float timerAlpha = 0f;

        // The collapsed header stays hidden until half the range, 37 dp, then fades in linearly to
        // fully visible at 74 dp. Between 37 and 51.8 dp both headers are partly visible.
        if (scrollY <= range * 0.5f) {
            timerAlpha = 0f;
        } else if (scrollY >= range) {
            timerAlpha = 1f;
        } else {
            timerAlpha = Math.min((scrollY - range * 0.5f) / (range * 0.5f), 1);
        }


        int realTimeViewLayoutHeight;
        // Height shrinks one to one with scroll: at 37 dp it is 137 dp, and from 74 dp on it holds
        // at 100 dp.
        if (scrollY <= 0) {
            realTimeViewLayoutHeight = defaultHeight;
        } else if (scrollY <= defaultHeight - minHeight) {
            realTimeViewLayoutHeight = (int) (defaultHeight - scrollY);
        } else {
            realTimeViewLayoutHeight = minHeight;
        }

        activity.binding.layoutExpanded.setAlpha(realTimeAlpha);
        activity.binding.layoutCollapsed.setAlpha(timerAlpha);

        ConstraintLayout parent = activity.binding.layoutHeader;
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        layoutParams.height = realTimeViewLayoutHeight;
        // Setting the params again is what applies the new height.
        parent.setLayoutParams(layoutParams);
    }
}
