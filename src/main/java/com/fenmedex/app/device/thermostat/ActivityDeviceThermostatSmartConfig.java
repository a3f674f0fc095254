/*
 * Shows and edits the schedule entries of one thermostat, or of a group, for a chosen work mode.
 * onCreate checks that each required view exists and wraps the views in a DeviceViewBindings. It
 * then installs the listeners and reads the work_mode, groupId and type extras, which decide which
 * mode radio buttons and which smart-switch row are shown. It also attaches a ScheduleAdapter to
 * an empty scheduleList and loads timeOptions. loadSchedules fetches entries per device when
 * groupId is -1 and per group otherwise, and the request is tied to the activity's destroy.
 * ScheduleEntry.parse indexes timeOptions, so it may only run after onCreate has finished.
 */
package com.fenmedex.app.device.thermostat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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

import ui.dialog.SmartConfigConsumer;
import ui.dialog.SmartConfigSwitchListener;
import app.api.GroupApi;
import app.api.SmartConfigApi;
import app.binding.DeviceViewBindings;
import app.callback.ItemClickHandler;
import app.clicklistener.ClickDispatcher;
import app.clicklistener.RadioCheckListener;
import app.util.AutoDisposeLifecycle;
import app.swipe.SwipeBaseAdapter;
import app.device.WeekdayText;
import app.device.ui.ActionClickListener;
import app.device.ui.TimerCheckListener;
import views.ViewFinder;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.SlipButton;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceThermostatSmartConfig extends AbstractDeviceActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Mode index 0 to 4; it is sent with every request and decides which of the five mode radio
     * buttons starts checked.
     */
    public int workMode;

    /**
     * -1 selects the per-device request path in loadSchedules and enables the smart-switch row for
     * type 47.
     */
    public int groupId;

    /**
     * The list handed to the adapter in onCreate; setItems later replaces the adapter's reference,
     * so adapter.items may no longer be this list.
     */
    public ArrayList<ScheduleEntry> scheduleList;
    public ScheduleAdapter adapter;
    /**
     * Labels indexed by the start and end bytes of each encoded schedule value in
     * ScheduleEntry.parse.
     */
    public String[] timeOptions;

    public DeviceViewBindings binding;

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so from API 23 the status bar gets
     * dark icons and a transparent background. Older versions get a half-transparent colour
     * instead, and fitsSystemWindows keeps the toolbar below the status bar.
     */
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
     * Reloads with whatever workMode holds at the time of the call, so workMode must be updated
     * before this runs.
     */
    public final void onModeChanged() {
        loadSchedules();
    }

    /**
     * Both paths are bound to the activity's destroy, so no handler runs after the screen is gone.
     */
    public final void loadSchedules() {
        int groupId = this.groupId;
        if (groupId == -1) {
            String title = device.deviceId;
            // Device path: all result handling sits in the doOnSubscribe, doOnSuccess and
            // doOnError hooks, and the final subscribe only swallows the outcome.
            Single remoteControlInfo = SmartConfigApi.getSmartConfig(workMode, title);
            Single withSuccess = remoteControlInfo.doOnSubscribe(new SmartConfigConsumer(this, 3));
            Single withError = withSuccess.doOnSuccess(new SmartConfigConsumer(this, 4));
            Single withFinish = withError.doOnError(new SmartConfigConsumer(this, 5));
            var request = withFinish.hide();
            AutoDisposeConverter<Object> stopper = bindUntilDestroy();
            // The empty error consumer keeps an error, already seen by doOnError, from reaching
            // RxJava's global error handler.
            stopper.apply(request).subscribe(result -> { }, error -> { });
        } else {
            // Group path: loading start is handled by doOnSubscribe, while success and error go to
            // the consumers given to subscribe.
            Single getActualControlInfo = GroupApi.getControlInfo(groupId, workMode);
            Single withSuccess = getActualControlInfo.doOnSubscribe(new SmartConfigConsumer(this, 0));
            AutoDisposeLifecycle.scopeOnDestroy(this).apply(withSuccess)
                    .subscribe(new SmartConfigConsumer(this, 1), new SmartConfigConsumer(this, 2));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request
        // 161 triggers a reload.
        if (requestCode == 161 && resultCode == RESULT_OK)
            loadSchedules();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_smart_config, null, false);
        // missingId is set before each lookup, so when a lookup returns null the exception names
        // that view; for example, a missing listView reports R.id.listView.
        int missingId = R.id.addConfig;
        ImageView addConfig = (ImageView) ViewFinder.findChildView(view, R.id.addConfig);
        if (addConfig != null) {
            missingId = R.id.layoutSmartOn;
            LinearLayout layoutSmartOn = (LinearLayout) ViewFinder.findChildView(view, R.id.layoutSmartOn);
            if (layoutSmartOn != null) {
                missingId = R.id.listView;
                ListView listView = (ListView) ViewFinder.findChildView(view, R.id.listView);
                if (listView != null) {
                    missingId = R.id.radioAcAeration;
                    RadioButton radioAcAeration = (RadioButton) ViewFinder.findChildView(view, R.id.radioAcAeration);
                    if (radioAcAeration != null) {
                        missingId = R.id.radioAcCool;
                        RadioButton radioAcCool = (RadioButton) ViewFinder.findChildView(view, R.id.radioAcCool);
                        if (radioAcCool != null) {
                            missingId = R.id.radioAcHeat;
                            RadioButton radioAcHeat = (RadioButton) ViewFinder.findChildView(view, R.id.radioAcHeat);
                            if (radioAcHeat != null) {
                                missingId = R.id.radioAllHeat;
                                RadioButton radioAllHeat = (RadioButton) ViewFinder.findChildView(view, R.id.radioAllHeat);
                                if (radioAllHeat != null) {
                                    missingId = R.id.radioFloorHeat;
                                    RadioButton radioFloorHeat = (RadioButton) ViewFinder.findChildView(view, R.id.radioFloorHeat);
                                    if (radioFloorHeat != null) {
                                        missingId = R.id.radioGroup;
                                        RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildView(view, R.id.radioGroup);
                                        if (radioGroup != null) {
                                            missingId = R.id.slipButton;
                                            SlipButton slipButton = (SlipButton) ViewFinder.findChildView(view, R.id.slipButton);
                                            if (slipButton != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    // Builds the binding from the views checked above
                                                    // and makes the root LinearLayout the content view;
                                                    // the listeners below then reach the views through
                                                    // the binding.
                                                    setContentView((
                                                            this.binding = new DeviceViewBindings((LinearLayout) view, addConfig,
                                                                    layoutSmartOn, listView, radioAcAeration, radioAcCool,
                                                                    radioAcHeat, radioAllHeat, radioFloorHeat, radioGroup,
                                                                    slipButton, toolbar, 6)).asLinearLayout());
                                                    ((ImageView)this.binding.detailView).setOnClickListener(new ClickDispatcher(this, 19));
                                                    ((RadioGroup)this.binding.subtitleView).setOnCheckedChangeListener(new RadioCheckListener(this, 5));
                                                    ((ListView)this.binding.detmainViewailView).setOnItemClickListener(new ItemClickHandler(this, 5));
                                                    ((SlipButton)this.binding.footerView).listener = new SmartConfigSwitchListener(this);
                                                    // Missing extras default to mode 0 and groupId -1,
                                                    // which means the per-device path.
                                                    Intent intent = getIntent();
                                                    this.workMode = intent.getIntExtra("work_mode", 0);
                                                    this.groupId = intent.getIntExtra("groupId", -1);
                                                    int type = intent.getIntExtra("type", -1);
                                                    // Each type check adjusts visibility on its own; a
                                                    // type with no matching branch keeps the layout's
                                                    // default visibility.
                                                    if (type == 0x38) {
                                                        ((RadioButton)this.binding.statusLabel).setVisibility(View.GONE);
                                                        ((RadioButton)this.binding.chartView).setVisibility(View.GONE);
                                                        ((RadioButton)this.binding.titleView).setVisibility(View.GONE);
                                                    }
                                                    // The smart-switch row appears only for a single
                                                    // device, and its switch starts from is_smart_on,
                                                    // defaulting to off.
                                                    if (type == 47) {
                                                        ((RadioButton)this.binding.statusLabel).setVisibility(View.VISIBLE);
                                                        ((RadioButton)this.binding.chartView).setVisibility(View.VISIBLE);
                                                        ((RadioButton)this.binding.titleView).setVisibility(View.VISIBLE);
                                                        if (this.groupId == -1) {
                                                            ((LinearLayout)this.binding.primaryButton).setVisibility(View.VISIBLE);
                                                            ((SlipButton)this.binding.footerView).setCheck(intent.getBooleanExtra("is_smart_on", false));
                                                        }
                                                    }
                                                    // Unlike type 47, these types show the smart-switch
                                                    // row even when a groupId was passed.
                                                    if (type == 48 || type == 87) {
                                                        ((RadioButton)this.binding.modeOptionView).setVisibility(View.VISIBLE);
                                                        ((RadioButton)this.binding.chartView).setVisibility(View.GONE);
                                                        ((RadioButton)this.binding.statusLabel).setVisibility(View.VISIBLE);
                                                        ((RadioButton)this.binding.chartView).setVisibility(View.GONE);
                                                        ((RadioButton)this.binding.tabsView).setVisibility(View.VISIBLE);
                                                        ((LinearLayout)this.binding.primaryButton).setVisibility(View.VISIBLE);
                                                        ((SlipButton)this.binding.footerView).setCheck(intent.getBooleanExtra("is_smart_on", false));
                                                    }
                                                    if (type == 49) {
                                                        ((RadioButton)this.binding.tabsView).setVisibility(View.GONE);
                                                        ((RadioButton)this.binding.modeOptionView).setVisibility(View.GONE);
                                                        ((RadioButton)this.binding.statusLabel).setVisibility(View.GONE);
                                                        ((RadioButton)this.binding.titleView).setVisibility(View.VISIBLE);
                                                        ((RadioButton)this.binding.chartView).setVisibility(View.GONE);
                                                    }
                                                    // The list stays empty until a load fills it; the
                                                    // adapter shares this instance.
                                                    this.scheduleList = new ArrayList<>();
                                                    this.adapter = new ScheduleAdapter(this, this.scheduleList);
                                                    ((ListView)this.binding.detmainViewailView).setAdapter(this.adapter);
                                                    ((RadioButton)this.binding.modeOptionView).setChecked((this.workMode == 0));
                                                    ((RadioButton)this.binding.tabsView).setChecked((this.workMode == 1));
                                                    ((RadioButton)this.binding.statusLabel).setChecked((this.workMode == 2));
                                                    ((RadioButton)this.binding.titleView).setChecked((this.workMode == 3));
                                                    ((RadioButton)this.binding.chartView).setChecked((this.workMode == 4));
                                                    // Loaded last; every ScheduleEntry.parse call
                                                    // indexes into this array.
                                                    this.timeOptions = getResources().getStringArray(R.array.smart_config_time);
                                                    return;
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
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Swipe-enabled list adapter; each row shows one ScheduleEntry with its weekday text, an
     * enable switch, a read-only list of time ranges and a delete button.
     */
    public final class ScheduleAdapter extends SwipeBaseAdapter {
        public final ActivityDeviceThermostatSmartConfig activity = ActivityDeviceThermostatSmartConfig.this;
        public final LayoutInflater inflater;

        public ArrayList<ActivityDeviceThermostatSmartConfig.ScheduleEntry> items;

        public ScheduleAdapter(Context context, ArrayList<ActivityDeviceThermostatSmartConfig.ScheduleEntry> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * Tells the swipe base which child of the row layout is the swipeable container.
         */
        @Override
        public final int getSwipeLayoutId() {
            return R.id.swipeLayout;
        }

        @Override
        public final View createItemView(ViewGroup parent) {
            return this.inflater.inflate(R.layout.view_smart_config_3_new_item, parent, false);
        }

        /**
         * Rows are recycled, so the switch listener is cleared before setChecked; otherwise the
         * previous row's TimerCheckListener would fire with this row's state.
         */
        @Override
        public final void bindView(View itemView, int position) {
            SwitchCompat checkBoxActive = itemView.findViewById(R.id.switchCompat);
            TextView textWeekInfo = itemView.findViewById(R.id.textWeek);
            ListView listContents = itemView.findViewById(R.id.listView);
            Button buttonDelete = itemView.findViewById(R.id.buttonDelete);
            textWeekInfo.setText(WeekdayText.describeDays(this.items.get(position).weekDays));
            checkBoxActive.setOnCheckedChangeListener(null);
            checkBoxActive.setChecked(this.items.get(position).enabled);
            checkBoxActive.setOnCheckedChangeListener(new TimerCheckListener(position, 7, this));
            // The nested list shows each entry's "name" (time range) in text1 and "value" (action
            // or temperature) in text2.
            listContents.setAdapter(new SimpleAdapter(ActivityDeviceThermostatSmartConfig.this, this.items.get(position).entries, R.layout.item_info_list5, new String[] { "name", "value" }, new int[] { R.id.text1, R.id.text2 }));
            // Disabling the nested list keeps it from taking touches and focus away from the outer
            // row.
            listContents.setEnabled(false);
            listContents.setFocusable(false);
            listContents.setClickable(false);
            buttonDelete.setOnClickListener(new ActionClickListener(this, position, 4));
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are positions, so they change when items are added or removed.
            return position;
        }

        /**
         * Notifies through the activity's adapter field, which onCreate sets to this instance.
         */
        public final void setItems(ArrayList<ActivityDeviceThermostatSmartConfig.ScheduleEntry> items) {
            this.items = items;
            ActivityDeviceThermostatSmartConfig.this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * One schedule entry: raw holds the JSON array, and parse fills bits, weekDays, enabled and
     * the display rows in entries.
     */
    public final class ScheduleEntry {
        public int bits;

        public boolean enabled;

        public boolean[] weekDays = new boolean[7];

        public final ArrayList<HashMap<String, String>> entries = new ArrayList<>();

        public JsonNode raw;

        // First value: bits 0-6 are the weekdays, bit 7 the enabled flag.
        // Following values: low byte is the action or temperature, next two bytes the start and end time index.
        public static void parse(ActivityDeviceThermostatSmartConfig.ScheduleEntry scheduleEntry) {
            // A missing index yields Jackson's missing node, and asInt(0) turns it into 0, so an
            // empty array gives no days and a disabled entry.
            int bits = scheduleEntry.raw.path(0).asInt(0);
            scheduleEntry.bits = bits;
            boolean[] weekDays = new boolean[7];
            // Example: a first value of 0x85 sets bits 0 and 2, so weekDays[0] and weekDays[2] are
            // true, and bit 7 makes enabled true.
            for (int i = 0; i < 7; i++) {
                if ((bits >> i & 0x1) != 0) {
                    weekDays[i] = true;
                } else {
                    weekDays[i] = false;
                }
            }
            scheduleEntry.weekDays = weekDays;
            scheduleEntry.enabled = Boolean.valueOf(((bits >> 7 & 0x1) != 0));
            // Index 0 holds the day bits, so rows start at 1; each call appends to entries without
            // clearing it.
            for (int i = 1; i < scheduleEntry.raw.size(); i++) {
                int n = scheduleEntry.raw.path(i).asInt(0);
                int temp = n & 0xFF;
                ActivityDeviceThermostatSmartConfig activity = scheduleEntry.outer();
                String[] timeOptions = activity.timeOptions;
                // Example: 0x0C0816 gives start timeOptions[8] and end timeOptions[12]; a byte
                // past the array's length throws ArrayIndexOutOfBoundsException.
                String timeText = String.format("%s ~ %s", new Object[] { timeOptions[n >> 8 & 0xFF], timeOptions[n >> 16 & 0xFF] });
                // A low byte of 1 or 2 shows the power-on or power-off text; any other value, such
                // as 0x16 = 22, is shown as "22 ℃" in the default locale, and 0 shows "0 ℃".
                String goalActionText = (temp == 1) ? activity.getString(R.string.text_open_power) : ((temp == 2) ? activity.getString(R.string.text_close_power) : String.format(Locale.getDefault(), "%d ℃", new Object[] { Integer.valueOf(temp) }));
                HashMap<String, String> map = new HashMap<>();
                map.put("name", timeText);
                map.put("value", goalActionText);
                scheduleEntry.entries.add(map);
            }
        }

        /**
         * parse is static, so it reaches timeOptions and getString through the entry's enclosing
         * activity.
         */
        private ActivityDeviceThermostatSmartConfig outer() {
            return ActivityDeviceThermostatSmartConfig.this;
        }
    }

    /**
     * Reads adapter.items, the list last installed by setItems, so the result matches the rows on
     * screen in order; an empty list gives an empty array.
     */
    public static int[] extractBits(ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig) {
        ArrayList<ActivityDeviceThermostatSmartConfig.ScheduleEntry> scheduleEntryList = activityDeviceThermostatSmartConfig.adapter.items;
        int size = scheduleEntryList.size();
        int[] arrayOfInt = new int[size];
        for (int i = 0; i < size; i++) {
            arrayOfInt[i] = scheduleEntryList.get(i).bits;
        }
        return arrayOfInt;
    }
}
