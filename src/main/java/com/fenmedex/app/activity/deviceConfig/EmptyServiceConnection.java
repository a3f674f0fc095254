/*
 * Implements ServiceConnection with both callbacks empty, so a service bound with it gets its
 * connect and disconnect events ignored.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class EmptyServiceConnection implements ServiceConnection {

    public EmptyServiceConnection() {
        super();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {}

    @Override
    public final void onServiceDisconnected(ComponentName name) {}
}
