/*
 * Two flags for a collapsing app bar, starting as expanded and not collapsed.
 */
package appbar;

/**
 * Whether a collapsing app bar is fully expanded or fully collapsed, kept up to date by its
 * offset listener.
 */
public final class CollapsibleState {
    public boolean expanded = true;

    public boolean collapsed;
}
