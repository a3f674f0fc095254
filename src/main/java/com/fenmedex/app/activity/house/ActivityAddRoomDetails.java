/*
 * Screen for naming a room and choosing its devices. onCreate verifies nine child views and binds
 * them. It wires four buttons and the name field to listener objects by code. It then reads
 * houseId and either a Group or a plain room name from the intent, fetches user info, and sets up
 * a recycler list backed by RoomDeviceAdapter. The device count label starts from selectedNames,
 * which is empty at creation. The adapter marks a row selected when its own name list holds the
 * device id or its extra data.
 */
package com.fenmedex.app.activity.house;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.api.DeviceApi;
import app.binding.SmartTimePickers;
import app.house.listener.AddRoomDetailsClickListener;
import app.house.listener.AddRoomDetailsConsumer;

import androidx.core.content.ContextCompat;



import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Objects;


import views.ViewFinder;


import com.jakewharton.rxbinding4.widget.RxTextView;
import io.reactivex.rxjava3.core.Single;

public class ActivityAddRoomDetails extends BaseActivity {
    public static final int NONE = 0;
    public static final int initialIndex = NONE;

    public SmartTimePickers binding;
    /**
     * Set from the intent's "houseId" extra, or -1 if the extra is absent.
     */
    public int houseId;
    /**
     * Null unless the intent carries a "room" parcel; when present, its name takes priority over
     * the "roomName" extra.
     */
    public Group room;

    /**
     * Activity-level selection; it is a separate list from the adapter's selectedNames, and the
     * count label reads this one.
     */
    public final ArrayList<String> selectedNames = new ArrayList<>();
    public RoomDeviceAdapter deviceAdapter;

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

        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_room_details, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported below.
        int missingId = R.id.button_all;
        Button buttonAll = (Button) ViewFinder.findChildViewById(view, R.id.button_all);
        if (buttonAll != null) {
            missingId = R.id.button_cancel;
            Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
            if (buttonCancel != null) {
                missingId = R.id.button_none;
                Button buttonNone = (Button) ViewFinder.findChildViewById(view, R.id.button_none);
                if (buttonNone != null) {
                    missingId = R.id.button_save;
                    Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
                    if (buttonSave != null) {
                        missingId = R.id.editSceneName;
                        EditText editSceneName = (EditText) ViewFinder.findChildViewById(view, R.id.editSceneName);
                        if (editSceneName != null) {
                            missingId = R.id.recycler_view;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                            if (recyclerView != null) {
                                missingId = R.id.textDevices;
                                TextView textDevices = (TextView) ViewFinder.findChildViewById(view, R.id.textDevices);
                                if (textDevices != null) {
                                    missingId = R.id.textScene;
                                    TextView textScene = (TextView) ViewFinder.findChildViewById(view, R.id.textScene);
                                    if (textScene != null) {
                                        missingId = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            binding = new SmartTimePickers((LinearLayout) view, buttonAll, buttonCancel,
                                                    buttonNone, buttonSave, editSceneName, recyclerView, textDevices,
                                                    textScene, toolbar, 0);
                                            setContentView(binding.getRoot());

                                            // Codes pick the action: 0 cancel, 1 save, 2 select
                                            // all, 3 select none.
                                            binding.buttonCancel.setOnClickListener(new AddRoomDetailsClickListener(this, 0));

                                            binding.buttonSave.setOnClickListener(new AddRoomDetailsClickListener(this, 1));

                                            binding.buttonAll.setOnClickListener(new AddRoomDetailsClickListener(this, 2));

                                            binding.buttonNone.setOnClickListener(new AddRoomDetailsClickListener(this, 3));

                                            // Name edits go to consumer code 0, the same code
                                            // later used for device row clicks.
                                            var nameChanges = RxTextView.afterTextChangeEvents(binding.editSceneName);
                                            nameChanges.to(bindUntilDestroy())
                                                    .subscribe(new AddRoomDetailsConsumer(this, 0));

                                            Intent intent = getIntent();
                                            houseId = intent.getIntExtra("houseId", -1);
                                            room = (Group) intent.getParcelableExtra("room");
                                            // Picks the name source. From the add-room list no
                                            // "room" parcel is sent, so "roomName" is used;
                                            // tapping the last row there sends none, so roomName
                                            // is null.
                                            String roomName = room == null ? intent.getStringExtra("roomName") : room.name;
                                            // TextUtils.isEmpty is true for both null and "", so
                                            // in that case no title is set and the field stays
                                            // editable for a typed name.
                                            if (!TextUtils.isEmpty(roomName)) {
                                                setTitle(roomName);
                                                binding.editSceneName.setText(roomName);
                                                // When the name comes from the caller it is shown
                                                // but locked against edits.
                                                binding.editSceneName.setEnabled(false);
                                            }

                                            // All handling sits in the side-effect hooks (consumer
                                            // 1 on success, consumer 2 on error), so the final
                                            // subscribe takes no callbacks.
                                            Single userInfo = DeviceApi.getUserInfoCompat();
                                            AddRoomDetailsConsumer onUserInfo = new AddRoomDetailsConsumer(this, 1);
                                            Single request = userInfo.doOnSuccess(onUserInfo);
                                            AddRoomDetailsConsumer onError = new AddRoomDetailsConsumer(this, 2);
                                            Single errorRequest = request.doOnError(onError);
                                            // hide() hides the upstream's identity from the
                                            // converter and subscriber.
                                            Single chain = errorRequest.hide();
                                            bindUntilDestroy().apply(chain).subscribe();

                                            getToolbar().setNavigationIcon(null);

                                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                                            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                                            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                                            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                                            // Fails fast if the divider drawable cannot be
                                            // resolved, before it reaches setDrawable.
                                            Objects.requireNonNull(drawable);
                                            divider.setDrawable(drawable);
                                            binding.recyclerView.addItemDecoration(divider);

                                            deviceAdapter = new RoomDeviceAdapter();
                                            // Attaches the adapter to the list; it starts with no
                                            // devices.
                                            deviceAdapter.bindToRecyclerView(binding.recyclerView);

                                            deviceAdapter.setOnItemClickListener(new AddRoomDetailsConsumer(this, 0));

                                            // Formats the count into the label; at this point it
                                            // reads 0.
                                            binding.textDevices.setText(getResources()
                                                    .getString(R.string.text_choose_devices, Integer.valueOf(selectedNames.size())));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full "package:type/entry" name of the first view that failed
        // the lookup.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Rows are Device objects; selection is kept as a list of strings, each matched against a
     * device id or extra data.
     */
    public static final class RoomDeviceAdapter extends BaseQuickAdapter {

        /**
         * Names or ids of selected devices, checked by convert on every bind.
         */
        public ArrayList<String> selectedNames = new ArrayList<>();

        public RoomDeviceAdapter() {
            super(R.layout.view_list_item_room_device, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, Object o) {
            // Items must be Device instances, or this cast throws.
            Device device = (Device) o;
            holder.setText(R.id.text_name, device.name);
            holder.setText(R.id.text_detail, device.deviceId);
            // Every row gets the same image; only the selected flag differs between rows.
            holder.setImageResource(R.id.image, R.drawable.app_icon_checkboxes);
            // Checks the device id first, then extraData, and otherwise clears the flag so a
            // recycled row keeps no stale selection. With ["A1"], id "A1" is selected, id "B2"
            // with extra "A1" is selected, and id "B2" with extra "C3" is not.
            if (selectedNames.contains(device.deviceId)) {
                holder.itemView.setSelected(true);
            } else if (selectedNames.contains(device.extraData)) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
        }
    }


}
