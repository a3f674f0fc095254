/*
 * Wraps the URI in an ACTION_VIEW intent and lets a new AppDeepLinkDelegate dispatch it from the
 * given activity; nothing is kept between calls.
 */
package app.bytes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.callback.AppDeepLinkDelegate;

/**
 * Opens an app link (a scanned QR code, an "internal://" link from a web page) through the app's
 * deep link registry.
 */
public final class UriRouter {

    /**
     * Only static methods are offered, so no instance can be made.
     */
    private UriRouter() {
    }

    /**
     * Returns true when the registry had a screen for the URI and it was started, false when the
     * URI matches none.
     */
    public static boolean handleUri(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return new AppDeepLinkDelegate(new EmptyByteArray()).dispatchFrom(activity, intent).isSuccessful();
    }
}
