/*
 * Maps the PowerDataStatisticsFragment's selected calendar and tab into a date title and into a
 * statistics query. The two-argument apply formats the calendar's time with DateUtils, using one
 * flag set for tab 1 and another for other tabs. The one-argument apply takes a (tab, calendar)
 * pair and calls DeviceStatsApi.queryStatistics for the fragment's device, asking only for "P".
 */
package com.fenmedex.app.fragment;

import android.text.format.DateUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import app.api.DeviceStatsApi;
import app.ui.CommonUtils;

import java.util.Calendar;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

public final class DateRangeMapper implements BiFunction, Function {

    public final PowerDataStatisticsFragment fragment;

    public DateRangeMapper(PowerDataStatisticsFragment thermostatFragment){
        this.fragment=thermostatFragment;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Calendar calendar = (Calendar) obj;
        Integer tab = (Integer) obj2;
        Fragment owner = this.fragment;
        // Tab 1 formats without the day of month
        return tab.intValue() == 1 ? DateUtils.formatDateTime(owner.getContext(), calendar.getTimeInMillis(), 65572)
                : DateUtils.formatDateTime(owner.getContext(), calendar.getTimeInMillis(), 65540);
    }

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        PowerDataStatisticsFragment owner = this.fragment;
        // For tab 1 the day argument is null. Otherwise it is the calendar's day of month, e.g. 15
        // for the 15th.
        Integer day = ((Integer) pair.first).intValue() == 1 ? null
                : Integer.valueOf(((Calendar) pair.second).get(Calendar.DAY_OF_MONTH));
        return DeviceStatsApi.queryStatistics(owner.device.deviceId, ((Calendar) pair.second).get(Calendar.YEAR),
                CommonUtils.getField((Calendar) pair.second, 2, 1), day, null, new String[]{"P"});
    }

}
