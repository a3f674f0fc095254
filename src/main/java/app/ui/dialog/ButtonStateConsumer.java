/*
 * Reacts to values pushed from RxJava streams in one of two ways, chosen by the action code fixed
 * at construction. Codes 0 through 6 treat the four held objects as buttons and enable or disable
 * all of them from the pushed Boolean. Any other code treats them as a statistics fragment, a
 * device, a new name and a dialog: it renames and re-registers the device, closes the dialog and
 * refreshes the fragment. Only the button branch reads the pushed value, so the rename path
 * ignores what the stream emits.
 */
package app.ui.dialog;

import android.view.KeyEvent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.fragment.DataStatisticsFragment;

import app.device.store.DeviceRegistry;

import io.reactivex.rxjava3.functions.Consumer;

public final class ButtonStateConsumer implements Consumer {

    /**
     * Selects the branch in accept and the meaning of the four slots below.
     */
    public final int action;

    /**
     * A Button for codes 0 to 6, otherwise the DataStatisticsFragment; the next two slots shift
     * meaning the same way, to a Device and a String.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Typed as KeyEvent.Callback so that both a Button and an AlertDialog fit, since each
     * implements it; accept casts it to whatever its branch needs, and a mismatch throws
     * ClassCastException.
     */
    public final KeyEvent.Callback fourth;


    public ButtonStateConsumer(Object first, Object second, Object third, KeyEvent.Callback fourth, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }


    @Override
    public final void accept(Object value) {

        switch (this.action) {
            // Reached for every code outside 0 to 6, including negatives.
            default:
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                DataStatisticsFragment fragment = (DataStatisticsFragment) this.first;
                // getClass() throws NullPointerException on a null fragment, so in that case no
                // renaming or registering takes place.
                fragment.getClass();
                ((Device) this.second).name = (String) this.third;
                // The name is assigned first, so the registry call receives the device already
                // carrying its new name, keyed by its unchanged deviceId.
                DeviceRegistry.DeviceLookup.registerDevice((Device) this.second, ((Device) this.second).deviceId);
                ((AlertDialog) this.fourth).dismiss();
                // Runs after registration and dismissal, so the fragment refreshes once the new
                // name is registered.
                fragment.refreshDevices();
                break;
            // Codes 0 to 6 all do the same thing; ShortcutAdapter2 uses 0 for the heat stream and
            // 1 for the cool stream. The value must be a non-null Boolean, since unboxing null
            // throws NullPointerException; true enables all four buttons and false disables them.
            case 0:
                ((Button) this.first).setEnabled((Boolean) value);
                ((Button) this.second).setEnabled((Boolean) value);
                ((Button) this.third).setEnabled((Boolean) value);
                ((Button) this.fourth).setEnabled((Boolean) value);
                break;
            case 1:
                ((Button) this.first).setEnabled((Boolean) value);
                ((Button) this.second).setEnabled((Boolean) value);
                ((Button) this.third).setEnabled((Boolean) value);
                ((Button) this.fourth).setEnabled((Boolean) value);
                break;
            case 2:
                ((Button) this.first).setEnabled((Boolean) value);
                ((Button) this.second).setEnabled((Boolean) value);
                ((Button) this.third).setEnabled((Boolean) value);
                ((Button) this.fourth).setEnabled((Boolean) value);
                break;
            case 3:
                ((Button) this.first).setEnabled((Boolean) value);
                ((Button) this.second).setEnabled((Boolean) value);
                ((Button) this.third).setEnabled((Boolean) value);
                ((Button) this.fourth).setEnabled((Boolean) value);
                break;
            case 4:
                ((Button) this.first).setEnabled((Boolean) value);
                ((Button) this.second).setEnabled((Boolean) value);
                ((Button) this.third).setEnabled((Boolean) value);
                ((Button) this.fourth).setEnabled((Boolean) value);
                break;
            case 5:
                ((Button) this.first).setEnabled((Boolean) value);
                ((Button) this.second).setEnabled((Boolean) value);
                ((Button) this.third).setEnabled((Boolean) value);
                ((Button) this.fourth).setEnabled((Boolean) value);
                break;
            case 6:
                ((Button) this.first).setEnabled((Boolean) value);
                ((Button) this.second).setEnabled((Boolean) value);
                ((Button) this.third).setEnabled((Boolean) value);
                ((Button) this.fourth).setEnabled((Boolean) value);
                break;
        }
    }
}
