/*
 * Shows a device list with a strip of rooms above it, keeping the current house and the selected
 * group in two BehaviorSubjects that drive both the room strip and refreshDevices. While the
 * fragment is started, a 4000 ms timer merged with a manual trigger subject polls status for the
 * device ids in the adapter. Each response replaces the shared DeviceRegistry.devices map and
 * redraws the list, and the redraw is put off while a finger is on the list. Taps, child-control
 * taps and long presses open detail, settings, quick-control or a bottom-sheet menu. Activity
 * results update names or remarks in place or reload the list, and the host activity must
 * implement OnFragmentInteractionListener.
 */
package com.fenmedex.app.fragment;

import app.binding.PairViewBinding;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.ActivityAppDeviceModify;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.activity.deviceConfig.ConfigDeviceSelectConfigMethodActivity;
import com.fenmedex.app.activity.deviceConfig.ConfigDeviceSelectDeviceTypeActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.app.exception.UnknownDeviceTypeException;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceOfflineException;
import com.fenmedex.app.utils.ShortcutUtils;
import com.fenmedex.app.widget.BannerView;
import com.fenmedex.app.widget.CenterLayoutManager;
import com.fenmedex.neutral.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.concurrent.TimeUnit;

import app.api.DeviceApi;
import app.api.GroupApi;
import app.api.HouseApi;
import app.device2.ProgressFragment;
import app.binding.ScreenLayoutBinding;
import app.device.type.DeviceType;
import app.device.type.DeviceTypeRegistry;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import event.DeviceAddedEvent;
import event.DeviceStatusEvent;
import event.RefreshEvent;
import event.RoomChangedEvent;
import event.SettingsChangedEvent;
import event.TabEvent;
import ui.GroupCategory;
import app.device.DeviceStatusParser;
import app.device.store.DeviceRegistry;
import app.util.AutoDisposeLifecycle;
import app.util.EventBus;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Registers itself as the item, long-click and child-click listener of the device adapter, as the
 * list's touch listener and as the toolbar menu listener, so all user input arrives in the
 * overrides below.
 */
public class DataStatisticsFragment extends ProgressFragment
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildClickListener, View.OnTouchListener, Toolbar.OnMenuItemClickListener {
    public static final int REQUEST_CODE_EDIT_GROUP = 0;

    /**
     * Request code for the device detail screen started by onItemClick; onActivityResult matches
     * it to apply the returned Device locally.
     */
    private static final int REQUEST_CODE_EDIT_DEVICE = 165;

    /**
     * Period of the status poll built in onStart; with the initial delay of INITIAL_VALUE (0) the
     * first poll fires at once, then at 4000, 8000, 12000 ms and so on.
     */
    private static final int POLLING_INTERVAL_MILLIS = 4 * 1000;

    public static final int INITIAL_VALUE = 0;
    public static final int DEFAULT_TAB = INITIAL_VALUE;
    public static final int DEFAULT_FLAG = INITIAL_VALUE;

    /**
     * Assigned in onCreateView and read by onResume, onHiddenChanged, onViewCreated and the
     * refresh callbacks, so all of those assume the view has been created.
     */
    public ScreenLayoutBinding binding;
    public PairViewBinding emptyLayoutBinding;
    /**
     * Holds the same instance as emptyLayoutBinding; both are assigned together in onViewCreated.
     */
    public PairViewBinding emptyBinding;
    /**
     * Created in onViewCreated; the polling chain reads its device ids on each tick, and the event
     * and result handlers redraw or rename through it.
     */
    public RecyclerAdapter deviceAdapter;
    /**
     * Emitting into this subject causes an immediate extra poll, because it is merged with the
     * timer in onStart; it is null before onStart and after onStop.
     */
    public PublishSubject<Long> pollingSubject;
    private Disposable pollingDisposable;
    /**
     * Set from the host context in onAttach and cleared in onDetach; the navigation click checks
     * it for null.
     */
    public OnFragmentInteractionListener listener;
    /**
     * Read from AuthStore in onViewCreated; the polling chain drops every tick while this is null,
     * and refreshDevices passes it to GroupApi.
     */
    public String userId;
    public RoomAdapter roomAdapter;
    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * fragment is created. Its callback passes the result to a HomeEventHandler and then always
     * reloads the list, whatever the result code.
     */
    public final ActivityResultLauncher<Intent> activityLauncher;
    /**
     * True while a finger is down or moving on the device list; updateDeviceStatus reposts itself
     * instead of redrawing while this holds. onTouch, an idle scroll state and onResume reset it.
     */
    public boolean isTouching;
    /**
     * Current House; refreshDevices reads its houseId and the room strip shows its groups.
     * Replaced with a new subject in onViewCreated.
     */
    public BehaviorSubject houseHolder;
    /**
     * Selected Group; its type decides which branch refreshDevices takes and which room is
     * highlighted.
     */
    public BehaviorSubject groupHolder;

    /**
     * Seeds both holders so that getValue() has a value before onViewCreated runs. App.instance
     * supplies the strings because the fragment has no context yet; note that this house gets no
     * groups added, unlike the one built in onViewCreated.
     */
    public DataStatisticsFragment() {
        activityLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> { new HomeEventHandler(this, 0).onActivityResult(result); refreshDevices(); });
        isTouching = false;
        House house = new House(0, App.instance.getString(R.string.title_my_family));
        houseHolder = BehaviorSubject.createDefault(house);
        Group group = new Group(-1, App.instance.getString(R.string.text_all_devices), GroupCategory.Room, 1);
        groupHolder = BehaviorSubject.createDefault(group);
    }

    /**
     * Looks up each required child in a fixed order. missingId is advanced before each lookup so
     * that, if a lookup returns null, the exception below names the first absent view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_app_device_center, container, false);
        int missingId = R.id.bannerView;
        BannerView bannerView = ViewBindings.findChildViewById(view, R.id.bannerView);
        if (bannerView != null) {
            missingId = R.id.fake_status_bar;
            FrameLayout fakeStatusBar = ViewBindings.findChildViewById(view, R.id.fake_status_bar);
            if (fakeStatusBar != null) {
                missingId = R.id.imageLeft;
                ImageView imageLeft = ViewBindings.findChildViewById(view, R.id.imageLeft);
                if (imageLeft != null) {
                    missingId = R.id.imageRight;
                    ImageView imageRight = ViewBindings.findChildViewById(view, R.id.imageRight);
                    if (imageRight != null) {
                        missingId = R.id.image_room_more;
                        ImageView imageRoomMore = ViewBindings.findChildViewById(view, R.id.image_room_more);
                        if (imageRoomMore != null) {
                            missingId = R.id.layout_room;
                            LinearLayout layoutRoom = ViewBindings.findChildViewById(view, R.id.layout_room);
                            if (layoutRoom != null) {
                                // The inflated root is itself a LinearLayout here and is passed to
                                // the binding twice, once as root and once in a second slot.
                                LinearLayout root = (LinearLayout) view;
                                missingId = R.id.recycle;
                                RecyclerView recycle = ViewBindings.findChildViewById(view, R.id.recycle);
                                if (recycle != null) {
                                    missingId = R.id.recycler_room;
                                    RecyclerView recyclerRoom = ViewBindings.findChildViewById(view, R.id.recycler_room);
                                    if (recyclerRoom != null) {
                                        missingId = R.id.refresh_header_view;
                                        ClassicsHeader refreshHeaderView = ViewBindings.findChildViewById(view,
                                                R.id.refresh_header_view);
                                        if (refreshHeaderView != null) {
                                            missingId = R.id.smartRefresh;
                                            SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(view,
                                                    R.id.smartRefresh);
                                            if (smartRefresh != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(view,
                                                        R.id.toolbar);
                                                if (toolbar != null) {
                                                    return (binding = new ScreenLayoutBinding(root, bannerView,
                                                            fakeStatusBar, imageLeft, imageRight, imageRoomMore,
                                                            layoutRoom, root, recycle, recyclerRoom, refreshHeaderView,
                                                            smartRefresh, toolbar)).getRoot();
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
        // Reached only when one of the nested lookups returned null; getResourceName turns the id
        // into a readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDetach() {
        // Dropping the host reference here is why the navigation click handler must null-check
        // listener.
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Calls onCleared on the banner only when the fragment becomes visible again, not when it
        // is hidden.
        if (!hidden) {
            ((BannerView) binding.secondView).onCleared();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears the flag in case an up or cancel event was never delivered while the screen was
        // away, which would otherwise stall status redraws.
        this.isTouching = false;
        refreshDevices();
        ((BannerView) binding.secondView).onCleared();
    }

    @Override
    public final void onStart() {
        // Builds the polling chain on every start; onStop tears it down, so polls run only between
        // onStart and onStop.
        super.onStart();

        PublishSubject<Long> subject = PublishSubject.create();
        // observeOn(main) makes the filters below read userId and the adapter on the main thread.
        Observable ticks = Observable.merge(subject,
                Observable.interval(INITIAL_VALUE, POLLING_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)).observeOn(AndroidSchedulers.mainThread());
        // Ticks are dropped until onViewCreated has loaded a user id.
        Observable loggedInTicks = ticks.filter(tick -> userId != null);
        Observable userIds = loggedInTicks.filter(new HomeEventHandler(this, 0)).map(new HomeEventHandler(this, 0));
        // Each tick is replaced by the ids of the devices currently in the adapter, read at that
        // moment, so newly loaded devices are polled without rebuilding the chain.
        Observable requests = userIds.map(items -> deviceAdapter.getDevices().stream().map(d -> d.deviceId).collect(java.util.stream.Collectors.toList()));
        // switchMapMaybe cancels a request still in flight when the next tick arrives.
        // onErrorComplete turns a failed request into an empty result, so one network error skips
        // a single poll instead of ending the chain.
        Observable responses = requests.switchMapMaybe(ids -> DeviceApi.getDevicesInfo((java.util.List<String>) ids).toMaybe().onErrorComplete()).observeOn(Schedulers.computation());
        // A response equal to the previous one is dropped, so an unchanged snapshot does not clear
        // and refill the registry or redraw the list.
        Observable deviceStates = responses.distinctUntilChanged()
                .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
        // The error callback is empty; errors that get past onErrorComplete end polling silently
        // until the next onStart.
        pollingDisposable = AutoDisposeLifecycle.scopeOnDestroy(this).apply(deviceStates)
                .subscribe(node -> updateDeviceStatus((JsonNode) node), throwable -> {
                });

        // Published only after the chain is subscribed, so any emission through this field reaches
        // a live subscriber.
        this.pollingSubject = subject;
    }

    @Override
    public final void onStop() {
        // Disposing stops the timer and cancels any in-flight status request while the fragment is
        // stopped.
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
            pollingDisposable = null;
        }
        this.pollingSubject = null;
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        final EventBus bus = EventBus.INSTANCE;
        // Status and settings events only redraw rows from existing data, while refresh,
        // device-added and room-changed events reload the list from the server.
        untilDestroy().apply(bus.stream(DeviceStatusEvent.class))
                .subscribe(event -> deviceAdapter.notifyDataSetChanged());
        untilDestroy().apply(bus.getSticky(RefreshEvent.class))
                .subscribe(ignore -> refreshDevices());
        untilDestroy().apply(bus.stream(DeviceAddedEvent.class))
                .subscribe(event -> refreshDevices());
        untilDestroy().apply(bus.stream(RoomChangedEvent.class))
                .subscribe(event -> refreshDevices());
        untilDestroy().apply(bus.stream(SettingsChangedEvent.class))
                .subscribe(event -> deviceAdapter.notifyDataSetChanged());

        // New holders replace the constructor's. This house carries the default group in its
        // groups, so the room strip below starts with that entry. The room subscriptions further
        // down bind to these instances.
        House house = new House(0, getString(R.string.title_my_family));
        Group group = new Group(-1, getString(R.string.text_all_devices), GroupCategory.Room, 1);
        house.groups.add(group);
        houseHolder = BehaviorSubject.createDefault(house);
        groupHolder = BehaviorSubject.createDefault(group);

        // A tab event pushes its house into houseHolder; the room-strip and refresh subscriptions
        // below react when the house id changes.
        untilDestroy().apply(bus.getSticky(TabEvent.class))
                .subscribe(tabEvent -> {
                    houseHolder.onNext(((TabEvent) tabEvent).house);
                });

        ((MaterialToolbar) binding.toolbar).getMenu().clear();
        ((MaterialToolbar) binding.toolbar).inflateMenu(R.menu.menu_app_device_center);
        ((MaterialToolbar) binding.toolbar).setNavigationIconTint(Color.BLACK);
        ((MaterialToolbar) binding.toolbar).setNavigationIcon(R.drawable.homepage_left);
        ((MaterialToolbar) binding.toolbar).setOnMenuItemClickListener(this);
        ((MaterialToolbar) binding.toolbar).setNavigationOnClickListener(v -> {
            if (listener != null) {
                listener.onInteraction();
            }
        });

        ((RecyclerView) binding.recycler).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isTouching = false;
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        ((RecyclerView) binding.recycler).setHasFixedSize(true);
        ((RecyclerView) binding.recycler).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) binding.recycler).setLayoutManager(layoutManager);
        ((RecyclerView) binding.recycler).setMotionEventSplittingEnabled(false);

        // Inflated without a parent because the adapter attaches it as its empty view.
        View emptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.activity_app_device_center_empty, null, false);
        // If button_add is found but view_loading is not, missingId is moved to view_loading just
        // before the throw further down.
        int missingId = R.id.button_add;
        MaterialButton buttonAdd = ViewBindings.findChildViewById(emptyView, R.id.button_add);
        if (buttonAdd != null) {
            LinearLayout viewLoading = ViewBindings.findChildViewById(emptyView, R.id.view_loading);
            if (viewLoading != null) {
                ConstraintLayout emptyRoot = (ConstraintLayout) emptyView;
                emptyLayoutBinding = new PairViewBinding(emptyRoot, buttonAdd, viewLoading, 6);
                emptyBinding = emptyLayoutBinding;

                deviceAdapter = new RecyclerAdapter(requireContext());
                deviceAdapter.bindToRecyclerView((RecyclerView) binding.recycler);
                deviceAdapter.setEmptyView(emptyLayoutBinding.getRoot());
                // Lets the adapter's header and footer stay visible while the empty view is shown.
                deviceAdapter.setHeaderFooterEmpty(true, true);
                deviceAdapter.notifyDataSetChanged();

                RecyclerView recyclerRoom = binding.recyclerRoom;
                recyclerRoom.setLayoutManager(new CenterLayoutManager());
                binding.recyclerRoom.setItemAnimator(new DefaultItemAnimator());

                roomAdapter = new RoomAdapter();
                roomAdapter.bindToRecyclerView(binding.recyclerRoom);
                // selectedIndex is compared with the group's type, not with the row position, so
                // tapping the room already highlighted does nothing. For example, with
                // selectedIndex -1, tapping a group of type 5 sets it to 5, publishes the group
                // and reloads the list.
                roomAdapter.setOnItemClickListener((adapter, v, position) -> {
                    final Group selectedGroup = (Group) adapter.getItem(position);
                    if (selectedGroup != null && roomAdapter.selectedIndex != selectedGroup.type) {
                        roomAdapter.selectedIndex = selectedGroup.type;
                        roomAdapter.notifyDataSetChanged();
                        groupHolder.onNext(selectedGroup);
                        refreshDevices();
                    }
                });

                // 更新房间
                Observable houses = houseHolder.hide();
                // The BehaviorSubject replays its current house at once, so the strip fills during
                // setup; a later house with the same houseId is ignored even if its groups differ.
                // The highlight is reset to -1 until the group subscription sets it again.
                Observable validHouses = houses.distinctUntilChanged(value -> ((House) value).houseId);
                untilDestroy().apply(validHouses).subscribe(value -> {
                    House current = (House) value;
                    roomAdapter.selectedIndex = -1;
                    roomAdapter.setNewData(current.groups);
                }, throwable -> ToastHelper.showToast(requireActivity(),
                        ((Throwable) throwable).getLocalizedMessage()));

                // 房间变更后, 刷新设备列表
                Observable houseChanges = houseHolder.hide();
                // skip(1) drops the replayed current house so setup causes no extra reload. The
                // first house after that always passes distinctUntilChanged, even if it has the
                // same id as the one skipped.
                Observable distinctHouses = houseChanges.skip(1);
                Observable changedHouses = distinctHouses.distinctUntilChanged(value -> ((House) value).houseId);
                untilDestroy().apply(changedHouses).subscribe(value -> refreshDevices(),
                        throwable -> ToastHelper.showToast(requireActivity(),
                                ((Throwable) throwable).getLocalizedMessage()));

                // 更新房间选中态
                Observable groups = groupHolder.hide();
                // Only a change of group type updates the highlight; publishing another group with
                // the same type leaves it as it is.
                Observable validGroups = groups.distinctUntilChanged(value -> ((Group) value).type);
                untilDestroy().apply(validGroups).subscribe(value -> {
                    Group current = (Group) value;
                    roomAdapter.selectedIndex = current.type;
                    roomAdapter.notifyDataSetChanged();
                }, throwable -> ToastHelper.showToast(requireActivity(),
                        ((Throwable) throwable).getLocalizedMessage()));

                ((ImageView) binding.fifthView).setOnClickListener(v ->
                        startActivityForResult(new Intent(requireContext(), ActivityRoomManage.class).putExtra("house", (House) houseHolder.getValue()), 54));

                deviceAdapter.setOnItemClickListener(this);
                deviceAdapter.setOnItemLongClickListener(this);
                deviceAdapter.setOnItemChildClickListener(this);

                ((RecyclerView) binding.recycler).setOnTouchListener(this);

                // The add button inside the empty view leads to the same configuration flow as
                // openConfigDevice.
                deviceAdapter.getEmptyView().findViewById(R.id.button_add).setOnClickListener(v -> openConfigDevice());

                ScreenLayoutBinding binding = this.binding;
                // Pull-to-refresh reuses refreshDevices; in the branch for group type -1 the
                // header is closed by finishRefresh on success or failure.
                binding.smartRefresh.setOnRefreshListener(refreshLayout -> refreshDevices());
                binding.refreshHeaderView.setVisibility(View.INVISIBLE);
                // There is no paging: load-more is closed after 500 ms without loading anything.
                this.binding.smartRefresh.setOnLoadMoreListener(refreshLayout -> refreshLayout.finishLoadMore(500));

                userId = AuthStore.AuthStoreHolder.INSTANCE.getUserId();

                // Shown once per install: when the flag is unset, a runnable posted to the view
                // sets it, and the context check covers the fragment detaching before that
                // runnable runs.
                if (!PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .getBoolean("guide_view_device_center_show", false)) {
                    ((ImageView) this.binding.fourthView).post(() -> {
                        Context context = getContext();
                        if (context != null) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                    .putBoolean("guide_view_device_center_show", true).apply();
                        }
                    });
                }
                // Returning here skips the throw, which is reached only when one of the empty-view
                // lookups failed.
                return;
            }
            missingId = R.id.view_loading;
        }
        String message = "Missing required view with ID: ".concat(emptyView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Takes one of two paths by the selected group's type. A type other than -1 loads the house's
     * rooms and the group's info in parallel and hands each result to a HomeEventHandler. Type -1
     * loads the user's data and runs a fixed chain of success steps. All subscriptions end on
     * destroy.
     */
    public final void refreshDevices() {
        int groupId = ((Group) groupHolder.getValue()).type;
        if (groupId != -1) {
            Single houseRooms = HouseApi.getHouseRooms(((House) houseHolder.getValue()).houseId);
            Single loadingRooms = houseRooms.doOnSubscribe(disposable -> {
            });
            Single firstHouse = loadingRooms.map(houses -> houses);
            // A rooms request error is shown as a toast, while a group-info error below is
            // ignored.
            untilDestroy().apply(firstHouse).subscribe(new HomeEventHandler(this, 19),
                    throwable -> ToastHelper.showToast(requireActivity(),
                            ((Throwable) throwable).getLocalizedMessage()));

            Context context = requireContext();
            String userId = this.userId;
            Single groupInfo = GroupApi.getGroupInfo(context, ((Group) groupHolder.getValue()).type, userId);
            Single groupDevices = groupInfo.map(devices -> devices);
            untilDestroy().apply(groupDevices).subscribe(new HomeEventHandler(this, 17),
                    throwable -> {
                    });
            return;
        }
        // retry(5) resubscribes up to five times after the first failure, so at most six attempts
        // are made before the error goes downstream.
        Single userInfo = DeviceApi.getUserInfoCompat().retry(5L);
        // The success steps run in this order: close the refresh header, redraw the list, then the
        // three HomeEventHandler steps.
        Single refreshed = userInfo.doOnSuccess(result -> binding.smartRefresh.finishRefresh());
        Single listUpdated = refreshed.doOnSuccess(result -> deviceAdapter.notifyDataSetChanged());
        Single stepThree = listUpdated.doOnSuccess(new HomeEventHandler(this, 13));
        Single stepFour = stepThree.doOnSuccess(new HomeEventHandler(this, 14));
        Single devices = stepFour.doOnSuccess(new HomeEventHandler(this, 15));
        // Runs only after every retry has failed and marks the pull-to-refresh as failed.
        Single failed = devices.doOnError(throwable -> binding.smartRefresh.finishRefresh(false));
        Single completion = failed.hide();
        // Both callbacks are empty because all work is done in the doOn hooks above.
        untilDestroy().apply(completion).subscribe(result -> {
        }, throwable -> {
        });
    }

    public final void openConfigDevice() {
        // A boolean resource picks the first screen of the configuration flow: device-type
        // selection when true, method selection otherwise.
        startActivity(getResources().getBoolean(R.bool.is_config_guide_enabled)
                ? new Intent(requireContext(), ConfigDeviceSelectDeviceTypeActivity.class)
                : new Intent(requireContext(), ConfigDeviceSelectConfigMethodActivity.class));
    }

    public final void updateDeviceStatus(JsonNode deviceStates) {
        // 手指按住列表时延后更新
        if (this.isTouching) {
            ((RecyclerView) binding.recycler).post(() -> updateDeviceStatus(deviceStates));
            return;
        }

        JsonNode dev = deviceStates.path("dev");
        RecyclerAdapter adapter = this.deviceAdapter;
        // DeviceRegistry.devices is cleared before it is refilled, so devices absent from this
        // snapshot lose their state. If "dev" is missing, Jackson's path() returns a missing node
        // whose fields() is empty, and the map ends up empty.
        DeviceRegistry.devices.clear();
        // Each field of "dev" is keyed by device id; the click handlers look up a device's state
        // by that key to decide if it is offline.
        dev.fields().forEachRemaining(entry -> DeviceRegistry.devices.put(entry.getKey(), entry.getValue()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignores non-device rows, then blocks every child action for a device whose parsed state is 0
     * before deciding which control was tapped.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final RecyclerAdapter.ItemEntity entity = deviceAdapter.getItem(position);
        if (!(entity instanceof RecyclerAdapter.DeviceItem)) {
            // 如果是分组
            return;
        }
        final Device device = ((RecyclerAdapter.DeviceItem) entity).t;

        // A device absent from the latest snapshot is parsed from JsonUtil's null node instead of
        // a missing map entry.
        final int deviceState = DeviceStatusParser.parseState((JsonNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.nullNode()));
        if (deviceState == 0) {
            ToastHelper.showToast(requireActivity(), new DeviceOfflineException().getLocalizedMessage());
            return;
        }

        final int deviceType = device.type;

        // 设备设置
        if (view.getId() == R.id.gateway_conf || view.getId() == R.id.layoutSubDev) {
            final DeviceType mDeviceType = DeviceTypeRegistry.forType(deviceType);

            if (!mDeviceType.hasSettings()) {
                return;
            }

            Intent intent = mDeviceType.getSettingsIntent(requireContext());
            if (intent == null) {
                return;
            }

            intent.putExtra("device", device);
            startActivity(intent);
            return;
        }

        // Quick control goes through activityLauncher, so its result reaches the constructor's
        // callback and reloads the list; the slide-in animation replaces the default transition.
        if (view.getId() == R.id.image_fast_control) {
            final Intent intent = DeviceTypeRegistry.forType(deviceType).getLiteIntent(getContext());
            if (intent == null) {
                // An advanced type with no screen reports an unknown type; any other type reports
                // that no screen exists.
                if (DeviceTypeRegistry.forType(deviceType).isAdvanced()) {
                    ToastHelper.showToast(requireActivity(), new UnknownDeviceTypeException().getLocalizedMessage());
                } else {
                    ToastHelper.showToast(requireActivity(), getString(R.string.tex_no_activity));
                }
                return;
            }

            intent.putExtra("device", device);
            activityLauncher.launch(intent);
            requireActivity().overridePendingTransition(R.anim.action_bottom_sheet_slide_in, 0);
        }
    }

    /**
     * Resolves the detail intent before checking the device state, so a type with no detail screen
     * shows its toast even if the device is offline.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecyclerAdapter.ItemEntity entity = deviceAdapter.getItem(position);
        if (!(entity instanceof RecyclerAdapter.DeviceItem)) {
            // 如果是分组
            return;
        }

        Device device = ((RecyclerAdapter.DeviceItem) entity).t;

        final Intent intent = DeviceTypeRegistry.forType(device.type).getDetailIntent(getContext());
        if (intent == null) {
            if (DeviceTypeRegistry.forType(device.type).isAdvanced()) {
                ToastHelper.showToast(requireActivity(), new UnknownDeviceTypeException().getLocalizedMessage());
            } else {
                ToastHelper.showToast(requireActivity(), getString(R.string.tex_no_activity));
            }
            return;
        }

        final int deviceState = DeviceStatusParser.parseState((JsonNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.nullNode()));
        if (deviceState == 0) {
            ToastHelper.showToast(requireActivity(), new DeviceOfflineException().getLocalizedMessage());
            return;
        }

        intent.putExtra("device", device);
        // 触发设备详情界面
        startActivityForResult(intent, REQUEST_CODE_EDIT_DEVICE);
    }

    /**
     * Builds a bottom-sheet menu of device actions. A long press on a non-device row still returns
     * true, which consumes it.
     */
    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final RecyclerAdapter.ItemEntity itemEntity = deviceAdapter.getItem(position);
        if (!(itemEntity instanceof RecyclerAdapter.DeviceItem)) {
            return true;
        }
        final Device device = ((RecyclerAdapter.DeviceItem) itemEntity).t;

        final View contentView = LayoutInflater.from(requireContext())
                .inflate(R.layout.view_pop_device_center_modify_device_menu, null, false);

        int missingId = R.id.textCancel;
        MaterialButton textCancel = ViewBindings.findChildViewById(contentView, R.id.textCancel);
        if (textCancel != null) {
            missingId = R.id.textChangeName;
            MaterialButton textChangeName = ViewBindings.findChildViewById(contentView, R.id.textChangeName);
            if (textChangeName != null) {
                missingId = R.id.textChangePassword;
                MaterialButton textChangePassword = ViewBindings.findChildViewById(contentView, R.id.textChangePassword);
                if (textChangePassword != null) {
                    missingId = R.id.textDeleteDevice;
                    MaterialButton textDeleteDevice = ViewBindings.findChildViewById(contentView, R.id.textDeleteDevice);
                    if (textDeleteDevice != null) {
                        missingId = R.id.textDeviceInfo;
                        MaterialButton textDeviceInfo = ViewBindings.findChildViewById(contentView, R.id.textDeviceInfo);
                        if (textDeviceInfo != null) {
                            missingId = R.id.textPinShortcut;
                            MaterialButton textPinShortcut = ViewBindings.findChildViewById(contentView, R.id.textPinShortcut);
                            if (textPinShortcut != null) {
                                missingId = R.id.textShareDevice;
                                MaterialButton textShareDevice = ViewBindings.findChildViewById(contentView,
                                        R.id.textShareDevice);
                                if (textShareDevice != null) {
                                    missingId = R.id.textSn;
                                    MaterialButton textSn = ViewBindings.findChildViewById(contentView, R.id.textSn);
                                    if (textSn != null) {
                                        LinearLayout root = (LinearLayout) contentView;
                                        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(requireContext());
                                        dialog.setContentView(root);
                                        dialog.show();

                                        // Only a device whose status is 0 shows the share button.
                                        final boolean isDeviceOwner = device.status == 0;
                                        if (isDeviceOwner) {
                                            textShareDevice.setVisibility(View.VISIBLE);
                                        } else {
                                            textShareDevice.setVisibility(View.GONE);
                                        }
                                        textSn.setText(device.deviceId);

                                        // Copies the device id as plain text under the label
                                        // "device_info"; the copy is skipped when no clipboard
                                        // service is returned.
                                        textSn.setOnClickListener(v -> {
                                            dialog.dismiss();

                                            ClipboardManager cm = ContextCompat.getSystemService(requireContext(), ClipboardManager.class);
                                            if (cm != null) {
                                                cm.setPrimaryClip(ClipData.newPlainText("device_info", device.deviceId));
                                            }
                                        });

                                        textChangeName.setOnClickListener(v -> {
                                            dialog.dismiss();

                                            final Intent intent = new Intent(requireContext(), ActivityAppDeviceModify.class);
                                            intent.putExtra("op", "change_name");
                                            intent.putExtra("dev_name", device.name);
                                            intent.putExtra("dev_id", device.deviceId);

                                            // 更新设备名称
                                            startActivityForResult(intent, 162);
                                        });

                                        textChangePassword.setOnClickListener(v -> {
                                            dialog.dismiss();

                                            // Each of these buttons dismisses the sheet first and
                                            // then hands its click to a DeviceMenuClickListener
                                            // built with the same dialog and device and its own
                                            // integer code.
                                            new DeviceMenuClickListener(this, dialog, device, 2).onClick(v);

                                        });

                                        textDeleteDevice.setOnClickListener(v -> {
                                            dialog.dismiss();

                                            new DeviceMenuClickListener(this, dialog, device, 3).onClick(v);
                                        });

                                        Context context = requireContext();
                                        // The pin button is made visible and wired only when the
                                        // launcher supports pinned shortcuts; otherwise it keeps
                                        // the visibility set in its layout.
                                        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                                            textPinShortcut.setVisibility(View.VISIBLE);
                                            textPinShortcut.setOnClickListener(v -> {
                                                dialog.dismiss();

                                                new DeviceMenuClickListener(this, dialog, device, 4).onClick(v);
                                            });
                                        }

                                        textShareDevice.setOnClickListener(v -> {
                                            dialog.dismiss();

                                            new DeviceMenuClickListener(this, dialog, device, 5).onClick(v);
                                        });

                                        // The info button gets the listener directly, so this
                                        // handler does not dismiss the sheet first.
                                        textDeviceInfo.setOnClickListener(new DeviceMenuClickListener(this, dialog, device, 0));

                                        textCancel.setOnClickListener(v -> dialog.dismiss());

                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Only the add item is handled; any other menu item is still consumed by returning true.
        if (item.getItemId() == R.id.select_add_op) {
            View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.activity_app_device_popupwindow, null, false);

            int missingId = R.id.textAddDevice;
            MaterialButton addDevice = ViewBindings.findChildViewById(contentView, R.id.textAddDevice);
            if (addDevice != null) {
                missingId = R.id.textCancel;
                MaterialButton textCancel = ViewBindings.findChildViewById(contentView, R.id.textCancel);
                if (textCancel != null) {
                    missingId = R.id.textConfigDevice;
                    MaterialButton textConfigDevice = ViewBindings.findChildViewById(contentView, R.id.textConfigDevice);
                    if (textConfigDevice != null) {
                        missingId = R.id.text_nearby_device;
                        MaterialButton textNearbyDevice = ViewBindings.findChildViewById(contentView, R.id.text_nearby_device);
                        if (textNearbyDevice != null) {
                            missingId = R.id.textSharedDevice;
                            MaterialButton textSharedDevice = ViewBindings.findChildViewById(contentView, R.id.textSharedDevice);
                            if (textSharedDevice != null) {
                                LinearLayout root = (LinearLayout) contentView;
                                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(requireContext());
                                dialog.setContentView(root);
                                dialog.show();

                                // Each option dismisses the sheet before starting its screen, so
                                // the sheet is gone when the user comes back.
                                addDevice.setOnClickListener(v -> {
                                    dialog.dismiss();

                                    final Intent intent = new Intent(requireContext(), ActivityAppDeviceAdd.class);
                                    startActivity(intent);
                                });

                                textConfigDevice.setOnClickListener(v -> {
                                    dialog.dismiss();

                                    final Intent intent = new Intent(requireContext(), ConfigDeviceSelectConfigMethodActivity.class);
                                    startActivity(intent);
                                });

                                textSharedDevice.setOnClickListener(v -> {
                                    dialog.dismiss();

                                    Intent intent = new Intent(requireContext(), AddShareDeviceQRCodeActivity.class);
                                    startActivity(intent);
                                });

                                textNearbyDevice.setOnClickListener(v -> {
                                    dialog.dismiss();

                                    final Intent intent = new Intent(requireContext(), NearbyDeviceActivity.class);
                                    // Starts the nearby-device screen with the "refresh" extra set
                                    // to true.
                                    intent.putExtra("refresh", true);
                                    startActivity(intent);
                                });

                                textCancel.setOnClickListener(v -> dialog.dismiss());
                                return true;
                            }
                        }
                    }
                }
            }
            String resourceName = contentView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return true;
    }

    /**
     * Returns false so the RecyclerView still receives every event and keeps scrolling and
     * clicking; this method only tracks whether a finger is down.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                this.isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.isTouching = false;
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request code, 54 included, needs RESULT_OK and a non-null Intent before anything
        // runs.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        final Intent intent = data;
        if (intent == null) {
            return;
        }

        // 修改发生在本地的更新
        if (REQUEST_CODE_EDIT_DEVICE == requestCode) {
            // The returned Device is stored in the lookup under its id and its name is applied to
            // the adapter row before the "opt" follow-up is checked.
            Device device = intent.getParcelableExtra("device");
            DeviceRegistry.DeviceLookup.registerDevice(device, device.deviceId);
            RecyclerAdapter deviceAdapter = this.deviceAdapter;
            final String deviceName = device.name;
            final String deviceId = device.deviceId;
            deviceAdapter.setDeviceName(deviceId, deviceName);

            final String opt = intent.getStringExtra("opt");

            // "modifyPassword" updates the row's remark, and "bind" opens the add screen with the
            // device id; any other value only updates the name.
            if ("modifyPassword".equals(opt)) {
                this.deviceAdapter.setDeviceRemark(deviceId, device.remark);
            } else if ("bind".equals(opt)) {
                final Intent intent1 = new Intent(requireContext(), ActivityAppDeviceAdd.class);
                intent1.putExtra("dev_id", deviceId);
                startActivity(intent1);
            }

            return;
        }

        if (requestCode == 162) {
            final String deviceName = intent.getStringExtra("name");
            final String deviceId = intent.getStringExtra("sn");

            // The registry copy is renamed only when that id is known, but the adapter row is
            // renamed either way.
            Device device = DeviceRegistry.DeviceLookup.findDevice(deviceId);
            if (device != null) {
                device.name = deviceName;
                DeviceRegistry.DeviceLookup.registerDevice(device, deviceId);
            }
            this.deviceAdapter.setDeviceName(deviceId, deviceName);
            return;
        }

        // Results from the room management screen reload the list.
        if (requestCode == 54) {
            refreshDevices();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the callback fails at once instead of failing later on a
        // navigation click.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new IllegalArgumentException("activity must implements OnFragmentInteractionListener");
        }
        listener = (OnFragmentInteractionListener) context;
    }

    /**
     * Called when the toolbar's navigation icon is clicked while the fragment is attached.
     */
    public interface OnFragmentInteractionListener {
        void onInteraction();
    }

    /**
     * Room strip adapter; selectedIndex holds the type of the highlighted group, not a row
     * position, and -1 highlights no group whose type differs from -1.
     */
    public static final class RoomAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {
        public int selectedIndex = -1;

        public RoomAdapter() {
            super(R.layout.view_recycler_item_device_center_room, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Group item) {
            TextView textName = helper.getView(R.id.text_name);
            textName.setText(item.name);

            View indicator = helper.getView(R.id.view_pointer);

            // The selected room gets a fully opaque name and a visible indicator; every other room
            // gets a half-transparent name and a hidden indicator.
            if (selectedIndex == item.type) {
                textName.setAlpha(1.0f);
                indicator.setAlpha(1.0f);
            } else {
                textName.setAlpha(0.5f);
                indicator.setAlpha(0.0f);
            }
        }
    }
}
