/*
 * Shares one comparator that orders elements by their natural compareTo order.
 */
package app.callbacks;

public final class Comparators {

    public static final SortComparator NATURAL_ORDER = new SortComparator(0);
}
