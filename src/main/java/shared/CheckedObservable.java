/*
 * Runs an app update download from start to install offer. startDownload creates the shared
 * instance with a 10-second timeout on first use. download then puts the update context and
 * version on the manager's controller and streams the apk on one background thread through fetch.
 * Progress, success and failure reach the controller's callback on the main thread through
 * mainHandler, and success ends in showInstall on whichever screen is on top at that moment.
 * Because the executor has a single thread, a second download waits until the first one ends.
 */
package shared;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.update.UpdateController;

import callback.DownloadCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.Utils;

import entity.VersionInfo;

import impl.BaseInstallDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import updater.UpdateContext;

/**
 * Downloads the new apk into the app's cache, reporting progress to the manager's controller, and
 * then offers the manager's install dialog on the top screen.
 */
public final class CheckedObservable {

    /**
     * Created by the first startDownload and reused afterwards, so later downloads share its
     * client and thread.
     */
    public static CheckedObservable instance;

    public final OkHttpClient client;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks and the dialog are posted through this handler, so they run on the main thread and
     * not on the download thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** timeoutSeconds bounds the connection and each read of the download. */
    public CheckedObservable(int timeoutSeconds) {
        client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public static void startDownload(UpdateContext updateContext, VersionInfo info) {
        if (instance == null) {
            instance = new CheckedObservable(10);
        }
        instance.download(updateContext, info);
    }

    public void download(UpdateContext updateContext, VersionInfo info) {
        // These are written onto the shared controller, so a later download overwrites them.
        UpdateController controller = updateContext.manager.controller;
        controller.updateContext = updateContext;
        controller.info = info;
        Activity activity = ActivityUtils.getTopActivity();
        // When no screen is available, nothing starts and the callback is never created or told
        // anything.
        if (activity == null) {
            return;
        }
        DownloadCallback callback = controller.createCallback(activity);
        callback.onDownloadStart();
        // Falls back to the internal cache when there is no external cache. For example, version
        // code 42 is saved as update_42.apk, and a file of that name from an earlier attempt is
        // overwritten.
        File apk = new File(Utils.getApp().getExternalCacheDir() != null
                ? Utils.getApp().getExternalCacheDir() : Utils.getApp().getCacheDir(),
                "update_" + info.versionCode + ".apk");
        executor.execute(() -> {
            try {
                fetch(info.downloadUrl, apk, callback);
                // A non-empty md5 must match, so a damaged download is never installed.
                if (!TextUtils.isEmpty(info.apkMd5)
                        && !info.apkMd5.equalsIgnoreCase(EncryptUtils.encryptMD5File2String(apk))) {
                    throw new IOException("md5 mismatch for " + apk.getName());
                }
                mainHandler.post(() -> {
                    callback.onDownloadSuccess(apk);
                    showInstall(updateContext, info, apk);
                });
            } catch (IOException e) {
                // HTTP failures, read errors, timeouts and md5 mismatches all end here, reported
                // on the main thread.
                mainHandler.post(() -> callback.onDownloadFailed(e));
            }
        });
    }

    public void fetch(String url, File target, DownloadCallback callback) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        // try-with-resources closes the response, and with it the connection, even when the copy
        // throws.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // A status outside 2xx, or a missing body, fails the download with the status code in
            // the message.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            // contentLength is -1 when the server sends no length; in that case no progress is
            // posted, only the final result.
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // The running total is copied into a final local, because the posted lambda
                    // runs later while done keeps growing.
                    final long current = done;
                    if (total > 0) {
                        // One progress post per chunk read: a 10 MB file read in full 8 KB chunks
                        // sends 1280 updates.
                        mainHandler.post(() -> callback.onDownloadProgress(current, total));
                    }
                }
            }
        }
    }

    public static void showInstall(UpdateContext updateContext, VersionInfo info, File apk) {
        Activity activity = ActivityUtils.getTopActivity();
        // A missing or finishing screen gets no dialog, and the apk stays on disk.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The manager shares one install dialog, so its fields are filled with this download's
        // values before each show.
        BaseInstallDialog dialog = updateContext.manager.installDialog;
        dialog.info = info;
        dialog.updateContext = updateContext;
        dialog.apkFile = apk;
        dialog.createDialog(activity).show();
    }
}
