/*
 * Events of one apk download: its start, progress as bytes so far of the total, the finished file,
 * or the failure.
 */
package callback;

import java.io.File;

/**
 * Told how the apk download goes; every call arrives on the main thread.
 */
public interface DownloadCallback {

    void onDownloadStart();

    void onDownloadProgress(long currentByte, long totalByte);

    void onDownloadSuccess(File apkFile);

    void onDownloadFailed(Throwable error);
}
