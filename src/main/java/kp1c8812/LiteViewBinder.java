/*
 * Copies one state value onto the lite screen's buttons, with the mode choosing which: power
 * selection, enabling every mode button at once, the selected qj_mode button, or the selected
 * season_mode button.
 */
package kp1c8812;

import com.fenmedex.app.device.kp1c8812.KP1C1812LiteActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class LiteViewBinder implements Consumer {

    public final int mode;

    public final KP1C1812LiteActivity activity;

    public LiteViewBinder(KP1C1812LiteActivity instance, int i) {
        this.mode = i;
        this.activity = instance;
    }

    @Override
    public final void accept(Object type) {
        switch (this.mode) {
            case 0:
                Boolean result = (Boolean) type;
                this.activity.binding.buttonPower.setSelected(result);
                return;
            case 1:
                Boolean result2 = (Boolean) type;
                // One flag enables or disables all seven season and qj_mode buttons together.
                this.activity.binding.buttonSeasonMode2.setEnabled(result2);
                this.activity.binding.buttonSeasonMode0.setEnabled(result2);
                this.activity.binding.buttonSeasonMode1.setEnabled(result2);
                this.activity.binding.buttonQjMode1.setEnabled(result2);
                this.activity.binding.buttonQjMode2.setEnabled(result2);
                this.activity.binding.buttonQjMode3.setEnabled(result2);
                this.activity.binding.buttonQjMode4.setEnabled(result2);
                return;
            case 2:
                Integer result3 = (Integer) type;
                // For values 1 to 4 exactly one of the four buttons is selected; any other value,
                // such as 0, leaves all four unselected.
                this.activity.binding.buttonQjMode1.setSelected((int) ((Object) result3) == 1);
                this.activity.binding.buttonQjMode2.setSelected((int) ((Object) result3) == 2);
                this.activity.binding.buttonQjMode3.setSelected((int) ((Object) result3) == 3);
                this.activity.binding.buttonQjMode4.setSelected((int) ((Object) result3) == 4);
                return;
            default:
                Integer result4 = (Integer) type;
                // Season_mode values 0 to 2 follow the same pattern, and a null value fails when
                // it is unboxed.
                this.activity.binding.buttonSeasonMode2.setSelected((int) ((Object) result4) == 2);
                this.activity.binding.buttonSeasonMode0.setSelected((int) ((Object) result4) == 0);
                this.activity.binding.buttonSeasonMode1.setSelected((int) ((Object) result4) == 1);
                return;
        }
    }
}
