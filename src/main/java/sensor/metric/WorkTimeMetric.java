/*
 * Run time in hours across three fields, "run_time", "run_time2" and "run_time3", shown on three
 * lines labelled 低, 中 and 高 with two decimals each. The title comes from a string resource, and
 * all three colours are fixed hex strings that ignore the theme and the value.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.graphics.Color;

import com.fenmedex.neutral.R;

import java.util.Locale;

/**
 * Registered as "run_time&0"; BoilerRunTimeMetric shares its key, not its name. Both
 * stay reachable through getByClass.
 */
@AutoService(SensorMetric.class)
public final class WorkTimeMetric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_work_time_2);
    }

    @Override
    public String getKey() {
        return "run_time";
    }

    @Override
    public int getPrecision() {
        // Two decimals, matching the "%.2f" of all three format methods.
        return 2;
    }

    @Override
    public String getAltKey() {
        return "run_time2";
    }

    @Override
    public String getAuxKey() {
        // Of the metrics here, only this one has a non-null aux key.
        return "run_time3";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return "run_time";
    }

    @Override
    public String formatValue(Context context, double v) {
        // 3.5 hours shows "低：3.50h"; formatSecondary and formatAux differ only in label.
        return String.format(Locale.getDefault(), "低：%.2f%s", v, getUnit());
    }

    @Override
    public String formatSecondary(Context context, double v) {
        return String.format(Locale.getDefault(), "中：%.2f%s", v, getUnit());
    }

    @Override
    public String formatAux(Context context, double v) {
        return String.format(Locale.getDefault(), "高：%.2f%s", v, getUnit());
    }

    @Override
    public String getUnit() {
        return "h";
    }

    @Override
    public boolean allowsNegative() {
        return false;
    }

    @Override
    public int getAlertColor(Context context, double v) {
        // Alert, value and level colours are fixed; the Context argument is unused here.
        return Color.parseColor("#FF406D");
    }

    @Override
    public int getColor3(Context context, double value) {
        return Color.parseColor("#2DFF6C");
    }

    @Override
    public int getLevelColor(Context context, double value) {
        return Color.parseColor("#00A5F0");
    }
}
