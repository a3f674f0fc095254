/*
 * Subclass of d_2 that passes its context and two strings to the parent and returns the fixed
 * codes 1001 and 1002 from c and d.
 */
package app.binder;

import android.content.Context;

public final class h_2 extends d_2 {

    public static h_2 k;

    public static final Object j = new Object();
    public static String l;

    public static String m;

    public h_2(Context context, String authCode, String accessToken) {
        super(context, authCode, accessToken);
    }

    @Override
    public final int c() {
        // These codes differ from InnerBinderAdapter's 2001 and 2002.
        return 1001;
    }

    @Override
    public final int d() {
        return 1002;
    }
}
