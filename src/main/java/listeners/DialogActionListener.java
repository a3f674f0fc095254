/*
 * Handles the confirm button of two dialogs; mode chooses which one, and the generic arg1–arg3 and
 * index fields are cast to the types that mode expects. Mode 0 reads the start, end and run/pause
 * pickers of a timer editor, packs them into integer words, validates them and writes the entry
 * back into the timer list. Any other mode checks a renamed infrared code library and sends the
 * rename over JSON-RPC, with the reply handled by callbacks bound to the activity's lifetime.
 */
package listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.jsonrpc.JsonRpcClient;
import app.binding.ActivityWindowCurtainBinding;
import app.device.infrared.BrandSelectedCallback;
import app.device.infrared.InfraredCallbacks;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import app.dialog.TransparentBottomSheetDialog;
import io.reactivex.rxjava3.core.Single;
import app.json.DeviceUtils;
import app.util.JsonUtil;

import java.io.Serializable;
import autodispose2.AutoDisposeConverter;

public final class DialogActionListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity activity;
    public final Object arg1;
    public final Serializable arg2;
    public final Object arg3;
    public final int index;
    public final AppCompatDialog dialog;

    public DialogActionListener(
            BaseActivity activity, Object arg1, Serializable arg2, Object arg3, int index,
            AppCompatDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ActivityDeviceAromatherapyK1C4SetTimer timer = (ActivityDeviceAromatherapyK1C4SetTimer) activity;
                ActivityWindowCurtainBinding binding = (ActivityWindowCurtainBinding) arg1;
                boolean[] selectDay = (boolean[]) arg2;
                ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry recordItem =
                        (ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry) arg3;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;

                int startH = ((TimePicker) binding.startTimePicker).getCurrentHour();
                int startM = ((TimePicker) binding.startTimePicker).getCurrentMinute();
                TimePicker endPicker = (TimePicker) binding.endTimePicker;
                int endH = endPicker.getCurrentHour();
                int endM = endPicker.getCurrentMinute();
                int loopWork = ((NumberPicker) binding.workPicker).getValue();
                int loopStop = ((NumberPicker) binding.pausePicker).getValue();

                // Time words: hour from bit 13, minute in bits 7-12, day flags in the low bits.
                // Cycle word: work value in the low byte, pause value from bit 8.
                int tempStart = 0;
                int tempEnd = 0;
                int tempReserve = 0;
                tempStart |= startH << 13;
                tempStart &= ~(63 << 7);
                tempStart |= startM << 7;
                tempEnd |= endH << 13;
                tempEnd &= ~(63 << 7);
                tempEnd |= endM << 7;
                // Example: work 10 and pause 5 pack to 10 + 5·256 = 1290.
                tempReserve |= loopWork;
                tempReserve &= ~(255 << 8);
                tempReserve |= loopStop << 8;

                // Each day flag i sets or clears bit i in both words, so start and end share one
                // day mask; for example 8:30 with days 0 and 2 gives 8·8192 + 30·128 + 1 + 4 =
                // 69381.
                for (int i = 0; i < selectDay.length; i++) {
                    if (selectDay[i]) {
                        tempStart |= 1 << i;
                        tempEnd |= 1 << i;
                    } else {
                        tempStart &= ~(1 << i);
                        tempEnd &= ~(1 << i);
                    }
                }

                // Minutes of the day are unpacked from both words (6-bit minute, 5-bit hour);
                // start 8:30 (510) against end 7:00 (420) is rejected, while equal times pass.
                if ((tempStart >> 7 & 0x3f) + (tempStart >> 13 & 0x1f) * 60
                        > (tempEnd >> 7 & 0x3f) + (tempEnd >> 13 & 0x1f) * 60) {
                    Toast.makeText(
                            timer, timer.getString(R.string.text_start_time_can_not_greater_end_time),
                            Toast.LENGTH_SHORT).show();
                } else if (recordItem.enabled && (
                        !timer.isSlotFree(index, tempStart, tempEnd))) {
                    Toast.makeText(
                            timer, timer.getString(R.string.text_time_conflict), Toast.LENGTH_SHORT).show();
                } else {
                    // On either failure the dialog stays open and the entry is untouched; on
                    // success the edited entry is written back at its own index and only that row
                    // is redrawn.
                    recordItem.startTime = tempStart;
                    recordItem.endTime = tempEnd;
                    recordItem.runPauseCycle = tempReserve;
                    timer.adapter.getData().set(index, recordItem);
                    timer.adapter.notifyItemChanged(index);
                    dialog.dismiss();
                }
                return;
            default:
                ActivityDeviceSelraRiaAndStbMyCode code = (ActivityDeviceSelraRiaAndStbMyCode) activity;
                String xh = (String) arg1;
                String pp = (String) arg2;
                ObjectNode libObj = (ObjectNode) arg3;
                int arObject = index;
                AlertDialog dialog2 = (AlertDialog) this.dialog;

                String newPp = DeviceUtils.getTrimmedText((EditText) code.contentBinding.editPp);
                String newXh = DeviceUtils.getTrimmedText((EditText) code.contentBinding.editXh);

                // An empty model field shows an inline error and sends nothing, while an empty
                // brand field is allowed through.
                if (TextUtils.isEmpty(newXh)) {
                    ((EditText) code.contentBinding.editXh).requestFocus();
                    ((EditText) code.contentBinding.editXh).setError(code.getString(R.string.msg_error_cannot_be_empty));
                } else {
                    String sn = code.device.sn;
                    int irType = code.irType;
                    // The request carries the device serial, the user id, the IR type and both the
                    // new and previous names.
                    ObjectNode call2 = JsonUtil.newObjectNode();
                    call2.put("sn", sn);
                    call2.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                    call2.put("ir_type", irType);
                    call2.put("new_pp", newPp);
                    call2.put("new_xh", newXh);
                    call2.put("old_pp", xh);
                    call2.put("old_xh", pp);
                    Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "tv_stb_selfdef_lib_name_modify",
                            call2);
                    // The AutoDispose converter disposes the subscription when the activity is
                    // destroyed, so the callbacks don't run after that.
                    AutoDisposeConverter<JsonNode> executor = code.bindUntilDestroy();
                    executor.apply(call)
                            .subscribe(new BrandSelectedCallback(code, libObj,
                                    newPp, newXh, arObject), new InfraredCallbacks(code, 9));
                    // The dialog closes as soon as the request is subscribed, without waiting for
                    // the reply.
                    dialog2.dismiss();
                }
        }
    }
}
