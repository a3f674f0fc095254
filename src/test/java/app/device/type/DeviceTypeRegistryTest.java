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
        for (DeviceType type : DeviceTypeRegistry.typesByClass.values()) {
            assertEquals(type.getType(), DeviceTypeRegistry.forType(type.getType()).getType());
        }
        assertTrue(DeviceTypeRegistry.forType(0x1e) instanceof AirCleanerK9c3Descriptor);
    }

    /** The K9C5 air cleaner (57) goes by an air cleaner's title, as the K9C3 whose icon it shares. */
    @Test
    public void airCleanerK9c5IsTitledAsAnAirCleaner() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals(context.getString(com.fenmedex.neutral.R.string.title_intelligence_air_cleaner),
                DeviceTypeRegistry.forType(57).getTitle(context));
    }

    @Test
    public void unclaimedIdFallsBackToUnknown() {
        assertTrue(DeviceTypeRegistry.forType(99999) instanceof UnknownDeviceType);
    }
}
