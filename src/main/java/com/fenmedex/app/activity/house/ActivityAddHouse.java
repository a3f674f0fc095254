/*
 * Builds the add-house screen, where the user enters a house name and picks rooms from a list.
 * onCreate inflates the layout and checks that each required child view exists. It then wraps
 * those views in a binding and wires the cancel, save and add-room buttons and the name field to
 * listener objects, which are told apart by an integer code. The room list shows roomItems through
 * a SimpleAdapter. A request for default room names is subscribed through the bindUntilDestroy
 * converter, with success and error passed to consumers coded 1 and 2.
 */
package com.fenmedex.app.activity.house;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.api.HouseApi;
import app.binding.DatePickerDialogBinding;
import app.callback.ItemClickHandler;
import app.house.listener.AddHouseClickListener;
import app.house.listener.AddHouseConsumer;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.HashMap;



import views.ViewFinder;


import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class ActivityAddHouse extends BaseActivity {
    public static final int NONE = 0;
    public static final int initialIndex = NONE;

    public DatePickerDialogBinding binding;
    public SimpleAdapter roomAdapter;

    /**
     * Backing list for roomAdapter, which keeps this exact reference, so the list must never be
     * replaced; each map needs a "name" and an "image" entry for the row views.
     */
    public final ArrayList<HashMap<String, Object>> roomItems = new ArrayList<>();
    public final ArrayList<String> roomNames = new ArrayList<>();

    @Override
    public final void onToolbarReady() {
        // From API 23 the status bar can be transparent with dark icons; older versions cannot
        // draw dark icons, so a half-transparent colour is used instead.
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

        // Inflated with no parent and not attached; setContentView attaches the root later.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_house, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported below.
        int missingId = R.id.button_add_room;
        Button buttonAddRoom = (Button) ViewFinder.findChildViewById(view, R.id.button_add_room);
        if (buttonAddRoom != null) {
            missingId = R.id.button_cancel;
            Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
            if (buttonCancel != null) {
                missingId = R.id.button_save;
                Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
                if (buttonSave != null) {
                    missingId = R.id.edit_house_name;
                    EditText editHouseName = (EditText) ViewFinder.findChildViewById(view, R.id.edit_house_name);
                    if (editHouseName != null) {
                        missingId = R.id.listView;
                        ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
                        if (listView != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                // The root must be a LinearLayout, or this cast throws before
                                // anything is wired.
                                binding = new DatePickerDialogBinding((LinearLayout) view, buttonAddRoom, buttonCancel,
                                        buttonSave, editHouseName, listView, toolbar, 1);
                                setContentView(binding.getRoot());
                                // Clearing the icon leaves the toolbar with no navigation button.
                                getToolbar().setNavigationIcon(null);

                                // One listener class serves all three buttons; the code (0 cancel,
                                // 1 save, 2 add room) selects its behaviour.
                                binding.buttonCancel.setOnClickListener(new AddHouseClickListener(this, 0));

                                binding.buttonSave.setOnClickListener(new AddHouseClickListener(this, 1));

                                binding.buttonAddRoom.setOnClickListener(new AddHouseClickListener(this, 2));

                                // Each edit of the house name is delivered to consumer code 0
                                // until the activity is destroyed.
                                var nameChanges = RxTextView.afterTextChangeEvents(binding.editHouseName);
                                nameChanges.to(bindUntilDestroy())
                                        .subscribe(new AddHouseConsumer(this, 0));

                                // Maps each row map's "name" value to the text view and its
                                // "image" value to the image view.
                                roomAdapter = new SimpleAdapter(this,
                                        roomItems,
                                        R.layout.activity_add_room_listview_item,
                                        new String[]{"name", "image"},
                                        new int[]{R.id.addRoomItemText, R.id.addRoomItemImg});
                                binding.listView.setAdapter(roomAdapter);

                                // Row taps go to a shared handler, selected by code 1.
                                binding.listView.setOnItemClickListener(new ItemClickHandler(this, 1));

                                // Default room names arrive as JSON; the consumer coded 1 handles
                                // the result and the one coded 2 handles failure.
                                Single<JsonNode> defaultRoomNames = HouseApi.getDefaultRoomName();
                                defaultRoomNames.to(bindUntilDestroy())
                                        .subscribe(new AddHouseConsumer(this, 1),
                                                new AddHouseConsumer(this, 2));
                                // Returning here skips the missing-view error below.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full "package:type/entry" name, so the message identifies the
        // first view that failed the lookup.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
