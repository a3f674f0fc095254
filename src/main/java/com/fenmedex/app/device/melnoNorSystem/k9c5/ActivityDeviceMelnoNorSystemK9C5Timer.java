/*
 * Lists the device's timers in a swipeable ListView, with an add button in the footer and a switch
 * and delete button on each row. onCreate attaches the footer, binds TimerAdapter to the
 * activity's timers list, and asks the service for the device's timer_set, passing the reply to
 * TimerResponseHandler. Entries come back from a child screen through onActivityResult under
 * request code 1. A slot number equal to the list size appends a timer, while an existing index
 * overwrites that timer. The adapter holds the same list object, so changes appear after
 * notifyDataSetChanged.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c5;

import app.binding.ListPanelBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.device.ui.ActionClickListener;
import app.device.ui.TimerCheckListener;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.application.App;
import app.api.DeviceApi;
import com.fenmedex.app.component.AbstractDeviceActivity;
import app.device.WeekdayText;
import app.device2.ExtendedTimerSchedule;
import app.house.listener.ViewActionListener;
import app.swipe.SwipeBaseAdapter;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Locale;

import l8.TimerClickListener;
import l8.TimerResponseHandler;

import views.ViewFinder;

public class ActivityDeviceMelnoNorSystemK9C5Timer extends AbstractDeviceActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Shared with the adapter and extended or edited in place by onActivityResult.
     */
    public final ArrayList<ExtendedTimerSchedule> timers = new ArrayList<>();
    /**
     * Created with the activity and used as the footer add button's listener.
     */
    public final TimerClickListener addClickListener = new TimerClickListener(this, 0);
    public TimerAdapter adapter;
    public ListPanelBinding binding;

    // 查找必需的子 view，缺失时抛出异常
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return child;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 获取从二级界面传回的数据
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // All three extras default to -1 when missing.
            int number = data.getIntExtra("number", -1);
            int timerData = data.getIntExtra("data", -1);
            int flags = data.getIntExtra("fanValue", -1);

            // A slot number equal to the list size means a new entry: with three timers, number 3
            // appends a fourth, while number 1 rewrites the second.
            if (number == timers.size()) {
                // 创建定时数据
                ExtendedTimerSchedule timer = new ExtendedTimerSchedule();
                // The packed value is stored first and decode() then runs on it; flags come from
                // the fanValue extra.
                timer.encoded = timerData;
                timer.decode();
                timer.flags = flags;
                timers.add(timer);

                // 刷新列表
                adapter.timers = timers;
                adapter.notifyDataSetChanged();
            } else {
                // 更新定时数据
                if (!(number == -1 || timerData == -1)) {
                    timers.get(number).encoded = timerData;
                    timers.get(number).flags = flags;
                    timers.get(number).decode();
                    adapter.timers = timers;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k9c5_timer, null, false);
        LinearLayout root = (LinearLayout) view;
        ListView listView = (ListView) requireView(view, R.id.listTimer);
        TextView cancelText = (TextView) requireView(view, R.id.textCancel);
        TextView completeText = (TextView) requireView(view, R.id.textComplete);
        // These lookups only check that the title and toolbar exist; onCreate throws if either is
        // missing, and the results are not kept.
        requireView(view, R.id.textTitle);
        requireView(view, R.id.toolbar);
        binding = new ListPanelBinding(root, listView, cancelText, completeText, 0);

        setContentView(root);

        // 定时列表
        View footerView = LayoutInflater.from(ActivityDeviceMelnoNorSystemK9C5Timer.this).inflate(R.layout.view_device_timer_add, null, false);
        ImageButton addButton = (ImageButton) requireView(footerView, R.id.imageButtonAdd);
        addButton.setOnClickListener(addClickListener);

        // 创建适配器
        adapter = new TimerAdapter(this, timers);

        // On older Android versions ListView accepts a footer only before its adapter is set, so
        // the footer is added first.
        binding.list.addFooterView(footerView);
        binding.list.setAdapter(adapter);

        // 获取定时数据从云端
        ObjectNode req = JsonUtil.newObjectNode();
        ArrayNode timerSetArr = JsonUtil.newArrayNode();
        req.set("timer_set", timerSetArr);
        // The query sends timer_set as an empty array; handler 0 gets the response and handler 1
        // the error.
        DeviceApi.getFromService(device.deviceId, req)
                .to(bindUntilDestroy())
                .subscribe(new TimerResponseHandler(this, 0), new TimerResponseHandler(this, 1));

        binding.titleText.setOnClickListener(new TimerClickListener(this, 1));
        binding.emptyText.setOnClickListener(new TimerClickListener(this, 2));
        // Removes the toolbar's navigation icon on this screen.
        getToolbar().setNavigationIcon(null);
    }

    /**
     * Row adapter over the timer list: createItemView inflates a row, and bindView fills it and
     * wires its listeners for one position.
     */
    public final class TimerAdapter extends SwipeBaseAdapter {
        public final ActivityDeviceMelnoNorSystemK9C5Timer activity = ActivityDeviceMelnoNorSystemK9C5Timer.this;
        public final ActivityDeviceMelnoNorSystemK9C5Timer outer = ActivityDeviceMelnoNorSystemK9C5Timer.this;

        public final LayoutInflater inflater;
        public int selectedPosition = 0;
        public ArrayList<ExtendedTimerSchedule> timers;

        public TimerAdapter(Context context, ArrayList<ExtendedTimerSchedule> timers) {
            this.timers = timers;
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public final int getSwipeLayoutResourceId() {
            // Tells the swipe base class which view in each row is the SwipeLayout.
            return R.id.listView_swipe;
        }

        @Override
        public final int getCount() {
            return timers.size();
        }

        @Override
        public final Object getItem(int position) {
            return timers.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position doubles as the row ID, so IDs shift when a timer is removed.
            return position;
        }

        @Override
        public final void bindView(View convertView, final int position) {

            final SwitchCompat type = (SwitchCompat) convertView.findViewById(R.id.switchType);
            final TextView time = (TextView) convertView.findViewById(R.id.textTimerNumber);
            final TextView day = (TextView) convertView.findViewById(R.id.textWeek);


            // Set before setChecked: a recycled row still holds its old position's listener.
            ((SwitchCompat) convertView.findViewById(R.id.switchType)).setOnCheckedChangeListener(new TimerCheckListener(position, 3, this));
            // The switch shows powerOn, while its label follows enabled: auto power off when set,
            // auto power on otherwise.
            type.setChecked(timers.get(position).powerOn);
            type.setText(timers.get(position).enabled ? App.instance.getString(R.string.text_auto_power_off) : App.instance.getString(R.string.text_auto_power_on));
            // Zero-pads both fields, so hour 7 and minute 5 show as 07:05.
            time.setText(String.format(Locale.getDefault(), "%02d:%02d", timers.get(position).hour, timers.get(position).minute));
            day.setText(WeekdayText.describeDaysShort(timers.get(position).weekDays));

            final SwipeLayout sml = (SwipeLayout) convertView.findViewById(R.id.listView_swipe);
            // The surface tap and delete listeners are built with this bind's position, so a
            // recycled row acts on the timer it now shows.
            sml.getSurfaceView().setOnClickListener(new ActionClickListener(this, position, 1));

            sml.addSwipeListener(new SwipeMoveListener(this));

            convertView.findViewById(R.id.buttonDelete).setOnClickListener(new ViewActionListener(this, position, sml, 9));
        }

        @Override
        public final View createItemView(ViewGroup container) {
            // Inflated against the list but not attached, because ListView adds the row itself.
            return inflater.inflate(R.layout.view_list_timer, container, false);
        }

    }
}
