/*
 * Shows the rooms of one house passed in as the "house" parcel. onCreate checks three views, puts
 * the house name into a formatted heading, and sets up the recycler list with RoomAdapter and its
 * click and long-click listeners. onResume requests the house's rooms each time the screen
 * resumes, with subscribe and finally hooks and success and error handlers. All of these are
 * RoomManageListener instances told apart by code. The menu opens ActivityAddRoom with the house
 * id, and the room request repeats on each resume, including after returning from it.
 */
package com.fenmedex.app.activity.house;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.api.HouseApi;
import app.house.listener.RoomManageListener;

import androidx.core.content.ContextCompat;



import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import layouts.ActivityDeviceSensorKP7C3Binding;

import java.util.Objects;


import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

public class ActivityRoomManage extends BaseActivity {
    public static final int NONE = 0;
    public static final int initialIndex = NONE;

    public ActivityDeviceSensorKP7C3Binding binding;
    public RoomAdapter roomAdapter;
    /**
     * Set in onCreate and read by onResume and the menu, so the "house" extra is required; without
     * it the heading line throws a NullPointerException.
     */
    public House house;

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

        View view = LayoutInflater.from(this).inflate(R.layout.activity_room_manage, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported below.
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
        if (recyclerView != null) {
            missingId = R.id.text_house_name;
            TextView textHouseName = (TextView) ViewFinder.findChildViewById(view, R.id.text_house_name);
            if (textHouseName != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) view, recyclerView, textHouseName, toolbar, 13);
                    setContentView(binding.getRoot());

                    house = (House) getIntent().getParcelableExtra("house");
                    // The house name fills the placeholder in the text_house_room_info format
                    // string.
                    binding.textHouseName.setText(String.format(getString(R.string.text_house_room_info), house.name));

                    roomAdapter = new RoomAdapter();

                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                    binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    binding.recyclerView.setHasFixedSize(true);
                    binding.recyclerView.setMotionEventSplittingEnabled(false);
                    DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                    Objects.requireNonNull(drawable);
                    divider.setDrawable(drawable);
                    binding.recyclerView.addItemDecoration(divider);

                    roomAdapter.bindToRecyclerView(binding.recyclerView);

                    // Row taps use code 1 and long presses code 2 of the same listener class.
                    roomAdapter.setOnItemClickListener(new RoomManageListener(this, 1));

                    roomAdapter.setOnItemLongClickListener(new RoomManageListener(this, 2));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume always follows onCreate, so house is set here. Each resume starts a new
        // request, bound to the activity's destruction.
        Single houseRooms = HouseApi.getHouseRooms(house.houseId);
        // The same code 0 serves both the subscribe hook and the finally hook.
        RoomManageListener onSubscribe = new RoomManageListener(this, 0);
        Single request = houseRooms.doOnSubscribe(onSubscribe);
        RoomManageListener onFinish = new RoomManageListener(this, 0);
        Single wrapper = request.doFinally(onFinish);
        // The listener coded 1 receives the rooms and the one coded 2 receives the error.
        bindUntilDestroy().apply(wrapper)
                .subscribe(new RoomManageListener(this, 1),
                        new RoomManageListener(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the house-keeping menu; its add item has a different meaning on this screen.
        getMenuInflater().inflate(R.menu.menu_app_house_keeping, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.houseKeepingAddRoom) {
            Intent intent = new Intent(ActivityRoomManage.this, ActivityAddRoom.class);
            // Passed under "houseId", the key ActivityAddRoom reads and forwards.
            intent.putExtra("houseId", house.houseId);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses the add-room row layout; each item is a Group whose name is shown beside a fixed
     * image.
     */
    public static final class RoomAdapter extends BaseQuickAdapter {

        public RoomAdapter() {
            super(R.layout.activity_add_room_listview_item);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.addRoomItemText, ((Group) item).name);
            helper.setImageResource(R.id.addRoomItemImg, R.drawable.account_enter);
        }
    }
}
