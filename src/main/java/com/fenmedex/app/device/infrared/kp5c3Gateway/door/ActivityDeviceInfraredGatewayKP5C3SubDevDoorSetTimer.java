/*
 * Shows one sub-device's door timers, each packed into a single int, in a swipeable ListView with
 * an add button in a footer. onCreate checks the required views, attaches the footer, and binds a
 * TimerAdapter that keeps the activity's own timers list. It then asks DeviceApi.getFromService
 * for the timers with subdev_index and get_ds, sending the result and error to TimerListConsumer
 * instances 0 and 1. Each row decodes its int into a time, an enable flag and a type, and hands
 * taps, switch changes and swipes to listener objects.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway.door;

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

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.house.listener.ViewActionListener;
import app.api.DeviceApi;
import app.scene.listener.SwitchFormatter;
import app.device.ui.ActionClickListener;
import com.jaeger.library.StatusBarUtil;
import app.door.listener.TimerClickHandler;
import app.door.listener.TimerListConsumer;
import app.door.listener.WeekdayCheckedListener;
import app.binding.ListPanelBinding;
import app.swipe.SwipeBaseAdapter;
import app.util.JsonUtil;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer extends BaseActivity {

    public static final int ZERO_CODE = 0;

    public ListPanelBinding binding;
    public TimerAdapter timerAdapter;
    /**
     * Handed to TimerAdapter by reference, so this is the very list the adapter counts and binds
     * from.
     */
    public final ArrayList<Integer> timers = new ArrayList<>();
    public final TimerClickHandler addTimerListener = new TimerClickHandler(this, 0);
    public final SwitchFormatter timerListener = new SwitchFormatter(this, 23);

    @Override
    public boolean shouldDisplayShowHome() {
        return false;
    }

    @Override
    public boolean shouldDisplayHomeAsUp() {
        return false;
    }

    @Override
    public void onToolbarReady() {
        // StatusBarUtil makes the status bar translucent with ZERO_CODE as its alpha, and the null
        // argument means no view is offset beneath it.
        StatusBarUtil.setTranslucentForImageView(this, ZERO_CODE, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_sub_dev_door_set_timer, null, false);
        LinearLayout layout = (LinearLayout) view;
        // id tracks the view being looked up so the final exception can name whichever one is
        // missing.
        int id = R.id.listTimer;
        ListView listTimer = (ListView) ViewFinder.findChildViewById(view, R.id.listTimer);
        if (listTimer != null) {
            id = R.id.textCancel;
            TextView textCancel = (TextView) ViewFinder.findChildViewById(view, R.id.textCancel);
            if (textCancel != null) {
                id = R.id.textComplete;
                TextView textComplete = (TextView) ViewFinder.findChildViewById(view, R.id.textComplete);
                if (textComplete != null) {
                    id = R.id.textTitle;
                    // textTitle and toolbar are only checked for presence; the binding below takes
                    // just the list and the two texts.
                    if ((TextView) ViewFinder.findChildViewById(view, R.id.textTitle) != null) {
                        id = R.id.toolbar;
                        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                            binding = new ListPanelBinding(layout, listTimer, textCancel, textComplete, 1);
                            setContentView(layout);

                            View footer = LayoutInflater.from(this).inflate(R.layout.view_kp5c3_sub_device_timer_add, null, false);
                            ImageButton imageButtonAdd = (ImageButton) ViewFinder.findChildViewById(footer, R.id.imageButtonAdd);
                            // The footer is inflated separately and so has its own check; a
                            // missing add button throws with that id at once.
                            if (imageButtonAdd == null) {
                                String resourceName = footer.getResources().getResourceName(R.id.imageButtonAdd);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                            LinearLayout footerLayout = (LinearLayout) footer;
                            imageButtonAdd.setOnClickListener(addTimerListener);

                            timerAdapter = new TimerAdapter(this, timers);

                            // Added before setAdapter: ListView wraps the adapter to include
                            // footer rows, and older platform versions reject a footer added after
                            // the adapter is set.
                            binding.listView.addFooterView(footerLayout);

                            binding.listView.setAdapter(timerAdapter);


                            //传递过来的设备信息
                            Intent i = getIntent();
                            Device device = i.getParcelableExtra("device");
                            // Defaults to -1 when the "index" extra is absent; the value is sent
                            // unchanged as subdev_index.
                            int openMode = i.getIntExtra("index", -1);

                            ObjectNode params = JsonUtil.newObjectNode();
                            params.put("subdev_index", openMode);
                            params.put("get_ds", 1);

                            Single<JsonNode> apiCall = DeviceApi.getFromService(
                                    device.deviceId,
                                    params);

                            // The result goes to TimerListConsumer 0 and any error to 1, after the
                            // converter from bindUntilDestroy() is applied.
                            apiCall.to(bindUntilDestroy())
                                    .subscribe(new TimerListConsumer(this, 0), new TimerListConsumer(this, 1));


                            //取消按钮
                            binding.textCancel.setOnClickListener(new TimerClickHandler(this, 1));

                            //确定按钮
                            binding.textComplete.setOnClickListener(new TimerClickHandler(this, 2));

                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Binds each packed timer int to a row with a switch and a time label; it keeps the list it is
     * given rather than copying it.
     */
    public final class TimerAdapter extends SwipeBaseAdapter {
        public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.this;
        public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer outer = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.this;
        /**
         * Starts at 0 and is incremented by SwipeCountListener on each release with nonzero
         * velocity.
         */
        public int openCount = 0;
        public final ArrayList<Integer> timers;
        public final LayoutInflater inflater;

        public TimerAdapter(Context context, ArrayList<Integer> timers) {
            this.timers = timers;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getSwipeLayoutResourceId() {
            return R.id.listView_swipe;
        }

        @Override
        public void bindView(View view, int position) {
            SwitchCompat switchType = view.findViewById(R.id.switchType);

            TextView textTimerNumber = view.findViewById(R.id.textTimerNumber);

            //取出定时
            int time = timers.get(position);
            // Shift binds tighter than &, so each line is (time >> n) & mask: bits 4-9 open
            // minutes, 10-14 open hours, 15-20 close minutes, 21-25 close hours. Example: 30<<4 |
            // 7<<10 | 1<<29 | 1<<30 = 1610620384 decodes to openMinutes 30 and openHours 7.
            int openMinutes = time >> 4 & 0x3F;
            int openHours = time >> 10 & 0x1F;
            int closeMinutes = time >> 15 & 0x3F;
            int closeHours = time >> 21 & 0x1F;

            // Bit 29 is the enable flag and bit 30 the type; bits 0-3, 26-28 and 31 are not read.
            // The example above gives enable true and type 1.
            boolean enable = (time >> 29 & 0x1) == 1;
            int type = (time >> 30) & 0x1;

            // Type 1 shows the open time and any other value the close time, so the example
            // displays 07:30.
            if (type == 1) {
                textTimerNumber.setText(String.format(Locale.getDefault(), "%02d:%02d", openHours, openMinutes));
            } else {
                textTimerNumber.setText(String.format(Locale.getDefault(), "%02d:%02d", closeHours, closeMinutes));
            }

            // Removed first because setChecked would otherwise fire the listener left from the row
            // this view showed before, with this row's value.
            switchType.setOnCheckedChangeListener(null);
            switchType.setChecked(enable);

            switchType.setText(getString(type == 1 ? R.string.text_open_door_time : R.string.text_close_door_time));


            switchType.setOnCheckedChangeListener(new WeekdayCheckedListener(this, time, position));


            //左划
            SwipeLayout swipeLayout = view.findViewById(R.id.listView_swipe);
            // Surface taps and delete taps get listeners built with the current position; the
            // delete listener also receives the SwipeLayout.
            swipeLayout.getSurfaceView().setOnClickListener(new ActionClickListener(this, position, 3));
            swipeLayout.addSwipeListener(new SwipeCountListener(TimerAdapter.this));
            view.findViewById(R.id.buttonDelete).setOnClickListener(new ViewActionListener(this, position, swipeLayout, 13));
        }

        @Override
        public View createItemView(ViewGroup parent) {
            return inflater.inflate(R.layout.view_list_item_kp5c3_sub_device_set_timer, parent, false);
        }

        @Override
        public int getCount() {
            return timers.size();
        }

        @Override
        public Object getItem(int position) {
            return timers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes when an earlier item is removed.
            return position;
        }

    }


}
