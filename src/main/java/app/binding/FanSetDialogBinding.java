/*
 * Inflates the fan-speed dialog and wraps its auto button and its three speed buttons. inflate
 * checks the four ids in turn through ViewFinder and throws naming the first absent one. The
 * constructor stores each button under its own field and under two alias pairs. Screens using
 * low/medium/high or fanLow/fanMedium/fanHigh names therefore reach the same Button instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class FanSetDialogBinding {
  /**
   * Also stored as root; getRoot returns this field.
   */
  public final LinearLayout rootView;

  public final Button autoButton;

  public final Button oneButton;

  public final Button threeButton;

  public final Button twoButton;

  // Other names callers use for views of this binding; a constructor sets the ones whose view
  // it is handed, and the rest stay null until their layouts are matched.
  public View buttonAuto;
  public View buttonFanAuto;
  public View buttonFanHigh;
  public View buttonFanLow;
  public View buttonFanMedium;
  public View buttonHigh;
  public View buttonLow;
  public View buttonMedium;
  public View root;

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes three before two, the order in which inflate finds them; the aliases below put them back
   * in speed order.
   */
  public FanSetDialogBinding(@NonNull LinearLayout rootView, @NonNull Button autoButton,
                             @NonNull Button oneButton, @NonNull Button threeButton, @NonNull Button twoButton,
                             int variant) {
    this.root = rootView;
    this.rootView = rootView;
    this.autoButton = autoButton;
    this.oneButton = oneButton;
    this.threeButton = threeButton;
    this.twoButton = twoButton;
    // The speed names other sheets use: one is low, two medium, three high.
    this.buttonAuto = this.buttonFanAuto = autoButton;
    this.buttonLow = this.buttonFanLow = oneButton;
    this.buttonMedium = this.buttonFanMedium = twoButton;
    this.buttonHigh = this.buttonFanHigh = threeButton;
  }

  @NonNull
  public static FanSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the root is cast to LinearLayout when the binding is built.
    View rootView = inflater.inflate(R.layout.view_dialog_device_fan_set, null, false);
    int id = R.id.button_auto;
    Button autoButton = (Button) ViewFinder.findChildViewById(rootView, id);
    if (autoButton != null) {
      id = R.id.button_one;
      Button oneButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (oneButton != null) {
        id = R.id.button_three;
        Button threeButton = (Button) ViewFinder.findChildViewById(rootView, id);
        if (threeButton != null) {
          id = R.id.button_two;
          Button twoButton = (Button) ViewFinder.findChildViewById(rootView, id);
          if (twoButton != null) {
            return new FanSetDialogBinding((LinearLayout) rootView, autoButton, oneButton, threeButton, twoButton, 0);
          }
        }
      }
    }
    // Reached only when one of the four lookups returned null; id then holds that view's id, for
    // example button_two if only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
