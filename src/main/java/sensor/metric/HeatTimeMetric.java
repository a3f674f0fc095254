/*
 * Today's heating time in hours, read from "heat_time" and titled from a string resource. The
 * value prints with two decimals and the 今日 label; secondary and aux lines are empty and colours
 * follow the theme helpers.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import app.ui.CommonUtils;

import com.fenmedex.neutral.R;

import java.util.Locale;

/**
 * Registered as "heat_time&0". Its key is also BoilerRunTimeMetric's alt key.
 */
@AutoService(SensorMetric.class)
public final class HeatTimeMetric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_heating_time);
    }

    @Override
    public String getKey() {
        return "heat_time";
    }

    @Override
    public int getPrecision() {
        // Two decimals, as in the "%.2f" of formatValue.
        return 2;
    }

    @Override
    public String getAltKey() {
        return null;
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
        // Name and key are both "heat_time", so findMetric(0, "heat_time") resolves here.
        return "heat_time";
    }

    @Override
    public String formatValue(Context context, double v) {
        // 1.5 hours shows "今日：1.50h"; values round half up at the second decimal.
        return String.format(Locale.getDefault(), "今日：%.2f%s", v, getUnit());
    }

    @Override
    public String formatSecondary(Context context, double v) {
        return "";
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
        return CommonUtils.primaryColor2(context);
    }

    @Override
    public int getColor3(Context context, double value) {
        // None of the colours depend on the value passed in.
        return CommonUtils.primaryColor(context);
    }

    @Override
    public int getLevelColor(Context context, double value) {
        return CommonUtils.primaryColor3(context);
    }
}
