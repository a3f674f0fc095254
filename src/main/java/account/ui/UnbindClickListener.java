/*
 * Handles clicks inside rows of a shared-device list by asking for confirmation before an unbind,
 * and also works as an Rx Action that hides the owning fragment's progress display. Both roles act
 * on the ShareDeviceAcceptFragment passed to the constructor.
 */
package account.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.functions.Action;


public final class UnbindClickListener implements BaseQuickAdapter.OnItemChildClickListener, Action {
    public final ShareDeviceAcceptFragment fragment;

    public UnbindClickListener(ShareDeviceAcceptFragment shareDeviceAcceptFragment) {
        this.fragment = shareDeviceAcceptFragment;
    }

    @Override
    public final void run() {
        // As an Action, run does nothing except hide the fragment's progress display.
        int typeAll = ShareDeviceAcceptFragment.TYPE_ALL;
        fragment.hideProgress();
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int typeAll = ShareDeviceAcceptFragment.TYPE_ALL;
        Fragment shareDeviceAcceptFragment = this.fragment;
        // Clicks on other child views of the row are ignored, and no dialog is shown for them.
        if (view.getId() == R.id.image_unbind) {
            AlertDialog.Builder builder = new AlertDialog.Builder(shareDeviceAcceptFragment.requireContext());
            builder.setTitle(R.string.title_unbound);
            builder.setMessage(R.string.text_are_you_sure_to_unbind);
            builder.setNegativeButton(shareDeviceAcceptFragment.getString(R.string.button_cancel), null);
            // The clicked position is passed on, so confirming acts on that row.
            builder.setPositiveButton(shareDeviceAcceptFragment.getString(R.string.button_ok), new ShareConfirmActionListener(position, 1, shareDeviceAcceptFragment));
            builder.show();
        }
    }

}
