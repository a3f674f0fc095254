/*
 * Shows a device's details as a list in a RecyclerView, built from the Parcelable "device"
 * argument. onViewCreated seeds three rows (id, name and type) so the list appears at once, then
 * loadDeviceInfo asks DeviceApi for the device details, with DeviceInfoHandler instances, told
 * apart by index, handling subscribe, result, error and finish. The result launcher registered in
 * the constructor also routes to DeviceInfoHandler. setupNumberPicker prepares a NumberPicker that
 * starts at 0 for callers such as the group picker.
 */
package app.device.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import com.fenmedex.neutral.R;
import app.api.DeviceApi;
import app.binding.DeviceInfoBinding;
import app.device.type.DeviceTypeRegistry;
import app.device2.ProgressFragment;
import app.util.AutoDisposeLifecycle;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Objects;
import io.reactivex.rxjava3.core.Single;

public class DeviceInfoFragment extends ProgressFragment {


    public DeviceInfoBinding binding;
    public Device device;
    public DeviceInfoAdapter adapter;
    public final static int DEFAULT_VALUE = 0;
    /**
     * Rows handed to the adapter; rebuilt with the three base rows on each onViewCreated.
     */
    public ArrayList deviceInfoItems;

    public final androidx.activity.result.ActivityResultLauncher activityResultLauncher;

    /**
     * The activities' scope helper under the same name: subscriptions end at the fragment's
     * ON_DESTROY.
     */
    public final <T> autodispose2.AutoDisposeConverter<T> bindUntilDestroy() {
        return AutoDisposeLifecycle.scopeOnDestroy(this);
    }

    public DeviceInfoFragment() {
        super();
        // registerForActivityResult has to run before the fragment is created, so it is called
        // from the constructor rather than from a view callback.
        this.activityResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new DeviceInfoHandler(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeviceInfoBinding.inflate(inflater, container);
        return binding.rootLayout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments no adapter, rows or request are set up, and the list stays empty.
        if (bundle != null) {

            device = bundle.getParcelable("device");
            binding.recyclerView.setHasFixedSize(true);

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            androidx.recyclerview.widget.DividerItemDecoration itemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(requireContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
            Drawable divider = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_inset);
            // Throws at once if the divider drawable cannot be loaded.
            Objects.requireNonNull(divider);
            itemDecoration.setDrawable(divider);
            binding.recyclerView.addItemDecoration(itemDecoration);
            adapter = new DeviceInfoAdapter();
            adapter.bindToRecyclerView(binding.recyclerView);
            adapter.setOnItemClickListener(new DeviceValueCallback(22));

            deviceInfoItems = new ArrayList();
            deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("sn", getString(R.string.text_device_id), device.deviceId, false, null, false,
                    new DeviceInfoHandler(this, 2)));

            // Only the name row passes true as the fourth argument; the id and name rows each get
            // a DeviceInfoHandler while the type row gets none.
            deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("name", getString(R.string.text_device_name), device.name, true, null, false,
                    new DeviceInfoHandler(this, 3)));

            // The type row shows the display name the registry resolves for device.type, not the
            // raw type value.
            String typeName = DeviceTypeRegistry.forType(device.type).getName(requireContext());
            deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("type", getString(R.string.text_device_type), typeName, false, null, false, null));

            adapter.setNewData(deviceInfoItems);
            loadDeviceInfo();
        }

    }


    private void loadDeviceInfo() {
        // Steps run in this order: handler 2 at subscribe, then handler 3 on success or handler 4
        // on error, and the doFinally handler 4 after termination or disposal; the scope disposes
        // the request at ON_DESTROY.
        Single request = DeviceApi.getDeviceDetails(new String[]{device.deviceId});
        DeviceInfoHandler onSubscribe = new DeviceInfoHandler(this, 2);
        Single withSubscribe = request.doOnSubscribe(onSubscribe);
        Single withFinally = withSubscribe.doFinally(new DeviceInfoHandler(this, 4));
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(withFinally).subscribe(new DeviceInfoHandler(this, 3), new DeviceInfoHandler(this, 4));
    }

    /**
     * The name HouseGroupPickerListener sets the group picker up by.
     */
    public final void setupPicker(NumberPicker picker, int maxValue, NumberPicker.Formatter formatter) {
        setupNumberPicker(picker, maxValue, formatter);
    }

    public final void setupNumberPicker(NumberPicker picker, int maxValue, NumberPicker.Formatter formatter) {

        // A negative maxValue is raised to 0, e.g. -3 gives a picker holding only the value 0; the
        // value is set to 0 first, which stays inside the new 0..max range.
        final int max = Math.max(DEFAULT_VALUE, maxValue);
        picker.setFormatter(null);
        picker.setValue(DEFAULT_VALUE);
        picker.setMaxValue(max);
        picker.setMinValue(DEFAULT_VALUE);
        picker.setFormatter(formatter);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

}
