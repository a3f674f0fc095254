/*
 * Keeps a shared CollapsibleState in step with an AppBarLayout's offset, which is zero when the
 * bar is fully shown and grows more negative as it scrolls away.
 */
package app.ui.scroll;

import com.google.android.material.appbar.AppBarLayout;

import appbar.CollapsibleState;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final CollapsibleState state;

    public AppBarOffsetListener(CollapsibleState state) {
        this.state = state;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int offset) {
        CollapsibleState collapsibleState = this.state;
        collapsibleState.expanded = offset >= 0;
        int totalScrollRange = layout.getTotalScrollRange();
        // Example: with a scroll range of 200, an offset of -200 marks the bar collapsed, while
        // -50 is neither expanded nor collapsed.
        collapsibleState.collapsed = totalScrollRange + offset <= 0;
    }
}
