/*
 * Shows the error messages recorded for one device. onCreate inflates the layout and checks that
 * each required child view exists. It then builds the binding, wires the delete button, and sends
 * a "message_mgr"/"get_err_msg" call carrying the "sn" intent extra and the current user id. Three
 * AlarmMsgHandler instances, indexed 0, 1 and 2, are attached to that call's subscribe, success
 * and error paths, and the subscription is tied to onDestroy. After that, a SharedPreferences
 * store named from the serial number is opened and published under two field names for the
 * handlers.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import app.ui.ClickActionListener;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import callbacks.ActivityCallback;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import app.device.ui.AlarmMsgHandler;

import java.util.ArrayList;

import app.jsonrpc.JsonRpcClient;

import app.config.TimePickerDialogBinding;


import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceAlarmMsg extends BaseActivity {

    public static final int DEFAULT_FLAG;

    /**
     * Shared with messages, which aliases this same list object, so items added through either
     * name are visible through both; both are final, so the alias cannot be broken.
     */
    public final ArrayList msgList = new ArrayList();
    /**
     * The name AlarmMsgHandler fills msgList by.
     */
    public final ArrayList messages = msgList;
    public TimePickerDialogBinding binding;
    public SharedPreferences prefs;
    /**
     * The name AlarmMsgHandler reads prefs by (set with it).
     */
    public SharedPreferences preferences;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag needs API 23 or later; older devices cannot request dark icons
        // and get a half-translucent bar colour instead.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_alarm_msg, null, false);
        LinearLayout layout = (LinearLayout) view;
        // id of the view being looked up, reported if it is missing
        int id = R.id.buttonDel;
        // Each successful lookup moves id to the next view before it is searched for, so the
        // exception below names the first view that is missing; if listMsg were absent, id would
        // hold R.id.listMsg.
        Button buttonDel = (Button) ViewFinder.findChildViewById(view, R.id.buttonDel);
        if (buttonDel != null) {
            id = R.id.listMsg;
            ListView listMsg = (ListView) ViewFinder.findChildViewById(view, R.id.listMsg);
            if (listMsg != null) {
                id = R.id.textNoNews;
                TextView textNoNews = (TextView) ViewFinder.findChildViewById(view, R.id.textNoNews);
                if (textNoNews != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        setContentView((binding = new TimePickerDialogBinding(layout, layout, buttonDel, listMsg,
                                textNoNews, toolbar, 3)).getRoot());
                        ((Button) binding.secondView).setOnClickListener(new ClickActionListener(this, 20));
                        String sn = getIntent().getStringExtra("sn");
                        ObjectNode params = JsonUtil.createObjectNode();
                        params.put("sn", sn);
                        params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                        Single request = JsonRpcClient.INSTANCE.ubusCall("message_mgr", "get_err_msg", params);
                        AlarmMsgHandler successCallback = new AlarmMsgHandler(this, 0);
                        Single withCallback = request.doOnSubscribe(successCallback);
                        ActivityCallback finallyAction = new ActivityCallback(this, 28);
                        Single apiRequest = withCallback.doFinally(finallyAction);
                        AlarmMsgHandler dispatchScheduler = new AlarmMsgHandler(this, 1);
                        AlarmMsgHandler disposable = new AlarmMsgHandler(this, 2);
                        // Scoping to onDestroy disposes the subscription when the activity is
                        // destroyed, so the success and error handlers do not run against a
                        // destroyed activity.
                        AutoDisposeLifecycle.scopeOnDestroy(this).apply(apiRequest).subscribe(dispatchScheduler, disposable);
                        // The store name includes the serial number, so each device gets its own
                        // file; an sn of "A1" opens "alarmMsgA1".
                        prefs = getSharedPreferences("alarmMsg" + sn, MODE_PRIVATE);
                        preferences = prefs;
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
