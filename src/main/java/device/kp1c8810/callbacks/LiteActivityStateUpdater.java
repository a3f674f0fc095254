/*
 * Consumer that mirrors emitted values onto the lite screen's buttons, with the type chosen at
 * construction deciding which group it touches: the power button's selection, whether the mode
 * buttons are enabled, or which qj_mode or season_mode button is selected. Values are cast
 * unchecked, to Boolean for types 0 and 1 and to Integer otherwise.
 */
package device.kp1c8810.callbacks;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.kp1c8810.KP1C1810LiteActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class LiteActivityStateUpdater implements Consumer {
    public final KP1C1810LiteActivity activity;
    // Selects which buttons this updater refreshes
    public final int type;

    public LiteActivityStateUpdater(KP1C1810LiteActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 0:
                ((MaterialButton) activity.binding.buttonPower).setSelected((Boolean) o);
                break;

            case 1:
                // One flag enables or disables all seven season and qj mode buttons together; the
                // power button is left alone.
                boolean state = (Boolean) o;
                ((MaterialButton) activity.binding.buttonSeasonMode2).setEnabled(state);
                ((MaterialButton) activity.binding.buttonSeasonMode0).setEnabled(state);
                ((MaterialButton) activity.binding.buttonSeasonMode1).setEnabled(state);
                ((MaterialButton) activity.binding.buttonQjMode1).setEnabled(state);
                ((MaterialButton) activity.binding.buttonQjMode2).setEnabled(state);
                ((MaterialButton) activity.binding.buttonQjMode3).setEnabled(state);
                ((MaterialButton) activity.binding.buttonQjMode4).setEnabled(state);
                break;

            // Exactly the button whose number equals the value is selected, e.g. 3 selects
            // buttonQjMode3 and clears the other three; a value outside 1 to 4 clears them all.
            case 2:
                ((MaterialButton) activity.binding.buttonQjMode1).setSelected((Integer) o == 1);
                ((MaterialButton) activity.binding.buttonQjMode2).setSelected((Integer) o == 2);
                ((MaterialButton) activity.binding.buttonQjMode3).setSelected((Integer) o == 3);
                ((MaterialButton) activity.binding.buttonQjMode4).setSelected((Integer) o == 4);
                break;

            default:
                ((MaterialButton) activity.binding.buttonSeasonMode2).setSelected((Integer) o == 2);
                ((MaterialButton) activity.binding.buttonSeasonMode0).setSelected((Integer) o == 0);
                ((MaterialButton) activity.binding.buttonSeasonMode1).setSelected((Integer) o == 1);
                break;
        }
    }
}
