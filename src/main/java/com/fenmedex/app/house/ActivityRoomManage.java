/*
 * Lists the rooms of one house passed in the "house" parcelable extra. onCreate binds the views,
 * shows the house name and sets up a RecyclerView driven by RoomAdapter with item click and
 * long-click handlers. Each onResume fetches the house's rooms again through HouseService, so the
 * list reflects rooms added elsewhere. The toolbar menu opens ActivityAddRoom with the house id.
 * The house field is set in onCreate and is read by the menu handler and onResume afterward.
 */
package com.fenmedex.app.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.HouseService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.ActivityAddRoom;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import views.ViewFinder;

import databinding.RoomManageBinding;

import helper.ActivityHelper;

import houselisteners.RoomManageConsumer;
import houselisteners.RoomManageListener;

public class ActivityRoomManage extends BaseActivity {

    public House house;
    public RoomManageBinding binding;
    public ActivityRoomManage.RoomAdapter roomAdapter;

    @Override
    public void applyStatusBarStyle() {
        ActivityHelper.setStatusBar(this, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_room_manage, null, false);
        // 逐个查找必需的视图，缺失时抛出异常
        int id = R.id.recycler_view;
        // id tracks the view currently being looked up, so the exception names the first missing
        // one.
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
        if (recyclerView != null) {
            id = R.id.text_house_name;
            TextView textHouseName = (TextView) ViewFinder.findChildViewById(view, R.id.text_house_name);
            if (textHouseName != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    RoomManageBinding roomManageBinding = new RoomManageBinding((LinearLayout) view, recyclerView,
                            textHouseName, toolbar, 1);
                    binding = roomManageBinding;
                    LinearLayout root;
                    // Both branches pick the binding's root, so the inflated LinearLayout becomes
                    // the content view whatever the type value is.
                    switch (roomManageBinding.type) {
                        case 0:
                            root = roomManageBinding.root;
                            break;
                        default:
                            root = roomManageBinding.root;
                            break;
                    }
                    setContentView(root);

                    house = getIntent().getParcelableExtra("house");
                    // The house name is formatted into a localized string.
                    binding.textHouseName.setText(String.format(getString(R.string.text_house_room_info), house.name));

                    roomAdapter = new ActivityRoomManage.RoomAdapter();
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // Fixed size lets the RecyclerView skip re-measuring itself when only item
                    // contents change.
                    binding.recyclerView.setHasFixedSize(true);
                    // With splitting off, touches are not split across several rows at once.
                    binding.recyclerView.setMotionEventSplittingEnabled(false);
                    binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                    // Binding attaches the adapter to the RecyclerView, so no separate setAdapter
                    // call is made.
                    roomAdapter.bindToRecyclerView(binding.recyclerView);
                    // The same listener class serves tap (0), long press (1) and the fetch's
                    // finally step (2), chosen by index.
                    roomAdapter.setOnItemClickListener(new RoomManageListener(this, 0));
                    roomAdapter.setOnItemLongClickListener(new RoomManageListener(this, 1));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super, and returning true makes it shown.
        getMenuInflater().inflate(R.menu.menu_app_house_keeping, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.houseKeepingAddRoom) {
            Intent intent = new Intent(this, ActivityAddRoom.class);
            // Only the house id is passed, not the whole house.
            intent.putExtra("houseId", house.id);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching here, not in onCreate, reloads the list each time the screen returns, for
        // instance after adding a room. Consumer 0 runs when the request starts, and the finally
        // action runs after success, error or disposal. Results go to consumer 1 and errors to
        // consumer 2.
        HouseService.fetchHouseRooms(house.id)
                .doOnSubscribe(new RoomManageConsumer(this, 0))
                .doFinally(new RoomManageListener(this, 2))
                .as(bindLifecycle())
                .subscribe(new RoomManageConsumer(this, 1), new RoomManageConsumer(this, 2));
    }

    /**
     * Reuses the add-room list item layout. Each row shows the group's name and the same fixed
     * drawable.
     */
    public static class RoomAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {

        public RoomAdapter() {
            super(R.layout.activity_add_room_listview_item);
        }

        @Override
        public void convert(BaseViewHolder helper, Group item) {
            helper.setText(R.id.addRoomItemText, item.name);
            helper.setImageResource(R.id.addRoomItemImg, R.drawable.account_enter);
        }

    }

}
