/*
 * Shows or hides a ProgressFragment's shared progress HUD: handle 0 shows it and builds it lazily,
 * and any other handle dismisses it.
 */
package app.device2;

import android.content.Context;
import android.widget.ProgressBar;

import com.kaopiz.kprogresshud.KProgressHUD;

public final class ProgressActionRunnable implements Runnable {

    public final int handle;

    public final ProgressFragment owner;

    public ProgressActionRunnable(ProgressFragment owner, int handle) {
        this.owner = owner;
        this.handle = handle;
    }

    @Override
    public final void run() {
        switch (this.handle) {
            case 0 -> {
                org.slf4j.Logger log = ProgressFragment.LOG;
                Context context = owner.getContext();
                // A detached fragment has no context, so the show request is dropped.
                if (context != null) {
                    // The HUD is built once and reused through the owner's progressDialog, which
                    // onDetach dismisses and clears.
                    if (owner.progressDialog == null) {
                        KProgressHUD hud = new KProgressHUD(context);
                        hud.setCancellable(true);
                        // KProgressHUD waits 200 ms before appearing, so a task that finishes
                        // sooner never shows it.
                        hud.setGraceTime(200);
                        hud.setBackgroundColor(android.R.color.transparent);
                        hud.setCustomView(new ProgressBar(context));
                        owner.progressDialog = hud;
                    }
                    owner.progressDialog.show();
                }
            }
            default -> {
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
            }
        }
    }
}
