/*
 * Wraps a native media player from the KHJMediaPlayer library. Each public method forwards to a
 * matching native method and returns its status unchanged. Native state is created by the
 * constructor's init call and torn down by release or finalize. Events reach the listener set with
 * setEventListener through the private notify_event. open, close, getCurrentDuration,
 * setEventListener, release, finalize and notify_event lock the instance, so these never overlap
 * one another; the other methods take no lock.
 */
package com.pritarel;

import android.view.Surface;

public class KHJMediaPlayer {

    static {
        // A failed load is only printed and the class still initializes; the first native call
        // then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("KHJMediaPlayer");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary KHJMediaPlayer: " + e.getMessage());
        }
    }

    /**
     * Consecutive codes 0 to 4, for comparing with the event values a listener receives.
     */
    public static final int MSG_FLUSH = 0x00;
    public static final int MSG_COMPLETED = MSG_FLUSH + 1;
    public static final int MSG_READY = MSG_COMPLETED + 1;
    public static final int MSG_OPEN_FILE_FAILED = MSG_READY + 1;
    public static final int MSG_SEEK_COMPLETED = MSG_OPEN_FILE_FAILED + 1;

    public KHJMediaPlayerEventListener KHJMediaPlayerCallback = null;

    /**
     * No Java code in this class reads or writes it.
     */
    public long mNativeContext;

    public KHJMediaPlayer() {
        // Runs before any other method can be called, so native init always comes first.
        native_KHJMediaPlayer_init();
    }

    public int open(String url) {
        synchronized (this) {
            return native_KHJMediaPlayer_open(url);
        }
    }

    public int seek(long time) {
        return native_KHJMediaPlayer_seek(time);
    }

    public int play() {
        return native_KHJMediaPlayer_play();
    }

    public void suspend() {
        native_KHJMediaPlayer_suspend();
    }

    public void resume() {
        native_KHJMediaPlayer_resume();
    }

    public int stop() {
        return native_KHJMediaPlayer_stop();
    }

    public int reset() {
        return native_KHJMediaPlayer_reset();
    }

    public int close() {
        synchronized (this) {
            return native_KHJMediaPlayer_close();
        }
    }

    public long getDuration() {
        return native_KHJMediaPlayer_getDuration();
    }

    public long getCurrentDuration() {
        synchronized (this) {
            return native_KHJMediaPlayer_getCurrentDuration();
        }
    }

    public boolean isPlaying() {
        return native_KHJMediaPlayer_isPlaying();
    }

    public int setSurface(Surface surface) {
        return native_KHJMediaPlayer_setSurface(surface);
    }

    public void setEventListener(KHJMediaPlayerEventListener listener) {
        synchronized (this) {
            KHJMediaPlayerCallback = listener;
        }
    }

    public void release() {
        synchronized (this) {
            // release and finalize both call deinit, so an explicitly released player is
            // deinitialized again when it is collected.
            native_KHJMediaPlayer_deinit();
        }
    }

    public int setVolume(int volume) {
        // Accepts 0 to 100 inclusive; anything else returns -1 without a native call, so 101 gives
        // -1.
        if (volume > 100 || volume < 0) {
            return -1;
        }
        return native_KHJMediaPlayer_setVolume(volume);
    }

    public boolean setRotate(int rotate) {
        return native_KHJMediaPlayer_setRotate(rotate);
    }

    public int getRotate() {
        return native_KHJMediaPlayer_getRatotate();
    }

    @Override
    public void finalize() throws Throwable {
        synchronized (this) {
            native_KHJMediaPlayer_deinit();
        }
        super.finalize();
    }

    /**
     * No Java caller here; being private, it can be reached from the native library through JNI.
     * The lock is held while the listener runs, so a setEventListener call from another thread
     * waits until the listener returns.
     */
    private void notify_event(int event, int code, int arg2) {
        synchronized (this) {
            if (KHJMediaPlayerCallback != null) {
                KHJMediaPlayerCallback.KHJMediaPlayerEvent(this, event, code, arg2);
            }
        }
    }

    private native int native_KHJMediaPlayer_open(String url);

    private native int native_KHJMediaPlayer_seek(long time);

    private native int native_KHJMediaPlayer_play();

    private native void native_KHJMediaPlayer_suspend();

    private native void native_KHJMediaPlayer_resume();

    private native int native_KHJMediaPlayer_stop();

    private native int native_KHJMediaPlayer_reset();

    private native int native_KHJMediaPlayer_close();

    private native long native_KHJMediaPlayer_getDuration();

    private native long native_KHJMediaPlayer_getCurrentDuration();

    private native boolean native_KHJMediaPlayer_isPlaying();

    private native int native_KHJMediaPlayer_setSurface(Surface surface);

    private native int native_KHJMediaPlayer_setVolume(int volume);

    private native boolean native_KHJMediaPlayer_setRotate(int rotate);

    private native int native_KHJMediaPlayer_getRatotate();

    private native void native_KHJMediaPlayer_deinit();

    private native void native_KHJMediaPlayer_init();

    public interface KHJMediaPlayerEventListener {

        void KHJMediaPlayerEvent(KHJMediaPlayer player, int event, int code, int arg2);

    }

}
