/*
 * Bridges a Camera connection into RxJava and later tears down the upgrade UI. subscribe() starts
 * camera.connect and passes the emitter to a status callback, which finishes the Single when the
 * camera reports online or offline. run() is the cleanup step. UpdateClickListener passes a mode-2
 * instance to doFinally, so run() executes after the upgrade chain succeeds, fails or is disposed.
 * Both roles share the same fragment and camera.
 */
package app.camera.ui;

import android.widget.Button;

import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Has two roles. As a SingleOnSubscribe it opens the camera connection. As a Task, run() restores
 * the upgrade button and releases the camera.
 */
public final class CameraConnector2 implements SingleOnSubscribe, Action {

    public final int mode;
    public final UpdateFragment fragment;
    public final Camera camera;

    public CameraConnector2(UpdateFragment fragment, Camera camera, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.camera = camera;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        int i = mode;
        Camera camera = this.camera;
        UpdateFragment fragment = this.fragment;
        // Mode 0 pairs the connection with CameraStatusListener, and every other mode pairs it
        // with CameraStatusWatcher. The other connect arguments are the same in both cases.
        switch (i) {
            case 0:
                camera.connect("admin", fragment.device.remark, 0, new CameraStatusListener(fragment, emitter));
                return;
            default:
                camera.connect("admin", fragment.device.remark, 0, new CameraStatusWatcher(fragment, emitter));
                return;
        }
    }

    @Override
    public final void run() {
        UpdateFragment fragment = this.fragment;
        // end() stops the endless pulsing and jumps to the animator's final value, which for the
        // 1.0 → 0.2 → 1.0 curve is full opacity.
        fragment.cameraAnimator.end();
        fragment.textAnimator.end();
        ((Button) fragment.binding.textAntifreezeConfig).setEnabled(true);
        ((Button) fragment.binding.textAntifreezeConfig).setText(String.format(fragment.getString(R.string.text_update_to_the_latest_version), fragment.version));
        // The camera is released last, after the UI is restored. It is the same camera that the
        // connect step opened.
        camera.release();
    }
}
