/*
 * Main-thread handler that relays messages to a GifDrawable held only weakly, so a pending message
 * does not keep the drawable alive.
 */
package pl.droidsonroids.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class g extends Handler {

    /**
     * Reference to target drawable
     */
    public final WeakReference<GifDrawable> a;


    public g(GifDrawable drawable) {
        // It is bound to the main looper, so invalidation and listener calls run on the UI thread
        // whichever thread posts the message.
        super(Looper.getMainLooper());
        this.a = new WeakReference<>(drawable);
    }

    // -1 invalidates the drawable, any other message notifies its listeners
    @Override
    public final void handleMessage(Message message) {
        GifDrawable drawable = a.get();
        if (drawable == null) {
            return;
        }

        if (message.what == -1) {
            drawable.invalidateSelf();
        } else {
            for (a_2 listener : drawable.h) {
                listener.a();
            }
        }
    }
}
