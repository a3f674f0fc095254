/*
 * Drives a BaseActivity's progress HUD from a posted task. Handle 0 dismisses it, handle 1 shows
 * it and creates it on first use, and any other value finishes the activity.
 */
package app.device2;

import android.widget.ProgressBar;

import com.fenmedex.app.component.BaseActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

public final class ProgressDialogRunnable implements Runnable {
    public final int handle;
    public final BaseActivity activity;

    public ProgressDialogRunnable(BaseActivity activity, int handle) {
        this.handle = handle;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.handle) {
            case 0 -> {
                KProgressHUD progressHUD = activity.progressHud;
                // Dismissing is skipped when no HUD was ever created.
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
            }
            case 1 -> {
                // The HUD is cached on the activity, so later shows reuse it with these settings.
                if (this.activity.progressHud == null) {

                    KProgressHUD hud = new KProgressHUD(this.activity);
                    hud.setCancellable(true);

                    hud.setGraceTime(200);
                    hud.setBackgroundColor(android.R.color.transparent);
                    // Dims the background by a 0.3 dim amount, which the fragment HUD does not
                    // set.
                    hud.setDimAmount(0.3F);

                    hud.setCustomView(new ProgressBar(this.activity));

                    this.activity.progressHud = hud;
                }
                this.activity.progressHud.show();
            }
            default -> this.activity.finish();
        }
    }
}
