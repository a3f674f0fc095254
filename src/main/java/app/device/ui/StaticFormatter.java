package app.device.ui;

/** The name its callers use; every kind is TemperatureFormatter's. */
public final class StaticFormatter extends TemperatureFormatter {
    public StaticFormatter(int type) {
        super(type);
    }
}
