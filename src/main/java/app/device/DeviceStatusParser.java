/*
 * Maps a device status JSON object to one state code by checking keys in a fixed order and
 * returning on the first match.
 */
package app.device;

import com.fasterxml.jackson.databind.JsonNode;

public final class DeviceStatusParser {

    /**
     * @return -1 未知, 0 离线, 1 开启, 2 关闭
     */
    public static int parseState(JsonNode statusNode) {
        // An empty node such as {} is unknown before any key is read.
        if (statusNode.size() == 0) {
            return -1;
        }

        // offline is checked before every switch key; a missing offline counts as false.
        if (statusNode.path("offline").asBoolean(false)) {
            return 0;
        } else if (statusNode.has("k_close")) {
            // k_close true means closed: {"k_close":false} gives 1 and {"k_close":true} gives 2.
            return !statusNode.path("k_close").asBoolean() ? 1 : 2;
        } else if (statusNode.has("k_c")) {
            return !statusNode.path("k_c").asBoolean() ? 1 : 2;
        } else if (statusNode.has("switch1") && statusNode.has("switch2") && statusNode.has("switch3")) {
            // This branch needs all three keys present; any one switch on makes the device on, and
            // a missing value counts as off.
            boolean switch1 = statusNode.path("switch1").asBoolean(false);
            boolean switch2 = statusNode.path("switch2").asBoolean(false);
            boolean switch3 = statusNode.path("switch3").asBoolean(false);

            if (switch1 || switch2 || switch3) {
                return 1;
            } else {
                return 2;
            }
        } else if (statusNode.has("subset_all")) {
            // 1路
            JsonNode subItemNode = statusNode.path("subset_all").path(0);
            // Only the first sub-item is read, and a k_close that can't be read as a boolean
            // defaults to true, giving 2.
            if (subItemNode.has("k_close")) {
                return !subItemNode.path("k_close").asBoolean(true) ? 1 : 2;
            }
        }

        // A subset_all whose first item has no k_close, or a node with none of the known keys,
        // ends here as unknown.
        return -1;
    }
}
