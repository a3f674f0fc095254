/*
 * Shows a device's details as rows in a RecyclerView. When the view is created it reads the device
 * from the arguments, adds rows for ID, name and type, then requests extra details from the
 * server. DeviceFragmentListener, picked by kind, handles each stage of that request. It later
 * adds location, firmware, IP and MAC rows once a camera connection succeeds. The device, items,
 * adapter and launcher fields are shared state that the listener reads and extends; the launcher
 * opens the upgrade screen, whose result updates the firmware row.
 */
package app.camera.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Objects;

import app.api.DeviceApi;
import app.binding.DeviceInfoBinding;
import app.boiler.linkage.DeviceCallbacks;
import app.device.type.DeviceTypeRegistry;
import app.device2.ProgressFragment;
import app.util.AutoDisposeLifecycle;
import app.util.ViewUtils;
import androidx.core.content.ContextCompat;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import io.reactivex.rxjava3.core.Single;

public class DeviceDetailFragment extends ProgressFragment {
    public static final int FLAG_ZERO = 0x0000;
    public final androidx.activity.result.ActivityResultLauncher launcher;
    public DeviceInfoBinding binding;
    public Device device;
    /**
     * Row list shown by the adapter. Later stages append to this same list and pass it back to the
     * adapter.
     */
    public ArrayList items;
    public DeviceInfoAdapter adapter;

    public DeviceDetailFragment() {
        // Registration happens during construction because the activity-result API requires it
        // before the fragment is created. Results go to DeviceFragmentListener kind 1, which
        // rewrites the firmware row.
        StartActivityForResult contract = new StartActivityForResult();
        // 初始化启动器
        launcher = registerForActivityResult(contract, new DeviceFragmentListener(this, 1));
    }



    // 创建视图方法
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        binding = DeviceInfoBinding.inflate(inflater, container);
        return binding.rootLayout;
    }

    // 创建完视图后的方法
    @Override
    public final void onViewCreated(View view, Bundle state) {
        Bundle args = this.getArguments();
        // Without arguments nothing is set up and the list stays empty.
        if (args != null) {
            // 从参数中获取设备信息
            device = (Device) args.getParcelable("device");

            // 设置设备列表
            binding.recyclerView.setHasFixedSize(true);
            RecyclerView recyclerView = binding.recyclerView;
            this.requireContext();
            // The list is laid out vertically and is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));

            // 设置分割线
            androidx.recyclerview.widget.DividerItemDecoration dividerInsetDecoration = new androidx.recyclerview.widget.DividerItemDecoration(this.requireContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
            Context context = this.requireContext();
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.list_divider_inset);
            // Throws NullPointerException if the divider drawable cannot be loaded, before it
            // reaches the decoration.
            Objects.requireNonNull(drawable);
            dividerInsetDecoration.setDrawable(drawable);
            binding.recyclerView.addItemDecoration(dividerInsetDecoration);

            // 配置设备属性
            adapter = new DeviceInfoAdapter();
            adapter.bindToRecyclerView(binding.recyclerView);
            adapter.setOnItemClickListener(new DeviceCallbacks(16));

            items = new ArrayList();
            // 生成设备 id
            String deviceId = getString(R.string.text_device_id);
            String s2 = device.deviceId;
            // 设置 id 点击事件
            DeviceFragmentListener copyCallback = new DeviceFragmentListener(this, 2);
            // The first argument is the row title that onActivityResult matches. Clicking this row
            // runs kind 2, which copies the device ID to the clipboard.
            items.add(new DeviceInfoAdapter.DeviceInfoItem("sn", deviceId, s2, false, null, false, copyCallback));

            // 生成设备名称
            ArrayList arrayList = items;
            String s3 = getString(R.string.text_device_name);
            String s4 = device.name;
            // 设置名称点击事件
            DeviceFragmentListener nameCallback = new DeviceFragmentListener(this, 3);
            // Clicking this row runs kind 3, which opens a rename dialog prefilled with the
            // current name.
            arrayList.add(new DeviceInfoAdapter.DeviceInfoItem("name", s3, s4, true, null, false, nameCallback));

            // 生成设备类型
            String t7 = DeviceTypeRegistry.forType(device.type).getName(this.requireContext());
            ArrayList arrayList2 = items;
            String s5 = getString(R.string.text_device_type);
            // The type row has no click handler.
            arrayList2.add(new DeviceInfoAdapter.DeviceInfoItem("type", s5, t7, false, null, false, null));
            // These first three rows are shown before any server or camera response arrives.
            adapter.setNewData(items);

            // 创建设备信息请求链
            Single deviceDetails = DeviceApi.getDeviceDetails(new String[]{device.extraData});
            // 订阅时显示进度
            DeviceFragmentListener deviceExtraCallback = new DeviceFragmentListener(this, 2);
            // 获取设备扩展信息
            deviceDetails.getClass();
            // Kind 2, used as a Consumer here, shows progress when the request is subscribed.
            Single deviceExtraInfo = deviceDetails.doOnSubscribe(deviceExtraCallback);
            // 结束时隐藏进度
            DeviceFragmentListener hideProgressAction = new DeviceFragmentListener(this, 4);
            // Kind 4, used as a Consumer here, prints the stack trace and shows the error message
            // as a toast.
            Single finallySingle = deviceExtraInfo.doOnError(hideProgressAction);


            // 设置生命周期
            AutoDisposeLifecycle.scopeOnDestroy(this)
                    .apply(finallySingle)
                    .subscribe(new DeviceFragmentListener(this, 3), new DeviceFragmentListener(this, 4));

        }
    }

    /**
     * The name HouseGroupPickerListener sets the group picker up by.
     */
    public final void setupPicker(NumberPicker picker, int maxValue, NumberPicker.Formatter formatter) {
        configurePicker(picker, maxValue, formatter);
    }

    public final void configurePicker(NumberPicker picker, int maxValue, NumberPicker.Formatter formatter) {
        // Negative maxima are clamped to 0; for example, -3 gives a picker whose only value is 0.
        int max = Math.max(0, maxValue);
        // The formatter is detached while the value and range are reset, and is reattached once
        // the range 0..max is in place.
        picker.setFormatter(null);
        picker.setValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(0);
        picker.setFormatter(formatter);
        // FOCUS_BLOCK_DESCENDANTS: the picker's text field cannot take focus for
        // keyboard editing.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }
}
