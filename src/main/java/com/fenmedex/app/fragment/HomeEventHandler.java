/*
 * Dispatches events, Rx callbacks and UI callbacks for the home device list, with one instance per
 * (fragment, kind) pair. The accept method switches on kind to handle bus events, house and group
 * loads, device lists, subscription starts and errors. The run method uses kind to end refresh and
 * progress states. The apply, test, onActivityResult, onFinished and onItemClick methods ignore
 * kind. All of them change the same fragment state: the houseHolder and groupHolder subjects, the
 * room and device adapters, the binding's views and the optional pollingSubject. Several branches
 * finish by calling refreshDevices after the selection has been updated.
 */
package com.fenmedex.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.widget.BannerView;
import com.fenmedex.neutral.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.DeviceApi;
import app.callbacks.SortComparator;
import app.dialog.ToastHelper;
import app.dispatch.DispatchTask;
import event.DeviceAddedEvent;
import event.GroupActionEvent;
import event.RefreshEvent;
import event.RemarkChangedEvent;
import event.SettingsChangedEvent;
import event.TabEvent;
import ui.GroupCategory;
import app.listener2.FinishListener;
import app.device.store.DeviceRegistry;

import java.util.ArrayList;
import java.util.Collections;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

// 首页的事件、回调与点击的统一分发处理, 由 kind 区分具体动作
public final class HomeEventHandler implements ActivityResultCallback, FinishListener, Predicate, Function,
        BaseQuickAdapter.OnItemClickListener, Action, Consumer {

    /**
     * Selects the branch in accept and run. The value must match the type the caller passes,
     * otherwise the cast in that branch throws ClassCastException.
     */
    public final int kind;
    public final DataStatisticsFragment fragment;

    public HomeEventHandler(DataStatisticsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object s) {
        switch (kind) {
            case 0: {
                RefreshEvent event = (RefreshEvent) s;
                // 刷新设备
                fragment.refreshDevices();
                break;
            }
            case 1: {
                RemarkChangedEvent event = (RemarkChangedEvent) s;
                // The visible list is updated first. The registry copy is changed only if the
                // device is already registered there.
                fragment.deviceAdapter.setDeviceRemark(event.deviceId, event.remark);

                // 更新DeviceRegistry中的备注名
                Device device = DeviceRegistry.DeviceLookup.findDevice(event.deviceId);
                if (device != null) {
                    device.remark = event.remark;
                    DeviceRegistry.DeviceLookup.registerDevice(device, event.deviceId);
                }
                break;
            }
            case 2: {
                DeviceAddedEvent event = (DeviceAddedEvent) s;

                Device device = event.device;
                // 更新注册表中的设备
                DeviceRegistry.DeviceLookup.registerDevice(device, device.deviceId);

                ((RecyclerView) fragment.binding.recyclerViewDevice).postDelayed(new DispatchTask(8, fragment, device), 200);
                ((RecyclerView) fragment.binding.recyclerViewDevice).postDelayed(new GuideOrScrollTask(fragment, 1), 400);
                break;
            }
            case 3: {
                GroupActionEvent event = (GroupActionEvent) s;
                // Only action 2 is handled. Groups are matched by their type value, so a selected
                // group with type 5 reacts only to an event whose group type is also 5.
                if (event.action == 2) {

                    // 判断当前选中展示的分组是否就是事件中的分组
                    Group selected = (Group) fragment.groupHolder.getValue();
                    if (selected.type.intValue() == event.group.type.intValue()) {
                        // 切换为列表中的第一个分组
                        Group group = fragment.roomAdapter.getData().get(0);
                        fragment.groupHolder.onNext(group);

                        // 滚动到第一个
                        ((RecyclerView) fragment.binding.recyclerViewRoom).scrollToPosition(0);

                        // 刷新设备
                        fragment.refreshDevices();
                    }
                }
                break;
            }
            case 4: {
                SettingsChangedEvent event = (SettingsChangedEvent) s;

                // The top padding equals the banner height plus the header height; for example,
                // 300 plus 120 gives 420. The other three paddings are read back so that they stay
                // unchanged.
                int paddingTop = ((BannerView) fragment.binding.bannerView).getHeight()
                        + ((LinearLayout) fragment.binding.layoutHeader).getHeight();
                int paddingStart = ((RecyclerView) fragment.binding.recyclerViewDevice).getPaddingLeft();
                int paddingEnd = ((RecyclerView) fragment.binding.recyclerViewDevice).getPaddingRight();
                int paddingBottom = ((RecyclerView) fragment.binding.recyclerViewDevice).getPaddingBottom();

                // 更新RecyclerView的顶部Padding
                ((RecyclerView) fragment.binding.recyclerViewDevice)
                        .post(new RecyclerPaddingUpdater(fragment, paddingStart, paddingTop, paddingEnd, paddingBottom));
                break;
            }
            case 5: {
                TabEvent event = (TabEvent) s;
                fragment.houseHolder.onNext(event.house);
                break;
            }
            case 6: {
                JsonNode status = (JsonNode) s;
                // 更新设备状态
                fragment.updateDeviceStatus(status);
                break;
            }
            case 7: {
                // Kinds 7, 9 and 11 log the stack trace and show a toast. getActivity may return
                // null here, unlike requireActivity, which throws when the fragment is detached.
                Throwable p = (Throwable) s;
                p.printStackTrace();
                ToastHelper.show(fragment.getActivity(), p.getLocalizedMessage());
                break;
            }
            case 8: {
                House house = (House) s;

                // 切换家庭,切换家庭名字
                ((MaterialToolbar) fragment.binding.toolbar).setTitle(house.name);

                // 默认选中"全部"分组
                Group group = new Group(-1, fragment.getString(R.string.text_all), GroupCategory.Room, 1);
                // The holder is updated before refreshDevices runs, at the end of this case, so
                // the reload sees the all group.
                fragment.groupHolder.onNext(group);

                // adapter:更新选中值
                fragment.roomAdapter.selectedIndex = -1;
                fragment.roomAdapter.notifyDataSetChanged();

                // 设备列表移动到第一个
                ((RecyclerView) fragment.binding.recyclerViewDevice).scrollToPosition(0);

                // 刷新设备
                fragment.refreshDevices();
                break;
            }
            case 9: {
                Throwable p = (Throwable) s;
                p.printStackTrace();
                ToastHelper.show(fragment.getActivity(), p.getLocalizedMessage());
                break;
            }
            case 10: {
                House house = (House) s;
                // 根据选中的家庭重新加载banner
                ((BannerView) fragment.binding.bannerView).loadBanner(house.houseId);
                break;
            }
            case 11: {
                Throwable p = (Throwable) s;
                p.printStackTrace();
                ToastHelper.show(fragment.getActivity(), p.getLocalizedMessage());
                break;
            }
            case 12: {
                Group group = (Group) s;

                // adapter:更新选中值
                fragment.roomAdapter.selectedIndex = group.type;
                fragment.roomAdapter.notifyDataSetChanged();
                break;
            }
            case 13: {
                DeviceApi.HouseState state = (DeviceApi.HouseState) s;
                // 获取当前家庭
                House house = state.getCurrentHouseOrDefault();

                // 更新被使用中的house信息
                fragment.houseHolder.onNext(house);

                // Reads back the value just pushed, so the all-devices group is inserted into the
                // same groups list that the holder now exposes.
                house = (House) fragment.houseHolder.getValue();
                // 默认增加一个 所有设备的分组
                Group go = new Group(-1, fragment.getString(R.string.text_all_devices), GroupCategory.Room, 1);
                house.groups.add(0, go);

                // 更新数据信息
                fragment.roomAdapter.setNewData(house.groups);
                break;
            }
            case 14: {
                DeviceApi.HouseState state = (DeviceApi.HouseState) s;

                // 获取当前家庭的设备
                House currentHouse = state.getCurrentHouseOrDefault();
                ArrayList<Device> devices = currentHouse.devices;

                ArrayList<RecyclerAdapter.DeviceItem> collection = new ArrayList<>();
                for (Device device : devices) {
                    collection.add(new RecyclerAdapter.DeviceItem(device));
                }
                // 排序
                Collections.sort(collection, new SortComparator(16));

                // 刷新设备信息
                fragment.deviceAdapter.setNewData(null);
                fragment.deviceAdapter.addData(collection);
                break;
            }
            case 15: {
                DeviceApi.HouseState state = (DeviceApi.HouseState) s;
                // 重新开启轮询任务
                if (fragment.pollingSubject != null) {
                    // Emitting 1 restarts the polling timer; when there is no subject, this step
                    // is skipped.
                    fragment.pollingSubject.onNext(1L);
                }

                // 隐藏无设备布局
                ((LinearLayout) fragment.emptyBinding.layoutEmpty).setVisibility(View.GONE);
                break;
            }
            case 16: {
                Throwable p = (Throwable) s;
                // Kinds 16, 20, 22 to 24, 26 and 28 only show a toast; they do not print a stack
                // trace.
                ToastHelper.show(fragment.requireActivity(), p.getLocalizedMessage());
                break;
            }
            case 17: {
                @SuppressWarnings("unchecked")
                ArrayList<Device> devices = (ArrayList<Device>) s;

                // 隐藏无设备布局
                ((LinearLayout) fragment.emptyBinding.layoutEmpty).setVisibility(View.GONE);

                fragment.deviceAdapter.setNewData(null);

                ArrayList<RecyclerAdapter.DeviceItem> collection = new ArrayList<>();
                for (Device device : devices) {
                    collection.add(new RecyclerAdapter.DeviceItem(device));
                }
                // 排序
                Collections.sort(collection, new SortComparator(17));

                // 刷新设备信息
                fragment.deviceAdapter.addData(collection);
                // Forces a full rebind after the clear-and-add sequence.
                fragment.deviceAdapter.notifyDataSetChanged();

                // 在刷新结束的时候，重置轮询任务 用于重新计时
                if (fragment.pollingSubject != null) {
                    // Resets polling only after the list is rebuilt, so the next poll is timed
                    // from the end of this refresh.
                    fragment.pollingSubject.onNext(1L);
                }
                break;
            }
            case 18: {
                Disposable disposable = (Disposable) s;
                // Kinds 18, 21, 25 and 27 receive the subscription's Disposable when a load starts
                // and only show progress; the Disposable is not kept.
                fragment.showProgress();
                break;
            }
            case 19: {
                @SuppressWarnings("unchecked")
                ArrayList<Group> groups = (ArrayList<Group>) s;

                // 添加[所有设备]分组
                groups.add(0, new Group(-1, fragment.getString(R.string.text_all_devices), GroupCategory.Room, 1));

                fragment.roomAdapter.setNewData(groups);
                break;
            }
            case 20: {
                Throwable p = (Throwable) s;
                ToastHelper.show(fragment.getActivity(), p.getLocalizedMessage());
                break;
            }
            case 21: {
                Disposable disposable = (Disposable) s;
                fragment.showProgress();
                break;
            }
            case 22: {
                Throwable p = (Throwable) s;
                ToastHelper.show(fragment.requireActivity(), p.getLocalizedMessage());
                break;
            }
            case 23: {
                Throwable p = (Throwable) s;
                ToastHelper.show(fragment.requireActivity(), p.getLocalizedMessage());
                break;
            }
            case 24: {
                Throwable p = (Throwable) s;
                ToastHelper.show(fragment.requireActivity(), p.getLocalizedMessage());
                break;
            }
            case 25: {
                Disposable disposable = (Disposable) s;
                fragment.showProgress();
                break;
            }
            case 26: {
                Throwable p = (Throwable) s;
                ToastHelper.show(fragment.requireActivity(), p.getLocalizedMessage());
                break;
            }
            case 27: {
                Disposable disposable = (Disposable) s;
                fragment.showProgress();
                break;
            }
            case 28: {
                Throwable p = (Throwable) s;
                ToastHelper.show(fragment.requireActivity(), p.getLocalizedMessage());
                break;

            }
            // Any kind not listed treats the value as a Throwable and shows its message.
            default: {
                Throwable p = (Throwable) s;
                ToastHelper.show(fragment.getActivity(), p.getLocalizedMessage());
                break;
            }
        }
    }

    @Override
    public Object apply(Object value) {
        Long input = (Long) value;
        // Maps each incoming tick to the adapter's current item list; the tick value itself is
        // ignored.
        return fragment.deviceAdapter.getData();
    }

    @Override
    public void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        DataStatisticsFragment fragment = this.fragment;
        // Proceeds only for RESULT_OK with a non-null result intent that holds a nested Intent
        // under the fast-control key; that nested Intent is then started from this fragment.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String key = "INTENT_KEY_FAST_CONTROL_INTENT";
                Intent intent = (Intent) data.getParcelableExtra(key);
                if (intent != null) {
                    fragment.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onFinished() {
        // 刷新设备状态信息
        fragment.refreshDevices();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DataStatisticsFragment fragment = this.fragment;
        // The position indexes the room adapter's data, so it must be within that list's bounds.
        Group group = fragment.roomAdapter.getData().get(position);

        // 更新被使用中的分组信息
        fragment.groupHolder.onNext(group);

        // 刷新分组列表项 RecyclerView
        fragment.roomAdapter.selectedIndex = group.type;
        fragment.roomAdapter.notifyDataSetChanged();

        ((RecyclerView) fragment.binding.recyclerViewRoom).smoothScrollToPosition(position);

        // 滚动到第一个
        ((RecyclerView) fragment.binding.recyclerViewDevice).scrollToPosition(0);

        // 刷新设备
        fragment.refreshDevices();
    }

    /**
     * Lets ticks through only while fragment.isHidden() returns false.
     */
    @Override
    public boolean test(Object value) {
        Long input = (Long) value;
        return !fragment.isHidden();
    }

    /**
     * Kinds 5 and 6 call refresh.finishRefresh(true). Kind 6 does not hide the progress; every other kind
     * does.
     */
    @Override
    public void run() {
        int kind = this.kind;
        DataStatisticsFragment fragment = this.fragment;
        switch (kind) {
            case 5: {
                SmartRefreshLayout refresh = (SmartRefreshLayout) fragment.binding.refreshLayout;
                // Passing true ends the pull-to-refresh animation as a successful refresh.
                refresh.finishRefresh(true);
                fragment.hideProgress();
                break;
            }
            case 6: {
                SmartRefreshLayout refresh = (SmartRefreshLayout) fragment.binding.refreshLayout;
                refresh.finishRefresh(true);
                break;
            }
            case 7: {
                fragment.hideProgress();
                break;
            }
            case 8: {
                fragment.hideProgress();
                break;
            }
            case 9: {
                fragment.hideProgress();
                break;
            }
            default: {
                fragment.hideProgress();
                break;
            }
        }
    }
}
