/*
 * Holds the views of the KP01C5610 thermostat screen under two naming schemes: numbered slots that
 * follow the constructor's argument order, and descriptive names used by the shared view updater.
 * The constructor gives each argument several fields, and most descriptive fields hold a view
 * other than the one their name suggests. What a field refers to is therefore set by the argument
 * assigned to it, not by its name. Nothing is looked up here; the views arrive already inflated.
 */
package com.fenmedex.app.device.thermostat.kp015610;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of activity_device_thermostat_kp01c5610. The activity reaches the buttons by slot
 * (first = add, second = fan, third = lock, fourth = mode, fifth = power, sixth = reduce);
 * thermostat6.ThermostatViewUpdater by name, each name on the view its case writes (the holders
 * carry the key after their names): statusText = room temperature (text_temp), timerText = set
 * temperature, targetTempText = mode label (text_mode), currentTempText = status line,
 * floorTempText = next timer, fanImage = mode background level, modeImage = mode icon; buttons:
 * timerButton = power (selected by power), powerButton = lock (selected by is_key_lock),
 * moreButton = reduce and fanButton = add (their step rules), modeButton = mode and lockButton =
 * fan (enabled and selected by power).
 */
public final class ActivityDeviceThermostatKP01C5610Binding {
    public final FrameLayout rootView;
    public final ImageButton firstImageButton;
    public final ImageButton secondImageButton;
    public final ImageButton thirdImageButton;
    public final ImageButton fourthImageButton;
    public final ImageButton fifthImageButton;
    public final ImageButton sixthImageButton;
    public final ImageView firstImageView;
    public final ImageView secondImageView;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    public final TextView fourthTextView;
    public final TextView fifthTextView;

    /**
     * Only addButton, reduceButton, backgroundImage and modeText are guaranteed to hold the
     * argument of their own name; the rest are remapped in the constructor.
     */
    public final ImageButton addButton;
    public final ImageButton fanButton;
    public final ImageButton lockButton;
    public final ImageButton modeButton;
    public final ImageButton powerButton;
    public final ImageButton reduceButton;
    public final ImageView backgroundImage;
    public final ImageView modeImage;
    public final TextView statusText;
    public final TextView modeText;
    public final TextView timerText;
    public final TextView targetTempText;
    public final TextView currentTempText;

    public final ImageView fanImage;
    public final TextView floorTempText;
    public final ImageButton timerButton;
    public final ImageButton moreButton;

    public ActivityDeviceThermostatKP01C5610Binding(FrameLayout rootView, ImageButton addButton, ImageButton fanButton,
            ImageButton lockButton, ImageButton modeButton, ImageButton powerButton, ImageButton reduceButton,
            ImageView backgroundImage, ImageView modeImage, TextView deviceStatusText, TextView modeText,
            TextView nextTimerText, TextView targetTempText, TextView tempText, int variant) {
        this.rootView = rootView;
        // The add argument fills firstImageButton and fanButton; each following line likewise
        // gives one argument a slot and a second name.
        this.firstImageButton = this.fanButton = addButton;
        // The fan argument is stored as lockButton.
        this.secondImageButton = this.lockButton = fanButton;
        // The lock argument is stored as powerButton, so the lock state is drawn through a field
        // named for power.
        this.thirdImageButton = this.powerButton = lockButton;
        this.fourthImageButton = this.modeButton = modeButton;
        // The power argument is stored as timerButton.
        this.fifthImageButton = this.timerButton = powerButton;
        // The reduce argument is also moreButton.
        this.sixthImageButton = this.moreButton = reduceButton;
        this.addButton = addButton;
        this.reduceButton = reduceButton;
        // firstImageView, fanImage and backgroundImage are one view.
        this.firstImageView = this.fanImage = backgroundImage;
        this.secondImageView = this.modeImage = modeImage;
        this.backgroundImage = backgroundImage;
        // The status text is currentTempText, the mode text targetTempText, the next-timer text
        // floorTempText, the target temperature timerText and the temperature text statusText.
        this.firstTextView = this.currentTempText = deviceStatusText;
        this.secondTextView = this.targetTempText = modeText;
        this.thirdTextView = this.floorTempText = nextTimerText;
        this.fourthTextView = this.timerText = targetTempText;
        this.fifthTextView = this.statusText = tempText;
        // modeText keeps its own argument, so it and targetTempText are the same view.
        this.modeText = modeText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
