/*
 * Collects the Wi-Fi name and password that a device should join and launches the screen that does
 * the provisioning. Each start asks for the location permission, and WifiPermissionCallback then
 * checks the connection and fills the form. ConfigButtonClickListener handles the two buttons.
 * saveAndStartConfig stores or clears remembered passwords before choosing a device-specific,
 * smart, AP, QR code or Bluetooth screen. The arguments networkMethod, sn and configDeviceType
 * steer that choice and decide which extras are passed on.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.fenmedex.app.device.c1Camera.ActivityScanCodeConfigNet;
import com.fenmedex.neutral.R;

import app.device2.ProgressFragment;
import app.binding.DialogLayoutBinding;
import app.device.WifiInfoHolder;
import device.ConfigMethod;
import app.infrared.ui.DeviceInfo;
import app.util.SinglePermissionRequester;
import views.ViewFinder;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import java.util.Locale;

public class DeviceConfigFragment extends ProgressFragment {
    public static final int NO_REQUEST = 0;
    /**
     * Created together with the fragment, with a WifiPermissionCallback for this fragment as its
     * result handler; requestLocationPermission goes through it.
     */
    public final SinglePermissionRequester permissionHelper = new SinglePermissionRequester(this, new WifiPermissionCallback(this));
    /**
     * Set in onCreateView and null before that. ConfigButtonClickListener,
     * ConfigGuideDismissListener and WifiPermissionCallback reach the form's views through it.
     */
    public DialogLayoutBinding binding;
    /**
     * Serial number from the arguments, null when absent; only startApConfig passes it on.
     */
    public String sn;
    /**
     * Fallback used when configDeviceType matches no DeviceInfo: 0 smart, 1 AP, 2 QR code, 3
     * Bluetooth. Any other value starts nothing.
     */
    public int networkMethod;
    /**
     * Matched against DeviceInfo.typeId in saveAndStartConfig and forwarded to the Bluetooth and
     * device-specific screens.
     */
    public int configDeviceType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config_device_wifi, container, false);
        // id always holds the last ID looked up, so when a lookup returns null the chain falls
        // through and the exception names that view. For example, if edit_password is missing, the
        // message ends with the resource name of R.id.edit_password.
        int id = R.id.button_change_wifi;
        Button buttonChangeWifi = (Button) ViewFinder.findChildView(view, R.id.button_change_wifi);
        if (buttonChangeWifi != null) {
            id = R.id.button_next;
            Button buttonNext = (Button) ViewFinder.findChildView(view, R.id.button_next);
            if (buttonNext != null) {
                id = R.id.check_remember_password;
                MaterialCheckBox checkRememberPassword = (MaterialCheckBox) ViewFinder.findChildView(view, R.id.check_remember_password);
                if (checkRememberPassword != null) {
                    id = R.id.edit_password;
                    EditText editPassword = (EditText) ViewFinder.findChildView(view, R.id.edit_password);
                    if (editPassword != null) {
                        id = R.id.edit_ssid;
                        EditText editSsid = (EditText) ViewFinder.findChildView(view, R.id.edit_ssid);
                        if (editSsid != null) {
                            id = R.id.img_wifi_tips;
                            ImageView imgWifiTips = (ImageView) ViewFinder.findChildView(view, R.id.img_wifi_tips);
                            if (imgWifiTips != null) {
                                id = R.id.layout_ssid;
                                ConstraintLayout layoutSsid = (ConstraintLayout) ViewFinder.findChildView(view, R.id.layout_ssid);
                                if (layoutSsid != null) {
                                    id = R.id.text_wifi_tips;
                                    TextView textWifiTips = (TextView) ViewFinder.findChildView(view, R.id.text_wifi_tips);
                                    if (textWifiTips != null) {
                                        // Reached only when all eight child views are found; the
                                        // inflated view itself is passed as the LinearLayout root.
                                        this.binding = new DialogLayoutBinding((LinearLayout) view, buttonChangeWifi, buttonNext, checkRememberPassword, editPassword, editSsid, imgWifiTips, layoutSsid, textWifiTips);
                                        return binding.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The permission request, and with it the Wi-Fi check in WifiPermissionCallback, is issued
        // on every start. This includes coming back from the Wi-Fi settings that button 0 opens.
        this.requestLocationPermission();
    }

    /**
     * Button listener 0 opens Wi-Fi settings, and listener 1 checks the fields and starts
     * configuration. A second WifiPermissionCallback serves as the keyboard listener. Without
     * arguments, the three fields keep 0, null and 0, and the remember box stays as laid out.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.firstButton).setOnClickListener((new ConfigButtonClickListener(this, 0)));
        ((Button) binding.secondButton).setOnClickListener((new ConfigButtonClickListener(this, 1)));
        KeyboardVisibilityEvent.setEventListener(this.requireActivity(), new WifiPermissionCallback(this));
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing networkMethod means smart config (0), and a missing configDeviceType gives
            // -1 for the DeviceInfo lookup.
            this.networkMethod = arguments.getInt("networkMethod", 0);
            this.sn = arguments.getString("sn");
            this.configDeviceType = arguments.getInt("configDeviceType", -1);
            // The remember box shows the flag that saveAndStartConfig writes, so it is checked
            // only while remembered passwords are kept.
            SharedPreferences preferences = this.requireContext().getSharedPreferences("WiFiInfo", Context.MODE_PRIVATE);
            ((MaterialCheckBox) binding.firstView).setChecked(preferences.getBoolean("allow_remember_password", false));
        }

    }

    /**
     * Smart config also passes the BSSID of the current connection, read through WifiInfoHolder,
     * to ActivityAppSearchingDevice.
     */
    public final void startSmartConfig(String ssid, String password) {
        WifiInfoHolder infoHolder = new WifiInfoHolder(requireContext());
        String bssid = infoHolder.getBssid();
        Intent intent = new Intent();
        intent.setClass(this.requireContext(), ActivityAppSearchingDevice.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        intent.putExtra("bssid", bssid);
        this.startActivity(intent);
    }

    /**
     * AP config adds the serial number from the arguments for ActivityAPConnectHotspot.
     */
    public final void startApConfig(String ssid, String password) {
        Intent intent = new Intent(this.requireActivity(), ActivityAPConnectHotspot.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        intent.putExtra("sn", sn);
        this.startActivity(intent);
    }

    public final void startQrCodeConfig(String ssid, String password) {
        Intent intent = new Intent(this.requireContext(), ActivityScanCodeConfigNet.class);
        // Both values go into one string, with TYPE 1 when a password is set and 0 when not. Ssid
        // Home with password abc gives SSID=Home,PWD=abc,TYPE=1, and an empty password gives
        // SSID=Home,PWD=,TYPE=0. Locale.ROOT keeps the digit ASCII.
        String target = String.format(Locale.ROOT, "SSID=%s,PWD=%s,TYPE=%d", ssid, password, TextUtils.isEmpty(password) ? 0 : 1);
        intent.putExtra("code", target);
        this.startActivity(intent);
    }

    /**
     * Bluetooth config passes configDeviceType along with ssid and password.
     */
    public final void startBluetoothConfig(String ssid, String password) {
        Intent intent = new Intent(this.requireActivity(), ActivityBluetoothConfig.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        intent.putExtra("configDeviceType", configDeviceType);
        this.startActivity(intent);
    }

    /** OK on the empty-password warning (DatePickerConfirmListener kind 2): go on as with a password. */
    public final void onWifiPasswordDlgPositive(String ssid, String password) {
        saveAndStartConfig(ssid, password);
    }

    public final void saveAndStartConfig(String ssid, String password) {
        // When the box is checked, the password is stored under the SSID as key, together with the
        // remember flag. When it is unchecked, the whole WiFiInfo file is cleared, which drops
        // every saved password and the flag.
        if (((MaterialCheckBox) binding.firstView).isChecked()) {
            this.requireContext().getSharedPreferences("WiFiInfo", Context.MODE_PRIVATE).edit().putString(ssid, password).putBoolean("allow_remember_password", true).apply();
        } else {
            this.requireContext().getSharedPreferences("WiFiInfo", Context.MODE_PRIVATE).edit().clear().apply();
        }
        int deviceType = configDeviceType;
        DeviceInfo deviceInfoObject = null;
        // Takes the first DeviceInfo whose typeId equals configDeviceType. The -1 from missing
        // arguments matches none unless some entry uses -1.
        for (DeviceInfo deviceInfo : DeviceInfo.values()) {
            if (deviceInfo.typeId == deviceType) {
                deviceInfoObject = deviceInfo;
                break;
            }
        }
        DeviceInfo deviceInfoValue = deviceInfoObject;
        if (deviceInfoValue == null) {
            // Unknown device type: fall back to the network method passed in the arguments
            if (networkMethod == 0) {
                startSmartConfig(ssid, password);
            } else if (networkMethod == 1) {
                startApConfig(ssid, password);
            } else if (networkMethod == 2) {
                startQrCodeConfig(ssid, password);
            } else if (networkMethod == 3) {
                startBluetoothConfig(ssid, password);
            }
        } else {
            // A device-specific intent takes priority. Only when it is null does the entry's
            // ConfigMethod pick one of the four start methods, and a method outside those four
            // starts nothing.
            Intent intent = deviceInfoValue.getConfigIntent();
            if (intent == null) {
                ConfigMethod method = deviceInfoValue.getConfigMethod();
                if (method == ConfigMethod.Smart) {
                    startSmartConfig(ssid, password);
                } else if (method == ConfigMethod.AP) {
                    startApConfig(ssid, password);
                } else if (method == ConfigMethod.QrCode) {
                    startQrCodeConfig(ssid, password);
                } else if (method == ConfigMethod.Bluetooth) {
                    startBluetoothConfig(ssid, password);
                }
            } else {
                // The custom intent gets the same extras as smart config, plus configDeviceType.
                String bssid = (new WifiInfoHolder(this.requireContext())).getBssid();
                intent.putExtra("ssid", ssid);
                intent.putExtra("password", password);
                intent.putExtra("bssid", bssid);
                intent.putExtra("configDeviceType", configDeviceType);
                this.startActivity(intent);
            }
        }
    }

    /**
     * First step of the config guide, highlighting the Wi-Fi name; dismissing it moves on to the
     * password (ConfigGuideDismissListener), which also records that the guide was shown.
     */
    public final void showGuide() {
        com.binioter.guideview.GuideBuilder builder = new com.binioter.guideview.GuideBuilder();
        builder.setTargetView((EditText) binding.fifthView);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new ConfigGuideDismissListener(this));
        builder.addComponent(new guide.GuideComponent());
        builder.createGuide().show(requireActivity());
    }

    /**
     * Puts the app name inside the rationale text, and the result lands in
     * WifiPermissionCallback.onActivityResult. The odd-index buttons of WifiDialogClickListener
     * also call this to retry the check.
     */
    public final void requestLocationPermission() {
        String text = getString(R.string.permission_location_get_ssid, getString(R.string.app_name));
        permissionHelper.request(28, "android.permission.ACCESS_FINE_LOCATION", Integer.MAX_VALUE, text);
    }
}
