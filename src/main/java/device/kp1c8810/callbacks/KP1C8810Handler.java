/*
 * Drives the main KP1C8810 device screen through one multi-purpose class whose `mode` is fixed at
 * construction. As a `Consumer` it loads today's statistics (mode 0), updates the chart or shows
 * an error, and binds many header and status values to views. As a `Function` it converts the
 * statistics JSON into chart items (mode 2) or maps integers through the activity. As a
 * `BiFunction` it combines the power state with the AC mode into a label or a card colour. As an
 * `ActivityResultCallback` it forwards JSON returned by a launched screen to the device with
 * `qj_mode` set to 0. Each interface method switches on the same `mode` independently, so one
 * instance may be valid for one role and meaningless for another.
 */
package device.kp1c8810.callbacks;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;

import app.api.DeviceStatsApi;
import app.dialog.ToastHelper;
import app.ui.CommonUtils;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.neutral.R;

import sensor.metric.BlankMetric;
import sensor.metric.MetricRegistry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Callbacks of the KP1C8810 device screen; {@code mode} selects the behaviour.
 */
public final class KP1C8810Handler implements Consumer, ActivityResultCallback, Function, BiFunction, NestedScrollView.OnScrollChangeListener {
    /**
     * The same `mode` number selects different branches in `accept`, `apply`, `apply(o, o1)` and
     * `onActivityResult`.
     */
    public final int mode;
    public final ActivityDeviceKP1C8810 activity;

    public KP1C8810Handler(ActivityDeviceKP1C8810 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Shrinks the header and cross-fades its expanded and collapsed content while scrolling
    @Override
    public void onScrollChange(NestedScrollView t, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Reads the offset from the view rather than the `scrollY` argument. Both pixel heights
        // are converted from dp on every call.
        float offset = t.getScrollY();
        int maxHeight = ConvertUtils.dp2px(220);
        int minHeight = ConvertUtils.dp2px(100);
        // With 220dp and 100dp, the collapse spans 120dp of scrolling. At a 90dp offset, the
        // expanded content sits at alpha 0.25, the bar at 0.5 and the header at 130dp tall.
        float fadeEnd = maxHeight - minHeight;
        float fontAlpha = offset <= fadeEnd ? 1 - offset / fadeEnd : 0f;
        // The collapsed bar stays hidden for the first half of the range, then fades in linearly
        // over the second half.
        float barAlpha = offset <= fadeEnd * 0.5f ? 0f : offset < fadeEnd ? Math.min((offset - 0.5f * fadeEnd) / (0.5f * fadeEnd), 1f) : 1f;
        // The height follows the offset one to one, clamped between the maximum and the minimum.
        int height = offset <= 0 ? maxHeight : offset <= fadeEnd ? (int) (maxHeight - offset) : minHeight;
        activity.mainBinding.layoutHeaderExpanded.setAlpha(fontAlpha);
        activity.mainBinding.layoutHeaderCollapsed.setAlpha(barAlpha);
        ViewGroup.LayoutParams layoutParams = activity.mainBinding.layoutHeader.getLayoutParams();
        layoutParams.height = height;
        // Assigning the height field alone does not trigger a relayout. `setLayoutParams` is
        // needed to make it take effect.
        activity.mainBinding.layoutHeader.setLayoutParams(layoutParams);
    }

    @Override
    public void accept(Object o) {
        switch (this.mode) {
            case 0: {
                // Requests today's statistics for the given metric keys.
                String[] keys = (String[]) o;
                Calendar calendar = Calendar.getInstance();
                // The month goes through `calendarFieldPlus` with 1, because `Calendar.MONTH`
                // counts from zero.
                Single request = DeviceStatsApi.getDayStatistics(activity.device.id, calendar.get(Calendar.YEAR),
                        CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1),
                        calendar.get(Calendar.DAY_OF_MONTH), null, keys);
                // The mode-2 instance acts as the mapper here, through `apply`, and also as the
                // error consumer, through `accept`. The two methods dispatch on the mode
                // separately.
                KP1C8810Handler mapper = new KP1C8810Handler(activity, 2);
                Single mapped = request.map(mapper);
                // The subscription is tied to the activity's lifecycle. Success goes to mode 1,
                // which fills the chart, and failure goes to mode 2, which shows a toast.
                AutoDisposeLifecycle.scopeOnDestroy(activity).apply(mapped)
                        .subscribe(new KP1C8810Handler(activity, 1), new KP1C8810Handler(activity, 2));
                break;
            }
            case 1: {
                ArrayList list = (ArrayList) o;
                // New data is set before `updateStatus`, so the status is applied to the freshly
                // loaded items.
                activity.chartAdapter.setNewData(list);
                activity.chartAdapter.updateStatus(activity.status);
                break;
            }
            case 2: {
                Throwable e = (Throwable) o;
                ToastHelper.show(activity, e.getLocalizedMessage());
                break;
            }
            case 3: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonSwitch.setSelected(types);
                break;
            }
            case 4: {
                Integer value = (Integer) o;
                // Selected only for value 3. `SwitchStateConsumer` handles values 1 and 2, and
                // mode 5 handles 4.
                activity.headBinding.buttonQjMode3.setSelected(value.intValue() == 3);
                break;
            }
            case 5: {
                Integer value = (Integer) o;
                activity.headBinding.buttonQjMode4.setSelected(value.intValue() == 4);
                break;
            }
            case 6: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonAcMode.setEnabled(types);
                break;
            }
            case 7: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonAcMode.setSelected(types);
                break;
            }
            case 8: {
                ActivityDeviceKP1C8810.AcMode acMode = (ActivityDeviceKP1C8810.AcMode) o;
                activity.headBinding.buttonAcMode.setImageResource(acMode.iconRes);
                break;
            }
            case 9: {
                String text = (String) o;
                activity.mainBinding.textMode.setText(text);
                break;
            }
            case 10: {
                // Pulses the status card, then applies the new color half way through
                Integer color = (Integer) o;
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(activity.mainBinding.cardStatus, "alpha", 1.0f, 0.7f, 1f).setDuration(1000);
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimator.setRepeatCount(0);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
                // The colour swap fires at 500 ms, when the alpha animation reaches its 0.7 low
                // point. `DelayedCardColorRunnable` moves the actual view update onto the UI
                // thread.
                new Handler().postDelayed(new DelayedCardColorRunnable(activity, color, 0), 500);
                break;
            }
            case 11: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonLevel.setEnabled(types);
                break;
            }
            case 12: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonIconText.setEnabled(types);
                break;
            }
            case 13: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonLevel.setSelected(types);
                break;
            }
            case 14: {
                Integer value = (Integer) o;
                // The image level selects which drawable level the button shows.
                activity.headBinding.buttonLevel.setImageLevel(value);
                break;
            }
            case 15: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonNumber.setEnabled(types);
                break;
            }
            case 16: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonNumber.setSelected(types);
                break;
            }
            case 17: {
                Integer value = (Integer) o;
                activity.headBinding.buttonNumber.setText(String.format(Locale.getDefault(), "%d", value));
                break;
            }
            case 18: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonGear.setEnabled(types);
                break;
            }
            case 19: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonGear.setSelected(types);
                break;
            }
            case 20: {
                Integer value = (Integer) o;
                activity.headBinding.buttonGear.setImageLevel(value);
                break;
            }
            case 21: {
                String text = (String) o;
                activity.mainBinding.textPrimary.setText(text);
                // Both text views always receive the same string, and modes 23 and 24 do the same
                // for their pairs.
                activity.mainBinding.textPrimaryAlt.setText(text);
                break;
            }
            case 22: {
                Integer value = (Integer) o;
                activity.mainBinding.textNumber.setText(String.valueOf(value));
                break;
            }
            case 23: {
                String text = (String) o;
                activity.mainBinding.textSecondary.setText(text);
                activity.mainBinding.textSecondaryAlt.setText(text);
                break;
            }
            case 24: {
                String text = (String) o;
                activity.mainBinding.textTertiary.setText(text);
                activity.mainBinding.textTertiaryAlt.setText(text);
                break;
            }
            case 25: {
                Boolean types = (Boolean) o;
                // False clears the label to an empty string instead of hiding the view.
                activity.mainBinding.textStrainer.setText(types.booleanValue() ? activity.getString(R.string.text_strainer) : "");
                break;
            }
            case 26: {
                String text = (String) o;
                activity.headBinding.buttonIconText.setText(text);
                break;
            }
            case 27: {
                Integer value = (Integer) o;
                activity.headBinding.buttonIconText.setIconResource(value);
                break;
            }
            case 28: {
                Boolean types = (Boolean) o;
                activity.headBinding.buttonIconText.setSelected(types);
                break;
            }
            default: {
                Boolean types = (Boolean) o;
                // Mode 29 and any unlisted mode enable or disable all four mode buttons together.
                activity.headBinding.buttonQjMode1.setEnabled(types);
                activity.headBinding.buttonQjMode2.setEnabled(types);
                activity.headBinding.buttonQjMode3.setEnabled(types);
                activity.headBinding.buttonQjMode4.setEnabled(types);
                break;
            }
        }
    }

    @Override
    public Object apply(Object o) {
        switch (this.mode) {
            case 2: {
                // Builds one chart per known metric from the hourly values up to the previous hour
                JsonNode json = (JsonNode) o;
                // Expects "y" to be an array of {key, value} objects and "x" to be an array shared
                // by every chart.
                JsonNode y = json.get("y");
                ArrayNode x = (ArrayNode) json.get("x");
                if (y != null && x != null) {
                    // Example: at 14:xx the size is 13, and the inner loop runs from 0 to 13,
                    // giving 14 points. At hour 0 or 1 the size clamps to 0, which still gives one
                    // point.
                    int datasetSize = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
                    ArrayList<ChartBaseAdapter.ChartItem> chartItems = new ArrayList<>();
                    for (int i = 0; i < y.size(); i++) {
                        JsonNode mJsonNode = y.get(i);
                        JsonNode mJsonNodeValue = mJsonNode.path("value");
                        String key = mJsonNode.path("key").asText();
                        // Keys that resolve to the registry's `BlankMetric` entry are treated as
                        // unknown and produce no chart.
                        if (MetricRegistry.findMetric(0, key) != MetricRegistry.getByClass(BlankMetric.class)) {
                            List<Entry> entries = new ArrayList<>();
                            for (int j = 0; j <= datasetSize; j++) {
                                // Missing or non-numeric positions are plotted as 0.0 rather than
                                // skipped.
                                double d = mJsonNodeValue.path(j).asDouble(0.0);
                                entries.add(new Entry(j, (float) d));
                            }
                            ArrayList<ILineDataSet> iDataSets = new ArrayList<>();
                            LineDataSet dataSet = new LineDataSet(entries, "");
                            dataSet.setColor(activity.getResources().getColor(R.color.theme_color_primary));
                            // The circle colour copies the line colour, even though circles are
                            // switched off on the next line.
                            dataSet.setCircleColor(dataSet.getColor());
                            dataSet.setDrawCircles(false);
                            dataSet.setDrawCircleHole(false);
                            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            dataSet.setDrawValues(false);
                            iDataSets.add(dataSet);
                            // Every item shares the same "x" node with no copy made.
                            chartItems.add(new ChartBaseAdapter.ChartItem(MetricRegistry.findMetric(0, key), x, iDataSets));
                        }
                    }
                    return chartItems;
                }
                // A response lacking "x" or "y" yields an empty list. Accept mode 1 then sets that
                // empty list on the adapter.
                return new ArrayList<>();
            }
            default: {
                int value = (Integer) o;
                // Any other mode unboxes an `Integer` and maps it through the activity. A null
                // item would throw here.
                return activity.mapValue(value);
            }
        }
    }

    @Override
    public void onActivityResult(Object o) {
        // Both modes behave identically.
        ActivityResult result = (ActivityResult) o;
        switch (this.mode) {
            case 0: {
                // Cancelled results and results without data are ignored.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        String text = intent.getStringExtra("data");
                        try {
                            // The extra must parse to a JSON object, like the one
                            // `AcSetClickListener` builds. Setting `qj_mode` to 0 overwrites any
                            // value it already carries.
                            ObjectNode objectNode = (ObjectNode) JsonUtil.parse(text);
                            objectNode.put("qj_mode", 0);
                            activity.sendCommand(objectNode);
                        } catch (JsonProcessingException e) {
                            // On a parse failure the stack trace is printed and no command is
                            // sent.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            default: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        String text = intent.getStringExtra("data");
                        try {
                            ObjectNode objectNode = (ObjectNode) JsonUtil.parse(text);
                            objectNode.put("qj_mode", 0);
                            activity.sendCommand(objectNode);
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public Object apply(Object o, Object o1) {
        // The first argument is the power state and the second is the current `AcMode`.
        Boolean status1 = (Boolean) o;
        ActivityDeviceKP1C8810.AcMode acMode = (ActivityDeviceKP1C8810.AcMode) o1;
        switch (mode) {
            case 3: {
                // When the power is off, the text always reads "close power" whatever the mode,
                // otherwise the mode's label is shown.
                return status1.booleanValue() ? acMode.label : activity.getString(R.string.text_close_power);
            }
            default: {
                if (!status1.booleanValue()) {
                    // Returns a colour integer, the kind accept mode 10 consumes. Off always uses
                    // the device-off background colour.
                    return Integer.valueOf(activity.getResources().getColor(R.color.device_off_background_color));
                }
                return Integer.valueOf(acMode.color);
            }
        }
    }
}
