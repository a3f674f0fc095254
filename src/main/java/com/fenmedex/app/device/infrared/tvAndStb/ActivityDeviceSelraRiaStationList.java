/*
 * Shows a searchable, letter-indexed list of stations for one brand, model and IR type, with
 * pinned stations placed ahead of the rest. onCreate binds seven views and attaches the side-bar
 * letter listener, the list item click, two image clicks and an editor action to handler classes
 * told apart by variant number. It then creates the empty station lists, points StationAdapter at
 * stations and requests the channel list over JSON-RPC, with StationListCallback as the success
 * and error consumer. showAllStations replaces the adapter's list with pinned plus loaded stations
 * and redraws.
 */
package com.fenmedex.app.device.infrared.tvAndStb;

import app.binding.SevenSlotBinding;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.device.ui.CallbackDispatcher;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.widget.SideBar;
import com.fenmedex.neutral.R;

import app.ui.EditorActionHandler;

import java.util.ArrayList;



import app.jsonrpc.JsonRpcClient;

import app.util.JsonUtil;

import views.ViewFinder;

import app.callback.ItemClickHandler;

import app.device.infrared.SearchClick;
import app.device.infrared.StationListCallback;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceSelraRiaStationList extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    public static final int ZERO;
    public SevenSlotBinding binding;
    public StationAdapter adapter;
    /**
     * Loaded stations; created empty in onCreate and, until showAllStations runs, the same list
     * object the adapter reads.
     */
    public ArrayList<Station> stations;
    /**
     * Stations put ahead of the loaded ones by showAllStations; searchStations does not look at
     * them.
     */
    public ArrayList<Station> pinnedStations;

    static {
        ZERO = 0;
    }

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Case-sensitive substring match on the station name, over stations only: "News" matches "CCTV
     * News" but "news" does not, and an empty keyword matches every station.
     */
    public final ArrayList<Station> searchStations(String keyword) {
        // Returns a new list and leaves the adapter untouched.
        final ArrayList<Station> result = new ArrayList<>();
        for (Station station : stations) {
            if (station.name.contains(keyword)) {
                result.add(station);
            }
        }
        return result;
    }

    // Shows the pinned stations first, followed by all loaded stations.
    public final void showAllStations() {
        // A fresh list means the adapter stops sharing this.stations; with 2 pinned and 10 loaded
        // stations it shows 12 rows, pinned at positions 0 and 1.
        final ArrayList<Station> all = new ArrayList<>();
        all.addAll(pinnedStations);
        all.addAll(stations);
        final StationAdapter adapter = this.adapter;
        adapter.stations = all;
        // The ListView redraws only after notifyDataSetChanged, because it holds the adapter
        // rather than the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_tv_station_list, null, false);
        // missingId follows each lookup in turn, so the exception below names the first of the
        // seven views that was not found.
        int missingId = R.id.editSearch;
        EditText searchEdit = (EditText) ViewFinder.findChildViewById(root, R.id.editSearch);
        if (searchEdit != null) {
            missingId = R.id.imageClear;
            ImageView clearImage = (ImageView) ViewFinder.findChildViewById(root, R.id.imageClear);
            if (clearImage != null) {
                missingId = R.id.imageSearch;
                ImageView searchImage = (ImageView) ViewFinder.findChildViewById(root, R.id.imageSearch);
                if (searchImage != null) {
                    missingId = R.id.listView;
                    ListView listView = (ListView) ViewFinder.findChildViewById(root, R.id.listView);
                    if (listView != null) {
                        missingId = R.id.sideBar;
                        SideBar sideBar = (SideBar) ViewFinder.findChildViewById(root, R.id.sideBar);
                        if (sideBar != null) {
                            missingId = R.id.textShow;
                            TextView textShow = (TextView) ViewFinder.findChildViewById(root, R.id.textShow);
                            if (textShow != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                                if (toolbar != null) {
                                    // Root must be a LinearLayout, and the binding is built only
                                    // after every view was found.
                                    setContentView((this.binding = new SevenSlotBinding((LinearLayout) root,
                                            searchEdit, clearImage, searchImage, listView, sideBar, textShow, toolbar, 10)).getRoot());

                                    // Local alias for the binding just assigned; the following
                                    // lines read the same object through either name.
                                    final SevenSlotBinding binding = this.binding;
                                    ((SideBar) binding.g).setTextView((TextView) binding.h);
                                    ((SideBar) this.binding.g).setOnTouchingLetterChangedListener(new CallbackDispatcher(this, 13));
                                    ((ListView) this.binding.f).setOnItemClickListener(new ItemClickHandler(this, 4));
                                    ((ImageView) this.binding.e).setOnClickListener(new SearchClick(this, 0));
                                    ((ImageView) this.binding.d).setOnClickListener(new SearchClick(this, 1));

                                    ((EditText) this.binding.c).setOnEditorActionListener(new EditorActionHandler(this, 6));

                                    final Intent intent = getIntent();
                                    final String brand = intent.getStringExtra("brand");
                                    final String model = intent.getStringExtra("model");
                                    // ir_type is read as a string extra here and sent to the
                                    // server as a string.
                                    final String irType = intent.getStringExtra("ir_type");

                                    // Both lists start empty, so nothing is listed until stations
                                    // are added and the adapter is notified.
                                    stations = new ArrayList<>();
                                    pinnedStations = new ArrayList<>();

                                    // The adapter receives the same stations list object, not a
                                    // copy.
                                    adapter = new StationAdapter(this, stations);

                                    ((ListView) this.binding.f).setAdapter(adapter);

                                    final ObjectNode objectNodeParams = JsonUtil.newObjectNode();
                                    // ObjectNode.put with a null string stores a JSON null, so a
                                    // missing brand, model or IR type is still sent as a key.
                                    objectNodeParams.put("pp", brand);
                                    objectNodeParams.put("xh", model);
                                    objectNodeParams.put("ir_type", irType);
                                    objectNodeParams.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                                    // The channel list comes from the ir_mgr service's
                                    // ir_channel_list_get method.
                                    final Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_channel_list_get", objectNodeParams);
                                    final AutoDisposeConverter<JsonNode> executor = bindUntilDestroy();
                                    // Result and error both go to StationListCallback, told apart
                                    // by 0 and 1, after the request is passed through the
                                    // converter from bindUntilDestroy.
                                    executor.apply(call).subscribe(new StationListCallback(this, 0), new StationListCallback(this, 1));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the id into its full resource
        // name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * BaseAdapter over a replaceable station list; callers swap its stations field and then call
     * notifyDataSetChanged.
     */
    public static final class StationAdapter extends BaseAdapter {

        public final Context context;
        public ArrayList<Station> stations;

        public StationAdapter(Context context, ArrayList<Station> stations) {
            super();
            this.context = context;
            this.stations = stations;
        }

        @Override
        public final int getCount() {
            return stations.size();
        }

        @Override
        public final Object getItem(int position) {
            return stations.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Row ids are positions, so an id does not follow a station when the list changes.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            final StationViewHolder holder;
            // A row is inflated only when no recycled view is offered; the holder lives in the
            // view's tag and is read back on reuse, which holds because every recycled view came
            // from this method.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_device_air_conditioner_socket_tv_station_list_item, parent, false);
                holder = new StationViewHolder();
                holder.letterView = convertView.findViewById(R.id.textLetter);
                holder.nameView = convertView.findViewById(R.id.textName);
                convertView.setTag(holder);
            } else {
                holder = (StationViewHolder) convertView.getTag();
            }

            final Station station = stations.get(position);

            holder.nameView.setText(station.name);

            // The index letter is shown only on the first item of each letter group
            final Station current = stations.get(position);
            String letter;
            // For letters A, A, B the rows show A, nothing, B, and position 0 always takes its own
            // letter.
            if (position == 0) {
                letter = current.letter;
            } else if (!stations.get(position - 1).letter.equals(current.letter)) {
                letter = current.letter;
            } else {
                letter = "";
            }
            holder.letterView.setVisibility(TextUtils.isEmpty(letter) ? View.GONE : View.VISIBLE);
            // Setting the text even when the view is hidden clears a letter left over from the
            // recycled row.
            holder.letterView.setText(letter);
            return convertView;
        }

        /**
         * Caches the two text views of a row so reuse skips findViewById.
         */
        public static final class StationViewHolder {
            public TextView letterView;
            public TextView nameView;
        }
    }

    /**
     * Plain data holder; name is what search and display use, and letter drives the index headers.
     */
    public static final class Station {
        public String name;
        public String letter;
        public String code;
    }

    /**
     * Rebuilds the adapter's list from pinnedStations and stations, replacing whatever list the
     * adapter showed before.
     */
    public final void refreshStationList() {
        showAllStations();
    }
}
