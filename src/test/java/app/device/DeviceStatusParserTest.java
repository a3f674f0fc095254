/*
 * Checks DeviceStatusParser.parseState on small JSON trees: 0 for offline, 1 or 2 from the switch
 * keys, and -1 when nothing decides.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/** The device list's state rule: offline wins, then the switch keys in their order. */
public class DeviceStatusParserTest {

    /**
     * Parses the text into a Jackson tree first, because parseState takes a JsonNode.
     */
    private static int state(String json) throws Exception {
        return DeviceStatusParser.parseState(new ObjectMapper().readTree(json));
    }

    @Test
    public void offlineWinsOverSwitchKeys() throws Exception {
        // offline true gives 0 even though k_close is also present.
        assertEquals(0, state("{\"offline\":true,\"k_close\":false}"));
        assertEquals(-1, state("{}"));
    }

    @Test
    public void closeKeysGiveOpenOrClosed() throws Exception {
        // k_close false gives 1 and k_c true gives 2, so a true close key means state 2.
        assertEquals(1, state("{\"k_close\":false}"));
        assertEquals(2, state("{\"k_c\":true}"));
    }

    @Test
    public void threeSwitchesNeedAllPresentAndAnyOnOpens() throws Exception {
        assertEquals(1, state("{\"switch1\":false,\"switch2\":true,\"switch3\":false}"));
        assertEquals(2, state("{\"switch1\":false,\"switch2\":false,\"switch3\":false}"));
        // With switch3 missing, the three-switch rule does not apply, so two true switches still
        // give -1.
        assertEquals(-1, state("{\"switch1\":true,\"switch2\":true}"));
    }

    @Test
    public void firstSubsetEntryDecides() throws Exception {
        // Only the first element of subset_all is read. The string "x" there yields 2, and an
        // empty first element yields -1.
        assertEquals(2, state("{\"subset_all\":[{\"k_close\":\"x\"}]}"));
        assertEquals(-1, state("{\"subset_all\":[{}]}"));
    }
}
