/*
 * A kind-tagged callback serving as both an RxJava Consumer and Function for the air-conditioner
 * remote screen; the kind fixed at construction picks which branch of accept or apply runs. The
 * apply branches transform upstream values: a flag for whether the delayed shutdown is active, a
 * ColorStateList built from a colour option, a countdown label from that flag, or the mode node of
 * a JSON config after saving it. The accept branches push such results into the activity's bound
 * views, flash the signal indicator, or toast an error. The two methods switch on kind separately,
 * so one number means different work in each.
 */
package infrared;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

import java.util.Date;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.dialog.ToastHelper;

public final class ActivityCallbackDispatcher implements Consumer, Function {

    /**
     * Fixed per instance; a dispatcher built for one stream step always takes the same branch.
     */
    public final int kind;
    public final ActivityDeviceInfraredACKP5C1 activity;

    public ActivityCallbackDispatcher(ActivityDeviceInfraredACKP5C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object p) {
        // Each case casts p to the type it expects, so pairing a kind with the wrong value type
        // throws ClassCastException.
        switch (kind) {
            case 0: {
                ColorStateList colorStateList = (ColorStateList) p;
                // All six control buttons get the same tint list, so they change colour together
                // as their enabled and selected states change.
                activity.binding.buttonMode.setImageTintList(colorStateList);
                activity.binding.buttonFanSpeed.setImageTintList(colorStateList);
                activity.binding.buttonSwing.setImageTintList(colorStateList);
                ((ImageButton) activity.binding.buttonShortcut).setImageTintList(colorStateList);
                ((ImageButton) activity.binding.buttonDelay).setImageTintList(colorStateList);
                ((ImageButton) activity.binding.buttonSetting).setImageTintList(colorStateList);
                return;
            }
            case 1: {
                Integer integer = (Integer) p;
                // Fades the signal image from opaque to clear and back over 1000 ms; with a repeat
                // count of 0 it plays once.
                ObjectAnimator animatorIndicator = ObjectAnimator.ofFloat(activity.binding.imageSignal, "alpha", 1f, 0f, 1f).setDuration(1000);
                animatorIndicator.setRepeatMode(ValueAnimator.REVERSE);
                animatorIndicator.setRepeatCount(0);
                animatorIndicator.setInterpolator(new LinearInterpolator());
                animatorIndicator.start();
                // At 500 ms, the faded-out midpoint, the runnable swaps the signal image level. A
                // no-argument Handler uses the calling thread's Looper, so accept must run on a
                // thread that has one.
                new Handler().postDelayed(new ButtonFlashRunnable(activity, integer, 0), 500);
                return;
            }
            case 3: {
                String string = (String) p;
                activity.binding.textMode.setText(string);
                return;
            }
            case 2: {
                String string = (String) p;
                ((TextView) activity.binding.textTemperature).setText(string);
                return;
            }
            case 5: {
                String string = (String) p;
                ((TextView) activity.binding.textFanSpeed).setText(string);
                return;
            }
            case 4: {
                Integer integer = (Integer) p;
                // The Integer is used directly as an ARGB colour.
                activity.binding.backgroundTop.setBackgroundColor(integer);
                return;
            }
            case 6: {
                Integer integer = (Integer) p;
                activity.binding.backgroundBottom.setBackgroundColor(integer);
                return;
            }
            case 8: {
                String string = (String) p;
                activity.binding.textDelay.setText(string);
                return;
            }
            // Kind 7 and every unlisted kind both toast the throwable's localized message.
            case 7: {
                Throwable e = (Throwable) p;
                ToastHelper.show(activity, e.getLocalizedMessage());
                return;
            }
            default: {
                Throwable e = (Throwable) p;
                ToastHelper.show(activity, e.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public Object apply(Object p) {
        boolean enabled;
        switch (kind) {
            case 1: {
                Long tick = (Long) p;
                // Reads the power state and the ir_delay_shutdown deadline (epoch seconds). The delay
                // counts as enabled only with a positive deadline.
                enabled = activity.powerOn && activity.delayShutdown > 0;
                return enabled;
            }
            case 0: {
                ActivityDeviceInfraredACKP5C1.ColorOption colorOption = (ActivityDeviceInfraredACKP5C1.ColorOption) p;
                // ColorStateList takes the first state set that matches, so disabled wins over
                // selected: disabled gets the disable colour, enabled and selected gets the option
                // colour, enabled and unselected gets black.
                int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected}};
                int[] colors = new int[]{activity.getResources().getColor(com.fenmedex.neutral.R.color.device_button_color_disable), colorOption.getColor(), Color.parseColor("#000000")};
                return new ColorStateList(states, colors);
            }
            case 2: {
                Boolean value = (Boolean) p;
                enabled = value;
                // Stays empty when the delay is off or already expired.
                String text = "";
                if (enabled) {
                    // Epoch seconds, compared against delayShutdown as a deadline. For example, 125 s
                    // left gives 2 minutes and 5 seconds. Zero or less left leaves the text empty.
                    long now = new Date().getTime() / 1000L;
                    long remaining = activity.delayShutdown - now;
                    if (remaining > 0L) {
                        int minute = (int) (remaining / 60L);
                        int second = (int) (remaining % 60L);
                        // getQuantityString picks the plural form from the count and also formats
                        // the count into it.
                        String secondStr = activity.getResources().getQuantityString(com.fenmedex.neutral.R.plurals.text_second, second, second);
                        if (minute > 0) {
                            String minuteStr = activity.getResources().getQuantityString(com.fenmedex.neutral.R.plurals.text_minute, minute, minute);
                            text = activity.getString(com.fenmedex.neutral.R.string.text_delay_minute_second_shutdown, minuteStr, secondStr);
                        } else {
                            String minuteStr = "";
                            text = activity.getString(com.fenmedex.neutral.R.string.text_delay_minute_second_shutdown, minuteStr, secondStr).trim();
                        }
                    }
                }
                return text;
            }
            default: {
                JsonNode jsonNode = (JsonNode) p;
                JsonNode mode = jsonNode.path("mode");
                // Saves the whole config under the device id in the RemoteControl preferences;
                // apply writes asynchronously.
                SharedPreferences.Editor editor = activity.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE).edit();
                editor.putString(activity.device.id, jsonNode.toString());
                editor.apply();
                // path returns a missing node rather than null when "mode" is absent, so callers
                // never get null here.
                return mode;
            }
        }
    }
}
