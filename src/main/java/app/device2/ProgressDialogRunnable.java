package app.device2;

import android.widget.ProgressBar;

import com.fenmedex.app.component.BaseActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Handle 0 dismisses the HUD, handle 1 shows it, and any other value finishes the activity.
 */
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
                if (progressHUD != null) {
                    progressHUD.a();
                }
            }
            case 1 -> {
                // The HUD is built once per activity and reused on later shows.
                if (this.activity.progressHud == null) {

                    KProgressHUD hud = new KProgressHUD(this.activity);
                    hud.a.setCancelable(true);
                    hud.a.setOnCancelListener(null);

                    hud.g = 200;
                    hud.c = android.R.color.transparent;
                    hud.b = 0.3F;

                    hud.a.a(new ProgressBar(this.activity));

                    this.activity.progressHud = hud;
                }
                // Dismissing never clears progressHud, so the next show reuses the same instance.
                this.activity.progressHud.b();
            }
            default -> this.activity.finish();
        }
    }
}
