/*
 * Holds one selectable row: a fixed title and value, an editable subtitle, and a selection flag
 * that starts false.
 */
package app.infrared.ui;

public final class ListItem {
    public final String title;

    public String subtitle;
    public final int value;
    public boolean selected;

    public ListItem(String title, String subtitle, int value) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.selected = false;
    }
}
