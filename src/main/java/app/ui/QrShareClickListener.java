/*
 * Handles three taps on AddShareDeviceQRCodeActivity, chosen by kind. Kind 0 opens a dialog for
 * typing a sharing code, kind 1 starts the system document picker for an image, and any other kind
 * closes the activity. The dialog's OK button stays disabled until the text-change stream enables
 * it, and its click is handled by a DeviceActionClickListener that receives the input binding.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.neutral.R;

import app.device.ui.CallbackDispatcher;
import app.binding.EditNameDialogBinding;
import app.util.AutoDisposeLifecycle;
import views.ViewFinder;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;

public final class QrShareClickListener implements View.OnClickListener {

    /**
     * 0 opens the manual-code dialog, 1 picks an image, and any other value finishes the activity.
     */
    public final int kind;

    public final AddShareDeviceQRCodeActivity activity;

    public QrShareClickListener(AddShareDeviceQRCodeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.manual_input_sharing_code);

                View inputView = LayoutInflater.from(activity).inflate(R.layout.share_device_input_code, null, false);
                EditText editText = (EditText) ViewFinder.find(inputView, R.id.edit_text);
                // Fails fast with the resource name of the missing view rather than failing later
                // on a null EditText.
                if (editText == null) {
                    String resourceName = inputView.getResources().getResourceName(R.id.edit_text);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                LinearLayout layout = (LinearLayout) inputView;
                EditNameDialogBinding inputBinding = new EditNameDialogBinding(layout, editText, 0);
                editText.setHint(activity.getString(R.string.please_enter_the_shared_code));
                // The null listener is replaced after show(); a listener set directly on the
                // button does not dismiss the dialog by itself.
                builder.setPositiveButton(activity.getString(R.string.common_button_ok), null);
                builder.setView(layout);
                // getButton only returns the button once the dialog is shown, so show() must come
                // before the lines below.
                AlertDialog dialog = builder.show();

                Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // 输入内容变化时更新确认按钮的可用状态
                InitialValueObservable textChanges = RxTextView.afterTextChangeEvents(editText);
                AutoDisposeLifecycle.scopeOnDestroy(activity)
                        .apply(textChanges)
                        .subscribe(new CallbackDispatcher(okButton, 0), new ActionDispatcher(0));
                // This runs after subscribing, so it overrides whatever the initial text emission
                // set, and the button starts disabled.
                okButton.setEnabled(false);
                okButton.setOnClickListener(new DeviceActionClickListener(0, activity, inputBinding));
                break;

            case 1:
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // The chosen image is returned to the activity's result callback under
                // pickImageRequestCode.
                activity.startActivityForResult(intent, activity.pickImageRequestCode);
                break;

            default:
                activity.finish();
                break;
        }
    }
}
