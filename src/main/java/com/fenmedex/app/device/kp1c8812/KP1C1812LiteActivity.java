/*
 * Shows a compact control screen for a KP1C1812 device and mirrors device status into it.
 * onStatusUpdated writes each status diff into BehaviorSubjects for power, mode and season.
 * onCreate subscribes four LiteViewBinder instances to these subjects and attaches a
 * LiteClickListener, keyed by a distinct integer code, to each button and to the root view. The
 * subscriptions and listeners are attached only after every required view has been found and the
 * binding built.
 */
package com.fenmedex.app.device.kp1c8812;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.KP1C1812LiteBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;

import kp1c8812.LiteClickListener;
import kp1c8812.LiteViewBinder;
import app.json.DeviceUtils;
import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Lite version activity for KP1C1812 device
 */
public class KP1C1812LiteActivity extends DeviceLiteBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Starts at false, and BehaviorSubject replays it, so the power binders see "off" until the
     * first status diff.
     */
    public final BehaviorSubject powerState = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Holds whatever DeviceUtils.setAndGetInt returns in onStatusUpdated; starts at 0.
     */
    public final BehaviorSubject modeState = BehaviorSubject.createDefault(0);
    /**
     * Handed to DeviceUtils.setAndGetInt together with the diff; starts at 0 and is observed by
     * binder code 3.
     */
    public final BehaviorSubject seasonState = BehaviorSubject.createDefault(0);

    /**
     * Null until onCreate has found all eleven child views.
     */
    public KP1C1812LiteBinding binding;

    /**
     * A diff without k_close counts as closed because of the true default. A missing season_mode
     * reads as 0 through Jackson's asInt().
     */
    @Override
    public final void onStatusUpdated(JsonNode diff) {
        // Update power state from device response
        boolean isPowerOn = !diff.path("k_close").asBoolean(true);
        // Emitted on every diff, even when unchanged, to both power binders.
        this.powerState.onNext(isPowerOn);

        // Update season and mode states
        int seasonValue = DeviceUtils.setAndGetInt(
                diff.path("season_mode").asInt(), this.seasonState, diff, "qj_mode"
        );
        // Mode is fed from the same value produced for the season, so binders 2 and 3 update
        // together.
        this.modeState.onNext(seasonValue);
    }

    /**
     * Aborts with an exception naming the first missing view; otherwise it builds the binding,
     * sets the content and wires observers and listeners, in that order.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent or attaching, so the returned view is the layout root itself.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp1c1812_lite, null, false);
        // Id of the view looked up last, reported if it is missing
        int id = R.id.button_close;
        // id is updated before each lookup, so if, say, button_spring is missing, the chain stops
        // with id equal to R.id.button_spring.
        ImageButton buttonClose = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_close);
        if (buttonClose != null) {
            id = R.id.button_comfortable;
            MaterialButton buttonComfortable = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_comfortable);
            if (buttonComfortable != null) {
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
                                        MaterialButton buttonSummer = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_summer);
                                        if (buttonSummer != null) {
                                            id = R.id.button_winter;
                                            MaterialButton buttonWinter = (MaterialButton) ViewFinder.findChildViewById(view,
                                                    R.id.button_winter);
                                            if (buttonWinter != null) {
                                                id = R.id.text_device_name;
                                                TextView textDeviceName = (TextView) ViewFinder.findChildViewById(view, R.id.text_device_name);
                                                if (textDeviceName != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    // The same root object is passed to the binding and
                                                    // to setContentView below, so binding.rootView is
                                                    // the displayed view.
                                                    this.binding = new KP1C1812LiteBinding(root, buttonClose, buttonComfortable,
                                                            buttonMore, buttonOut, buttonPower, buttonSleep, buttonSpring,
                                                            buttonStrong, buttonSummer, buttonWinter, textDeviceName, 0);
                                                    // The title joins name and id with a space; a name
                                                    // of Heater and an id of 17 read "Heater 17".
                                                    setContentView(root);

                                                    // Set device name
                                                    this.binding.deviceNameView.setText(
                                                            String.format("%s %s", this.device.name, this.device.deviceId)
                                                    );

                                                    // Setup power state observers
                                                    bindUntilDestroy().apply(this.powerState.hide()).subscribe(new LiteViewBinder(this, 0));
                                                    // A second binder, code 1, also follows powerState.
                                                    // hide() keeps observers from pushing into the
                                                    // subject, and each gets the current value on
                                                    // subscribing.
                                                    bindUntilDestroy().apply(this.powerState.hide()).subscribe(new LiteViewBinder(this, 1));

                                                    // Setup mode state observers
                                                    bindUntilDestroy().apply(this.modeState.hide()).subscribe(new LiteViewBinder(this, 2));
                                                    // Season has its own binder, code 3, while code 2
                                                    // follows modeState.
                                                    bindUntilDestroy().apply(this.seasonState.hide()).subscribe(new LiteViewBinder(this, 3));

                                                    // Set click listeners
                                                    this.binding.closeButton.setOnClickListener(new LiteClickListener(this, 0));
                                                    // The root view gets code 2, and codes 0 to 10 are
                                                    // each used once across the eleven listeners.
                                                    this.binding.rootView.setOnClickListener(new LiteClickListener(this, 2));
                                                    this.binding.moreButton.setOnClickListener(new LiteClickListener(this, 3));
                                                    this.binding.powerButton.setOnClickListener(new LiteClickListener(this, 4));
                                                    this.binding.sleepButton.setOnClickListener(new LiteClickListener(this, 5));
                                                    this.binding.comfortableButton.setOnClickListener(new LiteClickListener(this, 6));
                                                    this.binding.strongButton.setOnClickListener(new LiteClickListener(this, 7));
                                                    this.binding.outButton.setOnClickListener(new LiteClickListener(this, 8));
                                                    this.binding.springButton.setOnClickListener(new LiteClickListener(this, 9));
                                                    this.binding.summerButton.setOnClickListener(new LiteClickListener(this, 10));
                                                    // The winter button takes code 1, out of sequence
                                                    // with the other buttons.
                                                    this.binding.winterButton.setOnClickListener(new LiteClickListener(this, 1));
                                                    // The only exit that skips the exception; any null
                                                    // lookup falls through to it.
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
        // id still names the missing view, so getResourceName yields a name of the form
        // package:id/entry, for example one ending in id/button_spring.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
