/*
 * Backs the shared-user list on the share-info screen. As an Rx Action it dismisses the loading
 * indicator, and as the item-child click listener it asks the user to confirm unbinding.
 * Confirming hands the clicked position to ShareConfirmActionListener action 0, which sends the
 * removal request and drops the row.
 */
package account.ui;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.functions.Action;

public final class ShareDeviceUnbindListener implements Action, BaseQuickAdapter.OnItemChildClickListener {
    public final ActivityAppShareDeviceInfo activity;
    @Override
    public final void run() {
        this.activity.dismissLoading();
    }
    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int defaultValue = ActivityAppShareDeviceInfo.DEFAULT_VALUE;
        Context context = this.activity;
        context.getClass();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.title_unbound);
        builder.setMessage(R.string.text_are_you_sure_to_unbind);
        // The null listener means cancel just closes the dialog and sends nothing.
        builder.setNegativeButton(context.getString(R.string.button_cancel), null);
        builder.setPositiveButton(context.getString(R.string.button_ok), new ShareConfirmActionListener(position, 0, context));
        builder.show();
    }
    public ShareDeviceUnbindListener(ActivityAppShareDeviceInfo activity) {
        this.activity = activity;
    }
}
