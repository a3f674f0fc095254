/*
 * Builds a row of four shortcut buttons for the activity it holds and appends it to the given
 * group. It inflates the layout whose id arrives as arg and gives each button the light text
 * colour. It ties the button state to the activity's powerOn stream and gives each button a click
 * listener carrying its own slot number.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmedex.neutral.R;

import app.ui.dialog.ButtonStateConsumer;

import app.thermostat.param.FastModeClickListener;



import app.device2.ViewGroupProvider;
import io.reactivex.rxjava3.core.Observable;

public final class ShortcutViewBinder extends ViewGroupProvider {
    public final KP01C1510LiteActivity activity;

    public ShortcutViewBinder(KP01C1510LiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bind(Context context, Object arg, ViewGroup view) {
        ViewGroup group = view;
        // arg must be an Integer layout resource id; any other type throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        int layoutRes = (int) arg;

        // The view is inflated without a parent and only attached by addView at the end of this
        // method.
        View v = View.inflate(context, layoutRes, null);

        Button strongButton = v.findViewById(R.id.buttonShortCutStrong);
        Button childButton = v.findViewById(R.id.buttonShortCutChild);
        Button conformButton = v.findViewById(R.id.buttonShortCutConform);
        Button sleepButton = v.findViewById(R.id.buttonShortCutSleep);

        strongButton.setTextColor(activity.getResources().getColor(R.color.text_color_light));
        childButton.setTextColor(activity.getResources().getColor(R.color.text_color_light));
        conformButton.setTextColor(activity.getResources().getColor(R.color.text_color_light));
        sleepButton.setTextColor(activity.getResources().getColor(R.color.text_color_light));

        // hide() exposes powerOn only as a plain Observable, which is passed through the
        // activity's bindUntilDestroy transformer before the consumer subscribes.
        Observable observable3 = this.activity.powerOn.hide();

        activity.bindUntilDestroy().apply(observable3)
                .subscribe(new ButtonStateConsumer(strongButton, childButton, conformButton, sleepButton, 4));

        // Each listener gets this binder, the layout id and an index from 0 to 3, in the order
        // strong, child, conform, sleep.
        strongButton.setOnClickListener(new FastModeClickListener(this, layoutRes, 0));
        childButton.setOnClickListener(new FastModeClickListener(this, layoutRes, 1));
        conformButton.setOnClickListener(new FastModeClickListener(this, layoutRes, 2));
        sleepButton.setOnClickListener(new FastModeClickListener(this, layoutRes, 3));

        group.addView(v);
    }
}
