/*
 * Mirrors download progress in a ProgressDialog and, on failure, replaces it with a retry dialog
 * whose buttons go to DownloadFailureListener. The neutral button (Exit when forced, Cancel
 * otherwise) uses action 0, and OK uses action 1 to download again. Success only closes the
 * progress dialog.
 */
package app.update;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import callback.DownloadCallback;

import com.fenmedex.neutral.R;

import com.blankj.utilcode.util.ActivityUtils;
import utils.DialogUtils;

import java.io.File;

public final class UpdateDownloadCallback implements DownloadCallback {
    public final UpdateController controller;
    public final ProgressDialog progressDialog;

    public UpdateDownloadCallback(UpdateController controller, ProgressDialog progressDialog) {
        this.controller = controller;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadSuccess(File apkFile) {
        DialogUtils.dismiss(progressDialog);
    }

    @Override
    public void onDownloadProgress(long currentByte, long totalByte) {
        // Scales the byte count to a percentage, e.g. 512 of 2048 bytes gives 25; a zero totalByte
        // yields NaN or infinity, which the int cast makes 0 or Integer.MAX_VALUE.
        float progress = (1.0f * currentByte / totalByte) * 100;
        progressDialog.setProgress((int) progress);
    }

    @Override
    public void onDownloadFailed(Throwable error) {
        DialogUtils.dismiss(progressDialog);

        // Attaches to the current top activity, as the callback holds none.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUtils.getTopActivity());
        // 强制更新时不可取消
        builder.setCancelable(!controller.info.isForce);
        builder.setTitle(R.string.app_update_title_download_failure);
        builder.setMessage(R.string.app_update_msg_ask_to_retry);
        builder.setNeutralButton(controller.info.isForce
                        ? R.string.app_update_button_exit
                        : android.R.string.cancel,
                new DownloadFailureListener(controller, 0));
        builder.setNegativeButton(android.R.string.ok, new DownloadFailureListener(controller, 1));
        builder.show();

    }
}
