/*
 * Holds a static Context and the styleable attribute array that f_2.b_2 reads, whose order fixes
 * the indices used there.
 */
package pl.droidsonroids.gif;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fenmedex.neutral.R;

public final class h_2 {

    @SuppressLint("StaticFieldLeak")
    public static Context a;

    /**
     * Configuration attributes
     */
    public static final int[] b = {
            R.attr.freezesAnimation,
            R.attr.loopCount,
    };

}
