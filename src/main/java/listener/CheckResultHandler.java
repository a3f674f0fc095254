/*
 * Handles the reply of one update check: onResponse parses it with the manager's parser, drops
 * versions that are not newer or that the user ignored unless forced, and posts showNeedUpdate to
 * the main thread. showNeedUpdate fills the manager's need-update dialog with the version,
 * updateContext and listener and shows it over the top activity, so both fields must be set before
 * a reply arrives.
 */
package listener;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import entity.VersionInfo;

import impl.BaseNeedUpdateDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import updater.UpdateContext;

import utils.VersionPrefs;

/**
 * Receives the outcome of one update check. A version newer than the installed one, and not
 * ignored by the user, is offered in the manager's need-update dialog on the top screen.
 */
public final class CheckResultHandler {

    public static final Logger LOG = LoggerFactory.getLogger(CheckResultHandler.class);

    public UpdateContext updateContext;
    public UpdateListener listener;

    public void onCheckStart() {
        LOG.info("update check started");
    }

    /** Called on the check task's thread with the server's reply. */
    public void onResponse(String body) {
        VersionInfo info;
        try {
            info = updateContext.manager.parser.parse(body);
        } catch (Exception e) {
            // A reply that fails to parse is only logged; no dialog appears.
            onError(e);
            return;
        }
        // Equal codes count as not newer: server 42 with installed 42 shows nothing.
        if (info.versionCode <= AppUtils.getAppVersionCode()) {
            LOG.info("no newer version: {}", info.versionCode);
            return;
        }
        // A forced update is offered even when that version was ignored before.
        if (!info.isForce && VersionPrefs.isIgnored(info.versionCode)) {
            LOG.info("version {} is ignored", info.versionCode);
            return;
        }
        // The dialog is built on the main thread, while this method runs on the check thread.
        new Handler(Looper.getMainLooper()).post(() -> showNeedUpdate(info));
    }

    public void onError(Throwable error) {
        LOG.error("update check failed", error);
    }

    public void showNeedUpdate(VersionInfo info) {
        Activity activity = ActivityUtils.getTopActivity();
        // With no top activity, or one that is closing, the offer is dropped and not retried.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BaseNeedUpdateDialog dialog = updateContext.manager.needUpdateDialog;
        dialog.info = info;
        dialog.updateContext = updateContext;
        dialog.listener = listener;
        dialog.createDialog(activity).show();
    }
}
