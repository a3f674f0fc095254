/*
 * Caps the text of EditNameDialogBinding.nameEditText at 30 bytes as it changes. Each
 * after-text-change event is trimmed and measured in bytes, and when it is too long it is replaced
 * by a truncated copy with the cursor moved to the end. All four cases do this same work. Cases 0
 * and 1 skip events with no editable, while case 2 and the default read the editable directly.
 */
package com.fenmedex.app.activity.deviceConfig;

import app.binding.EditNameDialogBinding;
import app.device.ViewUtils;
import io.reactivex.rxjava3.functions.Consumer;

import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.fragment.DataStatisticsFragment;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class EditTextLengthLimiter implements Consumer {
    public final int caseIndex;
    public final EditNameDialogBinding binding;

    /**
     * The tag picks the branch in accept; any value other than 0, 1 or 2 takes the default branch.
     */
    public EditTextLengthLimiter(EditNameDialogBinding binding, int tag) {
        this.caseIndex=tag;
        this.binding = binding;
    }

    @Override
    public void accept(Object value) {
        String text;

        String truncated;
        switch (this.caseIndex) {
            case 0: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) value;
                int flag = ActivityAppDeviceAdd.DEFAULT_FLAG;
                if (event.getEditable() != null) {
                    text = event.getEditable().toString().trim();
                    // getBytes() uses the platform charset, which is UTF-8 on Android, so the
                    // limit counts bytes, not characters. Ten Chinese characters take 30 bytes and
                    // pass, while eleven take 33 and are cut.
                    if (text.getBytes().length > 30) {
                        truncated = ViewUtils.truncateBytes(30, text);
                        // Writing the text back fires another change event, which rewrites again
                        // only if the new text still measures over 30 bytes. The trimmed text is
                        // written only here, so a name under the limit keeps its outer spaces.
                        this.binding.nameEditText.setText(truncated);
                        // setSelection takes a char index, so the truncated string's length() puts
                        // the cursor at its end.
                        this.binding.nameEditText.setSelection(truncated.length());
                    }
                }
                return;
            }
            case 1: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) value;
                int flag = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                if (event.getEditable() != null) {
                    text = event.getEditable().toString().trim();
                    if (text.getBytes().length > 30) {
                        truncated = ViewUtils.truncateBytes(30, text);
                        this.binding.nameEditText.setText(truncated);
                        this.binding.nameEditText.setSelection(truncated.length());
                    }
                }
                return;
            }
            case 2: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) value;
                int index = ActivityAddHouse.initialIndex;
                text = event.getEditable().toString().trim();
                if (text.getBytes().length > 30) {
                    truncated = ViewUtils.truncateBytes(30, text);
                    this.binding.nameEditText.setText(truncated);
                    this.binding.nameEditText.setSelection(truncated.length());
                }
                return;
            }
            default: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) value;
                int initial = DataStatisticsFragment.INITIAL_VALUE;
                text = event.getEditable().toString().trim();
                if (text.getBytes().length > 30) {
                    truncated = ViewUtils.truncateBytes(30, text);
                    this.binding.nameEditText.setText(truncated);
                    this.binding.nameEditText.setSelection(truncated.length());
                }
            }
        }
    }
}
