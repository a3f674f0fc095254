/*
 * Base for device-group screens: the group is read from the "group" Intent extra in onCreate.
 * loadControlInfo then asks the JSON-RPC ubus endpoint group_conf for control_info_get and hands
 * the reply and any error to DeviceGroupStatusConsumer. It runs in onPostCreate and in every
 * onResume, so a first launch sends it twice.
 */
package com.fenmedex.app.component;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;



import app.device2.DeviceGroupStatusConsumer;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import app.jsonrpc.JsonRpcClient;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public abstract class DeviceGroupBaseActivity extends BaseActivity {
    public static final int DEFAULT_FLAG;
    public Group group;
    public final Handler handler;

    public DeviceGroupBaseActivity() {
        JsonUtil.nullNode();
        handler = new Handler();
    }

    /**
     * The request body holds group_id, filled from group.type, and the current user id. The
     * subscription is disposed when the activity is destroyed.
     */
    public final void loadControlInfo() {
        int groupType = group.type;
        ObjectNode node = JsonUtil.newObjectNode();
        node.put("group_id", groupType);
        node.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        Single<JsonNode> apiCall = JsonRpcClient.INSTANCE.
                ubusCall("group_conf",
                        "control_info_get",
                        node);

        AutoDisposeConverter<JsonNode> executor = AutoDisposeLifecycle.scopeOnDestroy(this);

        executor.apply(apiCall).subscribe(
                new DeviceGroupStatusConsumer(this, 0),
                new DeviceGroupStatusConsumer(this, 1));
    }


    @Override
    public final void onCreate(Bundle bundle) {
        // group must be read here because onPostCreate calls loadControlInfo, which reads
        // group.type.
        super.onCreate(bundle);
        group = (Group) getIntent().getParcelableExtra("group");
        new SoundPool(10, AudioManager.STREAM_SYSTEM, 0).load(this, R.raw.click, 1);
        setResult(RESULT_OK, getIntent());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        loadControlInfo();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadControlInfo();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }


    static {
        DEFAULT_FLAG = 0;
    }


}
