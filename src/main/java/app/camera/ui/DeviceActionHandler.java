/*
 * Gathers several small reactive and UI callbacks into one class. What it does depends on the mode
 * and on three untyped objects that each branch casts to the types it expects, so callers must
 * pass them in the matching order. As a SingleOnSubscribe it either connects a camera and hands
 * the emitter to a connection callback, or starts a password change. As a Function it copies a
 * file into a content uri, reuses or refetches air-conditioner IR limit data, or posts a request.
 * The Action branch updates a code-download dialog, and the item-click branch updates an operator
 * tab.
 */
package app.camera.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.IrApi;
import layouts.ActivityDeviceSensorKP7C3Binding;
import app.config.TimePickerDialogBinding;
import app.http.ApiClient;
import app.ui.TaggedDispatcher;
import app.ui.dialog.LiteActivityCallbacks;
import app.ui.dialog.StatusUpdater;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.fragment.CameraConnectionCallback;
import com.fenmedex.app.fragment.DataStatisticsFragment;
import com.pritarel.Camera;

import okhttp3.RequestBody;

import infrared.ActivityCallbackDispatcher;
import infrared.LiteItemHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Objects;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

public final class DeviceActionHandler implements Function, Action, BaseQuickAdapter.OnItemClickListener, SingleOnSubscribe {
    /**
     * Selects the branch inside subscribe and apply; run and onItemClick ignore it.
     */
    public final int mode;
    /**
     * What target, secondary and extra mean differs per branch. A wrong type fails at the cast
     * with ClassCastException.
     */
    public final Object target;
    public final Object secondary;
    public final Object extra;

    public DeviceActionHandler(Object obj, Object obj2, Object obj3, int i10) {
        this.mode = i10;
        this.target = obj;
        this.secondary = obj2;
        this.extra = obj3;
    }

    @Override // SingleOnSubscribe
    public final void subscribe(SingleEmitter emitter) {
        int i10 = this.mode;
        Object obj = this.secondary;
        Object obj2 = this.extra;
        Object obj3 = this.target;
        switch (i10) {
            case 7: {
                DataStatisticsFragment fragment = (DataStatisticsFragment) obj3;
                Device device = (Device) obj;
                String password = (String) obj2;
                // Mode 7 connects with the fixed user admin and the given password. The emitter is
                // handed to CameraConnectionCallback, which is left to signal the Single.
                new Camera(device.deviceId).connect("admin", password, 0, new CameraConnectionCallback(fragment, emitter));
                return;
            }
            default: {
                Camera camera = (Camera) obj3;
                // Every other mode treats target as an existing Camera and passes secondary and
                // then extra as the two string arguments. The emitter goes to a TaggedDispatcher.
                camera.changePassword((String) obj, (String) obj2, new TaggedDispatcher(23, camera, emitter));
                return;
            }
        }
    }

    @Override // Action
    public final void run() {
        ActivityDeviceInfraredACLearnCode activity = (ActivityDeviceInfraredACLearnCode) this.target;
        Dialog dialog = (androidx.appcompat.app.AlertDialog) this.secondary;
        ActivityDeviceSensorKP7C3Binding binding = (ActivityDeviceSensorKP7C3Binding) this.extra;
        // The views change only while the dialog is still showing, so a completion after the
        // dialog has closed changes nothing.
        if (dialog.isShowing()) {
            ((ImageView) binding.loadingImage).clearAnimation();
            TextView statusText = (TextView) binding.statusText;
            statusText.setText(activity.getString(com.fenmedex.neutral.R.string.text_code_library_download_success));
            statusText.setEnabled(true);
            ((MaterialButton) binding.confirmButton).setEnabled(true);
            ((ImageView) binding.loadingImage)
                    .setImageResource(com.fenmedex.neutral.R.drawable.air_conditioner_socket_kp5c1_dialog_finish_learning);
        }
    }

    @Override // Function
    public final Object apply(Object obj) throws IOException {
        int i10 = this.mode;
        Object obj2 = this.extra;
        Object obj3 = this.secondary;
        Object obj4 = this.target;
        switch (i10) {
            case 0:
                // Copy the cached file into the target uri, then remove the cache
                OutputStream openOutputStream = ((ContentResolver) obj4).openOutputStream((Uri) obj3);
                FileInputStream fileInputStream = new FileInputStream((File) obj2);
                // The copy runs in 1 KB chunks. A 2500-byte file takes reads of 1024, 1024 and 452
                // bytes; then read returns -1 and both streams close.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read == -1) {
                        openOutputStream.close();
                        fileInputStream.close();
                        ((File) obj2).delete();
                        // The cache file is deleted after both streams close. The incoming value
                        // is returned unchanged, so the chain continues with it.
                        return obj;
                    }
                    openOutputStream.write(bArr, 0, read);
                }
            case 2:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = (ActivityDeviceInfraredACK5C12) obj4;
                String str = (String) obj3;
                String str2 = (String) obj2;
                JsonNode jsonNode = (JsonNode) obj;
                // Cached JSON is reused only when it is non-empty and its info.brand and
                // info.model both equal the requested brand and model. path returns a missing node
                // rather than null, so an absent key simply fails the match.
                if (!jsonNode.isEmpty() && str.equals(jsonNode.path("info").path("brand").asText()) && str2.equals(jsonNode.path("info").path("model").asText())) {
                    return Single.just(jsonNode);
                }
                // Otherwise the limits are fetched again and mapped through the activity's
                // StatusUpdater. Either way this branch returns a Single.
                Single acIrLimitFunction = IrApi.getAcIrLimitFunction(str, str2);
                StatusUpdater statusUpdater = new StatusUpdater(activityDeviceInfraredACK5C12, 3);
                return acIrLimitFunction.map(statusUpdater);
            case 3:
                K5C12LiteActivity k5C12LiteActivity = (K5C12LiteActivity) obj4;
                String str3 = (String) obj3;
                String str4 = (String) obj2;
                JsonNode jsonNode2 = (JsonNode) obj;
                // Modes 3, 4 and 5 repeat the same reuse check for other air-conditioner screens.
                // They differ only in the mapper applied to freshly fetched data.
                if (!jsonNode2.isEmpty() && str3.equals(jsonNode2.path("info").path("brand").asText()) && str4.equals(jsonNode2.path("info").path("model").asText())) {
                    return Single.just(jsonNode2);
                }
                Single acIrLimitFunction2 = IrApi.getAcIrLimitFunction(str3, str4);
                LiteActivityCallbacks liteActivityCallbacks = new LiteActivityCallbacks(k5C12LiteActivity, 6);
                return acIrLimitFunction2.map(liteActivityCallbacks);
            case 4:
                ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1 = (ActivityDeviceInfraredACKP5C1) obj4;
                String str5 = (String) obj3;
                String str6 = (String) obj2;
                JsonNode jsonNode3 = (JsonNode) obj;
                if (!jsonNode3.isEmpty() && str5.equals(jsonNode3.path("info").path("brand").asText()) && str6.equals(jsonNode3.path("info").path("model").asText())) {
                    return Single.just(jsonNode3);
                }
                Single acIrLimitFunction3 = IrApi.getAcIrLimitFunction(str5, str6);
                ActivityCallbackDispatcher activityCallbackDispatcher = new ActivityCallbackDispatcher(activityDeviceInfraredACKP5C1, 3);
                return acIrLimitFunction3.map(activityCallbackDispatcher);
            case 5:
                KP5C1LiteActivity kP5C1LiteActivity = (KP5C1LiteActivity) obj4;
                String str7 = (String) obj3;
                String str8 = (String) obj2;
                JsonNode jsonNode4 = (JsonNode) obj;
                if (!jsonNode4.isEmpty() && str7.equals(jsonNode4.path("info").path("brand").asText()) && str8.equals(jsonNode4.path("info").path("model").asText())) {
                    return Single.just(jsonNode4);
                }
                Single acIrLimitFunction4 = IrApi.getAcIrLimitFunction(str7, str8);
                LiteItemHandler liteItemHandler = new LiteItemHandler(kP5C1LiteActivity);
                return acIrLimitFunction4.map(liteItemHandler);
            default:
                // Every mode not listed above posts the incoming RequestBody through ApiClient,
                // with secondary as the string argument and extra as the map.
                ApiClient apiClient = (ApiClient) obj4;
                String str9 = (String) obj3;
                Map map = (Map) obj2;
                RequestBody payload = (RequestBody) obj;
                return apiClient.post(str9, map, payload);
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i10) {
        ActivityDeviceInfraredStbChoseOperator activity = (ActivityDeviceInfraredStbChoseOperator) this.target;
        TimePickerDialogBinding binding = (TimePickerDialogBinding) this.secondary;
        ActivityDeviceInfraredStbChoseOperator.OperatorAdapter adapter = (ActivityDeviceInfraredStbChoseOperator.OperatorAdapter) this.extra;
        // Taps take effect only while the tab at index 1 is selected; on any other tab the click
        // does nothing.
        if (((TabLayout) binding.fifthView).getSelectedTabPosition() == 1) {
            activity.selectedCityIndex = i10;
            // The tapped name becomes that tab's label, the index is stored on the activity, and
            // the adapter marks the position as selected. getTabAt can return null for a missing
            // index, which is why the result is checked before use.
            String name = adapter.getData().get(i10);
            TabLayout.Tab tab = ((TabLayout) binding.fifthView).getTabAt(1);
            Objects.requireNonNull(tab);
            tab.setText(name);
            ActivityDeviceInfraredStbChoseOperator.OperatorAdapter.selectPosition(adapter, i10);
        }
    }
}
