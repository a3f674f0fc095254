/*
 * Lets the user review and switch on or off up to four pairs of timers, each a five-element JSON
 * array, and returns them all as one JSON object. onCreate builds TimerItems from optional intent
 * extras and hands the list to the inner adapter, whose checkedStates mirrors each row's switch by
 * position. Tapping a row opens the dialog activity with request code 53, and onActivityResult
 * swaps the edited array into the list and into timerNode. The footer OK button calls
 * collectTimers so switch states land in element 4 of each array, then stores every array under
 * its key in timerNode and returns it as the "data" extra.
 */
package com.fenmedex.app.device.plants;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;

import java.util.ArrayList;

public class ActivityDevicePlantsSetTimer extends BaseActivity
{
    public ActivityTimeListBinding binding;
    public ActionListTouchListener adapter;
    /**
     * Result object keyed by timer key ("timer1", "JH_timer1" and so on); filled by dialog results
     * and on save.
     */
    public ObjectNode timerNode;
    /**
     * After onCreate this is the same list instance as the adapter's items, since collectTimers
     * returns that list.
     */
    public ArrayList<TimerItem> timers;
    public final View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            ActionListTouchListener adapter = ActivityDevicePlantsSetTimer.this.adapter;
            // collectTimers first copies each switch state into element 4, so the saved arrays
            // carry the on/off state shown on screen.
            timers = adapter.collectTimers();
            for (int i = 0; i < timers.size(); i++)
            {
                // A key already set by an earlier dialog result is overwritten with the same
                // item's array, so each key appears once in the result.
                timerNode.set(timers.get(i).key, timers.get(i).timer);
            }
            Intent intent = new Intent();
            // The caller gets the whole object as a JSON string, e.g.
            // {"timer1":[5,8,30,17,1],"timer2":[...]}.
            intent.putExtra("data", timerNode.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };
    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The footer row sits after the items, so its position equals getCount(); with four
            // items a footer tap arrives as position 4 and is ignored here.
            if (position >= ActivityDevicePlantsSetTimer.this.adapter.getCount()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(ActivityDevicePlantsSetTimer.this, ActivityDevicePlantsSetTimerDialog.class);
            intent.putExtra("number", position);
            // The array is sent after collectTimers, so its element 4 matches the row's current
            // switch; onActivityResult later finds the row again from the "number" extra.
            intent.putExtra("timer", ActivityDevicePlantsSetTimer.this.adapter.collectTimers().get(position).timer.toString());
            ActivityDevicePlantsSetTimer.this.startActivityForResult(intent, 53);
        }
    };

    /**
     * Parses json into a deep-copied ArrayNode and formats it through refresh. The JSON must be an
     * array, since only JsonProcessingException is caught; on that exception the item is returned
     * with its key but no timer, label or display.
     */
    public static TimerItem createTimerItem(String json, String key, String label)
    {
        TimerItem TimerItem = new TimerItem();
        try {
            TimerItem.key = key;
            TimerItem.timer = (ArrayNode) JsonUtil.parse(json).deepCopy();
            TimerItem.label = label;
            TimerItem.refresh();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return TimerItem;
    }

    @Override
    public final void onToolbarReady()
    {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for any other request code are ignored.
        if (-1 == resultCode && intent != null && 53 == requestCode) {
            // A resultCode of -1 is Activity.RESULT_OK; the row index comes back in "number" (-1
            // if absent) and the edited array in "timer".
            int index = intent.getIntExtra("number", -1);
            String timerJson = intent.getStringExtra("timer");
            try {
                // collectTimers runs first so every array's element 4 matches its switch before
                // the list is handed back to the adapter.
                ArrayList<TimerItem> collectTimers = adapter.collectTimers();
                this.timers = collectTimers;
                collectTimers.get(index).timer = (ArrayNode) JsonUtil.parse(timerJson).deepCopy();
                // refresh recomputes display and enabled from the new array, e.g. [0, 6, 0, 18, 0]
                // gives "06:00 ~ 18:00" and a row that is off.
                timers.get(index).refresh();
                // setTimers reloads checkedStates from each item's enabled flag and redraws the
                // list.
                adapter.setTimers(timers);
                // timerNode gets the edited array at once; saving later writes the same key again
                // from the item list.
                timerNode.set(this.adapter.items.get(index).key, this.adapter.items.get(index).timer);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each required view is looked up in turn and i records the id being checked, so the
        // exception at the end names the first one that is missing.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_plants_set_timer, null, false);
        int i = R.id.buttonOk;
        Button button = (Button) ViewFinder.findView(root, R.id.buttonOk);
        if (button != null) {
            i = R.id.image;
            ImageView imageView = (ImageView) ViewFinder.findView(root, R.id.image);
            if (imageView != null) {
                i = R.id.listView;
                ListView listView = (ListView) ViewFinder.findView(root, R.id.listView);
                if (listView != null) {
                    i = R.id.toolbar;
                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findView(root, R.id.toolbar);
                    if (materialToolbar != null) {
                        this.binding = new ActivityTimeListBinding((LinearLayout) root, button, imageView, listView, materialToolbar, 13);
                        setContentView(this.binding.getRoot());
                        // timerNode starts empty; keys are added only by dialog results and by
                        // save.
                        this.timerNode = JsonUtil.newObjectNode();
                        this.timers = new ArrayList<>();
                        Intent intent = getIntent();
                        String lzTimer1 = intent.getStringExtra("LZ_timer1");
                        String lzTimer2 = intent.getStringExtra("LZ_timer2");
                        String jhTimer1 = intent.getStringExtra("JH_timer1");
                        String jhTimer2 = intent.getStringExtra("JH_timer2");
                        String timer1 = intent.getStringExtra("timer1");
                        String timer2 = intent.getStringExtra("timer2");
                        String menTimer1 = intent.getStringExtra("men_timer1");
                        String menTimer2 = intent.getStringExtra("men_timer2");
                        // Each pair is added only when both of its extras are present, in the
                        // fixed order water, purify, green plants, door; list positions follow
                        // this order, so with only the timer and door extras, men_timer1 is at
                        // position 2.
                        if (timer1 != null && timer2 != null) {
                            this.timers.add(createTimerItem(timer1, "timer1", getString(R.string.text_water)));
                            this.timers.add(createTimerItem(timer2, "timer2", getString(R.string.text_water)));
                        }
                        if (jhTimer1 != null && jhTimer2 != null) {
                            this.timers.add(createTimerItem(jhTimer1, "JH_timer1", getString(R.string.text_purify)));
                            this.timers.add(createTimerItem(jhTimer2, "JH_timer2", getString(R.string.text_purify)));
                        }
                        if (lzTimer1 != null && lzTimer2 != null) {
                            this.timers.add(createTimerItem(lzTimer1, "LZ_timer1", getString(R.string.green_plants)));
                            this.timers.add(createTimerItem(lzTimer2, "LZ_timer2", getString(R.string.green_plants)));
                        }
                        if (menTimer1 != null && menTimer2 != null) {
                            this.timers.add(createTimerItem(menTimer1, "men_timer1", getString(R.string.text_door)));
                            this.timers.add(createTimerItem(menTimer2, "men_timer2", getString(R.string.text_door)));
                        }
                        // The footer carries its own buttonOk wired to saveListener; it is
                        // required, so if it is missing the code throws just as it does for the
                        // views above.
                        View footer = LayoutInflater.from(this).inflate(R.layout.view_plants_set_timer_button_ok, null, false);
                        Button footerButton = (Button) ViewFinder.findView(footer, R.id.buttonOk);
                        if (footerButton == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(footer.getResources().getResourceName(R.id.buttonOk)));
                        }
                        LinearLayout linearLayout = (LinearLayout) footer;
                        footerButton.setOnClickListener(this.saveListener);
                        this.binding.listView.addFooterView(linearLayout);
                        // The adapter is created after the list is filled because its constructor
                        // copies each item's enabled flag into checkedStates.
                        this.adapter = new ActionListTouchListener(this, this.timers);
                        this.binding.listView.setAdapter(this.adapter);
                        this.binding.listView.setOnItemClickListener(this.itemClickListener);
                        return;
                    }
                }
            }
        }
        // Reached when any lookup above returned null, with i holding that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    /**
     * One row: key is its extra and result key, label its heading, timer the five-element array,
     * and display and enabled are derived from timer by refresh.
     */
    public static final class TimerItem {
        public String display;
        public boolean enabled;
        public String key;
        public String label;
        public ArrayNode timer;

        public TimerItem() {
        }

        /**
         * The name TimerCheckListener (and the K11C1 twin) reformats an item by.
         */
        public final void formatTimer() {
            refresh();
        }

        // timer layout: [start minute, start hour, end minute, end hour, enabled flag]
        public final void refresh()
        {
            // Each element is zero-padded to two digits and display puts hour before minute, so
            // [5, 8, 30, 17, 1] gives "08:05 ~ 17:30" with enabled true. The format step needs at
            // least four elements; enabled requires element 4 to be exactly 1, and a missing
            // element reads as 0.
            String[] strArr = new String[this.timer.size()];
            for (int i = 0; i < this.timer.size(); i++)
            {
                if (this.timer.path(i).asInt(0) < 10) {
                    strArr[i] = "0" + this.timer.path(i).asInt(0);
                } else {
                    strArr[i] = "" + this.timer.path(i).asInt(0);
                }
            }
            this.display = String.format("%s:%s ~ %s:%s", new Object[]{strArr[1], strArr[0], strArr[3], strArr[2]});
            this.enabled = this.timer.path(4).asInt(0) == 1;
        }
    }

    /**
     * List adapter over TimerItems; checkedStates holds each row's switch state by position, and
     * collectTimers is how the activity reads the items with those states applied.
     */
    public final class ActionListTouchListener extends BaseAdapter {
        public static final int DEFAULT_ID = 0;
        public final ActivityDevicePlantsSetTimer activity = ActivityDevicePlantsSetTimer.this;
        public final SparseBooleanArray checkedStates = new SparseBooleanArray();
        public ArrayList<TimerItem> items;
        public final LayoutInflater inflater;

        public ActionListTouchListener(Context context, ArrayList<TimerItem> timerList) {
            this.items = timerList;
            this.inflater = LayoutInflater.from(context);
            for (int i = 0; i < timerList.size(); i++)
            {
                this.checkedStates.put(i, timerList.get(i).enabled);
            }
        }

        // writes the switch states back into each timer's enabled flag
        public final ArrayList<TimerItem> collectTimers() {
            for (int i = 0; i < this.items.size(); i++)
            {
                // Each state is written as 1 or 0, replacing the array's existing element 4; the
                // enabled field is not touched until refresh runs.
                this.items.get(i).timer.set(4, JsonUtil.toTree(Integer.valueOf(this.checkedStates.get(i) ? 1 : 0)));
            }
            return this.items;
        }

        public final void setTimers(ArrayList<TimerItem> timerList) {
            this.items = timerList;
            // Positions 0 to size-1 are overwritten from enabled before notifyDataSetChanged
            // redraws the rows.
            for (int i = 0; i < timerList.size(); i++)
            {
                this.checkedStates.put(i, timerList.get(i).enabled);
            }
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // Row ids are simply the positions.
            return (long) i;
        }

        @Override
        public final View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View itemView;
            // Row views are reused through the ViewHolder tag, so every field below is reset for
            // position i.
            if (view == null) {
                viewHolder = new ViewHolder();
                itemView = this.inflater.inflate(R.layout.view_air_cleaner_k1c3_timer_list_view_item, viewGroup, false);
                viewHolder.nameText = itemView.findViewById(R.id.textName);
                viewHolder.timerText = itemView.findViewById(R.id.textTimer);
                viewHolder.switchView = itemView.findViewById(R.id.switchCompat);
                itemView.setTag(viewHolder);
            } else {
                itemView = view;
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.nameText.setText(items.get(i).label);
            viewHolder.timerText.setText(items.get(i).display);
            // The highlight follows enabled, which only refresh or formatTimer changes; this
            // collectTimers call also rewrites element 4 of every array each time a row is drawn.
            if (ActivityDevicePlantsSetTimer.this.adapter.collectTimers().get(i).enabled) {
                viewHolder.nameText.setSelected(true);
                viewHolder.timerText.setSelected(true);
            } else {
                viewHolder.nameText.setSelected(false);
                viewHolder.timerText.setSelected(false);
            }
            // The new listener is attached before setChecked, so a change fired while the switch
            // is restored goes to position i, not to the row this reused view showed before.
            viewHolder.switchView.setOnCheckedChangeListener(new TimerCheckListener(i, 5, this));
            viewHolder.switchView.setChecked(this.checkedStates.get(i));
            return itemView;
        }

        public final class ViewHolder {
            public SwitchCompat switchView;
            public TextView nameText;
            public TextView timerText;

            public ViewHolder() {
            }
        }
    }
}
