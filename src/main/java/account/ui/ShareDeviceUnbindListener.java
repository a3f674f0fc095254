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
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int defaultValue = ActivityAppShareDeviceInfo.DEFAULT_VALUE;
        Context context = this.activity;
        context.getClass();
        androidx.appcompat.app.h_2.a_2 builder = new androidx.appcompat.app.h_2.a_2(context);
        builder.j(R.string.title_unbound);
        builder.c(R.string.text_are_you_sure_to_unbind);
        builder.f(context.getString(R.string.button_cancel), null);
        builder.i(context.getString(R.string.button_ok), new ShareConfirmActionListener(i, 0, context));
        builder.l();
    }
    public ShareDeviceUnbindListener(ActivityAppShareDeviceInfo activity) {
        this.activity = activity;
    }
}
