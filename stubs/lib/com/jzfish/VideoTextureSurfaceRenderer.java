package com.jzfish;

import android.content.Context;
import android.graphics.SurfaceTexture;

/**
 * Stand-in for the camera SDK's fisheye video renderer (com.jzfish, not served): it keeps the
 * latest decoded frame planes and the viewing parameters the player sets; with no native GL
 * renderer here nothing is drawn on the surface.
 */
public class VideoTextureSurfaceRenderer {

    private final SurfaceTexture surface;
    private int width;
    private int height;
    private byte[] y;
    private byte[] u;
    private byte[] v;
    private float coordX;
    private float coordY;
    private int touchType;
    private float fixedRatio;
    private int clickButtonType;
    private boolean paused;

    public VideoTextureSurfaceRenderer(Context context, SurfaceTexture surface, int width, int height,
                                       int a, int b, int c, int d, Object extra, int e, int f) {
        this.surface = surface;
        this.width = width;
        this.height = height;
    }

    public void updateNewData(byte[] y, byte[] u, byte[] v, int width, int height) {
        this.y = y;
        this.u = u;
        this.v = v;
        this.width = width;
        this.height = height;
        paused = false;
    }

    public void setCoords(float x, float y) {
        coordX = x;
        coordY = y;
    }

    public void setTouchTypeAndRatio(int touchType, float fixedRatio) {
        this.touchType = touchType;
        this.fixedRatio = fixedRatio;
    }

    public void setTouchcoor(int rotate, float panelWidth, float panelHeight, float x1, float y1, float diffWidth, float diffHeight) {
        coordX = x1;
        coordY = y1;
    }

    public void setClickButtonType(int type) {
        clickButtonType = type;
    }

    public void onPause() {
        paused = true;
    }
}
