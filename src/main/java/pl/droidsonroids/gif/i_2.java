package pl.droidsonroids.gif;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Renders a frame, reschedules itself after the returned delay while still running, and posts an
 * invalidation.
 */
public final class i_2 extends j_2 {


    public i_2(GifDrawable target) {
        super(target);
    }

    @Override
    public final void a() {
        GifInfoHandle handle = a.g;
        long renderDelay = handle.n(a.f);
        if (renderDelay >= 0) {
            // For example, an uptime of 1000 ms and a delay of 40 set c to 1040.
            a.c = SystemClock.uptimeMillis() + renderDelay;
            // Check again, if stop/pause has not been called during render
            if (a.isVisible() && a.b && !a.m) {
                a.a.remove(this);
                a.q = a.a.schedule(this, renderDelay, TimeUnit.MILLISECONDS);
            }

            if (!a.h.isEmpty()) {
                // On the last loop iteration, notify listeners when the next frame is due
                if (a.g.a() == a.g.h() - 1) {
                    Handler handler = a.n;
                    GifInfoHandle infoHandle = a.g;
                    int frameToRender = infoHandle.b();
                    if (frameToRender != 0 && frameToRender >= infoHandle.f()) {
                        frameToRender--;
                    }
                    // The frame value becomes the message code, so g notifies listeners, since it
                    // treats only -1 as invalidate.
                    handler.sendEmptyMessageAtTime(frameToRender, a.c);
                }
            }
        } else {
            // A negative delay ends scheduling: c is set to Long.MIN_VALUE and b to false.
            a.c = Long.MIN_VALUE;
            a.b = false;
        }
        // Skipped while an invalidation is still queued, so frames rendered faster than the main
        // thread handles them merge into one.
        if (a.isVisible() && !a.n.hasMessages(-1)) {
            // Ask the main thread to invalidate the drawable
            a.n.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
