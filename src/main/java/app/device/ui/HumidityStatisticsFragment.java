package app.device.ui;

/** The name its fragment uses; every kind is DeviceInfoHandler's. */
public final class HumidityStatisticsFragment extends DeviceInfoHandler {
    public HumidityStatisticsFragment(DeviceInfoFragment fragment, int type) {
        super(fragment, type);
    }
}
