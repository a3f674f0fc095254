/*
 * Shows timer counts on the socket timer config page. Type 0 takes a status JSON with four counts
 * and writes two "total/open/close" lines, one for normal timers and one for circle timers. Any
 * other type shows an error's message as a toast. Each part is a plural string whose quantity is
 * clamped to 1 or 2, while the real count goes in as the format argument.
 */
package app.device.mapping;

import android.content.res.Resources;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimerConfigCountConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceSocketTimerConfig activity;

    public TimerConfigCountConsumer(ActivityDeviceSocketTimerConfig activityDeviceSocketTimerConfig, int i) {
        this.type = i;
        this.activity = activityDeviceSocketTimerConfig;
    }

    @Override
    public final void accept(Object obj) {
        ActivityDeviceSocketTimerConfig activityDeviceSocketTimerConfig = this.activity;
        switch (this.type) {
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                int i3 = ActivityDeviceSocketTimerConfig.INITIAL_STATE;
                activityDeviceSocketTimerConfig.getClass();
                // A missing count field reads as 0, so an empty JSON shows totals of 0.
                int asInt = jsonNode.path("normal_timer_disable_num").asInt(0);
                int asInt2 = jsonNode.path("normal_timer_enable_num").asInt(0);
                int asInt3 = jsonNode.path("circle_timer_disable_num").asInt(0);
                int asInt4 = jsonNode.path("circle_timer_enable_num").asInt(0);
                // The total is the disabled count plus the enabled count; 3 disabled and 2 enabled
                // give 5.
                int i4 = asInt + asInt2;
                Resources resources = activityDeviceSocketTimerConfig.getResources();
                // The quantity passed to getQuantityString is 1 for counts below 2 and 2
                // otherwise. So 0 and 1 take the one form, 5 takes the other, and the real count
                // still fills the text.
                int i = i4 < 2 ? 1 : 2;
                String quantityString = resources.getQuantityString(R.plurals.text_timer_data_total, i, Integer.valueOf(i4));
                Resources resources2 = activityDeviceSocketTimerConfig.getResources();
                int i5 = asInt2 < 2 ? 1 : 2;
                Object[] objArr = {Integer.valueOf(asInt2)};
                // The open count comes from the enable field.
                String quantityString2 = resources2.getQuantityString(R.plurals.text_timer_data_open_count, i5, objArr);
                Resources resources3 = activityDeviceSocketTimerConfig.getResources();
                int i6 = asInt < 2 ? 1 : 2;
                Object[] objArr2 = {Integer.valueOf(asInt)};
                // The close count comes from the disable field. The three parts join with "/",
                // giving for example a total of 5, 2 open and 3 closed.
                String quantityString3 = resources3.getQuantityString(R.plurals.text_timer_data_close_count, i6, objArr2);
                ((TextView) activityDeviceSocketTimerConfig.binding.textNormalTimer).setText(String.format("%s/%s/%s", quantityString, quantityString2, quantityString3));
                // Circle timers go through the same total, open and close steps, using the circle
                // fields.
                int i7 = asInt3 + asInt4;
                Resources resources4 = activityDeviceSocketTimerConfig.getResources();
                int i8 = i7 < 2 ? 1 : 2;
                Object[] objArr3 = {Integer.valueOf(i7)};
                String quantityString4 = resources4.getQuantityString(R.plurals.text_timer_data_total, i8, objArr3);
                Resources resources5 = activityDeviceSocketTimerConfig.getResources();
                int i9 = asInt4 < 2 ? 1 : 2;
                Object[] objArr4 = {Integer.valueOf(asInt4)};
                String quantityString5 = resources5.getQuantityString(R.plurals.text_timer_data_open_count, i9, objArr4);
                Resources resources6 = activityDeviceSocketTimerConfig.getResources();
                int i10 = asInt3 < 2 ? 1 : 2;
                Object[] objArr5 = {Integer.valueOf(asInt3)};
                String quantityString6 = resources6.getQuantityString(R.plurals.text_timer_data_close_count, i10, objArr5);
                ((TextView) activityDeviceSocketTimerConfig.binding.textCircleTimer).setText(String.format("%s/%s/%s", quantityString4, quantityString5, quantityString6));
                return;
            default:
                Throwable th = (Throwable) obj;
                int i11 = ActivityDeviceSocketTimerConfig.INITIAL_STATE;
                activityDeviceSocketTimerConfig.getClass();
                // A failed request leaves both labels as they were and only shows the error text.
                ToastHelper.show(activityDeviceSocketTimerConfig, th.getLocalizedMessage());
                return;
        }
    }
}
