/*
 * Shows a compact control screen for a KP1C1810 device and keeps it in step with device status.
 * onStatusUpdated turns each status diff into new values for three BehaviorSubjects (power, mode,
 * season), and onCreate subscribes four LiteActivityStateUpdater instances to them so the views
 * follow whatever is pushed. onCreate must find every child view and build the binding before any
 * subscription or click listener is attached. The root view and eleven binding views each get a
 * LiteActivityClickListener with its own integer code.
 */
package com.fenmedex.app.device.kp1c8810;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ScreenLayoutBinding;

import device.kp1c8810.callbacks.LiteActivityClickListener;
import device.kp1c8810.callbacks.LiteActivityStateUpdater;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;

import app.json.DeviceUtils;
import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Lite version activity for KP1C1810 device
 */
public class KP1C1810LiteActivity extends DeviceLiteBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned only in onCreate, after all twelve child views are found, so it stays null when
     * onCreate ends in the missing-view exception.
     */
    public ScreenLayoutBinding binding;

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so the power updaters
     * subscribed in onCreate start from false (off) before any status diff arrives.
     */
    public final BehaviorSubject powerState = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Receives the int returned by DeviceUtils.setAndGetInt in onStatusUpdated and starts at 0;
     * observed by updater code 2.
     */
    public final BehaviorSubject modeState = BehaviorSubject.createDefault(0);
    /**
     * Handed to DeviceUtils.setAndGetInt together with the diff; starts at 0 and is observed by
     * updater code 3.
     */
    public final BehaviorSubject seasonState = BehaviorSubject.createDefault(0);

    /**
     * Reads k_close with a default of true, so a diff without that key counts as closed: a missing
     * key gives false, and k_close false gives true. season_mode is read with Jackson's asInt(),
     * which gives 0 when the key is absent or not numeric. Each call pushes to both subjects even
     * when the value is unchanged, because BehaviorSubject does not drop repeats.
     */
    @Override
    public final void onStatusUpdated(JsonNode diff) {
        // Update power state
        boolean isPowerOn = !diff.path("k_close").asBoolean(true);
        // Emitting here reaches both power updaters, codes 0 and 1, at once.
        powerState.onNext(isPowerOn);

        // Update season state
        int season = DeviceUtils.setAndGetInt(
                diff.path("season_mode").asInt(),
                seasonState,
                diff,
                "qj_mode");

        // Update mode state based on season
        modeState.onNext(season);
    }

    /**
     * Looks up each required child view in turn and builds the binding only once all are present.
     * The first null lookup stops the chain and throws, so a partial screen is never shown.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate call, and it runs before any view work here.
        super.onCreate(savedInstanceState);

        // Inflated with no parent and without attaching, so the returned view is the layout's own
        // root, later cast to ConstraintLayout for the binding.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp1c1810_lite, null, false);
        // Id of the view looked up last, reported if it is missing
        int id = R.id.button_close;
        // Each nested check sets id just before its lookup, so on failure id names exactly the
        // view that was missing. For example, if button_sleep is absent the chain stops with id
        // equal to R.id.button_sleep, and the later buttons are never looked up.
        ImageButton buttonClose = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_close);
        if (buttonClose != null) {
            id = R.id.button_comfortable;
            MaterialButton buttonComfortable = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_comfortable);
            if (buttonComfortable != null) {
                id = R.id.button_environment_data;
                MaterialButton buttonEnvironmentData = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_environment_data);
                if (buttonEnvironmentData != null) {
                    id = R.id.button_more;
                    MaterialButton buttonMore = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_more);
                    if (buttonMore != null) {
                        id = R.id.button_out;
                        MaterialButton buttonOut = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_out);
                        if (buttonOut != null) {
                            id = R.id.button_power;
                            MaterialButton buttonPower = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_power);
                            if (buttonPower != null) {
                                id = R.id.button_sleep;
                                MaterialButton buttonSleep = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_sleep);
                                if (buttonSleep != null) {
                                    id = R.id.button_spring;
                                    MaterialButton buttonSpring = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_spring);
                                    if (buttonSpring != null) {
                                        id = R.id.button_strong;
                                        MaterialButton buttonStrong = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_strong);
                                        if (buttonStrong != null) {
                                            id = R.id.button_summer;
                                            MaterialButton buttonSummer = (MaterialButton) ViewFinder.findChildViewById(view,
                                                    R.id.button_summer);
                                            if (buttonSummer != null) {
                                                id = R.id.button_winter;
                                                MaterialButton buttonWinter = (MaterialButton) ViewFinder.findChildViewById(view,
                                                        R.id.button_winter);
                                                if (buttonWinter != null) {
                                                    id = R.id.text_device_name;
                                                    TextView textDeviceName = (TextView) ViewFinder.findChildViewById(view, R.id.text_device_name);
                                                    if (textDeviceName != null) {
                                                        // The views are passed in lookup order; the rest of
                                                        // onCreate reaches them through the binding's fields
                                                        // (firstView, titleView, toolbar and so on), not
                                                        // through these locals.
                                                        binding = new ScreenLayoutBinding((ConstraintLayout) view, buttonClose,
                                                                buttonComfortable, buttonEnvironmentData, buttonMore, buttonOut,
                                                                buttonPower, buttonSleep, buttonSpring, buttonStrong, buttonSummer,
                                                                buttonWinter, textDeviceName);
                                                        // The content is set only after the binding exists.
                                                        // The title then joins device name and id with one
                                                        // space, so a name of Heater and an id of 17 read
                                                        // "Heater 17".
                                                        setContentView(binding.getRoot());

                                                        // Set device name and ID
                                                        ((TextView) binding.titleView).setText(
                                                                String.format("%s %s", device.name, device.deviceId));

                                                        // Monitor power state changes
                                                        bindUntilDestroy().apply(powerState.hide())
                                                                .subscribe(new LiteActivityStateUpdater(this, 0));

                                                        // A second updater, code 1, also follows powerState.
                                                        // hide() hands each observer a plain Observable that
                                                        // cannot push into the subject, and each observer
                                                        // first receives the subject's current value.
                                                        bindUntilDestroy().apply(powerState.hide())
                                                                .subscribe(new LiteActivityStateUpdater(this, 1));

                                                        // Monitor mode and season changes
                                                        bindUntilDestroy().apply(modeState.hide())
                                                                .subscribe(new LiteActivityStateUpdater(this, 2));

                                                        // Season gets its own updater, code 3, while code 2
                                                        // follows modeState; both start from 0 until the
                                                        // first status diff.
                                                        bindUntilDestroy().apply(seasonState.hide())
                                                                .subscribe(new LiteActivityStateUpdater(this, 3));

                                                        // Set click listeners

                                                        ((ImageButton) binding.firstView).setOnClickListener(
                                                                new LiteActivityClickListener(this, 0));

                                                        // The root view is clickable too, with code 3. Codes
                                                        // 0 to 11 are each used once across the twelve
                                                        // listeners, and tenthView and toolbar take codes 1
                                                        // and 2 at the end.
                                                        binding.getRoot().setOnClickListener(
                                                                new LiteActivityClickListener(this, 3));

                                                        ((MaterialButton) binding.fifthView).setOnClickListener(
                                                                new LiteActivityClickListener(this, 4));

                                                        ((MaterialButton) binding.seventhView).setOnClickListener(
                                                                new LiteActivityClickListener(this, 5));

                                                        ((MaterialButton) binding.thirdView).setOnClickListener(
                                                                new LiteActivityClickListener(this, 6));

                                                        ((MaterialButton) binding.eighthView).setOnClickListener(
                                                                new LiteActivityClickListener(this, 7));

                                                        ((MaterialButton) binding.secondView).setOnClickListener(
                                                                new LiteActivityClickListener(this, 8));

                                                        ((MaterialButton) binding.fourthView).setOnClickListener(
                                                                new LiteActivityClickListener(this, 9));

                                                        ((MaterialButton) binding.sixthView).setOnClickListener(
                                                                new LiteActivityClickListener(this, 10));

                                                        ((MaterialButton) binding.ninthView).setOnClickListener(
                                                                new LiteActivityClickListener(this, 11));

                                                        ((MaterialButton) binding.tenthView).setOnClickListener(
                                                                new LiteActivityClickListener(this, 1));

                                                        ((MaterialButton) binding.toolbar).setOnClickListener(
                                                                new LiteActivityClickListener(this, 2));
                                                        // Returning here is the only way past the exception
                                                        // below; every null lookup falls through to it.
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
        // id still holds the missing view, so getResourceName gives a name of the form
        // package:id/entry, for example one ending in id/button_sleep. The NullPointerException
        // then aborts onCreate.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
