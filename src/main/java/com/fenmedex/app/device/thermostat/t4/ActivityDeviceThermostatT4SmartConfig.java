/*
 * Lists a thermostat's smart-config groups in a swipeable list, with each group packed into one
 * int. onCreate binds the layout, reads the device and display options from the intent, starts
 * SmartConfigApi.getSmartConfig for the device, and hands the static groupValues list to
 * GroupAdapter. An OK result for request code 17 adds or replaces one group, then rebuilds
 * allWeeks as the union of all group bits. Row taps, swipes, switches, delete buttons and the add
 * button go to separate listener objects, and the row ones are built with the row position.
 */
package com.fenmedex.app.device.thermostat.t4;

import app.device.ui.ActionClickListener;
import app.device.ui.TimerCheckListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.api.SmartConfigApi;

import app.config.TimePickerDialogBinding;

import app.thermostat.callback.SmartConfigCallback;

import app.clicklistener.ClickDispatcher;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Locale;


import app.house.listener.ViewActionListener;

import app.swipe.SwipeBaseAdapter;

import app.device.WeekdayText;

import views.ViewFinder;

public class ActivityDeviceThermostatT4SmartConfig extends BaseActivity {

    /**
     * Static, so it is shared by every instance. onCreate replaces it with a new list, and the
     * adapter keeps its own reference to the list it was given.
     */
    public static ArrayList<Integer> groupValues;
    public ActivityDeviceThermostatT4SmartConfig.GroupAdapter groupAdapter;
    public TimePickerDialogBinding binding;

    public Device device;

    /**
     * OR of every group value, bit 7 included; it stays 0 until the first accepted result rebuilds
     * it.
     */
    public int allWeeks = 0;

    /**
     * From the "tempLimit" extra, -1 when absent.
     */
    public int tempLimit;

    /**
     * From the "notSupportRepeatDay" extra, false when absent.
     */
    public boolean notSupportRepeatDay = false;

    /**
     * Copies the static groupValues into a new array in list order; an empty list gives a
     * zero-length array.
     */
    public static int[] toIntArray(ActivityDeviceThermostatT4SmartConfig activity) {
        int[] values = new int[groupValues.size()];

        for(int i = 0; i < groupValues.size(); ++i) {
            values[i] = groupValues.get(i);
        }

        return values;
    }


    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older versions get a colour from
        // resources instead of dark icons on a transparent bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar apply the system window insets as padding.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; any other request code or a cancelled result changes nothing.
        if (17 == requestCode && -1 == resultCode) {
            int groupId = data.getIntExtra("group_id", -1);
            int value = data.getIntExtra("value", -1);
            // An id equal to the list size appends, so with 2 groups id 2 adds a third; this test
            // comes before the -1 checks.
            if (groupId == groupValues.size()) {
                groupValues.add(value);
                // Points the adapter at the current static list before redrawing, because a later
                // onCreate may have swapped the field for a new list.
                groupAdapter.groups = groupValues;
                groupAdapter.notifyDataSetChanged();
            } else if (-1 != groupId && -1 != value) {
                groupValues.set(groupId, value);
                groupAdapter.groups = groupValues;
                groupAdapter.notifyDataSetChanged();
            }

            // Rebuilt from zero so bits of a replaced group drop out; groups 0x83 and 0x0C give
            // 0x8F.
            allWeeks = 0;

            for (int i = 0; i < groupValues.size(); ++i) {
                allWeeks |= groupValues.get(i);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_t4_smart_config, null, false);
        // missingId always holds the view being looked up, so the exception at the end names the
        // first one absent from the layout.
        int missingId = R.id.imageButtonAdd;
        ImageButton addButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.imageButtonAdd);
        if (addButton != null) {
            missingId = R.id.listView;
            ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.listView);
            if (listView != null) {
                missingId = R.id.notCfgLayout;
                LinearLayout notCfgLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.notCfgLayout);
                if (notCfgLayout != null) {
                    missingId = R.id.textMsg;
                    TextView textMsg = (TextView) ViewFinder.findChildViewById(view, R.id.textMsg);
                    if (textMsg != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new TimePickerDialogBinding((LinearLayout) view, addButton, listView, notCfgLayout,
                                    textMsg, toolbar, 14);
                            setContentView(binding.getRoot());
                            Intent intent = getIntent();
                            // A "device" extra is required, because device.deviceId is read when
                            // the request starts.
                            device = intent.getParcelableExtra("device");
                            tempLimit = intent.getIntExtra("tempLimit", -1);
                            notSupportRepeatDay = intent.getBooleanExtra("notSupportRepeatDay", false);
                            // Used only in the fallback text when the "message" extra is null or
                            // empty; defaults to 5.
                            int noConfigDefaultTemp =intent.getIntExtra("noConfigDefaultTemp", 5);
                            String msg =intent.getStringExtra("message");
                            if(!TextUtils.isEmpty(msg)){
                                ((TextView) binding.fourthView).setText(msg);
                            }else{
                                ((TextView) binding.fourthView).setText(getString(R.string.text_not_config_default,noConfigDefaultTemp));
                            }
                            // A fresh list for each creation; it has to exist before the adapter
                            // is built so the adapter and the static field share it.
                            groupValues = new ArrayList();

                            // Both callbacks hold this activity and are told apart by their second
                            // argument, 0 or 1.
                            this.bindUntilDestroy().apply(SmartConfigApi.getSmartConfig(0, this.device.deviceId)).subscribe(new SmartConfigCallback(this, 0), new SmartConfigCallback(this, 1));

                            groupAdapter = new ActivityDeviceThermostatT4SmartConfig.GroupAdapter(this, groupValues);
                            ((ListView) binding.secondView).setAdapter(groupAdapter);
                            ((ImageButton) binding.firstView).setOnClickListener(new ClickDispatcher(this, 21));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * One row per group value, read through groups, which onActivityResult re-points at the static
     * list.
     */
    public final class GroupAdapter extends SwipeBaseAdapter {
        /**
         * activity and outer both refer to the enclosing activity instance.
         */
        public final ActivityDeviceThermostatT4SmartConfig activity = ActivityDeviceThermostatT4SmartConfig.this;
        public final ActivityDeviceThermostatT4SmartConfig outer = ActivityDeviceThermostatT4SmartConfig.this;

        public static final int DEFAULT_TYPE = 0;

        public final LayoutInflater inflater;

        public ArrayList<Integer> groups;
        /**
         * Raised by GroupSwipeListener each time a swipe is released with non-zero velocity.
         */
        public int swipeCount = 0;

        public GroupAdapter(Context context, ArrayList<Integer> groups) {
            this.groups = groups;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getSwipeLayoutId() {
            return R.id.swipeLayout_group;
        }

        @Override
        public final View createItemView(ViewGroup parent) {
            return inflater.inflate(R.layout.item_info_list_date, parent, false);
        }

        @Override
        public final void bindView(View view, int position) {

            TextView textView1 = view.findViewById(R.id.textView_groupName);
            TextView textView2 = view.findViewById(R.id.textView_week);
            // Groups are numbered from 1 with two digits, so position 0 is titled with 01.
            textView1.setText(String.format(Locale.getDefault(), "%s %02d", ActivityDeviceThermostatT4SmartConfig.this.getString(R.string.text_Configuration_settings_group), position + 1));
            // Bits 0-6 hold the weekdays, bit 7 whether the group is enabled
            int value = groups.get(position);
            // For 0x85, bits 0 and 2 set selected[0] and selected[2], and bit 7 turns the switch
            // on.
            boolean[] selected = new boolean[7];
            boolean switchState = false;
            for (int j = 0; j < 7; ++j) {
                if (((value >> j) & 0x01) != 0) {
                    selected[j] = true;
                } else {
                    selected[j] = false;
                }
            }

            if (((value >> 7) & 0x01) != 0) {
                switchState = true;
            }
            textView2.setText(WeekdayText.describeDaysShort(selected));

            final SwipeLayout tempSwipeLayout = (SwipeLayout)view.findViewById(R.id.swipeLayout_group);
            // Tap and delete listeners capture the position at bind time.
            tempSwipeLayout.getSurfaceView().setOnClickListener(new ActionClickListener(this, position, 7));
            tempSwipeLayout.addSwipeListener(new GroupSwipeListener(this));
            SwitchCompat switchCompat = (SwitchCompat)view.findViewById(R.id.switchCompat);
            // Clearing the listener first stops setChecked on a recycled row from firing the
            // listener bound for its earlier position.
            switchCompat.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
            switchCompat.setChecked(switchState);
            switchCompat.setOnCheckedChangeListener(new TimerCheckListener(position, 10, this));
            view.findViewById(R.id.buttonDelete).setOnClickListener(new ViewActionListener(this, position, tempSwipeLayout, 20));
        }

        @Override
        public final int getCount() {
            return groups.size();
        }

        @Override
        public final Object getItem(int i) {
            return groups.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // Ids are positions, so they are not stable when the list changes.
            return i;
        }
    }
}
