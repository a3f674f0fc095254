/*
 * Shows the houses passed in through the starting intent as a vertical list of names, with an
 * empty-state label when there are none, and offers a menu action that opens ActivityAddHouse.
 * onCreate builds the view binding by hand, registers the result launcher and fills HouseAdapter
 * from the intent's "houseList" extra. onOptionsItemSelected later uses that launcher, so it
 * depends on onCreate having run first. One HouseActionListener class handles both the add-house
 * result (mode 0) and item long clicks (mode 1), each getting this activity.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.house.ActivityAddHouse;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

import binding.ActivityHouseKeepingBinding;
import contract.LaunchIntentContract;
import helper.ActivityHelper;
import views.ViewFinder;

public class ActivityHouseKeeping extends BaseActivity {


    /**
     * Replaced in onCreate by the list from the intent, which is then handed to the adapter.
     */
    public ArrayList<House> houseList = new ArrayList<>();
    /**
     * Passed to setVisibility, where 0 is the value of View.VISIBLE.
     */
    public static final int NO_VALUE = 0;
    public HouseAdapter adapter;
    public ActivityResultLauncher<Intent> launcher;
    public ActivityHouseKeepingBinding binding;

    @Override
    public void setupToolbar() {
        ActivityHelper.setupToolbar(ActivityHouseKeeping.this, 0, null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_house_keeping, null, false);
        // id is set to each view just before it is looked up, so if any lookup below returns null
        // the exception after the nested ifs names that view; for example, a layout without
        // textNoRoom fails with that resource name.
        int id = R.id.listView;
        RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.listView);
        if (listView != null) {
            id = R.id.textNoRoom;
            TextView textNoRoom = (TextView) ViewFinder.findChildViewById(view, R.id.textNoRoom);
            if (textNoRoom != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    binding = new ActivityHouseKeepingBinding((LinearLayout) view, listView, textNoRoom, toolbar, 0);
                    LinearLayout root;
                    switch (binding.layoutType) {
                        case 0:
                            root = binding.root;
                            break;
                        default:
                            root = binding.root;
                            break;
                    }
                    setContentView(root);

                    Intent intent = getIntent();
                    // The starting intent must carry this extra, because the size check below
                    // calls size() on the result.
                    houseList = (ArrayList<House>) intent.getParcelableArrayListExtra("houseList");
                    adapter = new HouseAdapter();

                    // Registered inside onCreate, before the activity is started, as the activity
                    // result API requires; the add-room menu item launches through this launcher.
                    launcher = registerForActivityResult(new LaunchIntentContract(), new HouseActionListener(this, 0));

                    // An empty list makes the no-room label visible; otherwise the label keeps the
                    // visibility the layout gives it.
                    if (houseList.size() == 0) {
                        binding.textNoRoom.setVisibility(NO_VALUE);
                    }
                    binding.listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    binding.listView.setItemAnimator(new DefaultItemAnimator());
                    binding.listView.setHasFixedSize(true);//列表尺寸固定，优化刷新
                    binding.listView.setMotionEventSplittingEnabled(false);//控制分发
                    adapter.bindToRecyclerView(binding.listView);

                    adapter.setNewData(houseList);
                    adapter.setOnItemLongClickListener(new HouseActionListener(this, 1));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true regardless of the result of super keeps this menu shown.
        getMenuInflater().inflate(R.menu.menu_app_house_keeping, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add-room item is handled here. It opens ActivityAddHouse through the launcher,
        // so the result reaches HouseActionListener in mode 0, and returning true marks the event
        // consumed; every other item goes to BaseActivity.
        if (item.getItemId() == R.id.houseKeepingAddRoom) {
            Intent intent = new Intent(this, ActivityAddHouse.class);
            launcher.launch(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }


    }


    /**
     * Renders each House as one row of view_device_center_house_keping_item and fills only
     * textRoomName, with the house's name.
     */
    public static class HouseAdapter extends BaseQuickAdapter<House, BaseViewHolder> {

        public HouseAdapter() {
            super(R.layout.view_device_center_house_keping_item);
        }

        @Override
        public void convert(BaseViewHolder helper, House item) {
            helper.setText(R.id.textRoomName, item.name);

        }
    }

}
