/*
 * Builds the quick-shortcut panel for the AC screen. bind takes a layout resource id as its data,
 * inflates it, attaches FastModeClickListener kinds 0–3 to its four shortcut buttons, and adds the
 * result to the parent. The listeners reach the activity through this adapter's activity field.
 * They share the dialog so that any of them can close it.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import app.device2.ViewGroupProvider;

public final class ShortcutAdapter extends ViewGroupProvider {
    public final ActivityDeviceInfraredACK5C12 activity;
    public final TransparentBottomSheetDialog dialog;

    public ShortcutAdapter(ActivityDeviceInfraredACK5C12 activity, TransparentBottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void bind(Context context, Object data, ViewGroup parent) {
        ViewGroup group = parent;

        int zero = ActivityDeviceInfraredACK5C12.ZERO;
        // Read once per bind, so all four buttons check the same mode node for "heat" or "cool".
        JsonNode mode = activity.getModeNode();

        // data is the layout resource to inflate
        Integer mode2 = (Integer) data;

        // A null root means the layout's root attributes are not applied as parameters until
        // addView below. A data value that is not an Integer fails the cast just above.
        View viewInflated = View.inflate(context, mode2, null);

        Button buttonStrong = viewInflated.findViewById(R.id.buttonShortCutStrong);
        Button buttonChild = viewInflated.findViewById(R.id.buttonShortCutChild);
        Button buttonConformable = viewInflated.findViewById(R.id.buttonShortCutConform);
        Button buttonSleep = viewInflated.findViewById(R.id.buttonShortCutSleep);

        // Strong maps to kind 0 (fan levels), child to 1 (low fan) and conform to 2 (auto fan).
        // Sleep gets 3, which FastModeClickListener handles in its default branch (auto limit).
        buttonStrong.setOnClickListener(new FastModeClickListener(this, mode2, mode, this.dialog, 0));
        buttonChild.setOnClickListener(new FastModeClickListener(this, mode2, mode, this.dialog, 1));
        buttonConformable.setOnClickListener(new FastModeClickListener(this, mode2, mode, this.dialog, 2));
        buttonSleep.setOnClickListener(new FastModeClickListener(this, mode2, mode, this.dialog, 3));

        group.addView(viewInflated);
    }
}
