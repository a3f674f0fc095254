/*
 * Wraps a FrameLayout root and thirteen views a caller has already found, casting each into one or
 * more typed fields so screen code can reach them without its own lookups. Several views are
 * stored under two names and types, so a listener or image set through upButton acts on the same
 * view seen through firstImageButton. The constructor sets every field; the non-final ones stay
 * public and writable, so later code may replace them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class DevicePanelBinding {
    public final FrameLayout rootView;

    public final ImageButton downButton;
    public final ImageButton lockButton;
    public final ImageButton modeButton;
    public final TextView nextTimerText;
    public final ImageButton powerIcon;
    public final TextView statusText;
    public final ImageButton timerButton;
    public final TextView timerText;
    public final ImageButton upButton;

    // The image buttons numbered in the order they are handed over; the others are named by code
    // that reads this binding, but no view handed to a constructor is known to be the one meant.
    public ImageView fifthImageButton;
    public ImageView firstImageButton;
    public ImageView fourthImageButton;
    public ImageView iconImage;
    public View optionButton;
    public ImageView secondImageButton;
    public ImageView sixthImageButton;
    public TextView summaryText;
    public ImageView thirdImageButton;
    public TextView titleText;

    public DevicePanelBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, int variant) {
        // The cast throws ClassCastException unless the caller passes a FrameLayout, and getRoot
        // hands back this same reference.
        this.rootView = (FrameLayout) rootView;
        // ? (KP1C2120Activity)
        upButton = (ImageButton) view1;
        lockButton = (ImageButton) view2;
        modeButton = (ImageButton) view3;
        powerIcon = (ImageButton) view4;
        downButton = (ImageButton) view5;
        timerButton = (ImageButton) view6;
        // view1 to view6 must already be ImageButtons for the casts above, and ImageButton extends
        // ImageView, so these second casts succeed too and give each view a numbered twin field.
        firstImageButton = (ImageView) view1;
        secondImageButton = (ImageView) view2;
        thirdImageButton = (ImageView) view3;
        fourthImageButton = (ImageView) view4;
        fifthImageButton = (ImageView) view5;
        sixthImageButton = (ImageView) view6;
        // kp1c2120.ViewUpdater's names, by what each shows: the set (or stepped) temperature, the
        // room temperature, the quick mode's label and icon, the status line, the next timer,
        // and the timer button selected while a timer works.
        statusText = (TextView) view12;
        titleText = (TextView) view13;
        timerText = (TextView) view10;
        iconImage = (ImageView) view8;
        summaryText = (TextView) view9;
        nextTimerText = (TextView) view11;
        // optionButton shares view6 with timerButton and sixthImageButton, so all three fields
        // point at the same button.
        optionButton = view6;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
