package com.fenmedex.app.fragment;

/** The name its fragment uses; every kind is ElectricityChartCallback's. */
public final class ElectricityStatisticsCallback extends ElectricityChartCallback {
    public ElectricityStatisticsCallback(FragmentDeviceElectricityDataStatistics fragment, int kind) {
        super(fragment, kind);
    }
}
