/*
 * Inflates one of two popup device-menu layouts and binds their five buttons. Each factory
 * inflates without a parent and looks up its five buttons in a fixed order. It then hands them,
 * with the LinearLayout root, to the constructor. The first missing button aborts with a
 * NullPointerException naming its resource. Both factories fill the same five fields, so what a
 * field holds depends on which factory built the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class DeviceMenuBinding {

    /**
     * What each field holds depends on the factory, because arguments go by position.
     * inflateSocketMenu passes textDeviceInfo as delayButton, textNoPwdControl as deviceInfoButton
     * and textShareDevice as paramSetButton.
     */
    public final MaterialButton cancelButton;
    public final MaterialButton delayButton;
    public final MaterialButton deviceInfoButton;
    public final MaterialButton paramSetButton;
    public final MaterialButton timerButton;
    public final LinearLayout rootLayout;

    public DeviceMenuBinding(LinearLayout rootLayout, MaterialButton cancelButton, MaterialButton delayButton, MaterialButton deviceInfoButton, MaterialButton paramSetButton, MaterialButton timerButton, int variant) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.delayButton = delayButton;
        this.deviceInfoButton = deviceInfoButton;
        this.paramSetButton = paramSetButton;
        this.timerButton = timerButton;
    }


    /**
     * Inflates with a null root, so the view gets no layout params from a parent and is attached
     * nowhere. The caller places it, for example in a popup.
     */
    public static DeviceMenuBinding inflateKpMenu(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_pop_menu_device_kp01c5610, null, false);

        // id is reassigned before each lookup, so when a lookup returns null and the nesting falls
        // through, id still holds that view's id. For example, if button_delay is missing, the
        // error names button_delay and the later buttons are never looked up.
        int id = R.id.button_cancel;
        MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.button_delay;
            MaterialButton delayButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
            if (delayButton != null) {
                id = R.id.button_device_info;
                MaterialButton deviceInfoButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
                if (deviceInfoButton != null) {
                    id = R.id.button_param_set;
                    MaterialButton paramSetButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
                    if (paramSetButton != null) {
                        id = R.id.button_timer;
                        MaterialButton timerButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
                        if (timerButton != null) {
                            // The cast requires the layout's root to be a LinearLayout; any other
                            // root throws ClassCastException here.
                            return new DeviceMenuBinding((LinearLayout) rootView, cancelButton, delayButton, deviceInfoButton, paramSetButton, timerButton, 1);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Works like inflateKpMenu, on the socket menu layout, whose five buttons carry different ids.
     */
    public static DeviceMenuBinding inflateSocketMenu(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_pop_menu_device_socket_kp8, null, false);

        int id = R.id.textCancel;
        MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.textDeviceInfo;
            MaterialButton deviceInfoButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
            if (deviceInfoButton != null) {
                id = R.id.textNoPwdControl;
                MaterialButton noPwdControlButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
                if (noPwdControlButton != null) {
                    id = R.id.textShareDevice;
                    MaterialButton shareDeviceButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
                    if (shareDeviceButton != null) {
                        id = R.id.textTimer;
                        MaterialButton timerButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
                        if (timerButton != null) {
                            return new DeviceMenuBinding((LinearLayout) rootView, cancelButton, deviceInfoButton, noPwdControlButton, shareDeviceButton, timerButton, 2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * getRoot and getRootLayout return the same LinearLayout.
     */
    public final LinearLayout getRoot() {
        return rootLayout;
    }

    public final LinearLayout getRootLayout() {
        return rootLayout;
    }

}
