/*
 * Static lookups over an inflated view tree. One search returns the first descendant of a root
 * that has a given id, never the root itself, and the five shorter-named methods all delegate to
 * it unchanged. A second, recursive walk gathers the NumberPicker instances below a ViewGroup.
 */
package views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the child views of an inflated layout for the binding classes and screens.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Finds the view with the given id among the children of root (not root itself), or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View root, int id) {
        // A plain View has no children, so the result is null even when root's own id matches.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // findViewById searches the child and its whole subtree. Children are tried in index
            // order, so the first child that holds a match wins.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                // The cast is unchecked: a view of another type only fails with ClassCastException
                // where the caller assigns it.
                return (T) view;
            }
        }
        return null;
    }

    /**
     * Same search as findChildViewById: same result, same null cases.
     */
    public static <T extends View> T findChildView(View root, int id) {
        return findChildViewById(root, id);
    }

    public static <T extends View> T find(View root, int id) {
        return findChildViewById(root, id);
    }

    public static <T extends View> T findById(View root, int id) {
        return findChildViewById(root, id);
    }

    public static <T extends View> T findView(View root, int id) {
        return findChildViewById(root, id);
    }

    public static <T extends View> T findRequiredView(View root, int id) {
        return findChildViewById(root, id);
    }

    /**
     * Collects every NumberPicker below root, depth first, e.g. the hour and minute wheels of a
     * TimePicker.
     */
    public static List<NumberPicker> findNumberPickers(ViewGroup root) {
        List<NumberPicker> pickers = new ArrayList<>();
        // A NumberPicker is collected but not descended into; any other ViewGroup is searched
        // recursively, so the list is in depth-first child-index order.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof NumberPicker) {
                pickers.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                pickers.addAll(findNumberPickers((ViewGroup) child));
            }
        }
        return pickers;
    }
}
