/*
 * Connects a native video decoder to an OpenGL renderer that draws onto a SurfaceTexture.
 * videoDecodecStart builds a fresh VideoTextureSurfaceRenderer for the given texture and size,
 * then starts the native side. Byte buffers are then fed through videoDecodec, and decoded Y, U
 * and V planes come back through the private videoDecodecUpdate to the renderer. Touch and button
 * settings go to the current renderer and are dropped while none exists. Renderer access and the
 * JPEG callback use the instance lock, and every native method is synchronized on the same object.
 */
package com.pritarel;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;

import com.jzfish.VideoTextureSurfaceRenderer;

public class fishGlVideoDecodec {

    static {
        try {
            System.loadLibrary("fishVideoDecodec");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary fish video decoder: " + e.getMessage());
        }
    }

    public static final String TAG = "fishGlVideoDecodec";
    public long mNativeContext;
    public takeJpegCallback mtakeJpegCallback;
    public VideoTextureSurfaceRenderer videoRenderer = null;
    public Context context = null;
    public SurfaceTexture surfaceTexture = null;

    public fishGlVideoDecodec(Context tempContext) {
        // Runs before the lock block; being a synchronized native method, it still serializes with
        // the other native calls.
        native_videoDecodecInit();
        synchronized (this) {
            mtakeJpegCallback = null;
            this.context = tempContext;
        }
    }

    /**
     * Returns true for one manufacturer string on any model, and for one model of a second
     * manufacturer. The comparisons are exact and case-sensitive, and the Build values are logged
     * on every call.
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
     * Returns false only for a blacklisted device; both hardware comparisons set the value it
     * already holds, so every other device gets true.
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

    public void onPause() {
        synchronized (this) {
            if (videoRenderer != null) {
                videoRenderer.onPause();
            }
        }
    }

    /**
     * Private with no Java caller here, so it can be reached from the native library through JNI.
     * It passes the result to the callback stored by the public takeJpeg.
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

    /**
     * Reachable through JNI like takeJpeg; planes that arrive before the first videoDecodecStart
     * are dropped because no renderer exists yet.
     */
    private void videoDecodecUpdate(byte[] y, byte[] u, byte[] v, int camWidth, int camHeight) {
        synchronized (this) {
            if (videoRenderer != null) {
                videoRenderer.updateNewData(y, u, v, camWidth, camHeight);
            }
        }
    }

    public void release() {
        videoDecodecDestory();
    }

    public void setCoords(float x, float y) {
        synchronized (this) {
            if (videoRenderer != null) {
                videoRenderer.setCoords(x, y);
            }
        }
    }

    public void setTouchTypeAndRatio(int TouchType, float fixedRatio) {
        synchronized (this) {
            if (videoRenderer != null) {
                videoRenderer.setTouchTypeAndRatio(TouchType, fixedRatio);
            }
        }
    }

    public void setTouchcoor(int rotate, float panalWidth, float panalHeight, float x1, float y1, float diffwidth, float diffheight) {
        synchronized (this) {
            if (videoRenderer != null) {
                videoRenderer.setTouchcoor(rotate, panalWidth, panalHeight, x1, y1, diffwidth, diffheight);
            }
        }
    }

    public void setClickButtonType(int type) {
        synchronized (this) {
            if (videoRenderer != null) {
                videoRenderer.setClickButtonType(type);
            }
        }
    }

    public int videoDecodec(byte[] nalu, long len) {
        return native_videoDecodec(nalu, len);
    }

    public int videoDecodecStart(SurfaceTexture surface, int w, int h) {
        synchronized (this) {
            surfaceTexture = surface;
            if (videoRenderer != null) {
                // Pauses the old renderer before dropping it, so a restart with a new texture does
                // not leave the previous one running.
                videoRenderer.onPause();
                videoRenderer = null;
            }
            videoRenderer = new VideoTextureSurfaceRenderer(context, surface, w, h, 0, 0, 0, 0, null, 0, 0);
        }
        // Runs outside the lock, after the renderer exists, so frames decoded once native decoding
        // starts already have a target.
        return native_videoDecodecStart();
    }

    public void videoDecodecStop() {
        native_videoDecodecStop();
    }

    public int takeJpeg(String fileFullPath, takeJpegCallback callback) {
        synchronized (this) {
            // Stores the callback before the native call, so a result reported during that call
            // already reaches it.
            mtakeJpegCallback = callback;
        }
        return native_videoDecodecTakeJpeg(fileFullPath, callback);
    }

    private synchronized native void native_videoDecodecInit();

    private synchronized native int native_videoDecodecStart();

    private synchronized native void native_videoDecodecDestroy();

    private synchronized native void native_videoDecodecStop();

    private synchronized native int native_videoDecodec(byte[] nalu, long len);

    private synchronized native int native_videoDecodecTakeJpeg(String fileFullPath, takeJpegCallback callback);

    public interface takeJpegCallback {
        void takeJpeg(boolean result);
    }

}
