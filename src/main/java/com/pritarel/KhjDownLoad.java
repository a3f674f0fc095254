/*
 * Wraps a native downloader from the download library. start passes the server list and save path
 * to native code and keeps the progress handler only when that call returns 0. Progress then
 * arrives through the private download method, which forwards it to that handler under the
 * instance lock.
 */
package com.pritarel;

import java.util.ArrayList;

public class KhjDownLoad {

    static {
        try {
            System.loadLibrary("download");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary clound download: " + e.getMessage());
        }
    }

    public downloadProgress handler;
    public long mNativeContext;

    public KhjDownLoad() {
        native_download_init();
    }

    @Override
    public void finalize() throws Throwable {
        // Also runs after release, since both call the same native deinit.
        native_download_deinit();
        super.finalize();
    }

    public void release() {
        native_download_deinit();
    }

    public int start(ArrayList<String> serverIps, String savePath, downloadProgress handler) {
        int ret = native_download_start(serverIps, savePath);
        // On a nonzero return the handler is not stored, so a failed start leaves any handler from
        // an earlier successful start in place.
        if (ret == 0) {
            synchronized (this) {
                this.handler = handler;
            }
        }
        return ret;
    }

    public void stop() {
        native_download_stop();
    }

    /**
     * No Java caller here; being private, it can be reached from the native library through JNI.
     * It does nothing until a start has stored a handler.
     */
    private void download(int event, int process, long fileSize, long fileLen) {
        synchronized (this) {
            if (handler != null) {
                handler.progress(event, process, fileSize, fileLen);
            }
        }
    }

    private native void native_download_deinit();

    private native void native_download_init();

    private native int native_download_start(ArrayList<String> serverIps, String savePath);

    private native void native_download_stop();

    public interface downloadProgress {
        void progress(int event, int process, long fileSize, long fileLen);
    }

}
