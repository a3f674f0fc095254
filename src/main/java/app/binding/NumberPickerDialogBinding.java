/*
 * Inflates the simple number-picker dialog and exposes its picker, two buttons and three texts,
 * each under one primary name and several alias names. inflate casts the root to LinearLayout
 * before any lookup. It then checks six ids in turn through ViewFinder and throws naming the first
 * one missing. Every alias is final and set in the constructor, so no alias in this binding can be
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class NumberPickerDialogBinding {
  public final LinearLayout rootView;

  public final TextView actionText;

  public final Button closeButton;

  public final Button okButton;

  public final NumberPicker numberPicker;

  public final TextView tipsText;

  public final TextView titleText;

  /** Other names callers use for the same views. */
  public final LinearLayout root;

  /**
   * textValue, valueText and timeText all hold the same view as actionText.
   */
  public final TextView textValue;

  public final TextView valueText;

  public final TextView timeText;

  public final TextView textTitle;

  public final TextView title;

  /**
   * unitView, messageText and hintText all hold the same view as tipsText.
   */
  public final TextView unitView;

  public final TextView messageText;

  public final TextView hintText;

  /**
   * cancelButton and buttonCancel hold closeButton; confirmButton and buttonConfirm hold okButton.
   */
  public final Button cancelButton;

  public final Button buttonCancel;

  public final Button confirmButton;

  public final Button buttonConfirm;

  /**
   * The same NumberPicker as numberPicker, so range or value settings made through either name
   * apply to one widget.
   */
  public final NumberPicker picker;

  public NumberPickerDialogBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
                                   @NonNull Button okButton, @NonNull NumberPicker numberPicker,
                                   @NonNull TextView actionText, @NonNull TextView tipsText, @NonNull TextView titleText,
                                   int variant) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.okButton = okButton;
    this.numberPicker = numberPicker;
    this.actionText = actionText;
    this.tipsText = tipsText;
    this.titleText = titleText;
    this.root = rootView;
    this.textValue = actionText;
    this.valueText = actionText;
    this.timeText = actionText;
    this.textTitle = titleText;
    this.title = titleText;
    this.unitView = tipsText;
    this.messageText = tipsText;
    this.hintText = tipsText;
    this.cancelButton = closeButton;
    this.buttonCancel = closeButton;
    this.confirmButton = okButton;
    this.buttonConfirm = okButton;
    this.picker = numberPicker;
  }

  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.view_dialog_simple_number_picker, null, false);
    // The cast comes before the lookups, so a root of another type fails with ClassCastException
    // before any missing-view check.
    LinearLayout rootLayout = (LinearLayout) rootView;
    int id = R.id.button_close;
    Button closeButton = (Button) ViewFinder.findChildViewById(rootView, id);
    if (closeButton != null) {
      id = R.id.button_ok;
      Button okButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (okButton != null) {
        id = R.id.number_picker;
        NumberPicker numberPicker = (NumberPicker) ViewFinder.findChildViewById(rootView, id);
        if (numberPicker != null) {
          id = R.id.text_action;
          TextView actionText = (TextView) ViewFinder.findChildViewById(rootView, id);
          if (actionText != null) {
            id = R.id.text_tips;
            TextView tipsText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tipsText != null) {
              id = R.id.text_title;
              TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
              if (titleText != null) {
                return new NumberPickerDialogBinding(rootLayout, closeButton, okButton, numberPicker, actionText, tipsText, titleText, 1);
              }
            }
          }
        }
      }
    }
    // Reached only after a failed lookup; id holds the first of the six ids that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
