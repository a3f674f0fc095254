/*
 * Shows five device safety thresholds that arrive as an int array in the launching intent's "data"
 * extra, and returns them as the result in the same order. onCreate checks the layout and builds
 * the view binding. It then wires each row and button to one shared
 * SafetyMonitorSettingClickListener by index, and wraps each array entry in a BehaviorSubject
 * whose text streams reach the views through SafetyMonitorBinder. Each subject is also stored
 * under two alias fields, so the listener classes read and write the same value.
 * saveResultAndFinish packs the current subject values back into an array, and onBackPressed asks
 * for confirmation first while the modified flag is set.
 */
package com.fenmedex.app.device.socket;

import app.binding.ControlTypeViewBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.device.mapping.SafetyMonitorBinder;
import app.device.mapping.SafetyMonitorDialogListener;
import app.device.mapping.SafetyMonitorSettingClickListener;



import views.ViewFinder;

import java.util.Locale;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;

public class ActivityDeviceSocketKP03C0600SafetyMonitor extends BaseActivity {
    public static final int STATE_NONE = 0;

    public static final int DEFAULT_UNSET = 0;

    public ControlTypeViewBinding binding;

    /**
     * These evaluate to 250, 3600 and 80 and supply the three input limit fields declared next.
     */
    public final int pollIntervalMs = 250;
    public final int secondsPerHour = 60 * 60;
    public final int maxTempLimit = 80;
    // The three input caps in declaration order, as the input filters (SafetyMonitorBinder) read them.
    public final int firstInputLimit = pollIntervalMs, secondInputLimit = secondsPerHour, thirdInputLimit = maxTempLimit;

    /**
     * One subject per entry of the incoming data array, index 0 to 4; each stays null unless
     * onCreate finds that array, and each holds the latest value that saveResultAndFinish returns.
     */
    public BehaviorSubject firstSetting, secondSetting, thirdSetting, fourthSetting, fifthSetting;
    /**
     * The names SafetyMonitorSettingClickListener reads the settings above by (data order min_V,
     * max_V, max_P, max_temp, warn_act); each is set with its subject.
     */
    public BehaviorSubject lowerVoltageAlert, higherVoltageAlert, powerAlert, tempAlert, safeguardEnabled;
    /**
     * The names SafetyMonitorInputListener writes them by, paired as its dialogs are: the low
     * voltage dialog (type 2) writes thirdValue, high voltage (0) firstValue, power (3)
     * fourthValue and temperature (1) secondValue.
     */
    public BehaviorSubject firstValue, secondValue, thirdValue, fourthValue;

    /**
     * Starts false; onBackPressed shows the save confirmation only while this is true.
     */
    public boolean modified = false;

    @Override
    public final void onToolbarReady() {

        // The light status bar flag needs API 23; it draws dark status icons so they stay visible
        // on the transparent bar, and setSystemUiVisibility replaces any other visibility flags
        // with this one. Older releases get a half-translucent colour resource instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        // Makes the toolbar apply the system window insets as padding, keeping its content clear
        // of the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Reads the subjects in index order, so result[i] answers data[i] of the launching intent; the
     * casts unbox the Integer each subject was created with or last given.
     */
    public final void saveResultAndFinish() {

        int[] result = new int[]{
                (Integer) firstSetting.getValue(),
                (Integer) secondSetting.getValue(),
                (Integer) thirdSetting.getValue(),
                (Integer) fourthSetting.getValue(),
                (Integer) fifthSetting.getValue()
        };

        // The array goes back under the same "data" key it arrived with, and RESULT_OK marks it
        // for the caller to read before finish closes the screen.
        final Intent intent = new Intent();
        intent.putExtra("data", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onBackPressed() {

        // With unsaved edits, leaving goes through a yes/no dialog instead of the default back
        // handling; the listener gets 0 for No and 1 for Yes to tell the buttons apart.
        if (modified) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDeviceSocketKP03C0600SafetyMonitor.this);
            builder.setMessage(getString(R.string.text_configuration_is_modified_save));
            builder.setNegativeButton(getString(R.string.text_no), new SafetyMonitorDialogListener(this, 0));
            builder.setPositiveButton(getString(R.string.text_yes), new SafetyMonitorDialogListener(this, 1));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root is only handed to setContentView once every child
        // has been found.
        final View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_socket_kp03c0600_safety_moniter, null, false);

        // Every view of the layout must be present; the first missing one is reported below
        int id = R.id.button_cancel;
        // id is updated before each lookup, so a break leaves it on the view that failed and the
        // throw after the block names that resource; a complete layout returns from inside the
        // block and never reaches the throw.
        missing:
        {
            final Button buttonCancel = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonCancel == null) {
                break missing;
            }
            id = R.id.button_save;
            final Button buttonSave = (Button) ViewFinder.findChildViewById(root, id);
            if (buttonSave == null) {
                break missing;
            }
            id = R.id.layout_max_p;
            final ConstraintLayout layoutMaxP = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
            if (layoutMaxP == null) {
                break missing;
            }
            id = R.id.layout_max_temp;
            final ConstraintLayout layoutMaxTemp = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
            if (layoutMaxTemp == null) {
                break missing;
            }
            id = R.id.layout_max_voltage;
            final ConstraintLayout layoutMaxVoltage = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
            if (layoutMaxVoltage == null) {
                break missing;
            }
            id = R.id.layout_min_voltage;
            final ConstraintLayout layoutMinVoltage = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
            if (layoutMinVoltage == null) {
                break missing;
            }
            id = R.id.layout_security;
            final ConstraintLayout layoutSecurity = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
            if (layoutSecurity == null) {
                break missing;
            }
            id = R.id.text_max_p;
            final TextView textMaxP = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMaxP == null) {
                break missing;
            }
            id = R.id.text_max_p_tips;
            final TextView textMaxPTips = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMaxPTips == null) {
                break missing;
            }
            id = R.id.text_max_p_title;
            final TextView textMaxPTitle = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMaxPTitle == null) {
                break missing;
            }
            id = R.id.text_max_temp;
            final TextView textMaxTemp = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMaxTemp == null) {
                break missing;
            }
            id = R.id.text_max_temp_tips;
            final TextView textMaxTempTips = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMaxTempTips == null) {
                break missing;
            }
            id = R.id.text_max_temp_title;
            final TextView textMaxTempTitle = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMaxTempTitle == null) {
                break missing;
            }
            id = R.id.text_max_voltage;
            final TextView textMaxVoltage = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMaxVoltage == null) {
                break missing;
            }
            id = R.id.text_max_voltage_tips;
            final TextView textMaxVoltageTips = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMaxVoltageTips == null) {
                break missing;
            }
            id = R.id.text_max_voltage_title;
            final TextView textMaxVoltageTitle = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMaxVoltageTitle == null) {
                break missing;
            }
            id = R.id.text_min_voltage;
            final TextView textMinVoltage = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMinVoltage == null) {
                break missing;
            }
            id = R.id.text_min_voltage_tips;
            final TextView textMinVoltageTips = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMinVoltageTips == null) {
                break missing;
            }
            id = R.id.text_min_voltage_title;
            final TextView textMinVoltageTitle = (TextView) ViewFinder.findChildViewById(root, id);
            if (textMinVoltageTitle == null) {
                break missing;
            }
            id = R.id.text_security;
            final TextView textSecurity = (TextView) ViewFinder.findChildViewById(root, id);
            if (textSecurity == null) {
                break missing;
            }
            id = R.id.toolbar;
            final MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, id);
            if (toolbar == null) {
                break missing;
            }

            // The cast requires the layout's top element to be a LinearLayout.
            binding = new ControlTypeViewBinding((LinearLayout) root, buttonCancel, buttonSave, layoutMaxP,
                    layoutMaxTemp, layoutMaxVoltage, layoutMinVoltage, layoutSecurity,
                    textMaxP, textMaxPTips, textMaxPTitle, textMaxTemp, textMaxTempTips,
                    textMaxTempTitle, textMaxVoltage, textMaxVoltageTips, textMaxVoltageTitle, textMinVoltage,
                    textMinVoltageTips, textMinVoltageTitle, textSecurity, toolbar, 1);
            // Content is set only after all lookups succeed, so a failed lookup never leaves a
            // partly bound screen on display.
            setContentView(root);

            // One listener class serves all seven targets, each with its own second argument: 0
            // cancel, 1 save, and 2 to 6 the rows for min voltage, max voltage, max power, max
            // temperature and security.
            binding.buttonCancel.setOnClickListener(new SafetyMonitorSettingClickListener(this, 0));
            binding.buttonSave.setOnClickListener(new SafetyMonitorSettingClickListener(this, 1));
            binding.layoutMinVoltage.setOnClickListener(new SafetyMonitorSettingClickListener(this, 2));
            binding.layoutMaxVoltage.setOnClickListener(new SafetyMonitorSettingClickListener(this, 3));
            binding.layoutMaxP.setOnClickListener(new SafetyMonitorSettingClickListener(this, 4));
            binding.layoutMaxTemp.setOnClickListener(new SafetyMonitorSettingClickListener(this, 5));
            binding.layoutSecurity.setOnClickListener(new SafetyMonitorSettingClickListener(this, 6));

            final Intent intent = getIntent();

            final int[] data = intent.getIntArrayExtra("data");

            // Without a data array no subjects are created and no row gets text, but setup still
            // runs to the end below.
            if (data != null) {

                // A missing extra reads as false and keeps the temperature row; GONE removes the
                // row from the layout instead of leaving a blank gap.
                final boolean isHideOverHeatProtect = intent.getBooleanExtra("isHideOverHeatProtect", false);
                binding.layoutMaxTemp.setVisibility(isHideOverHeatProtect ? View.GONE : View.VISIBLE);

                // createDefault gives the subject a current value at once, and a BehaviorSubject
                // replays its latest value to each new subscriber, so the subscriptions below fill
                // the views immediately. Both aliases point to this same subject, so a write
                // through thirdValue is what saveResultAndFinish reads.
                firstSetting = BehaviorSubject.createDefault(data[0]);
                thirdValue = firstSetting;
                lowerVoltageAlert = firstSetting;

                // hide() passes on only the Observable side, so a subscriber cannot cast it back
                // to a subject and push values. The value is shown in tenths: 125 becomes 12.5 and
                // prints "12.5", while 120 becomes 12.0, equals its int cast and prints "12".
                // These formats use the default locale, so the decimal separator may be a comma,
                // unlike the Locale.ROOT strings.
                var firstText = firstSetting.hide().map(v -> {
                    final float f = ((Integer) v).floatValue() / 10;
                    if (f == (int) f) {
                        return String.format("%d", (int) f);
                    } else {
                        return String.format("%.1f", f);
                    }
                });
                bindUntilDestroy().apply(firstText).subscribe(new SafetyMonitorBinder(this, 4));

                // This string uses the raw integer, not the tenths value: 125 gives "125V".
                Observable firstUnitText = firstSetting.hide().map(v -> String.format(Locale.ROOT, "%dV", v));
                bindUntilDestroy().apply(firstUnitText).subscribe(new SafetyMonitorBinder(this, 5));

                // The second entry is aliased the same way: firstValue and higherVoltageAlert are
                // this subject.
                secondSetting = BehaviorSubject.createDefault(data[1]);
                firstValue = secondSetting;
                higherVoltageAlert = secondSetting;

                var secondText = secondSetting.hide().map(v -> {
                    final float f = ((Integer) v).floatValue() / 10;
                    if (f == (int) f) {
                        return String.format("%d", (int) f);
                    } else {
                        return String.format("%.1f", f);
                    }
                });
                bindUntilDestroy().apply(secondText).subscribe(new SafetyMonitorBinder(this, 6));

                Observable secondUnitText = secondSetting.hide().map(v -> String.format(Locale.ROOT, "%dV", v));
                bindUntilDestroy().apply(secondUnitText).subscribe(new SafetyMonitorBinder(this, 7));

                // The third entry is not scaled: 80 gives "80°C" for the unit string and "80" for
                // the plain one.
                thirdSetting = BehaviorSubject.createDefault(data[2]);
                fourthValue = thirdSetting;
                powerAlert = thirdSetting;

                Observable thirdUnitText = thirdSetting.hide().map(v -> String.format(Locale.ROOT, "%d°C", v));
                bindUntilDestroy().apply(thirdUnitText).subscribe(new SafetyMonitorBinder(this, 8));

                Observable thirdText = thirdSetting.hide().map(v -> v + "");
                bindUntilDestroy().apply(thirdText).subscribe(new SafetyMonitorBinder(this, 0));

                // The fourth entry is scaled by ten like the first two, so 95 shows as "9.5",
                // while its unit string prints the raw integer before A.
                fourthSetting = BehaviorSubject.createDefault(data[3]);
                secondValue = fourthSetting;
                tempAlert = fourthSetting;

                var fourthText = fourthSetting.hide().map(v -> {
                    final float f = ((Integer) v).floatValue() / 10;
                    if (f == (int) f) {
                        return String.format("%d", (int) f);
                    } else {
                        return String.format("%.1f", f);
                    }
                });
                bindUntilDestroy().apply(fourthText).subscribe(new SafetyMonitorBinder(this, 1));

                Observable fourthUnitText = fourthSetting.hide().map(v -> String.format(Locale.ROOT, "%dA", v));
                bindUntilDestroy().apply(fourthUnitText).subscribe(new SafetyMonitorBinder(this, 2));

                // The fifth entry has only a unit string: the raw integer followed by the
                // localized minute word.
                fifthSetting = BehaviorSubject.createDefault(data[4]);
                safeguardEnabled = fifthSetting;

                Observable fifthUnitText = fifthSetting.hide().map(v -> String.format(Locale.ROOT, "%d%s", v, getString(R.string.text_minute)));
                bindUntilDestroy().apply(fifthUnitText).subscribe(new SafetyMonitorBinder(this, 3));
            }

            getToolbar().setNavigationIcon(null);
            return;
        }
        // Reached only through a break; getResourceName turns the failing id into its full
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
