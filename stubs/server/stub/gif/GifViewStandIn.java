package stub.gif;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in, under Robolectric, for the GIF library's native decoder: the host has no native GIF
 * library to load, so a GifImageView given a resource takes it as a plain image, as the library
 * itself does with a resource that is no GIF.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class GifViewStandIn {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        // Always false, with the arguments ignored and nothing decoded; the library instead puts a
        // GifDrawable on the view for a GIF resource and returns true.
        return false;
    }
}
