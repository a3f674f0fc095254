/*
 * Drives the firmware upgrade screen of DeviceControlFragment by acting as Rx consumer, function
 * and completion action, with the constructor's int choosing the branch. The status branch of
 * accept reads the device's upgrade_status from the response and shows the current version, the
 * offered update or a pending refresh. apply builds the upgrade_start ubus request, and later maps
 * numeric status codes to exceptions. Other accept branches switch to the upgrading layout on
 * subscription, show success or error toasts, and run re-enables the upgrade button. The
 * fragment's message field is shared state: it is set by the status branch and read by the success
 * branch and by run, so the version must be fetched before they fire.
 */
package app.device.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import app.dialog.ToastHelper;
import com.fenmedex.app.exception.UnclassifiedException;
import app.jsonrpc.JsonRpcClient;
import com.fenmedex.app.user.AuthStore;
import app.util.JsonUtil;
import com.fenmedex.app.utils.JSONRpc.exception.RequestTimeoutException;
import com.fenmedex.neutral.R;

import java.util.concurrent.TimeoutException;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class FirmwareUpgradeCallback implements Consumer, Function, Action {

    /**
     * The fragment whose views, animators, device and message field every branch reads or writes.
     */
    public final DeviceControlFragment activity;
    /**
     * In accept, 0 handles status, 1 handles an error, 2 handles subscription, 3 handles success,
     * and any other value shows an error toast; in apply, 0 builds the request and any other value
     * checks a status code.
     */
    public final int data;

    public FirmwareUpgradeCallback(DeviceControlFragment activity, int data) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public void accept(Object argument) {
        switch (this.data) {
            case 0: {
                final JsonNode runningStateInfo = (JsonNode) argument;
                // The spinner is stopped and the loading layout hidden before looking at the
                // status, so an unmatched status still leaves the loading view closed.
                this.activity.iconAnimator.end();
                this.activity.binding.loadingLayout.setVisibility(View.GONE);
                // The response is keyed by device id. A missing entry yields upgrade_status -1 and
                // an empty version, and -1 matches no case below, so the layouts stay as they
                // were.
                JsonNode deviceStatus = runningStateInfo.path(this.activity.device.id);
                int upgradeStatus = deviceStatus.path("upgrade_status").asInt(-1);
                String firmwareVersion = deviceStatus.path("fw").asText("");
                switch (upgradeStatus) {
                    // 无更新
                    case 0: {
                        this.activity.binding.versionLayout.setVisibility(View.VISIBLE);
                        this.activity.binding.upgradingLayout.setVisibility(View.GONE);
                        this.activity.binding.latestTipText.setVisibility(View.VISIBLE);
                        this.activity.binding.latestVersionText.setVisibility(View.GONE);
                        this.activity.binding.updateLogText.setVisibility(View.GONE);
                        ((android.widget.TextView) this.activity.binding.currentVersionText).setText(String.format(this.activity.getString(R.string.text_current_version), firmwareVersion));
                        break;
                    }
                    // 有更新
                    case 1: {
                        // The offered version is stored on the fragment because the success text
                        // and run() label the button with it later.
                        this.activity.message = deviceStatus.path("upgrade_version").asText("");
                        String upgradeMessage = deviceStatus.path("upgrade_msg").asText("");
                        this.activity.binding.versionLayout.setVisibility(View.VISIBLE);
                        this.activity.binding.upgradingLayout.setVisibility(View.GONE);
                        this.activity.binding.latestTipText.setVisibility(View.GONE);
                        this.activity.binding.latestVersionText.setVisibility(View.VISIBLE);
                        this.activity.binding.updateLogText.setVisibility(View.VISIBLE);
                        this.activity.binding.upgradeButton.setVisibility(View.VISIBLE);
                        ((android.widget.TextView) this.activity.binding.currentVersionText).setText(String.format(this.activity.getString(R.string.text_current_version), firmwareVersion));
                        ((android.widget.TextView) this.activity.binding.latestVersionText).setText(String.format(this.activity.getString(R.string.text_latest_version), this.activity.message));
                        // The update log text is only set when a message is present; otherwise the
                        // view is shown with whatever text it already had.
                        if (!TextUtils.isEmpty(upgradeMessage)) {
                            ((android.widget.TextView) this.activity.binding.updateLogText).setText(String.format("%s\n%s", this.activity.getString(R.string.text_update_log), upgradeMessage));
                        }
                        ((android.widget.TextView) this.activity.binding.upgradeButton).setText(String.format(this.activity.getString(R.string.text_update_to_the_latest_version), this.activity.message));
                        break;
                    }
                    case 2: {
                        // Status 2 only records the target version and asks the fragment to
                        // refresh; no views change here.
                        this.activity.message = deviceStatus.path("upgrade_version").asText("");
                        this.activity.scheduleRefresh();
                        break;
                    }
                }
                break;
            }
            case 1: {
                final Throwable throwable = (Throwable) argument;
                this.activity.iconAnimator.end();
                // Only the icon animator is ended here; the text animator and layouts are left as
                // they were.
                ToastHelper.show(this.activity.getActivity(), throwable.getLocalizedMessage());
                throwable.printStackTrace();
                break;
            }
            case 2: {
                // Runs when the request is subscribed. The button stays visible but is disabled
                // while the upgrading layout and both animators run.
                final Disposable apiResponse = (Disposable) argument;
                this.activity.binding.loadingLayout.setVisibility(View.GONE);
                this.activity.binding.versionLayout.setVisibility(View.GONE);
                this.activity.binding.upgradingLayout.setVisibility(View.VISIBLE);
                this.activity.textAnimator.start();
                this.activity.iconAnimator.start();
                this.activity.binding.upgradeButton.setVisibility(View.VISIBLE);
                this.activity.binding.upgradeButton.setEnabled(false);
                ((android.widget.TextView) this.activity.binding.upgradeButton).setText(this.activity.getString(R.string.text_updating_upgrade));
                break;
            }
            case 3: {
                final Integer deviceStatus = (Integer) argument;
                this.activity.binding.successLayout.setVisibility(View.VISIBLE);
                this.activity.binding.progressLayout.setVisibility(View.GONE);
                ((android.widget.TextView) this.activity.binding.successText).setText(String.format( "%s\n%s%s", this.activity.getString(R.string.text_upgrade_success), this.activity.getString(R.string.text_updated_latest_version), this.activity.message ));
                // Fades the success text in from transparent over 1500 ms after a 1500 ms delay. A
                // repeat count of 0 means it plays once, so REVERSE mode never takes effect.
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.binding.successText, "alpha", 0f, 1f).setDuration(1500);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.setStartDelay(1500);
                animator.start();
                break;
            }
            default: {
                final Throwable throwable = (Throwable) argument;
                // A timeout shows the localized message of RequestTimeoutException, and any other
                // error shows its own message.
                if (throwable instanceof TimeoutException) {
                    ToastHelper.show(this.activity.getActivity(), new RequestTimeoutException().getLocalizedMessage());
                } else {
                    ToastHelper.show(this.activity.getActivity(), throwable.getLocalizedMessage());
                }
                break;
            }
        }
    }

    @Override
    public Object apply(Object v) throws UnclassifiedException {
        switch (this.data) {
            case 0: {
                // The incoming Long is only cast; it serves as a trigger, and the request does not
                // depend on its value.
                final Long deviceStatus = (Long) v;
                Device device = this.activity.device;
                String deviceId = device.id;
                // The device remark is sent as the password. p_w and devices are parallel
                // single-element arrays.
                String password = device.remark;
                ObjectNode params = JsonUtil.createObjectNode();
                ArrayNode devices = JsonUtil.createArrayNode();
                devices.add(deviceId);
                ArrayNode passwords = JsonUtil.createArrayNode();
                passwords.add(password);
                params.set("p_w", passwords);
                params.set("devices", devices);
                params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                // hide() hides the identity of the returned Single, and the call is returned as a
                // plain Object to fit Function.
                Single apiCall = JsonRpcClient.INSTANCE.ubusCall("dev_upgrade", "upgrade_start", params);
                return apiCall.hide();
            }
            default: {
                Integer upgradeStatus = (Integer) v;
                // fail
                if (upgradeStatus == 3) {
                    // Codes 3 and 4 become UnclassifiedException with a localized message, which
                    // ends the chain with an error. Any other code, such as 2, is returned
                    // unchanged.
                    throw new UnclassifiedException(this.activity.getString(R.string.text_upgrade_failed));
                } else if (upgradeStatus == 4) {
                    throw new UnclassifiedException(this.activity.getString(R.string.text_upgrade_file_not_exist));
                }
                return upgradeStatus;
            }
        }
    }

    @Override
    public void run() {
        // Ends both animators and re-enables the button, labelled with the version stored in
        // message.
        this.activity.iconAnimator.end();
        this.activity.textAnimator.end();
        this.activity.binding.upgradeButton.setEnabled(true);
        ((android.widget.TextView) this.activity.binding.upgradeButton).setText(String.format(this.activity.getString(R.string.text_update_to_the_latest_version), this.activity.message));
    }
}
