/*
 * Lists the user's devices for sharing and supports a multi-select mode for sharing several at
 * once. onCreateView checks the required views and builds the binding. onViewCreated sets up
 * ShareDeviceAdapter, registers this fragment with the host ActivityAppShareDevice, and requests
 * user info whose result goes to AccountCallback. A plain tap opens ActivityAppShareDeviceInfo for
 * that device. A long tap selects the device and enters selection mode, where showSelectionPopup
 * shows a top bar with cancel, select-all and clear buttons and a bottom bar with a share button.
 * Selected devices are kept as keys in selectedDevices, which the adapter holds by reference to
 * draw the check state.
 */
package com.fenmedex.app.activity.accountCenter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.PairViewBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import account.ui.AccountCallback;
import account.ui.DialogActionClickListener;
import account.ui.ShareAllDevicesClickListener;

import app.api.DeviceApi;

import app.device2.ProgressFragment;

import androidx.core.content.ContextCompat;

import databinding.ActivityTimeListBinding;

import app.device.type.DeviceTypeRegistry;


import app.transform.MultiFunction;

import app.ui.ClickActionListener;

import app.util.AutoDisposeLifecycle;

import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.binding.EmptyViewBinding;
import io.reactivex.rxjava3.core.Single;

public class ShareDeviceFragment extends ProgressFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, ActivityAppShareDevice.ShareListFragment {

    public static final int DEFAULT_VALUE;
    public PairViewBinding binding;
    public ShareDeviceAdapter deviceAdapter;
    /**
     * This becomes true once showSelectionPopup has run; the adapter keeps its own selectionMode
     * copy, which controls how rows are drawn.
     */
    public boolean selectionMode = false;
    /**
     * Keys of the chosen devices: extraData when non-empty, else deviceId. updateSelection hands
     * this same list object to the adapter, so both always see the same contents.
     */
    public final ArrayList<String> selectedDevices = new ArrayList<>();
    /**
     * Title of the top popup; it stays null until showSelectionPopup assigns it, so the count
     * updates below only run after that method has been called.
     */
    public TextView popupTitle;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_device_share, container, false);
        // i tracks the view being looked up, so the exception below names whichever of the two
        // required views is absent.
        int i = R.id.popupview;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, R.id.popupview);
        if (frameLayout != null) {
            i = R.id.recycleView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycleView);
            if (recyclerView != null) {
                binding = new PairViewBinding((LinearLayout) view, frameLayout, recyclerView, 19);
                return binding.getRoot();
            }
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((RecyclerView) binding.d).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) binding.d).setHasFixedSize(true);
        deviceAdapter = new ShareDeviceAdapter();
        deviceAdapter.bindToRecyclerView((RecyclerView) binding.d);
        View v2 = EmptyViewBinding.inflate(LayoutInflater.from(requireContext())).getRoot();
        deviceAdapter.setEmptyView(v2);
        // The fragment handles both taps and long taps itself through the adapter listener
        // interfaces it implements.
        deviceAdapter.setOnItemClickListener(this);
        deviceAdapter.setOnItemLongClickListener(this);
        ((ActivityAppShareDevice) requireActivity()).shareListFragment = this;

        // Requests user info through DeviceApi and maps it with MultiFunction(12). The result and
        // any error go to the two AccountCallback instances, inside the scope from
        // AutoDisposeLifecycle.scopeOnDestroy(this).
        Single mapped = DeviceApi.getUserInfoCompat().map(new MultiFunction(12));
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(mapped)
                .subscribe(new AccountCallback(this, 0), new AccountCallback(this, 1));
    }

    /**
     * 创建popupwindow功能选择弹窗
     */
    public final void showSelectionPopup() {
        //打开多选模式
        selectionMode = true;
        ShareDeviceAdapter deviceAdapter = this.deviceAdapter;
        deviceAdapter.selectionMode = true;
        // Every row is rebound so that convert swaps the detail arrow for the selection icon using
        // the adapter flag set just above.
        deviceAdapter.notifyItemRangeChanged(0, deviceAdapter.getData().size());

        //创建遮罩层
        ((FrameLayout) binding.c).setVisibility(View.VISIBLE);

        //功能选择弹窗
        View popupView = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_share_device_popupwindow_seleted, null, false);
        // As in onCreateView, i records the id being looked up so the final exception names the
        // first missing popup view.
        int i = R.id.Titles;
        TextView titles = (TextView) ViewFinder.findChildViewById(popupView, R.id.Titles);
        if (titles != null) {
            i = R.id.cancel;
            View cancel = (MaterialButton) ViewFinder.findChildViewById(popupView, R.id.cancel);
            if (cancel != null) {
                i = R.id.checkAll;
                View checkAll = (MaterialButton) ViewFinder.findChildViewById(popupView, R.id.checkAll);
                if (checkAll != null) {
                    i = R.id.cleancheckAll;
                    View cleanCheckAll = (MaterialButton) ViewFinder.findChildViewById(popupView, R.id.cleancheckAll);
                    if (cleanCheckAll != null) {
                        //向上弹出：创建popupwindow并显示、设置监听事件,并且设置在遮罩层上方
                        RelativeLayout popupLayout = (RelativeLayout) popupView;
                        ActivityTimeListBinding selectBinding = new ActivityTimeListBinding(popupLayout, titles, cancel,
                                checkAll, cleanCheckAll, 26);
                        // Kept so later item taps can rewrite the selected count shown in this
                        // title.
                        popupTitle = titles;
                        // The width fills the parent and the height wraps the content; passing
                        // false leaves the popup non-focusable.
                        PopupWindow popupWindow = new PopupWindow(popupLayout, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, false);
                        popupWindow.setAnimationStyle(R.style.DeviceCenterDialogAnimation);
                        //设置显示位置(显示在父视图上面的中心位置)
                        Rect rect = new Rect();
                        // The visible frame's top is where content starts below the status bar, so
                        // using it as the y offset with Gravity.TOP places the bar just under it;
                        // e.g. a top of 72 px puts the popup at y = 72.
                        requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        popupWindow.showAtLocation(binding.root, Gravity.TOP, 0, rect.top);
                        popupWindow.setOutsideTouchable(false);

                        //向下弹出：创建popupwindow并显示、设置监听事件,并且设置在遮罩层上方
                        View view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_share_device_popupwindow_shared, null, false);
                        View viewById = (MaterialButton) ViewFinder.findChildViewById(view, R.id.deviceShared);
                        // This layout has a single required view, so it is checked directly
                        // instead of through a tracked id.
                        if (viewById == null) {
                            String missingId = view.getResources().getResourceName(R.id.deviceShared);
                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        }
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        PopupWindow popupWindow2 = new PopupWindow(constraintLayout, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, false);
                        popupWindow2.setAnimationStyle(R.style.BottomSheetAnimation);
                        // The view passed here only supplies the window token; Gravity.BOTTOM with
                        // zero offsets puts the bar at the bottom edge of the screen.
                        popupWindow2.showAtLocation((FrameLayout) binding.c, Gravity.BOTTOM, 0, 0);
                        popupWindow2.setOutsideTouchable(false);

                        //创建popupwindow并显示 功能监听
                        //取消
                        cancel.setOnClickListener(new DialogActionClickListener(this, popupWindow, popupWindow2, 0));
                        //全选
                        checkAll.setOnClickListener(new ShareAllDevicesClickListener(this, selectBinding, 0));
                        //清空
                        cleanCheckAll.setOnClickListener(new ShareAllDevicesClickListener(this, selectBinding, 1));
                        //分享设备
                        viewById.setOnClickListener(new ClickActionListener(this, 10));
                        return;
                    }
                }
            }
        }
        String missingId = popupView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Device device = deviceAdapter.getData().get(position);

        // Outside selection mode a tap opens the shared-users screen. The sn extra prefers
        // extraData and falls back to deviceId, the same key rule the selection list uses.
        if (!selectionMode) {
            Intent intent = new Intent(getContext(), ActivityAppShareDeviceInfo.class);
            if (!TextUtils.isEmpty(device.extraData))
                intent.putExtra("sn", device.extraData);
            else
                intent.putExtra("sn", device.deviceId);
            intent.putExtra("dev_name", device.name);
            requireContext().startActivity(intent);
        } else {
            String key = device.deviceId;
            if (!TextUtils.isEmpty(device.extraData))
                key = device.extraData;
            // The key is toggled: one already in the list is removed, otherwise it is added. E.g.
            // with [A] selected, tapping A gives [] and then tapping B gives [B].
            if (selectedDevices.contains(key))
                selectedDevices.remove(key);
            else
                selectedDevices.add(key);
            // All rows are rebound against the shared list before the count refreshes.
            // getQuantityString receives the count twice, once to pick the plural form and once as
            // the format argument, e.g. 2 for two devices.
            ShareDeviceAdapter.updateSelection(deviceAdapter, selectedDevices);
            popupTitle.setText(getResources().getQuantityString(R.plurals.text_share_device_popupwindow_title, selectedDevices.size(), selectedDevices.size()));
        }
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Long taps only start selection mode; while it is active they change nothing but are
        // still reported as handled.
        if (!selectionMode) {
            Device device = deviceAdapter.getData().get(position);
            //记录选中设备SN
            String key = device.deviceId;
            if (!TextUtils.isEmpty(device.extraData))
                key = device.extraData;
            if (selectedDevices.contains(key))
                selectedDevices.remove(key);
            else
                selectedDevices.add(key);
            //更新Item
            ShareDeviceAdapter.updateSelection(deviceAdapter, selectedDevices);
            // This must run before the setText below, because showSelectionPopup is what assigns
            // popupTitle.
            showSelectionPopup();
            popupTitle.setText(getResources().getQuantityString(R.plurals.text_share_device_popupwindow_title, selectedDevices.size(), selectedDevices.size()));
        }
        // Returning true consumes the long press, so the view does not also deliver a plain click
        // for it.
        return true;
    }

    /**
     * Draws each Device as a row of view_app_list_sharedevice_card. Its colour fields read the
     * fragment's context at construction, so it must be created while the fragment is attached, as
     * onViewCreated does.
     */
    public final class ShareDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
        public final int primaryColor = ContextCompat.getColor(ShareDeviceFragment.this.requireContext(), R.color.theme_color_primary);
        public final int normalTextColor = ContextCompat.getColor(ShareDeviceFragment.this.requireContext(), R.color.text_color_normal);
        /**
         * updateSelection replaces this list with the fragment's own selectedDevices list.
         */
        public List<String> selectedKeys = new ArrayList<>();
        public boolean selectionMode = false;

        public ShareDeviceAdapter() {
            super(R.layout.view_app_list_sharedevice_card, null);
        }

        /**
         * Swaps in the given list and rebinds every data row so each check icon matches it.
         */
        public static void updateSelection(ShareDeviceAdapter adapter, ArrayList list) {
            adapter.selectedKeys = list;
            adapter.notifyItemRangeChanged(0, adapter.getData().size());
        }

        @Override
        public final void convert(BaseViewHolder helper, Device item) {
            helper.setText(R.id.scen_devName, item.name);

            final TextView scenDevStatus = helper.getView(R.id.scen_devStatus);
            // flags == 1 gives have_to_share and status == 1 gives have_accepted, and the later
            // check wins when both are 1. With neither set, the row shows not_to_share in the
            // normal colour. E.g. flags 1 and status 1 shows have_accepted.
            if (item.flags == 1) {
                scenDevStatus.setText(getString(R.string.have_to_share));
                scenDevStatus.setTextColor(primaryColor);
            }
            if (item.status == 1) {
                scenDevStatus.setText(getString(R.string.have_accepted));
                scenDevStatus.setTextColor(primaryColor);
            }
            if (item.flags != 1 && item.status != 1) {
                scenDevStatus.setText(getString(R.string.not_to_share));
                scenDevStatus.setTextColor(normalTextColor);
            }
            final ImageView scenDevImage = helper.getView(R.id.scen_devImage);
            scenDevImage.setImageResource(DeviceTypeRegistry.forType(item.type).iconRes());
            // Level 1 selects a drawable state only when the registry icon is a level-list
            // drawable.
            scenDevImage.setImageLevel(1);

            //设置icon显示状态
            final ImageView scenImageAlarm = helper.getView(R.id.scen_imageAlarm);
            final ImageView imageDetail = helper.getView(R.id.imageDetail);
            // In selection mode the selection icon replaces the detail arrow; otherwise the arrow
            // shows and the selection icon is gone.
            if (selectionMode) {
                scenImageAlarm.setVisibility(View.VISIBLE);
                imageDetail.setVisibility(View.GONE);
            } else {
                //设置icon显示状态
                scenImageAlarm.setVisibility(View.GONE);
                imageDetail.setVisibility(View.VISIBLE);
            }
            //设备选中状态图
            String selectedKey = !TextUtils.isEmpty(item.extraData) ? item.extraData : item.deviceId;
            // The selected state is set on every bind, even outside selection mode, so a reused
            // row always reflects the current list rather than a previous item.
            scenImageAlarm.setSelected(selectedKeys.contains(selectedKey));
        }
    }
}
