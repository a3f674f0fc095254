/*
 * Handles clicks on the one-touch details screen, chosen by actionType. Types 0 and any value
 * above 2 open the add-action menu, 1 closes the screen, and 2 checks the name and saves the
 * scene. Saving builds a config from copies of the adapter's task rows plus the trimmed name. When
 * oneTouchId is -1, user_add_onetouch is called first and its mapped reply is passed to
 * IdUpdateFunction along with the config. Otherwise the config goes straight to
 * user_set_onetouch_conf. Both calls are scoped to the activity's destroy, and their results go to
 * OneTouchResultConsumer.
 */
package app.scene.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import java.util.List;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class OneTouchClickListener implements View.OnClickListener {

    public final OneTouchDetailsActivity activity;
    public final int actionType;

    public OneTouchClickListener(OneTouchDetailsActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        OneTouchDetailsActivity activity = this.activity;
        switch (actionType) {
            case 0:
                int defaultCode = OneTouchDetailsActivity.DEFAULT_CODE;
                activity.showAddActionMenu();
                return;
            case 1:
                int defaultCode2 = OneTouchDetailsActivity.DEFAULT_CODE;
                activity.finish();
                return;
            case 2:
                String name = DeviceUtils.getTrimmedText((EditText) activity.binding.nameEdit);
                // An empty name after trimming focuses the field and shows an error, and nothing
                // is sent.
                if (TextUtils.isEmpty(name)) {
                    ((EditText) activity.binding.nameEdit).requestFocus();
                    ((EditText) activity.binding.nameEdit).setError(activity.getString(R.string.msg_error_cannot_be_empty));
                } else {
                    ArrayNode nodes = JsonUtil.newArrayNode();
                    List<JsonNode> each = activity.adapter.getData();
                    int i = 0;
                    while (i < each.size()) {
                        // Each task is copied before showstr is removed, so the adapter's rows
                        // keep that field for display.
                        ObjectNode node = (ObjectNode) each.get(i).deepCopy();
                        if (node.has("showstr")) {
                            node.remove("showstr");
                        }
                        nodes.add(node);
                        i += 1;
                    }
                    ObjectNode newConfig = JsonUtil.newObjectNode();
                    newConfig.set("tasks", nodes);
                    newConfig.put("onetouch_name", name);
                    int id = activity.oneTouchId;
                    // An id of -1 takes the create path; any other id updates the existing scene.
                    if (id == -1) {
                        Single<JsonNode> apiCall = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_add_onetouch", JsonUtil.newObjectNode().put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId()).put("onetouch_name", name));
                        // ApiResultMapper(3) maps the add reply first, and flatMap then hands the
                        // mapped result to IdUpdateFunction, which holds the built config.
                        ApiResultMapper check = new ApiResultMapper(3);
                        Single observable = apiCall.map(check);
                        IdUpdateFunction updateFunction = new IdUpdateFunction(1, newConfig);
                        var mapped = observable.flatMap(updateFunction);
                        // Result code 2 finishes the screen on success, and code 3 toasts the
                        // error.
                        AutoDisposeLifecycle.scopeOnDestroy(activity).apply(mapped).subscribe(new OneTouchResultConsumer(activity, 2), new OneTouchResultConsumer(activity, 3));
                        return;
                    }
                    // The update body looks like {"tasks": [...], "onetouch_name": "Night",
                    // "onetouch_id": 5, "user_id": <current user>}.
                    newConfig.put("onetouch_id", id);
                    newConfig.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                    Single<JsonNode> apiCall2 = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_set_onetouch_conf", newConfig);
                    AutoDisposeConverter<JsonNode> executor = AutoDisposeLifecycle.scopeOnDestroy(activity);
                    // Result code 4 finishes the screen on success, and code 5 toasts the error.
                    executor.apply(apiCall2).subscribe(new OneTouchResultConsumer(activity, 4), new OneTouchResultConsumer(activity, 5));
                    return;
                }
                return;
            default:
                int defaultCode3 = OneTouchDetailsActivity.DEFAULT_CODE;
                activity.showAddActionMenu();
                return;
        }
    }
}
