/*
 * Provides the RxJava callbacks for the my-code screen. One class implements both Consumer and
 * Action, and the kind passed in picks the role. As a Consumer, kinds 0, 3 and 6 receive the
 * subscription's Disposable and show loading, 1 and 4 take a JSON reply and finish the activity,
 * and 7 fills the list from the loaded code libraries. Kinds 2, 5, 8, 9 and any other value toast
 * the error's message. As an Action, every kind dismisses loading.
 */
package app.device.infrared;

import android.util.Pair;

import app.callbacks.SortComparator;
import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;

import java.util.Collections;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class InfraredCallbacks implements Consumer, Action {

    /**
     * The kind must match the value type the instance is subscribed for, because accept casts obj
     * to Disposable, JsonNode or Throwable by kind; a mismatch throws ClassCastException.
     */
    public final int kind;
    public final ActivityDeviceSelraRiaAndStbMyCode activity;

    public InfraredCallbacks(ActivityDeviceSelraRiaAndStbMyCode activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0:
                showLoadingFirst((Disposable) obj);
                return;
            case 1:
                finishFirst((JsonNode) obj);
                return;
            case 2:
                showErrorFirst((Throwable) obj);
                return;
            case 3:
                showLoadingSecond((Disposable) obj);
                return;
            case 4:
                finishSecond((JsonNode) obj);
                return;
            case 5:
                showErrorSecond((Throwable) obj);
                return;
            case 6:
                showLoadingThird((Disposable) obj);
                return;
            case 7:
                loadCodeList((JsonNode) obj);
                return;
            case 8:
                showErrorThird((Throwable) obj);
                return;
            case 9:
                showErrorFourth((Throwable) obj);
                return;
            default:
                showErrorFifth((Throwable) obj);
                return;
        }
    }

    private final void showLoadingFirst(Disposable it) {
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        activity.showLoading();
    }

    private final void finishFirst(JsonNode it) {
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        activity.finish();
    }

    /**
     * getLocalizedMessage can be null for a Throwable created without a message, and that null is
     * passed to ToastHelper as is.
     */
    private final void showErrorFirst(Throwable it) {
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        ToastHelper.show(activity, it.getLocalizedMessage());
    }

    private final void showLoadingSecond(Disposable it) {
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        activity.showLoading();
    }

    private final void finishSecond(JsonNode it) {
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        activity.finish();
    }

    private final void showErrorSecond(Throwable it) {
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        ToastHelper.show(activity, it.getLocalizedMessage());
    }

    private final void showLoadingThird(Disposable it) {
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        activity.showLoading();
    }

    // Lists the user-defined code libraries of the current IR type, sorted.
    private final void loadCodeList(JsonNode it) {
        JsonNode sel_lib;
        ActivityDeviceSelraRiaAndStbMyCode myCode = activity;
        int i = myCode.irType;
        // irType 2 reads the TV libraries and irType 3 the set-top-box ones. Any other type leaves
        // sel_lib null, and the method returns without touching the list or the adapter.
        if (i == 2) {
            sel_lib = it.path("tv_selfdef_libs");
        } else {
            sel_lib = i == 3 ? it.path("stb_selfdef_libs") : (JsonNode) null;
        }
        if (sel_lib != null) {
            // Jackson's size() is 0 for a missing or non-array node. An absent library field
            // therefore adds nothing, but the existing list is still sorted and handed to the
            // adapter.
            for (int i2 = 0; i2 < sel_lib.size(); i2++) {
                JsonNode lib = sel_lib.path(i2);
                if (lib == null) {
                    return;
                }
                // Each library becomes a "pp-xh" label; for example, pp "A" with xh "B" gives
                // "A-B", and missing fields leave an empty side, such as "-B". allItems is
                // appended to and never cleared here, so repeated deliveries accumulate entries.
                myCode.allItems.add(Pair.create(String.format("%s-%s", lib.path("pp").asText(""), lib.path("xh").asText("")), lib));
            }
            // Sorting runs after all entries are added, so the adapter only ever receives the list
            // in SortComparator variant 13 order.
            Collections.sort(myCode.allItems, new SortComparator(13));
            myCode.adapter.setNewData(myCode.allItems);
        }
    }

    private final void showErrorThird(Throwable it) {
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        ToastHelper.show(activity, it.getLocalizedMessage());
    }

    private final void showErrorFourth(Throwable it) {
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        ToastHelper.show(activity, it.getLocalizedMessage());
    }

    private final void showErrorFifth(Throwable it) {
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        ToastHelper.show(activity, it.getLocalizedMessage());
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                dismissLoadingFirst();
                return;
            case 1:
                dismissLoadingSecond();
                return;
            default:
                dismissLoadingThird();
                return;
        }
    }

    private final void dismissLoadingFirst() {
        activity.dismissLoading();
    }

    private final void dismissLoadingSecond() {
        activity.dismissLoading();
    }

    private final void dismissLoadingThird() {
        activity.dismissLoading();
    }
}
