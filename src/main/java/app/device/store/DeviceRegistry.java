package app.device.store;

import android.text.TextUtils;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;

import java.util.HashMap;

/*  设备与家庭的缓存 */
public final class DeviceRegistry {

	public static final HashMap devices = new HashMap<>();
	/** The same map, under the name the scene result mapper writes it by. */
	public static final HashMap deviceNodes = devices;

	public static final HashMap houses = new HashMap<>();

	/*  设备查找表 */
	public static final class DeviceLookup {
		/**
		 * Keys are whatever callers register with; lookups also accept a device's extraData in
		 * place of its key.
		 */
		public static final HashMap<String, Device> devicesByKey = new HashMap<>();

		//注册设备
		public static void registerDevice(Device device, String key) {
			devicesByKey.put(key, device);
		}

		//查找设备
		public static Device findDevice(String key) {
			// The direct key wins; otherwise the scan returns the first device whose extraData
			// matches, in map iteration order. TextUtils.equals matches null with null.
			if (devicesByKey.containsKey(key)) {
				return devicesByKey.get(key);
			}
			for (Device device : devicesByKey.values()) {
				if (TextUtils.equals(device.extraData, key)) {
					return device;
				}
			}
			return null;
		}

		//检查设备是否存在
		public static boolean containsDevice(String key) {
			// Follows the same two-stage rule as findDevice, so both always agree.
			if (devicesByKey.containsKey(key)) {
				return true;
			}
			for (Device device : devicesByKey.values()) {
				if (TextUtils.equals(device.extraData, key)) {
					return true;
				}
			}
			return false;
		}
	}

	/* 默认家庭 */
	public static final class HomeHolder {

		// id 设定为 0, 该家庭名称设定为 "我的家庭"
		public static House defaultHome = new House(0, "我的家庭");
	}

	public static boolean contains(String key) {
		return DeviceLookup.containsDevice(key);
	}

	// Other names the callers use for the lookup table.
	public static void put(Device device, String key) {
		DeviceLookup.registerDevice(device, key);
	}

	/* Linkage lists keep only serials of devices the user has. */
	public static final class SnFilter {
		public static boolean accepts(String sn) {
			return DeviceLookup.containsDevice(sn);
		}
	}

	public static final class Holder {
		public static final HashMap<String, Device> entries = DeviceLookup.devicesByKey;
	}
}
