/*
 * Routes one value from a reactive stream into a ShareDeviceFragment. With action 0 the value is
 * taken as a device list and replaces the adapter's data. With any other action it is taken as an
 * error, and its localized message is shown as a toast.
 */
package account.ui;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;

import java.util.List;

public final class AccountCallback implements Consumer {
    public final int action;
    public final ShareDeviceFragment fragment;

    public AccountCallback(ShareDeviceFragment shareDeviceFragment, int action) {
        this.action = action;
        this.fragment = shareDeviceFragment;
    }

    @Override
    public final void accept(Object obj) {
        int action = this.action;
        ShareDeviceFragment fragment = this.fragment;
        switch (action) {
            case 0:
                List devices = (List) obj;
                fragment.deviceAdapter.setNewData(devices);
                return;
            default:
                // Any nonzero action casts to Throwable, so such an instance must only be given to
                // a stream as its error consumer.
                Throwable e_result = (Throwable) obj;
                int defaultValue = ShareDeviceFragment.DEFAULT_VALUE;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the error arrives.
                ToastHelper.show(fragment.requireActivity(), e_result.getLocalizedMessage());
                return;
        }
    }
}
