/*
 * Lets the user pick one one-touch entry from a single-choice list. The list starts empty and is
 * bound to its adapter. A JSON-RPC "user_get_onetouch_info" call on "intel_mgr" with the current
 * user id then fetches the entries, and ResponseHandler fills the shared data list and refreshes
 * the adapter. Start and end hooks run around the request, and failures go to a separate consumer.
 * Item clicks go to IntelAutoPickListener with the same data list and the incoming position.
 */
package com.fenmedex.app.activity.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;


import app.binding.ActivityIntelAutoSelectOneTouchBinding;

import app.callbacks.DispatchCallback;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;



import app.datachart.ResponseHandler;

import app.jsonrpc.JsonRpcClient;


import app.scene.listener.IntelAutoPickListener;
import app.scene.listener.OneTouchActivityConsumer;

import app.util.JsonUtil;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

public class IntelAutoSelectOneTouchActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    public ActivityIntelAutoSelectOneTouchBinding binding;
    /**
     * Comes from the "onetouch_id" extra, or -1 when absent; it is stored on this activity for
     * code that is given it.
     */
    public int selectedOneTouchId = -1;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_intel_auto_select_one_touch, null, false);
        // Look up each required view; the id of the first missing one is reported
        int missingId = R.id.listView;
        ListView listView = (ListView) ViewFinder.find(view, R.id.listView);
        if (listView != null) {
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence; the binding does not keep it.
            if ((MaterialToolbar) ViewFinder.find(view, R.id.toolbar) != null) {
                LinearLayout rootLayout = (LinearLayout) view;
                binding = new ActivityIntelAutoSelectOneTouchBinding(rootLayout, listView, 1);
                setContentView(rootLayout);

                Intent it = getIntent();
                // Passed on unchanged to the click listener, so the result can tell the caller
                // which action to replace (-1 for a new one).
                int position = it.getIntExtra("position", -1);
                selectedOneTouchId = it.getIntExtra("onetouch_id", -1);

                // The adapter, the click listener and the response handler all share this one
                // list, so rows added by the response show up in the list view.
                ArrayList<Map<String, Object>> data = new ArrayList<>();
                SimpleAdapter adapter = new SimpleAdapter(IntelAutoSelectOneTouchActivity.this, data,
                    R.layout.view_list_item_single_choice, new String[]{"name"}, new int[]{R.id.text1});
                binding.listView.setAdapter(adapter);
                binding.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                binding.listView.setOnItemClickListener(new IntelAutoPickListener(this, data, position));

                ObjectNode rpcobj = JsonUtil.newObjectNode()
                    .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                Single api_call = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_get_onetouch_info", rpcobj);
                Single apireq = api_call.doOnSubscribe(new OneTouchActivityConsumer(this, 0));
                // doOnSubscribe runs consumer code 0 when the request starts, and doFinally runs
                // code 23 after either success or error.
                Single owrapper = apireq.doFinally(new DispatchCallback(this, 23));
                bindUntilDestroy().apply(owrapper)
                    .subscribe(new ResponseHandler(this, data, adapter, 1), new OneTouchActivityConsumer(this, 1));
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
