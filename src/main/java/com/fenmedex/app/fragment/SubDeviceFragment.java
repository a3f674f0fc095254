/*
 * Shows the sub-devices attached to one host device as a two-column grid and keeps that grid
 * current. Once the view exists, a merged stream of on-demand signals and a 4-second timer
 * requests the device's info, maps the response and passes it to SubDeviceResponseHandler.
 * showSubDevices rebuilds the list from the "subdev_status" array plus the count and newest entry
 * of the protect messages stored locally for each sub-device. Tapping an item opens a control
 * dialog chosen by its device type, or marks its alarm messages read and opens the alarm dialog; a
 * long press offers rename and delete in a bottom sheet. The device is read from the "device"
 * argument and is used by the requests, the message lookups, the commands and the dialogs.
 */
package com.fenmedex.app.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import app.binding.PairViewBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.SafetyRecyclerAdapter;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewaySelectType;
import com.fenmedex.neutral.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.api.DeviceApi;
import app.device2.ProgressFragment;
import app.util.JsonUtil;
import app.util.AutoDisposeLifecycle;
import app.device.store.ProtectMsgDao;
import app.device.store.ProtectMsgDbHelper;
import app.listener.DialogDismissListener;
import listeners.FragmentClickListener;
import com.orhanobut.logger.Logger;
import app.infrared.ui.DeviceType;
import app.infrared.ui.RemoteConfig;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.dialog.TransparentBottomSheetDialog;
import app.ui.DeviceActionClickListener;
import app.ui.TaggedDispatcher;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SubDeviceFragment extends ProgressFragment
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Zero. It is used as the first array index and as the fallback zonetype and status; minus
     * one, it is the subdev_index of the polling request.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Host device from the "device" argument. Its deviceId keys the requests and stored messages,
     * its remark is sent as "p_w", and it is passed to every dialog.
     */
    public Device device;
    /**
     * Grid adapter, created in onViewCreated; showSubDevices and the click handlers use it, so
     * they need the view to exist first.
     */
    public SafetyRecyclerAdapter adapter;
    /**
     * Subject merged into the polling stream; every value pushed into it triggers one extra
     * request on top of the 4-second ticks.
     */
    public BehaviorSubject<Long> refreshSignal;

    /**
     * Built in onCreateView. The code uses c as the RecyclerView and d as the text view that is
     * shown when the list is empty.
     */
    public PairViewBinding binding;

    /**
     * Set in onAttach only when the context implements HostCallback; otherwise it stays null.
     */
    public HostCallback host;

    public SubDeviceFragment() {
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_device_thermostat_kp11c4, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only searchDevice is handled here; returning false leaves other items to default
        // handling.
        if (item.getItemId() == R.id.searchDevice) {
            openSelectTypeActivity();
            return true;
        }
        return false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            device = (Device) getArguments().getParcelable("device");
        }
        // Needed so that onCreateOptionsMenu is called and the menu with searchDevice appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kp5c3_host_sub_device, container, false);
        // id tracks the view being looked up, so the exception below names the first view that is
        // missing. The binding is built only when both views are found.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            id = R.id.textSearch;
            TextView textSearch = (TextView) ViewFinder.findChildViewById(view, R.id.textSearch);
            if (textSearch != null) {
                FrameLayout root = (FrameLayout) view;
                binding = new PairViewBinding(root, recyclerView, textSearch, 14);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {}

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((TextView) binding.d).setOnClickListener(new FragmentClickListener(this, 29));

        // DEFAULT_INDEX - 1 is -1, which is sent as subdev_index in every polling request.
        ObjectNode deviceParams = JsonUtil.newObjectNode().put("subdev_index", DEFAULT_INDEX - 1);

        BehaviorSubject<Long> signal = BehaviorSubject.create();
        // refresh on demand and every 4 seconds
        Observable stream = Observable.merge(signal, Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS));
        DeviceInfoSaveAction saveAction = new DeviceInfoSaveAction(this);
        // DeviceInfoSaveAction serves as the filter predicate, so any tick it rejects sends no
        // request.
        Observable doOnNext = stream.filter(saveAction);
        TaggedDispatcher request = new TaggedDispatcher(24, this, deviceParams);
        // Requests run on the single-thread scheduler, so they are made one after another and a
        // slow one delays the next instead of overlapping it.
        Observable subscribed = doOnNext.observeOn(Schedulers.single()).map(request);
        SubDeviceResponseMapper mapper = new SubDeviceResponseMapper(0);
        // The mapper converts each raw response before the IO scheduler transformer applies its
        // threading.
        Observable result = subscribed.map(mapper).compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
        // Handler kind 0 receives each mapped response and kind 1 receives the error.
        untilDestroy().apply(result)
                .subscribe(new SubDeviceResponseHandler(this, 0), new SubDeviceResponseHandler(this, 1));
        // refreshSignal is set only here, so onResume() requires the view to have been created first.
        refreshSignal = signal;

        // Two columns. setHasFixedSize tells RecyclerView that changes to its items do not change
        // its own size.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
        ((RecyclerView) binding.c).setHasFixedSize(true);
        ((RecyclerView) binding.c).setLayoutManager(manager);

        adapter = new SafetyRecyclerAdapter(requireContext());
        // The adapter is bound to this RecyclerView, and its click and long-click events are
        // routed back to this fragment.
        adapter.bindToRecyclerView((RecyclerView) binding.c);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Forces an immediate refresh each time the screen resumes, instead of waiting up to 4
        // seconds for the next tick.
        refreshSignal.onNext(1L);
    }

    /**
     * Run from the searchDevice menu item; starts the sub-device type selection activity with the
     * host device and zonetype 0 as extras.
     */
    public final void openSelectTypeActivity() {
        Intent intent = new Intent();
        intent.setClass(requireContext(), ActivityDeviceInfraredGatewaySelectType.class);
        intent.putExtra("zonetype", 0);
        intent.putExtra("device", device);
        startActivity(intent);
    }

    /**
     * Rebuilds the whole list from subdev_status. Each element becomes one item whose fields mix
     * server values with locally stored protect messages.
     */
    public final void showSubDevices(JsonNode props) {
        JsonNode array = props.path("subdev_status");
        if (array == null) {
            return;
        }

        ArrayList list = new ArrayList<>();
        // zonetype maps to a category, IEEE_addr to config.name, the name (or the category's
        // default name) to remark, and status to index. Missing numbers read as 0 and missing text
        // as empty.
        for (int i = DEFAULT_INDEX; i < array.size(); i++) {
            JsonNode node = array.path(i);
            RemoteConfig config = new RemoteConfig();
            config.category = DeviceType.fromZoneType(node.path("zonetype").asInt(DEFAULT_INDEX));
            config.name = node.path("IEEE_addr").asText("");
            String name = node.path("name").asText("");
            if (TextUtils.isEmpty(name)) {
                name = config.category.getDefaultName();
            }
            config.remark = name;
            config.index = node.path("status").asInt(DEFAULT_INDEX);

            // count and latest entry of the stored protect messages of this sub-device
            String deviceId = device.deviceId;
            String address = config.name;
            // One query runs per sub-device, matching sn to the host deviceId and iEEEAddr to the
            // address. Rows are ordered by timestamp ascending, so the last row is the newest.
            SQLiteDatabase database = ProtectMsgDbHelper.getInstance(requireContext()).getReadableDatabase();
            ContentValues values = new ContentValues();
            String[] selectionArgs = new String[2];
            Integer zero = 0;
            selectionArgs[0] = deviceId;
            selectionArgs[1] = address;
            Cursor cursor = database.query("protect_msg", null, "sn=? and iEEEAddr=?", selectionArgs, null, null,
                    "timestamp");
            // With no stored messages msgNum is 0, which later leaves the item's count and note
            // unset.
            if (cursor.getCount() < 1) {
                values.put("msgNum", zero);
                values.put("timestamp", zero);
                values.put("recentData", "");
            } else if (cursor.moveToLast()) {
                long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                String msg = cursor.getString(cursor.getColumnIndex("msg"));
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                DateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
                calendar.setTimeInMillis(timestamp * 1000L);
                String time = format.format(calendar.getTime());
                values.put("msgNum", Integer.valueOf(cursor.getCount()));
                values.put("timestamp", Long.valueOf(cursor.getLong(cursor.getColumnIndex("timestamp"))));
                values.put("recentData", String.format("%s %s", msg, time));
            }
            cursor.close();

            // enabled reflects whether unread alarm messages exist. extra keeps the sub-device's
            // raw JSON, which the tap dialogs receive.
            config.enabled = ProtectMsgDao.hasUnread(requireContext(), device.deviceId, config.name);
            config.extra = node.toString();

            int msgNum = values.getAsInteger("msgNum");
            String recentData = values.getAsString("recentData");
            // Count and note are set only when at least one message exists; otherwise the
            // RemoteConfig values are left as they were.
            if (msgNum != 0) {
                config.count = msgNum;
                config.note = recentData;
            }

            list.add(new SafetyRecyclerAdapter.DeviceItem(config));

        }

        // The empty-list text is shown only when the array produced no items.
        if (list.size() < 1) {
            ((TextView) binding.d).setVisibility(View.VISIBLE);
        } else {
            ((TextView) binding.d).setVisibility(View.GONE);
        }

        // Clearing with null first and then adding leaves the adapter holding just the new list.
        adapter.setNewData(null);
        adapter.addData(list);
    }

    /**
     * Adds the host remark as p_w to the caller's params object, changing it in place, then sends
     * it. Handler kinds 2 and 3 take the result and the error.
     */
    public final void sendSubDevCommand(ObjectNode params) {
        params.put("p_w", device.remark);
        Single request = DeviceApi.setDeviceParam(device.deviceId, device.remark, params);
        var single = request.filter(new DeviceInfoSaveAction(this));
        untilDestroy().apply(single)
                .subscribe(new SubDeviceResponseHandler(this, 2), new SubDeviceResponseHandler(this, 3));
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read by position from this fragment's adapter field, not from the adapter
        // parameter.
        SafetyRecyclerAdapter.DeviceItem item = this.adapter.getData().get(position);
        RemoteConfig config = item.t;
        DeviceType type = config.category;
        FragmentManager fm;
        // Each control type opens its own dialog. The tag is looked up first so repeated taps do
        // not open a second copy; when a copy already exists, only a log line is written.
        if (type == DeviceType.SmartSocket) {
            //设备显示界面
            fm = requireActivity().getSupportFragmentManager();
            if (fm.findFragmentByTag("KP5C3SubDevSocketDialogFragment") == null) {
                new SocketPanelFragment(device, position, config.extra).show(fm, "KP5C3SubDevSocketDialogFragment");
            } else {
                Logger.d("KP5C3SubDevSocketDialogFragment\u5bf9\u8bdd\u6846\u5df2\u5b58\u5728");
            }
        } else if (type == DeviceType.SmartSwitch) {
            //设备显示界面
            fm = requireActivity().getSupportFragmentManager();
            if (fm.findFragmentByTag("KP5C3SubDevSmartSwitchDialogFragment") == null) {
                new SwitchPanelFragment(device, position, config.extra).show(fm, "KP5C3SubDevSmartSwitchDialogFragment");
            } else {
                Logger.d("KP5C3SubDevSmartSwitchDialogFragment\u5bf9\u8bdd\u6846\u5df2\u5b58\u5728");
            }
        } else if (type == DeviceType.SmartPatioDoor) {
            //设备显示界面
            fm = requireActivity().getSupportFragmentManager();
            if (fm.findFragmentByTag("KP5C3SubDevPatioDoorDialogFragment") == null) {
                new PatioDoorControlFragment(device, position, config.extra).show(fm, "KP5C3SubDevPatioDoorDialogFragment");
            } else {
                Logger.d("KP5C3SubDevPatioDoorDialogFragment\u5bf9\u8bdd\u6846\u5df2\u5b58\u5728");
            }
        } else if (type == DeviceType.SmartBalconyDoor) {
            //设备显示界面
            fm = requireActivity().getSupportFragmentManager();
            if (fm.findFragmentByTag("KP5C3SubDevBalconyDoorDialogFragment") == null) {
                new InfraredDoorControlFragment(device, position, config.extra).show(fm, "KP5C3SubDevBalconyDoorDialogFragment");
            } else {
                Logger.d("KP5C3SubDevBalconyDoorDialogFragment\u5bf9\u8bdd\u6846\u5df2\u5b58\u5728");
            }
        } else if (type == DeviceType.SmartMonorailCurtain) {
            //设备显示界面
            fm = requireActivity().getSupportFragmentManager();
            if (fm.findFragmentByTag("KP5C3SubDevSmartMonorailDialogFragment") == null) {
                new CurtainPopFragment(device, position, config.extra).show(fm, "KP5C3SubDevSmartMonorailDialogFragment");
            } else {
                Logger.d("KP5C3SubDevSmartMonorailDialogFragment\u5bf9\u8bdd\u6846\u5df2\u5b58\u5728");
            }
        } else if (type == DeviceType.SmartDoubleTrackCurtain) {
            //设备显示界面
            fm = requireActivity().getSupportFragmentManager();
            // Shares its tag with the monorail dialog, so an open dialog of either curtain type
            // blocks opening the other.
            if (fm.findFragmentByTag("KP5C3SubDevSmartMonorailDialogFragment") == null) {
                new DoubleTrackCurtainPopup(device, position, config.extra).show(fm, "KP5C3SubDevSmartMonorailDialogFragment");
            } else {
                Logger.d("KP5C3SubDevSmartMonorailDialogFragment\u5bf9\u8bdd\u6846\u5df2\u5b58\u5728");
            }
        } else {//other types: mark the alarm messages as read, then open the alarm message dialog
            // Marks the messages read in storage, clears enabled and notifies the adapter, so the
            // item is redrawn without its unread state before the alarm dialog opens.
            ProtectMsgDao.markAsRead(requireContext(), device.deviceId, config.name);
            config.enabled = false;
            this.adapter.setData(position, item);
            this.adapter.notifyItemChanged(position);
            fm = requireActivity().getSupportFragmentManager();
            if (fm.findFragmentByTag("KP5C3SubDevAlarmMsgDialogFragment") == null) {
                new AlarmPopFragment(device, position, config.extra).show(fm, "KP5C3SubDevAlarmMsgDialogFragment");
            } else {
                Logger.d("KP5C3SubDevAlarmMsgDialogFragment\u5bf9\u8bdd\u6846\u5df2\u5b58\u5728");
            }
        }
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // Inflated without a parent; the bottom sheet dialog becomes its container below.
        View menuView = LayoutInflater.from(requireContext())
                .inflate(R.layout.view_pop_kp11c4_subdev_long_click_menu, null, false);
        // Uses the same first-missing-view pattern as onCreateView().
        int id = R.id.buttonCancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(menuView, R.id.buttonCancel);
        if (buttonCancel != null) {
            id = R.id.buttonDeleteDev;
            Button buttonDeleteDev = (Button) ViewFinder.findChildViewById(menuView, R.id.buttonDeleteDev);
            if (buttonDeleteDev != null) {
                id = R.id.button_param_set;
                Button buttonParamSet = (Button) ViewFinder.findChildViewById(menuView, R.id.button_param_set);
                if (buttonParamSet != null) {
                    id = R.id.buttonRename;
                    Button buttonRename = (Button) ViewFinder.findChildViewById(menuView, R.id.buttonRename);
                    if (buttonRename != null) {
                        LinearLayout layout = (LinearLayout) menuView;
                        final TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(requireContext());
                        dialog.setContentView(layout);
                        // The dialog is shown before the listeners are attached, and each listener
                        // receives the dialog.
                        dialog.show();

                        // Hidden, so the sheet offers only cancel, rename and delete.
                        buttonParamSet.setVisibility(View.GONE);

                        //cancel button
                        buttonCancel.setOnClickListener(new DialogDismissListener(dialog, 21));
                        //rename device
                        buttonRename.setOnClickListener(new SubdeviceClickListener(this, dialog, position, 0));
                        //param set
                        buttonParamSet.setOnClickListener(new DeviceActionClickListener(26, this, dialog));
                        //delete device
                        buttonDeleteDev.setOnClickListener(new SubdeviceClickListener(this, dialog, position, 1));
                        // Returning true reports the long press as handled.
                        return true;
                    }
                }
            }
        }
        String resourceName = menuView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HostCallback) {
            host = (HostCallback) context;
        }
    }

    /**
     * Declares no methods; host is set only when the attaching context implements it.
     */
    public interface HostCallback {

    }


}
