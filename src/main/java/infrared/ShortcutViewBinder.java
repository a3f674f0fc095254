/*
 * Fills a container with one shortcut layout, whose resource id arrives as data, and wires its
 * four buttons. Every button gets a ShortcutClickListener that shares the same layout id, the same
 * remote-config snapshot and the same sheet dialog. Kinds 0 to 3 map to strong, child, comfort and
 * sleep, matching the branches in ShortcutClickListener.
 */
package infrared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.neutral.R;

import app.device2.ViewGroupProvider;
import app.dialog.TransparentBottomSheetDialog;

public final class ShortcutViewBinder extends ViewGroupProvider {

    public final ActivityDeviceInfraredACKP5C1 activity;
    public final TransparentBottomSheetDialog dialog;

    public ShortcutViewBinder(ActivityDeviceInfraredACKP5C1 activity, TransparentBottomSheetDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void bind(Context context1, Object data, ViewGroup view) {
        ViewGroup container = view;
        // The config is read once per bind and shared by all four listeners.
        JsonNode device = activity.getRemoteConfig();

        Integer viewResId = (Integer) data;
        // With a null root, layout_ attributes on the layout's root are not applied at inflation;
        // addView then gives the view the container's default layout params.
        View itemView = View.inflate(context1, viewResId, null);

        // Every layout passed in must contain all four button ids; a missing one makes
        // findViewById return null and setOnClickListener throw.
        Button strongButton = (Button) itemView.findViewById(R.id.buttonShortCutStrong);
        Button childButton = (Button) itemView.findViewById(R.id.buttonShortCutChild);
        Button conformButton = (Button) itemView.findViewById(R.id.buttonShortCutConform);
        Button sleepButton = (Button) itemView.findViewById(R.id.buttonShortCutSleep);

        strongButton.setOnClickListener(new ShortcutClickListener(this, viewResId, device, dialog, 0));
        childButton.setOnClickListener(new ShortcutClickListener(this, viewResId, device, dialog, 1));
        conformButton.setOnClickListener(new ShortcutClickListener(this, viewResId, device, dialog, 2));
        sleepButton.setOnClickListener(new ShortcutClickListener(this, viewResId, device, dialog, 3));

        container.addView(itemView);
    }
}
