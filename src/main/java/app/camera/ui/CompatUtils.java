/*
 * Static one-line wrappers that forward to newer Android framework APIs. Callers must do the
 * API-level check themselves, as PictureAdapter does before calling loadThumbnail on SDK 29 and
 * later.
 */
package app.camera.ui;

import android.content.ContentResolver;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.util.Size;
import android.view.WindowInsets;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

public final class CompatUtils {

    public static Bitmap loadThumbnail(ContentResolver contentResolver, Uri uri, Size size) throws IOException {
        // Because null is passed as the CancellationSignal, the load can't be cancelled. It blocks
        // until the thumbnail is ready or throws IOException.
        return contentResolver.loadThumbnail(uri, size, null);
    }

    public static void applySystemInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void disableLongLived(ShortcutInfo.Builder builder) {
        builder.setLongLived(false);
    }

    public static void enableSessionTickets(SSLSocket sslSocket) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }
}
