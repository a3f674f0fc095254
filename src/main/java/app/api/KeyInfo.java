/*
 * A plain mutable holder for a labelled value, its unit and one extra text field.
 */
package app.api;

public final class KeyInfo {
    public String label;
    public String value;
    public String unit;
    public String extra;
}
