/*
 * Handles the two buttons of the download-failure dialog: action 0 either ends the process for a
 * forced update or just closes the dialog, while any other action restarts the download through
 * the shared CheckedObservable with the controller's context and version info.
 */
package app.update;

import android.content.DialogInterface;

import shared.CheckedObservable;

public final class DownloadFailureListener implements DialogInterface.OnClickListener {
    // 0: 退出或关闭对话框，其他: 重新下载
    public final int action;
    public final UpdateController controller;

    public DownloadFailureListener(UpdateController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // A forced update leaves no way to keep using the old version, so closing here
                // means exiting the app.
                if (controller.info.isForce) {
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    dialog.dismiss();
                }
                return;
            default:
                if (CheckedObservable.instance == null) {
                    CheckedObservable.instance = new CheckedObservable(10);
                }
                CheckedObservable.startDownload(controller.updateContext, controller.info);
                return;
        }
    }
}
