/*
 * Wraps a group of two buttons, three constraint layouts and three text views. It exposes each
 * view under a final ordinal field and, for the text views, under several mutable alias names that
 * different screens read. Each text view is published under three aliases, so a write through any
 * alias lands on the same widget.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;

public final class ConstraintGroupBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout thirdLayout;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public TextView backlightText;
    public TextView mainDataText;
    public TextView modeText;
    public TextView textPower;
    public TextView textTime;
    public TextView textWeek;
    public TextView timeText;
    public TextView timeZoneText;
    public TextView weekText;

    public ConstraintGroupBinding(LinearLayout rootView, Button btn_add, Button btn_refresh,
                                  ConstraintLayout one, ConstraintLayout two,
                                  ConstraintLayout three, TextView text_one,
                                  TextView text_two, TextView text_three, int variant) {
        // The aliases fold onto three views. text_one backs backlightText, modeText and textPower;
        // text_two backs mainDataText, textTime and timeText; text_three backs timeZoneText,
        // textWeek and weekText. These are plain fields, so reassigning one alias later does not
        // move the others.
        this.backlightText = text_one;
        this.mainDataText = text_two;
        this.timeZoneText = text_three;
        this.modeText = text_one;
        this.textPower = text_one;
        this.textTime = text_two;
        this.textWeek = text_three;
        this.timeText = text_two;
        this.weekText = text_three;
        this.firstButton = btn_add;
        this.secondButton = btn_refresh;
        this.firstLayout = one;
        this.secondLayout = two;
        this.thirdLayout = three;
        this.firstTextView = text_one;
        this.secondTextView = text_two;
        this.thirdTextView = text_three;
    }

}
