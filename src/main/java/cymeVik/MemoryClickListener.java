/*
 * Handles the two buttons of the power-memory screen: mode 0 goes back through the owner's back
 * handling, and any other mode packs the adapter's rows into one JSON object and returns it to the
 * caller as the activity result.
 */
package cymeVik;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;


import java.util.HashMap;
import java.util.List;

import app.util.JsonUtil;
import app.house.listener.ListConsumer;

public final class MemoryClickListener implements View.OnClickListener {

    private final int mode;
    private final ActivityDeviceSmartSwitchKP04C0400PowerOfMemory owner;

    public MemoryClickListener(ActivityDeviceSmartSwitchKP04C0400PowerOfMemory owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                owner.onBackPressed();
            }
            default -> {
                List<HashMap<String, Object>> data = owner.adapter.getData();
                ObjectNode node = JsonUtil.newObjectNode();
                // Each row is handed to ListConsumer along with the shared node, which is what
                // ends up in the result; with no rows the node stays empty.
                data.stream().forEach(new ListConsumer(node, 3));
                Intent intent = new Intent();
                intent.putExtra("param", node);
                owner.setResult(Activity.RESULT_OK, intent);
                owner.finish();
            }
        }
    }
}
