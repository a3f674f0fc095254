/*
 * Serves as the RxJava callbacks for the add-house screen, with the action code choosing how obj
 * is cast: 0 caps the typed house name, 1 loads room names from a JSON response into the screen's
 * room list, and every other code reports an error with a stack trace and a toast. An object of
 * the wrong type for the chosen action throws ClassCastException.
 */
package app.house.listener;


import app.device.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;
import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.house.ActivityAddHouse;


import java.util.Objects;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class AddHouseConsumer implements Consumer {

    public final ActivityAddHouse house;
    public final int action;
    public AddHouseConsumer(ActivityAddHouse house, int action) {
        super();
        this.action = action;
        this.house = house;
    }
    @Override
    public final void accept(Object obj) {
        switch (action) {
            case 0:
                TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) obj;
                int i = ActivityAddHouse.initialIndex;
                // Only an over-long name is rewritten, and then from its trimmed form, so
                // surrounding spaces disappear only in that case.
                String editable = Objects.requireNonNull(textChangeEvent.getEditable()).toString().trim();
                // Keep the house name within 30 bytes
                if (editable.getBytes().length > 30) {
                    String truncated = ViewUtils.truncateBytes(30, editable);
                    house.binding.editHouseName.setText(truncated);
                    // setText moves the cursor to the start, so this line puts it back at the end
                    // of the shortened text.
                    house.binding.editHouseName.setSelection(truncated.length());
                }
                break;
            case 1:
                JsonNode n = (JsonNode) obj;
                int j = ActivityAddHouse.initialIndex;
                // path() gives a missing node when room_names is absent, so no rooms are added,
                // but the adapter is still refreshed.
                n.path("room_names").elements().forEachRemaining(new ListConsumer(house, 0));
                house.roomAdapter.notifyDataSetChanged();
                break;
            case 2:
                Throwable e2 = (Throwable) obj;
                int i2 = ActivityAddHouse.initialIndex;
                e2.printStackTrace();
                ToastHelper.show(house, e2.getLocalizedMessage());
                break;
            default:
                Throwable e = (Throwable) obj;
                int i3 = ActivityAddHouse.initialIndex;
                e.printStackTrace();
                ToastHelper.show(house, e.getLocalizedMessage());
                break;
        }
    }
}
