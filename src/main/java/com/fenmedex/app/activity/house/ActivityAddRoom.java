/*
 * Shows a list of room names and, when one is tapped, opens the room details screen for the house
 * id it was started with, then closes itself. onCreate checks that the list and toolbar exist and
 * binds the list to roomItems through a SimpleAdapter. It then requests default room names, with
 * subscribe and finally hooks attached, and sends the result to a dispatcher that is handed the
 * adapter. onItemClick treats the last row differently from all the others.
 */
package com.fenmedex.app.activity.house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.callbacks.DispatchCallback;

import app.api.HouseApi;
import app.binding.ActivityIntelAutoSelectOneTouchBinding;
import app.ui.TaggedDispatcher;
import app.house.listener.AddRoomConsumer;



import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.HashMap;



import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

public class ActivityAddRoom extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int NONE = 0;
    public static final int initialIndex = NONE;

    public ActivityIntelAutoSelectOneTouchBinding binding;
    /**
     * Raw list of maps whose "name" entries feed both the adapter and onItemClick.
     */
    public ArrayList roomItems;


    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_room, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported below.
        int missingId = R.id.listView;
        ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
        if (listView != null) {
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence; the binding does not receive it.
            if (ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new ActivityIntelAutoSelectOneTouchBinding(root, listView, 0);
                setContentView(root);

                // Created before the adapter because SimpleAdapter holds this reference, so rows
                // added to it later belong to the shown list.
                roomItems = new ArrayList();

                SimpleAdapter itemAdapter = new SimpleAdapter(this,
                        roomItems,
                        R.layout.activity_add_room_listview_item,
                        new String[]{"name", "image"},
                        new int[]{R.id.addRoomItemText, R.id.addRoomItemImg});

                binding.listView.setAdapter(itemAdapter);

                binding.listView.setOnItemClickListener(this);

                Single defaultRoomNames = HouseApi.getDefaultRoomName();
                AddRoomConsumer onSubscribe = new AddRoomConsumer(this, 0);
                // doOnSubscribe fires when the request starts; doFinally fires once it succeeds,
                // fails or is disposed.
                Single request = defaultRoomNames.doOnSubscribe(onSubscribe);
                DispatchCallback onFinish = new DispatchCallback(this, 20);
                Single wrapper = request.doFinally(onFinish);
                // Applying the converter ties the subscription to the activity's lifetime; success
                // goes to the dispatcher with tag 11 and errors go to consumer code 1.
                bindUntilDestroy().apply(wrapper)
                        .subscribe(new TaggedDispatcher(11, this, itemAdapter),
                                new AddRoomConsumer(this, 1));
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /* Listener for clicking on the item of the listview */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivityAddRoomDetails.class);
        // The house id is forwarded unchanged, or -1 when this screen was started without one.
        intent.putExtra("houseId", getIntent().getIntExtra("houseId", -1));

        // Only rows before the last send a room name. With 5 rows, positions 0–3 pass their "name"
        // and position 4 passes none, which leaves the details screen to take a typed name.
        if (position != roomItems.size() - 1) {
            intent.putExtra("roomName", (String) ((HashMap) roomItems.get(position)).get("name"));
        }
        startActivity(intent);
        // Finishing here means going back from the details screen skips this list.
        finish();
    }


}
