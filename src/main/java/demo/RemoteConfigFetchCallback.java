/*
 * Listener for a remote config fetch result. On success it applies the fetched ConfigValues to the
 * fragment's AGConnectConfig and shows a fixed message. On failure it shows the exception's
 * localized message in the same text view.
 */
package demo;

import android.widget.TextView;

import com.huawei.agconnect.remoteconfig.ConfigValues;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;

public final class RemoteConfigFetchCallback implements OnSuccessListener, OnFailureListener {
    public final RemoteConfigDemoFragment fragment;

    public RemoteConfigFetchCallback(RemoteConfigDemoFragment remoteConfigDemoFragment) {
        this.fragment = remoteConfigDemoFragment;
    }

    @Override
    public final void onFailure(Exception e) {
        ((TextView) this.fragment.binding.fifthView).setText(e.getLocalizedMessage());
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast requires the task to deliver ConfigValues; once applied, later lookups through
        // RemoteConfigClickListener read the new values.
        ConfigValues values = (ConfigValues) obj;
        fragment.config.apply(values);
        ((TextView) fragment.binding.fifthView).setText("获取远程配置成功");
    }
}
