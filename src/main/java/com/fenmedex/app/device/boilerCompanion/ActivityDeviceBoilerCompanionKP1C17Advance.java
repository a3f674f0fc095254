/*
 * Edits advanced boiler companion settings passed in through the intent: listened serials, power
 * linkage, anti-freezing value, active mode and an optional reverse linkage flag. The
 * anti-freezing and active-mode values each live in a BehaviorSubject. Each subject's stream is
 * mapped to text by AdvanceTextBinder and subscribed until destroy, so pushing a new value with
 * onNext updates the screen. The four clickable controls share AdvanceClickListener with indexes 0
 * to 3. onActivityResult takes a new serial list and active mode from a result with request code
 * 177.
 */
package com.fenmedex.app.device.boilerCompanion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.SmartTimePickers;

import app.boiler.linkage.AdvanceClickListener;
import app.boiler.linkage.AdvanceTextBinder;

import app.util.AutoDisposeLifecycle;
import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ActivityDeviceBoilerCompanionKP1C17Advance extends AbstractDeviceActivity {
    public static final int DEFAULT_INDEX = 0;

    // Starts as an empty array so that it is non-null when the listen_sn extra is absent.
    public String[] listenSnArray = new String[0];

    // Holds the current active mode; the subscription in onCreate turns every value it emits into
    // displayed text.
    public BehaviorSubject activeModeModel;
    // Holds the anti-freezing value created from the antif extra, rendered the same way as
    // activeModeModel.
    public BehaviorSubject antiFreezingModel;

    public SmartTimePickers binding;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag exists only from API 23; below that, a half-translucent colour
        // keeps the bar readable without dark icons.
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

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_boiler_companion_kp1c17_advance, null, false);
        // 依次查找布局中的控件，缺少时抛出异常
        int missingId = R.id.button_cancel;
        // missingId always holds the id being looked up, so the exception at the end names the
        // first view that was not found.
        Button cancelButton = (Button) ViewFinder.findChildView(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildView(view, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.layout_anti_freezing;
                LinearLayout antiFreezingLayout = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_anti_freezing);
                if (antiFreezingLayout != null) {
                    missingId = R.id.layout_linkage_set;
                    LinearLayout linkageSetLayout = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_linkage_set);
                    if (linkageSetLayout != null) {
                        missingId = R.id.switch_linkage_reverse;
                        SwitchCompat linkageReverseSwitch = (SwitchCompat) ViewFinder.findChildView(view, R.id.switch_linkage_reverse);
                        if (linkageReverseSwitch != null) {
                            missingId = R.id.switch_power_linkage;
                            SwitchCompat powerLinkageSwitch = (SwitchCompat) ViewFinder.findChildView(view, R.id.switch_power_linkage);
                            if (powerLinkageSwitch != null) {
                                missingId = R.id.text_anti_freezing;
                                TextView antiFreezingText = (TextView) ViewFinder.findChildView(view, R.id.text_anti_freezing);
                                if (antiFreezingText != null) {
                                    missingId = R.id.text_linkage_set;
                                    TextView linkageSetText = (TextView) ViewFinder.findChildView(view, R.id.text_linkage_set);
                                    if (linkageSetText != null) {
                                        missingId = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            // The root view is cast to LinearLayout; any other
                                            // root type throws ClassCastException here.
                                            binding = new SmartTimePickers((LinearLayout) view, cancelButton, saveButton,
                                                    antiFreezingLayout, linkageSetLayout, linkageReverseSwitch,
                                                    powerLinkageSwitch, antiFreezingText, linkageSetText, toolbar, 4);
                                            setContentView(binding.getRoot());

                                            // One listener class serves all four controls, told
                                            // apart by index: 0 is the anti-freezing row, 1 the
                                            // linkage row, 2 cancel and 3 save.
                                            binding.antiFreezingLayout.setOnClickListener(new AdvanceClickListener(this, 0));
                                            binding.linkageSetLayout.setOnClickListener(new AdvanceClickListener(this, 1));
                                            ((Button) binding.cancelButton).setOnClickListener(new AdvanceClickListener(this, 2));
                                            binding.saveButton.setOnClickListener(new AdvanceClickListener(this, 3));

                                            Intent intent = getIntent();

                                            // getStringArrayExtra returns null for a missing
                                            // extra, and in that case the empty default array is
                                            // kept.
                                            String[] tmpArray = intent.getStringArrayExtra("listen_sn");
                                            if (tmpArray != null) {
                                                listenSnArray = tmpArray;
                                            }

                                            // Missing extras fall back to false here and to 0 for
                                            // the integer extras below.
                                            boolean activeRelay = intent.getBooleanExtra("active_relay", false);
                                            binding.powerLinkageSwitch.setChecked(activeRelay);

                                            int antiFreezing = intent.getIntExtra("antif", 0);
                                            // createDefault gives the subject a current value, so
                                            // the subscriber receives it on subscribing and the
                                            // text is filled at once.
                                            antiFreezingModel = BehaviorSubject.createDefault(antiFreezing);
                                            // hide() exposes the stream without its Subject side,
                                            // so only code holding antiFreezingModel can push
                                            // values.
                                            Observable antiFreezingSource = antiFreezingModel.hide();
                                            Observable antiFreezingText1 = antiFreezingSource.map(new AdvanceTextBinder(this, 0));
                                            // AdvanceTextBinder with index 0 both maps the value
                                            // and receives the mapped result, and the subscription
                                            // is disposed on destroy.
                                            AutoDisposeLifecycle.scopeOnDestroy(this).apply(antiFreezingText1).subscribe(new AdvanceTextBinder(this, 0));

                                            int activeMode = intent.getIntExtra("active_mode", 0);
                                            activeModeModel = BehaviorSubject.createDefault(activeMode);
                                            Observable activeModeSource = activeModeModel.hide();
                                            Observable activeModeText = activeModeSource.map(new AdvanceTextBinder(this, 1));
                                            // Index 1 selects the active-mode variant and follows
                                            // the same map-then-subscribe pattern.
                                            AutoDisposeLifecycle.scopeOnDestroy(this).apply(activeModeText).subscribe(new AdvanceTextBinder(this, 1));

                                            // The reverse switch is made visible only when the
                                            // LD_rever extra exists; otherwise it keeps the
                                            // visibility set in the layout. Only the value 1
                                            // checks it, so 0 or 2 leave it unchecked.
                                            if (intent.hasExtra("LD_rever")) {
                                                binding.linkageReverseSwitch.setVisibility(View.VISIBLE);
                                                boolean activeReverseRelay = intent.getIntExtra("LD_rever", 0) == 1;
                                                binding.linkageReverseSwitch.setChecked(activeReverseRelay);
                                            }

                                            // Removes the toolbar's back arrow.
                                            getToolbar().setNavigationIcon(null);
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is handled.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 177) {
                // The returned array replaces the current serial list as a whole.
                listenSnArray = data.getStringArrayExtra("data");
                int activeMode = data.getIntExtra("active_mode", 0);
                // Pushing the mode into the subject reruns the text mapping, so the displayed mode
                // updates without rebuilding the view.
                activeModeModel.onNext(activeMode);
            }
        }
    }

}
