/*
 * Ties the device activity's state to its views, with the mode field choosing which branch of a
 * callback runs. accept writes one incoming value onto one view property. apply(Object) maps a
 * mode number to its name through getModeName, and apply(Object, Object) merges the power state
 * with an AcMode into a status label or a background colour. onActivityResult turns data returned
 * by a launched screen into a command, and onScrollChange drives the collapsing header.
 * apply(Object) and onScrollChange ignore mode, and both branches of onActivityResult do the same
 * work.
 */
package kp1c8812;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.activity.result.ActivityResult;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.neutral.R;

import java.util.Locale;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.util.JsonUtil;

public final class DeviceViewBinder implements androidx.activity.result.ActivityResultCallback, BiFunction, Function, NestedScrollView.OnScrollChangeListener, Consumer {

    /**
     * The same number means different things in accept and in the two-argument apply.
     */
    public final int mode;
    public final ActivityDeviceKP1C8812 activity;

    public DeviceViewBinder(ActivityDeviceKP1C8812 instance, int i) {
        this.mode = i;
        this.activity = instance;
    }

    @Override
    public void accept(Object type) {
        // Each case casts the value to the type its stream carries, so wiring a stream to the
        // wrong mode fails with ClassCastException.
        switch (this.mode) {
            case 0:
                Boolean result9 = (Boolean) type;
                this.activity.headBinding.buttonPower.setSelected(result9);
                return;
            case 1:
                Integer result8 = (Integer) type;
                // Comparing an Integer with == 3 unboxes it, so only the value 3 selects this
                // button, and a null value throws.
                this.activity.headBinding.buttonQjMode3.setSelected(result8 == 3);
                return;
            case 2:
                Integer result7 = (Integer) type;
                this.activity.headBinding.buttonQjMode4.setSelected(result7 == 4);
                return;
            case 3:
                Boolean result6 = (Boolean) type;
                this.activity.headBinding.buttonMode.setEnabled(result6);
                return;
            case 4:
                Boolean result5 = (Boolean) type;
                this.activity.headBinding.buttonMode.setSelected(result5);
                return;
            case 5:
                ActivityDeviceKP1C8812.AcMode currentWorkMode = (ActivityDeviceKP1C8812.AcMode) type;
                this.activity.headBinding.buttonMode.setImageResource(currentWorkMode.iconRes);
                return;
            case 6:
                String currentMode = (String) type;
                this.activity.mainBinding.textStatus.setText(currentMode);
                return;
            case 7:
                Integer currentMode2 = (Integer) type;
                // Fades the card from 1.0 to 0.7 and back over 1000 ms. The colour swap is posted
                // at 500 ms, so it lands near the midpoint, where the card is faintest.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.activity.mainBinding.cardBackground, "alpha", new float[]{1.0f, 0.7f, 1.0f}).setDuration(1000);
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimator.setRepeatCount(0);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
                // DeferredUpdate in mode 0 re-posts itself to the UI thread before it applies the
                // colour.
                new Handler().postDelayed(new DeferredUpdate(this.activity, currentMode2, 0), 500);
                return;
            case 8:
                Boolean currentMode3 = (Boolean) type;
                this.activity.headBinding.buttonLevelMain.setEnabled(currentMode3);
                return;
            case 9:
                Boolean result4 = (Boolean) type;
                this.activity.headBinding.buttonWithIcon.setEnabled(result4);
                return;
            case 10:
                Boolean result3 = (Boolean) type;
                this.activity.headBinding.buttonLevelMain.setSelected(result3);
                return;
            case 11:
                Integer result2 = (Integer) type;
                // setImageLevel passes the number to the button's drawable, which can change how
                // it looks by level.
                this.activity.headBinding.buttonLevelMain.setImageLevel(result2);
                return;
            case 12:
                Boolean result1 = (Boolean) type;
                this.activity.headBinding.buttonNumber.setEnabled(result1);
                return;
            case 13:
                Boolean result = (Boolean) type;
                this.activity.headBinding.buttonNumber.setSelected(result);
                return;
            case 14:
                Integer temp = (Integer) type;
                this.activity.headBinding.buttonNumber.setText(String.format(Locale.getDefault(), "%d", temp));
                return;
            case 15:
                Boolean temp2 = (Boolean) type;
                this.activity.headBinding.buttonLevelExtra.setEnabled(temp2);
                return;
            case 16:
                Boolean temp3 = (Boolean) type;
                this.activity.headBinding.buttonLevelExtra.setSelected(temp3);
                return;
            case 17:
                Integer temp4 = (Integer) type;
                this.activity.headBinding.buttonLevelExtra.setImageLevel(temp4);
                return;
            case 18:
                String temp5 = (String) type;
                // Each of the primary, secondary and tertiary texts has a mirror view, and both
                // are always set to the same string.
                this.activity.mainBinding.textPrimary.setText(temp5);
                this.activity.mainBinding.textPrimaryMirror.setText(temp5);
                return;
            case 19:
                Integer temp6 = (Integer) type;
                this.activity.mainBinding.textNumber.setText(String.valueOf(temp6));
                return;
            case 20:
                String temp7 = (String) type;
                this.activity.mainBinding.textSecondary.setText(temp7);
                this.activity.mainBinding.textSecondaryMirror.setText(temp7);
                return;
            case 21:
                String temp8 = (String) type;
                this.activity.mainBinding.textTertiary.setText(temp8);
                this.activity.mainBinding.textTertiaryMirror.setText(temp8);
                return;
            case 22:
                Boolean temp9 = (Boolean) type;
                // false clears the label text but leaves the view in place.
                this.activity.mainBinding.textStrainer.setText(temp9 ? this.activity.getString(R.string.text_strainer) : "");
                return;
            case 23:
                String temp10 = (String) type;
                this.activity.headBinding.buttonWithIcon.setText(temp10);
                return;
            case 24:
                Integer integer3 = (Integer) type;
                this.activity.headBinding.buttonWithIcon.setIconResource(integer3);
                return;
            case 25:
                Boolean boolean3 = (Boolean) type;
                this.activity.headBinding.buttonWithIcon.setSelected(boolean3);
                return;
            case 26:
                Boolean boolean2 = (Boolean) type;
                // One flag enables or disables all four qj_mode buttons together.
                this.activity.headBinding.buttonQjMode1.setEnabled(boolean2);
                this.activity.headBinding.buttonQjMode2.setEnabled(boolean2);
                this.activity.headBinding.buttonQjMode3.setEnabled(boolean2);
                this.activity.headBinding.buttonQjMode4.setEnabled(boolean2);
                return;
            case 27:
                Integer integer2 = (Integer) type;
                this.activity.headBinding.buttonQjMode1.setSelected(integer2 == 1);
                return;
            default:
                // The default case covers mode 28 and above; only the value 2 selects the second
                // qj_mode button.
                Integer integer = (Integer) type;
                this.activity.headBinding.buttonQjMode2.setSelected(integer == 2);
                return;
        }
    }


    @Override
    public Object apply(Object t) {
        // Ignores mode and passes the Integer straight to the activity's getModeName.
        Integer v = (Integer) t;
        int i = ActivityDeviceKP1C8812.DEFAULT_INDEX;
        return this.activity.getModeName(v);
    }

    @Override
    public void onActivityResult(Object res) {
        // Both branches run the same steps. Only RESULT_OK with a data intent goes on; its "data"
        // extra is parsed as a JSON object, qj_mode is set to 0 and the object is sent as one
        // command.
        switch (this.mode) {
            case 0:
                int i = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.getClass();
                ActivityResult result = (ActivityResult) res;
                // A cancelled result or a missing intent ends here, and no command is sent.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    String data = result.getData().getStringExtra("data");
                    try {
                        // 在这里处理返回的数据
                        ObjectNode trueFlag = (ObjectNode) JsonUtil.parse(data);
                        // ObjectNode.put replaces an existing key, so qj_mode is 0 in every
                        // command sent from here, whatever the returned object held.
                        trueFlag.put("qj_mode", 0);
                        this.activity.sendCommand(trueFlag);
                    } catch (JsonProcessingException e) {
                        // A parse failure is only printed: nothing is sent, and the user is not
                        // told.
                        e.printStackTrace();
                    }
                }
                return;
            default:
                ActivityResult result1 = (ActivityResult) res;
                this.activity.getClass();
                if (result1.getResultCode() == Activity.RESULT_OK && result1.getData() != null) {
                    String data1 = result1.getData().getStringExtra("data");
                    try {
                        // 在这里处理返回的数据
                        ObjectNode trueFlag1 = (ObjectNode) JsonUtil.parse(data1);
                        trueFlag1.put("qj_mode", 0);
                        this.activity.sendCommand(trueFlag1);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
                return;
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
        int i = ActivityDeviceKP1C8812.DEFAULT_INDEX;
        this.activity.getClass();
        // Reads the scroll position from the view itself, not from the newScrollY argument.
        float scrollY = (float) v.getScrollY();
        int h0 = ConvertUtils.dp2px(220);
        int h1 = ConvertUtils.dp2px(100);
        // The header shrinks from 220 dp to 100 dp over the first 120 dp of scroll, all in pixels.
        float scrollRange = (float) (h0 - h1);
        // Example with 1 dp = 1 px: the range is 120, so scrollY 30 gives an expanded alpha of
        // 0.75, 90 gives 0.25, and 120 or more gives 0.
        float alpha1 = scrollY <= scrollRange ? 1.0f - (scrollY / scrollRange) : 0.0f;
        float alpha2 = scrollRange * 0.5f;
        // The collapsed layout stays hidden for the first half of the range (60), then fades in
        // linearly: scrollY 90 gives (90 - 60) / 60 = 0.5, and 120 or more gives 1.
        float alpha3 = scrollY <= alpha2 ? 0.0f : scrollY >= scrollRange ? 1.0f : Math.min((scrollY - alpha2) / alpha2, 1.0f);
        // Inside the range the height drops one pixel per pixel of scroll: scrollY 30 gives 190
        // and 90 gives 130. Past 120 it stays at 100, and zero or negative scroll keeps 220.
        int targetHeight = scrollY <= 0.0f ? h0 : scrollY <= scrollRange ? (int) (h0 - scrollY) : h1;
        this.activity.mainBinding.layoutExpanded.setAlpha(alpha1);
        this.activity.mainBinding.layoutCollapsed.setAlpha(alpha3);
        ViewGroup.LayoutParams layoutParams = this.activity.mainBinding.layoutHeader.getLayoutParams();
        // The params are passed back through setLayoutParams, which requests a layout so the new
        // height is applied.
        layoutParams.height = targetHeight;
        this.activity.mainBinding.layoutHeader.setLayoutParams(layoutParams);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Mode 2 builds the status text and every other mode builds the background colour, each
        // from a power flag and the current AcMode.
        switch (this.mode) {
            case 2:
                Boolean bool = (Boolean) obj;
                ActivityDeviceKP1C8812.AcMode acMode = (ActivityDeviceKP1C8812.AcMode) obj2;
                int i = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.getClass();
                // With power on this returns the mode's label; with power off it returns the
                // power-off string for any mode.
                return bool ? acMode.label : this.activity.getString(R.string.text_close_power);
            default:
                Boolean bool2 = (Boolean) obj;
                ActivityDeviceKP1C8812.AcMode acMode2 = (ActivityDeviceKP1C8812.AcMode) obj2;
                int i2 = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.getClass();
                // With power off this always returns the off background colour resource; with
                // power on it returns the mode's colorValue, boxed as an Integer.
                return !bool2 ? Integer.valueOf(this.activity.getResources().getColor(R.color.device_off_background_color)) : Integer.valueOf(acMode2.colorValue);
        }
    }
}
