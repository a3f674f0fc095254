/*
 * Handles three click actions of the linkage-set screen, and the kind picks which one. Kind 0
 * opens a bottom-sheet picker for the active mode, and kind 1 goes back. Any other kind returns
 * the selected serials and the mode to the caller and finishes. The dialog reads activeMode once,
 * when it opens. Its value listener and its ok listener receive the same binding and dialog. The
 * result path reads connectedSns and activeMode as they stand at the moment of the click.
 */
package app.boiler.linkage;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.neutral.R;

import java.io.Serializable;

import app.dialog.TransparentBottomSheetDialog;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.util.ViewUtils;
import views.ViewFinder;

public final class LinkageSetClickListener implements View.OnClickListener {

    // Selects which of the shared click actions this instance performs.
    private final int kind;

    private final ActivityDeviceBoilerCompanionKP1C17LinkageSet activity;

    public LinkageSetClickListener(ActivityDeviceBoilerCompanionKP1C17LinkageSet activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Unboxing requires activeMode to hold a non-null Integer; the picker below
                // accepts 0 and 1.
                final int i = (Integer) activity.activeMode.getValue();
                // Inflated without a parent because the bottom sheet becomes its parent through
                // setContentView; the root must be a LinearLayout or the cast fails.
                View root = LayoutInflater.from(activity).inflate(R.layout.view_dialog_linkage_set, null, false);
                LinearLayout layout = (LinearLayout) root;
                // Binds the dialog views by hand; the id of the first missing view is reported.
                int missingId = R.id.button_close;
                // Each lookup runs only after the previous one succeeded, and missingId is
                // advanced before it, so on failure missingId names exactly the view not found;
                // for example, an absent number picker leaves it at R.id.number_picker.
                Button closeButton = (Button) ViewFinder.findChildViewById(root, R.id.button_close);
                if (closeButton != null) {
                    missingId = R.id.button_ok;
                    Button okButton = (Button) ViewFinder.findChildViewById(root, R.id.button_ok);
                    if (okButton != null) {
                        missingId = R.id.number_picker;
                        NumberPicker numberPicker = (NumberPicker) ViewFinder.findChildViewById(root, R.id.number_picker);
                        if (numberPicker != null) {
                            missingId = R.id.text1;
                            TextView messageText = (TextView) ViewFinder.findChildViewById(root, R.id.text1);
                            if (messageText != null) {
                                missingId = R.id.text_action;
                                TextView actionText = (TextView) ViewFinder.findChildViewById(root, R.id.text_action);
                                if (actionText != null) {
                                    missingId = R.id.text_title;
                                    TextView titleText = (TextView) ViewFinder.findChildViewById(root, R.id.text_title);
                                    if (titleText != null) {
                                        // Bundles the found views so the value listener and the ok
                                        // listener work on one shared set.
                                        final NumberPickerDialogBinding bind = new NumberPickerDialogBinding(layout, closeButton, okButton,
                                                numberPicker, messageText, actionText, titleText, 0);
                                        TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                                        transparentBottomSheetDialog.setContentView(layout);
                                        // The sheet is shown first; the texts and picker are
                                        // filled in on the live views afterwards.
                                        transparentBottomSheetDialog.show();

                                        // Uses the same rule as LinkageSetCallbacks, where 0 means
                                        // automatic and any other value means manual, so the
                                        // dialog opens with texts matching the current mode.
                                        actionText.setText(activity.getString(i == 0 ? R.string.mode_sport_auto : R.string.mode_sport_manual));
                                        messageText.setText(activity.getString(i == 0 ? R.string.text_linkage_auto_message : R.string.text_linkage_manual_message));

                                        SwitchFormatter formatter = new SwitchFormatter(activity, 9);
                                        // A range of 0 to 1 gives exactly two choices; the
                                        // formatter supplies the displayed label for each value in
                                        // place of the raw digit.
                                        numberPicker.setMinValue(0);
                                        numberPicker.setMaxValue(1);
                                        numberPicker.setValue(i);
                                        numberPicker.setFormatter(formatter);
                                        // Blocking descendant focus keeps the picker's inner text
                                        // field from taking focus, so the values can only be
                                        // scrolled.
                                        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

                                        ViewUtils.removeFilters(numberPicker);
                                        // Passing the binding gives the value listener access to
                                        // the dialog's texts and picker as the user scrolls.
                                        numberPicker.setOnValueChangedListener(new TimePickerValueListener(6, activity, bind));

                                        closeButton.setOnClickListener(new DismissDialogListener(transparentBottomSheetDialog, 4));
                                        // The ok listener receives the same binding plus the
                                        // dialog, the objects the value listener and the close
                                        // listener already hold.
                                        okButton.setOnClickListener(new ActionClickListener(activity, bind, transparentBottomSheetDialog, 1));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; the exception names the missing
                // resource so a layout mismatch shows up in the crash.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1: {
                activity.onBackPressed();
                break;
            }
            default: {
                // Only the keys are returned, in HashMap iteration order, so the receiver cannot
                // rely on their order; an empty selection gives an empty array.
                var data = activity.connectedSns.keySet().toArray(new String[0]);
                Intent intent = new Intent();
                intent.putExtra("data", data);
                // The activeMode value is passed as a Serializable; it is the same value the
                // dialog unboxes as an Integer.
                intent.putExtra("active_mode", (Serializable) activity.activeMode.getValue());
                // The result is set before finish so that it is delivered to the calling screen.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
        }
    }
}
