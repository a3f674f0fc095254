package app.device.option;

/**
 * Index and display label of one mode. The index meaning depends on the device kind.
 */
public final class ModeOption {

    public final int index;
    public final String text;

    public ModeOption(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
