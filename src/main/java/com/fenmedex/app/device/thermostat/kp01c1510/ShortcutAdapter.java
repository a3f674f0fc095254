/*
 * Inflates the layout whose resource id comes in as the tag, wires its four shortcut buttons, and
 * adds the result to the parent. Each button gets a ShortcutClickListener built from this adapter,
 * the layout id, the dialog and a different index from 0 to 3.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.neutral.R;

import app.device2.ViewGroupProvider;

import app.thermostat.param.ShortcutClickListener;

public final class ShortcutAdapter extends ViewGroupProvider {

    public final KP01C1510Activity activity;
    public final TransparentBottomSheetDialog dialog;

    public ShortcutAdapter(KP01C1510Activity activity, TransparentBottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void bind(final Context context, Object tag, final ViewGroup parent) {

        ViewGroup viewGroup = parent;
        // The tag must be an Integer layout id; any other type fails this cast.
        final int layoutId = (Integer) tag;

        View view = View.inflate(context, layoutId, null);
        // All four buttons must exist in the inflated layout; if one is missing, findViewById
        // returns null and setting its listener throws.
        final Button buttonStrong = view.findViewById(R.id.buttonShortCutStrong);
        final Button buttonChild = view.findViewById(R.id.buttonShortCutChild);
        final Button buttonConform = view.findViewById(R.id.buttonShortCutConform);
        final Button buttonSleep = view.findViewById(R.id.buttonShortCutSleep);



        buttonStrong.setOnClickListener(new ShortcutClickListener(this, layoutId, dialog, 0));


        buttonChild.setOnClickListener(new ShortcutClickListener(this, layoutId, dialog, 1));


        buttonConform.setOnClickListener(new ShortcutClickListener(this, layoutId, dialog, 2));


        buttonSleep.setOnClickListener(new ShortcutClickListener(this, layoutId, dialog, 3));

        viewGroup.addView(view);
    }
}
