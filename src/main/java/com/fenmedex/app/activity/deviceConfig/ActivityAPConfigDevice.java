/*
 * Shows the waiting screen while a device is set up through its access point. onCreate builds the
 * view binding, stores the ssid and password extras, starts a 60-second countdown and three
 * staggered ring pulses, listens for configStatusChange broadcasts and binds APConfigService. Each
 * broadcast goes to handleAPConfigStatus, which highlights the current step and, on status 1,
 * polls the cloud with the serial number from the result. If the countdown ends with
 * configSucceeded still false, the warning activity opens and this one finishes; onDestroy
 * releases the handler posts, timer, binding and receiver.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.binding.SmartTimePickers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.api.DeviceApi;
import app.device.ui.CallbackDispatcher;
import app.transform.MultiFunction;
import app.ui.TaggedDispatcher;
import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.service.APConfigService;
import com.fenmedex.neutral.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;

public class ActivityAPConfigDevice extends BaseActivity {
    /**
     * Status 0 is also what a broadcast without a status extra reads as, so a missing extra shows
     * the first step.
     */
    public static final int STATUS_IDLE = 0;

    public String ssid;
    public String ssidPassword;

    /**
     * Read only in onFinish in this class; while it is false, the end of the countdown sends the
     * user to the warning screen.
     */
    public boolean configSucceeded = false;

    /**
     * Set inside a task posted from onCreate, so it can still be null when onDestroy runs, which
     * is why onDestroy checks it.
     */
    public ApCountDownTimer countDownTimer;
    public SmartTimePickers binding;

    public final Handler handler = new Handler();

    // 倒计时
    public final class ApCountDownTimer extends CountDownTimer {
        public ApCountDownTimer() {
            super(60 * 1000, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Integer division drops the remainder and the format pads to two digits: 59 980 ms
            // left shows as 59s, and 4 500 ms as 04s.
            int seconds = (int) (millisUntilFinished / 1000);
            binding.textCountDown.setText(String.format(
                    Locale.getDefault(),
                    "%02ds",
                    seconds)
            );
        }

        @Override
        public final void onFinish() {
            // Only an unfinished configuration leads to the warning; finish removes this screen so
            // going back from the warning does not return here.
            if (!configSucceeded) {
                Intent intent = new Intent();
                intent.setClass(ActivityAPConfigDevice.this, ActivityAppDeviceConfigWarning.class);
                startActivity(intent);
                finish();
            }
        }
    }

    public APConfigService.APConfigBinder apConfigService;

    public APConfigServiceConnection serviceConnection;

    /**
     * Registered through LocalBroadcastManager, so it hears only broadcasts sent inside this app;
     * actions other than configStatusChange are ignored.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("configStatusChange".equals(intent.getAction())) {
                int status = intent.getIntExtra("status", 0);
                handleAPConfigStatus(status, intent);
            }
        }
    };

    // 处理配网状态变化
    private void handleAPConfigStatus(int status, Intent intent) {
        // 显示配网进度文字
        binding.layoutMessage.setVisibility(View.VISIBLE);
        // Status 0 highlights the first step and dims the second to 40% opacity; status 1 reverses
        // that and starts polling; any other status only reveals the message layout.
        switch (status) {
            case STATUS_IDLE:
                binding.text1.setSelected(true);
                binding.text1.setAlpha(1f);
                binding.text2.setSelected(false);
                binding.text2.setAlpha(0.4f);
                break;
            case 1:
                // A status 1 broadcast is expected to carry the ConfigResult under the data extra;
                // its sn is read inside the lambda on every poll.
                APConfigService.ConfigResult result = (APConfigService.ConfigResult) intent.getSerializableExtra("data");
                binding.text1.setSelected(true);
                binding.text1.setAlpha(0.4f);
                binding.text2.setSelected(true);
                binding.text2.setAlpha(1);
                // Every tick asks the cloud for the state of the device that answered, until it
                // has come online there.
                Observable interval = Observable.interval(1L, 5L, TimeUnit.SECONDS);
                // interval(1, 5) ticks 1 s after subscription and then every 5 s, at 1, 6, 11 s
                // and so on; flatMapSingle starts each request as its tick arrives, so a slow
                // response can overlap the next request.
                Observable mapped = interval.flatMapSingle(e -> DeviceApi.getByService(result.sn));
                // take(1) completes the stream at the first response the filter accepts, which
                // cancels the interval and ends the polling.
                Observable derived = mapped.filter(new MultiFunction(24)).take(1);
                // The first consumer gets the single accepted item and the second gets any error,
                // which also stops polling; every further status 1 broadcast starts another
                // independent poll.
                bindUntilDestroy().apply(derived)
                        .subscribe(new TaggedDispatcher(8, this, result), new CallbackDispatcher(this, 4));
                break;
            default:
                break;
        }
    }

    /**
     * Cannot be dismissed by back or an outside touch, so the user must choose: cancel only closes
     * the dialog, while OK finishes the activity and onDestroy then releases everything.
     */
    public final void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cancel_searching);
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> finish());
        builder.show();
    }

    /**
     * Each ring fades from 40% opacity to invisible while growing to four times its size over 3 s,
     * repeating without end; the start delay applies only before the first run, so rings started
     * at 0, 1000 and 2000 ms stay one second apart.
     */
    public final AnimatorSet createPulseAnimator(ImageView imageView, int startDelayInMilliseconds) {

        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.4f, 0f)
                .setDuration(3000);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 4f)
                .setDuration(3000);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 4f)
                .setDuration(3000);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setStartDelay(startDelayInMilliseconds);

        return animatorSet;
    }

    @Override
    public final void onBackPressed() {
        showCancelDialog();
    }

    /**
     * On API 23 and above the status bar becomes transparent with dark icons; older versions,
     * which lack the light status bar flag, get the color_translate_half color instead.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_ap_config_device, null, false);
        // id follows the view being looked up, so when a lookup returns null the exception at the
        // end names the first missing view.
        int id = R.id.button_stop;
        Button buttonStop = (Button) ViewFinder.findChildViewById(rootView, R.id.button_stop);
        if (buttonStop != null) {
            id = R.id.image_ring0;
            ImageView imageRing0 = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_ring0);
            if (imageRing0 != null) {
                id = R.id.image_ring1;
                ImageView imageRing1 = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_ring1);
                if (imageRing1 != null) {
                    id = R.id.image_ring2;
                    ImageView imageRing2 = (ImageView) ViewFinder.findChildViewById(rootView, R.id.image_ring2);
                    if (imageRing2 != null) {
                        id = R.id.layout_message;
                        LinearLayout layoutMessage = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout_message);
                        if (layoutMessage != null) {
                            id = R.id.text1;
                            TextView text1 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text1);
                            if (text1 != null) {
                                id = R.id.text2;
                                TextView text2 = (TextView) ViewFinder.findChildViewById(rootView, R.id.text2);
                                if (text2 != null) {
                                    id = R.id.text_count_down;
                                    TextView textCountDown = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_count_down);
                                    if (textCountDown != null) {
                                        id = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                                        if (toolbar != null) {
                                            // The layout root must be a LinearLayout, or this cast
                                            // throws.
                                            binding = new SmartTimePickers((LinearLayout) rootView, buttonStop, imageRing0,
                                                    imageRing1, imageRing2, layoutMessage, text1, text2, textCountDown, toolbar, 1);
                                            setContentView(binding.getRoot());

                                            binding.buttonStop.setOnClickListener((v) -> showCancelDialog());

                                            Intent activityIntent = getIntent();
                                            ssid = activityIntent.getStringExtra("ssid");
                                            ssidPassword = activityIntent.getStringExtra("ssid_password");

                                            // Posting delays the timer until after onCreate
                                            // returns, and onDestroy removes the post if it has
                                            // not yet run.
                                            handler.post(() -> {
                                                countDownTimer = new ApCountDownTimer();
                                                countDownTimer.start();
                                            });

                                            createPulseAnimator(binding.imageRing0, 0).start();
                                            createPulseAnimator(binding.imageRing1, 1000).start();
                                            createPulseAnimator(binding.imageRing2, 2000).start();

                                            IntentFilter intentFilter = new IntentFilter("configStatusChange");
                                            LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, intentFilter);

                                            serviceConnection = new APConfigServiceConnection(this);
                                            Intent serviceIntent = new Intent(this, APConfigService.class);
                                            // BIND_AUTO_CREATE creates the service if needed;
                                            // serviceConnection is kept so onDestroy can unbind
                                            // the same connection.
                                            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the resource name of id makes the message readable.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Clears the pending timer post, so no timer is created after destruction.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            // Canceling stops further ticks and onFinish, so the warning screen cannot open after
            // this one is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (apConfigService != null) {
            apConfigService = null;
        }

        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);

        super.onDestroy();
    }

}
