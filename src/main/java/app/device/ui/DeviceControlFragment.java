/*
 * Sets up the device screen once its view exists: it wires two buttons, reads the device from its
 * arguments and asks the server for firmware upgrades for that device, pulsing a label while the
 * request runs. FirmwareUpgradeCallback variants 0 and 1 receive the result and the error.
 * scheduleRefresh polls on a ten-second interval through a callback chain that stops on timeout,
 * on its takeUntil condition, or when the fragment is destroyed. The binding is set in
 * onCreateView and must exist before onViewCreated touches the buttons.
 */
package app.device.ui;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import app.api.DeviceApi;
import app.binding.DeviceScreenBinding;
import app.device2.ProgressFragment;
import app.ui.TaggedDispatcher;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.user.AuthStore;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Scheduler;

public class DeviceControlFragment extends ProgressFragment {
    public static final int INITIAL_VALUE = 0;
    public static final int DEFAULT_INDEX = 0;

    public DeviceScreenBinding binding;

    /**
     * Read from the "device" argument. It stays null when there are no arguments, and the upgrade
     * request dereferences it.
     */
    public Device device;

    public String message = "";

    public ObjectAnimator iconAnimator;
    public ObjectAnimator textAnimator;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DeviceScreenBinding.inflateUpgrade(inflater, container);
        return binding.root;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        ((Button) binding.textAntifreezeConfig).setOnClickListener(new ResultClickListener(this, 0));

        ((Button) binding.textAlarmMsg).setOnClickListener(new ResultClickListener(this, 1));

        // Without arguments there is no device, so only the click listeners are set and no request
        // is sent.
        var args = getArguments();
        if (args == null) {
            return;
        }

        this.device = args.getParcelable("device");

        // Each animator fades alpha 1 → 0.2 → 1 over 2000 ms, linearly, reversing and repeating
        // without end, so its view pulses until cancelled.
        this.iconAnimator = ObjectAnimator.ofFloat((ImageView) binding.textCancel, "alpha", 1f, 0.2f, 1.0f).setDuration(2000);
        this.iconAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.iconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.iconAnimator.setInterpolator(new LinearInterpolator());

        this.textAnimator = ObjectAnimator.ofFloat((TextView) binding.textTvMode, "alpha", 1f, 0.2f, 1.0f).setDuration(2000);
        this.textAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.textAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.textAnimator.setInterpolator(new LinearInterpolator());

        // This third animator is local. It is handed to the subscribe-time dispatcher and to the
        // doFinally callback, so both ends of the request can act on it.
        ObjectAnimator textParamSetAnimator = ObjectAnimator.ofFloat((TextView) binding.textParamSet, "alpha", 1f, 0.2f, 1.0f).setDuration(2000);
        textParamSetAnimator.setRepeatMode(ValueAnimator.REVERSE);
        textParamSetAnimator.setRepeatCount(ValueAnimator.INFINITE);
        textParamSetAnimator.setInterpolator(new LinearInterpolator());

        // The request names only this device's id, on behalf of the signed-in user's id.
        Single request = DeviceApi.checkUpgrades(AuthStore.AuthStoreHolder.INSTANCE.getUserId(), new String[]{device.deviceId});
        TaggedDispatcher dispatcher = new TaggedDispatcher(15, this, textParamSetAnimator);
        // doOnSubscribe sits before retry, so the dispatcher runs again on each of up to three
        // resubscriptions. doFinally sits after retry and fires once, after success, final failure
        // or disposal.
        Single retryingRequest = request.doOnSubscribe(dispatcher).retry(3L);
        Single finalRequest = retryingRequest.doFinally(new CallbackDispatcher(textParamSetAnimator, 1));
        // The chain passes through untilDestroy() before subscribing; variant 0 handles the result
        // and variant 1 the error.
        untilDestroy().apply(finalRequest)
                .subscribe(new FirmwareUpgradeCallback(this, 0), new FirmwareUpgradeCallback(this, 1));
    }

    /**
     * Builds a chain driven by Observable.interval(1, 10, SECONDS). Its stages alternate
     * FirmwareUpgradeCallback and DeviceValueCallback variants.
     */
    public final void scheduleRefresh() {

        TimeUnit unit = TimeUnit.SECONDS;
        // The first tick comes after 1 s, then one every 10 s. concatMapSingle waits for each
        // Single to finish before handling the next tick, so polls never overlap.
        Observable ticks = Observable.interval(1L, 10L, unit);
        Observable handledTicks = ticks.concatMapSingle(new FirmwareUpgradeCallback(this, 0));
        Observable firstStage = handledTicks.map(new DeviceValueCallback(23));
        Observable secondStage = firstStage.map(new FirmwareUpgradeCallback(this, 1));
        Observable thirdStage = secondStage.takeUntil(new DeviceValueCallback(24));
        Observable fourthStage = thirdStage.filter(new DeviceValueCallback(25));
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Errors if 300 s pass without an item getting past the filter, for example when every
        // tick is rejected; variant 4 receives that error.
        Observable timedStage = fourthStage.timeout(300L, unit, scheduler);
        // Variant 2 runs both at subscription and after termination or disposal, bracketing the
        // whole polling run.
        Observable fifthStage = timedStage.doOnSubscribe(new FirmwareUpgradeCallback(this, 2));
        Observable sixthStage = fifthStage.doFinally(new FirmwareUpgradeCallback(this, 2));
        // disposed when the fragment is destroyed
        app.util.AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_DESTROY).apply(sixthStage)
                .subscribe(new FirmwareUpgradeCallback(this, 3), new FirmwareUpgradeCallback(this, 4));
    }
}
