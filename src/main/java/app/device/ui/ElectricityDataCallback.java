package app.device.ui;

/** The name its fragment uses; every kind is ChartDataHandler's. */
public final class ElectricityDataCallback extends ChartDataHandler {
    public ElectricityDataCallback(ElectricityDataFragment fragment, int kind) {
        super(fragment, kind);
    }
}
