/*
 * Drives a device upgrade screen. onCreate checks and binds the layout, builds two pulsing alpha
 * animators, then starts one of two asynchronous checks chosen by device.type. Type 64 runs a
 * Single built around a Camera for the device id; any other type calls DeviceApi.checkUpgrades
 * with the AuthStore user id and a pulsing check label. Most handler objects receive this activity
 * plus a small integer, and the show methods switch which panels are visible. pollUpdateStatus
 * polls on a fixed interval under a timeout, and every subscription here is scoped to the
 * activity's lifecycle.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.fenmedex.app.UpgradeProgressListener;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import app.api.DeviceApi;



import java.util.Objects;
import java.util.concurrent.TimeUnit;

import bindings.ActivityDeviceUpgradeBinding;


import handlers.CameraTaskFactory;
import handlers.CheckUpdateMapper;
import handlers.StopAnimatorConsumer;
import handlers.UpdateCallback;
import handlers.UpdateResultMapper;
import handlers.UpdateStatusMapper;
import handlers.UpgradeClickListener;

import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Action;
import app.util.AutoDisposeLifecycle;
import autodispose2.ObservableSubscribeProxy;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;


/**
 * Screen that shows a device's current and latest version and runs an upgrade. Devices of type 64
 * go through a Camera-based path; all others query DeviceApi.checkUpgrades.
 */
public class ActivityDeviceUpgrade extends BaseActivity {

    /**
     * Passed as the int argument to StatusBarUtil.setTranslucentForImageView in onNavigationClick;
     * its value is 0.
     */
    public static final int MODE_DEFAULT = 0;

    /**
     * Read from the launching intent's "device" extra in onCreate; its type picks the check path
     * and its id feeds either Camera or DeviceApi.checkUpgrades.
     */
    public Device device;

    /**
     * Starts empty and is not assigned in this class; showNewVersion reads it for both the
     * latest-version label and the upgrade button text, so it must hold the new version before
     * that call.
     */
    public String latestVersion = "";

    /**
     * Assigned once in onCreate after every required view is found; the show methods dereference
     * it, so they can run only after onCreate has completed.
     */
    public ActivityDeviceUpgradeBinding binding;

    /**
     * Pulses the logo's alpha; built in onCreate and started by showUpgrading.
     */
    public ObjectAnimator logoAnimator;

    /**
     * Same pulse as logoAnimator but on textUpgrade; also started by showUpgrading.
     */
    public ObjectAnimator upgradeAnimator;


    @Override
    public void onNavigationClick() {
        // Passes MODE_DEFAULT and the toolbar from getToolbar to StatusBarUtil.
        StatusBarUtil.setTranslucentForImageView(this, MODE_DEFAULT, getToolbar());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root's layout params are not applied until
        // setContentView; the root must be a LinearLayout for the cast when the binding is built.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_upgrade, null, false);
        // Each required view is looked up in turn; the first missing one falls through to the exception below
        int id = R.id.button_update_success;
        Button buttonUpdateSuccess = (Button) ViewFinder.findChildViewById(view, R.id.button_update_success);
        if (buttonUpdateSuccess != null) {
            id = R.id.button_upgrade;
            Button buttonUpgrade = (Button) ViewFinder.findChildViewById(view, R.id.button_upgrade);
            if (buttonUpgrade != null) {
                id = R.id.image_logo;
                ImageView imageLogo = (ImageView) ViewFinder.findChildViewById(view, R.id.image_logo);
                if (imageLogo != null) {
                    id = R.id.layout_check_update;
                    LinearLayout layoutCheckUpdate = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_check_update);
                    if (layoutCheckUpdate != null) {
                        id = R.id.layout_update;
                        LinearLayout layoutUpdate = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_update);
                        if (layoutUpdate != null) {
                            id = R.id.layout_update_success;
                            LinearLayout layoutUpdateSuccess = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_update_success);
                            if (layoutUpdateSuccess != null) {
                                id = R.id.layout_upgrading;
                                LinearLayout layoutUpgrading = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_upgrading);
                                if (layoutUpgrading != null) {
                                    id = R.id.layout_version;
                                    LinearLayout layoutVersion = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_version);
                                    if (layoutVersion != null) {
                                        id = R.id.text_check;
                                        TextView textCheck = (TextView) ViewFinder.findChildViewById(view, R.id.text_check);
                                        if (textCheck != null) {
                                            id = R.id.text_no_new_version;
                                            TextView textNoNewVersion = (TextView) ViewFinder.findChildViewById(view, R.id.text_no_new_version);
                                            if (textNoNewVersion != null) {
                                                id = R.id.text_update_log;
                                                TextView textUpdateLog = (TextView) ViewFinder.findChildViewById(view, R.id.text_update_log);
                                                if (textUpdateLog != null) {
                                                    id = R.id.text_update_success_tips;
                                                    TextView textUpdateSuccessTips = (TextView) ViewFinder.findChildViewById(view,
                                                            R.id.text_update_success_tips);
                                                    if (textUpdateSuccessTips != null) {
                                                        id = R.id.text_upgrade;
                                                        TextView textUpgrade = (TextView) ViewFinder.findChildViewById(view, R.id.text_upgrade);
                                                        if (textUpgrade != null) {
                                                            id = R.id.text_version;
                                                            TextView textVersion = (TextView) ViewFinder.findChildViewById(view,
                                                                    R.id.text_version);
                                                            if (textVersion != null) {
                                                                id = R.id.text_version_new;
                                                                TextView textVersionNew = (TextView) ViewFinder.findChildViewById(view,
                                                                        R.id.text_version_new);
                                                                if (textVersionNew != null) {
                                                                    id = R.id.toolbar;
                                                                    Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view,
                                                                            R.id.toolbar);
                                                                    if (toolbar != null) {
                                                                        // The binding takes the views in this fixed order;
                                                                        // casting the root to LinearLayout throws
                                                                        // ClassCastException if the layout root is another
                                                                        // type.
                                                                        binding = new ActivityDeviceUpgradeBinding((LinearLayout) view,
                                                                                buttonUpdateSuccess, buttonUpgrade, imageLogo,
                                                                                layoutCheckUpdate, layoutUpdate, layoutUpdateSuccess,
                                                                                layoutUpgrading, layoutVersion, textCheck,
                                                                                textNoNewVersion, textUpdateLog, textUpdateSuccessTips,
                                                                                textUpgrade, textVersion, textVersionNew, toolbar);
                                                                        setContentView(binding.getRoot());

                                                                        // Both buttons share UpgradeClickListener and are
                                                                        // told apart by the integer, 0 here and 1 for
                                                                        // buttonUpdateSuccess.
                                                                        binding.buttonUpgrade.setOnClickListener(new UpgradeClickListener(this, 0));

                                                                        binding.buttonUpdateSuccess.setOnClickListener(new UpgradeClickListener(this, 1));

                                                                        // The caller must put a Device under "device";
                                                                        // without it getParcelableExtra returns null and the
                                                                        // device.type check below throws
                                                                        // NullPointerException.
                                                                        device = getIntent().getParcelableExtra("device");

                                                                        // Keyframes 1 → 0.2 → 1 over 2000 ms with a linear
                                                                        // interpolator give 1000 ms of fading down and 1000
                                                                        // ms back up; REVERSE replays the symmetric curve
                                                                        // backwards, so the pulse looks the same on every
                                                                        // repeat.
                                                                        logoAnimator = ObjectAnimator.ofFloat(binding.imageLogo, "alpha", 1f, 0.2f, 1f).setDuration(2000);
                                                                        logoAnimator.setRepeatMode(ValueAnimator.REVERSE);
                                                                        logoAnimator.setRepeatCount(ValueAnimator.INFINITE);
                                                                        logoAnimator.setInterpolator(new LinearInterpolator());

                                                                        // Same 2000 ms symmetric pulse as logoAnimator,
                                                                        // applied to textUpgrade.
                                                                        upgradeAnimator = ObjectAnimator.ofFloat(binding.textUpgrade, "alpha", 1f, 0.2f, 1f).setDuration(2000);
                                                                        upgradeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                                                                        upgradeAnimator.setRepeatCount(ValueAnimator.INFINITE);
                                                                        upgradeAnimator.setInterpolator(new LinearInterpolator());

                                                                        // Type 64 takes the Camera path; every other value,
                                                                        // including unrecognised ones, takes the DeviceApi
                                                                        // path.
                                                                        if (device.type == 64) {
                                                                            // One Camera instance is shared by the source task
                                                                            // (mode 0) and the step passed to j (mode 1), so
                                                                            // both act on the same device id.
                                                                            Camera camera = new Camera(device.id);

                                                                            CameraTaskFactory cameraTask = new CameraTaskFactory(this, camera, 0);
                                                                            // UpdateCallback mode 3 receives success and mode 4
                                                                            // receives the error; q is given the main-thread
                                                                            // scheduler and the scope ends on destroy through
                                                                            // AutoDisposeLifecycle.
                                                                            Single.create(cameraTask)
                                                                                    .l(new UpdateCallback(this, 2))
                                                                                    .n(new UpdateStatusMapper(this, 0))
                                                                                    .j(new CameraTaskFactory(this, camera, 1))
                                                                                    .q(AndroidSchedulers.mainThread())
                                                                                    .to(AutoDisposeLifecycle.scopeOnDestroy(this))
                                                                                    .subscribe(new UpdateCallback(this, 3),
                                                                                            new UpdateCallback(this, 4));

                                                                        } else {

                                                                            // This local animator is not started here; it is
                                                                            // handed to UpgradeProgressListener and
                                                                            // StopAnimatorConsumer, which are the only holders
                                                                            // of it after onCreate returns.
                                                                            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.textCheck, "alpha", 1f, 0.2f, 1f).setDuration(2000);

                                                                            animator.setRepeatMode(ValueAnimator.REVERSE);
                                                                            animator.setRepeatCount(ValueAnimator.INFINITE);
                                                                            animator.setInterpolator(new LinearInterpolator());

                                                                            // Sends a one-element array holding this device's
                                                                            // id; UpdateCallback mode 0 gets success and mode 1
                                                                            // the error, with the subscription scoped by
                                                                            // autoDispose().
                                                                            DeviceApi.checkUpgrades(com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.getUserId(),
                                                                                    new String[]{device.id})
                                                                                    .l(new UpgradeProgressListener(this, animator))
                                                                                    .s(3L)
                                                                                    .j(new StopAnimatorConsumer(animator))
                                                                                    .to(autoDispose())
                                                                                    .subscribe(new UpdateCallback(this, 0),
                                                                                            new UpdateCallback(this, 1));
                                                                        }
                                                                        // Returning here is the only way past the
                                                                        // missing-view exception; every nested null check
                                                                        // must succeed to reach it.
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
                        }
                    }
                }
            }
        }
        // id holds the last ID looked up, which is the first missing one: if layout_update is
        // absent, id stays R.id.layout_update and the message ends with that view's full resource
        // name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // 无新版本
    public final void showNoNewVersion(String version) {
        // Shows the version panel and hides the progress panel; buttonUpgrade's visibility and
        // text are left as they were.
        binding.layoutVersion.setVisibility(View.VISIBLE);
        binding.layoutUpgrading.setVisibility(View.GONE);

        binding.textNoNewVersion.setVisibility(View.VISIBLE);
        binding.textVersionNew.setVisibility(View.GONE);
        binding.textUpdateLog.setVisibility(View.GONE);

        // The current version is inserted through String.format into the text_current_version
        // resource string.
        binding.textVersion.setText(String.format(getString(R.string.text_current_version), version));
    }

    // 有新版本
    public final void showNewVersion(String currentVersion, String newUpdateLog) {
        // Unlike showNoNewVersion, this also makes buttonUpgrade visible; the latest version shown
        // comes from the latestVersion field, not from a parameter.
        binding.layoutVersion.setVisibility(View.VISIBLE);
        binding.layoutUpgrading.setVisibility(View.GONE);

        binding.textNoNewVersion.setVisibility(View.GONE);
        binding.textVersionNew.setVisibility(View.VISIBLE);
        binding.textUpdateLog.setVisibility(View.VISIBLE);
        binding.buttonUpgrade.setVisibility(View.VISIBLE);

        binding.textVersion.setText(String.format(getString(R.string.text_current_version), currentVersion));
        binding.textVersionNew.setText(String.format(getString(R.string.text_latest_version), latestVersion));

        // When newUpdateLog is null or empty, textUpdateLog is still made visible above but keeps
        // whatever text it already had.
        if (!TextUtils.isEmpty(newUpdateLog)) {
            // The text_update_log label goes on the first line and the log on the second, joined
            // by a single newline.
            binding.textUpdateLog.setText(String.format("%s\n%s", getString(R.string.text_update_log), newUpdateLog));
        }

        // Button text is built from the same latestVersion field, so it always matches the
        // latest-version label set above.
        binding.buttonUpgrade.setText(String.format(getString(R.string.text_update_to_the_latest_version), latestVersion));
    }

    // 升级中界面
    public final void showUpgrading() {
        // Hides the check and version panels; layoutUpdate and layoutUpdateSuccess are not touched
        // here.
        binding.layoutCheckUpdate.setVisibility(View.GONE);
        binding.layoutVersion.setVisibility(View.GONE);
        binding.layoutUpgrading.setVisibility(View.VISIBLE);
        // Both animators repeat infinitely, and nothing in this class cancels them once started.
        upgradeAnimator.start();
        logoAnimator.start();
        binding.buttonUpgrade.setVisibility(View.VISIBLE);
        // Disabled so the button cannot be tapped again during the upgrade, while staying visible
        // with the updating label.
        binding.buttonUpgrade.setEnabled(false);
        binding.buttonUpgrade.setText(getString(R.string.text_updating_upgrade));
    }

    // 轮询查询升级状态
    public final void pollUpdateStatus() {
        // The same unit serves both the interval and the timeout below.
        TimeUnit unit = TimeUnit.SECONDS;
        // First tick after 1 second, then every 10 seconds, so ticks arrive at 1, 11, 21 seconds
        // and so on; each tick passes through J, the two maps, K and u before reaching the
        // timeout.
        Observable source = Observable.interval(1L, 10L, unit)
                .J(new UpdateStatusMapper(this, 1))
                .map(CheckUpdateMapper.STATUS_MAPPER)
                .map(new UpdateStatusMapper(this, 2))
                .K(UpdateResultMapper.INSTANCE)
                .u(CheckUpdateMapper.COMPLETION_CHECK);
        // timeout signals an error if 300 seconds pass without an item from source, counted from
        // subscription and then from each item, timed on the computation scheduler; at the
        // 10-second tick period that is 30 periods.
        Scheduler scheduler = Schedulers.computation();
        // After these two checks the timed source is chained through t with UpdateCallback mode 7
        // and r with UpdateStatusMapper mode 3, scoped to ON_DESTROY, then e receives
        // UpdateCallback modes 8 and 9.
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        ((ObservableSubscribeProxy) source.timeout(300L, unit, scheduler)
                .t(new UpdateCallback(this, 7))
                .r(new UpdateStatusMapper(this, 3))
                .to(AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_DESTROY)))
                .e(new UpdateCallback(this, 8), new UpdateCallback(this, 9));
    }

}
