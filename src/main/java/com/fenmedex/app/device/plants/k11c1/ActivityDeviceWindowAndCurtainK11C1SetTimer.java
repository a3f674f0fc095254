/*
 * Edits the device's two curtain timers in a list before handing them back. onCreate reads the
 * CL_timer1 and CL_timer2 JSON arrays from the starting intent and wraps each in a TimerItem.
 * TimerAdapter shows them, and its switches keep per-row enable states in checkedStates. Tapping a
 * row opens ActivityDeviceWindowAndCurtainK11C1SetTimerDialog with request 53, and the result
 * replaces that row's array. The footer Ok button writes every array, with switch states copied
 * into index 4, into data and returns it as the "data" extra with RESULT_OK.
 */
package com.fenmedex.app.device.plants.k11c1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.device.ui.TimerCheckListener;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

import databinding.ActivityTimeListBinding;

import views.ViewFinder;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class ActivityDeviceWindowAndCurtainK11C1SetTimer extends BaseActivity {

    public ActivityTimeListBinding binding;

    /**
     * Holds only keys written by the Ok button or by an edit result, each mapped to its timer
     * array.
     */
    public ObjectNode data;

    public TimerAdapter adapter;

    /**
     * After collectTimers this refers to the same list as adapter.items, since that method returns
     * the adapter's own list.
     */
    public ArrayList<TimerItem> timers;

    public final View.OnClickListener onOkClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // collectTimers first copies every switch state into its array, so the returned arrays
            // carry what the switches show.
            timers = adapter.collectTimers();

            for (int i = 0; i < timers.size(); i++) {
                data.set(timers.get(i).key, timers.get(i).timer);
            }

            // The whole object travels as a JSON string under the "data" extra.
            Intent intent = new Intent();
            intent.putExtra("data", data.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    public final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The Ok footer is added after the last item, at position getCount, so taps on it are
            // ignored here.
            if (position >= adapter.getCount()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(ActivityDeviceWindowAndCurtainK11C1SetTimer.this, ActivityDeviceWindowAndCurtainK11C1SetTimerDialog.class);
            intent.putExtra("number", position);
            // Current switch states are applied before the row's array is sent as a JSON string.
            // Its position goes along with it so the result can be matched back.
            intent.putExtra("timer", adapter.collectTimers().get(position).timer.toString());
            startActivityForResult(intent, 53);
        }
    };

    @Override
    public final void onToolbarReady() {

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode != RESULT_OK || intent == null) {
            return;
        }

        switch (requestCode) {
            case 53: {

                // The result is matched to its row through the "number" extra and carries the
                // edited array in "timer".
                int number = intent.getIntExtra("number", -1);
                String str = intent.getStringExtra("timer");
                try {
                    // Switch states are written into all arrays before the edited one is swapped
                    // in, so toggles on other rows survive. formatTimer then refreshes that row's
                    // text and enabled flag. setTimers reloads checkedStates from each enabled
                    // flag and redraws.
                    timers = adapter.collectTimers();
                    timers.get(number).timer = (ArrayNode) JsonUtil.parse(str).deepCopy();
                    timers.get(number).formatTimer();
                    adapter.setTimers(timers);
                    // The edited array is also stored in data under its key right away.
                    data.set(adapter.items.get(number).key, adapter.items.get(number).timer);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_window_and_curtain_k11c1_set_timer, null, false);
        // missingId starts at buttonOk and is reassigned only in the else branch of a failed
        // lookup, so the message names the first view not found.
        int missingId = R.id.buttonOk;
        Button buttonOk = (Button) ViewFinder.find(view, R.id.buttonOk);
        if (buttonOk != null) {
            ImageView image = (ImageView) ViewFinder.find(view, R.id.image);
            if (image != null) {
                ListView listView = (ListView) ViewFinder.find(view, R.id.listView);
                if (listView != null) {
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                    if (toolbar != null) {
                        FrameLayout root = (FrameLayout) view;
                        binding = new ActivityTimeListBinding(root, buttonOk, image, listView, toolbar, 18);
                        setContentView(root);

                        data = JsonUtil.newObjectNode();

                        timers = new ArrayList<>();
                        Intent intent = getIntent();
                        String timer1 = intent.getStringExtra("CL_timer1");
                        String timer2 = intent.getStringExtra("CL_timer2");
                        // Rows are added only when both extras are present; if either is missing,
                        // the list is empty and Ok returns an empty object.
                        if (timer1 != null && timer2 != null) {
                            timers.add(createTimer(timer1, "CL_timer1", getString(R.string.curtain)));
                            timers.add(createTimer(timer2, "CL_timer2", getString(R.string.curtain)));
                        }
                        // The wired Ok button is the one in this footer, placed below both rows of
                        // the list.
                        View footerView = View.inflate(this, R.layout.view_plants_set_timer_button_ok, null);
                        Button button = footerView.findViewById(R.id.buttonOk);
                        button.setOnClickListener(onOkClickListener);
                        binding.listView.addFooterView(footerView);
                        // Built after timers is filled, because the constructor copies each item's
                        // enabled flag into checkedStates.
                        adapter = new TimerAdapter(this, timers);
                        binding.listView.setAdapter(adapter);
                        binding.listView.setOnItemClickListener(onItemClickListener);
                        return;
                    }
                    missingId = R.id.toolbar;
                } else {
                    missingId = R.id.listView;
                }
            } else {
                missingId = R.id.image;
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Stores number as the key, then parses timerStr into a deep copy of its JSON array and
     * derives text through formatTimer. If parsing fails, the trace is printed and the returned
     * item has only key set.
     */
    public static TimerItem createTimer(String timerStr, String number, String title) {
        TimerItem timer = new TimerItem();
        try {
            timer.key = number;
            timer.timer = (ArrayNode) JsonUtil.parse(timerStr).deepCopy();
            timer.title = title;
            timer.formatTimer();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return timer;
    }

    /**
     * One row: key is the JSON field name and timer the raw array, while enabled and timeText are
     * derived from it by formatTimer.
     */
    public static final class TimerItem {

        public String key;

        public ArrayNode timer;

        public boolean enabled;

        public String timeText;

        public String title;

        /**
         * Needs at least four elements; each is padded to two digits. The text puts index 1 before
         * 0 and 3 before 2, so [30, 8, 0, 18, 1] becomes "08:30 ~ 18:00" with enabled true. A
         * missing index 4 reads as 0, disabled.
         */
        public final void formatTimer() {
            String[] arr = new String[timer.size()];

            for (int i = 0; i < timer.size(); i++) {
                if (timer.path(i).asInt(0) < 10) {
                    arr[i] = "0" + timer.path(i).asInt(0);
                } else {
                    arr[i] = "" + timer.path(i).asInt(0);
                }
            }

            timeText = String.format("%s:%s ~ %s:%s", arr[1], arr[0], arr[3], arr[2]);
            enabled = timer.path(4).asInt(0) == 1;
        }
    }

    public final class TimerAdapter extends BaseAdapter {
        public final ActivityDeviceWindowAndCurtainK11C1SetTimer activity = ActivityDeviceWindowAndCurtainK11C1SetTimer.this;
        public ArrayList<TimerItem> items;

        public final LayoutInflater inflater;

        /**
         * Enable state per row position, seeded from each item's enabled flag; a position never
         * stored reads as false.
         */
        public final SparseBooleanArray checkedStates = new SparseBooleanArray();

        public static final int DEFAULT_VALUE = 0;

        public TimerAdapter(Context context, ArrayList<TimerItem> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);

            for (int i = 0; i < items.size(); i++) {
                checkedStates.put(i, items.get(i).enabled);
            }
        }

        /**
         * Writes 1 or 0 from checkedStates into index 4 of each array and returns the list the
         * adapter holds. Jackson's ArrayNode.set needs index 4 to exist already, so each array
         * must have at least five elements.
         */
        public final ArrayList<TimerItem> collectTimers() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).timer.set(4, JsonUtil.toTree(checkedStates.get(i) ? 1 : 0));
            }
            return items;
        }

        /**
         * Replaces the list and reseeds checkedStates for each position of it; entries beyond the
         * new size keep their old values.
         */
        public final void setTimers(ArrayList<TimerItem> items) {
            this.items = items;
            for (int i = 0; i < items.size(); i++) {
                checkedStates.put(i, items.get(i).enabled);
            }
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row view is inflated only when no recycled one is given; the ViewHolder in its tag
            // saves the three lookups on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.view_air_cleaner_k1c3_timer_list_view_item, parent, false);
                holder.nameText = convertView.findViewById(R.id.textName);
                holder.timerText = convertView.findViewById(R.id.textTimer);
                holder.switchView = convertView.findViewById(R.id.switchCompat);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(items.get(position).title);
            holder.timerText.setText(items.get(position).timeText);

            // Highlight follows the item's enabled field as formatTimer last set it. The
            // collectTimers call also writes all switch states into the arrays.
            if (adapter.collectTimers().get(position).enabled) {
                holder.nameText.setSelected(true);
                holder.timerText.setSelected(true);
            } else {
                holder.nameText.setSelected(false);
                holder.timerText.setSelected(false);
            }

            // The listener is attached before setChecked, so restoring this position's stored
            // state reaches the listener for this position, not one left from the row the view
            // last showed.
            holder.switchView.setOnCheckedChangeListener(new TimerCheckListener(position, 6, this));
            holder.switchView.setChecked(checkedStates.get(position));

            return convertView;
        }

        public final class ViewHolder {
            public TextView nameText;
            public TextView timerText;
            public SwitchCompat switchView;
        }
    }
}
