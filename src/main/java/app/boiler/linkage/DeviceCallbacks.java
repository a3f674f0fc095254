/*
 * Gathers many small RxJava and UI callbacks into one class, where the kind field picks the
 * behavior inside accept, the one-argument apply, the two-argument apply and success. The Consumer
 * side shows toasts, keeps an edited number field well formed, or prints errors. The Function
 * sides turn booleans, numbers and lists into flags, drawable IDs, labels, arrays and GMT offset
 * strings, or merge firmware fields into a JSON object. The three-argument apply, the BiPredicate
 * test and the item click handler ignore kind. Every method casts its Object arguments, so a value
 * of the wrong type fails with ClassCastException.
 */
package app.boiler.linkage;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Locale;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class DeviceCallbacks implements Function, BiFunction, BiPredicate,
        Camera.successCallback, BaseQuickAdapter.OnItemClickListener, Function3, Consumer {
    /**
     * Fixed per instance. Each method reads it on its own, so one number can mean unrelated things
     * in accept, apply and success.
     */
    public final int kind;

    public DeviceCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 0 -> {
                JsonNode response = (JsonNode) object;
                // Kinds 0 and 2 show a fixed long toast; the response itself is never read.
                ToastUtils.showLong("\u6570\u636e\u6e05\u9664\u6210\u529f");
            }
            case 1 -> {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) object;
                Editable editable = event.getEditable();
                if (editable != null) {
                    // An emptied field gets a 0 so it never stays blank.
                    if (editable.length() == 0) {
                        editable.append('0');
                    }
                    // Strips one leading zero per call once there is more text. Typing 5 after "0"
                    // turns "05" into "5", but "007" only becomes "07" in this call.
                    if (editable.length() > 1 && editable.charAt(0) == '0') {
                        editable.delete(0, 1);
                    }
                }
            }
            case 2 -> {
                JsonNode response = (JsonNode) object;
                ToastUtils.showLong("\u6570\u636e\u6e05\u9664\u6210\u529f");
            }
            case 3 -> {
                Throwable throwable = (Throwable) object;
                // Error kinds here and below only print the stack trace.
                throwable.printStackTrace();
            }
            case 4 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 5 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 6 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 7 -> {
                // Kinds 7 to 12, 16, 19, 22 to 24, 26 and 27 do nothing with the value. The
                // JsonNode kinds still cast it, so a non-JsonNode value throws.
                JsonNode param = (JsonNode) object;
            }
            case 8 -> {
                // result is ignored
            }
            case 9 -> {
                // result is ignored
            }
            case 10 -> {
                // result is ignored
            }
            case 11 -> {
                // result is ignored
            }
            case 12 -> {
                JsonNode status = (JsonNode) object;
            }
            case 13 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 14 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 15 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 16 -> {
                JsonNode param = (JsonNode) object;
            }
            case 17 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 18 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 19 -> {
                JsonNode param = (JsonNode) object;
            }
            case 20 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 21 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 22 -> {
                JsonNode integer = (JsonNode) object;
            }
            case 23 -> {
                JsonNode status = (JsonNode) object;
            }
            case 24 -> {
                JsonNode status = (JsonNode) object;
            }
            case 25 -> {
                Throwable throwable = (Throwable) object;
                throwable.printStackTrace();
            }
            case 26 -> {
                JsonNode param = (JsonNode) object;
            }
            case 27 -> {
                JsonNode param = (JsonNode) object;
            }
            case 28 -> {
                Throwable error = (Throwable) object;
                error.printStackTrace();
            }
            default -> {
                Throwable error = (Throwable) object;
                error.printStackTrace();
            }
        }
    }

    @Override
    public Object apply(Object object) {
        return switch (kind) {
            // Decimal text of the integer with no unit, e.g. 42 becomes "42".
            case 0 -> String.valueOf((Integer) object);
            case 1 -> {
                boolean on = (boolean) object;
                // true selects the relation icon and false selects the manual icon.
                yield on ? R.drawable.boiler_companion_kp1c17_icon_relation :
                        R.drawable.boiler_companion_kp1c17_icon_manual;
            }
            case 2 -> {
                boolean check = (boolean) object;
                // Kinds 2, 4, 5 and 8 to 11 all invert a boolean.
                yield !check;
            }
            case 4 -> {
                boolean isRunning = (boolean) object;
                yield !isRunning;
            }
            case 5 -> {
                boolean total = (boolean) object;
                yield !total;
            }
            case 7 -> {
                int type = (int) object;
                // Any non-zero type, negatives included, maps to true.
                yield (type != 0);
            }
            case 8 -> {
                boolean check = (boolean) object;
                yield !check;
            }
            case 9 -> {
                boolean check = (boolean) object;
                yield !check;
            }
            case 10 -> {
                boolean check = (boolean) object;
                yield !check;
            }
            case 11 -> {
                boolean check = (boolean) object;
                yield !check;
            }
            case 12 -> {
                long v = (long) object;
                // Only a strictly positive long is true; 0 and negatives give false.
                yield v > 0;
            }
            case 19 -> {
                ArrayList<String> localetimelist = (ArrayList<String>) object;
                // Copies the list into a String array, so an empty list gives an empty array. Kind
                // 21 does the same.
                yield localetimelist.toArray(new String[0]);
            }
            case 20 -> {
                int timezoneTmp = (int) object;
                int hour = Math.abs(timezoneTmp);
                // Zero counts as negative here. So 0 gives "GMT-00:00", 8 gives "GMT+08:00" and -5
                // gives "GMT-05:00", and the minutes are always 00.
                String timezonArr = timezoneTmp <= 0 ? "-" : "+";
                yield String.format(Locale.getDefault(),
                        "GMT%s%02d:%02d", timezonArr, hour, 0);
            }
            case 21 -> {
                ArrayList<String> apList = (ArrayList<String>) object;
                yield apList.toArray(new String[0]);
            }
            case 22 -> {
                Integer mode = (Integer) object;
                // Returns the label of the ModeOption that of picks for this value.
                yield ActivityDeviceMelnoNorSystemKP01C1530.ModeOption.of(mode)
                        .label();
            }
            case 23 -> {
                Integer value = (Integer) object;
                // Kinds 23 and 24 use the same LevelOption lookup and return its label or its
                // description respectively.
                yield ActivityDeviceMelnoNorSystemKP01C1530.LevelOption.of(value).label;
            }
            case 24 -> {
                Integer value = (Integer) object;
                yield ActivityDeviceMelnoNorSystemKP01C1530.LevelOption.of(value).description;
            }
            case 28 -> {
                Pair<Integer, Object> timezoneTmp = (Pair<Integer, Object>) object;
                int hour = Math.abs(timezoneTmp.first);
                // first holds signed hours and second holds minutes, which must be an integral
                // number for %02d or formatting throws. So (5, 30) gives "GMT+05:30" and (0, 30)
                // gives "GMT-00:30".
                String timezonArr = timezoneTmp.first <= 0 ? "-" : "+";
                yield String.format(Locale.getDefault(),
                        "GMT%s%02d:%02d", timezonArr, hour, timezoneTmp.second);
            }
            default -> {
                Integer temp = (Integer) object;
                // Every kind not listed above, including 3, 6 and 13 to 18, formats an integer as
                // degrees, e.g. 45 becomes "45℃".
                yield String.format(Locale.getDefault(), "%d℃", temp);
            }
        };
    }

    @Override
    public Object apply(Object object, Object o2, Object o3) {
        // Kind is not consulted here. f_w and the version node's version text are written into the
        // update node, which is changed in place and returned, so any other holder of that node
        // sees the new fields.
        Integer f_w = (Integer) object;
        JsonNode version = (JsonNode) o2;
        JsonNode update = (JsonNode) o3;

        // The update node must be a JSON object; an array or a value node makes this cast throw.
        ObjectNode updateAsObject = (ObjectNode) update;
        // path avoids a null when the version node has no version field.
        updateAsObject.put("version", version.path("version").asText());
        updateAsObject.put("f_w", f_w);
        return updateAsObject;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A click is passed to the clicked item's own callback with its position. A null item, or
        // an item without a callback, is ignored.
        DeviceInfoAdapter.DeviceInfoItem item =
                (DeviceInfoAdapter.DeviceInfoItem) adapter.getItem(position);
        if (item != null && item.callback != null) {
            item.callback.accept2(position);
        }
    }

    @Override
    public void success(boolean b) {
        switch (kind) {
            // Kinds 13 and 14 ignore the camera result; every other kind logs it as true or false.
            case 13 -> {
                // result is ignored
            }
            case 14 -> {
                // result is ignored
            }
            default -> {
                String text = b ? "true" : "false";
                Logger.d("camera set flipping:" + text);
            }
        }
    }

    @Override
    public boolean test(Object o1, Object o2) {
        JsonNode jsonNode1 = (JsonNode) o1;
        JsonNode jsonNode2 = (JsonNode) o2;

        // Equality is by serialized JSON text, so nodes with the same fields in a different order
        // compare as unequal.
        return TextUtils.equals(jsonNode1.toString(), jsonNode2.toString());
    }

    @Override
    public Object apply(Object o1, Object o2) {
        return switch (kind) {
            case 3 -> {
                boolean isStatusReady = (boolean) o1;
                boolean isDeviceStatusQueryDone = (boolean) o2;
                // Both flags must be true.
                yield isStatusReady && isDeviceStatusQueryDone;
            }
            case 18 -> {
                Integer f_w = (Integer) o1;
                JsonNode jsonNode = (JsonNode) o2;

                ObjectNode updateAsObject = (ObjectNode) jsonNode;
                // Writes f_w into the incoming node in place and returns that same node, which
                // must be an object node.
                updateAsObject.put("f_w", f_w);
                yield updateAsObject;
            }
            case 25 -> {
                boolean isUpdateMode = (boolean) o1;
                String pm25 = (String) o2;

                // Passes only in update mode with a non-empty pm25 string; a null string counts as
                // empty.
                yield isUpdateMode && !TextUtils.isEmpty(pm25);
            }
            case 26 -> {
                boolean isUpdateMode = (boolean) o1;
                int pm25 = (int) o2;

                // Zero or negative readings are rejected even in update mode.
                yield isUpdateMode && (pm25 > 0);
            }
            default -> {
                boolean isUpdateMode = (boolean) o1;
                int mode = (int) o2;

                // Any other kind passes in update mode when mode is below 2, so 0 and 1 pass and 2
                // fails.
                yield isUpdateMode && (mode < 2);
            }
        };
    }
}
