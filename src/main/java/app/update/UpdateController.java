/*
 * Builds the progress dialog for one update download and ties it to a DownloadCallback; info must
 * be set before createCallback, since its isForce flag is read there.
 */
package app.update;

import android.app.Activity;
import android.app.ProgressDialog;

import callback.DownloadCallback;

import com.fenmedex.neutral.R;

import entity.VersionInfo;

import updater.UpdateContext;

/**
 * Drives the download of one update: shows a progress dialog and reports to it through
 * UpdateDownloadCallback. info and updateContext belong to the download in progress.
 */
public final class UpdateController {

    public VersionInfo info;
    public UpdateContext updateContext;

    /** A forced update's progress can't be dismissed. */
    public DownloadCallback createCallback(Activity activity) {
        // The dialog is shown before the callback exists; progress on a 0–100 scale then reaches
        // it through UpdateDownloadCallback, which also gets this controller.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(!info.isForce);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(R.string.app_update_title_need_update);
        progressDialog.show();
        return new UpdateDownloadCallback(this, progressDialog);
    }
}
