/*
 * Consumes the values of the share-code request on the device discovery screen, with the
 * constructor's type choosing the branch. Subscribing disables the get-code button, and errors
 * become a toast. String values either relabel that button or, for type 2, show the received code.
 * Type 2 also builds the share link from a fixed prefix plus the code and stores it in the
 * activity's userId field, where ShareLinkClickListener reads it as share text. It then hands the
 * link to a task for the QR image view.
 */
package account.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import app.dialog.ToastHelper;
import app.ui.anim.CallbackTask;
import app.util.AppExecutors;

import java.util.concurrent.ExecutorService;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ShareCodeConsumer implements Consumer {
    public final int type;
    public final ActivityDiscoverShareDevice activity;
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                Disposable response = (Disposable) obj;
                ((MaterialButton) this.activity.binding.buttonGetCode).setEnabled(false);
                break;
            case 1:
                final String text = (String) obj;
                ((MaterialButton) this.activity.binding.buttonGetCode).setText(text);
                break;
            case 2:
                final String code = (String) obj;
                ((TextView) this.activity.binding.textCode).setText(code);
                String shareUrl = "https://m.share.example/link/neutral/share?code=" + code;
                this.activity.userId = shareUrl;
                ImageView mEwm = (ImageView) this.activity.binding.imageQrCode;
                ExecutorService executor = AppExecutors.executor;
                if (shareUrl != null && !shareUrl.isEmpty()) {
                    // The task is queued on AppExecutors.executor, so the CallbackTask work with
                    // the link and image view runs off the thread that delivered the code.
                    CallbackTask generateQrBitmapTask = new CallbackTask(500, 7, shareUrl, mEwm);
                    AppExecutors.executor.execute(generateQrBitmapTask);
                }
                break;
            default:
                final Throwable error = (Throwable) obj;
                final int defaultValue = ActivityDiscoverShareDevice.DEFAULT_VALUE;
                this.activity.getClass();
                ToastHelper.showToast(this.activity, error.getLocalizedMessage());
        }
    }

    public ShareCodeConsumer(ActivityDiscoverShareDevice activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
