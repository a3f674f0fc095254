/*
 * Reads the camera's firmware version and offers an upgrade. onViewCreated wires both buttons to
 * UpdateClickListener, builds two pulsing alpha animators, then connects to the camera and queries
 * its version data. The result reaches UpdateResultConsumer mode 0 on the main thread, which fills
 * the screen and sets version; errors go to mode 1. UpdateResultConsumer, UpdateClickListener and
 * CameraConnector2 read and change these public fields directly.
 */
package app.camera.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ui.CallbackDispatcher;
import app.binding.DeviceScreenBinding;
import app.device2.ProgressFragment;
import app.util.AutoDisposeLifecycle;

import com.fenmedex.app.adapter.Device;
import com.pritarel.Camera;
import io.reactivex.rxjava3.core.Single;
import rx.scheduler.AndroidSchedulers;

public class UpdateFragment extends ProgressFragment {

    public static final int NO_FLAG;

    /**
     * Starts as "" and becomes "V<n>" once the version result arrives. The upgrade button label
     * and the activity result both read it.
     */
    public String version;
    public ObjectAnimator cameraAnimator;
    public ObjectAnimator textAnimator;
    public DeviceScreenBinding binding;
    public Device device;

    static {
        NO_FLAG = 0;
    }

    public UpdateFragment() {
        this.version = "";
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DeviceScreenBinding.inflateUpgrade(layoutInflater, viewGroup);
        return binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ((Button) binding.textAntifreezeConfig).setOnClickListener(new UpdateClickListener(this, 0));
        ((Button) binding.textAlarmMsg).setOnClickListener(new UpdateClickListener(this, 1));

        // The listeners are set before this check, so the buttons are wired even without
        // arguments. The animators and the query below need the "device" argument.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        this.device = arguments.getParcelable("device");
        // Each animator fades from 1.0 to 0.2 and back over 2000 ms and repeats forever. They run
        // only after UpdateResultConsumer mode 2 starts them.
        cameraAnimator = ObjectAnimator.ofFloat((ImageView) binding.textCancel, "alpha", new float[]{1.0f, 0.2f, 1.0f}).setDuration(2000L);
        cameraAnimator.setRepeatMode(ValueAnimator.REVERSE);
        cameraAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cameraAnimator.setInterpolator(new LinearInterpolator());
        textAnimator = ObjectAnimator.ofFloat((TextView) binding.textTvMode, "alpha", new float[]{1.0f, 0.2f, 1.0f}).setDuration(2000L);
        textAnimator.setRepeatMode(ValueAnimator.REVERSE);
        textAnimator.setRepeatCount(ValueAnimator.INFINITE);
        textAnimator.setInterpolator(new LinearInterpolator());
        // Connect to the camera, then show the version info it reports
        Camera camera = new Camera(device.deviceId);
        CameraConnector2 connector = new CameraConnector2(this, camera, 0);
        Single connect = Single.create(connector);
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 9);
        var flatMap = connect.flatMap(dispatcher);
        CameraTask task = new CameraTask(camera, 2);
        var finallySingle = flatMap.doFinally(task);
        // observeOn moves the result callbacks onto the main thread because they update views.
        var scheduler = AndroidSchedulers.mainThread();
        var observeOn = finallySingle.observeOn(scheduler);
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(observeOn).subscribe(new UpdateResultConsumer(this, 0), new UpdateResultConsumer(this, 1));
    }
}
