/*
 * Wraps a native video decoder that takes an Android Surface directly, with no Java renderer in
 * between. videoDecodecStart hands the Surface to the native library, and frames go in through
 * videoDecodec; no Java method here receives decoded frames. JPEG results return through the
 * private takeJpeg to the callback stored by the public takeJpeg. Every native method is
 * synchronized on the instance.
 */
package com.pritarel;

import android.os.Build;
import android.util.Log;
import android.view.Surface;

public class glVideoDecodec {

    static {
        try {
            System.loadLibrary("videoDecodec");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary video_decoder: " + e.getMessage());
        }
    }

    public static final String TAG = "glVideoDecodec";
    public long mNativeContext;
    public takeJpegCallback mtakeJpegCallback;

    /**
     * Native init runs first, then the callback is cleared; no Context is needed because no
     * renderer is built here.
     */
    public glVideoDecodec() {
        native_videoDecodecInit();
        mtakeJpegCallback = null;
    }

    /**
     * True for one manufacturer string on any model, and for one model of a second manufacturer,
     * using exact case-sensitive matches; the Build values are logged on every call.
     */
    public static boolean IsInAndriodHardwareBlacklist() {
        boolean ret = false;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String hardware = Build.HARDWARE;
        Log.i("problem", "manufacturer:" + manufacturer + " model:" + model + " hardward:" + hardware);
        if (manufacturer.compareTo("HUAWEI") == 0) {
            ret = true;
        } else if (manufacturer.compareTo("Meizu") == 0) {
            if (model.compareTo("MX4 Pro") == 0) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Returns false only when blacklisted; every other device gets true, whatever the hardware
     * string.
     */
    private boolean isHWCodecAvaliableFromNative() {
        boolean ret = true;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String hardware = Build.HARDWARE;
        if (IsInAndriodHardwareBlacklist()) {
            ret = false;
        } else {
            if (hardware.compareTo("qcom") == 0) {
                ret = true;
            } else if (hardware.compareTo("QCOM") == 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Private with no Java caller here, so it can be reached from the native library through JNI.
     */
    private void takeJpeg(boolean result) {
        synchronized (this) {
            if (mtakeJpegCallback != null) {
                mtakeJpegCallback.takeJpeg(result);
            }
        }
    }

    private void videoDecodecDestory() {
        native_videoDecodecDestroy();
    }

    public void release() {
        videoDecodecDestory();
    }

    public int videoDecodec(byte[] nalu, long len) {
        return native_videoDecodec(nalu, len);
    }

    public int videoDecodecStart(Surface surface) {
        return native_videoDecodecStart(surface);
    }

    public void videoDecodecStop() {
        native_videoDecodecStop();
    }

    /**
     * Returns the native status; the callback stays stored afterwards, so later results still
     * reach it until another takeJpeg replaces it.
     */
    public int takeJpeg(String fileFullPath, takeJpegCallback callback) {
        synchronized (this) {
            mtakeJpegCallback = callback;
        }
        return native_videoDecodecTakeJpeg(fileFullPath, callback);
    }

    private native synchronized void native_videoDecodecInit();

    private native synchronized int native_videoDecodecStart(Surface surface);

    private native synchronized void native_videoDecodecDestroy();

    private native synchronized void native_videoDecodecStop();

    private native synchronized int native_videoDecodec(byte[] nalu, long len);

    private native synchronized int native_videoDecodecTakeJpeg(String fileFullPath, takeJpegCallback callback);

    public static interface takeJpegCallback {
        public void takeJpeg(boolean result);
    }

}
