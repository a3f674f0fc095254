/*
 * Boiler running time in hours, read from "run_time" with "heat_time" as its alternate key. The
 * primary and secondary lines both print two decimals, labelled 锅炉运行 and 今日加热, and the value and
 * level colours are fixed hex strings, not theme colours.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.graphics.Color;

import app.ui.CommonUtils;

import java.util.Locale;

/**
 * Its empty name and type 0 give "&0", as BlankMetric's do, so findMetric
 * returns whichever ServiceLoader yields last.
 */
@AutoService(SensorMetric.class)
public final class BoilerRunTimeMetric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return "时长";
    }

    @Override
    public String getKey() {
        return "run_time";
    }

    @Override
    public int getPrecision() {
        // Two, matching the "%.2f" used by both format methods.
        return 2;
    }

    @Override
    public String getAltKey() {
        return "heat_time";
    }

    @Override
    public String getAuxKey() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String formatValue(Context context, double v) {
        // 1.5 hours shows "锅炉运行：1.50h".
        return String.format(Locale.getDefault(), "锅炉运行：%.2f%s", v, getUnit());
    }

    @Override
    public String formatSecondary(Context context, double v) {
        // Same number format as formatValue; only the label differs, so 0.25 gives "今日加热：0.25h".
        return String.format(Locale.getDefault(), "今日加热：%.2f%s", v, getUnit());
    }

    @Override
    public String formatAux(Context context, double v) {
        return "";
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
        // Only the alert colour follows the theme; the other two ignore both context and value.
        return CommonUtils.primaryColor2(context);
    }

    @Override
    public int getColor3(Context context, double value) {
        return Color.parseColor("#00A4EF");
    }

    @Override
    public int getLevelColor(Context context, double value) {
        return Color.parseColor("#f5b84f");
    }
}
