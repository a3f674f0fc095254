/*
 * Runs a thermostat control screen: status JSON pushed into onStatusUpdated is split across
 * BehaviorSubject holders, and onCreate subscribes ViewUpdater instances to those holders,
 * directly or combined through ThermostatFormatter and StatusFormatter, so the views redraw
 * whenever a holder emits. Button presses go either through debounced RxView click streams or
 * through ActivityClickListener, and the overflow menu opens a bottom sheet whose entries use
 * DialogClickListener. Several public fields are second names for the same subject, so a value
 * pushed under one name is seen under the other. Until the first status push, subscribers see the
 * subjects' default values.
 */
package com.fenmedex.app.device.thermostat.kp1c2120;

import app.binding.DeviceMenuBinding;
import app.binding.DevicePanelBinding;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.dialog.TransparentBottomSheetDialog;

import errors.ErrorConsumer;


import thermostat8.ThermostatFormatter;


import kp1c2120.ActivityClickListener;
import kp1c2120.DialogClickListener;
import kp1c2120.StatusFormatter;
import kp1c2120.ViewUpdater;

import java.util.Optional;

import java.util.concurrent.TimeUnit;

import app.json.DeviceUtils;

import app.thermostat.param.DialogDismissListener;

import com.orhanobut.logger.Logger;

import app.device.mapping.DeviceValueMapper;





import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

public class KP1C2120Activity extends DeviceBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long timestamp;
    /**
     * Assigned only after every required view is found in onCreate. If a view is missing, onCreate
     * throws first and this stays null.
     */
    public DevicePanelBinding binding;
    public static final int DEFAULT_MODE9 = 0;

    /**
     * Registered in the field initializer because AndroidX requires registerForActivityResult
     * before the activity is started. Results from the launched screen are handed to
     * StatusFormatter with this activity.
     */
    public final ActivityResultLauncher paramManager = registerForActivityResult(
            new StartActivityForResult(),
            new StatusFormatter(this));

    /**
     * Starts false, so the panel renders as powered off until a status with k_close arrives.
     */
    public final BehaviorSubject powerState = BehaviorSubject.createDefault(false);

    public final BehaviorSubject tempText = BehaviorSubject.createDefault("0");
    public final BehaviorSubject targetTemp = BehaviorSubject.createDefault(0);
    public final BehaviorSubject minTemp = BehaviorSubject.createDefault(0);
    /**
     * Because of the shifted storage described at tempMin, this default of 5 and keyLock's 35 act
     * as the lower and upper set-point limits until the first status. 35 is also the fallback the
     * chain uses when temp_set_max is absent.
     */
    public final BehaviorSubject maxTemp = BehaviorSubject.createDefault(5);
    public final BehaviorSubject keyLock = BehaviorSubject.createDefault(35);
    /**
     * The names the kp1c2120 listeners read the set-point limits by. onStatusUpdated's chain stores
     * temp_set_min in maxTemp and temp_set_max in keyLock (each holder takes the value read for the
     * key before its own), as the temperature buttons there use them.
     */
    public final BehaviorSubject tempMin = maxTemp, tempMax = keyLock;
    public final BehaviorSubject timerWorking = BehaviorSubject.createDefault(false);
    public final BehaviorSubject heating = BehaviorSubject.createDefault(false);
    public final BehaviorSubject mode = BehaviorSubject.createDefault(0);

    /**
     * A Long default is needed so both combineLatest streams that include it can emit right after
     * subscribing. onStatusUpdated writes 0 here when delay_shutdown is absent.
     */
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(0L);
    public final BehaviorSubject nextTimer = BehaviorSubject.createDefault(false);
    /**
     * Starts empty. The filter in onCreate decides whether this empty value ever reaches the
     * next-timer text.
     */
    public final BehaviorSubject nextTimerInfo = BehaviorSubject.createDefault(Optional.empty());
    /**
     * The name ViewUpdater reads the pending set point above by (no status key sets it; the screen
     * shows it while the temperature buttons are used).
     */
    public final BehaviorSubject pendingTemp = nextTimerInfo;
    /**
     * More names the click listeners read: powerState holds k_close (negated), heating holds
     * is_timer_work (the key before is_heat in the chain), and the scene temperatures go through
     * paramManager.
     */
    public final BehaviorSubject powerOn = powerState, timerWork = heating;
    public final ActivityResultLauncher launcher = paramManager;
    public long lastOperationTime = 0L;


    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Newer devices get dark status
        // icons over a fully transparent bar. Older ones keep light icons, so they get a
        // half-opaque colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The layout is drawn under the status bar by the fullscreen flags, so the toolbar must
        // pad itself to stay below it.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {

        // The key is negated, and a missing key counts as closed. k_close true or absent gives
        // powerState false; k_close false gives true.
        powerState.onNext(!status.path("k_close").asBoolean(true));

        final String targetVal = status.path("temp").asText();

        // The reading is passed on as raw text, without parsing. Following the helper contract
        // stated below, the nested chain stores each value one holder late: temp_set goes to
        // targetTemp, shortcut to minTemp, temp_set_min to maxTemp, temp_set_max to keyLock,
        // is_key_lock to timerWorking, is_timer_work to heating, is_heat to nextTimer, and
        // timer_next ends up in mode.
        tempText.onNext(targetVal);

        // Each helper stores the value passed in into the given field and returns the value read for the next key
        this.mode.onNext(DeviceUtils.setAndGetIntDefault(DeviceUtils.setAndGetBoolean(DeviceUtils.setAndGetBoolean(DeviceUtils.setAndGetBooleanFromInt(DeviceValueMapper.setAndReadInt(DeviceUtils.setAndGetInt(DeviceValueMapper.setAndReadInt(
                                        status.path("temp_set").asInt(), targetTemp, status, "shortcut", 0), minTemp, status, "temp_set_min"), maxTemp, status, "temp_set_max", 35),
                                keyLock, status,
                                "is_key_lock", false), timerWorking, status,
                        "is_timer_work", false), heating, status,
                "is_heat", false), nextTimer, status, "timer_next", -1));

        // Pushed on every status, even when unchanged, because a BehaviorSubject re-emits repeated
        // values. Only the distinctUntilChanged stream in onCreate filters out repeats.
        final long delay = status.path("delay_shutdown").asLong(0);
        delayShutdown.onNext(delay);


    }




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's own layout params are dropped. The root becomes
        // the content view later.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp1c2120, null, false);

        // Every required child view must be present, otherwise the first missing id is reported
        int id;
        // Each failed lookup breaks out of this labelled block with id still naming the view just
        // searched. That skips the binding and reaches the throw below. Some views are only
        // checked for presence and are not passed to the binding.
        missingId:
        {
            id = R.id.button_add;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonAdd == null) {
                break missingId;
            }
            id = R.id.button_lock;
            ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonLock == null) {
                break missingId;
            }
            id = R.id.button_mode;
            ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonMode == null) {
                break missingId;
            }
            id = R.id.button_power;
            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonPower == null) {
                break missingId;
            }
            id = R.id.button_reduce;
            ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonReduce == null) {
                break missingId;
            }
            id = R.id.button_timer;
            ImageButton buttonTimer = (ImageButton) ViewFinder.findChildViewById(view, id);
            if (buttonTimer == null) {
                break missingId;
            }
            id = R.id.image_background;
            ImageView imageBackground = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageBackground == null) {
                break missingId;
            }
            id = R.id.image_mode;
            ImageView imageMode = (ImageView) ViewFinder.findChildViewById(view, id);
            if (imageMode == null) {
                break missingId;
            }
            id = R.id.layout_control;
            if ((MaterialCardView) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.layout_status;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.layout_status_2;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.text_device_status;
            TextView textDeviceStatus = (TextView) ViewFinder.findChildViewById(view, id);
            if (textDeviceStatus == null) {
                break missingId;
            }
            id = R.id.text_mode;
            TextView textMode = (TextView) ViewFinder.findChildViewById(view, id);
            if (textMode == null) {
                break missingId;
            }
            id = R.id.text_next_timer;
            TextView textNextTimer = (TextView) ViewFinder.findChildViewById(view, id);
            if (textNextTimer == null) {
                break missingId;
            }
            id = R.id.text_target_temp;
            TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTargetTemp == null) {
                break missingId;
            }
            id = R.id.text_target_title;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.text_temp;
            TextView textTemp = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTemp == null) {
                break missingId;
            }
            id = R.id.text_temp_title;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }

            // The layout root must be a FrameLayout; any other root type fails this cast with a
            // ClassCastException.
            FrameLayout rootLayout = (FrameLayout) view;
            binding = new DevicePanelBinding(rootLayout, buttonAdd, buttonLock, buttonMode, buttonPower,
                    buttonReduce, buttonTimer, imageBackground, imageMode, textDeviceStatus, textMode,
                    textNextTimer, textTargetTemp, textTemp, 1);
            setContentView(rootLayout);

            // doOnNext runs ViewUpdater 15 on every tap at once, while debounce lets one event
            // through only after 300 ms without taps. Taps at 0, 100 and 250 ms give three
            // immediate updates and one ViewUpdater 16 call near 550 ms. debounce emits on a
            // background scheduler, so observeOn moves that call back to the main thread.
            bindUntilDestroy().apply(RxView.clicks(binding.fifthImageButton).doOnNext(new ViewUpdater(this, 15)).debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())).subscribe(new ViewUpdater(this, 16));


            // Same tap and debounce shape as the stream above. Errors from this stream are routed
            // to ErrorConsumer.
            bindUntilDestroy().apply(RxView.clicks(binding.firstImageButton).doOnNext(new ViewUpdater(this, 17)).debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(new ViewUpdater(this, 18), new ErrorConsumer(7));

            binding.fourthImageButton.setOnClickListener(new ActivityClickListener(this,0));

            binding.secondImageButton.setOnClickListener(new ActivityClickListener(this,1));

            binding.thirdImageButton.setOnClickListener(new ActivityClickListener(this,2));

            binding.sixthImageButton.setOnClickListener(new ActivityClickListener(this,3));

            // distinctUntilChanged makes ViewUpdater 0 run only when power flips. The other
            // powerState subscribers below also run on every repeated status push.
            bindUntilDestroy().apply(powerState.hide().distinctUntilChanged()).subscribe(new ViewUpdater(this, 0));

            bindUntilDestroy().apply(powerState.hide()).subscribe(new ViewUpdater(this, 6));

            // Each combineLatest emits as soon as all of its subjects have a value, which is
            // immediately here because every subject has a default. It then emits again whenever
            // any one of them changes. maxTemp and keyLock carry the lower and upper limits
            // described at tempMin.
            bindUntilDestroy().apply(Observable.combineLatest(targetTemp.hide(), maxTemp.hide(), powerState.hide(), new ThermostatFormatter(28))).subscribe(new ViewUpdater(this, 9));
            bindUntilDestroy().apply(Observable.combineLatest(targetTemp.hide(), keyLock.hide(), powerState.hide(), new ThermostatFormatter(29))).subscribe(new ViewUpdater(this, 10));

            bindUntilDestroy().apply(powerState.hide()).subscribe(new ViewUpdater(this, 11));

            bindUntilDestroy().apply(timerWorking.hide()).subscribe(new ViewUpdater(this, 12));
            bindUntilDestroy().apply(powerState.hide()).subscribe(new ViewUpdater(this, 13));

            bindUntilDestroy().apply(heating.hide()).subscribe(new ViewUpdater(this, 14));

            bindUntilDestroy().apply(tempText.hide()).subscribe(new ViewUpdater(this, 1));
            // Only values that pass ThermostatFormatter 23 are mapped by 24 and shown, so values
            // the filter rejects leave the view's last content in place.
            bindUntilDestroy().apply(
                    nextTimerInfo.hide().filter(new ThermostatFormatter(23)).map(new ThermostatFormatter(24))

            ).subscribe(new ViewUpdater(this, 2));

            bindUntilDestroy().apply(Observable.combineLatest(targetTemp.hide(), powerState.hide(), new ThermostatFormatter(25))).subscribe(new ViewUpdater(this, 3));
            // The same minTemp value feeds two separate formatters and updaters, each of which
            // gets every emission.
            bindUntilDestroy().apply(minTemp.hide().map(new ThermostatFormatter(26))).subscribe(new ViewUpdater(this, 4));
            bindUntilDestroy().apply(minTemp.hide().map(new ThermostatFormatter(27))).subscribe(new ViewUpdater(this, 5));


            // StatusFormatter serves as the five-way combiner here and as the two-way combiner
            // below, besides being the activity-result callback.
            bindUntilDestroy().apply(Observable.combineLatest(
                    powerState.hide(),
                    nextTimer.hide(),
                    timerWorking.hide(),
                    heating.hide(),
                    delayShutdown.hide(),
                    new StatusFormatter(this))).subscribe(new ViewUpdater(this, 7));

            bindUntilDestroy().apply(Observable.combineLatest( mode.hide(), delayShutdown.hide(), new StatusFormatter(this)))
                    .subscribe(new ViewUpdater(this, 8));


            getToolbar().setTitle(device.name);


            // ColorStateList takes the first row that matches. A disabled button gets the disable
            // colour even when selected, an enabled selected one the second colour, and any other
            // button the third. A minus sign means the state must be absent.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_selected},
                    new int[]{-android.R.attr.state_selected},
            };

            int[] colors = new int[]{
                    getResources().getColor(R.color.device_button_color_disable),
                    Color.parseColor("#E96B0B"),
                    Color.parseColor("#000000")
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            binding.secondImageButton.setImageTintList(colorStateList);
            binding.fifthImageButton.setImageTintList(colorStateList);
            binding.firstImageButton.setImageTintList(colorStateList);
            binding.fourthImageButton.setImageTintList(colorStateList);
            binding.thirdImageButton.setImageTintList(colorStateList);
            binding.sixthImageButton.setImageTintList(colorStateList);
            // Returning here is the only way to skip the throw, so onCreate either completes
            // binding and subscriptions or fails.
            return;
        }
        // getResourceName gives the full package:type/entry name of the view that was not found,
        // for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));


    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();
        // Only this item opens the sheet; every item, including this one, is still passed to super
        // for its return value.
        if (itemId == R.id.select_info_op) {

            //获取底部导航布局
            final DeviceMenuBinding menuBinding = DeviceMenuBinding.inflateKpMenu(LayoutInflater.from(this));

            // The sheet is shown before the listeners are attached. This is harmless because
            // clicks are handled on the same main thread after this method returns.
            final TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
            bottomSheetDialog.setContentView(menuBinding.getRootLayout());
            bottomSheetDialog.show();

            //设备信息
            menuBinding.deviceInfoButton.setOnClickListener(new DialogClickListener(this,bottomSheetDialog,0));

            //定时器
            menuBinding.timerButton.setOnClickListener(new DialogClickListener(this,bottomSheetDialog,1));

            //倒计时
            menuBinding.delayButton.setOnClickListener(new DialogClickListener(this,bottomSheetDialog,2));

            //通用参数设置
            menuBinding.paramSetButton.setOnClickListener(new DialogClickListener(this,bottomSheetDialog,3));

            //取消
            menuBinding.cancelButton.setOnClickListener(new DialogDismissListener( bottomSheetDialog, 11 ));

        }


        return super.onOptionsItemSelected(item);

    }

    /**
     * Labels are resolved through App.instance when the enum class first loads. App.instance must
     * therefore be set before any FastMode use, and the labels stay in the language active at that
     * moment. Each index equals the constant's position.
     */
    public enum FastMode {
        Manual(0, R.drawable.v4_device_fast_mode_icon_manual,
                App.instance.getString(R.string.mode_sport_manual)),
        Out(1, R.drawable.v4_device_fast_mode_icon_out,
                App.instance.getString(R.string.text_leave_home)),
        Comfortable(2, R.drawable.v4_device_fast_mode_icon_comfortable,
                App.instance.getString(R.string.text_comfortable)),
        Children(3, R.drawable.v4_device_fast_mode_icon_child,
                App.instance.getString(R.string.text_kp5c1_fast_mode_children)),
        Sleep(4, R.drawable.v4_device_fast_mode_icon_sleep,
                App.instance.getString(R.string.button_sleep));


        public final int index;
        public final String label;
        public final int iconRes;

        FastMode(int index, int iconRes, String label) {
            this.index = index;
            this.label = label;
            this.iconRes = iconRes;
        }

        /**
         * Does a linear search over the five constants. An unknown index, such as 7 or -1, logs an
         * error and falls back to Manual instead of returning null.
         */
        public static FastMode fromIndex(int index) {
            for (FastMode fastMode : FastMode.values()) {
                if (fastMode.index == index) {
                    return fastMode;
                }
            }
            Logger.e("快捷模式状态错误");
            return Manual;
        }
    }


}
