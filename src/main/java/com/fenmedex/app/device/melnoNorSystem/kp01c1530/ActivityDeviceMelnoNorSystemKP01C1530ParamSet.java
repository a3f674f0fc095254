/*
 * Edits a device's parameters and sends them back to the screen that started it. setUpViews reads
 * the starting values from the intent extras into BehaviorSubjects. Each subject's stream is
 * mapped and subscribed through ParamSetCallback, and a Setting lets a picker sheet push a new
 * value into it. The adj and fan_mid_on rows are shown and backed by a subject only when their
 * extras are present. Row clicks go to ParamRowClickListener, and device details load with a
 * loading indicator. saveResult reads each subject's latest value into a JSON result and finishes
 * the activity. If the modified or paramChanged flag is set, Back asks before leaving.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import binding.ParamSetBindings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.deviceConfig.SwitchCheckedListener;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import app.boiler.linkage.DeviceCallbacks;


import java.util.Locale;

import app.melnonor.handlers.ParamRowClickListener;
import app.melnonor.handlers.ParamSetCallback;
import app.melnonor.handlers.ParamSetDialogClickListener;



import app.api.DeviceApi;

import views.ViewFinder;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.util.ViewUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceMelnoNorSystemKP01C1530ParamSet extends AbstractDeviceActivity {

    public static final int REQUEST_CODE = 0;

    public ParamSetBindings binding;

    /**
     * Read with paramChanged by onBackPressed. If either is true, leaving through Back shows a
     * confirm dialog first.
     */
    public boolean modified = false;
    // Set by the picker sheets' confirm buttons (KP01C1530ParamConfirmListener); asks like modified.
    public boolean paramChanged = false;

    /**
     * Each subject holds the latest value of one parameter, so saveResult can read it with
     * getValue. tempAdj and fanMidOn stay null unless their extras were passed, while the others
     * are created on every run of setUpViews.
     */
    public BehaviorSubject runMode;
    public BehaviorSubject tempAdj;
    public BehaviorSubject fanMidOn;
    public BehaviorSubject mainData;
    public BehaviorSubject sleepTimer;
    public BehaviorSubject screenBrightness;
    public BehaviorSubject standbyBrightness;
    public BehaviorSubject timezone;
    /**
     * The names ParamRowClickListener and its formatters read the subjects above by; each is set
     * to the same subject right after it is created.
     */
    public BehaviorSubject<Integer> tempCorrection, screenIntensity, sleepTime, displayMode;
    public BehaviorSubject<Boolean> midRangeSupported;
    public BehaviorSubject<Pair<Integer, Integer>> timeZone;
    // The sleep-time range and the time zone under the names the linkage picker listener uses.
    public BehaviorSubject timeModel, rangeModel;
    // The settings the picker sheets' confirm buttons write, each onto its subject above.
    public Setting valueSetting, supportSetting, optionSetting, upperLevelSetting, lowerLevelSetting, offsetSetting;

    // A setting a picker sheet confirms: update() hands the picked value to the setting's subject.
    public static final class Setting {
        /**
         * The same subject instance the activity holds, so a confirmed value reaches both its row
         * and saveResult.
         */
        private final BehaviorSubject subject;

        public Setting(BehaviorSubject subject) {
            this.subject = subject;
        }

        /**
         * A BehaviorSubject keeps the value it is given here, and the value also goes out to the
         * row subscription that redraws the label.
         */
        public void update(Object value) {
            subject.onNext(value);
        }
    }

    // The low 16 bits hold the start and the high 16 bits the end, both in minutes of the day
    public static String formatTimeRange(int range) {
        // Example: range 0x0564_0168 gives start 0x168 = 360, which is 06:00, and end 0x564 =
        // 1380, which is 23:00, so the result is "06:00 ~ 23:00".
        int startTime = range & 0xffff;
        // The shift binds tighter than &, so the mask applies to the shifted value and drops any
        // sign bits that would come from a negative int.
        int endTime = range >> 16 & 0xffff;
        // Minutes of the day are split into hours and minutes, each padded to two digits.
        return String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d",
                startTime / 60, startTime % 60,
                endTime / 60, endTime % 60);
    }

    /*
     * The names the row listener and its formatters label the values by: the sleep range, the
     * main display reading and the 0-3 brightness levels.
     */

    public static String formatSleepTime(int range) {
        return formatTimeRange(range);
    }

    /**
     * formatDisplayMode and formatValue give the same label for a mode number, as both go through
     * getModeName.
     */
    public final String formatDisplayMode(int modeNum) {
        return getModeName(modeNum);
    }

    public final String formatValue(int modeNum) {
        return getModeName(modeNum);
    }

    public final String formatLevel(int value) {
        return formatLevelStep(value);
    }

    public final String formatScreenIntensity(int value) {
        return formatLevelStep(value);
    }

    public final String formatStandbyBrightness(int value) {
        return formatLevelStep(value);
    }

    /**
     * saveSettings and saveParams both end in saveResult, which finishes the activity.
     */
    public final void saveSettings() {
        saveResult();
    }

    public final void saveParams() {
        saveResult();
    }

    // ParamSetCallback kind 3: the loading shown while the device details load, and its end.
    public final void reloadSettings() {
        showLoading();
    }

    /**
     * Hides the loading indicator that reloadSettings showed.
     */
    public final void refresh() {
        dismissLoading();
    }

    /**
     * Mode numbers 0 to 5 map to labels, mostly from string resources.
     */
    public final String getModeName(int modeNum) {
        switch (modeNum) {
            case 0:
                return getString(R.string.label_status_temperature);
            case 1:
                return getString(R.string.text_air_quality);
            case 2:
                // E-CO₂ and PM2.5 are fixed text and are not translated.
                return "E-CO₂";
            case 3:
                return getString(R.string.text_ch2o);
            case 4:
                return getString(R.string.label_status_humidity);
            case 5:
                return "PM2.5";
            // Any number outside 0 to 5 gives an empty label and no error.
            default:
                return "";
        }
    }

    /**
     * Example: 0 to 5 is low, 6 to 10 is slight and 11 to 20 is high, while 21 and above give the
     * text_close label.
     */
    public final String formatLevelSmallScale(int value) {
        if (value >= 0 && value <= 5) {
            return getString(R.string.low);
        } else if (value <= 10) {
            return getString(R.string.label_status_air_quality_slight);
        } else if (value <= 20) {
            return getString(R.string.high);
        } else {
            return getString(R.string.text_close);
        }
    }

    /**
     * The same four labels as formatLevelSmallScale on wider bands: 0 to 20, 21 to 30 and 31 to
     * 50, with text_close above 50.
     */
    public final String formatLevelLargeScale(int value) {
        if (value >= 0 && value <= 20) {
            return getString(R.string.low);
        } else if (value <= 30) {
            return getString(R.string.label_status_air_quality_slight);
        } else if (value <= 50) {
            return getString(R.string.high);
        } else {
            return getString(R.string.text_close);
        }
    }

    /**
     * Only 1, 2 and 3 have level labels. Every other value, 0 included, gives text_close.
     */
    public final String formatLevelStep(int value) {
        if (value == 1) {
            return getString(R.string.low);
        } else if (value == 2) {
            return getString(R.string.label_status_air_quality_slight);
        } else if (value == 3) {
            return getString(R.string.high);
        } else {
            return getString(R.string.text_close);
        }
    }

    /**
     * Prepares a NumberPicker that runs from 0 to maxValue and starts at value.
     */
    public final void setupPicker(NumberPicker picker, int maxValue, int value, NumberPicker.Formatter formatter) {
        // The bounds are set before the value, so the value is taken against the new range.
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
        // Stops the picker's inner text field from taking focus, so no keyboard opens and the
        // value changes only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
        // A null formatter leaves the picker showing plain numbers.
        if (formatter != null) {
            picker.setFormatter(formatter);
        }
    }

    /**
     * Builds the result from the latest value of each subject. It must run after setUpViews,
     * because until then the subjects are null.
     */
    public final void saveResult() {
        // The subjects are raw types, so each value is cast and unboxed. A subject holding a
        // non-Integer would throw here.
        int xf_mode = (int) runMode.getValue();
        int bl_on = (int) screenBrightness.getValue();
        int bl_off = (int) standbyBrightness.getValue();
        int sleep_cl_t = (int) sleepTimer.getValue();
        // The timezone subject holds a Pair, the only non-int value among them.
        @SuppressWarnings("unchecked")
        Pair<Integer, Integer> time = (Pair<Integer, Integer>) timezone.getValue();
        int main_data = (int) mainData.getValue();

        ObjectNode node = JsonUtil.newObjectNode();
        node.put("xf_mode", xf_mode);
        node.put("bl_on", bl_on);
        node.put("bl_off", bl_off);
        node.put("sleep_cl_t", sleep_cl_t);
        node.put("main_data", main_data);
        // The switch state is read directly from the view, since no subject backs it.
        node.put("temp_always_show", binding.showTempSwitch.isChecked());
        // adj and fan_mid_on exist only when the starting intent carried them, so they are added
        // to the JSON only in that case.
        if (tempAdj != null) {
            node.put("adj", (Integer) tempAdj.getValue());
        }
        if (fanMidOn != null) {
            node.put("fan_mid_on", (Boolean) fanMidOn.getValue());
        }

        // The JSON goes back as one string extra, while the time zone goes as two separate int
        // extras instead of inside the JSON.
        Intent intent = new Intent();
        intent.putExtra("data", node.toString());
        intent.putExtra("timezone", time.first);
        intent.putExtra("timezone_mins", time.second);
        // Sets RESULT_OK and closes the screen, so the caller gets the data in its result
        // callback.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Same status bar styling as the mode configuration screen: transparent with dark icons from
     * API 23, and the color_translate_half color before that.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, and then every required view is looked up in turn.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_kp01c1530_param_set, null, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int missingId = R.id.button_cancel;
        // missingId is moved on before each lookup, so the exception names the first view that is
        // absent.
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.layout_fan_mid_on;
                ConstraintLayout fanMidOnLayout = (ConstraintLayout) ViewFinder.findChildViewById(view,
                        R.id.layout_fan_mid_on);
                if (fanMidOnLayout != null) {
                    missingId = R.id.layout_main_data;
                    ConstraintLayout mainDataLayout = (ConstraintLayout) ViewFinder.findChildViewById(view,
                            R.id.layout_main_data);
                    if (mainDataLayout != null) {
                        missingId = R.id.layout_run_mode;
                        ConstraintLayout runModeLayout = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                R.id.layout_run_mode);
                        if (runModeLayout != null) {
                            missingId = R.id.layout_screen_brightness;
                            ConstraintLayout screenBrightnessLayout = (ConstraintLayout) ViewFinder
                                    .findChildViewById(view, R.id.layout_screen_brightness);
                            if (screenBrightnessLayout != null) {
                                missingId = R.id.layout_sleep_timer;
                                ConstraintLayout sleepTimerLayout = (ConstraintLayout) ViewFinder
                                        .findChildViewById(view, R.id.layout_sleep_timer);
                                if (sleepTimerLayout != null) {
                                    missingId = R.id.layout_standby_brightness;
                                    ConstraintLayout standbyBrightnessLayout = (ConstraintLayout) ViewFinder
                                            .findChildViewById(view, R.id.layout_standby_brightness);
                                    if (standbyBrightnessLayout != null) {
                                        missingId = R.id.layout_temp_adj;
                                        ConstraintLayout tempAdjLayout = (ConstraintLayout) ViewFinder
                                                .findChildViewById(view, R.id.layout_temp_adj);
                                        if (tempAdjLayout != null) {
                                            missingId = R.id.layout_timezone;
                                            ConstraintLayout timezoneLayout = (ConstraintLayout) ViewFinder
                                                    .findChildViewById(view, R.id.layout_timezone);
                                            if (timezoneLayout != null) {
                                                missingId = R.id.switch_show_temp;
                                                SwitchCompat showTempSwitch = (SwitchCompat) ViewFinder
                                                        .findChildViewById(view, R.id.switch_show_temp);
                                                if (showTempSwitch != null) {
                                                    missingId = R.id.text_fan_mid_on;
                                                    TextView fanMidOnText = (TextView) ViewFinder
                                                            .findChildViewById(view, R.id.text_fan_mid_on);
                                                    if (fanMidOnText != null) {
                                                        missingId = R.id.text_main_data;
                                                        TextView mainDataText = (TextView) ViewFinder
                                                                .findChildViewById(view, R.id.text_main_data);
                                                        if (mainDataText != null) {
                                                            missingId = R.id.text_run_mode;
                                                            TextView runModeText = (TextView) ViewFinder
                                                                    .findChildViewById(view, R.id.text_run_mode);
                                                            if (runModeText != null) {
                                                                missingId = R.id.text_screen_brightness;
                                                                TextView screenBrightnessText = (TextView) ViewFinder
                                                                        .findChildViewById(view,
                                                                                R.id.text_screen_brightness);
                                                                if (screenBrightnessText != null) {
                                                                    missingId = R.id.text_sleep_timer;
                                                                    TextView sleepTimerText = (TextView) ViewFinder
                                                                            .findChildViewById(view,
                                                                                    R.id.text_sleep_timer);
                                                                    if (sleepTimerText != null) {
                                                                        missingId = R.id.text_standby_brightness;
                                                                        TextView standbyBrightnessText = (TextView) ViewFinder
                                                                                .findChildViewById(view,
                                                                                        R.id.text_standby_brightness);
                                                                        if (standbyBrightnessText != null) {
                                                                            missingId = R.id.text_temp_adj;
                                                                            TextView tempAdjText = (TextView) ViewFinder
                                                                                    .findChildViewById(view,
                                                                                            R.id.text_temp_adj);
                                                                            if (tempAdjText != null) {
                                                                                missingId = R.id.text_timezone;
                                                                                TextView timezoneText = (TextView) ViewFinder
                                                                                        .findChildViewById(view,
                                                                                                R.id.text_timezone);
                                                                                if (timezoneText != null) {
                                                                                    missingId = R.id.toolbar;
                                                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder
                                                                                            .findChildViewById(view,
                                                                                                    R.id.toolbar);
                                                                                    if (toolbar != null) {
                                                                                        // The root is cast to LinearLayout, so the layout's
                                                                                        // root must be one.
                                                                                        LinearLayout root = (LinearLayout) view;
                                                                                        binding = new ParamSetBindings(root,
                                                                                                cancelButton, saveButton,
                                                                                                fanMidOnLayout, mainDataLayout,
                                                                                                runModeLayout,
                                                                                                screenBrightnessLayout,
                                                                                                sleepTimerLayout,
                                                                                                standbyBrightnessLayout,
                                                                                                tempAdjLayout, timezoneLayout,
                                                                                                showTempSwitch, fanMidOnText,
                                                                                                mainDataText, runModeText,
                                                                                                screenBrightnessText,
                                                                                                sleepTimerText,
                                                                                                standbyBrightnessText,
                                                                                                tempAdjText, timezoneText);
                                                                                        // Sets the root as the content view and keeps the
                                                                                        // bindings built just above.
                                                                                        setContentView(root);
                                                                                        // Runs after binding is assigned, since setUpViews
                                                                                        // reads all its views from it.
                                                                                        setUpViews();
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The id is turned into its resource name for
        // the message.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }

    /**
     * Wires the controls, builds one subject per parameter from the intent extras, and starts the
     * device details request.
     */
    private void setUpViews() {
        // The number given to each ParamRowClickListener tells it which control was tapped: the
        // eight rows take 0 to 7, cancel takes 8 and save takes 9.
        binding.runModeLayout.setOnClickListener(new ParamRowClickListener(this, 0));
        binding.tempAdjLayout.setOnClickListener(new ParamRowClickListener(this, 1));
        binding.fanMidOnLayout.setOnClickListener(new ParamRowClickListener(this, 2));
        binding.mainDataLayout.setOnClickListener(new ParamRowClickListener(this, 3));
        binding.standbyBrightnessLayout.setOnClickListener(new ParamRowClickListener(this, 4));
        binding.screenBrightnessLayout.setOnClickListener(new ParamRowClickListener(this, 5));
        binding.timezoneLayout.setOnClickListener(new ParamRowClickListener(this, 6));
        binding.sleepTimerLayout.setOnClickListener(new ParamRowClickListener(this, 7));
        binding.cancelButton.setOnClickListener(new ParamRowClickListener(this, 8));
        binding.saveButton.setOnClickListener(new ParamRowClickListener(this, 9));

        // The listener is attached before setChecked below, so a true starting value changes the
        // state and fires it once.
        binding.showTempSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this, 4));

        // A missing int extra reads as 0, and a missing temp_always_show reads as false.
        Intent intent = getIntent();
        int xf_mode = intent.getIntExtra("xf_mode", 0);
        int bl_on = intent.getIntExtra("bl_on", 0);
        int bl_off = intent.getIntExtra("bl_off", 0);
        int sleep_cl_t = intent.getIntExtra("sleep_cl_t", 0);
        int main_data = intent.getIntExtra("main_data", 0);
        boolean temp_always_show = intent.getBooleanExtra("temp_always_show", false);

        binding.showTempSwitch.setChecked(temp_always_show);

        // createDefault gives the subject its starting value, so each new subscriber gets it right
        // away and the row label is filled in at subscription time.
        runMode = BehaviorSubject.createDefault(xf_mode);
        optionSetting = new Setting(runMode);
        // hide() exposes only the stream, and ParamSetCallback is passed both as the map function
        // and as the consumer, each time with its own number.
        Observable runModeChanges = runMode.hide();
        Observable runModeMap = runModeChanges.map(new ParamSetCallback(this, 0));
        // Scoped to onDestroy, so the subscription ends with the activity, as do all the ones
        // below.
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(runModeMap).subscribe(new ParamSetCallback(this, 6));

        // The temperature adjustment row is shown, and its subject and Setting are created, only
        // when the caller passed adj. Otherwise tempAdj stays null and saveResult leaves adj out.
        if (intent.hasExtra("adj")) {
            binding.tempAdjLayout.setVisibility(View.VISIBLE);
            int adj = intent.getIntExtra("adj", 0);
            tempAdj = BehaviorSubject.createDefault(adj);
            // tempCorrection is set to the same subject, so edits made under either name are seen
            // by both.
            tempCorrection = tempAdj;
            offsetSetting = new Setting(tempAdj);
            Observable tempAdjChanges = tempAdj.hide();
            Observable tempAdjMap = tempAdjChanges.map(new DeviceCallbacks(29));
            AutoDisposeLifecycle.scopeOnDestroy(this).apply(tempAdjMap)
                    .subscribe(new ParamSetCallback(this, 7));
        }
        // Like adj, the fan_mid_on row and its subject exist only when the extra was passed.
        if (intent.hasExtra("fan_mid_on")) {
            binding.fanMidOnLayout.setVisibility(View.VISIBLE);
            boolean fan_mid_on = intent.getBooleanExtra("fan_mid_on", false);
            fanMidOn = BehaviorSubject.createDefault(fan_mid_on);
            midRangeSupported = fanMidOn;
            supportSetting = new Setting(fanMidOn);
            Observable fanMidOnChanges = fanMidOn.hide();
            Observable fanMidOnMap = fanMidOnChanges.map(new ParamSetCallback(this, 4));
            AutoDisposeLifecycle.scopeOnDestroy(this).apply(fanMidOnMap)
                    .subscribe(new ParamSetCallback(this, 8));
        }

        // The screen brightness subject is also reachable as screenIntensity and as
        // upperLevelSetting.
        screenBrightness = BehaviorSubject.createDefault(bl_on);
        screenIntensity = screenBrightness;
        upperLevelSetting = new Setting(screenBrightness);
        Observable screenBrightnessChanges = screenBrightness.hide();
        Observable screenBrightnessMap = screenBrightnessChanges.map(new ParamSetCallback(this, 5));
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(screenBrightnessMap)
                .subscribe(new ParamSetCallback(this, 9));

        // Standby brightness has only its Setting, with no second subject name.
        standbyBrightness = BehaviorSubject.createDefault(bl_off);
        lowerLevelSetting = new Setting(standbyBrightness);
        Observable standbyBrightnessChanges = standbyBrightness.hide();
        Observable standbyBrightnessMap = standbyBrightnessChanges.map(new ParamSetCallback(this, 6));
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(standbyBrightnessMap)
                .subscribe(new ParamSetCallback(this, 10));

        // The sleep timer gets two more names but no Setting, so picker sheets do not change it
        // through a Setting.
        sleepTimer = BehaviorSubject.createDefault(sleep_cl_t);
        sleepTime = sleepTimer;
        timeModel = sleepTimer;
        Observable sleepTimerChanges = sleepTimer.hide();
        Observable sleepTimerMap = sleepTimerChanges.map(new ParamSetCallback(this, 1));
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(sleepTimerMap)
                .subscribe(new ParamSetCallback(this, 0));

        // The main display reading is also reachable as displayMode and as valueSetting.
        mainData = BehaviorSubject.createDefault(main_data);
        displayMode = mainData;
        valueSetting = new Setting(mainData);
        Observable mainDataChanges = mainData.hide();
        Observable mainDataMap = mainDataChanges.map(new ParamSetCallback(this, 2));
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(mainDataMap)
                .subscribe(new ParamSetCallback(this, 1));

        // The time zone does not come from the intent. It starts as the pair (0, 0) and holds that
        // until something pushes a new pair into it.
        timezone = BehaviorSubject.createDefault(Pair.create(0, 0));
        timeZone = timezone;
        rangeModel = timezone;
        Observable timezoneChanges = timezone.hide();
        Observable timezoneMap = timezoneChanges.map(new DeviceCallbacks(28));
        // This one is scoped with bindUntilDestroy from the base activity, unlike the others.
        bindUntilDestroy().apply(timezoneMap)
                .subscribe(new ParamSetCallback(this, 2));

        // Asks for the details of this one device, with device coming from the base activity.
        Single deviceCall = DeviceApi.getDeviceDetails(new String[]{device.id});
        ParamSetCallback onSubscribe = new ParamSetCallback(this, 3);
        // ParamSetCallback kind 3 runs when the request is subscribed, which shows the loading
        // indicator.
        Single request = deviceCall.doOnSubscribe(onSubscribe);
        // doFinally runs after success, error or disposal, so the loading indicator is hidden in
        // every case.
        Single wrapped = request.doFinally(new ParamSetCallback(this, 3));
        // Kind 4 receives the details and kind 5 any error.
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(wrapped)
                .subscribe(new ParamSetCallback(this, 4), new ParamSetCallback(this, 5));

        // Clears the toolbar's navigation icon.
        getToolbar().setNavigationIcon(null);
    }

    @Override
    public final void onBackPressed() {
        // If either flag is set, a dialog asks whether to save. Its No button uses
        // ParamSetDialogClickListener kind 0 and its Yes button uses kind 1.
        if (modified || paramChanged) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.text_configuration_is_modified_save))
                    .setNegativeButton(getString(R.string.text_no), new ParamSetDialogClickListener(this, 0))
                    .setPositiveButton(getString(R.string.text_yes), new ParamSetDialogClickListener(this, 1))
                    .show();
        } else {
            // With nothing changed, Back leaves at once with the default behaviour and no result
            // is set.
            super.onBackPressed();
        }
    }

}
