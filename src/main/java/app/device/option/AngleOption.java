package app.device.option;

/**
 * Index and display label of one angle. The index meaning depends on the device kind.
 */
public final class AngleOption {

    public final int index;
    public final String text;

    public AngleOption(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
