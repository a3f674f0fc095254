/*
 * Keeps a single, lazily created InnerBinderAdapter for the whole process and gives it the fixed
 * codes 2001 and 2002 from the c and d overrides.
 */
package app.binder;

import android.content.Context;

import com.huawei.hms.support.log.HMSLog;

public final class InnerBinderAdapter extends d_2 {

    public static InnerBinderAdapter k;

    public static final Object j = new Object();

    public InnerBinderAdapter(Context context, String str, String str2) {
        super(context, str, str2);
    }

    public static d_2 getInstance(Context context, String str, String str2) {
        HMSLog.i("InnerBinderAdapter", "InnerBinderAdapter getInstance.");
        // Locking on j lets only one thread create the instance. Later calls ignore their
        // arguments and return the first one.
        synchronized (j) {
            if (k == null) {
                k = new InnerBinderAdapter(context, str, str2);
            }
            return k;
        }
    }

    @Override
    public final int c() {
        return 2001;
    }

    @Override
    public final int d() {
        return 2002;
    }
}
