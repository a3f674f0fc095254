/*
 * Models one entry of the add-device screens in two shapes. The four configuration-method
 * constants have a type of -1, a name resource and no DeviceType; the catalog entries built from
 * DeviceTypeRegistry have a DeviceType and a name resource of 0. getName picks between the two
 * shapes, so each shape must keep its own half set. The catalog is built lazily on the first
 * values() call and then cached, and every guide getter answers null or empty.
 */
package app.infrared.ui;

import android.content.Intent;

import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

import app.device.type.DeviceType;
import app.device.type.DeviceTypeRegistry;
import device.ConfigMethod;
import guide.ConfigMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An entry of the add-device screens. The four constants are the ways to put a device on the
 * network, offered when the device type is not known; values() lists the device types the app
 * knows (those registered in DeviceTypeRegistry), each joining the network by smart config, with
 * access point mode as the alternative, and the generic configuration screen. No type has guide
 * pictures or texts of its own, so the guide screen shows its plain steps.
 */
public final class DeviceInfo {

    public static final DeviceInfo SmartConfig = new DeviceInfo(-1, R.string.title_smart_config, R.drawable.config_method_icon_smart, ConfigMethod.Smart);
    public static final DeviceInfo ApConfig = new DeviceInfo(-1, R.string.title_ap_config, R.drawable.config_method_icon_ap, ConfigMethod.AP);
    public static final DeviceInfo BluetoothConfig = new DeviceInfo(-1, R.string.title_bluetooth_config, R.drawable.config_method_icon_bluetooth, ConfigMethod.Bluetooth);
    public static final DeviceInfo QR = new DeviceInfo(-1, R.string.title_scan_config, R.drawable.config_method_icon_qr, ConfigMethod.QrCode);

    /**
     * Built once, under the class lock, in values() and then shared; types registered later do not
     * appear in it.
     */
    private static DeviceInfo[] catalog;

    /** The device type code; -1 for the configuration methods. */
    public final int type;
    /**
     * Always equal to type.
     */
    public final int typeId;
    /**
     * 0 for catalog entries, whose names come from their DeviceType instead.
     */
    public final int nameRes;
    public final int imageRes;
    public final ConfigMethod configMethod;
    public final DeviceType deviceType;

    private DeviceInfo(int type, int nameRes, int imageRes, ConfigMethod configMethod) {
        this.type = type;
        this.typeId = type;
        this.nameRes = nameRes;
        this.imageRes = imageRes;
        this.configMethod = configMethod;
        this.deviceType = null;
    }

    private DeviceInfo(DeviceType deviceType) {
        this.type = deviceType.getType();
        this.typeId = this.type;
        this.nameRes = 0;
        this.imageRes = deviceType.getIconRes();
        this.configMethod = ConfigMethod.Smart;
        this.deviceType = deviceType;
    }

    /**
     * Every known device type, ordered by type code; built once from DeviceTypeRegistry.
     */
    public static synchronized DeviceInfo[] values() {
        // values() hands out the cached array itself rather than a copy, so a caller that writes
        // into it changes the catalog for every other caller.
        if (catalog == null) {
            List<DeviceType> types = new ArrayList<>(DeviceTypeRegistry.typesById.values());
            // Sorting by type code gives a fixed order whatever the registry map's iteration order
            // is; for example, codes 12, 3 and 7 are listed as 3, 7, 12.
            Collections.sort(types, Comparator.comparingInt(DeviceType::getType));
            List<DeviceInfo> infos = new ArrayList<>();
            for (DeviceType deviceType : types) {
                // A negative code marks the placeholder for unknown types, which cannot be added.
                if (deviceType.getType() >= 0) {
                    infos.add(new DeviceInfo(deviceType));
                }
            }
            catalog = infos.toArray(new DeviceInfo[0]);
        }
        return catalog;
    }

    public final String getName() {
        // Both paths read through the application instance, which must exist before any name is
        // asked for.
        return deviceType != null ? deviceType.getTitle(App.instance) : App.instance.getString(nameRes);
    }

    /** The model line under the name; the catalog keeps none. */
    public final String getModel() {
        return "";
    }

    /** The remark searched together with the name; the catalog keeps none. */
    public final String getRemark() {
        return "";
    }

    public final int getImage() {
        return imageRes;
    }

    /**
     * getNetworkMethod, getConfigMethod and getDefaultConfigMethod all return the same
     * configMethod, and catalog entries always give Smart.
     */
    public final ConfigMethod getNetworkMethod() {
        return configMethod;
    }

    public final ConfigMethod getConfigMethod() {
        return configMethod;
    }

    public final ConfigMethod getDefaultConfigMethod() {
        return configMethod;
    }

    public final ConfigMode getConfigMode() {
        // Every entry, constant or catalog, offers smart config with access point mode as the
        // fallback.
        return ConfigMode.SmartAndAp;
    }

    /** A screen of the type's own for joining the network; null uses the generic one. */
    public final Intent getConfigIntent() {
        return null;
    }

    /**
     * The guide arrays for AP, smart, scan and wired setup are all null, so callers must treat
     * null as having no custom pictures or texts.
     */
    public final Integer[] getApImages() {
        return null;
    }

    public final String[] getApMessages() {
        return null;
    }

    public final String[] getApCheckTexts() {
        return null;
    }

    public final Integer[] getSmartImages() {
        return null;
    }

    public final String[] getSmartMessages() {
        return null;
    }

    public final String[] getSmartCheckTexts() {
        return null;
    }

    public final Integer[] getScanImages() {
        return null;
    }

    public final String[] getScanMessages() {
        return null;
    }

    public final String[] getScanCheckTexts() {
        return null;
    }

    public final Integer[] getWiredImages() {
        return null;
    }

    public final String[] getWiredMessages() {
        return null;
    }

    public final String[] getWiredCheckTexts() {
        return null;
    }
}
