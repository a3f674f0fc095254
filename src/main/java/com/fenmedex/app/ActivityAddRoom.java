/*
 * Shows the rows in roomList through a SimpleAdapter that maps each row's "name" and "image" keys
 * to the item layout. onCreate subscribes to HouseApi.getDefaultRoomName with AddRoomCallback
 * index 0 on subscribe and ItemClickListener on finally. The results go to
 * UpgradeProgressListener, which holds the adapter, errors go to AddRoomCallback index 1, and the
 * subscription is disposed when the activity is destroyed. onItemClick passes houseId on to
 * ActivityAddRoomDetails and, for every row except the last, the row's name.
 */
package com.fenmedex.app;

import app.binding.PairViewBinding;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.HouseApi;
import handlers.ItemClickListener;
import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;

/**
 * Lists the default room names from HouseApi. Tapping a row opens ActivityAddRoomDetails for the
 * house passed in the intent.
 */
public class ActivityAddRoom extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final int ZERO_VALUE = 0;
    public PairViewBinding binding;


    /**
     * The adapter is given this same list object, so its rows always reflect this list whenever
     * the adapter is notified; onItemClick also indexes into it.
     */
    public List<HashMap<String, Object>> roomList;

    @Override
    public void applyWindowInsets() {
        StatusBarUtil.setTranslucentForImageView(this, ZERO_VALUE, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the root can be cast to LinearLayout for the binding.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_room, null, false);
        // id follows the lookup in progress so a missing view is named in the exception.
        int id = R.id.listView;
        ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
        if (listView != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                binding = new PairViewBinding((LinearLayout) view, listView, toolbar);
                setContentView(binding.e());

                roomList = new ArrayList<>();
                // from and to are matched by position: "name" fills addRoomItemText and "image"
                // fills addRoomItemImg.
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, roomList, R.layout.activity_add_room_listview_item,
                        new String[]{"name", "image"}, new int[]{R.id.addRoomItemText, R.id.addRoomItemImg});
                ((ListView) binding.c).setAdapter(simpleAdapter);
                ((ListView) binding.c).setOnItemClickListener(this);

                // The success handler receives the adapter so it can refresh the list;
                // bindUntilDestroy disposes the request if the activity is destroyed first.
                HouseApi
                        .getDefaultRoomName()
                        .doOnSubscribe(new AddRoomCallback(this, 0))
                        .doFinally(new ItemClickListener(this))
                        .to(bindUntilDestroy())
                        .subscribe(new UpgradeProgressListener(this, simpleAdapter), new AddRoomCallback(this, 1));
                return;
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivityAddRoomDetails.class);
        Intent houseIntent = getIntent();
        // The house id is passed through unchanged and is -1 when the starting intent carried
        // none.
        intent.putExtra("houseId", houseIntent.getIntExtra("houseId", -1));
        // The last row sends no roomName. With five rows, tapping position 4 opens the details
        // screen without a name, while positions 0 to 3 pass their "name" value.
        if (position != roomList.size() - 1) {
            HashMap<String, Object> itemAtPosition = roomList.get(position);
            intent.putExtra("roomName", (String) itemAtPosition.get("name"));
        }
        startActivity(intent);
        // This list is finished so Back from the details screen does not return to it.
        finish();
    }
}
