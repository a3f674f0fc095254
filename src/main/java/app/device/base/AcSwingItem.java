/*
 * An immutable pair of a swing angle code and its display label, both set once in the constructor.
 */
package app.device.base;

/**
 * One swing (breeze) angle an air conditioner offers: its code and its label.
 */
public final class AcSwingItem {
    public final int code;
    public final String label;

    public AcSwingItem(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
