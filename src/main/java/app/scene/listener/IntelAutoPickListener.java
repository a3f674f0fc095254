/*
 * Sends the picked one-touch scene back to whoever started IntelAutoSelectOneTouchActivity, then
 * closes that activity.
 */
package app.scene.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class IntelAutoPickListener implements AdapterView.OnItemClickListener {

    public final IntelAutoSelectOneTouchActivity activity;
    public final ArrayList items;
    /**
     * The caller's slot, fixed at construction and returned as-is, as distinct from the clicked
     * row's position.
     */
    public final int position;

    public IntelAutoPickListener(IntelAutoSelectOneTouchActivity activity, ArrayList oneTouchs, int position) {
        this.activity = activity;
        this.items = oneTouchs;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView listView, View view, int position, long id) {
        int i = IntelAutoSelectOneTouchActivity.DEFAULT_POSITION;
        IntelAutoSelectOneTouchActivity activity = this.activity;
        // Each item is a map holding a string name and id. A missing id throws
        // NullPointerException and a non-numeric one throws NumberFormatException, both before any
        // result is set.
        HashMap map = (HashMap) items.get(position);
        Intent intent = new Intent();
        intent.putExtra("name", (String) map.get("name"));
        intent.putExtra("id", Integer.parseInt((String) Objects.requireNonNull(map.get("id"))));
        // The stored position is sent back, not the clicked row's position.
        intent.putExtra("position", IntelAutoPickListener.this.position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
