/*
 * Reacts to the result of an asynchronous call, with the behaviour chosen by the kind given at
 * construction. Kind 0 finishes deleting a room group, kind 1 disables a custom remote button, and
 * any other kind updates a learning dialog from a status code. The activity, payload and row
 * position are captured when the callback is built. accept casts them to the types its branch
 * expects, so a kind paired with the wrong activity or payload fails with a ClassCastException.
 */
package app.house.listener;

import android.view.View;

import app.binding.GifLayoutBinding;
import event.GroupActionEvent;
import io.reactivex.rxjava3.functions.Consumer;
import app.util.EventBus;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.neutral.R;

public final class ActionCallback implements Consumer {

    /**
     * Selects the branch in accept: 0 and 1 are specific cases, and every other value falls to the
     * learning-result branch.
     */
    public final int kind;
    public final BaseActivity activity;
    public final Object payload;
    /**
     * Adapter index of the row the callback acts on. It must still be valid when the call
     * completes, because every branch addresses the adapter by it.
     */
    public final int position;

    public ActionCallback(final BaseActivity activity, final Object payload, final int position, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public void accept(Object it) {
        switch (kind) {
            case 0: {
                final ActivityRoomManage activityRoomManage=(ActivityRoomManage)activity;
                final Group group=(Group) payload;
                final JsonNode jsonNode=(JsonNode)it;
                // Broadcasts the group with action code 2 on the shared EventBus, then drops the
                // row at position from the room list.
                EventBus.INSTANCE.post(new GroupActionEvent(2, group));
                activityRoomManage.roomAdapter.remove(position);
                break;
            }
            case 1: {
                final ActivityDeviceSelraRiaAndStbCustomButton activityDeviceSelraRiaAndStbCustomButton=(ActivityDeviceSelraRiaAndStbCustomButton)activity;
                final ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem buttonItem=(ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem) payload;
                final JsonNode response=(JsonNode)it;
                // The item object from payload is changed and written back at the same position,
                // so the adapter redraws that row as disabled.
                buttonItem.enabled = false;
                activityDeviceSelraRiaAndStbCustomButton.adapter.setData(position, buttonItem);
                break;
            }
            default: {
                final ActivityDeviceSelraRiaAndStbCustomButton activityDeviceSelraRiaAndStbCustomButton=(ActivityDeviceSelraRiaAndStbCustomButton)activity;
                final GifLayoutBinding gifLayoutBinding=(GifLayoutBinding) payload;
                final Integer result=(Integer)it;
                // Only 2 and 3 change the dialog. Code 2 shows the finished image, success text in
                // the primary colour and the materialButton, and flags the activity as modified.
                // Code 3 shows the failure text and swaps in the plain button.
                if (result.intValue() == 2) {
                    activityDeviceSelraRiaAndStbCustomButton.modified = true;
                    gifLayoutBinding.gifView.setImageResource(R.drawable.air_conditioner_socket_kp5c1_dialog_finish_learning);
                    gifLayoutBinding.titleText.setText(activityDeviceSelraRiaAndStbCustomButton.getResources().getString(R.string.text_remote_finish_learning));
                    gifLayoutBinding.titleText.setTextColor(activityDeviceSelraRiaAndStbCustomButton.getResources().getColor(R.color.theme_color_primary));
                    gifLayoutBinding.rootLayout.setVisibility(View.VISIBLE);
                    gifLayoutBinding.materialButton.setVisibility(View.VISIBLE);
                    gifLayoutBinding.button.setVisibility(View.GONE);
                } else if (result.intValue() == 3) {
                    gifLayoutBinding.gifView.setImageResource(R.drawable.air_conditioner_socket_kp5c1_dialog_finish_learning);
                    gifLayoutBinding.titleText.setText(activityDeviceSelraRiaAndStbCustomButton.getResources().getString(R.string.text_remote_fail_learning));
                    gifLayoutBinding.rootLayout.setVisibility(View.VISIBLE);
                    gifLayoutBinding.materialButton.setVisibility(View.GONE);
                    gifLayoutBinding.button.setVisibility(View.VISIBLE);
                }
                // The item is read from the adapter's current data, not from payload, which in
                // this branch is the dialog binding. It ends enabled only for result 2, so a
                // result of 5 leaves the dialog alone but still disables the row.
                ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem itemModify = activityDeviceSelraRiaAndStbCustomButton.adapter.getData().get(position);
                itemModify.enabled = result.intValue() == 2;
                activityDeviceSelraRiaAndStbCustomButton.adapter.setData(position, itemModify);
                break;
            }
        }
    }

}
