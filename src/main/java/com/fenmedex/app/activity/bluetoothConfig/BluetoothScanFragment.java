/*
 * Scans for Bluetooth LE devices, lists them and opens ActivityWiFiBluetoothConfig for the row
 * whose add button is tapped. onStart requests the permissions the platform needs: scan and
 * connect from S on, fine location before. A full grant calls startScan, which starts BleScanner,
 * spins the search icon and rebinds the list once a second. scanListener adds each new device
 * once, keyed by its Bluetooth address; a BleUnauthorizedException triggers the enable-Bluetooth
 * request, whose OK result scans again. A DeviceAddedEvent closes the host activity, and onStop
 * halts both the scan and the search animation.
 */
package com.fenmedex.app.activity.bluetoothConfig;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleUnauthorizedException;
import com.fenmedex.app.exception.AppException;
import com.fenmedex.neutral.R;
import com.fenmedex.neutral.databinding.FragmentBluetoothScanDeviceBinding;
import com.fenmedex.neutral.databinding.ViewRecyclerHeadSearchingBinding;

import app.device2.ProgressFragment;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.device.type.DeviceTypeRegistry;
import event.DeviceAddedEvent;
import app.dialog.ToastHelper;
import app.util.AutoDisposeLifecycle;
import app.util.EventBus;
import app.util.MultiPermissionRequester;
import app.util.SinglePermissionRequester;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;

public class BluetoothScanFragment extends ProgressFragment {

    /**
     * Path used before S; a denial starts nothing and shows no message.
     */
    public final SinglePermissionRequester locationPermission = new SinglePermissionRequester(this, granted -> {

        if (granted) {
            startScan();
        }
    });
    public final MultiPermissionRequester bluetoothPermission;

    {
        // On S and later both SCAN and CONNECT are requested. Scanning starts only if every result
        // is granted, and a partial grant does nothing.
        bluetoothPermission = new MultiPermissionRequester(this, (results) -> {

            // allMatch over an empty result map is true, so a callback with no results also starts
            // scanning.
            boolean requestPermission = results.values().stream().allMatch(Boolean::booleanValue);

            if (requestPermission) {
                startScan();
            }
        });
    }

    public FragmentBluetoothScanDeviceBinding binding;
    public SearchDeviceAdapter adapter;
    public BleScanner scanner;
    public ActivityResultLauncher enableBluetoothLauncher;
    public final HashMap<String, String> deviceMap = new HashMap<>();

    // 播放Icon动画
    public ObjectAnimator searchAnimator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getString("param1");
        }

        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentBluetoothScanDeviceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs each time the fragment starts, so a scan stopped in onStop resumes when the screen
        // is shown again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermission.request(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                    getString(R.string.permission_bluetooth_use_to_connect, getString(R.string.app_name)));
        } else {
            locationPermission.request(Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION, 30,
                    getString(R.string.permission_location_use_to_connect, getString(R.string.app_name)));
        }
    }

    @Override
    public final void onStop() {
        // scanner is null until onViewCreated has run.
        if (scanner != null) {
            scanner.stopScan();
        }

        if (searchAnimator.isStarted()) {
            searchAnimator.end();
        }

        super.onStop();
    }

    /**
     * BleScanner calls into this through its listener field, which onViewCreated sets.
     */
    public final BleScanner.ScanListener scanListener = new BleScanner.ScanListener() {

        @Override
        public final void onScanStarted() {

        }

        @Override
        public final void onDeviceFound(BleScanner.ScannedDevice device) {

            BaseQuickAdapter baseQuickAdapter = BluetoothScanFragment.this.adapter;

            String mAddress = device.device.getAddress();

            // Duplicates are found by a linear pass over the listed devices. If the same address
            // is reported twice, only the first report adds a row, even if the second differs in
            // id or product.
            boolean mDeviceNotHere = true;
            for (Object item : baseQuickAdapter.getData()) {
                if (((BleScanner.ScannedDevice) item).device.getAddress().equals(mAddress)) {
                    mDeviceNotHere = false;
                    break;
                }
            }

            if (mDeviceNotHere) {
                BluetoothScanFragment.this.adapter.addData(device);
            }
        }

        @Override
        public final void onError(AppException e) {

            // This exception is handled by asking the system to turn Bluetooth on;
            // enableBluetoothLauncher rescans on RESULT_OK. Any other error is only shown as a
            // toast.
            if (e instanceof BleUnauthorizedException) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                enableBluetoothLauncher.launch(intent);
                return;
            }
            ToastHelper.show(getActivity(), e.getLocalizedMessage());
        }
    };

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped by untilDestroy; any DeviceAddedEvent on the bus closes the whole host activity,
        // not just this fragment.
        untilDestroy().apply(EventBus.INSTANCE.stream(DeviceAddedEvent.class))
                .subscribe(it -> getActivity().finish());

        // Registered in onViewCreated, before the fragment starts, as the Activity Result API
        // requires.
        enableBluetoothLauncher = (ActivityResultLauncher) registerForActivityResult(new StartActivityForResult(), result -> {
            if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                startScan();
            }
        });

        // Underline plus anti-aliasing styles the help text as a link.
        binding.textHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.textHelp.getPaint().setAntiAlias(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setHasFixedSize(true);
        // Without splitting, two rows can't take touches at once, so two add buttons can't be
        // pressed together.
        binding.recyclerView.setMotionEventSplittingEnabled(false);

        adapter = new SearchDeviceAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);

        ViewRecyclerHeadSearchingBinding headBinding = ViewRecyclerHeadSearchingBinding.inflate(LayoutInflater.from(requireContext()));
        adapter.setHeaderView(headBinding.getRoot());

        // 播放Icon动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(headBinding.image, "rotation", 0f, 360f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();

        // Configured here but started only by startScan.
        searchAnimator = ObjectAnimator.ofFloat(binding.imageSearch, "rotation", 0f, 360f);
        searchAnimator.setDuration(1500);
        searchAnimator.setInterpolator(new LinearInterpolator());
        searchAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        adapter.setOnItemClickListener((adapter, view1, position) -> {
        });

        // Only button_add is registered for child clicks in convert, and only it starts
        // configuration.
        adapter.setOnItemChildClickListener((adapter, view12, position) -> {

            BaseQuickAdapter quickAdapter = BluetoothScanFragment.this.adapter;
            BleScanner.ScannedDevice device = (BleScanner.ScannedDevice) quickAdapter.getData().get(position);

            if (view12.getId() == R.id.button_add) {
                BluetoothScanFragment.this.startConfig(device);
            }
        });

        binding.textHelp.setOnClickListener((v) -> {
            getActivity().startActivity(new Intent(getActivity(), com.fenmedex.app.activity.deviceConfig.ActivityDeviceConfigHelp.class));
        });

        // Created after the adapter, so onDeviceFound always finds the adapter set.
        scanner = new BleScanner(requireContext());
        scanner.listener = scanListener;
    }

    /**
     * The keys sn, type and bluetoothDevice match those read in
     * ActivityWiFiBluetoothConfig.onCreate.
     */
    public final void startConfig(BleScanner.ScannedDevice device) {
        Intent intent = new Intent(getActivity(), ActivityWiFiBluetoothConfig.class);
        intent.putExtra("sn", device.deviceId);
        intent.putExtra("type", device.productId);
        intent.putExtra("bluetoothDevice", device.device);
        startActivity(intent);
    }

    public final void startScan() {
        scanner.startScan();
        // The guard keeps a running rotation from jumping back to 0 degrees when startScan is
        // called again.
        if (!searchAnimator.isStarted()) {
            searchAnimator.start();
        }

        // The interval fires at once and then every second. Each tick rebinds all rows, and the
        // subscription lasts until the fragment is destroyed.
        Observable interval = Observable.interval(0L, 1L, TimeUnit.SECONDS);
        Observable ticks = interval
                .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(ticks)
                .subscribe(tick -> adapter.notifyDataSetChanged());

        binding.imageSearch.setVisibility(View.VISIBLE);
        binding.imageSearch.setImageResource(R.drawable.bluetooth_image_searching);
        binding.textSearchMessage.setVisibility(View.VISIBLE);

        // The help link is hidden once scanning begins.
        binding.textHelp.setVisibility(View.GONE);
    }

    /**
     * snMap is keyed by device id; a row whose id is present is drawn shaded, with its add button
     * disabled.
     */
    public final class SearchDeviceAdapter extends BaseQuickAdapter<BleScanner.ScannedDevice, BaseViewHolder> {
        public HashMap<String, String> snMap = new HashMap<>();

        public SearchDeviceAdapter() {
            super(R.layout.view_recycler_item_search_bluetooth_device, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, BleScanner.ScannedDevice item) {
            // Registering the child click here is what routes button_add taps to
            // setOnItemChildClickListener.
            helper.addOnClickListener(R.id.button_add);
            helper.setText(R.id.text_name, DeviceTypeRegistry.forType(item.productId).getDisplayName(BluetoothScanFragment.this.getContext()));
            helper.setText(R.id.text_sn, item.deviceId);

            BleScanner.ScannedDevice device = item;

            CardView cardView = (CardView) helper.getView(R.id.card_view);
            Button buttonAdd = (Button) helper.getView(R.id.button_add);

            // Both branches set the colour and enabled state, because recycled row views would
            // otherwise keep the disabled look of an earlier row.
            if (snMap.containsKey(device.deviceId)) {
                cardView.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                buttonAdd.setEnabled(false);
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                buttonAdd.setEnabled(true);
            }
        }
    }
}
