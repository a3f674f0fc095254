/*
 * Binds streams from KP5C1LiteActivity to its views, with the action code picking the branch in
 * accept. Cases 0 to 4 cast the value to Boolean and set the enabled or selected state of the
 * power, delay and timer buttons. Case 5 pushes true into openState when the shutdown info's first
 * is true. Case 7 filters InfraredDeviceType by the device's "functype_conf" codes into the
 * adapter. Case 6 and all other codes show a Throwable's message.
 */
package infrared;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;

import app.dialog.ToastHelper;
import app.infrared.handler.InfraredTypeFilter;
import app.infrared.ui.InfraredDeviceType;

import java.util.Arrays;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class LiteEventConsumer implements Consumer {
    public final int action;
    public final KP5C1LiteActivity activity;

    public LiteEventConsumer(KP5C1LiteActivity activity, int action) {
        this.action = action;

        this.activity = activity;

    }

    @Override
    public final void accept(Object value) {
        switch (action) {
            case 0:

                // A null Boolean in any of cases 0 to 4 would throw while unboxing.
                Boolean isLink = (Boolean) value;
                activity.binding.powerButton.setEnabled(isLink);
                break;
            case 1:
                Boolean isOpen = (Boolean) value;
                activity.binding.powerButton.setSelected(isOpen);
                break;
            case 2:
                Boolean isLink1 = (Boolean) value;

                activity.binding.delayButton.setEnabled(isLink1);
                break;
            case 3:
                Boolean isSelect = (Boolean) value;
                activity.binding.delayButton.setSelected(isSelect);
                break;
            case 4:
                Boolean isSelect2 = (Boolean) value;

                activity.binding.timerButton.setEnabled(isSelect2);

                break;
            case 5:
                // The emitted value is ignored. If first is false, nothing is pushed.
                if (activity.getShutdownInfo().first) {
                    activity.openState.onNext(true);
                }
                break;
            case 6:
                ToastHelper.show(activity, ((Throwable) value).getLocalizedMessage());
                break;
            case 7:
                JsonNode nodes = (JsonNode) value;
                // A missing key yields a node of size 0, so the filter runs with no codes. Filter
                // mode 3 is used here, where ControlEventHandler uses 2.
                JsonNode func_conf = nodes.path("functype_conf");
                if (func_conf != null) {
                    List<Integer> nums = new ArrayList<>();
                    for (int i = 0; i < func_conf.size(); ++i) {
                        nums.add(func_conf.path(i).asInt(0));
                    }
                    List<InfraredDeviceType> l = Arrays.stream(InfraredDeviceType.values()).filter(new InfraredTypeFilter(3, nums)).collect(Collectors.toList());
                    activity.adapter.setNewData(l);
                }
                break;
            default:
                ToastHelper.show(activity, ((Throwable) value).getLocalizedMessage());
        }
    }
}
