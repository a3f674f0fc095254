package com.fenmedex.app.device.thermostat.kp015610;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of activity_device_thermostat_kp01c5610. The activity reaches the buttons by slot
 * (first = add, second = fan, third = lock, fourth = mode, fifth = power, sixth = reduce);
 * thermostat6.ThermostatViewUpdater by name. The layout has no fan icon, floor temperature,
 * timer or "more" view, so those names point at the nearest view: fanImage = the fan button
 * (its icon level shows the speed), floorTempText = text_mode, timerButton = the power button,
 * moreButton = the add button.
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
        this.firstImageButton = this.addButton = addButton;
        this.secondImageButton = this.fanButton = fanButton;
        this.thirdImageButton = this.lockButton = lockButton;
        this.fourthImageButton = this.modeButton = modeButton;
        this.fifthImageButton = this.powerButton = powerButton;
        this.sixthImageButton = this.reduceButton = reduceButton;
        this.firstImageView = this.backgroundImage = backgroundImage;
        this.secondImageView = this.modeImage = modeImage;
        this.firstTextView = this.statusText = deviceStatusText;
        this.secondTextView = this.modeText = modeText;
        this.thirdTextView = this.timerText = nextTimerText;
        this.fourthTextView = this.targetTempText = targetTempText;
        this.fifthTextView = this.currentTempText = tempText;
        this.fanImage = fanButton;
        this.floorTempText = modeText;
        this.timerButton = powerButton;
        this.moreButton = addButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
