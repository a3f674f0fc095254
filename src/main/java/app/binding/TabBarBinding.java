/*
 * Wraps a single TabLayout so a screen can reach its tab bar through one final field.
 */
package app.binding;

import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public final class TabBarBinding {
    public final TabLayout tabLayout;

    public TabBarBinding(LinearLayout rootView, TabLayout tab1, int variant) {
        this.tabLayout = tab1;
    }
}
