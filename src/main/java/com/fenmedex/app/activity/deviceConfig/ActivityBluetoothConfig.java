/*
 * Runs the Bluetooth provisioning screen, which finds nearby BLE devices, lists them, and pushes
 * the Wi-Fi ssid and password from the launching intent to a chosen device through a BlufiSession.
 * Bluetooth or location permission is requested on every onStart, and scan results reach
 * scanListener, which drops devices whose MAC address is already listed. A successful onWifiStatus
 * from connectListener opens ActivityAppDeviceAdd through addDeviceLauncher. onStop stops scanning
 * and clears the scanning flag, and onDestroy disconnects and releases the session and cancels the
 * three pulsing ring animations started in onCreate.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.bluetoothConfig.BleScanner;
import com.fenmedex.app.activity.bluetoothConfig.BlufiSession;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleUnauthorizedException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.exception.AppException;
import com.fenmedex.neutral.R;

import app.binding.ScreenLayoutBinding;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.device.type.DeviceTypeRegistry;
import event.DeviceAddedEvent;
import app.dialog.ToastHelper;
import app.util.EventBus;
import app.util.AutoDisposeLifecycle;
import app.util.MultiPermissionRequester;
import app.util.SinglePermissionRequester;
import views.ViewFinder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;

/**
 * Shares its fields with the BluetoothConfigCallbacks, BluetoothConfigClickListener and
 * CancelClickListener helpers, which are built with this activity and an int case, so the fields
 * stay public and mutable.
 */
public class ActivityBluetoothConfig extends BaseActivity {

    /**
     * Launched from scanListener.onError when Bluetooth is off. It must be registered in onCreate,
     * because the Activity Result API rejects registration after the activity is started, and its
     * result goes to BluetoothConfigCallbacks case 0.
     */
    public ActivityResultLauncher<Intent> enableBluetoothLauncher;

    /**
     * Opens ActivityAppDeviceAdd once Wi-Fi provisioning reports a status. It is registered in
     * onCreate, and its result is handled by BluetoothConfigCallbacks case 1.
     */
    public ActivityResultLauncher<Intent> addDeviceLauncher;

    /**
     * Created in onCreate with scanListener attached, and stopped in onStop if it exists.
     */
    public BleScanner bluetoothScanner;

    /**
     * Holds at most one live session. Both connectDevice and onDestroy disconnect and release it,
     * then null it, before a replacement is made or the activity goes away.
     */
    public BlufiSession bluetoothConnector;

    public ScreenLayoutBinding binding;

    public SearchDeviceAdapter searchAdapter;

    // 当前是否正在搜索设备
    public boolean scanning = false;

    /**
     * The three ring animators are assigned together at the end of onCreate, so onDestroy
     * null-checks only ringAnimator0 before cancelling all three.
     */
    public AnimatorSet ringAnimator0;

    public AnimatorSet ringAnimator1;

    public AnimatorSet ringAnimator2;

    /**
     * Read from the "ssid" extra in onCreate and passed unchanged to BlufiSession.connect. It is
     * null if the extra is absent.
     */
    public String ssid;

    public String password;

    public final HashMap<String, String> extras = new HashMap<>();

    /**
     * Used only below Android S, where BLE scanning needs fine location permission. The grant or
     * denial goes to BluetoothConfigCallbacks case 2.
     */
    public final SinglePermissionRequester locationPermissionRequester = new SinglePermissionRequester(this, new BluetoothConfigCallbacks(this, 2));

    /**
     * Used on Android S and later for the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime
     * permissions. The result is handled by BluetoothConfigCallbacks case 3.
     */
    public final MultiPermissionRequester bluetoothPermissionRequester = new MultiPermissionRequester(this, new BluetoothConfigCallbacks(this, 3));

    public final BleScanner.ScanListener scanListener = new BleScanner.ScanListener() {
        @Override
        public void onScanStarted() {
            // 启动倒计时
            Observable<Long> uiStream = Observable.interval(0L, 1L, TimeUnit.SECONDS);
            // interval(0, 1, SECONDS) emits 0 at once and then 1, 2 and so on each second. The
            // countdown stops emitting as soon as the case 6 predicate returns false for a tick.
            Observable<Long> ioStream = uiStream.takeWhile(new BluetoothConfigCallbacks(ActivityBluetoothConfig.this, 6))
                    .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
            // The subscription is tied to onDestroy so the ticker cannot outlive the activity, and
            // each surviving tick is handed to BluetoothConfigCallbacks case 1.
            ioStream.to(AutoDisposeLifecycle.scopeOnDestroy(ActivityBluetoothConfig.this)).subscribe(new BluetoothConfigCallbacks(ActivityBluetoothConfig.this, 1));

            // 标记开始搜索设备
            scanning = true;
        }

        @Override
        public void onDeviceFound(BleScanner.ScannedDevice scannedDevice) {
            // Devices are matched by MAC address, so a second advertisement from the same device
            // is ignored even if its other data changed.
            String addr = scannedDevice.device.getAddress();
            boolean found = false;

            // 去重
            for (BleScanner.ScannedDevice item : searchAdapter.getData()) {
                // The search is linear over the adapter's current data on every discovery, so the
                // total cost grows with the square of the list size.
                if (item.device.getAddress().equals(addr)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                // 加入列表
                searchAdapter.addData(scannedDevice);
            }
        }

        @Override
        public void onError(AppException e) {
            // The unauthorized case asks the system to turn Bluetooth on instead of showing an
            // error. What happens next depends on enableBluetoothLauncher's result handler.
            if (e instanceof BleUnauthorizedException) {
                // 用户没有打开蓝牙，要等到用户打开蓝牙后才行
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                enableBluetoothLauncher.launch(enableBluetooth);
            } else {
                // Any other scan failure is only toasted, and the scanning flag is left as it was.
                ToastHelper.show(ActivityBluetoothConfig.this, e.getLocalizedMessage());
            }
        }
    };

    public final BlufiSession.BlufiCallback connectListener = new BlufiSession.BlufiCallback() {

        @Override
        public void onStart() {
            // The loading indicator shown here is dismissed by onStop, onError or onWifiStatus,
            // whichever the session reports first.
            showLoading();
        }

        @Override
        public void onStop() {
            dismissLoading();
        }

        @Override
        public void onError(BleException exception) {
            dismissLoading();

            // 弹起对话框显示错误信息
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityBluetoothConfig.this);
            androidx.appcompat.app.AlertDialog.Builder params = builder;
            params.setTitle(exception.getMessage());
            params.setMessage(exception.getHint());
            // The dialog is not cancelable, so the user must press OK to dismiss it. The OK button
            // has no listener and only closes the dialog.
            params.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        }

        @Override
        public void onWifiStatus(int deployedType, String deployedId) {
            dismissLoading();

            // 吐丝成功后，进入添加设备页面
            Intent addDevice = new Intent(ActivityBluetoothConfig.this, ActivityAppDeviceAdd.class);
            addDevice.putExtra("dev_id", deployedId);
            // The device type reported by the device is turned into a display name through
            // DeviceTypeRegistry. ActivityAppDeviceAdd receives the id plus the flags
            // is_config_add and is_show_next_step_dialog set to true.
            String deployedName = DeviceTypeRegistry.forType(deployedType).getName(ActivityBluetoothConfig.this);
            addDevice.putExtra("dev_name", deployedName);
            addDevice.putExtra("is_config_add", true);
            addDevice.putExtra("is_show_next_step_dialog", true);
            addDeviceLauncher.launch(addDevice);
        }

        @Override
        public void onConfigSuccess() {
        }

        @Override
        public void onConnectionReady() {

        }
    };

    /**
     * Called from every onStart, so the request is repeated each time the screen becomes visible
     * again, for example after returning from the Bluetooth enable prompt.
     */
    public final void requestBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android S 及以上版本，请求 Manifest.permission.BLUETOOTH_CONNECT 权限
            String[] permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            String rationale = getString(R.string.permission_bluetooth_use_to_connect, getString(R.string.app_name));
            this.bluetoothPermissionRequester.request(permissions, rationale);
        } else {
            // Android S 以下版本，请求 Manifest.permission.ACCESS_FINE_LOCATION 权限
            String permission = Manifest.permission.ACCESS_FINE_LOCATION;
            String rationale = getString(R.string.permission_location_use_to_connect, getString(R.string.app_name));
            // Below Android S the location permission stands in for Bluetooth permissions, because
            // scanning there depends on location access.
            this.locationPermissionRequester.request(23, permission, 30, rationale);
        }
    }

    /**
     * Asks for confirmation before leaving mid-scan. OK runs CancelClickListener case 0, while
     * Cancel just closes the dialog and scanning continues.
     */
    public final void showCancelSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cancel_searching);
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new CancelClickListener(this, 0));
        builder.show();
    }

    /**
     * Builds one pulsing ring in which alpha fades from 0.4 to 0 while both scales grow from 1 to
     * 4 over 3000 ms, repeating forever. The start delay only offsets the first run, and since
     * each child repeats on its own, the offset lasts. The delays 0, 1000 and 2000 ms therefore
     * keep three rings evenly one second apart within the 3-second cycle.
     */
    public final AnimatorSet createRingAnimator(ImageView bgRing, int delay) {
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(bgRing, "alpha", 0.4f, 0.0f).setDuration(3000);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator scaleXAnim = ObjectAnimator.ofFloat(bgRing, "scaleX", 1.0f, 4.0f).setDuration(3000);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator scaleYAnim = ObjectAnimator.ofFloat(bgRing, "scaleY", 1.0f, 4.0f).setDuration(3000);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

        // 组合动画，同时开始，延迟开始
        AnimatorSet ringAnimator = new AnimatorSet();
        ringAnimator.play(alphaAnimator).with(scaleXAnim).with(scaleYAnim);
        ringAnimator.setStartDelay(delay);
        return ringAnimator;
    }

    @Override
    public final void onToolbarReady() {
        // 实现白底黑字
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏中字体的颜色为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //让 toolbar 的状态栏变色
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onBackPressed() {
        // A confirmation is needed only while scanning. onStop clears the flag, so after the scan
        // stops the back button closes the screen at once.
        if (scanning) {
            showCancelSearchDialog();
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent so it can be handed to setContentView as the root.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_bluetooth_config, null, false);
        // id always holds the view currently being looked up. If, say, button_stop is missing, the
        // nesting exits with id equal to R.id.button_stop, and the exception names that view.
        int id = R.id.button_complete;
        Button completeButton = (Button) ViewFinder.findChildView(view, R.id.button_complete);
        if (completeButton != null) {
            id = R.id.button_restart;
            Button restartButton = (Button) ViewFinder.findChildView(view, R.id.button_restart);
            if (restartButton != null) {
                id = R.id.button_stop;
                Button stopButton = (Button) ViewFinder.findChildView(view, R.id.button_stop);
                if (stopButton != null) {
                    id = R.id.image_ok;
                    ImageView okImage = (ImageView) ViewFinder.findChildView(view, R.id.image_ok);
                    if (okImage != null) {
                        id = R.id.image_ring0;
                        ImageView ring0Image = (ImageView) ViewFinder.findChildView(view, R.id.image_ring0);
                        if (ring0Image != null) {
                            id = R.id.image_ring1;
                            ImageView ring1Image = (ImageView) ViewFinder.findChildView(view, R.id.image_ring1);
                            if (ring1Image != null) {
                                id = R.id.image_ring2;
                                ImageView ring2Image = (ImageView) ViewFinder.findChildView(view, R.id.image_ring2);
                                if (ring2Image != null) {
                                    id = R.id.layout_complete;
                                    LinearLayout completeLayout = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_complete);
                                    if (completeLayout != null) {
                                        id = R.id.layout_stop;
                                        LinearLayout stopLayout = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_stop);
                                        if (stopLayout != null) {
                                            id = R.id.recycler_view;
                                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view, R.id.recycler_view);
                                            if (recyclerView != null) {
                                                id = R.id.text_count_down;
                                                TextView countDownText = (TextView) ViewFinder.findChildView(view, R.id.text_count_down);
                                                if (countDownText != null) {
                                                    id = R.id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        // Each lookup above has succeeded here. The
                                                        // binding's numbered slots are read by cast below,
                                                        // and going by the casts and the comments,
                                                        // secondView is restart, thirdView is stop, fifth to
                                                        // seventh are the rings, and tenthView is the list.
                                                        binding = new ScreenLayoutBinding((LinearLayout) view, completeButton,
                                                                restartButton, stopButton, okImage, ring0Image, ring1Image,
                                                                ring2Image, completeLayout, stopLayout, recyclerView,
                                                                countDownText, toolbar);
                                                        setContentView(binding.getRoot());

                                                        // 监听设备添加消息
                                                        bindUntilDestroy().apply(EventBus.INSTANCE.stream(DeviceAddedEvent.class))
                                                                .subscribe(new BluetoothConfigCallbacks(this, 0));

                                                        // 检查请求结果
                                                        enableBluetoothLauncher = registerForActivityResult(new StartActivityForResult(), new BluetoothConfigCallbacks(this, 0));

                                                        // 添加设备结束
                                                        addDeviceLauncher = registerForActivityResult(new StartActivityForResult(), new BluetoothConfigCallbacks(this, 1));

                                                        ((Button) binding.eleventhView).setOnClickListener(new BluetoothConfigClickListener(this, 0));

                                                        // 重新搜索
                                                        ((Button) binding.secondView).setOnClickListener(new BluetoothConfigClickListener(this, 1));

                                                        // 停止搜索
                                                        ((Button) binding.thirdView).setOnClickListener(new BluetoothConfigClickListener(this, 2));

                                                        // 获取 ssid 和密码
                                                        Intent intent = getIntent();
                                                        ssid = intent.getStringExtra("ssid");
                                                        password = intent.getStringExtra("password");

                                                        // 创建 Ble 管理类
                                                        bluetoothScanner = new BleScanner(this);
                                                        bluetoothScanner.listener = scanListener;

                                                        // 准备搜索列表
                                                        ((RecyclerView) binding.tenthView).setHasFixedSize(true);
                                                        ((RecyclerView) binding.tenthView).setLayoutManager(new LinearLayoutManager(((RecyclerView) binding.tenthView).getContext(), RecyclerView.VERTICAL, false));

                                                        // The adapter starts with an empty list and grows
                                                        // only through scanListener.onDeviceFound.
                                                        searchAdapter = new ActivityBluetoothConfig.SearchDeviceAdapter();
                                                        searchAdapter.bindToRecyclerView((RecyclerView) binding.tenthView);

                                                        // Taps on a whole row go to BluetoothConfigCallbacks
                                                        // case 4. Taps on the add button, which convert
                                                        // registers as a child view, go to case 5.
                                                        searchAdapter.setOnItemClickListener(new BluetoothConfigCallbacks(this, 4));
                                                        searchAdapter.setOnItemChildClickListener(new BluetoothConfigCallbacks(this, 5));

                                                        // 创建动画
                                                        AnimatorSet ringAnimator0 = createRingAnimator((ImageView) binding.fifthView, 0);
                                                        AnimatorSet ringAnimator1 = createRingAnimator((ImageView) binding.sixthView, 1000);
                                                        AnimatorSet ringAnimator2 = createRingAnimator((ImageView) binding.seventhView, 2000);

                                                        ringAnimator0.start();
                                                        ringAnimator1.start();
                                                        ringAnimator2.start();

                                                        // The animators are kept in fields only so onDestroy
                                                        // can cancel them. Their infinite repeats would
                                                        // otherwise keep running against the destroyed
                                                        // views.
                                                        this.ringAnimator0 = ringAnimator0;
                                                        this.ringAnimator1 = ringAnimator1;
                                                        this.ringAnimator2 = ringAnimator2;
                                                        return;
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
        }

        // This line is reached only when a lookup above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Disconnecting before releasing ends any in-progress provisioning. Nulling the field
        // keeps a later connectDevice from touching the released session.
        if (bluetoothConnector != null) {
            bluetoothConnector.disconnect();
            bluetoothConnector.release();
            bluetoothConnector = null;
        }
        if (ringAnimator0 != null) {
            ringAnimator0.cancel();
            ringAnimator1.cancel();
            ringAnimator2.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        requestBluetoothPermission();
    }

    @Override
    public final void onStop() {
        // The flag is cleared before stopping, so onBackPressed stops asking for confirmation once
        // the screen is no longer visible.
        scanning = false;
        if (bluetoothScanner != null) {
            bluetoothScanner.stopScan();
        }
        super.onStop();
    }

    /**
     * Renders each scanned device as a card showing its type name and device id, with an add
     * button that is disabled for entries in selectedAddresses.
     */
    public final class SearchDeviceAdapter extends BaseQuickAdapter<BleScanner.ScannedDevice, BaseViewHolder> {

        /**
         * Keys are compared against ScannedDevice.deviceId in convert, and only key presence
         * matters there.
         */
        public HashMap<String, String> selectedAddresses = new HashMap<>();

        public SearchDeviceAdapter() {
            // Passing null data starts the adapter with an empty list.
            super(R.layout.view_recycler_item_search_device, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, BleScanner.ScannedDevice item) {
            // The add button is registered as a child click target, so its taps reach the
            // item-child listener instead of the row listener.
            helper.addOnClickListener(R.id.button_add);

            helper.setText(R.id.text_name, DeviceTypeRegistry.forType(item.productId).getName(ActivityBluetoothConfig.this.getBaseContext()));
            String deviceId = item.deviceId;
            helper.setText(R.id.text_sn, deviceId);

            CardView cardView = helper.getView(R.id.card_view);
            Button addDeviceButton = helper.getView(R.id.button_add);
            // A device already in selectedAddresses gets a disabled button and a light grey
            // #F2F2F2 card, while all others get an enabled button on white.
            addDeviceButton.setEnabled(!selectedAddresses.containsKey(deviceId));

            if (selectedAddresses.containsKey(deviceId)) {
                cardView.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Any previous session is torn down first, so at most one device is being provisioned at a
     * time.
     */
    public final void connectDevice(BleScanner.ScannedDevice device) {
        if (bluetoothConnector != null) {
            bluetoothConnector.disconnect();
            bluetoothConnector.release();
            bluetoothConnector = null;
        }
        // 构造连接器
        bluetoothConnector = new BlufiSession(device, connectListener);
        // connect sends the ssid and password from the launching intent, which may be null.
        // Progress, errors and the final Wi-Fi status come back through connectListener.
        bluetoothConnector.connect(this, ssid, password);
    }
}
