/*
 * Handles the update-available dialog's buttons by action code. Action 0 starts the download
 * through the lazily created shared CheckedObservable and closes the dialog. Action 1 tells the
 * dialog's listener about the ignore and stores the version code as ignored, and 2 or any other
 * code tells it about the cancel; both then close the dialog.
 */
package app.update;

import android.app.Dialog;
import android.content.DialogInterface;

import listener.UpdateListener;

import shared.CheckedObservable;

import utils.DialogUtils;
import utils.VersionPrefs;

public final class NeedUpdateListener implements DialogInterface.OnClickListener {
    // 0: 下载更新，1: 忽略此版本，其他: 取消
    public final int action;
    public final NeedUpdateDialog dialog;

    public NeedUpdateListener(NeedUpdateDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                if (CheckedObservable.instance == null) {
                    CheckedObservable.instance = new CheckedObservable(10);
                }
                CheckedObservable.startDownload(dialog.updateContext, dialog.info);
                // 立即关闭对话框
                DialogUtils.dismiss((Dialog) dialogInterface);
                return;
            case 1: {
                // The listener is read from the dialog itself, not from its update context as the
                // install prompt does, and may be null.
                UpdateListener listener = dialog.listener;
                if (listener != null) {
                    listener.onIgnore(dialog.info);
                }
                VersionPrefs.ignoreVersion(dialog.info.versionCode);
                DialogUtils.dismiss((Dialog) dialogInterface);
                return;
            }
            default: {
                UpdateListener listener = dialog.listener;
                if (listener != null) {
                    listener.onCancel();
                }
                DialogUtils.dismiss((Dialog) dialogInterface);
                return;
            }
        }
    }
}
