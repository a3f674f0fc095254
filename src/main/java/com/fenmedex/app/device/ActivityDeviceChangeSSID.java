/*
 * Lets the user set the Wi-Fi SSID and password of a device. onCreate checks the required views
 * and builds the binding. It then subscribes to sticky RemarkChangedEvent posts, wires the OK
 * button, arrow button and password field's editor action, reads the Device from the "device"
 * extra, and requests the device's access point list through "device_stats"/"dev_ap_list_get".
 * saveSsidSettings validates the SSID field and sends "dev_ssid_set". ChangeSsidCallback instances
 * are told apart by their index, and the ssidList and device4 fields hold the state those
 * callbacks share with this class.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import app.ui.EditorActionHandler;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;


import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import app.device.ui.ChangeSsidCallback;
import app.device.ui.SsidDropdownClickListener;

import event.RemarkChangedEvent;

import app.callback.DeviceRequestHandler;

import app.json.DeviceUtils;

import java.util.ArrayList;

import app.jsonrpc.JsonRpcClient;

import app.config.TimePickerDialogBinding;


import app.util.JsonUtil;
import app.util.EventBus;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

public class ActivityDeviceChangeSSID extends AbstractDeviceActivity {

    public static final int DEFAULT_FLAG;
    public ArrayList<String> ssidList;
    public Device device4;
    public TimePickerDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(9472);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(1280);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The toolbar fits system windows on every API level; only the flags and bar colour differ
        // between the two branches above.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * In the binding, thirdView is the SSID field and secondView is the password field, following
     * the constructor order used in onCreate.
     */
    public final void saveSsidSettings() {
        String ssid = DeviceUtils.getTrimmedText((EditText) this.binding.thirdView);
        // An SSID that is empty after trimming stops the save: the field gets focus and an error
        // message, and no request is sent. The password is never checked, so an empty one is sent
        // as is.
        if (TextUtils.isEmpty(ssid)) {
            ((EditText) this.binding.thirdView).requestFocus();
            ((EditText) this.binding.thirdView).setError(this.getString(R.string.msg_error_cannot_be_empty));
        } else {
            String ssidPassword = DeviceUtils.getTrimmedText((EditText) this.binding.secondView);
            Device device = this.device4;
            String sn = device.sn;
            String devicePassword = device.remark;
            // The device's remark value is sent under the key "p_w", alongside its serial number.
            ObjectNode params = DeviceUtils.createObjectNode("sn", sn, "p_w", devicePassword);
            params.put("ssid", ssid);
            params.put("ssid_pwd", ssidPassword);
            params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
            Single request = JsonRpcClient.INSTANCE.ubusCall("device_stats", "dev_ssid_set", params);
            DeviceRequestHandler requestHandler = new DeviceRequestHandler(sn, 1);
            // The doOnError handler runs before the onError subscriber below, so both see a
            // failure; it is built with the serial number.
            Single withHandler = request.doOnError(requestHandler);
            ChangeSsidCallback successCallback = new ChangeSsidCallback(this, 4);
            Single withCallback = withHandler.doOnSubscribe(successCallback);
            ChangeSsidCallback finallyAction = new ChangeSsidCallback(this, 1);
            // The finally action runs after success, after failure, or on disposal, so it runs
            // even when the activity is destroyed mid-request.
            Single apiRequest = withCallback.doFinally(finallyAction);
            ChangeSsidCallback onNext = new ChangeSsidCallback(this, 5);
            ChangeSsidCallback onError = new ChangeSsidCallback(this, 6);
            // Like every subscription here, this one is disposed when the activity is destroyed.
            this.bindUntilDestroy().apply(apiRequest).subscribe(onNext, onError);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_change_ssid, null, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.button_ok;
        // id tracks the view being looked up so the final exception names the first missing one.
        Button buttonOk = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
        if (buttonOk != null) {
            id = R.id.edit_pwd;
            EditText editPwd = (EditText) ViewFinder.findChildViewById(view, R.id.edit_pwd);
            if (editPwd != null) {
                id = R.id.edit_ssid;
                EditText editSsid = (EditText) ViewFinder.findChildViewById(view, R.id.edit_ssid);
                if (editSsid != null) {
                    id = R.id.image_button_arrow;
                    ImageButton imageButtonArrow = (ImageButton) ViewFinder.findChildViewById(view, R.id.image_button_arrow);
                    if (imageButtonArrow != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            this.setContentView((this.binding = new TimePickerDialogBinding((LinearLayout) view,
                                    buttonOk, editPwd, editSsid, imageButtonArrow, toolbar, 4)).getRoot());

                            Observable wifiEvents = EventBus.INSTANCE.getSticky(RemarkChangedEvent.class);
                            // Subscribed before the device is read from the intent, so anything
                            // this callback does at subscription time cannot rely on device4.
                            this.bindUntilDestroy().apply(wifiEvents).subscribe(new ChangeSsidCallback(this, 0));
                            ((Button) this.binding.firstView).setOnClickListener(new SsidDropdownClickListener(this, 0));
                            ((ImageButton) this.binding.fourthView).setOnClickListener(new SsidDropdownClickListener(this, 1));
                            ((EditText) this.binding.secondView).setOnEditorActionListener(new EditorActionHandler(this, 4));

                            Intent intent = this.getIntent();
                            Parcelable parcel = intent.getParcelableExtra("device");
                            this.device4 = (Device) parcel;
                            // A fresh empty list exists before the access point request starts.
                            this.ssidList = new ArrayList<>();

                            String sn = this.device4.sn;

                            ObjectNode params = JsonUtil.createObjectNode();
                            params.put("sn", sn);
                            params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                            Single request = JsonRpcClient.INSTANCE.ubusCall("device_stats", "dev_ap_list_get", params);
                            ChangeSsidCallback successCallback = new ChangeSsidCallback(this, 1);
                            Single withCallback = request.doOnSubscribe(successCallback);
                            ChangeSsidCallback finallyAction = new ChangeSsidCallback(this, 0);
                            Single apiRequest = withCallback.doFinally(finallyAction);
                            ChangeSsidCallback onNext = new ChangeSsidCallback(this, 2);
                            ChangeSsidCallback onError = new ChangeSsidCallback(this, 3);
                            // Index 2 receives the access point list response and index 3 its
                            // failure.
                            this.bindUntilDestroy().apply(apiRequest).subscribe(onNext, onError);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
