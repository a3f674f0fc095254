/*
 * Holds the four buttons of the device pop-up menu layout, which are found by ID after the layout
 * is inflated with no parent. inflate looks the buttons up in a fixed order. If all four are
 * found, it builds the binding around the inflated LinearLayout root. Otherwise it throws a
 * NullPointerException that names the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class DevicePopMenuBinding {
    public final LinearLayout root;

    public final MaterialButton buttonCancel;

    public final MaterialButton buttonChannelSet;

    public final MaterialButton buttonCustom;

    public final MaterialButton buttonRemoteLearning;

    /**
     * The parameters are named by lookup order, not by field. secondView (text_cancel) becomes
     * buttonCancel, and firstView (text_remote_leaning) becomes buttonRemoteLearning. This matches
     * the order in which inflate passes the views.
     */
    public DevicePopMenuBinding(LinearLayout root, MaterialButton secondView, MaterialButton thirdView, MaterialButton fourthView, MaterialButton firstView, int i) {
        this.root = root;
        this.buttonCancel = secondView;
        this.buttonChannelSet = thirdView;
        this.buttonCustom = fourthView;
        this.buttonRemoteLearning = firstView;
    }

    public static DevicePopMenuBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_pop_menu_device_kd7p2_tv, null, false);
        // viewId is set before each lookup, so after a failed null check it still names the view
        // that was missing. For example, if text_cancel is found but text_channel_set is not, the
        // message names text_channel_set.
        int viewId = R.id.text_cancel;
        MaterialButton secondView = (MaterialButton) ViewFinder.findChildViewById(rootView, R.id.text_cancel);
        if (secondView != null) {
            viewId = R.id.text_channel_set;
            MaterialButton thirdView = (MaterialButton) ViewFinder.findChildViewById(rootView, R.id.text_channel_set);
            if (thirdView != null) {
                viewId = R.id.text_custom_button;
                MaterialButton fourthView = (MaterialButton) ViewFinder.findChildViewById(rootView, R.id.text_custom_button);
                if (fourthView != null) {
                    viewId = R.id.text_remote_leaning;
                    MaterialButton firstView = (MaterialButton) ViewFinder.findChildViewById(rootView, R.id.text_remote_leaning);
                    if (firstView != null) {
                        return new DevicePopMenuBinding((LinearLayout) rootView, secondView, thirdView, fourthView, firstView, 3);
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. getResourceName turns the numeric
        // ID into its package:type/entry name for the exception message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
