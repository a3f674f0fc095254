/*
 * Click handler shared by the ten buttons of a demo grid, with each listener fixed to one index at
 * construction. Most indexes open a demo screen through the fragment's openFragment under a fixed
 * title. Index 0 only shows a toast about the fragment's listener, and index 3 creates a
 * home-screen shortcut instead of navigating.
 */
package com.fenmedex.app.fragment;

import android.content.Context;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;

import com.fenmedex.app.utils.ShortcutUtils;

import app.dialog.ToastHelper;
import demo.DatabaseDemoFragment;
import demo.DemoShareFragment;
import demo.DemoWebViewFragment;
import demo.MediaStoreDemoFragment;
import demo.RemoteConfigDemoFragment;
import demo.RpcFragment;
import demo.UploadImageFragment;
import demo.WebSocketFragment;

/**
 * The ten buttons of the demo grid (NotificationFragment), by index in on-screen order: 0 Callback
 * reports whether the host's callback is attached, 3 pins a demo shortcut, every other one opens
 * its demo fragment through openFragment under the button's label.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final NotificationFragment fragment;
    public final int index;

    public ButtonClickListener(NotificationFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                // The listener field is read at click time, so the toast reflects whether a
                // listener is attached at that moment.
                ToastHelper.show(fragment.requireContext(),
                        fragment.listener != null ? "Callback attached" : "No callback");
                break;
            case 1:
                fragment.openFragment(DatabaseDemoFragment.class, "Database");
                break;
            case 2:
                fragment.openFragment(MediaStoreDemoFragment.class, "Media store");
                break;
            case 3: {
                Context context = fragment.requireContext();
                // The app's own launcher icon serves as the shortcut icon, so no extra drawable is
                // needed.
                ShortcutUtils.createShortcut(context, "Demo",
                        IconCompat.createWithResource(context, context.getApplicationInfo().icon), "demo");
                break;
            }
            case 4:
                fragment.openFragment(RemoteConfigDemoFragment.class, "Remote config");
                break;
            case 5:
                fragment.openFragment(DemoShareFragment.class, "Share");
                break;
            case 6:
                fragment.openFragment(UploadImageFragment.class, "Upload image");
                break;
            case 7:
                fragment.openFragment(DemoWebViewFragment.class, "Web fragment");
                break;
            case 8:
                fragment.openFragment(WebSocketFragment.class, "Web socket");
                break;
            // Index 9, and any index outside 0-8, opens the RPC demo.
            default:
                fragment.openFragment(RpcFragment.class, "Web socket rpc");
                break;
        }
    }
}
