package com.fenmedex.app.fragment;

/** The name its fragment uses; every kind is FanRuntimeChartCallback's. */
public final class FanRuntimeStatisticsCallback extends FanRuntimeChartCallback {
    public FanRuntimeStatisticsCallback(FragmentDeviceThermostatFanRuntimeDataStatistics fragment, int kind) {
        super(fragment, kind);
    }
}
