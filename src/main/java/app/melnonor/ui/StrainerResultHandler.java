/*
 * Consumes RxJava results for the strainer screen, with the kind choosing how the input is cast
 * and used. Kind 1 and any kind other than 0–2 expect a Throwable and toast its message. Kind 2
 * expects JSON holding low, medium and high run times in seconds. It stores them on the activity
 * as hours and redraws the chart. Kind 0 expects JSON with an info array of timestamps and shows
 * the largest one as the last reset time. Pairing a kind with the wrong input type fails the cast.
 */
package app.melnonor.ui;

import android.widget.TextView;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.neutral.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.callbacks.SortComparator;

import io.reactivex.rxjava3.functions.Consumer;

public final class StrainerResultHandler implements Consumer {

    public final int kind;
    public final ActivityDeviceMelnoNorSystemStrainer activity;

    public StrainerResultHandler(ActivityDeviceMelnoNorSystemStrainer activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object input) {
        int kind = this.kind;
        ActivityDeviceMelnoNorSystemStrainer activity = this.activity;

        switch (kind) {
            case 1:
                Throwable error = (Throwable) input;
                int defaultValue = ActivityDeviceMelnoNorSystemStrainer.DEFAULT_VALUE;
                ToastHelper.show(activity, error.getLocalizedMessage());
                break;
            case 2:
                JsonNode response = (JsonNode) input;
                defaultValue = ActivityDeviceMelnoNorSystemStrainer.DEFAULT_VALUE;
                // seconds to hours
                activity.lowWindTime = response.path("LW_time_L").asInt(0) * 1.0F / 60 / 60;
                // 1.0F makes the division floating point, so 5400 s gives 1.5 h rather than a
                // truncated whole number; a missing field gives 0.
                activity.mediumWindTime = response.path("LW_time_M").asInt(0) * 1.0F / 60 / 60;
                activity.highWindTime = response.path("LW_time_H").asInt(0) * 1.0F / 60 / 60;
                activity.updateChart();
                break;
            case 0:
                JsonNode timersNodes = (JsonNode) input;
                defaultValue = ActivityDeviceMelnoNorSystemStrainer.DEFAULT_VALUE;
                JsonNode measuresNodes = timersNodes.path("info");
                List<Long> measures = new ArrayList<>();
                int i = 0;
                // A missing info node has size 0, so the loop then adds nothing.
                while (i < measuresNodes.size()) {
                    // asLong turns a non-numeric entry into 0.
                    measures.add(measuresNodes.path(i).asLong());
                    i++;
                }
                String time;
                if (measures.size() > 0) {
                    // The element SortComparator ranks highest is taken as seconds and multiplied
                    // by 1000 for Date; orElse is never used because the list is non-empty here.
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date((Long) measures.stream().max(new SortComparator(11)).orElse(1L) * 1000));
                }
                else {
                    // With no timestamps the label shows "--" in place of a time.
                    time = "--";
                }
                ((TextView) activity.binding.lastResetView).setText(String.format("%s：%s", activity.getString(R.string.text_last_data_reset), time));
                break;
            default:
                Throwable error2 = (Throwable) input;
                defaultValue = ActivityDeviceMelnoNorSystemStrainer.DEFAULT_VALUE;
                ToastHelper.show(activity, error2.getLocalizedMessage());
        }
    }
}
