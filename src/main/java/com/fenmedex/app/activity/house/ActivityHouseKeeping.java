/*
 * Lists the houses passed in the intent as "houseList" and lets the user add one from the options
 * menu. onCreate checks the recycler and toolbar views, registers a result launcher that reports
 * back to HouseKeepingListener, configures the list and fills HouseAdapter with the houses. Long
 * presses on rows go to another HouseKeepingListener. The menu's add item launches
 * ActivityAddHouse through that launcher, so its result returns to the listener.
 */
package com.fenmedex.app.activity.house;

import app.binding.ListBinding;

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

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.house.listener.HouseKeepingListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.ArrayList;
import java.util.Objects;

import views.ViewFinder;

public class ActivityHouseKeeping extends BaseActivity {
    public static final int NONE = 0;
    public static final int initialIndex = NONE;

    public ListBinding binding;
    /**
     * Registered during onCreate; registration must happen before the activity is started, or the
     * activity-result API throws.
     */
    public ActivityResultLauncher addRoomLauncher;

    /**
     * The empty starting list is replaced in onCreate by the intent extra.
     */
    public ArrayList<House> houses = new ArrayList<>();

    public HouseAdapter houseAdapter;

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

        View view = LayoutInflater.from(this).inflate(R.layout.activity_house_keeping, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported below.
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
        if (recyclerView != null) {
            missingId = R.id.toolbar;
            if (ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new ListBinding(root, recyclerView, 4);
                setContentView(root);

                // The list arrives as parcelables; it is null if the caller sent no "houseList".
                houses = getIntent().getParcelableArrayListExtra("houseList");

                houseAdapter = new HouseAdapter();

                StartActivityForResult resultContract = new StartActivityForResult();
                // The result of the launched screen goes to this listener instance.
                addRoomLauncher = registerForActivityResult(resultContract, new HouseKeepingListener(this));

                binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Tells RecyclerView that content changes do not resize the list itself, so it can
                // skip a full relayout.
                binding.recyclerView.setHasFixedSize(true);
                // Stops one gesture being split across rows, so two rows cannot be pressed at
                // once.
                binding.recyclerView.setMotionEventSplittingEnabled(false);
                DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.list_divider_inset);
                Objects.requireNonNull(drawable);
                divider.setDrawable(drawable);
                binding.recyclerView.addItemDecoration(divider);

                houseAdapter.bindToRecyclerView(binding.recyclerView);
                // The adapter is bound to the list first, so setNewData shows the houses straight
                // away.
                houseAdapter.setNewData(houses);

                // Long press is the only row gesture handled here.
                houseAdapter.setOnItemLongClickListener(new HouseKeepingListener(this));
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_house_keeping, menu);
        // The menu is inflated before super, and returning true makes it shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Only delegates; no extra cleanup is done here.
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Despite its id, this item opens the add-house screen, through the launcher so that a
        // result can return.
        if (id == R.id.houseKeepingAddRoom) {
            Intent intent = new Intent(this, ActivityAddHouse.class);
            addRoomLauncher.launch(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each row shows only the House name.
     */
    public static final class HouseAdapter extends BaseQuickAdapter {

        public HouseAdapter() {
            super(R.layout.view_device_center_house_keping_item);
        }

        @Override
        public final void convert(BaseViewHolder baseViewHolder, Object o) {
            House house = (House) o;
            baseViewHolder.setText(R.id.textRoomName, house.name);
        }
    }


}
