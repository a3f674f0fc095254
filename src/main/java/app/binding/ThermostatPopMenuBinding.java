/*
 * Builds the thermostat's pop-up menu. The factory inflates one layout, finds eight
 * MaterialButtons in a fixed order and passes them to the constructor, which stores them under
 * matching names. Unlike the other menus, each field here receives the button its name describes.
 * A missing view ends the lookup chain and throws a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class ThermostatPopMenuBinding {
    public final LinearLayout rootView;

    public final MaterialButton cancelButton;

    public final MaterialButton devInfoButton;

    public final MaterialButton holidayButton;

    public final MaterialButton messageButton;

    public final MaterialButton paramButton;

    public final MaterialButton smartButton;

    public final MaterialButton timerButton;

    // the share-device button and variant are accepted but not stored
    public ThermostatPopMenuBinding(LinearLayout rootView, MaterialButton cancelButton, MaterialButton devInfoButton,
                                    MaterialButton holidayButton, MaterialButton messageButton, MaterialButton paramButton,
                                    MaterialButton shareDeviceButton, MaterialButton smartButton, MaterialButton timerButton,
                                    int variant) {
        // Arguments arrive in the same order as the lookups in inflateThermostatMenu, cancel first
        // and timer last, so both lists must change together.
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.devInfoButton = devInfoButton;
        this.holidayButton = holidayButton;
        this.messageButton = messageButton;
        this.paramButton = paramButton;
        this.smartButton = smartButton;
        this.timerButton = timerButton;
    }

    /**
     * Returns the inflated menu root for the caller to place in its window.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflateThermostatMenu; each call inflates a new view tree, so two calls never share
     * views.
     */
    public static ThermostatPopMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflateThermostatMenu(layoutInflater);
    }

    public static ThermostatPopMenuBinding inflateThermostatMenu(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root is unattached. Each id is checked only after the
        // previous one was found, and id is updated before every lookup, so the exception names
        // the first missing view. For example, a layout lacking textHoliday reports that id even
        // if text_timer is missing too.
        View root = layoutInflater.inflate(R.layout.view_pop_menu_device_thermostat, null, false);
        int id = R.id.textCancel;
        MaterialButton cancel = (MaterialButton) ViewFinder.findRequiredView(root, id);
        if (cancel != null) {
            id = R.id.textDevInfo;
            MaterialButton devInfo = (MaterialButton) ViewFinder.findRequiredView(root, id);
            if (devInfo != null) {
                id = R.id.textHoliday;
                MaterialButton holiday = (MaterialButton) ViewFinder.findRequiredView(root, id);
                if (holiday != null) {
                    id = R.id.textMessage;
                    MaterialButton message = (MaterialButton) ViewFinder.findRequiredView(root, id);
                    if (message != null) {
                        id = R.id.textParam;
                        MaterialButton param = (MaterialButton) ViewFinder.findRequiredView(root, id);
                        if (param != null) {
                            id = R.id.textShareDevice;
                            MaterialButton sharedevice = (MaterialButton) ViewFinder.findRequiredView(root, id);
                            if (sharedevice != null) {
                                id = R.id.textSmart;
                                MaterialButton smart = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                if (smart != null) {
                                    id = R.id.text_timer;
                                    MaterialButton timer = (MaterialButton) ViewFinder.findRequiredView(root, id);
                                    if (timer != null) {
                                        return new ThermostatPopMenuBinding((LinearLayout) root, cancel, devInfo, holiday, message, param, sharedevice, smart, timer, 2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failed id to its package:type/name string; reached only after a null
        // lookup.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
