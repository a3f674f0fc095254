/*
 * Serves the control screen as one callback object with four roles, each acting on the activity
 * given at construction. As an RxJava Action it hides the loading indicator. As a scroll listener
 * it fades and shrinks the header, and as an item-click listener it opens the screen for the
 * chosen device type. As an RxJava Function it maps a Boolean to a color.
 */
package app.infrared.control;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import com.fenmedex.neutral.R;

import app.infrared.ui.InfraredDeviceType;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

public final class ControlListener implements Function, BaseQuickAdapter.OnItemClickListener, NestedScrollView.OnScrollChangeListener, Action {
    public final ActivityDeviceInfraredACKP5C9ControlType activity;

    public ControlListener(ActivityDeviceInfraredACKP5C9ControlType activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.dismissLoading();
    }

    /*
     * 根据滚动距离切换展开/收起的标题栏透明度，并调整标题栏高度
     * */
    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
        // The position is read from the view instead of the newScrollY parameter. v is the
        // collapse range in pixels. Example with 220dp = 660px and 100dp = 300px, so v = 360:
        // scrollY 90 gives alpha1 0.75, alpha2 0 and height 570. scrollY 270 gives alpha1 0.25,
        // alpha2 (270-180)/180 = 0.5 and height 390. Any scrollY of 360 or more gives alpha1 0,
        // alpha2 1 and height 300.
        float scrollY = (float) nestedScrollView.getScrollY();
        int orig = ConvertUtils.dp2px(220);
        int minHeight = ConvertUtils.dp2px(100);
        float v = (float) (orig - minHeight);
        float alpha1;
        if (scrollY <= v) {
            alpha1 = 1.0f - (scrollY / v);
        } else {
            alpha1 = 0.0f;
        }
        float v2 = v * 0.5f;
        float alpha2;
        if (scrollY <= v2) {
            alpha2 = 0.0f;
        } else if (scrollY < v) {
            alpha2 = Math.min((scrollY - v2) / v2, 1.0f);
        } else {
            alpha2 = 1.0f;
        }
        // At scroll 0 the header keeps its full expanded height, and past the range it is pinned
        // at the minimum height.
        if (scrollY > 0.0f) {
            if (scrollY <= v) {
                orig = (int) ((float) orig - scrollY);
            } else {
                orig = minHeight;
            }
        }
        activity.binding.layoutExpandedHeader.setAlpha(alpha1);
        activity.binding.layoutCollapsedHeader.setAlpha(alpha2);
        ViewGroup.LayoutParams layoutParams = activity.binding.layoutHeader.getLayoutParams();
        layoutParams.height = orig;
        activity.binding.layoutHeader.setLayoutParams(layoutParams);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ActivityDeviceInfraredACKP5C9ControlType controlActivity = activity;
        // The null check skips the click when the adapter returns no item for the position.
        InfraredDeviceType infraredDeviceType = (InfraredDeviceType) controlActivity.typeAdapter.getItem(i);
        if (infraredDeviceType != null) {
            Intent intent = infraredDeviceType.createIntent();
            // The launched screen gets the device and the type id under the "device" and "ir_type"
            // extras.
            intent.putExtra("device", controlActivity.device);
            intent.putExtra("ir_type", infraredDeviceType.typeId);
            controlActivity.startActivity(intent);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // true maps to the primary theme color and false to the device-off background color. The
        // input must be a non-null Boolean, or the cast or unboxing throws.
        return activity.getResources().getColor(((Boolean) obj) ? R.color.theme_color_primary : R.color.device_off_background_color);
    }
}
