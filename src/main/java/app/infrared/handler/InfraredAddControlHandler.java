/*
 * Reacts to the two lists of the control-type screen and to the load and save calls, with the mode
 * choosing the behaviour. As an item click listener, mode 0 serves the added list and any other
 * mode serves the not-added list. As a Consumer, modes 0 and 3 take a JSON reply, mode 1 and any
 * mode above 3 take a Throwable, and mode 2 takes the Disposable given on subscribe. As an Action
 * it always hides the loading indicator, whatever the mode. renderAdapter splits the load reply
 * between the two adapters.
 */
package app.infrared.handler;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.datachart.ListMembershipPredicate;
import app.dialog.ToastHelper;
import app.house.listener.DeleteConfirmListener;
import app.infrared.ui.InfraredDeviceType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.neutral.R;

import java.util.Arrays;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;

public final class InfraredAddControlHandler implements BaseQuickAdapter.OnItemClickListener, Action, Consumer {

    public final int mode;
    public final ActivityDeviceInfraredAddControlType activity;


    public InfraredAddControlHandler(final ActivityDeviceInfraredAddControlType activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (mode) {
            case 0:
                InfraredDeviceType type = (InfraredDeviceType) activity.addedAdapter.getData().get(position);
                // AC entries get no dialog, so they cannot be removed from the added list here;
                // any other type is removed only after the user confirms.
                if (type != InfraredDeviceType.AC) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.text_infrared_delete_type_tips);
                    builder.setNegativeButton(activity.getString(R.string.text_no), null);
                    builder.setPositiveButton(activity.getString(R.string.text_yes), new DeleteConfirmListener(position, 3, activity, type));
                    builder.show();
                }
                break;
            default:
                // The item is read from the not-added adapter before remove(position), because
                // removing first would shift the next item into that position. Setting modified
                // records that the lists have changed.
                activity.modified = true;
                InfraredDeviceType add = (InfraredDeviceType) activity.notAddedAdapter.getData().get(position);
                activity.addedAdapter.addData(add);
                activity.notAddedAdapter.remove(position);
                break;
        }
    }

    @Override
    public void accept(Object t) {
        switch (mode) {
            case 0:
                JsonNode jsonNode = (JsonNode) t;
                int type = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                renderAdapter(jsonNode);
                break;
            case 1:
                Throwable throwable = (Throwable) t;
                type = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                ToastHelper.show(activity, throwable.getLocalizedMessage());
                break;
            case 2:
                Disposable apiResponse = (Disposable) t;
                type = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                activity.showLoading();
                break;
            case 3:
                JsonNode result = (JsonNode) t;
                type = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                activity.finish();
                break;
            default:
                Throwable loadError = (Throwable) t;
                type = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                ToastHelper.show(activity, loadError.getLocalizedMessage());
                break;
        }
    }

    /**
     * Builds the candidate list from every InfraredDeviceType except EDIT, in enum declaration
     * order, and keeps those accepted by ListMembershipPredicate with the supported ids. It then
     * splits that list with InfraredTypeFilter modes 0 and 1, which are exact opposites, so each
     * candidate lands in exactly one adapter. A reply missing either array reads as empty, because
     * path() returns a missing node whose size is 0.
     */
    private void renderAdapter(JsonNode rsp) {
        JsonNode confType = rsp.path("functype_conf");
        if (confType != null) {
            ArrayList<Integer> addedList = new ArrayList<>();
            for (int i = 0; i < confType.size(); i++) {
                // Non-numeric entries become 0 through asInt(0). For functype_conf [3] and
                // functype_support [1, 3], a supported type with typeId 3 goes to the added list
                // and one with typeId 1 goes to the not-added list.
                addedList.add(confType.path(i).asInt(0));
            }

            JsonNode supportType = rsp.path("functype_support");
            ArrayList<Integer> supportTypeList = new ArrayList<>();
            for (int i = 0; i < supportType.size(); i++) {
                supportTypeList.add(supportType.path(i).asInt(0));
            }

            List<InfraredDeviceType> list = (List<InfraredDeviceType>) Arrays.stream(InfraredDeviceType.values())
                    .filter(type -> type != InfraredDeviceType.EDIT)
                    .filter(new ListMembershipPredicate(1, supportTypeList))
                    .collect(Collectors.toList());

            List<InfraredDeviceType> addList = list.stream().filter(new InfraredTypeFilter(0, addedList)).collect(Collectors.toList());
            List<InfraredDeviceType> notAddedList = list.stream().filter(new InfraredTypeFilter(1, addedList)).collect(Collectors.toList());
            activity.addedAdapter.setNewData(addList);
            activity.notAddedAdapter.setNewData(notAddedList);
        }
    }
}
