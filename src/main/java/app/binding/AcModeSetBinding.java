/*
 * Inflates either the air-conditioner mode sheet or the kp01 mode sheet and wraps its root,
 * banner, five mode buttons and fast-mode layout in one holder. Each factory looks up the required
 * children one at a time through ViewFinder. A local holds the id being checked, so the first
 * lookup that returns null ends the chain and the exception names that resource. Both factories
 * hand their views to the same constructor. It stores each view under its own field and again
 * under the alias names the mode sheets read, so every name for a button reaches the same Button
 * instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenmedex.neutral.R;
import com.youth.banner.Banner;
import views.ViewFinder;

public final class AcModeSetBinding {
  /**
   * Both factories cast the inflated root to LinearLayout; getRoot returns this, and the
   * constructor also stores it as root.
   */
  public final LinearLayout rootView;

  /**
   * The banner is checked first in both layouts, so a layout without it fails naming the banner
   * id.
   */
  public final Banner banner;

  /**
   * Holds buttonAutoAir from the air-conditioner layout or button_ac_aeration from the kp01
   * layout; buttonWind and buttonModeAeration point to the same button.
   */
  public final Button autoAirButton;

  /**
   * Holds buttonAutoHot or button_ac_cool; buttonHeat and buttonModeHeat point to it.
   */
  public final Button autoHotButton;

  /**
   * Holds buttonAutoKp5c1 or button_ac_heat; buttonAuto and buttonModeAuto point to it.
   */
  public final Button autoKp5Button;

  /**
   * Holds buttonDehumidification or button_all_heat; buttonDry and buttonModeDehumidify point to
   * it.
   */
  public final Button dehumidifyButton;

  /**
   * layout_fast_mode is an id both layouts share.
   */
  public final LinearLayout fastModeLayout;

  /**
   * Holds buttonRefrigeration or button_floor_heat; buttonCool and buttonModeCool point to it.
   */
  public final Button refrigerateButton;

  // Other names callers use for views of this binding; a constructor sets the ones whose view
  // it is handed, and the rest stay null until their layouts are matched.
  public View buttonModeAeration;
  public View buttonModeAuto;
  public View buttonModeCool;
  public View buttonModeDehumidify;
  public View buttonModeHeat;
  public View root;
  // The air-conditioner sheet's mode buttons (view_dialog_air_conditioner_mode_set), as the
  // KP5C1 sheet reads them: auto, cool, dry, wind (air supply) and heat.
  public Button buttonAuto, buttonCool, buttonDry, buttonWind, buttonHeat;

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Nothing here checks for null; the factories return only after every required lookup succeeded.
   * Because aliases share instances, a listener set through buttonCool is the one
   * refrigerateButton shows.
   */
  public AcModeSetBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
                          @NonNull Button autoAirButton, @NonNull Button autoHotButton, @NonNull Button autoKp5Button,
                          @NonNull Button dehumidifyButton, @NonNull Button refrigerateButton,
                          @NonNull LinearLayout fastModeLayout, int variant) {
    // root and rootView hold the same object, one typed as View.
    this.root = rootView;
    this.rootView = rootView;
    this.banner = banner;
    this.autoAirButton = autoAirButton;
    this.autoHotButton = autoHotButton;
    this.autoKp5Button = autoKp5Button;
    this.dehumidifyButton = dehumidifyButton;
    this.refrigerateButton = refrigerateButton;
    this.fastModeLayout = fastModeLayout;
    this.buttonAuto = autoKp5Button;
    this.buttonCool = refrigerateButton;
    this.buttonDry = dehumidifyButton;
    this.buttonWind = autoAirButton;
    this.buttonHeat = autoHotButton;
    // The KP1C11 sheet's names (its listener sends work_mode 0..4 from auto to dehumidify), in
    // the kp01 layout: AC heat, AC cool, aeration, floor heat, AC and floor heat.
    this.buttonModeAuto = autoKp5Button;
    this.buttonModeHeat = autoHotButton;
    this.buttonModeAeration = autoAirButton;
    this.buttonModeCool = refrigerateButton;
    this.buttonModeDehumidify = dehumidifyButton;
  }

  /**
   * The default factory always builds the air-conditioner layout; the kp01 layout is reached only
   * through inflateKp01Mode.
   */
  @NonNull
  public static AcModeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAirConditionerMode(inflater);
  }

  @NonNull
  public static AcModeSetBinding inflateAirConditionerMode(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and without attaching, so the caller decides where the root goes.
    View rootView = inflater.inflate(R.layout.view_dialog_air_conditioner_mode_set, null, false);
    // id is reassigned before each lookup, so when a check fails it still holds the id that came
    // back null.
    int id = R.id.banner;
    Banner banner = (Banner) ViewFinder.findChildViewById(rootView, id);
    if (banner != null) {
      id = R.id.buttonAutoAir;
      Button autoAirButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (autoAirButton != null) {
        id = R.id.buttonAutoHot;
        Button autoHotButton = (Button) ViewFinder.findChildViewById(rootView, id);
        if (autoHotButton != null) {
          id = R.id.buttonAutoKp5c1;
          Button autoKp5Button = (Button) ViewFinder.findChildViewById(rootView, id);
          if (autoKp5Button != null) {
            id = R.id.buttonDehumidification;
            Button dehumidifyButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (dehumidifyButton != null) {
              id = R.id.buttonRefrigeration;
              Button refrigerateButton = (Button) ViewFinder.findChildViewById(rootView, id);
              if (refrigerateButton != null) {
                id = R.id.layout_fast_mode;
                LinearLayout fastModeLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (fastModeLayout != null) {
                  // text_tips must exist, but it is not passed to the constructor and so is not
                  // kept.
                  id = R.id.text_tips;
                  TextView textTips = (TextView) ViewFinder.findChildViewById(rootView, id);
                  if (textTips != null) {
                    return new AcModeSetBinding((LinearLayout) rootView, banner, autoAirButton, autoHotButton, autoKp5Button, dehumidifyButton, refrigerateButton, fastModeLayout, 0);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a failed lookup; getResourceName turns the id into its package:type/name
    // form, so a missing fast-mode layout is reported by the name layout_fast_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AcModeSetBinding inflateKp01Mode(@NonNull LayoutInflater inflater) {
    // Runs the same chain over the kp01 layout and binds its ids by position. Aeration, cool,
    // heat, all-heat and floor-heat fill autoAir, autoHot, autoKp5, dehumidify and refrigerate in
    // that order.
    View rootView = inflater.inflate(R.layout.view_kp01c1501_mode_set, null, false);
    int id = R.id.banner;
    Banner banner = (Banner) ViewFinder.findChildViewById(rootView, id);
    if (banner != null) {
      id = R.id.button_ac_aeration;
      Button autoAirButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (autoAirButton != null) {
        id = R.id.button_ac_cool;
        Button autoHotButton = (Button) ViewFinder.findChildViewById(rootView, id);
        if (autoHotButton != null) {
          id = R.id.button_ac_heat;
          Button autoKp5Button = (Button) ViewFinder.findChildViewById(rootView, id);
          if (autoKp5Button != null) {
            id = R.id.button_all_heat;
            Button dehumidifyButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (dehumidifyButton != null) {
              id = R.id.button_floor_heat;
              Button refrigerateButton = (Button) ViewFinder.findChildViewById(rootView, id);
              if (refrigerateButton != null) {
                id = R.id.layout_fast_mode;
                LinearLayout fastModeLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (fastModeLayout != null) {
                  id = R.id.text_tips;
                  TextView textTips = (TextView) ViewFinder.findChildViewById(rootView, id);
                  if (textTips != null) {
                    return new AcModeSetBinding((LinearLayout) rootView, banner, autoAirButton, autoHotButton, autoKp5Button, dehumidifyButton, refrigerateButton, fastModeLayout, 1);
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
