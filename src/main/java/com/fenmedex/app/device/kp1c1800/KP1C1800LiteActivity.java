/*
 * Drives a compact control panel for one device. onStatusUpdated turns each JSON status into
 * values on BehaviorSubjects, and onCreate subscribes KP1C1800LiteConsumer instances to those
 * subjects, each told apart by an index and each kept alive only until destroy by
 * bindUntilDestroy. Because every subject starts with a default, each subscriber runs once right
 * away, before any status arrives. Button taps go to KP1C1800LiteClickListener instances chosen by
 * index. The temperature buttons are debounced: taps at 0, 100 and 250 ms run the per-tap consumer
 * three times but the debounced consumer once, about 300 ms after the last tap.
 */
package com.fenmedex.app.device.kp1c1800;

import app.binding.KP01C1530LiteBinding;

import app.json.DeviceUtils;
import app.json.KP1C1800LiteClickListener;
import app.json.KP1C1800LiteConsumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import stb.RetryMapper;
import app.device.ui.DeviceValueCallback;
import views.ViewFinder;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;

import java.util.concurrent.TimeUnit;

import java.util.Optional;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

public class KP1C1800LiteActivity extends DeviceLiteBaseActivity {
    public static final int clickBoolean = 0;

    public static final int DEFAULT_INT = 0;
    /**
     * Starts at FALSE; besides its own two consumers it is combined with tempSetState, so a change
     * to either value updates the temperature views.
     */
    public final BehaviorSubject childLockState = BehaviorSubject.createDefault(Boolean.FALSE);

    //定时开关状态
    public final BehaviorSubject timerState = BehaviorSubject.createDefault(Boolean.FALSE);

    //一键开启
    public final BehaviorSubject shortcutState = BehaviorSubject.createDefault(Boolean.FALSE);

    public final BehaviorSubject modeState = BehaviorSubject.createDefault(0);

    /**
     * -1 is both the starting value and the value used when a status has no "delay_shutdown".
     */
    public final BehaviorSubject delayShutdownState = BehaviorSubject.createDefault(-1);

    /**
     * Starts empty and is also reachable as pendingTempSubject; onStatusUpdated never writes to
     * it.
     */
    public final BehaviorSubject optionalState = BehaviorSubject.createDefault(Optional.empty());

    public final BehaviorSubject tempSetState = BehaviorSubject.createDefault(0.0);
    // The names the lite consumers read these by.
    public final BehaviorSubject tempSetSubject = tempSetState;
    /**
     * The aliases are the same objects as the fields they name, so an emission through either name
     * reaches every subscriber.
     */
    public final BehaviorSubject pendingTempSubject = optionalState;

    public KP01C1530LiteBinding binding;

    public long timestamp = 0L;

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // A missing "k_close" counts as closed, so power starts false; for example
        // {"k_close":false} starts it true.
        boolean power = !status.path("k_close").asBoolean(true);

        // The power flag is passed through the DeviceUtils helpers in turn: child lock, then
        // timer, then shortcut. Each call returns the flag that the next call receives, and the
        // last call's int result is what modeState receives.
        power = DeviceUtils.setAndGetBoolean(power, childLockState, status, "child_lock", false);
        power = DeviceUtils.setAndGetBoolean(power, timerState, status, "timer_conf", false);

        modeState.onNext(DeviceUtils.setAndGetIntDefault(power, shortcutState, status, "shortcut", 0));

        //设置温度
        tempSetState.onNext(status.path("temp_set").asDouble(0.0));

        // A non-numeric or missing "delay_shutdown" also gives -1, the same as the subject's
        // default.
        delayShutdownState.onNext(status.path("delay_shutdown").asInt(-1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp1c1800_lite, null, false);
        MaterialButton addButton = (MaterialButton) requireView(view, R.id.button_add);
        MaterialButton childButton = (MaterialButton) requireView(view, R.id.button_child);
        ImageButton closeButton = (ImageButton) requireView(view, R.id.button_close);
        MaterialButton comfortableButton = (MaterialButton) requireView(view, R.id.button_comfortable);
        MaterialButton delayButton = (MaterialButton) requireView(view, R.id.button_delay);
        MaterialButton lockButton = (MaterialButton) requireView(view, R.id.button_lock);
        MaterialButton moreButton = (MaterialButton) requireView(view, R.id.button_more);
        MaterialButton outButton = (MaterialButton) requireView(view, R.id.button_out);
        MaterialButton powerButton = (MaterialButton) requireView(view, R.id.button_power);
        MaterialButton reduceButton = (MaterialButton) requireView(view, R.id.button_reduce);
        MaterialButton sleepButton = (MaterialButton) requireView(view, R.id.button_sleep);
        MaterialButton strongButton = (MaterialButton) requireView(view, R.id.button_strong);
        MaterialButton timerButton = (MaterialButton) requireView(view, R.id.button_timer);
        TextView deviceNameText = (TextView) requireView(view, R.id.text_device_name);

        ConstraintLayout root = (ConstraintLayout) view;
        // The views are passed in a fixed order, ending with the constant 3.
        binding = new KP01C1530LiteBinding(root, addButton, childButton, closeButton, comfortableButton,
                delayButton, lockButton, moreButton, outButton, powerButton, reduceButton, sleepButton,
                strongButton, timerButton, deviceNameText, 3);
        setContentView(root);
        // device must already be non-null at this point; the label is name and id joined by one
        // space.
        binding.deviceNameText.setText(String.format("%s %s", device.name, device.deviceId));


        // hide() exposes only the Observable side, so consumers cannot push values into the
        // subject. Consumers 0 and 1 each receive every child-lock value, starting with the
        // default FALSE.
        bindUntilDestroy().apply(childLockState.hide())
                .subscribe(new KP1C1800LiteConsumer(this, 0));

        bindUntilDestroy().apply(childLockState.hide())
                .subscribe(new KP1C1800LiteConsumer(this, 1));

        // combineLatest emits only once both sources have a value; both start with defaults, so it
        // emits at subscribe time and again on each later change. Here a consumer instance serves
        // as the combining function, and its result goes to consumer 2.
        bindUntilDestroy().apply(Observable.combineLatest(
                        childLockState.hide(),
                        tempSetState.hide(),
                        new KP1C1800LiteConsumer(this, 0)))
                .subscribe(new KP1C1800LiteConsumer(this, 2));


        bindUntilDestroy().apply(Observable.combineLatest(
                        childLockState.hide(),
                        tempSetState.hide(),
                        new KP1C1800LiteConsumer(this, 1)))
                .subscribe(new KP1C1800LiteConsumer(this, 3));


        bindUntilDestroy().apply(timerState.hide())
                .subscribe(new KP1C1800LiteConsumer(this, 4));

        // The delay-shutdown value is passed through RetryMapper(12) before consumer 5 sees it, so
        // consumer 5 never receives the raw -1 directly.
        bindUntilDestroy().apply(delayShutdownState.hide().map(new RetryMapper(12)))
                .subscribe(new KP1C1800LiteConsumer(this, 5));

        bindUntilDestroy().apply(shortcutState.hide())
                .subscribe(new KP1C1800LiteConsumer(this, 6));

        // 关闭
        binding.closeButton.setOnClickListener(new KP1C1800LiteClickListener(this, 0));

        // Taps on the background reach listener 3; the index, not the order in which listeners are
        // registered, selects each action.
        binding.root.setOnClickListener(new KP1C1800LiteClickListener(this, 3));

        // 开关
        binding.powerButton.setOnClickListener(new KP1C1800LiteClickListener(this, 4));

        binding.lockButton.setOnClickListener(new KP1C1800LiteClickListener(this, 5));

        // 定时关闭
        binding.delayButton.setOnClickListener(new KP1C1800LiteClickListener(this, 6));

        // 定时
        binding.timerButton.setOnClickListener(new KP1C1800LiteClickListener(this, 7));

        // The temperature-button streams below give an error consumer, DeviceValueCallback(29),
        // only on the increase path.
        binding.moreButton.setOnClickListener(new KP1C1800LiteClickListener(this, 8));

        // 外出
        binding.outButton.setOnClickListener(new KP1C1800LiteClickListener(this, 9));

        // 睡眠模式
        binding.sleepButton.setOnClickListener(new KP1C1800LiteClickListener(this, 10));

        //儿童锁点击
        binding.childButton.setOnClickListener(new KP1C1800LiteClickListener(this, 11));

        // 舒适
        binding.comfortableButton.setOnClickListener(new KP1C1800LiteClickListener(this, 1));

        // 强热
        binding.strongButton.setOnClickListener(new KP1C1800LiteClickListener(this, 2));

        // Milliseconds is the unit given to both temperature-button debounces below. Consumer 7 or
        // 9 runs on every tap, before the debounce. Consumer 8 or 10 runs only for taps that get
        // through it, on the scheduler from AndroidSchedulers.mainThread().
        TimeUnit unit = TimeUnit.MILLISECONDS;

        //温度减少
        bindUntilDestroy().apply(RxView.clicks(binding.reduceButton).doOnNext(new KP1C1800LiteConsumer(this, 7))
                        .debounce(300, unit)
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new KP1C1800LiteConsumer(this, 8));

        //温度增加
        bindUntilDestroy().apply(RxView.clicks(binding.addButton).doOnNext(new KP1C1800LiteConsumer(this, 9))
                        .debounce(300, unit)
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new KP1C1800LiteConsumer(this, 10), new DeviceValueCallback(29));
    }

    // Looks up a required child view and fails with the missing view's resource name.
    private static View requireView(View root, int id) {
        View found = ViewFinder.findChildViewById(root, id);
        if (found == null) {
            // The message carries the full resource name of the missing id, in the form
            // package:id/name.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    /**
     * Forwards the control node unchanged to the base class's sendControl, making that call
     * available through a public method of this activity.
     */
    public final void controlKP1C1800Lite(com.fasterxml.jackson.databind.node.ObjectNode node) {
        sendControl(node);
    }
}
