/*
 * Supplies the steps of the air-conditioner screen's reactive pipelines. As a Function, it maps
 * values: a delay predicate, the countdown text, a tint list for a mode, or the mode of a fresh
 * status. As a Consumer, it applies results to views or shows errors. The option given at
 * construction picks the step, and apply and accept number their cases separately, so an option
 * means different things depending on which interface calls it. All state comes from the activity:
 * powerOn, delayShutdown, the device id and the view binding.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.neutral.R;

import java.util.Date;

public final class StatusUpdater implements Consumer, Function {

    public final int option;
    public final ActivityDeviceInfraredACK5C12 activity;

    public StatusUpdater(final ActivityDeviceInfraredACK5C12 activity, final int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public Object apply(Object it) {
        switch (option) {
            case 0: {
                Long time = (Long) it;
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                // The incoming value is ignored. The result is true only while power is on and a
                // positive shutdown time is set, and both values must be non-null or the unboxing
                // throws.
                return (boolean) ((Boolean)activityDeviceInfraredACK5C12.powerOn.getValue()) && (long) ((Long)activityDeviceInfraredACK5C12.delayShutdown.getValue()) > 0L;
            }
            case 1: {
                Boolean isDelayShow = (Boolean) it;
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                String str = "";
                if (isDelayShow.booleanValue()) {
                    // delayShutdown is compared with the current time in seconds, so it holds an
                    // absolute time, and the difference is the number of seconds left.
                    long nowTime = new Date().getTime() / 1000;
                    long lastTime = ((Long)activityDeviceInfraredACK5C12.delayShutdown.getValue()) - nowTime;
                    if (lastTime > 0L) {
                        // Example: 125 seconds left gives minute 2 and second 5, formatted as the
                        // minute plural followed by the second plural. With under a minute left,
                        // the minute part is empty and trim removes the leading space. Zero or
                        // negative time left, or a false input, yields an empty string.
                        int minute = (int)(lastTime / 60L);
                        int second = (int)(lastTime % 60L);
                        String finalSecond = activityDeviceInfraredACK5C12.getResources().getQuantityString(R.plurals.text_second, second, Integer.valueOf(second));
                        if (minute > 0) {
                            str = activityDeviceInfraredACK5C12.getResources().getQuantityString(R.plurals.text_minute, minute, Integer.valueOf(minute));
                        }
                        str = String.format("%s %s", str, finalSecond).trim();
                    }
                }
                return str;
            }
            case 2: {
                ActivityDeviceInfraredACK5C12.ACMode mcMode =(ActivityDeviceInfraredACK5C12.ACMode)it;
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                // Android uses the first state set that matches, so the disabled entry comes first
                // and applies even to a selected button. Enabled buttons get the mode's colour
                // when selected and black otherwise.
                int[][] states = {new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{android.R.attr.state_selected}, // selected
                        new int[]{-android.R.attr.state_selected} // unselected
                };
                final int[] colors = {
                        activityDeviceInfraredACK5C12.getResources().getColor(R.color.device_button_color_disable),// disabled
                        mcMode.getColor2(), // selected
                        Color.parseColor("#000000")   // unselected
                };
                return new ColorStateList(states, colors);
            }
            default: {
                JsonNode status = (JsonNode) it;
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                JsonNode mode = status.path("mode");
                // The whole status is saved as JSON text under the device id in the RemoteControl
                // preferences. apply writes to disk in the background, so the write may not have
                // reached disk when this returns.
                SharedPreferences.Editor editor = activityDeviceInfraredACK5C12.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE).edit();
                editor.putString(activityDeviceInfraredACK5C12.device.id, status.toString());
                editor.apply();
                // path never returns null, so a status without mode yields a missing node rather
                // than null.
                return mode;
            }
        }
    }

    @Override
    public void accept(Object it) {
        switch (option) {
            case 0: {
                // Options 0 and 2 both show the error's localized message as a toast.
                Throwable throwable = (Throwable) it;
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                ToastHelper.show(activityDeviceInfraredACK5C12, throwable.getLocalizedMessage());
                break;
            }
            case 1: {
                String it2 = (String) it;
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                activityDeviceInfraredACK5C12.binding.textDelay.setText(it2);
                break;
            }
            case 2: {
                Throwable throwable = (Throwable) it;
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                ToastHelper.show(activityDeviceInfraredACK5C12, throwable.getLocalizedMessage());
                break;
            }
            case 3: {
                Integer iconId = (Integer) it;
                ((ImageView) activity.binding.imageIcon).setImageResource(iconId);
                break;
            }
            case 4: {
                ColorStateList colorStateList = (ColorStateList) it;
                // The same tint list goes to all six control buttons, so they share the current
                // mode's colours.
                activity.binding.buttonSwing.setImageTintList(colorStateList);
                activity.binding.buttonFan.setImageTintList(colorStateList);
                activity.binding.buttonMode.setImageTintList(colorStateList);
                activity.binding.buttonPower.setImageTintList(colorStateList);
                activity.binding.buttonTempUp.setImageTintList(colorStateList);
                activity.binding.buttonTempDown.setImageTintList(colorStateList);
                break;
            }
            case 5: {
                Integer iconId = (Integer) it;
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                // Alpha goes from 1 to 0 and back to 1 over 1000 ms and plays once, because the
                // repeat count is 0.
                ObjectAnimator animator = ObjectAnimator.ofFloat((ImageView) activityDeviceInfraredACK5C12.binding.imageIndicator, "alpha", 1f, 0f, 1f).setDuration(1000);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                // IndicatorUpdater receives the icon id at 500 ms, when the linear fade is at
                // alpha 0. Handler() binds to the calling thread's looper, so this must run on a
                // thread that has one.
                new Handler().postDelayed(new IndicatorUpdater(activityDeviceInfraredACK5C12, iconId, 0), 500);
                break;
            }
            default: {
                String it2 = (String) it;
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                // Any other option writes the string to the status text.
                activityDeviceInfraredACK5C12.binding.textStatus.setText(it2);
                break;
            }
        }
    }

}
