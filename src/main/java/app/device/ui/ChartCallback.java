package app.device.ui;

/** The name its fragment uses; every kind is TrendChartCallback's. */
public final class ChartCallback extends TrendChartCallback {
    public ChartCallback(StartUpTimeBarChartFragment fragment, int kind) {
        super(fragment, kind);
    }
}
