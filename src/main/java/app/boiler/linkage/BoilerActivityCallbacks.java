/*
 * Feeds the device screen's views and requests from one class whose instances each hold the
 * activity and a kind number that picks a branch inside whichever interface method is called. The
 * Consumer branches push single observed values (booleans, strings, colors, image ids, a JSON
 * reply, an error) into the activity's binding views and device list adapter. The Function
 * branches turn booleans into colors or strings, or return a device-info request for the
 * activity's sorted serial list. The five- and two-argument functions and the predicate combine
 * state into a summary line, a flag and a polling gate. The remaining methods resize the header on
 * scroll and forward a command returned by another screen.
 */
package app.boiler.linkage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;

import app.api.DeviceApi;
import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function5;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Unlisted kind values fall to each method's default branch, so kind 0 in apply and any kind above
 * 21 in accept take the default path.
 */
public final class BoilerActivityCallbacks implements ActivityResultCallback, Function, Function5,
        BiFunction, Predicate, NestedScrollView.OnScrollChangeListener, Consumer {
    /**
     * Fixed at construction; the same number means different things in accept, apply and run, so
     * it only makes sense with the method the instance is handed to.
     */
    public final int kind;
    public final ActivityDeviceBoilerCompanionKP1C17 activity;

    public BoilerActivityCallbacks(ActivityDeviceBoilerCompanionKP1C17 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Each kind casts the value to the type it expects, so passing another type throws
     * ClassCastException, and a null Boolean or Integer throws when it is unboxed.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean bool = (Boolean) obj;
                this.activity.binding.modeButton.setSelected(bool);
                return;
            }
            case 1: {
                String str = (String) obj;
                // The same text goes to the toolbar copy and the body copy, keeping both in step.
                this.activity.binding.toolbarStatusText.setText(str);
                this.activity.binding.statusText.setText(str);
                return;
            }
            case 2: {
                String str = (String) obj;
                this.activity.binding.stateText.setText(str);
                this.activity.binding.toolbarStateText.setText(str);
                return;
            }
            case 3: {
                String str = (String) obj;
                this.activity.binding.modeText.setText(str);
                return;
            }
            case 4: {
                Boolean bool = (Boolean) obj;
                this.activity.binding.modeText.setSelected(bool);
                this.activity.binding.modeIcon.setSelected(bool);
                return;
            }
            case 5: {
                Boolean bool = (Boolean) obj;
                this.activity.binding.modeSwitch.setChecked(bool);
                return;
            }
            case 6: {
                Integer num = (Integer) obj;
                // Blink the status card, then apply the new color half way through.
                ObjectAnimator duration =
                        ObjectAnimator.ofFloat(
                                        this.activity.binding.statusCard, "alpha", 1.0f, 0.7f, 1.0f)
                                .setDuration(1000L);
                duration.setRepeatMode(ObjectAnimator.REVERSE);
                // With a repeat count of 0 the animation plays once, so the 1.0 to 0.7 to 1.0
                // keyframes alone shape the blink.
                duration.setRepeatCount(0);
                duration.setInterpolator(new LinearInterpolator());
                duration.start();
                // The 500 ms delay is half of the 1000 ms animation, when alpha is at its 0.7
                // keyframe; the handler uses the calling thread's looper, and the runnable then
                // hops to the UI thread itself.
                new Handler()
                        .postDelayed(
                                new CardColorRunnable(this.activity, num, 0), (long) 500);
                return;
            }
            case 7: {
                String str = (String) obj;
                this.activity.binding.modeSwitch.setText(str);
                return;
            }
            case 8: {
                String str = (String) obj;
                this.activity.binding.summaryText.setText(str);
                return;
            }
            case 9: {
                Integer num = (Integer) obj;
                this.activity.binding.statusImage.setImageResource(num);
                return;
            }
            case 10: {
                Boolean bool = (Boolean) obj;
                // true shows this layout.
                this.activity.binding.activeLayout.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            }
            case 11: {
                Boolean bool = (Boolean) obj;
                // Inverted on purpose relative to the other layouts: true hides this one.
                this.activity.binding.inactiveLayout.setVisibility(bool.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            }
            case 12: {
                Boolean bool = (Boolean) obj;
                this.activity.binding.activeHintLayout.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            }
            case 13: {
                String str = (String) obj;
                this.activity.binding.detailText.setText(str);
                return;
            }
            case 14: {
                Boolean bool = (Boolean) obj;
                // When the header is hidden the content loses its top padding; otherwise it keeps
                // the same 174 offset that onScrollChange uses as the full header height.
                this.activity.binding.headerLayout.setVisibility(bool.booleanValue() ? View.GONE : View.VISIBLE);
                this.activity.binding.contentLayout.setPadding(
                        0,
                        bool.booleanValue() ? 0 : com.blankj.utilcode.util.ConvertUtils.dp2px(174),
                        0,
                        0);
                return;
            }
            case 15: {
                Boolean bool = (Boolean) obj;
                this.activity.binding.placeholderLayout.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                // The placeholder and the two images swap: true shows the placeholder and hides
                // both images.
                this.activity.binding.headerImage.setVisibility(bool.booleanValue() ? View.GONE : View.VISIBLE);
                this.activity.binding.toolbarImage.setVisibility(bool.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            }
            case 16: {
                Boolean bool = (Boolean) obj;
                // Enabled controls whether the button takes clicks; case 17 separately sets its
                // selected (on) look.
                this.activity.binding.powerButton.setEnabled(bool.booleanValue());
                return;
            }
            case 17: {
                Boolean bool = (Boolean) obj;
                this.activity.binding.powerButton.setSelected(bool);
                return;
            }
            case 18: {
                Boolean bool = (Boolean) obj;
                this.activity.binding.optionButton.setEnabled(bool.booleanValue());
                return;
            }
            case 19: {
                Boolean bool = (Boolean) obj;
                this.activity.binding.optionButton.setSelected(bool);
                return;
            }
            case 20: {
                Boolean bool = (Boolean) obj;
                this.activity.binding.modeButton.setEnabled(bool.booleanValue());
                return;
            }
            case 21: {
                final JsonNode jsonNode = (JsonNode) obj;
                ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 = this.activity;
                Logger.d("boiler sub rsp:" + jsonNode.toString());
                ActivityDeviceBoilerCompanionKP1C17.DeviceListAdapter deviceListAdapter =
                        activityDeviceBoilerCompanionKP1C17.deviceAdapter;
                // Jackson's path returns a missing node rather than null when "dev" is absent, so
                // the adapter always gets a non-null node.
                JsonNode devices =
                        jsonNode.path("dev");
                deviceListAdapter.deviceInfo = devices;
                // Rebinds every row the adapter currently reports instead of inserting or
                // removing, so the row count must already match the new data.
                deviceListAdapter.notifyItemRangeChanged(0, deviceListAdapter.getItemCount());
                return;
            }
            default: {
                // Errors from the streams land here; the stack trace goes to the log and the
                // localized message to a toast.
                Throwable error = (Throwable) obj;
                ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 = this.activity;
                error.printStackTrace();
                ToastHelper.show(activityDeviceBoilerCompanionKP1C17, error.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 1: {
                Boolean bool = (Boolean) obj;
                ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 =
                        this.activity;
                // For example, true yields the fixed hex color and false the off-state background
                // color from resources.
                return bool.booleanValue()
                        ? Color.parseColor("#f5b84f")
                        : activityDeviceBoilerCompanionKP1C17.getResources()
                                .getColor(R.color.device_off_background_color);
            }
            case 2: {
                Boolean bool = (Boolean) obj;
                ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 =
                        this.activity;
                return activityDeviceBoilerCompanionKP1C17.getString(
                        bool.booleanValue() ? R.string.text_linkage_heating : R.string.text_linkage_standby);
            }
            case 3: {
                Boolean bool = (Boolean) obj;
                ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 =
                        this.activity;
                return activityDeviceBoilerCompanionKP1C17.getString(
                        bool.booleanValue() ? R.string.text_start_up : R.string.label_status_off);
            }
            case 4: {
                Boolean bool = (Boolean) obj;
                ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 =
                        this.activity;
                return activityDeviceBoilerCompanionKP1C17.getString(
                        bool.booleanValue() ? R.string.text_linkage_run : R.string.text_run_manually);
            }
            // Reads sortedSnList at call time, so each call fetches for the current list.
            default: {
                // Polls the info of the linked devices.
                Single devicesInfo =
                        DeviceApi.getDevicesInfo(this.activity.sortedSnList);
                // hide returns a Single that conceals the concrete source type from downstream
                // operators.
                return devicesInfo.hide();
            }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // The request cancelled or returning no intent sends nothing.
        ActivityResult activityResult = (ActivityResult) obj;
        DeviceBaseActivity deviceBaseActivity = this.activity;
        // The "data" extra is sent as a command only when the result is OK and an
        // intent came back.
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            deviceBaseActivity.sendCommand(
                    (ObjectNode) activityResult.getData().getSerializableExtra("data"));
        }
    }

    // Collapses the header while the content scrolls and fades the toolbar image in.
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
        ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 = this.activity;
        // Reads the offset from the view itself rather than from the callback's arguments.
        float scrollY = nestedScrollView.getScrollY();
        // Header height runs from 174 dp down to 100 dp; at density 1 that is 174 to 100 px, a
        // collapse range of 74 px.
        int height = com.blankj.utilcode.util.ConvertUtils.dp2px(174);
        int collapsedHeight = com.blankj.utilcode.util.ConvertUtils.dp2px(100);
        float range = height - collapsedHeight;
        float toolbarAlpha = 1.0f;
        // The header image fades out over the first 70 percent of the range: with a 74 px range,
        // scrollY 37 gives 1 - 37/51.8 ≈ 0.29, and from 51.8 px on it stays 0.
        float headerAlpha = 1.0f - Math.min(1.0f, scrollY / (0.7f * range));
        float halfRange = 0.5f * range;
        // The toolbar image stays hidden for the first half of the range, then fades in: scrollY
        // 55.5 with halfRange 37 gives (55.5 - 37) / 37 = 0.5; at or past the full range the
        // initial 1.0 is kept.
        if (scrollY <= halfRange) {
            toolbarAlpha = 0.0f;
        } else if (scrollY < range) {
            toolbarAlpha = Math.min((scrollY - halfRange) / halfRange, 1.0f);
        }
        // Height shrinks one pixel per scrolled pixel and is clamped at the collapsed size:
        // scrollY 55.5 gives 174 - 55.5 = 118 after truncation, and 80 gives 100.
        if (scrollY > 0.0f) {
            if (scrollY <= range) {
                height = (int) (height - scrollY);
            } else {
                height = collapsedHeight;
            }
        }
        activityDeviceBoilerCompanionKP1C17.binding.headerImage.setAlpha(headerAlpha);
        activityDeviceBoilerCompanionKP1C17.binding.toolbarImage.setAlpha(toolbarAlpha);
        // Setting the params back makes the layout apply the new height.
        ViewGroup.LayoutParams layoutParams =
                activityDeviceBoilerCompanionKP1C17.binding.headerLayout.getLayoutParams();
        layoutParams.height = height;
        activityDeviceBoilerCompanionKP1C17.binding.headerLayout.setLayoutParams(layoutParams);
    }

    // Builds the status summary line.
    @Override
    public Object apply(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // Arguments arrive in this fixed order: power, linkage, timer, delay, heating.
        Boolean powerOn = (Boolean) obj;
        Boolean linkage = (Boolean) obj2;
        Boolean timer = (Boolean) obj3;
        Long delay = (Long) obj4;
        Boolean heating = (Boolean) obj5;
        ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 = this.activity;
        String str;
        // Power off replaces the whole summary with one string, ignoring the other four inputs.
        if (!powerOn.booleanValue()) {
            str = activityDeviceBoilerCompanionKP1C17.getString(
                    R.string.text_close_power);
        } else {
            ArrayList arrayList = new ArrayList();
            arrayList.add(
                    activityDeviceBoilerCompanionKP1C17.getString(linkage.booleanValue() ? R.string.text_linkage : R.string.mode_sport_manual));
            if (timer.booleanValue()) {
                arrayList.add(activityDeviceBoilerCompanionKP1C17.getString(R.string.menu_timer));
            }
            if (delay.longValue() > 0) {
                arrayList.add(activityDeviceBoilerCompanionKP1C17.getString(R.string.text_delayed));
            }
            if (heating.booleanValue()) {
                arrayList.add(activityDeviceBoilerCompanionKP1C17.getString(R.string.text_heating_2));
            }
            // The first entry is always the linkage or manual label; for example power on, manual,
            // timer on, delay 0, heating on gives manual | timer | heating.
            String join = TextUtils.join(" | ", arrayList);
            str = join;
        }
        return str;
    }

    // Polls only while there are linked devices.
    @Override
    public boolean test(Object obj) {
        // True when at least one linked serial is listed, so an empty list stops the request
        // without calling the API.
        return this.activity.sortedSnList.size() > 0;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        Boolean first = (Boolean) obj;
        Boolean second = (Boolean) obj2;
        // True only when the device status is 1 and at least one input is false: (true, true)
        // gives false, (true, false) gives true, and any other status gives false.
        return this.activity.device.status == 1 && (!first.booleanValue() || !second.booleanValue());
    }
}
