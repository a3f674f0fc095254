package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds two buttons, seven sections and seven labels. Fields are set once and never change, and
 * the LinearLayout root is not kept.
 */
public final class DeviceSettingsBinding {

    public final Button firstButton;
    public final Button secondButton;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final ConstraintLayout sectionFive;
    public final ConstraintLayout sectionFour;
    public final ConstraintLayout sectionOne;
    public final ConstraintLayout sectionSeven;
    public final ConstraintLayout sectionSix;
    public final ConstraintLayout sectionThree;
    public final ConstraintLayout sectionTwo;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View buttonCancel;
    public View buttonSave;
    public View layoutFan;
    public View layoutFanSpeed;
    public View layoutMode;
    public View layoutPower;
    public View layoutSwing;
    public View layoutSwingWind;
    public View layoutTemp;
    public View layoutTemperature;
    public View layoutTime;
    public View layoutWeek;
    public TextView textFanSpeed;
    public TextView textMode;
    public TextView textStatus;
    public TextView textSwingWind;
    public TextView textTemperature;
    public TextView textTime;
    public TextView textWeek;
    public TextView timeText;
    public TextView powerLevelText;
    public TextView weekdayText;
    public TextView statusText;
    public TextView modeText;
    public TextView temperatureText;
    public TextView fanText;
    public ViewGroup powerGroup;
    public ViewGroup temperatureGroup;
    public ViewGroup fanGroup;
    public ViewGroup swingGroup;

    /**
     * Parameters come in a fixed order: the buttons, then sectionOne to sectionSeven, then label1
     * to label7. Swapping two arguments of the same type still compiles, so call sites must keep
     * this order.
     */
    public DeviceSettingsBinding(LinearLayout linearLayout, Button firstButton, Button secondButton, ConstraintLayout sectionOne, ConstraintLayout sectionTwo, ConstraintLayout sectionThree, ConstraintLayout sectionFour, ConstraintLayout sectionFive, ConstraintLayout sectionSix, ConstraintLayout sectionSeven, TextView label1, TextView label2, TextView label3, TextView label4, TextView label5, TextView label6, TextView label7, int variant) {
        this.buttonCancel = firstButton;
        this.buttonSave = secondButton;
        this.layoutFan = sectionOne;
        this.layoutMode = sectionTwo;
        this.layoutPower = sectionThree;
        this.layoutSwing = sectionFour;
        this.layoutTemp = sectionFive;
        this.layoutTime = sectionSix;
        this.layoutWeek = sectionSeven;
        this.textMode = label2;
        this.textTime = label6;
        this.textWeek = label7;
        // Sections and labels come in the layout's order: fan, mode, power, swing, temp, time, week.
        this.textFanSpeed = this.fanText = label1;
        this.modeText = label2;
        this.textStatus = this.powerLevelText = label3;
        this.textSwingWind = this.statusText = label4;
        this.textTemperature = this.temperatureText = label5;
        this.timeText = label6;
        this.weekdayText = label7;
        this.powerGroup = sectionTwo;
        this.temperatureGroup = sectionFive;
        this.fanGroup = sectionOne;
        this.swingGroup = sectionFour;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven = sectionSeven;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        if (variant == 0) {
            // The AC timer detail (TimerDetailUpdater) names its views as the R8 chain left them,
            // each by another row's name: its kinds write time, week, power, mode, temperature,
            // fan and swing texts, and enable the mode, temperature, fan and swing rows.
            this.textStatus = label6;
            this.textFanSpeed = label7;
            this.textSwingWind = label3;
            this.textTime = label2;
            this.textWeek = label5;
            this.textMode = label1;
            this.textTemperature = label4;
            this.layoutFanSpeed = sectionTwo;
            this.layoutSwingWind = sectionFive;
            this.layoutMode = sectionOne;
            this.layoutTemperature = sectionFour;
        }
        if (variant == 1) {
            // The V2 timer detail (TimerDetailConsumer) writes each text under another row's name
            // too: temperature, fan, swing, time, week, power and mode.
            this.timeText = label5;
            this.powerLevelText = label1;
            this.weekdayText = label4;
            this.statusText = label6;
            this.modeText = label7;
            this.temperatureText = label3;
            this.fanText = label2;
        }
    }
}
