/*
 * Turns each JSON node it is handed into an entry of a shared list, and the mode fixed at
 * construction decides how. Mode 0 keeps the node itself, modes 1, 3 and 5 build a Group, modes 2
 * and 4 look up a Device by id, and every other mode stores the node's numeric value. Because the
 * list is a raw ArrayList, it can hold nodes, Groups, Devices or Doubles, so the caller must read
 * it back as the type that matches the mode it chose.
 */
package app.scene.listener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Group;
import app.device.type.DeviceTypeRegistry;
import ui.GroupCategory;
import app.device.store.DeviceRegistry;
import com.fenmedex.app.adapter.Device;

import java.util.function.Consumer;

import java.util.ArrayList;

public final class DeviceFilterConsumer implements Consumer<JsonNode> {
    /**
     * Selects the branch in accept; 0 to 5 have their own handling, and any other value falls
     * through to the numeric cases.
     */
    public final int mode;
    /**
     * Owned by the caller and filled in place, one element at most per accepted node.
     */
    public final ArrayList list;

    public DeviceFilterConsumer(int mode, ArrayList list) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final void accept(JsonNode jsonNode) {
        switch (this.mode) {
            case 0:
                // The node is kept only when the handler registered for its "type" code counts at
                // least one item in it, so a count of zero filters it out.
                if (DeviceTypeRegistry.forType(jsonNode.path("type").asInt()).count(jsonNode) > 0) {
                    this.list.add(jsonNode);
                }
                break;
            case 1:
            case 3:
            case 5: {
                // Missing fields fall back to 0 or "", so a node with no "g_subtype_num" reads as
                // 0 and is dropped by the check below.
                int typeNum = jsonNode.path("g_type_num").asInt(0);
                int subtypeNum = jsonNode.path("g_subtype_num").asInt(0);
                String groupName = jsonNode.path("group_name").asText("");
                int groupId = jsonNode.path("group_id").asInt(0);
                if (typeNum == 0 && subtypeNum == 1) {
                    // Only reached when typeNum is 0, so the category and the last argument are
                    // both built from 0.
                    this.list.add(new Group(Integer.valueOf(groupId), groupName, GroupCategory.fromCode(typeNum), typeNum));
                }
                break;
            }
            case 2:
            case 4: {
                String text = jsonNode.asText("");
                // An id no registered device has is skipped silently, never added as null.
                Device device = DeviceRegistry.DeviceLookup.findDevice(text);
                if (device != null) {
                    this.list.add(device);
                }
                break;
            }
            case 6:
                // Modes 6 to 10 and the default behave the same: a value that is not numeric is
                // stored as 0.0, not skipped.
                this.list.add(jsonNode.asDouble(0.0));
                break;
            case 7:
                this.list.add(jsonNode.asDouble(0.0));
                break;
            case 8:
                this.list.add(jsonNode.asDouble(0.0));
                break;
            case 9:
                this.list.add(jsonNode.asDouble(0.0));
                break;
            case 10:
                this.list.add(jsonNode.asDouble(0.0));
                break;
            default:
                this.list.add(jsonNode.asDouble(0.0));
        }
    }
}
