/*
 * Handles the two buttons of the upgrade screen. Action 0, the upgrade button, builds and
 * subscribes the upgrade chain. Any other action returns fragment.version to the calling activity
 * as the "version" extra with RESULT_OK, then finishes the activity.
 */
package app.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pritarel.Camera;

import app.device.ui.DeviceValueCallback;
import app.util.AutoDisposeLifecycle;
import io.reactivex.rxjava3.core.Single;

public final class UpdateClickListener implements View.OnClickListener {

    public final int action;
    public final UpdateFragment fragment;

    public UpdateClickListener(UpdateFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int i = action;
        UpdateFragment fragment = this.fragment;
        switch (i) {
            case 0:
                int NO_FLAG = UpdateFragment.NO_FLAG;
                // Connect to the camera and run the upgrade, showing progress while it runs
                Camera camera = new Camera(fragment.device.deviceId);
                CameraConnector2 connector = new CameraConnector2(fragment, camera, 1);
                // The chain runs in this order. The mode-1 CameraConnector2 connects, then
                // CameraTask mode 3 runs on the connected camera. doOnSubscribe switches the
                // screen to its in-progress state as soon as subscribe is called. The mode-2
                // CameraConnector2 in doFinally then restores the button and releases the camera.
                Single connect = Single.create(connector);
                CameraTask task = new CameraTask(camera, 3);
                Single flatMap = connect.flatMap(task);
                UpdateResultConsumer onSubscribe = new UpdateResultConsumer(fragment, 2);
                Single lifecycle = flatMap.doOnSubscribe(onSubscribe);
                CameraConnector2 finisher = new CameraConnector2(fragment, camera, 2);
                Single finallySingle = lifecycle.doFinally(finisher);
                // Errors appear as a toast through UpdateResultConsumer mode 3, and success goes
                // to DeviceValueCallback.
                AutoDisposeLifecycle.scopeOnDestroy(fragment).apply(finallySingle).subscribe(new DeviceValueCallback(0), new UpdateResultConsumer(fragment, 3));
                return;
            default:
                int NO_FLAG2 = UpdateFragment.NO_FLAG;
                Intent intent = new Intent();
                // fragment.version is "" until the version query has succeeded, so this extra can
                // be empty.
                intent.putExtra("version", fragment.version);
                fragment.requireActivity().setResult(Activity.RESULT_OK, intent);
                fragment.requireActivity().finish();
                return;
        }
    }
}
