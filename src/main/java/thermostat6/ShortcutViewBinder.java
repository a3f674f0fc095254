/*
 * Builds the shortcut-mode content of a bottom sheet. `bind` treats the entity as a layout
 * resource id, inflates that layout, and wires its four preset buttons to `ShortcutClickListener`
 * with indexes 0 to 3. It then adds the view to the given container. The layout id, the activity
 * and the dialog are shared with every listener, which use them to choose parameters, send the
 * command and close the sheet.
 */
package thermostat6;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.device2.ViewGroupProvider;
import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.neutral.R;

public final class ShortcutViewBinder extends ViewGroupProvider {

    public final ActivityDeviceThermostatKP01C5610 activity;
    public final TransparentBottomSheetDialog dialog;

    public ShortcutViewBinder(ActivityDeviceThermostatKP01C5610 activity, TransparentBottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void bind(Context context, Object entity, ViewGroup independentView) {

        ViewGroup contentView = independentView;
        // The entity must be a boxed integer layout id. Null throws on unboxing and any other type
        // throws ClassCastException.
        int layoutId = ((int) entity);
        // The view is inflated with no parent and attached only once all listeners are set.
        View modeView = View.inflate(context, layoutId, null);

        // The layout must contain all four button ids. A missing one makes `findViewById` return
        // null, and setting its listener below throws.
        Button buttonShortCutStrong = modeView.findViewById(R.id.buttonShortCutStrong);
        Button buttonShortCutChild = modeView.findViewById(R.id.buttonShortCutChild);
        Button buttonShortCutConform = modeView.findViewById(R.id.buttonShortCutConform);
        Button buttonShortCutSleep = modeView.findViewById(R.id.buttonShortCutSleep);

        buttonShortCutStrong.setOnClickListener(new ShortcutClickListener(this, layoutId, dialog, 0));
        buttonShortCutChild.setOnClickListener(new ShortcutClickListener(this, layoutId, dialog, 1));
        buttonShortCutConform.setOnClickListener(new ShortcutClickListener(this, layoutId, dialog, 2));
        buttonShortCutSleep.setOnClickListener(new ShortcutClickListener(this, layoutId, dialog, 3));

        // The view is added to whatever container the caller passes, so each call to `bind` adds
        // another copy.
        contentView.addView(modeView);

    }
}
