/*
 * Lets the user choose which devices belong to a room and hands the chosen identifiers back to the
 * calling screen. onCreate resolves every required view, then wires up the buttons, the name field
 * and a device stream that fills a RecyclerView adapter. The activity and its adapter share one
 * selection list by reference. Each device is keyed by its sn, or by its id when the sn is empty,
 * and each change is followed by a full redraw and an updated count. Save returns the list and the
 * house id through the result intent, then closes the screen.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import roombinding.ActivityAddRoomDetailsBinding;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jaeger.library.StatusBarUtil;
import upgrade.DeviceUpgradeService;
import views.ViewFinder;

public class ActivityAddRoomDetails extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActivityAddRoomDetailsBinding binding;

    /**
     * Selected device keys in tap order. From the first selection change on, the adapter holds
     * this same list, so anything cleared or added here is what the rows read on their next
     * redraw.
     */
    public final ArrayList<String> selectedDeviceIds = new ArrayList<>();

    public Group room;
    public int houseId;
    public RoomDeviceAdapter deviceAdapter;

    /**
     * Every row shows the device name and the same checkbox image; only the item view's selected
     * state differs between chosen and unchosen devices.
     */
    public static class RoomDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
        /**
         * Starts as the adapter's own empty list and is later replaced by the activity's
         * selectedDeviceIds; convert only reads it.
         */
        public ArrayList<String> selectedIds = new ArrayList<>();

        private RoomDeviceAdapter() {
            super(R.layout.activity_add_room_listview_item, null);
        }

        /**
         * A row counts as selected if either its sn or its id is in the list. This matches the
         * sn-then-id key the activity stores, so a device with an empty sn still shows as chosen.
         */
        @Override
        public void convert(BaseViewHolder helper, Device item) {
            helper.setText(R.id.addRoomItemText, item.name)
                    .setImageResource(R.id.addRoomItemImg, R.drawable.app_icon_checkboxes)
                    .itemView.setSelected((selectedIds.contains(item.sn) || selectedIds.contains(item.id))
            );
        }
    }

    @Override
    public void setupToolbar() {
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_VALUE, null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_add_room_details, null, false);
        // remembers the first view that could not be found
        int missingId = R.id.button_all;
        // Each lookup runs only if the previous view was found, and missingId is advanced just
        // before it, so after a failed lookup missingId still names that view. For example, a
        // missing button_none leaves missingId equal to R.id.button_none and binding null.
        Button buttonAll = (Button) ViewFinder.findChildViewById(root, R.id.button_all);
        if (buttonAll != null) {
            missingId = R.id.button_cancel;
            Button buttonCancel = (Button) ViewFinder.findChildViewById(root, R.id.button_cancel);
            if (buttonCancel != null) {
                missingId = R.id.button_none;
                Button buttonNone = (Button) ViewFinder.findChildViewById(root, R.id.button_none);
                if (buttonNone != null) {
                    missingId = R.id.button_save;
                    Button buttonSave = (Button) ViewFinder.findChildViewById(root, R.id.button_save);
                    if (buttonSave != null) {
                        missingId = R.id.editSceneName;
                        EditText editSceneName = (EditText) ViewFinder.findChildViewById(root, R.id.editSceneName);
                        if (editSceneName != null) {
                            missingId = R.id.layoutNoAction;
                            LinearLayout layoutNoAction = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layoutNoAction);
                            if (layoutNoAction != null) {
                                missingId = R.id.listView;
                                RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.listView);
                                if (listView != null) {
                                    missingId = R.id.textDevices;
                                    TextView textDevices = (TextView) ViewFinder.findChildViewById(root, R.id.textDevices);
                                    if (textDevices != null) {
                                        missingId = R.id.textScene;
                                        TextView textScene = (TextView) ViewFinder.findChildViewById(root, R.id.textScene);
                                        if (textScene != null) {
                                            missingId = R.id.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                                            if (toolbar != null) {
                                                binding = new ActivityAddRoomDetailsBinding((LinearLayout) root, buttonAll,
                                                        buttonCancel, buttonNone, buttonSave, editSceneName, layoutNoAction,
                                                        listView, textDevices, textScene, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding is assigned only when all ten child views exist. Otherwise the activity fails at
        // once with the resource name of the first missing view, rather than crashing later on a
        // null field.
        if (binding == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(binding.getRoot());


        // Select all rebuilds the list from the adapter's current data instead of adding to it, so
        // pressing it twice does not double the count. With three devices, one lacking an sn, the
        // list holds two sns and one id, and the label shows 3.
        binding.buttonAll.setOnClickListener(v -> {

            selectedDeviceIds.clear();

            List<Device> data = deviceAdapter.getData();

            for (int i = 0; i < data.size(); i++) {
                Device device = data.get(i);

                String sn = device.sn;

                if (TextUtils.isEmpty(sn)) {
                    sn = device.id;
                }

                selectedDeviceIds.add(sn);
            }

            // The assignment is needed because, before any selection change, the adapter still
            // holds its own separate empty list.
            deviceAdapter.selectedIds = selectedDeviceIds;

            // notifyDataSetChanged redraws every row, so convert re-reads the selection.
            deviceAdapter.notifyDataSetChanged();

            binding.textDevices.setText(getResources().getString(R.string.text_choose_devices, selectedDeviceIds.size()));
        });

        // Clearing empties the shared list in place, so the label falls to 0 and every row redraws
        // unselected.
        binding.buttonNone.setOnClickListener(v -> {
            selectedDeviceIds.clear();

            deviceAdapter.selectedIds = selectedDeviceIds;

            deviceAdapter.notifyDataSetChanged();

            binding.textDevices.setText(getResources().getString(R.string.text_choose_devices, selectedDeviceIds.size()));
        });

        binding.buttonCancel.setOnClickListener(v -> finish());

        binding.buttonSave.setOnClickListener(v -> {

            // With nothing selected, Save does nothing and the screen stays open.
            if (selectedDeviceIds.isEmpty()) {
                return;
            }

            // The caller receives the keys under selected_device_ids, together with the houseId
            // read from the launching intent, which is -1 if that extra was missing.
            Intent data = new Intent();
            data.putStringArrayListExtra("selected_device_ids", selectedDeviceIds);
            data.putExtra("houseId", houseId);
            setResult(RESULT_OK, data);
            finish();
        });

        // Save and Cancel swap places based on the name field's content: an empty name shows only
        // Cancel, and any text shows only Save. The subscription ends when the activity is
        // destroyed.
        RxTextView.textChanges(binding.editSceneName).to(bindUntilDestroy()).subscribe(name -> {
            if (name.length() == 0) {
                binding.buttonSave.setVisibility(View.GONE);
                binding.buttonCancel.setVisibility(View.VISIBLE);
            } else {
                binding.buttonSave.setVisibility(View.VISIBLE);
                binding.buttonCancel.setVisibility(View.GONE);
            }
        });

        final Intent intent = getIntent();
        houseId = intent.getIntExtra("houseId", -1);

        String roomName;
        // A parcelled room takes precedence; the plain roomName extra is read only when no room
        // was passed.
        room = intent.getParcelableExtra("room");

        if (room == null) {
            roomName = intent.getStringExtra("roomName");
        } else {
            roomName = room.name;
        }

        // A known room name is written into the field and locked, which also makes Save visible
        // through the text listener above. With no name, the field stays editable and empty.
        if (!TextUtils.isEmpty(roomName)) {
            binding.editSceneName.setText(roomName);
            binding.editSceneName.setEnabled(false);
            setTitle(roomName);
        }

        // The first lambda shows the placeholder layout and hides the list when the stream gives
        // null or an empty list. The second lambda hands the list to the adapter, and the
        // subscription follows the activity lifecycle.
        DeviceUpgradeService.devices()
                .m(devices -> {
                    boolean empty = devices == null || devices.isEmpty();
                    binding.layoutNoAction.setVisibility(empty ? View.VISIBLE : View.GONE);
                    binding.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
                })
                .k(devices -> deviceAdapter.setNewData(devices))
                .r().to(bindToLifecycle())
                .subscribe();

        // Removing the navigation icon leaves Cancel, Save or the system back action as the ways
        // out of the screen.
        getToolbar().setNavigationIcon(null);

        binding.listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        binding.listView.setItemAnimator(animator);
        binding.listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        deviceAdapter = new RoomDeviceAdapter();
        deviceAdapter.bindToRecyclerView(binding.listView);
        // Tapping a row toggles its key: remove drops the first equal entry and add appends one,
        // so the count rises or falls by one per tap.
        deviceAdapter.setOnItemClickListener(((adapter, view, position) -> {
            Device item = deviceAdapter.getItem(position);

            String sn = item.sn;

            if (TextUtils.isEmpty(sn)) {
                sn = item.id;
            }

            if (selectedDeviceIds.contains(sn)) {
                selectedDeviceIds.remove(sn);
            } else {
                selectedDeviceIds.add(sn);
            }

            deviceAdapter.selectedIds = selectedDeviceIds;

            deviceAdapter.notifyDataSetChanged();

            binding.textDevices.setText(getResources().getString(R.string.text_choose_devices, selectedDeviceIds.size()));
        }));

        // Sets the initial count, 0 on a fresh screen, before any selection happens.
        binding.textDevices.setText(getResources().getString(R.string.text_choose_devices, selectedDeviceIds.size()));
    }

}
