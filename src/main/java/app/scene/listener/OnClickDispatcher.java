/*
 * Routes clicks from several scene and device screens through one listener whose mode picks the
 * behaviour and decides how the untyped target, data and dialog fields are cast. Modes 0 and 1
 * turn an hour/minute picker into a delay action node and store it in the screen's action list,
 * mode 2 opens sub-device selection, mode 3 asks to delete a channel, mode 4 stores a numeric
 * setting and refreshes its label, and any other mode acts as a multi-click gate in front of
 * another listener. Each branch assumes the constructor was given objects of the types it casts
 * to; a mismatch throws ClassCastException on click.
 */
package app.scene.listener;

import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.house.listener.DeleteConfirmListener;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.activity.scene.SmartSelectSubDeviceActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.kd06p0100.KD06P0100ParamSettingActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

import org.json.JSONException;

import app.util.JsonUtil;

public final class OnClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick; the five-argument constructor takes it as given, the
     * four-argument one fixes it to 3.
     */
    public final int mode;
    public final Object target;
    public final Object dialog;
    public final Object data;
    /**
     * Row index to replace, or -1 to append, in modes 0 and 1; setting index in mode 4; required
     * click count in the default mode.
     */
    public final int position;


    /**
     * Builds the channel-delete variant: target, dialog and data must be the channel list screen,
     * its bottom sheet and the channel's Pair.
     */
    public OnClickDispatcher(ActivityDeviceSelraRiaAndStbChannelList target, TransparentBottomSheetDialog dialog, Pair data, int position) {
        this.mode = 3;
        this.target = target;
        this.dialog = dialog;
        this.data = data;
        this.position = position;
    }

    public OnClickDispatcher(Object target, Object data, int position, Object dialog, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.position = position;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                IntelAutoDetailActivity activity = (IntelAutoDetailActivity) target;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) data;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                // 小时
                int hour = ((NumberPicker) binding.hourPicker).getValue();
                // 分钟
                int mins = ((NumberPicker) binding.rightPicker).getValue();
                String hourStr = activity.getResources().getQuantityString(R.plurals.text_hour, hour <= 1 ? 1 : 2, hour);
                String minStr = activity.getResources().getQuantityString(R.plurals.text_minute2, mins <= 1 ? 1 : 2, mins);
                String showStr = String.format("%s %s %s", activity.getString(R.string.smart_text_delay), hourStr, minStr);
                // The node matches what SceneItemListener treats as a delay action (type 0,
                // subtype 1), so tapping that row later reopens the delay picker; showstr holds
                // the display text built above.
                ObjectNode actionAttr = JsonUtil.newObjectNode();
                actionAttr.put("delay_hour", hour);
                actionAttr.put("delay_mins", mins);
                actionAttr.put("type", 0);
                actionAttr.put("subtype", 1);
                actionAttr.put("sn", "000100000000");
                actionAttr.put("showstr", showStr);
                // Editing an existing row replaces it in place; -1 means the dialog was opened to
                // add a new action.
                if (position != -1) {
                    activity.actionAdapter.setData(position, actionAttr);
                } else {
                    activity.actionAdapter.addData(actionAttr);
                }
                dialog.dismiss();
                break;
            }
            case 1: {
                // Same delay node as mode 0, but written into the one-touch screen's adapter.
                OneTouchDetailsActivity activity = (OneTouchDetailsActivity) target;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) data;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                // 小时
                int hour = ((NumberPicker) binding.hourPicker).getValue();
                // 分钟
                int mins = ((NumberPicker) binding.rightPicker).getValue();
                String hourStr = activity.getResources().getQuantityString(R.plurals.text_hour, hour <= 1 ? 1 : 2, hour);
                String minStr = activity.getResources().getQuantityString(R.plurals.text_minute2, mins <= 1 ? 1 : 2, mins);
                String showStr = String.format("%s %s %s", activity.getString(R.string.smart_text_delay), hourStr, minStr);
                ObjectNode actionAttr = JsonUtil.newObjectNode();
                actionAttr.put("delay_hour", hour);
                actionAttr.put("delay_mins", mins);
                actionAttr.put("type", 0);
                actionAttr.put("subtype", 1);
                actionAttr.put("sn", "000100000000");
                actionAttr.put("showstr", showStr);
                if (position != -1) {
                    activity.adapter.setData(position, actionAttr);
                } else {
                    activity.adapter.addData(actionAttr);
                }
                dialog.dismiss();
                break;
            }

            case 2: {
                SmartSelectDeviceActivity activity = (SmartSelectDeviceActivity) target;
                JsonNode deviceItem = (JsonNode) data;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                Intent selectSubDeviceIntent = new Intent();
                selectSubDeviceIntent.setClass(activity, SmartSelectSubDeviceActivity.class);
                // 传递设备属性给子设备
                selectSubDeviceIntent.putExtra("sn", deviceItem.path("sn").asText(""));
                selectSubDeviceIntent.putExtra("position", position);
                // The row position travels in the extras; the result arrives in the activity's
                // onActivityResult under request code 274.
                activity.startActivityForResult(selectSubDeviceIntent, 274);
                dialog.dismiss();
                break;
            }
            case 3: {
                ActivityDeviceSelraRiaAndStbChannelList activity = (ActivityDeviceSelraRiaAndStbChannelList) target;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                Pair channelInfo = (Pair) data;
                // The bottom sheet closes before the confirmation appears; No does nothing
                // further, while Yes hands position and channel to DeleteConfirmListener in its
                // mode 4.
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.text_delete_this_channel);
                builder.setNegativeButton(activity.getString(R.string.text_no), null);
                builder.setPositiveButton(activity.getString(R.string.text_yes), new DeleteConfirmListener(position, 4, activity, channelInfo));
                builder.show();
                break;
            }
            case 4: {
                KD06P0100ParamSettingActivity activity = (KD06P0100ParamSettingActivity) target;
                NumberPickerDialogBinding binding = (NumberPickerDialogBinding) data;
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.dialog;
                int value = binding.numberPicker.getValue();
                // The picked value is stored at index position in bgConfig first; if that put
                // throws JSONException it is only logged and the label below is still updated.
                try {
                    activity.bgConfig.put(position, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Positions 0, 1 and 3 show the value in degrees Celsius, 2 shows the heating mode
                // label (1 gives the fast-heat label, anything else normal heating); other
                // positions update no label.
                switch (position){
                    case 0:{
                        ((TextView) activity.binding.firstTempText).setText(String.format(Locale.getDefault(), "%d℃", value));
                        break;
                    }
                    case 1:{
                        ((TextView) activity.binding.secondTempText).setText(String.format(Locale.getDefault(), "%d℃", value));

                        break;
                    }
                    case 2: {

                        activity.binding.modeText.setText(value == 1 ? "速热":"普通加热");


                        break;
                    }
                    case 3:{

                        activity.binding.thirdTempText.setText(String.format(Locale.getDefault(), "%d℃", value));
                    break;
                    }
                }

                dialog.dismiss();

                break;
            }
            default:{
                // counts clicks; the wrapped listener fires once enough clicks land within 1.5 s of each other
                long[] lastClicks = (long[]) target;
                int[] clickCount = (int[]) data;
                View.OnClickListener listener = (View.OnClickListener) dialog;
                // uptimeMillis only moves forward, so changes to the wall clock cannot shrink or
                // stretch the window.
                long nowClick = SystemClock.uptimeMillis();
                // The window starts at the first click of a series, since lastClicks is only
                // updated on reset: with position 3, clicks at 0, 600 and 1400 ms fire the
                // listener, but a third click at 1600 ms starts a new series. A series that
                // already fired also resets, so the next click counts as 1.
                if (nowClick - lastClicks[0] > 1500L || clickCount[0] >= position) {
                    lastClicks[0] = nowClick;
                    clickCount[0] = 0;
                }
                clickCount[0]++;
                if (clickCount[0] >= position) {
                    listener.onClick(v);
                }
                break;
            }
        }
    }
}
