/*
 * Builds the add-house screen: it inflates the layout, checks that each required view exists and
 * then wires cancel, save and add-room to one click-listener class by index. House-name edits are
 * observed as a stream, and the room list is drawn by a SimpleAdapter over roomItems. At startup,
 * default room names are requested from HouseApi, with one consumer for the result and one for
 * errors.
 */
package com.fenmedex.app.house;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.api.HouseApi;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import views.ViewFinder;

import databinding.ActivityAboutAppBinding;

import com.jaeger.library.StatusBarUtil;

import houselisteners.AddHouseClickListener;
import houselisteners.AddHouseConsumer;

import listeners.AddHouseItemClickListener;


import java.util.ArrayList;
import java.util.HashMap;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class ActivityAddHouse extends BaseActivity {

    public ActivityAboutAppBinding binding;
    /**
     * Each map supplies a "name" and an "image" value, matching the adapter's from-keys. The
     * adapter keeps this list, so changes show only after the adapter is notified.
     */
    public final ArrayList<HashMap<String, Object>> roomItems = new ArrayList<>();
    public final ArrayList<String> roomNames = new ArrayList<>();
    public SimpleAdapter roomAdapter;

    @Override
    public void applyStatusBarStyle() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_house, null, false);
        // 逐个查找必需的视图，缺失时抛出异常
        int id = R.id.button_add_room;
        // id always holds the view being looked up, so the thrown message names the first one
        // missing.
        Button buttonAddRoom = (Button) ViewFinder.findChildViewById(view, R.id.button_add_room);
        if (buttonAddRoom != null) {
            id = R.id.button_cancel;
            Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
            if (buttonCancel != null) {
                id = R.id.button_save;
                Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
                if (buttonSave != null) {
                    id = R.id.edit_house_name;
                    EditText editHouseName = (EditText) ViewFinder.findChildViewById(view, R.id.edit_house_name);
                    if (editHouseName != null) {
                        id = R.id.listView;
                        ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
                        if (listView != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new ActivityAboutAppBinding((LinearLayout) view, buttonAddRoom, buttonCancel,
                                        buttonSave, editHouseName, listView, toolbar, 5);
                                setContentView(binding.getRoot());

                                getToolbar().setNavigationIcon(null);

                                ((Button) binding.buttonCancel).setOnClickListener(new AddHouseClickListener(this, 0));
                                ((Button) binding.buttonSave).setOnClickListener(new AddHouseClickListener(this, 1));
                                ((Button) binding.buttonAddRoom).setOnClickListener(new AddHouseClickListener(this, 2));

                                // Text events are delivered to consumer 0 until the activity is
                                // destroyed.
                                RxTextView.afterTextChangeEvents((EditText) binding.editHouseName)
                                        .to(bindUntilDestroy())
                                        .subscribe(new AddHouseConsumer(this, 0));

                                // The adapter is created and attached before the room-name request
                                // starts, so a reply has a list to fill.
                                roomAdapter = new SimpleAdapter(this, roomItems, R.layout.activity_add_room_listview_item,
                                        new String[]{"name", "image"}, new int[]{R.id.addRoomItemText, R.id.addRoomItemImg});
                                ((ListView) binding.listView).setAdapter(roomAdapter);

                                ((ListView) binding.listView).setOnItemClickListener(new AddHouseItemClickListener(this));

                                // The first consumer receives the fetched default names and the
                                // second receives any error. Both stop on destroy.
                                HouseApi.getDefaultRoomName()
                                        .to(bindUntilDestroy())
                                        .subscribe(new AddHouseConsumer(this, 1), new AddHouseConsumer(this, 2));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id still names that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
