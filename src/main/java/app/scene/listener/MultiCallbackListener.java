/*
 * Serves three unrelated callbacks, and each one casts the stored activity to the concrete screen
 * it belongs to. Each instance must therefore be registered only where that activity type matches,
 * or the cast throws. The stored position means something different in each role: a pixel offset
 * for the scroll fade, a list slot to report back for item clicks, and a value to log for the
 * camera quality result.
 */
package app.scene.listener;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.SmartSelectSubDeviceActivity;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.pritarel.Camera;

public final class MultiCallbackListener implements BaseQuickAdapter.OnItemClickListener, Camera.successCallback, NestedScrollView.OnScrollChangeListener {
    public final BaseActivity activity;
    public final int position;

    public MultiCallbackListener(BaseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
        // Uses v.getScrollY() rather than the newScrollY argument. The grid's measured height sets
        // the scale for both fades.
        ActivityDeviceThermostatSocketKP2C4 thermostatActivity = (ActivityDeviceThermostatSocketKP2C4) this.activity;
        int scrollY = v.getScrollY();
        int gridHeight = ((GridLayout) thermostatActivity.binding.gridLayout).getMeasuredHeight();
        float scroll = scrollY;
        float height = gridHeight;
        float fadeOutEnd = 0.5F * height;
        float titleAlpha = 0.0F;
        // the grid fades out over the first half of its height
        float gridAlpha = scroll <= fadeOutEnd ? 1.0F - scroll / fadeOutEnd : 0.0F;
        // titleView fades in once 40% of the grid has scrolled away
        if (!(scrollY <= gridHeight * 0.4)) {
            int offset = position;
            // With height 400, offset 40 and scroll 250, titleAlpha is (250-160)/(240-40) = 0.45.
            // From a scroll of 360 (height minus offset) onward, titleAlpha stays at 1.
            titleAlpha = scrollY < gridHeight - offset ? Math.min((scroll - 0.4F * height) / (height * 0.6F - offset), 1.0F) : 1.0F;
        }
        ((GridLayout) thermostatActivity.binding.gridLayout).setAlpha(gridAlpha);
        thermostatActivity.binding.titleView.setAlpha(titleAlpha);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SmartSelectSubDeviceActivity deviceActivity = (SmartSelectSubDeviceActivity) this.activity;
        JsonNode jsonNode = deviceActivity.deviceAdapter.getData().get(position);
        Intent intent = new Intent();
        // Returns the position this listener was built with, not the index of the tapped row,
        // which is only used to read the item.
        intent.putExtra("position", this.position);
        // A device with no "IEEE_addr" field returns an empty string.
        intent.putExtra("IEEEAddr", jsonNode.path("IEEE_addr").asText(""));
        deviceActivity.setResult(Activity.RESULT_OK, intent);
        deviceActivity.finish();
    }

    @Override
    public final void success(boolean success) {
        ActivityAppPetDeviceC1Camera activity = (ActivityAppPetDeviceC1Camera) this.activity;
        // Logs the stored position alongside the camera's success flag, and takes no other action.
        String message = "设置视频质量结果：" + this.position + ":" + success;
        Log.i(activity.logTag, message);
    }
}
