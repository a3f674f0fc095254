/*
 * Runs the progress screen for hotspot-mode device setup. onCreate binds the views and reads the
 * "ssid" and "ssid_password" extras. It then starts three staggered ring animations, registers
 * statusReceiver for local "configStatusChange" broadcasts and binds APConfigService. Each status
 * broadcast switches which of the two step labels is highlighted, and status 1 also starts a
 * lifecycle-bound periodic observable built from the received ConfigData. ConfigCountdownTimer
 * shows the remaining seconds and, unless configDone is set, leaves for the warning screen when it
 * runs out. onDestroy releases the handler callbacks, the timer, the service binding and the
 * receiver, which were all set up here.
 */
package com.fenmedex.app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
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
import androidx.appcompat.widget.Toolbar;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.service.APConfigService;
import com.fenmedex.neutral.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import broadcast.LocalBroadcastHelper;
import databinding.ActivityAPConfigDeviceBinding;
import handlers.ItemClickListener;
import reactive.CountdownObservable;
import ui.ActivityHelper;
import viewutil.ViewFinder;

public class ActivityAPConfigDevice extends BaseActivity {

    public static final int ZERO_VALUE = 0;
    public ActivityAPConfigDeviceBinding binding;
    /**
     * Stays null until a timer is assigned; onDestroy cancels it when present so that a pending
     * onFinish cannot open the warning screen after this activity has gone.
     */
    public ConfigCountdownTimer countDownTimer;

    public ServiceConnection serviceConnection;
    /**
     * onDestroy clears this reference before unbinding the service, so nothing here keeps using
     * the handle afterwards.
     */
    public APConfigService.ConfigServiceHandle configService;

    /**
     * Created with the activity on the main thread, so posted runnables run on the main looper;
     * onDestroy removes every pending callback and message from it.
     */
    public Handler handler = new Handler();
    public String ssid;
    public String ssidPassword;

    /**
     * Read by ConfigCountdownTimer.onFinish: while it is false, timer expiry sends the user to
     * ActivityAppDeviceConfigWarning and ends this screen.
     */
    public boolean configDone = false;

    @Override
    public void applyWindowInsets() {
        ActivityHelper.setupStatusBar(this, ZERO_VALUE, getToolbarView());
    }

    /**
     * Opens a confirmation dialog with the cancel_searching text whenever the user tries to leave.
     * The cancel-labelled button gets a null listener, and only the OK button carries
     * CancelSearchListener, which acts on this activity.
     */
    public final void showCancelDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.b(R.string.cancel_searching);
        alertDialogBuilder.a.m = false;
        alertDialogBuilder.c(android.R.string.cancel, null);
        alertDialogBuilder.f(android.R.string.ok, new CancelSearchListener(this));
        alertDialogBuilder.j();
    }

    /**
     * Builds one pulsing ring from two views over a 3000 ms cycle that repeats forever: view1
     * fades from opaque to transparent while scaling from 1x to 4x on both axes, and view2 fades
     * in from transparent. All four animators play together, and the set is returned unstarted for
     * the caller to start.
     */
    public final AnimatorSet startRingAnimation(int startDelay, View view1, View view2) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view1, "alpha", 1.0f, 0.0f).setDuration(3000);
        anim1.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator anim1x = ObjectAnimator.ofFloat(view1, "scaleX", 1.0f, 4.0f).setDuration(3000);
        anim1x.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator anim1y = ObjectAnimator.ofFloat(view1, "scaleY", 1.0f, 4.0f).setDuration(3000);
        anim1y.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view2, "alpha", 0.0f, 1.0f).setDuration(3000);
        anim2.setRepeatCount(ObjectAnimator.INFINITE);
        anim2.setRepeatMode(ObjectAnimator.RESTART);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim1).with(anim2).with(anim1x).with(anim1y);
        // The delay applies once, before the first cycle, and repeats are not delayed again. With
        // delays of 0, 1000 and 2000 ms, the three rings stay a third of a cycle apart.
        animSet.setStartDelay(startDelay);
        return animSet;
    }

    // 监听配网状态变化
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits this action; the check keeps the receiver from acting on
            // anything else.
            if ("configStatusChange".equals(intent.getAction())) {
                // A broadcast without a "status" extra reads as 0 and is handled like the first
                // step; values other than 0 and 1 change nothing.
                switch (intent.getIntExtra("status", 0)) {
                    // Status 1 marks the second step active: both labels are selected, but the
                    // first dims to 0.4 alpha and the second shows at full alpha.
                    case 1:
                        // 获取获取到的配网数据
                        APConfigService.ConfigData configData = (APConfigService.ConfigData) intent.getSerializableExtra("data");
                        ((TextView) binding.text1).setSelected(true);
                        ((TextView) binding.text1).setAlpha(0.4f);
                        ((TextView) binding.text2).setSelected(true);
                        ((TextView) binding.text2).setAlpha(1.0f);
                        // Each emission is mapped through an ItemClickListener holding configData,
                        // observed on the given scheduler and bound to this activity's lifecycle
                        // so the subscription ends with it. Results go to UpgradeProgressListener
                        // and errors to ConfigErrorConsumer.
                        CountdownObservable.interval(1L, 5L, TimeUnit.SECONDS).map(new ItemClickListener(configData))
                                .observeOn(autodispose2.androidx.lifecycle.a_2.c)
                                .to(ActivityAPConfigDevice.this.bindLifecycle())
                                .subscribe(new UpgradeProgressListener(ActivityAPConfigDevice.this, configData),
                                        new ConfigErrorConsumer(ActivityAPConfigDevice.this));
                        break;
                    // Status 0 returns to the first step: label 1 is at full alpha and label 2 is
                    // deselected and dimmed.
                    case 0:
                        ((TextView) binding.text1).setSelected(true);
                        ((TextView) binding.text1).setAlpha(1.0f);
                        ((TextView) binding.text2).setSelected(false);
                        ((TextView) binding.text2).setAlpha(0.4f);

                        break;
                    default:
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; leaving goes through the dialog's OK button.
        showCancelDialog(); // 否则显示取消对话框
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent so the root can become the binding's LinearLayout and be passed
        // to setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ap_config_device, null, false);
        // id always holds the view currently being looked up, so if any lookup returns null the
        // exception names that view; for example, a missing image_ring3 stops the chain with id
        // set to R.id.image_ring3.
        int id = R.id.button_stop;
        Button buttonStop = (Button) ViewFinder.findChildViewById(view, R.id.button_stop);
        if (buttonStop != null) {
            id = R.id.image_ring0;
            ImageView imageRing0 = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring0);
            if (imageRing0 != null) {
                id = R.id.image_ring1;
                ImageView imageRing1 = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring1);
                if (imageRing1 != null) {
                    id = R.id.image_ring2;
                    ImageView imageRing2 = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring2);
                    if (imageRing2 != null) {
                        id = R.id.image_ring3;
                        ImageView imageRing3 = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring3);
                        if (imageRing3 != null) {
                            id = R.id.image_ring4;
                            ImageView imageRing4 = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring4);
                            if (imageRing4 != null) {
                                id = R.id.image_ring5;
                                ImageView imageRing5 = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring5);
                                if (imageRing5 != null) {
                                    id = R.id.text1;
                                    TextView text1 = (TextView) ViewFinder.findChildViewById(view, R.id.text1);
                                    if (text1 != null) {
                                        id = R.id.text2;
                                        TextView text2 = (TextView) ViewFinder.findChildViewById(view, R.id.text2);
                                        if (text2 != null) {
                                            id = R.id.text_count_down;
                                            TextView textCountDown = (TextView) ViewFinder.findChildViewById(view,
                                                    R.id.text_count_down);
                                            if (textCountDown != null) {
                                                id = R.id.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    binding = new ActivityAPConfigDeviceBinding((LinearLayout) view,
                                                            buttonStop, imageRing0, imageRing1, imageRing2, imageRing3,
                                                            imageRing4, imageRing5, text1, text2, textCountDown, toolbar);
                                                    setContentView(binding.getRoot());

                                                    ((Button) binding.buttonStop).setOnClickListener(new ActivityClickListener(this));

                                                    Intent intent = getIntent();
                                                    // Either extra is null when the starting intent did
                                                    // not supply it.
                                                    ssid = intent.getStringExtra("ssid");
                                                    ssidPassword = intent.getStringExtra("ssid_password");

                                                    // The runnable runs after onCreate returns, once the
                                                    // main looper reaches it; onDestroy removes it if it
                                                    // is still pending.
                                                    handler.post(new androidx.activity.d_2(this));

                                                    // Ring i is paired with ring i+3, so rings 0 and 3
                                                    // start at once, 1 and 4 after 1000 ms, and 2 and 5
                                                    // after 2000 ms.
                                                    startRingAnimation(0, (ImageView) binding.imageRing0, (ImageView) binding.imageRing3).start();
                                                    startRingAnimation(1000, (ImageView) binding.imageRing1, (ImageView) binding.imageRing4).start();
                                                    startRingAnimation(2000, (ImageView) binding.imageRing2, (ImageView) binding.imageRing5).start();

                                                    // 注册配网状态接收器
                                                    LocalBroadcastHelper.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("configStatusChange"));

                                                    // The connection is kept in a field so onDestroy can
                                                    // unbind it; BIND_AUTO_CREATE creates the service if
                                                    // it is not already running.
                                                    serviceConnection = new ConfigServiceConnection(this);
                                                    bindService(new Intent(this, APConfigService.class), serviceConnection, Context.BIND_AUTO_CREATE);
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
            }
        }
        // Reached only when a lookup failed; getResourceName gives the full "package:type/entry"
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable and message, including the one posted in
        // onCreate.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (configService != null) {
            configService = null;
        }
        // Unbinds only when a connection was set up, and clears the field so a repeat call cannot
        // unbind twice.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        // Matches the registration in onCreate so the local broadcast helper no longer holds this
        // activity.
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    /**
     * Drives the countdown label and the timeout path; it is an inner class because it reads
     * binding and configDone and starts activities from this screen.
     */
    public class ConfigCountdownTimer extends CountDownTimer {
        public ConfigCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 9500 ms gives 9 and shows "09s", and %02d only
            // pads, so 125000 ms shows "125s".
            int secondsRemaining = (int) (millisUntilFinished / 1000);
            ((TextView) binding.textCountDown).setText(String.format(Locale.getDefault(), "%02ds", secondsRemaining));
        }

        @Override
        public void onFinish() {
            // Once configuration is marked done, expiry is ignored and the screen stays.
            if (configDone) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(ActivityAPConfigDevice.this, ActivityAppDeviceConfigWarning.class);
            // The warning screen starts before finish, so Back from it does not return here.
            startActivity(intent);
            finish();
        }
    }

}
