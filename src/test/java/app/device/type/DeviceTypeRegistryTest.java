/*
 * Checks that DeviceTypeRegistry.forType finds every registered type by its own id and falls back
 * for ids that no type claims.
 */
package app.device.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each device type id opens its own type; an id no type claims falls back to the unknown type. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTypeRegistryTest {

    @Test
    public void everyRegisteredTypeAnswersForItsOwnId() {
        assertTrue(DeviceTypeRegistry.typesById.size() > 50);
        // Compares ids, not instances, so forType may return a different object each time.
        for (DeviceType type : DeviceTypeRegistry.typesByClass.values()) {
            assertEquals(type.getType(), DeviceTypeRegistry.forType(type.getType()).getType());
        }
        assertTrue(DeviceTypeRegistry.forType(0x1e) instanceof AirCleanerK9c3Descriptor);
    }

    @Test
    public void unclaimedIdFallsBackToUnknown() {
        // No registered type claims 99999, so forType returns UnknownDeviceType rather than null.
        assertTrue(DeviceTypeRegistry.forType(99999) instanceof UnknownDeviceType);
    }
}
