/*
 * Callbacks for selecting or deselecting an item by index, and for clearing all selections.
 */
package app.dialog;

public interface SelectionListener {
    void onSelected(int index);
    void onDeselected(int index);
    void onCleared();
}
