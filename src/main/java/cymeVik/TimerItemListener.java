/*
 * Reacts to the timer list: a tap opens the editor for that row, a long press opens a bottom-sheet
 * menu whose confirm button acts on the pressed row, and as an RxJava Action it ends the owner's
 * request state.
 */
package cymeVik;

import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;

import app.binding.PopupMenuBinding;
import io.reactivex.rxjava3.functions.Action;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;
import app.listeners.DialogDismissListener;

public final class TimerItemListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, Action {

    private final ActivityDeviceSmartSwitchKP04C0400Timer owner;

    public TimerItemListener(ActivityDeviceSmartSwitchKP04C0400Timer owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is passed straight through, unlike the add button which passes -1.
        owner.editTimer(position);
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        PopupMenuBinding binding = PopupMenuBinding.inflate(LayoutInflater.from(owner));
        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(owner);
        dialog.setContentView(binding.getRoot());
        dialog.show();
        binding.buttonCancel.setOnClickListener(new DialogDismissListener(dialog, 5));
        // The confirm listener carries the row position so it acts on the long-pressed row; cancel
        // only closes the sheet.
        binding.buttonConfirm.setOnClickListener(new ViewActionListener(owner, position, dialog, 15));
        // Returning true consumes the long press so the item's click is not also handled.
        return true;
    }

    @Override
    public final void run() {
        // The Action hook; it ends the request state on the owner.
        owner.onRequestFinish();
    }
}
