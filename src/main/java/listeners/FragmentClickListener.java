/*
 * Forwards every click to the fragment's openSelectTypeActivity, whatever view was tapped, so the
 * empty-list search text opens the same sub-device type screen as other call sites.
 */
package listeners;

import android.view.View;

import com.fenmedex.app.fragment.SubDeviceFragment;

/**
 * The search text of the gateway's sub-device list, shown while the list is empty: it opens the
 * sub-device type choice, the same as the search menu item. kind names the call site.
 */
public final class FragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final SubDeviceFragment fragment;

    public FragmentClickListener(SubDeviceFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.openSelectTypeActivity();
    }
}
