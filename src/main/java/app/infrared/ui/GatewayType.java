/*
 * Lists the sub-device types the alarm gateway can pair, and takes each one's search zonetype,
 * label and icon from the DeviceType it wraps. The guide accessors give the same result for every
 * constant: no images and empty message arrays.
 */
package app.infrared.ui;

/**
 * The sub-device types a user can pair with the alarm gateway, in the order the selection grid
 * shows them. value is the zonetype the gateway searches for (show_zonetype); label and icon are
 * the sub-device type's. A type with no guide images goes straight to the search.
 */
public enum GatewayType {
    DoorDetector(DeviceType.SmartDoorDetector),
    InfraredDetector(DeviceType.SmartInfraredDetector),
    WeatherDetector(DeviceType.SmartWeatherDetector),
    CloseDetector(DeviceType.SmartCloseDetector),
    ProtectDetector(DeviceType.SmartProtectDetector),
    AlarmButton(DeviceType.SmartAlarmButton),
    TamperDetector(DeviceType.SmartTamperDetector),
    LeakDetector(DeviceType.SmartLeakDetector),
    SmokeDetector(DeviceType.SmartSmokeDetector),
    GasDetector(DeviceType.SmartGasDetector),
    FireDetector(DeviceType.SmartFireDetector),
    WaterDetector(DeviceType.SmartWaterDetector),
    VibrationDetector(DeviceType.SmartVibrationDetector),
    Switch(DeviceType.SmartSwitch),
    Socket(DeviceType.SmartSocket),
    BalconyDoor(DeviceType.SmartBalconyDoor),
    MonorailCurtain(DeviceType.SmartMonorailCurtain),
    DoubleTrackCurtain(DeviceType.SmartDoubleTrackCurtain),
    PatioDoor(DeviceType.SmartPatioDoor);

    public final DeviceType deviceType;
    public final int value;

    /**
     * value is copied from zoneType once, when the constant is built, so it stays fixed for the
     * life of the process.
     */
    GatewayType(DeviceType deviceType) {
        this.deviceType = deviceType;
        this.value = deviceType.zoneType;
    }

    /**
     * Label and icon are read from the DeviceType on each call rather than stored here.
     */
    public final String getLabel() {
        return deviceType.getDefaultName();
    }

    public final int getIconRes() {
        return deviceType.getIconRes();
    }

    /**
     * The pictures of the pairing guide, one page each; null when the type has no guide.
     */
    public final Integer[] getImageIds() {
        return null;
    }

    /**
     * Empty rather than null, so a caller can loop over the messages without a null check.
     */
    public final String[] getMessages() {
        return new String[0];
    }

    public final String[] getSubMessages() {
        return new String[0];
    }
}
