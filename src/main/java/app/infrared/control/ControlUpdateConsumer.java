/*
 * Applies one value pushed from an RxJava stream to the control screen, choosing the branch by the
 * kind fixed at construction, so each instance serves one stream. Kind 0 builds hourly line charts
 * and kind 14 fills the device-type grid. Kinds 1 and 15, and any unlisted kind, show the
 * Throwable's message as a toast, and kind 16 shows loading. The remaining kinds copy a string,
 * color or flag into views of the activity's binding. The caller must pass the type its kind casts
 * to, or a ClassCastException follows.
 */
package app.infrared.control;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;


import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import com.fenmedex.neutral.R;

import app.infrared.handler.InfraredTypeFilter;
import app.infrared.ui.InfraredDeviceType;

import java.util.Arrays;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sensor.metric.BlankMetric;
import sensor.metric.MetricRegistry;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;

/*
 * 按 kind 将结果更新到界面
 * */
public final class ControlUpdateConsumer implements Consumer {
    /**
     * The screen whose binding, adapters and device each branch reads or writes.
     */
    public final ActivityDeviceInfraredACKP5C9ControlType activity;
    /**
     * Selects the branch in accept; a kind with no case of its own falls to the error toast.
     */
    public final int kind;

    public ControlUpdateConsumer(ActivityDeviceInfraredACKP5C9ControlType activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                JsonNode data = (JsonNode) value;
                // "y" must hold series objects that carry "key" and value arrays, and "x" holds
                // the axis label array. If either is missing, nothing is updated.
                JsonNode yValues = data.get("y");
                ArrayNode xValues = (ArrayNode) data.get("x");
                if (!(yValues == null || xValues == null)) {
                    // Points run from hour 0 through the previous hour, clamped at 0. Example: at
                    // 14:xx thisHour is 13, so each series gets 14 points (indices 0 to 13); at
                    // 00:xx it is 0, giving one point.
                    int thisHour = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
                    ArrayList<ChartBaseAdapter.ChartItem> list = new ArrayList<>();
                    for (int i2 = 0; i2 < yValues.size(); i2++) {
                        JsonNode item = yValues.path(i2);
                        String key = item.path("key").asText();
                        // The "ECO2" series reads its "value" array, and every other key reads
                        // "value_max".
                        JsonNode values = TextUtils.equals(key, "ECO2") ? item.path("value") : item.path("value_max");
                        // A key that resolves to the BlankMetric instance under type 0 gets no
                        // chart. This lookup uses type 0, while the chart item below uses the
                        // device's own type.
                        if (MetricRegistry.findMetric(0, key) != MetricRegistry.getByClass(BlankMetric.class)) {
                            ArrayList entries = new ArrayList();
                            for (int i3 = 0; i3 <= thisHour; i3++) {
                                // A non-numeric or missing point is plotted as 0.
                                entries.add(new Entry((float) i3, (float) values.path(i3).asDouble(0.0d)));
                            }
                            // Each chart item holds a single smoothed line in the primary theme
                            // color, with no circles and no value labels.
                            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                            LineDataSet dataSet = new LineDataSet(entries, "");
                            dataSet.setColor(activity.getResources().getColor(R.color.theme_color_primary));
                            dataSet.setCircleColor(dataSet.getColor());
                            dataSet.setDrawCircles(false);
                            dataSet.setDrawCircleHole(false);
                            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            dataSet.setDrawValues(false);
                            dataSets.add(dataSet);
                            list.add(new ChartBaseAdapter.ChartItem(MetricRegistry.findMetric(activity.device.type, key), xValues, dataSets));
                        }
                    }
                    // Replacing the adapter data drops every earlier chart, even when the new list
                    // is empty.
                    activity.chartAdapter.setNewData(list);
                    return;
                }
                return;
            }
            case 14: {
                JsonNode data = (JsonNode) value;
                // When the field is absent, path returns a missing node of size 0, so typeIds
                // stays empty.
                JsonNode funcTypes = data.path("functype_conf");
                if (funcTypes != null) {
                    ArrayList<Integer> typeIds = new ArrayList<>();
                    for (int i5 = 0; i5 < funcTypes.size(); i5++) {
                        // Entries that are not integers become 0.
                        typeIds.add(funcTypes.path(i5).asInt(0));
                    }
                    // Keeps, in enum order, the InfraredDeviceType values that InfraredTypeFilter
                    // accepts with argument 4 and these ids. EDIT is then always appended as the
                    // last entry.
                    List types = (List) Arrays.stream(InfraredDeviceType.values()).filter(new InfraredTypeFilter(4, typeIds)).collect(Collectors.toList());
                    types.add(InfraredDeviceType.EDIT);
                    activity.typeAdapter.setNewData(types);
                    return;
                }
                return;
            }
            case 1: {
                Throwable error = (Throwable) value;
                ToastHelper.show(activity, error.getLocalizedMessage());
                return;
            }
            case 2: {
                String text = (String) value;
                // The same text goes to the expanded, collapsed and card views, so the three
                // header states stay in step.
                activity.binding.textPrimary.setText(String.valueOf(text));
                activity.binding.textPrimaryCollapsed.setText(String.valueOf(text));
                activity.binding.textPrimaryCard.setText(String.valueOf(text));
                return;
            }
            case 3: {
                Integer color = (Integer) value;
                activity.binding.viewPrimaryColor.setBackgroundColor(color);
                activity.binding.viewPrimaryColorCollapsed.setBackgroundColor(color);
                activity.binding.viewPrimaryColorCard.setBackgroundColor(color);
                return;
            }
            case 4: {
                String text = (String) value;
                activity.binding.textSecondary.setText(text);
                return;
            }
            case 5: {
                String text = (String) value;
                activity.binding.textTertiary.setText(text);
                return;
            }
            case 6: {
                String text = (String) value;
                activity.binding.textStatus.setText(text);
                activity.binding.textStatusCollapsed.setText(text);
                activity.binding.textStatusCard.setText(text);
                return;
            }
            case 7: {
                Integer color = (Integer) value;
                // Pulses viewPulse's alpha from 1 to 0.7 and back to 1 over one second. At the
                // halfway point, 500 ms, it runs a KP5C9ColorRunnable with the color and 0. new
                // Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one.
                ObjectAnimator duration = ObjectAnimator.ofFloat(activity.binding.viewPulse, "alpha", 1.0f, 0.7f, 1.0f).setDuration(1000);
                duration.setRepeatMode(ObjectAnimator.REVERSE);
                duration.setRepeatCount(0);
                duration.setInterpolator(new LinearInterpolator());
                duration.start();
                new Handler().postDelayed(new KP5C9ColorRunnable(activity, color, 0), 500);
                return;
            }
            case 8: {
                Integer color = (Integer) value;
                activity.binding.viewStatusColor.setBackgroundColor(color);
                activity.binding.viewStatusColorCollapsed.setBackgroundColor(color);
                return;
            }
            case 9: {
                Boolean selected = (Boolean) value;
                // The switch controls are enabled only while the switch button is selected.
                activity.binding.buttonSwitch.setSelected(selected);
                activity.binding.layoutSwitchControls.setEnabled(selected);
                return;
            }
            case 10: {
                Boolean selected = (Boolean) value;
                activity.binding.buttonOption.setSelected(selected);
                return;
            }
            case 11: {
                String text = (String) value;
                activity.binding.textInfo.setText(text);
                activity.binding.textInfoCollapsed.setText(text);
                return;
            }
            case 12: {
                Integer color = (Integer) value;
                activity.binding.viewInfoColor.setBackgroundColor(color);
                activity.binding.viewInfoColorCollapsed.setBackgroundColor(color);
                return;
            }
            case 13: {
                String text = (String) value;
                activity.binding.textDetail.setText(text);
                return;
            }
            case 15: {
                Throwable error = (Throwable) value;
                ToastHelper.show(activity, error.getLocalizedMessage());
                return;
            }
            case 16: {
                // The value is ignored; the arrival of an emission alone shows loading.
                activity.showLoading();
                return;
            }
            default: {
                Throwable error = (Throwable) value;
                ToastHelper.show(activity, error.getLocalizedMessage());
            }
        }
    }
}
