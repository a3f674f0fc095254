/*
 * Inflates the thermostat pop-up menu layout and binds its ten MaterialButtons, each stored once
 * under a field named after its id. inflate looks the ids up in the same order as the
 * constructor's parameters and builds the binding only when all ten are found. Otherwise it throws
 * a NullPointerException naming the first id whose lookup returned null. The root is inflated
 * without a parent, so the caller must add it to a window or view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;
import views.ViewFinder;

/**
 * Unlike the other bindings, it has no alias fields, so each button has exactly one name.
 */
public final class PopMenuThermostatBinding {
    public final LinearLayout root;

    public final MaterialButton textCancel;

    public final MaterialButton textDeviceInfo;

    public final MaterialButton textMessage;

    public final MaterialButton textParam;

    public final MaterialButton textPeakValleySwitch;

    public final MaterialButton textPowerDataStatistics;

    public final MaterialButton textPriceSet;

    public final MaterialButton textSmart;

    public final MaterialButton textStatistics;

    public final MaterialButton textTime;

    /**
     * Stores each argument unchanged under the field of the same name.
     */
    public PopMenuThermostatBinding(LinearLayout root, MaterialButton textCancel,
                                    MaterialButton textDeviceInfo, MaterialButton textMessage,
                                    MaterialButton textParam, MaterialButton textPeakValleySwitch,
                                    MaterialButton textPowerDataStatistics, MaterialButton textPriceSet,
                                    MaterialButton textSmart, MaterialButton textStatistics,
                                    MaterialButton textTime, int variant) {
        this.root = root;
        this.textCancel = textCancel;
        this.textDeviceInfo = textDeviceInfo;
        this.textMessage = textMessage;
        this.textParam = textParam;
        this.textPeakValleySwitch = textPeakValleySwitch;
        this.textPowerDataStatistics = textPowerDataStatistics;
        this.textPriceSet = textPriceSet;
        this.textSmart = textSmart;
        this.textStatistics = textStatistics;
        this.textTime = textTime;
    }

    /**
     * Returns the LinearLayout root, the inflated layout itself when built through inflate.
     */
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A null parent with attachToRoot false leaves the root without parent layout params until the
     * caller adds it.
     */
    public static PopMenuThermostatBinding inflate(LayoutInflater inflater) {
        View requireViewById = inflater.inflate(R.layout.view_pop_menu_device_thermostat_kd5p601, null, false);
        // i is updated before every lookup. Example: if text_cancel through text_price_set exist
        // but text_smart does not, i is R.id.text_smart at the throw.
        int i = R.id.text_cancel;
        // Each found view is cast to MaterialButton; a different view type under the id fails with
        // ClassCastException, not the missing-view exception.
        MaterialButton findOptionalViewAsType = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_cancel);
        if (findOptionalViewAsType != null) {
            i = R.id.text_device_info;
            MaterialButton findOptionalViewAsType2 = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_device_info);
            if (findOptionalViewAsType2 != null) {
                i = R.id.text_message;
                MaterialButton findOptionalViewAsType3 = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_message);
                if (findOptionalViewAsType3 != null) {
                    i = R.id.text_param;
                    MaterialButton findOptionalViewAsType4 = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_param);
                    if (findOptionalViewAsType4 != null) {
                        i = R.id.text_peak_valley_switch;
                        MaterialButton findOptionalViewAsType5 = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_peak_valley_switch);
                        if (findOptionalViewAsType5 != null) {
                            i = R.id.text_power_data_statistics;
                            MaterialButton findOptionalViewAsType6 = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_power_data_statistics);
                            if (findOptionalViewAsType6 != null) {
                                i = R.id.text_price_set;
                                MaterialButton findOptionalViewAsType7 = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_price_set);
                                if (findOptionalViewAsType7 != null) {
                                    i = R.id.text_smart;
                                    MaterialButton findOptionalViewAsType8 = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_smart);
                                    if (findOptionalViewAsType8 != null) {
                                        i = R.id.text_statistics;
                                        MaterialButton findOptionalViewAsType9 = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_statistics);
                                        if (findOptionalViewAsType9 != null) {
                                            i = R.id.text_time;
                                            MaterialButton findOptionalViewAsType10 = (MaterialButton) ViewFinder.find(requireViewById, R.id.text_time);
                                            if (findOptionalViewAsType10 != null) {
                                                // The cast to LinearLayout requires the layout's
                                                // root element to be a LinearLayout or a subclass.
                                                return new PopMenuThermostatBinding((LinearLayout) requireViewById, findOptionalViewAsType, findOptionalViewAsType2, findOptionalViewAsType3, findOptionalViewAsType4, findOptionalViewAsType5, findOptionalViewAsType6, findOptionalViewAsType7, findOptionalViewAsType8, findOptionalViewAsType9, findOptionalViewAsType10, 1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id held in i into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(requireViewById.getResources().getResourceName(i)));
    }
}
