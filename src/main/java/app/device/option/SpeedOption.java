package app.device.option;

/**
 * Index and display label of one speed. The index meaning depends on the device kind.
 */
public final class SpeedOption {

    public final int index;
    public final String text;

    public SpeedOption(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
