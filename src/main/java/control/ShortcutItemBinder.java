/*
 * Fills a container with the shortcut panel of the air-conditioner bottom sheet. bind inflates the
 * layout whose resource id arrives as obj and wires its four buttons to ShortcutClickListener
 * kinds 0 to 3, each sharing this binder and the sheet. It then appends the view to the given
 * ViewGroup.
 */
package control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.device2.ViewGroupProvider;
import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.neutral.R;

public final class ShortcutItemBinder extends ViewGroupProvider {

    public final ActivityDeviceInfraredACKD7P2 activity;
    public final TransparentBottomSheetDialog dialog;

    public ShortcutItemBinder(ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P2, TransparentBottomSheetDialog transparentBottomSheetDialog) {
        this.activity = activityDeviceInfraredACKD7P2;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override // app.device2.ViewGroupProvider
    public final void bind(Context context, Object obj, ViewGroup view) {
        ViewGroup viewGroup = view;
        Integer num = (Integer) obj;
        // Inflating without a parent drops the root's layout_ attributes, so addView below gives
        // the view the container's default layout parameters.
        View inflate = View.inflate(context, num.intValue(), null);
        // The layout must contain all four button ids; a missing one makes findViewById return
        // null, and the setOnClickListener call below then throws.
        Button button = (Button) inflate.findViewById(R.id.buttonShortCutStrong);
        Button button2 = (Button) inflate.findViewById(R.id.buttonShortCutChild);
        Button button3 = (Button) inflate.findViewById(R.id.buttonShortCutConform);
        Button button4 = (Button) inflate.findViewById(R.id.buttonShortCutSleep);
        num.intValue();
        button.setOnClickListener(new ShortcutClickListener(this, this.dialog, 0));
        button2.setOnClickListener(new ShortcutClickListener(this, this.dialog, 1));
        button3.setOnClickListener(new ShortcutClickListener(this, this.dialog, 2));
        button4.setOnClickListener(new ShortcutClickListener(this, this.dialog, 3));
        viewGroup.addView(inflate);
    }
}
