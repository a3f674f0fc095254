package app.device.option;

/**
 * Index and display label of one mode. The index meaning depends on the device kind.
 */
public final class ModeOption {

    public final int index;
    /**
     * The name the timer detail listeners read index by.
     */
    public final int value;
    public final String text;

    public ModeOption(int index, String text) {
        this.index = index;
        this.value = index;
        this.text = text;
    }
}
