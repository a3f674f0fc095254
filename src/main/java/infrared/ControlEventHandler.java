/*
 * Collects the reactive and list-click handlers for the KP5C1 control screen in one class, with
 * the action code set at construction choosing what accept does. As an RxJava Consumer it updates
 * the power button and control layout, pulses and recolors the color card, fills the type adapter
 * from "functype_conf", sums energy values, or shows errors and the loading indicator. As an
 * Action it hides loading. As a Function it maps an on/off Boolean to the color int that the card
 * branch accepts. As an item-click listener it opens the tapped infrared type's screen.
 */
package infrared;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.infrared.handler.InfraredTypeFilter;
import app.infrared.ui.InfraredDeviceType;

import java.util.Arrays;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ControlEventHandler implements BaseQuickAdapter.OnItemClickListener, Function, Action, Consumer {

    public final int action;
    public final ActivityDeviceInfraredACKP5C1ControlType activity;

    public ControlEventHandler(ActivityDeviceInfraredACKP5C1ControlType activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        switch (action) {
            case 0:

                // The button's selected state and whether the control layout is enabled both
                // follow the same value. A null value would throw while unboxing.
                Boolean isOpen = (Boolean) value;
                ((ImageButton) activity.binding.powerButton).setSelected(isOpen);
                ((LinearLayout) activity.binding.controlLayout).setEnabled(isOpen);
                break;
            case 1:
                Integer color = (Integer) value;
                // Alpha runs linearly from 1 to 0.7 and back to 1 over 1000 ms. The color task is
                // scheduled for 500 ms, the point where alpha reaches 0.7, so the color changes at
                // the card's dimmest moment.
                ObjectAnimator colorAnim = ObjectAnimator.ofFloat((MaterialCardView) activity.binding.colorCard, "alpha", 1f, 0.7f, 1f).setDuration(1000);
                colorAnim.setRepeatMode(ValueAnimator.REVERSE);//动画循环类型
                colorAnim.setRepeatCount(0);//动画循环次数：0
                colorAnim.setInterpolator(new LinearInterpolator());
                colorAnim.start();
                // The Handler uses the calling thread's looper. CardColorTask then reposts its
                // work to the UI thread.
                new Handler().postDelayed(new CardColorTask(activity, color, 0), 500);
                break;

            case 2:
                JsonNode datas = (JsonNode) value;

                // path returns a missing node, not null, when the key is absent. Its size is then
                // 0, so the adapter is filled from an empty code list.
                JsonNode func_conf = datas.path("functype_conf");
                if (func_conf != null) {
                    List<Integer> nums = new ArrayList<>();
                    for (int i = 0; i < func_conf.size(); ++i) {
                        // Entries that are not numbers become 0.
                        nums.add(func_conf.path(i).asInt(0));
                    }
                    // Every InfraredDeviceType constant is tested against the device's codes with
                    // filter mode 2. The constants that pass replace the adapter's data in enum
                    // order.
                    List<InfraredDeviceType> l = Arrays.stream(InfraredDeviceType.values()).filter(new InfraredTypeFilter(2, nums)).collect(Collectors.toList());
                    activity.adapter.setNewData(l);
                }
                break;
            case 3:
                // Cases 3, 6 and the default all cast the value to Throwable and toast its
                // localized message.
                ToastHelper.show(activity, ((Throwable) value).getLocalizedMessage());
                break;
            case 4:
                activity.showLoading();
                break;
            case 5:

                JsonNode ycl = (JsonNode) value;
                float totalYCL = 0;
                JsonNode ja_yclpoint;
                ja_yclpoint = ycl.path("y");
                for (int i = 0; i < ja_yclpoint.size(); ++i) {
                    // Each "y" entry is scaled by 0.01, and missing or non-numeric entries count
                    // as 0. For example, y = [150, 250] gives 1.5 + 2.5 = 4.0.
                    totalYCL += (float) (ja_yclpoint.path(i).asDouble(0) * 0.01f);
                }
                ((TextView) activity.binding.energyText).setText(String.format(Locale.getDefault(), "%.2f", totalYCL));
                break;
            case 6:
                ToastHelper.show(activity, ((Throwable) value).getLocalizedMessage());
                break;
            case 7:
                activity.showLoading();
                break;
            default:
                ToastHelper.show(activity, ((Throwable) value).getLocalizedMessage());
        }

    }

    @Override
    public void run() {
        switch (action) {
            case 2:
            default:
                // Every action code hides the loading indicator, which pairs with the showLoading
                // calls in cases 4 and 7.
                activity.dismissLoading();
                break;
        }
    }

    @Override
    public Object apply(Object value) {
        Boolean isOpen = (Boolean) value;
        // true gives the theme primary color and false the device-off background. A null value
        // would throw while unboxing.
        return activity.getResources().getColor(isOpen ? R.color.theme_color_primary : R.color.device_off_background_color);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InfraredDeviceType item = activity.adapter.getItem(position);

        // A position with no item is ignored.
        if (item != null) {
            Intent intent = item.createIntent();

            // When a type has no screen, RELAY_SWITCH shows a tip and any other type does nothing.
            if (intent == null) {
                if (item == InfraredDeviceType.RELAY_SWITCH) {
                    String tips;
                    try {
                        tips = Utils.getApp().getString(R.string.text_relay_switch_tips);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        // If the string resource cannot be found, the toast shows the resource id
                        // as a number.
                        tips = String.valueOf(R.string.text_relay_switch_tips);
                    }
                    ToastUtils.showLong(tips);
                }
            } else {
                intent.putExtra("device", activity.device);
                intent.putExtra("ir_type", item.typeId);
                // The temperature and power controls are hidden only when the device's subType is
                // 1.
                intent.putExtra("is_hide_temp_and_power", activity.device.subType == 1);
                activity.startActivity(intent);
            }
        }
    }
}
