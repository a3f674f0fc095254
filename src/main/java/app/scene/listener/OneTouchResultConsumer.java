/*
 * Handles RxJava results for the one-touch details screen, chosen by type. Type 0 loads the
 * scene's task list into the adapter. Types 2 and 4 close the screen after the create or update
 * save started from the save button succeeds. Types 1, 3 and any other value show the error as a
 * toast.
 */
package app.scene.listener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;

import java.util.ArrayList;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class OneTouchResultConsumer implements Consumer {
    public final OneTouchDetailsActivity activity;
    public final int type;

    public OneTouchResultConsumer(OneTouchDetailsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        OneTouchDetailsActivity activity = this.activity;
        switch (type) {
            case 0:
                JsonNode node = (JsonNode) obj;
                int code = OneTouchDetailsActivity.DEFAULT_CODE;
                activity.getClass();
                // Tasks are read from the first onetouch_info entry; if any part of that path is
                // missing, its size is 0 and the list is empty.
                JsonNode tasks = node.path("onetouch_info").path(0).path("tasks");
                ArrayList<JsonNode> list = new ArrayList<>();
                for (int i = 0; i < tasks.size(); i++) {
                    list.add(tasks.path(i));
                }
                // setNewData replaces the whole list rather than appending to it.
                activity.adapter.setNewData(list);
                return;
            case 1:
                Throwable e = (Throwable) obj;
                int code2 = OneTouchDetailsActivity.DEFAULT_CODE;
                activity.getClass();
                // Only the load failure also prints the stack trace before the toast.
                e.printStackTrace();
                ToastHelper.show(activity, e.getLocalizedMessage());
                return;
            case 2:
                JsonNode node2 = (JsonNode) obj;
                int code3 = OneTouchDetailsActivity.DEFAULT_CODE;
                // Reached after user_add_onetouch and the follow-up step succeed.
                activity.finish();
                return;
            case 3:
                Throwable e2 = (Throwable) obj;
                int code4 = OneTouchDetailsActivity.DEFAULT_CODE;
                activity.getClass();
                ToastHelper.show(activity, e2.getLocalizedMessage());
                return;
            case 4:
                JsonNode node3 = (JsonNode) obj;
                int code5 = OneTouchDetailsActivity.DEFAULT_CODE;
                // Reached after user_set_onetouch_conf succeeds.
                activity.finish();
                return;
            default:
                Throwable e3 = (Throwable) obj;
                int code6 = OneTouchDetailsActivity.DEFAULT_CODE;
                activity.getClass();
                ToastHelper.show(activity, e3.getLocalizedMessage());
                return;
        }
    }
}
