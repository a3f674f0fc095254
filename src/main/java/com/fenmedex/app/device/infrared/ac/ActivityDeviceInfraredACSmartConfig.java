/*
 * Shows an air conditioner's smart-config rules for the chosen work mode in a list whose rows each
 * carry a switch, an inner timer list and a delete button. onCreate validates the layout and wires
 * the radio group, slip button, list and add icon to their listeners. It reads work_mode and
 * smart_on from the Intent and attaches ACSmartConfigHolder to a single shared items list.
 * requestSmartConfig fetches the rules for workMode and leaves all result handling to three
 * SmartConfigDataHandler hooks. ACSmartConfigItem holds one rule's row data, and collectModes and
 * its aliases read back each row's flags word. A RESULT_OK result for request 177 reloads the
 * list.
 */
package com.fenmedex.app.device.infrared.ac;

import app.binding.SevenSlotBinding;
import app.api.SmartConfigApi;
import app.callback.ItemClickHandler;
import app.clicklistener.ClickDispatcher;
import app.clicklistener.RadioCheckListener;
import app.device.WeekdayText;
import app.device.ui.ActionClickListener;
import app.device.ui.TimerCheckListener;
import app.infrared.listeners.SmartConfigDataHandler;
import app.infrared.listeners.SmartConfigSwitchListener;
import com.jaeger.library.StatusBarUtil;
import app.swipe.SwipeBaseAdapter;
import views.ViewFinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.SlipButton;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceInfraredACSmartConfig extends AbstractDeviceActivity {

    public static final int INITIAL_VALUE;
    public static final int DEFAULT_MODE = 0;
    /**
     * The activity and the adapter hold this same list, so replacing this field alone would leave
     * adapter.items on the old list.
     */
    public ArrayList<ACSmartConfigItem> items;
    public SevenSlotBinding binding;
    /**
     * Sent with each config request; it comes from the work_mode extra and is 0 when that extra is
     * absent.
     */
    public int workMode;
    /**
     * Labels from the smart_config_time array resource; weekNames points at this same array.
     */
    public String[] times;
    /**
     * The name SmartConfigDataHandler reads the time labels above by (set with them).
     */
    public String[] weekNames;
    public ACSmartConfigHolder adapter;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Makes the status bar fully transparent (alpha 0) over the content, with no view given an
     * offset.
     */
    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Reloads the list for whatever value workMode holds at the time of the call.
     */
    public final void onModeChanged() {
        requestSmartConfig();
    }

    public final void requestSmartConfig() {

        String deviceId = device.deviceId;

        // Fetches the rules for the current workMode and the device's id; device must already be
        // set.
        Single call = SmartConfigApi.getSmartConfig(workMode, deviceId);
        SmartConfigDataHandler nextHandler = new SmartConfigDataHandler(this, 0);
        // Handler 0 runs as the request starts, handler 1 receives the response and handler 2
        // receives any failure; each runs before the subscriber sees the outcome.
        Single request = call.doOnSubscribe(nextHandler);
        SmartConfigDataHandler secondHandler = new SmartConfigDataHandler(this, 1);
        Single request1 = request.doOnSuccess(secondHandler);
        SmartConfigDataHandler thirdHandler = new SmartConfigDataHandler(this, 2);
        Single request2 = request1.doOnError(thirdHandler);
        // hide() only stops downstream code from seeing the concrete Single type; it changes no
        // values.
        Single chain = request2.hide();
        // Both subscriber callbacks are empty because the hooks do the work. The error lambda
        // still counts as handling, so a failure does not reach RxJava's global error handler.
        bindUntilDestroy().apply(chain).subscribe(result -> { }, error -> { });

    }

    /**
     * The names the row and switch listeners collect the flag words by.
     */
    public static int[] extractBits(ActivityDeviceInfraredACSmartConfig configActivity) {
        return collectModes(configActivity);
    }

    /**
     * Same as extractBits; each of the three names returns a new array built by collectModes.
     */
    public static int[] toIntArray(ActivityDeviceInfraredACSmartConfig configActivity) {
        return collectModes(configActivity);
    }

    public static int[] collectConfigs(ActivityDeviceInfraredACSmartConfig configActivity) {
        return collectModes(configActivity);
    }

    /**
     * Returns each item's flag word in adapter order. An empty list gives an empty array. This reads
     * adapter.items, which onCreate sets to the same list as the activity's items.
     */
    public static int[] collectModes(ActivityDeviceInfraredACSmartConfig configActivity) {
        ArrayList<ActivityDeviceInfraredACSmartConfig.ACSmartConfigItem> items = configActivity.adapter.items;
        // The array length equals the item count, so positions match adapter rows: items with
        // flags 3 and 8 give {3, 8}.
        int[] modes = new int[items.size()];
        for (int i = 0; i < modes.length; i++) {
            modes[i] = items.get(i).flags;
        }
        return modes;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 177 reloads the list; other results change nothing
        // here.
        if (requestCode == 177 && resultCode == Activity.RESULT_OK) {
            requestSmartConfig();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_smart_config, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = R.id.addConfig;
        ImageView addConfig = (ImageView) ViewFinder.findChildViewById(view, R.id.addConfig);
        if (addConfig != null) {
            id = R.id.listView;
            ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
            if (listView != null) {
                id = R.id.radioAcCool;
                RadioButton radioAcCool = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioAcCool);
                if (radioAcCool != null) {
                    id = R.id.radioAcHeat;
                    RadioButton radioAcHeat = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioAcHeat);
                    if (radioAcHeat != null) {
                        id = R.id.radioGroup;
                        RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.radioGroup);
                        if (radioGroup != null) {
                            id = R.id.slipButton;
                            SlipButton slipButton = (SlipButton) ViewFinder.findChildViewById(view, R.id.slipButton);
                            if (slipButton != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // The root must be a LinearLayout. Every view goes into the
                                    // SevenSlotBinding, and the lines below reach the views only
                                    // through its fields.
                                    setContentView((this.binding = new SevenSlotBinding((LinearLayout) view,
                                            addConfig, listView, radioAcCool, radioAcHeat, radioGroup, slipButton, toolbar, 7)).getRoot());

                                    ((RadioGroup) this.binding.g).setOnCheckedChangeListener(new RadioCheckListener(this, 1));
                                    SevenSlotBinding binding = this.binding;
                                    ((SlipButton) binding.h).listener = new SmartConfigSwitchListener(this);
                                    ((ListView) binding.d).setOnItemClickListener(new ItemClickHandler(this, 3));
                                    ((ImageView) this.binding.c).setOnClickListener(new ClickDispatcher(this, 4));
                                    Intent intent = getIntent();
                                    // Defaults to 0 when the extra is absent.
                                    workMode = intent.getIntExtra("work_mode", 0);
                                    // The slip button starts from smart_on, which is false when
                                    // the extra is absent.
                                    boolean smartConfigIsOn = intent.getBooleanExtra("smart_on", false);

                                    ((SlipButton) this.binding.h).setCheck(smartConfigIsOn);

                                    // items is created before the adapter so both share it. The
                                    // adapter is also set before any radio is checked, so whatever
                                    // the group listener attached above does when a radio becomes
                                    // checked finds the adapter already in place.
                                    items = new ArrayList<>();
                                    adapter = new ACSmartConfigHolder(this, items);
                                    ((ListView) this.binding.d).setAdapter(adapter);
                                    // Mode 1 checks binding.e, while 4, the default 0 and any
                                    // other value check binding.f.
                                    if (workMode == 4) {
                                        ((RadioButton) this.binding.f).setChecked(true);
                                    } else if (workMode == 1) {
                                        ((RadioButton) this.binding.e).setChecked(true);
                                    } else {
                                        ((RadioButton) this.binding.f).setChecked(true);
                                    }

                                    // Loaded last; until this runs, both times and weekNames are
                                    // null.
                                    this.times = this.getResources().getStringArray(R.array.smart_config_time);
                                    this.weekNames = this.times;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * One rule's row data: weekDays feeds WeekdayText.describeDays, timers fills the row's inner
     * list, enabled sets the row switch, and flags is the word collectModes reads.
     */
    public final class ACSmartConfigItem {
        public JsonNode config;//存配置信息
        /**
         * Always seven entries, all false until set.
         */
        public boolean[] weekDays = new boolean[7];
        public final ArrayList<HashMap<String, String>> timers = new ArrayList<>();
        /**
         * The name SmartConfigDataHandler fills timers by; selected is the row's swipe mark.
         */
        public final ArrayList<HashMap<String, String>> entries = timers;
        public boolean selected;
        public boolean enabled;
        public int flags;
    }

    /**
     * Supplies rows to the list; each row is inflated from view_smart_config_3_new_item and filled
     * by bindView for its position.
     */
    public final class ACSmartConfigHolder extends SwipeBaseAdapter {
        public final ActivityDeviceInfraredACSmartConfig activity = ActivityDeviceInfraredACSmartConfig.this;

        public static final int INITIAL_VALUE = 0;
        public static final int DEFAULT_MODE = INITIAL_VALUE;
        public final LayoutInflater inflater;
        public ArrayList<ACSmartConfigItem> items;

        public ACSmartConfigHolder(Context context, ArrayList<ACSmartConfigItem> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }


        @Override
        public final int getSwipeLayoutId() {
            return R.id.swipeLayout;
        }


        @Override
        public final View createItemView(ViewGroup parent) {
            // With attachToRoot false, the parent only supplies layout params and the list adds
            // the row itself.
            return inflater.inflate(R.layout.view_smart_config_3_new_item, parent, false);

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
            // The position doubles as the id, so after a row is removed, the rows below it take
            // new ids.
            return position;
        }

        @Override
        public final void bindView(View view, int position) {
            SwitchCompat compat = view.findViewById(R.id.switchCompat);
            TextView weekText = view.findViewById(R.id.textWeek);
            ListView listView = view.findViewById(R.id.listView);
            Button delete = view.findViewById(R.id.buttonDelete);
            weekText.setText(WeekdayText.describeDays(items.get(position).weekDays));
            // Row views are reused, so the old listener is cleared first; otherwise setChecked
            // could fire a listener left from a previous row with this row's value.
            compat.setOnCheckedChangeListener(null);
            compat.setChecked(items.get(position).enabled);
            // The new TimerCheckListener gets this row's position, code 4 and the adapter; the
            // delete button below likewise gets the position with code 2.
            compat.setOnCheckedChangeListener(new TimerCheckListener(position,4,this));

            int res = R.layout.item_info_list5;
            // Each timer map's "name" value goes into text1 and its "value" value into text2, one
            // inner row per map.
            SimpleAdapter adapter = new SimpleAdapter(ActivityDeviceInfraredACSmartConfig.this, items.get(position).timers, res,
                    new String[]{"name", "value"},
                    new int[]{R.id.text1, R.id.text2});
            listView.setAdapter(adapter);
            // The inner list is made disabled, non-focusable and non-clickable so it does not take
            // touches or focus from the outer row, which leaves the outer ListView's item click
            // free to fire.
            listView.setEnabled(false);
            listView.setFocusable(false);
            listView.setClickable(false);


            //点击删除
            delete.setOnClickListener(new ActionClickListener(this,position,2));


        }

    }

}
