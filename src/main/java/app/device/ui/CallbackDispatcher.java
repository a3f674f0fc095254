/*
 * Routes many unrelated callbacks through one class. Each instance pairs a target object with an
 * integer kind, and each callback method switches on kind to decide what to cast target to and
 * what to do with its argument. One instance can act as an RxJava transformer, consumer, function
 * or action, an activity-result callback, a list-item click listener, camera audio, video and
 * recording callbacks, a keyboard-visibility listener, a sidebar letter listener or a color
 * listener. A kind has meaning only together with the interface the caller uses, and the caller
 * must pass a target of the type that branch casts to. Most branches update views, show errors or
 * open dialogs, and one parses UDP discovery replies and posts work to a service handler.
 */
package app.device.ui;

import android.view.ViewGroup;
import android.app.Activity;
import views.ViewFinder;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.device.c1Camera.ActivityAppPetCameraGallery;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayPerfectSubdevInfo;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimerDetail;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200ParamSet;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200TimerDetail;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100EnergyDataStatistics;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100PowerSet;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;
import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2SetTimer;
import com.fenmedex.app.fragment.HomeFragment;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.UserBase;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.app.widget.MyColorSeekBar;
import com.fenmedex.app.widget.RingColorPicker;
import com.fenmedex.app.widget.SideBar;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;
import com.pritarel.Muxing;

import java.util.concurrent.ConcurrentHashMap;

import java.net.DatagramPacket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import account.ui.AppAccountCenterFragment;
import account.ui.OldPasswordFragment;
import app.ui.anim.IrRemoteHelper;
import base.BasePopup;
import app.device.PasswordErrorDialog;
import app.device.AppSettings;
import app.dialog.TransparentBottomSheetDialog;
import app.dialog.ToastHelper;
import databinding.ViewAromatherapyK1c4SetTimerBinding;
import databinding.ViewPowerMemoryBinding;
import app.binding.NumberPickerDialogBinding;
import app.binding.ActivityWindowCurtainBinding;
import event.MessageEvent;
import app.json.RelationDeviceReady1Fragment;
import app.json.RelationDeviceReadyFragment;
import app.json.HeatingModeFragment;
import app.json.SearchDeviceFragment;
import app.util.ThreadCaches;
import app.util.JsonUtil;
import app.util.ViewUtils;
import com.orhanobut.logger.Logger;
import app.api.DeviceApi;
import util.WeatherInfo;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

/**
 * The generic interfaces are implemented raw, so three apply overloads coexist: one taking
 * Observable, one taking Single and one taking Object. Which one runs depends on the interface the
 * caller invokes, not on kind, and the same kind number selects unrelated behaviour in each
 * overload.
 */
public final class CallbackDispatcher
        implements Function, Action, BaseQuickAdapter.OnItemClickListener, ActivityResultCallback,
        Camera.videoRecordingCallback, Camera.recvAudioCallback, Camera.recvVideoCallback, net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener,
        SideBar.OnTouchingLetterChangedListener, RingColorPicker.OnColorChangeListener,
        MyColorSeekBar.OnValueChangeListener, Consumer, ObservableTransformer, SingleTransformer
{
    /**
     * Selects the branch in every method that switches. The methods without a switch ignore it. It
     * is final, so an instance keeps one behaviour per interface for its whole life.
     */
    public final int kind;

    /**
     * The object each branch casts and acts on. Depending on kind it is a screen, fragment,
     * adapter, view, animator, dialog, service or a plain String. It is never type-checked, so a
     * mismatched pairing fails with a ClassCastException when the callback fires.
     */
    public final Object target;

    /**
     * No validation happens here; an invalid target/kind pairing only shows up when the matching
     * callback is invoked.
     */
    public CallbackDispatcher(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Observable transformer used with compose. Kind 0 maps items and recovers from errors through
     * two ActionDispatcher instances. Every other kind only changes threading.
     */
    @Override
    public ObservableSource apply(Observable l)
    {
        switch (kind) {
            case 0: {
                // The numbers passed to ActionDispatcher choose its own behaviour: 14 serves as
                // the per-item mapper and 15 as the error fallback.
                ActionDispatcher mapper = new ActionDispatcher(14);
                Observable mapped = l.map(mapper);
                ActionDispatcher fallback = new ActionDispatcher(15);
                // After an upstream error, the stream continues with the observable the fallback
                // returns for that error instead of ending with the error itself.
                return mapped.onErrorResumeNext(fallback);
            }
            default: {
                // subscribeOn decides where the source does its work (the IO pool). observeOn
                // moves every downstream callback to the Android main thread so subscribers can
                // touch views.
                return l.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        }
    }

    /**
     * Consumer entry point. The type of o depends on kind: text-change events, Booleans, user
     * info, throwables, strings, UDP packets or JSON nodes. Any kind without its own case,
     * including 10 and numbers above 26, reaches the default popup-cancel branch.
     */
    @Override
    public void accept(Object o)
    {
        switch (kind) {
            case 0: {
                // Enables the button only when the trimmed text has at least 6 characters. For
                // example, "  abc12  " trims to 5 characters and disables it, while "abc123"
                // enables it. A null Editable leaves the button's current state untouched.
                View button = (Button) target;
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
                Editable text = event.getEditable();
                if (text != null) {
                    if (text.toString().trim().length() >= 6) {
                        button.setEnabled(true);
                    } else {
                        button.setEnabled(false);
                    }
                }
                break;
            }
            case 1: {
                // The Boolean item drives the first view's enabled state directly. It is unboxed,
                // so a null item would throw here.
                app.ui.SetPasswordFragment fence = (app.ui.SetPasswordFragment) target;
                ((Button) fence.binding.firstView).setEnabled((Boolean) o);
                break;
            }
            case 2: {
                // Fills the account header: the display name, a last-login line and the avatar
                // image, all taken from the emitted user info and the stored login time.
                AppAccountCenterFragment r = (AppAccountCenterFragment) target;
                UserInfoStore u = (UserInfoStore) o;
                r.binding.textUserName.setText(u.getDisplayName());
                AuthStore userPreferences = AuthStore.AuthStoreHolder.INSTANCE;
                // The stored LoginTime is in seconds, and the current time in seconds is the
                // default when it is missing, so a fresh install shows the present moment.
                long now = System.currentTimeMillis() / 1000L;
                // Multiplying by 1000 converts seconds to the milliseconds Date expects; for
                // example, a stored 120 becomes 120000 ms.
                long loginTime = Long.valueOf(userPreferences.prefs.getLong("LoginTime", now)) * 1000L;
                Date date = new Date(loginTime);
                // The date part uses the device locale's default date format and the time part is
                // fixed 24-hour HH:mm. Both are joined with a space and placed after the
                // last-login label text.
                String day = DateFormat.getDateInstance().format(date);
                String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
                r.binding.textLastLogin
                        .setText(String.format("%s %s",
                                r.getString(R.string.text_last_login_time),
                                String.format("%s %s", day, time)));
                UserBase userAccount = UserRegistry.currentUser();
                // The placeholder is resolved from the current user object's context rather than
                // the fragment, so it loads even while the fragment is being attached.
                Drawable placeholder = androidx.core.content.ContextCompat.getDrawable(userAccount.context, R.drawable.account_center_icon);
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(r);
                String avatarUrl = u.getAvatar();
                // Glide is bound to the fragment's lifecycle, so the load is cancelled when the
                // fragment stops. The placeholder shows until the avatar URL resolves.
                com.bumptech.glide.RequestBuilder<Drawable> request = requestManager.load(avatarUrl).placeholder(placeholder)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
                // The avatar is cropped to a circle, kept in memory cache and cached on disk as
                // both source and transformed image (DiskCacheStrategy.ALL), then set on the
                // avatar view.
                request
                        .circleCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(r.binding.imageAvatar);
                break;
            }
            case 3: {
                // Next-button rule for the old-password screen.
                OldPasswordFragment v5 = (OldPasswordFragment) target;
                Editable text = ((TextViewAfterTextChangeEvent) o).getEditable();
                // This threshold differs from case 0: it needs more than 4 trimmed characters, so
                // 5 enables and 4 disables. A null Editable also disables the button here, instead
                // of leaving it unchanged.
                boolean enabled = text != null && text.toString().trim().length() > 4;
                v5.binding.buttonNext.setEnabled(enabled);
                break;
            }
            case 4: {
                // Cases 4, 5, 6, 13, 14 and 20 show the throwable's localized message as a toast.
                // They differ only in how the context is reached from target.
                ActivityAPConfigDevice activityAPConfigDevice = (ActivityAPConfigDevice) target;
                ToastHelper.show(activityAPConfigDevice, ((Throwable) o).getLocalizedMessage());
                break;
            }
            case 5: {
                ActivityHouseKeeping activityHouseKeeping = (ActivityHouseKeeping) target;
                ToastHelper.show(activityHouseKeeping, ((Throwable) o).getLocalizedMessage());
                break;
            }
            case 6: {
                app.scene.listener.IntelAutoFragment.SceneConditionAdapter callback = (app.scene.listener.IntelAutoFragment.SceneConditionAdapter) target;
                ToastHelper.show(callback.owner.requireContext(), ((Throwable) o).getLocalizedMessage());
                break;
            }
            case 7: {
                // Copies the four fields of the received KeyInfo into the target in place, so
                // anything already holding the target sees the new values. o itself is not kept.
                app.api.KeyInfo current = (app.api.KeyInfo) target;
                app.api.KeyInfo weather = (app.api.KeyInfo) o;
                current.label = weather.label;
                current.value = weather.value;
                current.unit = weather.unit;
                current.extra = weather.extra;
                break;
            }
            case 8: {
                IrRemoteHelper irRemoteHelper = (IrRemoteHelper) target;
                // The key sound plays as the send starts, and only when sound is enabled in
                // settings.
                if (AppSettings.isSoundEnabled()) {
                    irRemoteHelper.play();
                }
                break;
            }
            // The emitted String becomes the condition text as-is.
            case 9: {
                ((ActivityDeviceHighOrderModeSetCondition) target).binding.textCondition.setText((String) o);
                break;
            }
            case 11: {
                ActivityDeviceMelnoNorSystemK9C5TimerDialog k9C5TimerDialog =
                        (ActivityDeviceMelnoNorSystemK9C5TimerDialog) target;
                // Both seek bars follow the Boolean together: false disables start and end, and
                // true enables them.
                if (!(Boolean) o) {
                    ((SeekBar) k9C5TimerDialog.binding.seekBarStart).setEnabled(false);
                    ((SeekBar) k9C5TimerDialog.binding.seekBarEnd).setEnabled(false);
                    break;
                } else {
                    ((SeekBar) k9C5TimerDialog.binding.seekBarStart).setEnabled(true);
                    ((SeekBar) k9C5TimerDialog.binding.seekBarEnd).setEnabled(true);
                }
                break;
            }
            case 12: {
                Fragment fragment = (Fragment) target;
                // Unlike the toast cases, this reports the error through the fragment's root view.
                String localizedMessage = ((Throwable) o).getLocalizedMessage();
                // The anchor is fragment.getView(), which is null before the view is created or
                // after it is destroyed.
                ToastHelper.showSnackbar(fragment.getView(), localizedMessage, -1);
                break;
            }
            case 13: {
                app.infrared.listeners.SmartConfigSwitchListener configHelper = (app.infrared.listeners.SmartConfigSwitchListener) target;
                ActivityDeviceInfraredACSmartConfig activity3 = configHelper.activity;
                ToastHelper.show(activity3, ((Throwable) o).getLocalizedMessage());
                break;
            }
            case 14: {
                ActivityDeviceInfraredACSmartConfig.ACSmartConfigHolder task =
                        (ActivityDeviceInfraredACSmartConfig.ACSmartConfigHolder) target;
                ActivityDeviceInfraredACSmartConfig activity4 = task.activity;
                ToastHelper.show(activity4, ((Throwable) o).getLocalizedMessage());
                break;
            }
            case 15: {
                // The emitted item is ignored; every emission just shows the progress dialog
                // again.
                Dialog dialog = (ProgressDialog) target;
                dialog.show();
                break;
            }
            // Cases 16 and 17 mirror a Boolean stream onto a button's enabled state on two
            // relation-device screens.
            case 16: {
                ((Button) ((RelationDeviceReady1Fragment) target).binding.firstView).setEnabled((Boolean) o);
                break;
            }
            case 17: {
                ((Button) ((RelationDeviceReadyFragment) target).binding.buttonSave).setEnabled((Boolean) o);
                break;
            }
            case 18: {
                ActivityDeviceSmartMotorKP99C0200 motorKP99C0200 =
                        (ActivityDeviceSmartMotorKP99C0200) target;
                // The same already-formatted percent text goes to both the summary and the detail
                // text views, keeping them in step.
                String d = (String) o;
                motorKP99C0200.binding.textPercent.setText(d);
                motorKP99C0200.binding.textPercentDetail.setText(d);
                break;
            }
            // The formatted value text for the motor parameter screen is set unchanged.
            case 19: {
                ((TextView) ((ActivityDeviceSmartMotorKP99C0200ParamSet) target).binding.textValue)
                        .setText((String) o);
                break;
            }
            case 20: {
                ui.dialog.SmartConfigSwitchListener configHelper = (ui.dialog.SmartConfigSwitchListener) target;
                ToastHelper.show(configHelper.activity, ((Throwable) o).getLocalizedMessage());
                break;
            }
            case 21: {
                ActivityDeviceWaterHeaterK4C2SetTimer.TimerAdapter callback =
                        (ActivityDeviceWaterHeaterK4C2SetTimer.TimerAdapter) target;
                // This error case also prints the stack trace before the toast, unlike the other
                // error cases.
                Throwable e = (Throwable) o;
                e.printStackTrace();
                ActivityDeviceWaterHeaterK4C2SetTimer setTimer = callback.activity;
                ToastHelper.show(setTimer, e.getLocalizedMessage());
                break;
            }
            case 22: {
                HomeFragment homeFragment = (HomeFragment) target;
                // Shows a short toast made of the fragment's simple class name, a fixed label and
                // the message, then puts the same message into the edit field.
                MessageEvent messageEvent = (MessageEvent) o;
                Toast.makeText(homeFragment.getContext(),
                        homeFragment.getClass().getSimpleName() + "收到消息："
                        + messageEvent.message,
                        Toast.LENGTH_SHORT).show();
                ((EditText) homeFragment.binding.editMessage).setText(messageEvent.message);
                break;
            }
            case 23: {
                // Handles one UDP discovery packet. It validates the header, picks one of three
                // message types and posts a notifier or task to the service's handler; anything
                // unrecognised is only logged.
                LocalDiscoverService service = (LocalDiscoverService) target;
                DatagramPacket datagramPacket = (DatagramPacket) o;
                String hostAddress = datagramPacket.getAddress().getHostAddress();
                int length = datagramPacket.getLength();
                byte[] data = datagramPacket.getData();
                byte[] rawData = new byte[length];
                // Only the first getLength() bytes are copied, so later indexes never read stale
                // data left in the reused receive buffer.
                System.arraycopy(data, 0, rawData, 0, length);
                // Header: byte 0 is 24, bytes 8-9 give the operation, bytes 10-11 the message type
                if (length < 24) {
                    Logger.w("数据包长度太短");
                } else if ((rawData[0] & 0xff) != 24) {
                    Logger.w("消息头不匹配");
                } else if ((rawData[8] & 0xff) == 6 && (rawData[9] & 0xff) == 0) {
                    // The "& 0xff" converts the signed byte to 0–255 before comparing, so values
                    // above 127 would still match correctly.
                    int i11 = rawData[10] & 0xff;
                    if (i11 == 1 && (rawData[11] & 0xff) == 1) {
                        // For message type 1/1 the JSON body runs from byte 12 to the end; for
                        // example, a 40-byte packet yields 28 bytes of text before trimming.
                        String trim = new String(rawData, 12, length - 12).trim();
                        if (!trim.isEmpty()) {
                            Logger.v("rsp received from %s : %s",
                                    new Object[]{hostAddress, trim});
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(trim);
                            }
                            catch (JSONException e2) {
                                Logger.e(e2, "json格式错误", new Object[0]);
                                // break leaves the whole case 23 block, so a malformed body is
                                // logged and dropped without posting anything.
                                break;
                            }
                            // optString returns an empty string when sn is absent, and optInt
                            // returns 0 for a missing type or subtype. An empty sn skips posting.
                            String optString = jsonObject.optString("sn");
                            int type = jsonObject.optInt("type");
                            int subtype = jsonObject.optInt("subtype");
                            if (!optString.isEmpty() && DeviceApi.isSupportedDevice(service, type)) {
                                // The notifier runs on the service handler's thread, not the
                                // receiving thread, and carries the sender address, serial, full
                                // JSON and both type codes.
                                service.handler.post(
                                        new com.fenmedex.app.service.DeviceStatusNotifier(
                                                service, hostAddress,
                                                optString, jsonObject, type, subtype));
                            }
                        }
                    } else if (i11 == 1 && (rawData[11] & 0xff) == 2) {
                        // For message type 1/2 the serial occupies the fixed 12 bytes at offsets
                        // 12–23. A packet shorter than 24 bytes was already rejected, so this
                        // range is always inside the array.
                        String trim2 = new String(rawData, 12, 12).trim();
                        if (!trim2.isEmpty()) {
                            Logger.v("sn received:".concat(trim2), new Object[0]);
                            // The JSON starts at byte 24; for example, a 60-byte packet gives a
                            // 36-byte body. A packet of exactly 24 bytes gives an empty body,
                            // which fails parsing and is logged.
                            String trim3 = new String(rawData, 24, length - 24).trim();
                            JSONObject jsonObject2;
                            try {
                                jsonObject2 = new JSONObject(trim3);
                            }
                            catch (JSONException e3) {
                                Logger.e(e3, "json格式错误", new Object[0]);
                                break;
                            }
                            int type2 = jsonObject2.optInt("type");
                            int subtype2 = jsonObject2.optInt("subtype");
                            // No further serial check is made here beyond the non-empty header
                            // field. Only a supported type posts the configured-device notifier.
                            if (DeviceApi.isSupportedDevice(service, type2)) {
                                service.handler.post(
                                        new com.fenmedex.app.service.DeviceConfiguredNotifier(
                                                service,
                                                trim2,
                                                type2,
                                                subtype2));
                            }
                        }
                    } else if (i11 == 1 && (rawData[11] & 0xff) == 3) {
                        // Message type 1/3 carries JSON from byte 12 and only matters when it asks
                        // for the server.
                        String trim4 = new String(rawData, 12, length - 12).trim();
                        if (!trim4.isEmpty()) {
                            Logger.v("rsp received from %s : %s",
                                    new Object[]{hostAddress, trim4});
                            JSONObject jsonObject3;
                            try {
                                jsonObject3 = new JSONObject(trim4);
                            }
                            catch (JSONException e4) {
                                Logger.e(e4, "json格式错误", new Object[0]);
                                break;
                            }
                            // optBoolean yields false when get_server is missing or not a boolean,
                            // so nothing is posted then.
                            if (jsonObject3.optBoolean("get_server")) {
                                service.handler.post(
                                        new app.dispatch.DispatchTask(10, service, hostAddress));
                            }
                        }
                    } else {
                        // Reached for a known operation but a message type other than 1/1, 1/2 or
                        // 1/3.
                        Logger.w("无法识别的消息类型");
                    }
                } else {
                    Logger.w("操作类型不匹配");
                }
                break;
            }
            case 24: {
                UserBase loginAccount = (UserBase) target;
                JsonNode result = (JsonNode) o;
                // A missing user_id or session falls back to the default given to asText, so
                // saveSession is always called with two strings.
                loginAccount.saveSession(result.path("user_id").asText(""), result.path("session").asText(""));
                break;
            }
            case 25: {
                UserBase userAccount = (UserBase) target;
                // Runs the user object's init for each emission and ignores the emitted value.
                userAccount.init();
                break;
            }
            // The password dialog's change request starts: its progress HUD shows.
            case 26: {
                ((PasswordErrorDialog) target).progressHud.show();
                break;
            }
            default: {
                // Default consumer: cancels the popup's pending work and then reports the cancel.
                BasePopup.CancelClickListener listener = (BasePopup.CancelClickListener) target;
                BasePopup popup = listener.popup;
                // The disposable is released before onCancel, so the popup's subscription is
                // stopped before the caller's cancel handling runs.
                ViewUtils.release(popup.disposable);
                popup.callback.onCancel();
                break;
            }
        }
    }

    /**
     * Function entry point. Some kinds turn an Integer into display text; others ignore o and
     * return a Single that loads a device by id. Kinds without a case, such as 1 through 8, fall
     * to the thermostat statistics default.
     */
    @Override
    public Object apply(Object o)
    {
        switch (kind) {
            case 0: {
                // 0 maps to the open-power string and every other value to the close-power string.
                Context context = (ActivityDeviceTimerV1Detail) target;
                Integer integer = (Integer) o;
                return context.getString(integer.intValue() == 0 ? R.string.text_open_power
                        : R.string.text_close_power);
            }
            case 9: {
                // Combines the camera's reported version with the server's version check for the
                // camera's device type.
                Camera camera = (Camera) o;
                app.camera.ui.CameraTask versionSource = new app.camera.ui.CameraTask(camera, 4);
                Single deviceVersion = Single.create(versionSource);
                // Locale.ROOT keeps the number in ASCII digits. The host comes from the
                // camera.ucenter.host system property, with a built-in default. Device type 7, for
                // example, ends the URL with deviceType=7.
                String url = String.format(Locale.ROOT,
                        "http://%s/smart-camera-ucenter/checkDevVer?deviceType=%d", System.getProperty("camera.ucenter.host", "www.khjtecapp.com"),
                        Integer.valueOf(camera.getDevcieType()));
                // zip emits once both Singles succeed, combining them through DeviceCallbacks(18).
                // An error from either side fails the result. The HTTP part goes through the
                // shared NORMAL cache and is then mapped by ResponseMapper(2).
                return Single.zip(deviceVersion, ThreadCaches.NORMAL.cache.get(url, null).map(new app.http.ResponseMapper(2)), new app.boiler.linkage.DeviceCallbacks(18));
            }
            case 10: {
                ActivityDeviceInfraredACLearnDialog activityDeviceInfraredACLearnDialog =
                        (ActivityDeviceInfraredACLearnDialog) target;
                // Loads the learn dialog's device by its id.
                Single viewEvents = DeviceApi.getByService(activityDeviceInfraredACLearnDialog.device.deviceId);
                app.infrared.listeners.LearnDialogCallback onComplete = new app.infrared.listeners.LearnDialogCallback(activityDeviceInfraredACLearnDialog, 3);
                // doOnError lets the dialog react to a failure without swallowing it; the error
                // still reaches the subscriber.
                Single withComplete = viewEvents.doOnError(onComplete);
                // hide() returns a plain Single, so downstream code cannot reach the source's
                // concrete type.
                return withComplete.hide();
            }
            case 16: {
                HeatingModeFragment gVar = (HeatingModeFragment) target;
                // Same load-and-report pattern for the heating mode fragment's device.
                Single viewEvents = DeviceApi.getByService(gVar.device.deviceId);
                app.json.HeatingModeConsumer onComplete = new app.json.HeatingModeConsumer(gVar, 3);
                Single withComplete = viewEvents.doOnError(onComplete);
                return withComplete.hide();
            }
            case 17: {
                SearchDeviceFragment qVar = (SearchDeviceFragment) target;
                // Same pattern for the search fragment's device, with the DeviceSubsetCallback
                // error hook.
                Single viewEvents = DeviceApi.getByService(qVar.device.deviceId);
                app.json.DeviceSubsetCallback onComplete = new app.json.DeviceSubsetCallback(qVar, 2);
                Single withComplete = viewEvents.doOnError(onComplete);
                return withComplete.hide();
            }
            case 20: {
                Context context = (ActivityDeviceSmartMotorKP99C0200) target;
                Integer integer = (Integer) o;
                // 0 shows the all-off text and 100 the full-open text. Any other value becomes a
                // default-locale percent; for example, 45 becomes "45%".
                return integer.intValue() == 0 ? context.getString(R.string.text_all_off)
                        : integer.intValue() == 100 ? context.getString(R.string.text_full_open)
                        : String.format(Locale.getDefault(), "%d%%", integer);
            }
            case 21: {
                Context context = (ActivityDeviceSmartMotorKP99C0200ParamSet) target;
                Integer integer = (Integer) o;
                // 101 maps to the keep-status text. Every other value, including 0 and 100, is
                // plain percent text; for example, 30 becomes "30%".
                return integer.intValue() == 101 ? context.getString(R.string.text_keep_status)
                        : integer + "%";
            }
            case 22: {
                ActivityDeviceSmartMotorKP99C0200TimerDetail timerDetail =
                        (ActivityDeviceSmartMotorKP99C0200TimerDetail) target;
                int intValue = (Integer) o;
                // The Integer is unboxed here, so a null item would throw before the timer screen
                // formats the position.
                return timerDetail.getPositionText(intValue);
            }
            default: {
                final ActivityDeviceThermostatTempDataStatistics statistics =
                        (ActivityDeviceThermostatTempDataStatistics) target;
                // Default: same load-and-report pattern for the thermostat statistics screen.
                Single viewEvents = DeviceApi.getByService(statistics.device.deviceId);
                ui.dialog.TempStatisticsConsumer onComplete = new ui.dialog.TempStatisticsConsumer(statistics, 3);
                Single withComplete = viewEvents.doOnError(onComplete);
                return withComplete.hide();
            }
        }
    }

    /**
     * Activity-result callback. Kind 3 receives a permission Boolean; the other kinds receive an
     * ActivityResult carrying updated settings.
     */
    @Override
    public void onActivityResult(Object o)
    {
        switch (kind) {
            case 3: {
                ActivityAppPetCameraGallery activityAppPetCameraGallery =
                        (ActivityAppPetCameraGallery) target;
                // A denied permission shows a long toast and closes the gallery. A granted one
                // loads the first page, index 0.
                boolean granted = (Boolean) o;
                if (!granted) {
                    Toast.makeText(activityAppPetCameraGallery, R.string.app_exception_permission_denied,
                            Toast.LENGTH_LONG).show();
                    activityAppPetCameraGallery.finish();
                } else {
                    activityAppPetCameraGallery.loadPage(0);
                }
                break;
            }
            case 15: {
                // Applies settings returned by a child screen. Any other result code, or a missing
                // intent, leaves the settings unchanged.
                DeviceBaseActivity kD06P0100Activity = (KD06P0100Activity) target;
                ActivityResult activityResult = (ActivityResult) o;
                // Any other result, or a missing intent, leaves the
                // settings unchanged.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        try {
                            // The data extra is parsed as JSON. Only an object node is accepted,
                            // and a null or non-object result is ignored.
                            JsonNode _settings = JsonUtil.parse(intent.getStringExtra("data"));
                            if (_settings instanceof ObjectNode) {
                                // A deep copy is passed, so the activity does not share nodes with
                                // the freshly parsed tree. A parse failure only prints its stack
                                // trace.
                                kD06P0100Activity.updateSettings((ObjectNode) _settings.deepCopy());
                            }
                        }
                        catch (JsonProcessingException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                break;
            }
            default: {
                // Default: the thermostat screen receives its settings as a serialized ObjectNode.
                DeviceBaseActivity q1 = (ActivityDeviceThermostatK5C1) target;
                ActivityResult activityResult2 = (ActivityResult) o;
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult2.getData();
                    if (data != null) {
                        // A result without the setting extra passes null to updateSettings.
                        q1.updateSettings(
                                (ObjectNode) data.getSerializableExtra("setting")
                                        );
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onLetterChanged(String str)
    {
        // Scrolls the station list to the first station whose letter equals the touched letter.
        // The fixed header label compared first jumps straight to position 0.
        ActivityDeviceSelraRiaStationList stationList = (ActivityDeviceSelraRiaStationList) target;
        if (!"热门".equals(str)) {
            ActivityDeviceSelraRiaStationList.StationAdapter adapter = stationList.adapter;
            // Stays -1 when no station has the letter, and that -1 is passed on to setSelection.
            // The scan is linear, and the first match wins when several stations share a letter.
            int position = -1;
            int i = 0;
            while (true) {
                if (i >= adapter.stations.size()) {
                    break;
                }
                if (str.equals(adapter.stations.get(i).letter)) {
                    position = i;
                    break;
                }
                i++;
            }
            ((ListView) stationList.binding.listStations).setSelection(position);
        } else {
            ((ListView) stationList.binding.listStations).setSelection(0);
        }
    }

    /**
     * Hides the save bar while the soft keyboard is open and shows it when closed. GONE also frees
     * its layout space, so the form can use the room above the keyboard.
     */
    @Override
    public void onVisibilityChanged(boolean isOpen)
    {
        ((LinearLayout) ((ActivityDeviceInfraredGatewayPerfectSubdevInfo) target).binding.layoutSave)
                .setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    /**
     * Single transformer. Kind 0 recovers errors, kind 1 maps values and observes errors, and
     * every other kind uses target as a String node id to build its error recovery.
     */
    @Override
    public SingleSource apply(Single f2)
    {
        switch (kind) {
            case 0: {
                ActionDispatcher mapper = new ActionDispatcher(18);
                // On error, the Single continues with the source that ActionDispatcher(18) returns
                // for that error.
                return f2.onErrorResumeNext(mapper);
            }
            case 1: {
                ActionDispatcher predicate = new ActionDispatcher(26);
                // Each success value is mapped through ActionDispatcher(26) before reaching the
                // error hook.
                Single filtered = f2.map(predicate);
                app.device.mapper.SwitchingCallback onComplete = new app.device.mapper.SwitchingCallback(12);
                // doOnError only observes; the error still propagates after SwitchingCallback(12)
                // runs.
                return filtered.doOnError(onComplete);
            }
            default: {
                // Here target must be a String. The request handler gets that id and the number 3
                // and supplies the replacement Single on error.
                String nodeId = (String) target;
                app.callback.DeviceRequestHandler mapper = new app.callback.DeviceRequestHandler(nodeId, 3);
                return f2.onErrorResumeNext(mapper);
            }
        }
    }

    /**
     * The picked color int is applied straight to the preview text, so the preview follows the
     * picker as it changes.
     */
    @Override
    public void onColorChanged(int i)
    {
        ActivityDeviceLedK12C1SetTimerDetail deviceLedK12C1SetTimerDetail =
                (ActivityDeviceLedK12C1SetTimerDetail) target;
        deviceLedK12C1SetTimerDetail.binding.textColorPreview.setTextColor(i);
    }

    /**
     * Item-click entry point. i is the adapter position of the clicked row and indexes that
     * adapter's data list in each branch.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
    {
        switch (kind) {
            case 2: {
                final ActivityDeviceAromatherapyK1C4SetTimer k1C4SetTimer =
                        (ActivityDeviceAromatherapyK1C4SetTimer) target;
                // Inflates the timer editor without a parent, so its own root layout parameters
                // are not applied until the dialog hosts it.
                View view2 = LayoutInflater.from(k1C4SetTimer).inflate(
                        R.layout.view_aromatherapy_k1c4_set_timer, null, false);
                // Each required child is looked up in turn, and i3 always holds the id being
                // checked. If a lookup returns null, the exception below names exactly that id.
                int i3 = R.id.buttonCancel;
                Button button = (Button) ViewFinder.findChildViewById(view2, R.id.buttonCancel);
                if (button != null) {
                    i3 = R.id.buttonSave;
                    Button button2 = (Button) ViewFinder.findChildViewById(view2, R.id.buttonSave);
                    if (button2 != null) {
                        i3 = R.id.checkBoxFriday;
                        CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view2, R.id.checkBoxFriday);
                        if (checkBox != null) {
                            i3 = R.id.checkBoxMonday;
                            CheckBox checkBox2 = (CheckBox) ViewFinder.findChildViewById(view2, R.id.checkBoxMonday);
                            if (checkBox2 != null) {
                                i3 = R.id.checkBoxSaturday;
                                CheckBox checkBox3 = (CheckBox) ViewFinder.findChildViewById(view2, R.id.checkBoxSaturday);
                                if (checkBox3 != null) {
                                    i3 = R.id.checkBoxSunday;
                                    CheckBox checkBox4 = (CheckBox) ViewFinder.findChildViewById(view2, R.id.checkBoxSunday);
                                    if (checkBox4 != null) {
                                        i3 = R.id.checkBoxThursday;
                                        CheckBox checkBox5 = (CheckBox) ViewFinder.findChildViewById(view2, R.id.checkBoxThursday);
                                        if (checkBox5 != null) {
                                            i3 = R.id.checkBoxTuesday;
                                            CheckBox checkBox6 = (CheckBox) ViewFinder.findChildViewById(view2, R.id.checkBoxTuesday);
                                            if (checkBox6 != null) {
                                                i3 = R.id.checkBoxWednesday;
                                                CheckBox checkBox7 = (CheckBox) ViewFinder.findChildViewById(view2, R.id.checkBoxWednesday);
                                                if (checkBox7 != null) {
                                                    i3 = R.id.pickerPauseTime;
                                                    NumberPicker numberPicker = (NumberPicker) ViewFinder.findChildViewById(view2, R.id.pickerPauseTime);
                                                    if (numberPicker != null) {
                                                        i3 = R.id.pickerWorkTime;
                                                        NumberPicker numberPicker2 = (NumberPicker) ViewFinder.findChildViewById(view2, R.id.pickerWorkTime);
                                                        if (numberPicker2 != null) {
                                                            i3 = R.id.textTitle;
                                                            TextView textView = (TextView) ViewFinder.findChildViewById(view2, R.id.textTitle);
                                                            if (textView != null) {
                                                                i3 = R.id.timePickerEnd;
                                                                TimePicker timePicker = (TimePicker) ViewFinder.findChildViewById(view2, R.id.timePickerEnd);
                                                                if (timePicker != null) {
                                                                    i3 = R.id.timePickerStart;
                                                                    TimePicker timePicker2 = (TimePicker) ViewFinder.findChildViewById(view2, R.id.timePickerStart);
                                                                    if (timePicker2 != null) {
                                                                        // Reached only when all fourteen children were
                                                                        // found; they are wrapped in a binding object for
                                                                        // the rest of the setup.
                                                                        ActivityWindowCurtainBinding binding = new ActivityWindowCurtainBinding(
                                                                                (LinearLayout) view2,
                                                                                button,
                                                                                button2,
                                                                                checkBox,
                                                                                checkBox2,
                                                                                checkBox3,
                                                                                checkBox4,
                                                                                checkBox5,
                                                                                checkBox6,
                                                                                checkBox7,
                                                                                numberPicker,
                                                                                numberPicker2,
                                                                                textView,
                                                                                timePicker,
                                                                                timePicker2, 5);
                                                                        // The list is ordered Monday through Sunday, so
                                                                        // index k lines up with bit k of the weekday mask:
                                                                        // Monday is bit 0 and Sunday is bit 6.
                                                                        List<CheckBox> checkboxs = new ArrayList<CheckBox>();
                                                                        checkboxs.add(checkBox2);
                                                                        checkboxs.add(checkBox6);
                                                                        checkboxs.add(checkBox7);
                                                                        checkboxs.add(checkBox5);
                                                                        checkboxs.add(checkBox);
                                                                        checkboxs.add(checkBox3);
                                                                        checkboxs.add(checkBox4);
                                                                        // i indexes the adapter's data, so the dialog edits
                                                                        // the entry that was tapped.
                                                                        ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry timer =
                                                                                k1C4SetTimer.adapter.getData().get(i);
                                                                        int repeatStart = timer.startTime;
                                                                        int endTime = timer.endTime;
                                                                        int periods = timer.runPauseCycle;
                                                                        // Bits 0-6: weekdays, bits 7-12: minute, bits 13-17: hour
                                                                        boolean[] weekdayState = new boolean[7];
                                                                        for (int i4 = 0; i4 < 7; i4++) {
                                                                            weekdayState[i4] = (repeatStart >> i4 & 1) == 1;
                                                                        }
                                                                        // Example: startTime 69381 sets bits 0 and 2 (Monday
                                                                        // and Wednesday), (69381 >> 7) & 0x3F gives minute
                                                                        // 30, and 69381 >> 13 gives hour 8, so the picker
                                                                        // shows 08:30.
                                                                        int startMinute = repeatStart >> 7 & 0x3F;
                                                                        int startHour = repeatStart >> 13 & 0x1F;
                                                                        int endMinute = endTime >> 7 & 0x3F;
                                                                        int endHour = endTime >> 13 & 0x1F;
                                                                        // The low byte of runPauseCycle is the work time and
                                                                        // the next byte the pause time. For example, 0x0A05
                                                                        // gives work 5 and pause 10.
                                                                        int workPeriod = periods & 0xFF;
                                                                        int pausePeriod = periods >> 8 & 0xFF;
                                                                        // Each checkbox starts from its decoded bit. Its
                                                                        // listener receives the same weekdayState array
                                                                        // object that is later handed to the save listener.
                                                                        for (int i5 = 0; i5 < checkboxs.size(); i5++) {
                                                                            checkboxs.get(i5).setChecked(weekdayState[i5]);
                                                                            checkboxs.get(i5).setOnCheckedChangeListener(new TimerCheckListener(i5, 2, weekdayState));
                                                                        }

                                                                        // Start and end pickers get the decoded hour and
                                                                        // minute. The work and pause pickers get the decoded
                                                                        // byte values.
                                                                        k1C4SetTimer.setTimePicker((TimePicker) binding.timePickerStart, startHour, startMinute);
                                                                        k1C4SetTimer.setTimePicker((TimePicker) binding.timePickerEnd, endHour, endMinute);
                                                                        k1C4SetTimer.setNumberPicker((NumberPicker) binding.pickerWorkTime, workPeriod);
                                                                        k1C4SetTimer.setNumberPicker((NumberPicker) binding.pickerPauseTime, pausePeriod);
                                                                        // The dialog is shown before its buttons get
                                                                        // listeners. Cancel only dismisses it, while save
                                                                        // receives the binding, the weekday array, the
                                                                        // original entry, its position and the dialog.
                                                                        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(k1C4SetTimer);
                                                                        dialog.setContentView(binding.getRoot());
                                                                        dialog.show();
                                                                        ((Button) binding.buttonCancel).setOnClickListener(new app.device2.DialogDismissClickListener(dialog, 28));
                                                                        ((Button) binding.buttonSave).setOnClickListener(new listeners.DialogActionListener(k1C4SetTimer, binding, weekdayState, timer, i, dialog, 0));
                                                                        // break skips the missing-view exception below.
                                                                        break;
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
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns i3 into its full
                // resource name for the message.
                String missingId = view2.getResources().getResourceName(i3);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 14: {
                ActivityDeviceInfraredStbChoseOperator stbChoseOperator =
                        (ActivityDeviceInfraredStbChoseOperator) target;
                ActivityDeviceInfraredStbChoseOperator.SingleChoiceAdapter operatorAdapter = stbChoseOperator.adapter;
                // Records the new single choice.
                operatorAdapter.selectedPosition = i;
                // Every row is redrawn, not just the tapped one, so the previously selected row
                // clears its mark.
                operatorAdapter.notifyItemRangeChanged(0, operatorAdapter.getItemCount());
                // Marks the screen as changed after any tap, even when the tapped row was already
                // selected.
                stbChoseOperator.modified = true;
                break;
            }
            default: {
                ActivityDeviceSmartSwitchKP04C0400PowerOfMemory powerOfMemory =
                        (ActivityDeviceSmartSwitchKP04C0400PowerOfMemory) target;
                // Each row is a map holding a String name and an Integer value. The value is the
                // current state and seeds both the text and the picker.
                HashMap hashMap = (HashMap) powerOfMemory.adapter.getData().get(i);
                String str = (String) hashMap.get("name");
                int state = ((Integer) hashMap.get("value")).intValue();
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(powerOfMemory));
                binding.textTitle.setText(str);
                binding.textValue.setText(powerOfMemory.getStateText(state));
                NumberPicker numberPicker3 = binding.picker;
                // The picker offers only the two states 1 and 2; the formatter turns each number
                // into its state text.
                numberPicker3.setMinValue(1);
                numberPicker3.setMaxValue(2);
                numberPicker3.setValue(state);
                // FOCUS_BLOCK_DESCENDANTS stops the picker's inner text
                // field from taking focus, so the value can only be changed by scrolling.
                numberPicker3.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The divider is hidden with the shared helper. Formatter and value listener both
                // receive the screen so they can use its state text.
                ViewUtils.hideDivider(numberPicker3);
                numberPicker3.setFormatter(new app.listeners.DelayFormatter(powerOfMemory, 5));
                numberPicker3.setOnValueChangedListener(new app.scene.listener.TimePickerValueListener(powerOfMemory, binding, 26));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(powerOfMemory);
                dialog.setContentView(binding.rootView);
                dialog.show();
                // Cancel only dismisses. Confirm receives the row map, its position, the binding
                // and the dialog so it can apply the chosen value.
                binding.buttonCancel.setOnClickListener(new app.listeners.DialogDismissListener(dialog, 4));
                binding.buttonConfirm.setOnClickListener(new ParamDialogClickListener(powerOfMemory, binding, hashMap, i, dialog));
                break;
            }
        }
    }

    /**
     * Writes each received audio buffer in full to the camera screen's AudioTrack. The timestamp j
     * is unused.
     */
    @Override
    public void recvAudio(byte[] bArr, long j)
    {
        AudioTrack audioTrack = ((ActivityAppPetDeviceC1Camera) target).audioTrack;
        // Buffers that arrive before the track exists, or after it has been cleared to null, are
        // dropped.
        if (audioTrack != null) {
            audioTrack.write(bArr, 0, bArr.length);
        }
    }

    /**
     * Both branches do the same thing: every frame is decoded for display, and a frame is also
     * written to the muxer when its conditions hold. i is unused.
     */
    @Override
    public void recvVideo(byte[] bArr, long j, int i)
    {
        switch (kind) {
            case 6: {
                ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera =
                        (ActivityAppPetDeviceC1Camera) target;
                // Decoding does not depend on recording state, so the preview keeps running while
                // recording is paused.
                activityAppPetDeviceC1Camera.videoDecoder.videoDecodec(bArr, j);
                // A frame is saved only while recording is on, not paused, and a muxer exists. The
                // flags are read as atomics because the camera calls back outside the UI flow.
                if (activityAppPetDeviceC1Camera.isRecording.get() &&
                        !activityAppPetDeviceC1Camera.isRecordPaused.get()) {
                    Muxing muxing = activityAppPetDeviceC1Camera.muxer;
                    if (muxing != null) {
                        muxing.write(bArr, false);
                    }
                }
                break;
            }
            default: {
                ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera2 =
                        (ActivityAppPetDeviceC1Camera) target;
                activityAppPetDeviceC1Camera2.videoDecoder.videoDecodec(bArr, j);
                if (activityAppPetDeviceC1Camera2.isRecording.get() &&
                        !activityAppPetDeviceC1Camera2.isRecordPaused.get()) {
                    Muxing muxing = activityAppPetDeviceC1Camera2.muxer;
                    if (muxing != null) {
                        muxing.write(bArr, false);
                    }
                }
                break;
            }
        }
    }

    /**
     * Action entry point, typically used as a completion or finally hook. Most kinds end a
     * screen's loading indicator; kind 1 ends an animator.
     */
    @Override
    public void run()
    {
        switch (kind) {
            // Kinds 24, 25 and 26 end the loading indicator on the three socket screens.
            case 24: {
                ((ActivityDeviceSocketKP03C0100) target).dismissLoading();
                break;
            }
            case 25: {
                ((ActivityDeviceSocketKP03C0100EnergyDataStatistics) target).dismissLoading();
                break;
            }
            case 26: {
                ((ActivityDeviceSocketKP03C0100PowerSet) target).dismissLoading();
                break;
            }
            // ObjectAnimator.end() jumps the animation to its final value instead of leaving the
            // target mid-way.
            case 1: {((ObjectAnimator) target).end();break;}
            case 12: {
                ((ActivityDeviceSelraRiaAndStbRemoteLearning) target).dismissLoading();
                break;
            }
            // Kinds not listed here end the KP03C0600 socket screen's loading.
            default: {
                ((ActivityDeviceSocketKP03C0600) target).dismissLoading();
            }
        }
    }

    /**
     * Recording callback. Kind 4 only logs the stop together with the code it receives.
     */
    @Override
    public void videoRecording(int i)
    {
        switch (kind) {
            case 4: {
                // The log uses the camera screen's own tag and the integer passed by the camera.
                Log.i(((ActivityAppPetDeviceC1Camera) target).tag, "停止录制视频:" + i);
                break;
            }
            default: {
                ActivityAppPetDeviceC1Camera listener =
                        (ActivityAppPetDeviceC1Camera) target;
                // runOnUiThread runs updateVolume at once when already on the main thread and
                // queues it otherwise, so the volume view is only touched from the UI thread.
                Runnable uiTask = listener::updateVolume;
                listener.runOnUiThread(uiTask);
                break;
            }
        }
    }
}
