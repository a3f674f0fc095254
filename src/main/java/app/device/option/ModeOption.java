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
    /**
     * The names the KP01C1501 setting options read code and text by.
     */
    public final int code;
    public final String label;

    public ModeOption(int index, String text) {
        this.index = index;
        this.value = index;
        this.text = text;
        this.code = index;
        this.label = text;
    }
}
