/*
 * Keeps the name typed into the binding's nameEdit under a byte limit, checking each
 * after-text-change event that RxBinding reports. Action 0 caps the name at 15 bytes; action 1 and
 * every other value cap it at 30.
 */
package app.device2;

import android.text.Editable;

import databinding.ActivityTimeListBinding;
import app.device.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public class NameLengthLimitConsumer implements Consumer {
    public final ActivityTimeListBinding binding;
    public final int action;

    public NameLengthLimitConsumer( ActivityTimeListBinding binding, int action) {
        this.binding = binding;
        this.action = action;
    }

    @Override
    public void accept(Object value) {
        switch (action){
            case 0://DeviceInfraredTypeBaseActivity
                Editable editable2 = ((TextViewAfterTextChangeEvent) value).getEditable();
                if (editable2 != null) {
                    // Length is measured on the trimmed text in the platform default encoding,
                    // which is UTF-8 on Android. For example, six Chinese characters take 18 bytes
                    // and exceed 15, while fifteen ASCII letters pass.
                    String s = editable2.toString().trim();
                    if (s.getBytes().length > 15) {
                        s = ViewUtils.truncateBytes(15, s);
                        // The text is replaced only when it is over the limit, and then with the
                        // trimmed, truncated string. setText fires a new change event, which is
                        // checked again by this same code.
                        binding.nameEdit.setText(s);
                        // Moves the cursor to the end of the shortened text, since setText would
                        // otherwise leave it at the start.
                        binding.nameEdit.setSelection(s.length());
                    }
                }
                break;
            case 1://DeviceInfoFragment
                Editable editable = ((TextViewAfterTextChangeEvent) value).getEditable();
                if (editable != null) {
                    String s = editable.toString().trim();
                    if (s.getBytes().length > 30) {
                        s = ViewUtils.truncateBytes(30, s);
                        binding.nameEdit.setText(s);
                        binding.nameEdit.setSelection(s.length());
                    }
                }
            break;
            default:
                Editable edit = ((TextViewAfterTextChangeEvent) value).getEditable();
                if (edit != null) {
                    String s = edit.toString().trim();
                    if (s.getBytes().length > 30) {
                        s = ViewUtils.truncateBytes(30, s);
                        binding.nameEdit.setText(s);
                        binding.nameEdit.setSelection(s.length());
                    }
                }
                break;



        }
    }
}
