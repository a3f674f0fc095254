/*
 * RxJava Consumer that fills the activity's smart-config list from a server response and reports
 * errors. Type 0 clears the items and refreshes the adapter. Type 1 parses "smart_cfg_all" into
 * ACSmartConfigItem objects and appends them to activity.items. Type 2 and above toast the
 * Throwable's message. Type 1 only appends, so without a type 0 clear before it, a second response
 * would duplicate rows.
 */
package app.infrared.listeners;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig.ACSmartConfigItem;
import com.fenmedex.neutral.R;

import java.util.HashMap;
import java.util.Locale;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigDataHandler implements Consumer {

    public final int type;

    public final ActivityDeviceInfraredACSmartConfig activity;

    public SmartConfigDataHandler(ActivityDeviceInfraredACSmartConfig activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object response) {
        switch (type) {
            case 0: {
                activity.items.clear();
                // The same list is handed to the adapter again before notifyDataSetChanged, so the
                // adapter shows the cleared list.
                activity.adapter.items = activity.items;
                activity.adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                JsonNode jsonNode = (JsonNode) response;
                // If the key is absent, path returns a missing node of size 0, so no items are
                // added but the adapter is still refreshed below.
                jsonNode = jsonNode.path("smart_cfg_all");
                if (jsonNode != null) {
                    for (int i = 0; i < jsonNode.size(); i++) {
                        JsonNode data = jsonNode.path(i);
                        // Entries with no elements are skipped; an entry holding only its flags
                        // still becomes an item with no rows.
                        if (data.size() <= 0) {
                            continue;
                        }

                        ACSmartConfigItem item = activity.new ACSmartConfigItem();

                        item.config = data;

                        // Bits 0-6: repeat days, bit 7: enabled
                        item.flags = item.config.path(0).asInt(0);

                        // Example: flags 133 (0x85) sets bits 0 and 2, so weekDays[0] and
                        // weekDays[2] are true, and bit 7 makes the item enabled; a non-numeric
                        // first element reads as 0, giving no days and disabled.
                        item.weekDays = new boolean[7];
                        for (int j = 0; j < 7; j++) {
                            if (((item.flags >> j) & 0x01) != 0) {
                                item.weekDays[j] = true;
                            } else {
                                item.weekDays[j] = false;
                            }
                        }

                        item.enabled = ((item.flags >> 7) & 0x01) != 0;

                        // Byte 0: action or temperature, bytes 1 and 2: start and end of the range
                        for (int j = 1; j < item.config.size(); j++) {
                            // Example: 0x010019 gives action 25 (shown as "25 ℃"), start
                            // weekNames[0] and end weekNames[1]; either byte past the end of
                            // weekNames throws.
                            int value = item.config.path(j).asInt(0);
                            int action = value & 0xff;

                            String name = String.format("%s ~ %s", activity.weekNames[((value >> 8) & 0xff)], activity.weekNames[((value >> 16) & 0xff)]);

                            String text;
                            // Low-byte 1 and 2 show the power-on and power-off texts, and every
                            // other value is shown as degrees Celsius.
                            if (action == 1) {
                                text = activity.getString(R.string.text_open_power);
                            } else if (action == 2) {
                                text = activity.getString(R.string.text_close_power);
                            } else {
                                text = String.format(Locale.getDefault(), "%d ℃", action);
                            }

                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", name);
                            map.put("value", text);
                            item.entries.add(map);
                        }
                        activity.items.add(item);
                    }
                }
                // Runs even when nothing was parsed, so the list always reflects what is in
                // activity.items.
                activity.adapter.items = activity.items;
                activity.adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                Throwable e = (Throwable) response;
                ToastHelper.show(activity, e.getLocalizedMessage());
                return;
            }
            default: {
                Throwable e = (Throwable) response;
                ToastHelper.show(activity, e.getLocalizedMessage());
                return;
            }
        }
    }
}
