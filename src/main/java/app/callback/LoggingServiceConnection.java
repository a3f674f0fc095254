/*
 * A ServiceConnection that only writes a debug log line when the bound service connects or
 * disconnects. The component name and binder are ignored.
 */
package app.callback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.orhanobut.logger.Logger;

public final class LoggingServiceConnection implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName serviceName, IBinder service) {
        Logger.d("onServiceConnected");
    }

    @Override
    public final void onServiceDisconnected(ComponentName serviceName) {
        Logger.d("onServiceDisconnected");
    }
}
