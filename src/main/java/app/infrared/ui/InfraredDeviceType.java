/*
 * Ties each infrared appliance type to its controller number, title, tile icon and control screen,
 * and builds the intent that opens that screen. A list screen reads getTitle and getIcon for each
 * tile and calls createIntent when a tile is picked. Two constants break the pattern: RELAY_SWITCH
 * has no screen, so createIntent gives null, and EDIT opens the editor of the controller's types.
 */
package app.infrared.ui;

import android.content.Intent;

import com.fenmedex.app.application.App;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredFan;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredLed;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredSweepingMachine;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredVoiceBox;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredWaterDispenser;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredWaterHeater;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.neutral.R;

/**
 * The appliance types an infrared controller can drive. typeId is the number the controller uses
 * in functype_support / functype_conf and the ir_type extra (1 AC, 2 TV, 3 set-top box, the brand
 * libraries' order). The lists on screen follow the declaration order.
 */
public enum InfraredDeviceType {
    AC(1, R.string.title_air_conditioner, R.drawable.infrared_type_icon_ac, ActivityDeviceInfraredACKP5C1.class),
    TV(2, R.string.text_infrared_tv, R.drawable.infrared_type_icon_tv, ActivityDeviceSelraRia.class),
    STB(3, R.string.text_infrared_stb, R.drawable.infrared_type_icon_stb, ActivityDeviceInfraredStb.class),
    FAN(4, R.string.text_fan, R.drawable.infrared_type_icon_fan, ActivityDeviceInfraredFan.class),
    LIGHT(5, R.string.text_infrared_light, R.drawable.infrared_type_icon_light, ActivityDeviceInfraredLed.class),
    SWEEPER(6, R.string.text_infrared_sweeper, R.drawable.infrared_type_icon_sweeper, ActivityDeviceInfraredSweepingMachine.class),
    SOUND_BOX(7, R.string.text_infrared_sound_box, R.drawable.infrared_type_icon_sound_box, ActivityDeviceInfraredVoiceBox.class),
    WATER_DISPENSER(8, R.string.text_infrared_water_dispenser, R.drawable.infrared_type_icon_water_dispenser, ActivityDeviceInfraredWaterDispenser.class),
    WATER_HEATER(9, R.string.title_water_heater, R.drawable.infrared_type_icon_water_heater, ActivityDeviceInfraredWaterHeater.class),
    /**
     * Switched by the controller's relay, not by a remote: it has no screen of its own.
     */
    RELAY_SWITCH(10, R.string.text_relay_switch_operation, R.drawable.infrared_type_icon_relay_switch, null),
    CUSTOM(11, R.string.text_kp5c1_custom, R.drawable.infrared_type_icon_custom, ActivityDeviceInfraredCustom.class),
    /**
     * The last tile of the list: opens the editor of the controller's types. It is no controller
     * type, so its id matches none that a controller reports.
     */
    EDIT(-1, R.string.text_infrared_edit_type, R.drawable.infrared_type_icon_edit, ActivityDeviceInfraredAddControlType.class);

    /**
     * For AC through CUSTOM typeId equals the ordinal plus one (AC is 1, CUSTOM is 11); EDIT's -1
     * breaks that pattern, so code should match on typeId rather than on position.
     */
    public final int typeId;
    public final int titleRes;
    public final int iconRes;
    /**
     * Null only for RELAY_SWITCH; createIntent turns that into a null intent.
     */
    public final Class<?> screen;

    InfraredDeviceType(int typeId, int titleRes, int iconRes, Class<?> screen) {
        this.typeId = typeId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.screen = screen;
    }

    /**
     * The string is looked up on each call through the application instance, so the title follows
     * the app's current resources, and App.instance must be set before the first call.
     */
    public final String getTitle() {
        return App.instance.getString(titleRes);
    }

    public final int getIcon() {
        return iconRes;
    }

    /**
     * The intent that opens this type's screen, or null for a type without one. The caller adds
     * the device and the ir_type.
     */
    public final Intent createIntent() {
        // Built on the application context rather than on a screen's; a caller must check for null
        // before adding extras or starting it, since RELAY_SWITCH gives null.
        return screen == null ? null : new Intent(App.instance, screen);
    }
}
