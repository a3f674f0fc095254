/*
 * Applies GIF resources to ImageViews and reads GIF-related XML attributes. The static a method
 * loads a raw, drawable or mipmap resource as a GifDrawable and sets it as the image or
 * background, reporting success as a boolean. b_2 reads two styled attributes listed in h_2.b. a_2
 * additionally takes the android src and background resources and applies each as a GIF, keeping
 * an id only when that failed.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class f_2 {

    public static final List<String> a = Arrays.asList("raw", "drawable", "mipmap");

    public static boolean a(ImageView view, boolean forSrc, int resId) {
        Resources res = view.getResources();
        if (res != null) {
            // Lookup or decode failures end in a false result instead of propagating to the
            // caller.
            try {
                String resourceTypeName = res.getResourceTypeName(resId);
                if (a.contains(resourceTypeName)) {
                    GifDrawable drawable = new GifDrawable(res, resId);
                    if (forSrc) {
                        view.setImageDrawable(drawable);
                    } else {
                        view.setBackground(drawable);
                    }
                    return true;
                }
            } catch (IOException | Resources.NotFoundException ignored) {
            }
        }
        return false;
    }

    public static class b_2 {
        public final int b;
        public final boolean a;

        /**
         * These defaults match the ones used when the attributes are read from XML.
         */
        public b_2() {
            this.b = -1;
            this.a = false;
        }

        public b_2(View view, AttributeSet attrs) {
            Context context = view.getContext();
            TypedArray typedArray = context.obtainStyledAttributes(attrs, h_2.b, 0, 0);
            // Indices 0 and 1 follow the order of h_2.b: freezesAnimation defaults to false and
            // loopCount defaults to -1.
            a = typedArray.getBoolean(0, false);
            b = typedArray.getInt(1, -1);
            typedArray.recycle();
        }
    }

    public static final class a_2 extends b_2 {
        public final int c;
        public final int d;

        public a_2() {
            super();
            this.c = 0;
            this.d = 0;
        }

        public a_2(ImageView view, AttributeSet attrs) {
            super(view, attrs);
            c = a(view, attrs, true);
            d = a(view, attrs, false);
        }

        // Returns the resource id only when it could not be applied as a GIF
        public static int a(ImageView target, AttributeSet attrs, boolean isSrc) {
            int resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", isSrc ? "src" : "background", 0);
            // Zero means the attribute is absent or is not a resource reference, and then the
            // method returns 0.
            if (resourceId > 0) {
                String resourceTypeName = target.getResources().getResourceTypeName(resourceId);
                if (f_2.a.contains(resourceTypeName)) {
                    if (f_2.a(target, isSrc, resourceId)) {
                        return 0;
                    }
                    return resourceId;
                }
            }
            return 0;
        }
    }
}
