/*
 * Maps the zonetype numbers the alarm gateway reports to a sub-device kind with its name and icon
 * resources. fromZoneType resolves a number by scanning the constants in declaration order, and
 * the getters read resources through the application instance. Each constant's zoneType is unique,
 * so the scan finds at most one match.
 */
package app.infrared.ui;

import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

/**
 * The sub-device types of the alarm gateway, by the zonetype number the gateway reports. The
 * declaration order is the order SafetyRecyclerAdapter picks its row holders by, so constants must
 * not be reordered. A number no constant has, and a missing zonetype (0), give Unknown.
 */
public enum DeviceType {
    /**
     * A new constant needs a zonetype that no other constant uses, because fromZoneType returns
     * the first match in declaration order.
     */
    Unknown(0, R.string.zone_type_unknown, R.drawable.zone_type_icon_unknown),
    SmartDoorDetector(1, R.string.zone_type_door_detector, R.drawable.zone_type_icon_door_detector),
    SmartInfraredDetector(2, R.string.zone_type_infrared_detector, R.drawable.zone_type_icon_infrared_detector),
    SmartWeatherDetector(3, R.string.zone_type_weather_detector, R.drawable.zone_type_icon_weather_detector),
    SmartCloseDetector(4, R.string.zone_type_close_detector, R.drawable.zone_type_icon_close_detector),
    SmartProtectDetector(5, R.string.zone_type_protect_detector, R.drawable.zone_type_icon_protect_detector),
    SmartAlarmButton(6, R.string.zone_type_alarm_button, R.drawable.zone_type_icon_alarm_button),
    SmartTamperDetector(7, R.string.zone_type_tamper_detector, R.drawable.zone_type_icon_tamper_detector),
    SmartLeakDetector(8, R.string.zone_type_leak_detector, R.drawable.zone_type_icon_leak_detector),
    SmartSmokeDetector(9, R.string.zone_type_smoke_detector, R.drawable.zone_type_icon_smoke_detector),
    SmartGasDetector(10, R.string.zone_type_gas_detector, R.drawable.zone_type_icon_gas_detector),
    SmartFireDetector(11, R.string.zone_type_fire_detector, R.drawable.zone_type_icon_fire_detector),
    SmartWaterDetector(12, R.string.zone_type_water_detector, R.drawable.zone_type_icon_water_detector),
    SmartVibrationDetector(13, R.string.zone_type_vibration_detector, R.drawable.zone_type_icon_vibration_detector),
    SmartSwitch(14, R.string.zone_type_switch, R.drawable.zone_type_icon_switch),
    SmartSocket(15, R.string.zone_type_socket, R.drawable.zone_type_icon_socket),
    SmartBalconyDoor(16, R.string.zone_type_balcony_door, R.drawable.zone_type_icon_balcony_door),
    SmartMonorailCurtain(17, R.string.zone_type_monorail_curtain, R.drawable.zone_type_icon_monorail_curtain),
    SmartDoubleTrackCurtain(18, R.string.zone_type_double_track_curtain, R.drawable.zone_type_icon_double_track_curtain),
    SmartPatioDoor(19, R.string.zone_type_patio_door, R.drawable.zone_type_icon_patio_door);

    /**
     * Matched by fromZoneType. The codes here happen to equal ordinal(), but nothing in
     * fromZoneType relies on that.
     */
    public final int zoneType;
    public final int nameRes;
    public final int iconRes;

    DeviceType(int zoneType, int nameRes, int iconRes) {
        this.zoneType = zoneType;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    /**
     * A linear scan over values(), which copies the constant array on every call. For example, 9
     * gives SmartSmokeDetector, and 20 or -1 gives Unknown.
     */
    public static DeviceType fromZoneType(int zoneType) {
        for (DeviceType type : values()) {
            if (type.zoneType == zoneType) {
                return type;
            }
        }
        return Unknown;
    }

    /**
     * The name shown for a sub-device that has no name of its own.
     */
    public final String getDefaultName() {
        // Resolved on each call from the application's resources, so the text follows the current
        // locale.
        return App.instance.getString(nameRes);
    }

    public final int getIconRes() {
        return iconRes;
    }
}
