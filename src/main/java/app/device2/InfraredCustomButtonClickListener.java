/*
 * Handles the study and rename buttons of the infrared custom key long-press sheet. Both paths
 * first dismiss the sheet. Action 0 sends a study request for the pressed item to the IR API, with
 * its subscription tied to the activity's lifetime. Any other action opens an AlertDialog where
 * the item's name can be edited under a byte cap before a confirm handler takes over.
 */
package app.device2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.adapter.Device;
import app.api.IrApi;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import databinding.ActivityTimeListBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.infrared.ui.ListItem;
import app.ui.TaggedDispatcher;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;

public final class InfraredCustomButtonClickListener implements View.OnClickListener{

    /**
     * The value 0 selects the study request; every other value selects the rename dialog.
     */
    public final int action;
    public final DeviceInfraredTypeBaseActivity activity;
    public final ListItem item;
    public final TransparentBottomSheetDialog dialog;

    public InfraredCustomButtonClickListener(DeviceInfraredTypeBaseActivity activity, TransparentBottomSheetDialog dialog, ListItem item, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (this.action){
            case 0://DeviceInfraredTypeBaseActivity
                this.dialog.dismiss();
                Device device = activity.device;
                // The arguments are the device id, the activity's IR type, the device remark and
                // the item's title, plus a fixed 1.
                Single request = IrApi.setIrExtendFuncStudy(device.deviceId, activity.irType, device.remark, this.item.title, 1);
                AutoDisposeConverter<Object> converter = activity.bindUntilDestroy();
                // The converter disposes the subscription when the activity is destroyed. Success
                // goes to TaggedDispatcher, and an error goes to InfraredResultConsumer action 3,
                // which shows the throwable's localized message as a toast.
                converter.apply(request)
                        .subscribe(new TaggedDispatcher(12, activity, item), new InfraredResultConsumer(activity,3));
                break;
            default://DeviceInfraredTypeBaseActivity
                this.dialog.dismiss();


                ActivityTimeListBinding dialogBinding = ActivityTimeListBinding
                        .inflate(LayoutInflater.from(this.activity));
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                LinearLayout root = (LinearLayout) dialogBinding.getRoot();
                builder.setView(root);
                // show both builds and displays the dialog. Its return value is needed before the
                // buttons are wired, because the cancel and confirm listeners act on this exact
                // instance.
                AlertDialog alertDialog = builder.show();

                TextView titleText = dialogBinding.titleText;
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.text_nitify_custom_name);
                EditText nameEdit = dialogBinding.nameEdit;
                // Prefills the editor with the item's subtitle, so the user edits the current
                // name.
                nameEdit.setText(this.item.subtitle);

                InitialValueObservable textChangeEvents = RxTextView.afterTextChangeEvents(nameEdit);
                // NameLengthLimitConsumer action 0 checks each text change and cuts the trimmed
                // name once it exceeds 15 bytes. This subscription also ends with the activity.
                this.activity.bindUntilDestroy().apply(textChangeEvents).subscribe(new NameLengthLimitConsumer(dialogBinding, 0));

                dialogBinding.cancelButton.setOnClickListener(new DialogCancelClickListener(alertDialog, 0));
                dialogBinding.confirmButton.setOnClickListener(new DialogClickHandler(this.activity, dialogBinding, alertDialog, item, 0));
                break;
        }
    }
}
