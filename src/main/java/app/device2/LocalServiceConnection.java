/*
 * Binds a DeviceBaseActivity to LocalDiscoverService. On connect it stores the binder, switches to
 * local mode when the service already lists the device, and sends any pending control node. On
 * disconnect it drops the binder.
 */
package app.device2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.service.LocalDiscoverService;
import com.orhanobut.logger.Logger;

public final class LocalServiceConnection implements ServiceConnection {


    public final DeviceBaseActivity activity;


    @Override
    public final void onServiceConnected(ComponentName sdfasdf, IBinder er) {
        Logger.d("onServiceConnected");
        activity.discoverListener = (LocalDiscoverService.LocalDiscoverBinder) er;
        if (activity.discoverListener.getService().devices.containsKey(activity.device.id)) {
            // runOnUiThread runs the switch at once when called on the UI thread, and posts it
            // otherwise.
            activity.runOnUiThread(new LocalModeSwitch(activity, 0));
        }

        // Locking the activity makes reading and clearing pendingNode one step for other code that
        // also locks on the activity, so a queued node is sent once and then cleared.
        synchronized (activity) {
            final ObjectNode pNode = activity.pendingNode;
            if (pNode != null) {
                activity.sendControl(pNode);
                activity.pendingNode = null;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName er) {
        Logger.d("onServiceDisconnected");
        activity.discoverListener = null;
    }

    public LocalServiceConnection(DeviceBaseActivity activity) {
        this.activity = activity;
    }
}
