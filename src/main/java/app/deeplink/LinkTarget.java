/*
 * Mutable holder pairing a URI with a title; both fields start null.
 */
package app.deeplink;

import android.net.Uri;

public final class LinkTarget {

    public Uri uri;

    public String title;
}
