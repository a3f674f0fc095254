/*
 * Holds the views of several device-screen layouts that share one binding class. There are four
 * constructors, each taking a different set of view types, and each records which one ran in
 * variant (0, 1, 3 and 2 in declaration order). inflate is the only factory. It inflates
 * activity_device_thermostat_kp1c6, checks twenty-three ids one by one through ViewFinder, and
 * passes the found views to the constructor that takes MaterialCardViews, which sets variant to 3.
 * The final fields are typed loosely because the same field holds a different widget type from one
 * constructor to the next. The non-final alias fields are filled only by the constructors that set
 * them, and getRoot chooses its cast by variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import pl.droidsonroids.gif.GifImageView;
import views.ViewFinder;

public final class DeviceThermostatBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  /**
   * Typed as ViewGroup because variant 2 passes a LinearLayout while the other constructors pass a
   * FrameLayout.
   */
  public final ViewGroup rootView;

  /**
   * Variant 0 passes a Button here and the others an ImageButton; variant 0 also exposes it as
   * buttonJh and variant 3 as buttonHeat.
   */
  public final View addButton;

  /**
   * Every constructor also stores this as imageIcon and statusIcon; variant 3 adds colorView and
   * blinkView.
   */
  public final ImageView backgroundImage;

  /**
   * Variants 0 and 2 pass an ImageView here, variants 1 and 3 a MaterialCardView.
   */
  public final View controlLayout;

  /**
   * Variant 0 fills this with its statusLayout2 RadioButton and variant 2 with an ImageView;
   * variants 1 and 3 use a TextView, which variant 3 also exposes as errorText and textValue.
   */
  public final View currentTempLayout;

  /**
   * Variant 0 fills this with its nextTimerText RadioButton; variant 3 also exposes it as
   * errorTitle.
   */
  public final View currentTitleText;

  /**
   * Variant 0 fills this with its targetTempText RadioButton; variant 3 also exposes it as
   * textFloorTemp.
   */
  public final View deviceStatusText;

  /**
   * Also buttonKeyLock in every constructor, buttonGz in variant 0 and buttonLock in variant 3.
   */
  public final View lockButton;

  /**
   * Variant 0 fills this with its currentTempLayout TextView; variant 3 also exposes it as
   * temperatureText and textTemperature.
   */
  public final View measureTempText;

  /**
   * Variant 0 fills this with its currentTitleText TextView; variant 3 also exposes it as
   * textTemperatureLabel.
   */
  public final View measureTempTitleText;

  /**
   * Variant 0 passes a RadioButton here, variant 1 a ConstraintLayout, variant 2 an ImageButton
   * and variant 3 a MaterialCardView, which it also exposes as offCard and cardError.
   */
  public final View messageLayout;

  /**
   * Variant 0 fills this with its measureTempText TextView and variant 2 with a FullRecyclerView;
   * variant 3 also exposes it as textTiming.
   */
  public final View messageText;

  /**
   * Variant 3 also exposes this as buttonTimer.
   */
  public final View modeButton;

  /**
   * Every constructor also stores this as modeIcon and imageMode.
   */
  public final ImageView modeImage;

  /**
   * Variant 0 fills this with its deviceStatusText TextView and variant 2 with a FullRecyclerView;
   * variant 3 also exposes it as setTemperatureText and textError.
   */
  public final View modeText;

  /**
   * Variant 0 fills this with its measureTempTitleText TextView and variant 2 with an ImageButton;
   * variant 3 also exposes it as textHint.
   */
  public final View nextTimerText;

  /**
   * Also buttonClose in every constructor, buttonJg in variant 0, and switchButton and buttonPower
   * in variant 3.
   */
  public final View powerButton;

  /**
   * Typed as ImageView because variant 0 passes a GifImageView, variant 2 an ImageFilterButton and
   * the others an ImageButton; variant 3 also exposes it as buttonSetting.
   */
  public final ImageView reduceButton;

  /**
   * Variant 3 also exposes this as timerButton and buttonHand.
   */
  public final ImageView smartButton;

  /**
   * Variant 0 fills this with its RadioGroup.
   */
  public final View statusLayout;

  /**
   * Variant 0 fills this with its statusLayout RadioButton.
   */
  public final View statusLayout2;

  /**
   * Variant 0 fills this with its modeText TextView and variant 2 with an ImageView; variant 3
   * also exposes it as statusText and textTargetTemp.
   */
  public final View targetTempText;

  /**
   * Variant 0 fills this with its messageText TextView and variant 2 with an ImageView.
   */
  public final View targetTempTitleText;

  // Other names callers use for views of this binding; a constructor sets the ones whose view
  // it is handed, and the rest stay null until their layouts are matched.
  public View blinkView;
  /**
   * buttonGz, buttonJg and buttonJh are filled only by the variant 0 constructor and stay null
   * after any other.
   */
  public View buttonGz;
  /**
   * The rest of this group, apart from the four icon fields, buttonClose and buttonKeyLock, is
   * filled only by the variant 3 constructor; a screen reading them after another constructor gets
   * null.
   */
  public View buttonHand;
  public View buttonHeat;
  public View buttonJg;
  public View buttonJh;
  public View buttonLock;
  public View buttonPower;
  public View buttonSetting;
  public View buttonTimer;
  public View cardError;
  public View colorView;
  public View errorText;
  public View errorTitle;
  /**
   * imageIcon, imageMode, modeIcon and statusIcon, together with buttonClose and buttonKeyLock,
   * are the only aliases that every constructor fills.
   */
  public ImageView imageIcon;
  public ImageView imageMode;
  public ImageView modeIcon;
  public ImageView statusIcon;
  public View buttonClose;
  public View buttonKeyLock;
  public View offCard;
  public View setTemperatureText;
  public View statusText;
  public View switchButton;
  public View temperatureText;
  public View textError;
  public View textFloorTemp;
  public View textHint;
  public View textTargetTemp;
  public View textTemperature;
  public View textTemperatureLabel;
  public View textTiming;
  public View textValue;
  public View timerButton;

  /**
   * Takes the air-cleaner layout's RadioButtons, RadioGroup and TextViews, with GifImageViews for
   * the reduce and smart slots.
   */
  public DeviceThermostatBinding(
      @NonNull FrameLayout rootView,
      @NonNull Button addButton,
      @NonNull Button lockButton,
      @NonNull Button modeButton,
      @NonNull Button powerButton,
      @NonNull GifImageView reduceButton,
      @NonNull GifImageView smartButton,
      @NonNull ImageView backgroundImage,
      @NonNull ImageView modeImage,
      @NonNull ImageView controlLayout,
      @NonNull RadioButton messageLayout,
      @NonNull RadioGroup targetTempTitleText,
      @NonNull RadioButton statusLayout,
      @NonNull RadioButton statusLayout2,
      @NonNull RadioButton nextTimerText,
      @NonNull RadioButton targetTempText,
      @NonNull TextView currentTempLayout,
      @NonNull TextView currentTitleText,
      @NonNull TextView deviceStatusText,
      @NonNull TextView measureTempText,
      @NonNull TextView measureTempTitleText,
      @NonNull TextView modeText,
      @NonNull TextView messageText) {
    // getRoot reads this to choose its cast; the root here is a FrameLayout.
    this.variant = 0;
    this.rootView = rootView;
    this.addButton = addButton;
    this.lockButton = lockButton;
    this.modeButton = modeButton;
    this.powerButton = powerButton;
    this.reduceButton = reduceButton;
    this.smartButton = smartButton;
    this.backgroundImage = backgroundImage;
    this.modeImage = modeImage;
    this.modeIcon = this.imageMode = modeImage;
    this.imageIcon = this.statusIcon = backgroundImage;
    // buttonClose is read from the field just set, so it must stay after the powerButton
    // assignment; the same holds for buttonKeyLock and lockButton.
    this.buttonClose = this.powerButton;
    this.buttonKeyLock = this.lockButton;
    // The cleaner, light and water buttons under the names AirCleanerClickListener reads.
    this.buttonJh = addButton;
    this.buttonGz = lockButton;
    this.buttonJg = powerButton;
    this.controlLayout = controlLayout;
    // activity_device_air_cleaner_k1c3, in lookup order: radioAuto, radioGroup, radioQuiet,
    // radioSleep, radioStrong, radioTimer, textAirHum, textAirTemp, textLightMax, textPm25,
    // textSoilHum, textSoilTemp, textWaterMax; the screen reads them under these names.
    this.messageLayout = messageLayout;
    // From messageLayout on, the thirteen parameters go to fields by position, not by name. Taken
    // in declaration order, they fill messageLayout, statusLayout, statusLayout2,
    // currentTempLayout and so on down to targetTempTitleText. For example, the RadioGroup
    // argument lands in statusLayout and the last TextView in targetTempTitleText.
    this.statusLayout = targetTempTitleText;
    this.statusLayout2 = statusLayout;
    this.currentTempLayout = statusLayout2;
    this.currentTitleText = nextTimerText;
    this.deviceStatusText = targetTempText;
    this.measureTempText = currentTempLayout;
    this.measureTempTitleText = currentTitleText;
    this.modeText = deviceStatusText;
    this.messageText = measureTempText;
    this.nextTimerText = measureTempTitleText;
    this.targetTempText = modeText;
    this.targetTempTitleText = messageText;
  }

  /**
   * Stores each argument under its same-named field and adds only the icon, buttonClose and
   * buttonKeyLock aliases. It differs from the variant 3 overload in its parameter types:
   * messageLayout is a ConstraintLayout and the last two slots are plain Views, so a
   * MaterialCardView argument selects the other one.
   */
  public DeviceThermostatBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageButton addButton,
      @NonNull ImageButton lockButton,
      @NonNull ImageButton modeButton,
      @NonNull ImageButton powerButton,
      @NonNull ImageButton reduceButton,
      @NonNull ImageButton smartButton,
      @NonNull ImageView backgroundImage,
      @NonNull ImageView modeImage,
      @NonNull MaterialCardView controlLayout,
      @NonNull ConstraintLayout messageLayout,
      @NonNull ConstraintLayout statusLayout,
      @NonNull ConstraintLayout statusLayout2,
      @NonNull TextView currentTempLayout,
      @NonNull TextView currentTitleText,
      @NonNull TextView deviceStatusText,
      @NonNull TextView measureTempText,
      @NonNull TextView measureTempTitleText,
      @NonNull TextView modeText,
      @NonNull TextView messageText,
      @NonNull TextView nextTimerText,
      @NonNull View targetTempText,
      @NonNull View targetTempTitleText) {
    this.variant = 1;
    this.rootView = rootView;
    this.addButton = addButton;
    this.lockButton = lockButton;
    this.modeButton = modeButton;
    this.powerButton = powerButton;
    this.reduceButton = reduceButton;
    this.smartButton = smartButton;
    this.backgroundImage = backgroundImage;
    this.modeImage = modeImage;
    this.modeIcon = this.imageMode = modeImage;
    this.imageIcon = this.statusIcon = backgroundImage;
    this.buttonClose = this.powerButton;
    this.buttonKeyLock = this.lockButton;
    this.controlLayout = controlLayout;
    this.messageLayout = messageLayout;
    this.statusLayout = statusLayout;
    this.statusLayout2 = statusLayout2;
    this.currentTempLayout = currentTempLayout;
    this.currentTitleText = currentTitleText;
    this.deviceStatusText = deviceStatusText;
    this.measureTempText = measureTempText;
    this.measureTempTitleText = measureTempTitleText;
    this.modeText = modeText;
    this.messageText = messageText;
    this.nextTimerText = nextTimerText;
    this.targetTempText = targetTempText;
    this.targetTempTitleText = targetTempTitleText;
  }

  /**
   * inflate reaches this overload because it passes MaterialCardViews for both controlLayout and
   * messageLayout. Besides the shared aliases, it fills two more name sets, so one view can carry
   * up to five names. backgroundImage, for instance, is also colorView, blinkView, imageIcon and
   * statusIcon.
   */
  public DeviceThermostatBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageButton addButton,
      @NonNull ImageButton lockButton,
      @NonNull ImageButton modeButton,
      @NonNull ImageButton powerButton,
      @NonNull ImageButton reduceButton,
      @NonNull ImageButton smartButton,
      @NonNull ImageView backgroundImage,
      @NonNull ImageView modeImage,
      @NonNull MaterialCardView controlLayout,
      @NonNull MaterialCardView messageLayout,
      @NonNull ConstraintLayout statusLayout,
      @NonNull ConstraintLayout statusLayout2,
      @NonNull TextView currentTempLayout,
      @NonNull TextView currentTitleText,
      @NonNull TextView deviceStatusText,
      @NonNull TextView measureTempText,
      @NonNull TextView measureTempTitleText,
      @NonNull TextView modeText,
      @NonNull TextView messageText,
      @NonNull TextView nextTimerText,
      @NonNull TextView targetTempText,
      @NonNull TextView targetTempTitleText) {
    // getRoot has no case for 3 and handles it in its default branch.
    this.variant = 3;
    this.rootView = rootView;
    // Where the KD5P7010 screen (Kd5p7010ThermostatCallback) shows its power state (6), set
    // temperature (12) and mode (13).
    // By the values the screen's status holders carry (each is named after the key before it):
    // the set temperature (10, 11), the room temperature sw (12), the floor temperature and its
    // title (8, 9), the fault card (15), the fading status icon (7), the smart mode button (23).
    this.switchButton = powerButton;
    this.statusText = targetTempText;
    this.temperatureText = measureTempText;
    this.setTemperatureText = modeText;
    this.errorTitle = currentTitleText;
    this.errorText = currentTempLayout;
    this.offCard = messageLayout;
    this.colorView = backgroundImage;
    this.timerButton = smartButton;
    this.addButton = addButton;
    this.lockButton = lockButton;
    this.modeButton = modeButton;
    this.powerButton = powerButton;
    this.reduceButton = reduceButton;
    this.smartButton = smartButton;
    // The names velvitia.KP1C6Handler reads, by what each shows (power, steps, lock, mode, smart
    // mode, floor and room temperatures, mode name, fault card and text, status and next slot).
    this.buttonPower = powerButton;
    this.buttonSetting = reduceButton;
    this.buttonHeat = addButton;
    this.buttonLock = lockButton;
    this.buttonTimer = modeButton;
    this.buttonHand = smartButton;
    this.blinkView = backgroundImage;
    this.textTemperatureLabel = measureTempTitleText;
    this.textTemperature = measureTempText;
    this.textTargetTemp = targetTempText;
    this.textValue = currentTempLayout;
    this.textError = modeText;
    this.cardError = messageLayout;
    this.textTiming = messageText;
    this.textFloorTemp = deviceStatusText;
    this.textHint = nextTimerText;
    this.backgroundImage = backgroundImage;
    this.modeImage = modeImage;
    this.modeIcon = this.imageMode = modeImage;
    this.imageIcon = this.statusIcon = backgroundImage;
    // These read the powerButton and lockButton fields assigned above, so they must follow those
    // assignments.
    this.buttonClose = this.powerButton;
    this.buttonKeyLock = this.lockButton;
    this.controlLayout = controlLayout;
    this.messageLayout = messageLayout;
    this.statusLayout = statusLayout;
    this.statusLayout2 = statusLayout2;
    this.currentTempLayout = currentTempLayout;
    this.currentTitleText = currentTitleText;
    this.deviceStatusText = deviceStatusText;
    this.measureTempText = measureTempText;
    this.measureTempTitleText = measureTempTitleText;
    this.modeText = modeText;
    this.messageText = messageText;
    this.nextTimerText = nextTimerText;
    this.targetTempText = targetTempText;
    this.targetTempTitleText = targetTempTitleText;
  }

  /**
   * The only constructor with a LinearLayout root and FullRecyclerView slots; it adds no aliases
   * beyond the icons, buttonClose and buttonKeyLock.
   */
  public DeviceThermostatBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageButton addButton,
      @NonNull ImageButton lockButton,
      @NonNull ImageButton modeButton,
      @NonNull ImageButton powerButton,
      @NonNull ImageFilterButton reduceButton,
      @NonNull ImageFilterButton smartButton,
      @NonNull ImageButton messageLayout,
      @NonNull ImageButton statusLayout,
      @NonNull ImageButton statusLayout2,
      @NonNull ImageButton nextTimerText,
      @NonNull ImageView backgroundImage,
      @NonNull ImageView modeImage,
      @NonNull ImageView controlLayout,
      @NonNull ImageView targetTempText,
      @NonNull ImageView targetTempTitleText,
      @NonNull ImageView currentTempLayout,
      @NonNull ImageView currentTitleText,
      @NonNull ImageView deviceStatusText,
      @NonNull ImageView measureTempText,
      @NonNull ImageView measureTempTitleText,
      @NonNull FullRecyclerView modeText,
      @NonNull FullRecyclerView messageText) {
    this.variant = 2;
    this.rootView = rootView;
    this.addButton = addButton;
    this.lockButton = lockButton;
    this.modeButton = modeButton;
    this.powerButton = powerButton;
    this.reduceButton = reduceButton;
    this.smartButton = smartButton;
    this.messageLayout = messageLayout;
    this.statusLayout = statusLayout;
    this.statusLayout2 = statusLayout2;
    this.nextTimerText = nextTimerText;
    this.backgroundImage = backgroundImage;
    this.modeImage = modeImage;
    this.modeIcon = this.imageMode = modeImage;
    this.imageIcon = this.statusIcon = backgroundImage;
    this.buttonClose = this.powerButton;
    this.buttonKeyLock = this.lockButton;
    this.controlLayout = controlLayout;
    this.targetTempText = targetTempText;
    this.targetTempTitleText = targetTempTitleText;
    this.currentTempLayout = currentTempLayout;
    this.currentTitleText = currentTitleText;
    this.deviceStatusText = deviceStatusText;
    this.measureTempText = measureTempText;
    this.measureTempTitleText = measureTempTitleText;
    this.modeText = modeText;
    this.messageText = messageText;
  }

  /**
   * Variants 0, 1 and 3 take the root as a FrameLayout.
   * Variant 2 gives its LinearLayout root as it is.
   */
  @NonNull
  public final ViewGroup getRoot() {
    // A variant 2 root is a LinearLayout and is returned without a cast; the FrameLayout cast fits
    // only the other three.
    switch (variant) {
      case 0:
        return (FrameLayout) rootView;
      case 1:
        return (FrameLayout) rootView;
      case 2:
        return rootView;
      default:
        return (FrameLayout) rootView;
    }
  }

  @NonNull
  public static DeviceThermostatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the root must be a FrameLayout for the constructor call below.
    View rootView = inflater.inflate(R.layout.activity_device_thermostat_kp1c6, null, false);
    // id always holds the id of the lookup in progress, so the message at the end names the first
    // missing view.
    int id = R.id.button_add;
    ImageButton addButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
    if (addButton != null) {
      id = R.id.button_lock;
      ImageButton lockButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (lockButton != null) {
        id = R.id.button_mode;
        ImageButton modeButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
        if (modeButton != null) {
          id = R.id.button_power;
          ImageButton powerButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
          if (powerButton != null) {
            id = R.id.button_reduce;
            ImageButton reduceButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (reduceButton != null) {
              id = R.id.button_smart;
              ImageButton smartButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
              if (smartButton != null) {
                id = R.id.image_background;
                ImageView backgroundImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
                if (backgroundImage != null) {
                  id = R.id.image_mode;
                  ImageView modeImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
                  if (modeImage != null) {
                    id = R.id.layout_control;
                    MaterialCardView controlLayout = (MaterialCardView) ViewFinder.findChildViewById(rootView, id);
                    if (controlLayout != null) {
                      id = R.id.layout_message;
                      MaterialCardView messageLayout = (MaterialCardView) ViewFinder.findChildViewById(rootView, id);
                      if (messageLayout != null) {
                        id = R.id.layout_status;
                        ConstraintLayout statusLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                        if (statusLayout != null) {
                          id = R.id.layout_status_2;
                          ConstraintLayout statusLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
                          if (statusLayout2 != null) {
                            id = R.id.text_current_temp;
                            TextView currentTempLayout = (TextView) ViewFinder.findChildViewById(rootView, id);
                            if (currentTempLayout != null) {
                              id = R.id.text_current_title;
                              TextView currentTitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                              if (currentTitleText != null) {
                                id = R.id.text_device_status;
                                TextView deviceStatusText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                if (deviceStatusText != null) {
                                  id = R.id.text_measure_temp;
                                  TextView measureTempText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                  if (measureTempText != null) {
                                    id = R.id.text_measure_temp_title;
                                    TextView measureTempTitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (measureTempTitleText != null) {
                                      id = R.id.text_mode;
                                      TextView modeText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                      if (modeText != null) {
                                        id = R.id.textMsg;
                                        TextView messageText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                        if (messageText != null) {
                                          id = R.id.text_next_timer;
                                          TextView nextTimerText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                          if (nextTimerText != null) {
                                            id = R.id.text_target_temp;
                                            TextView targetTempText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                            if (targetTempText != null) {
                                              id = R.id.text_target_temp_title;
                                              TextView targetTempTitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                                              if (targetTempTitleText != null) {
                                                // The toolbar must exist but is not kept in the
                                                // binding.
                                                id = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                  // The argument types pick the variant 3 constructor,
                                                  // so the variant 3 aliases are filled and the
                                                  // variant 0 ones stay null.
                                                  return new DeviceThermostatBinding((FrameLayout) rootView, addButton, lockButton, modeButton, powerButton, reduceButton, smartButton, backgroundImage, modeImage, controlLayout, messageLayout, statusLayout, statusLayout2, currentTempLayout, currentTitleText, deviceStatusText, measureTempText, measureTempTitleText, modeText, messageText, nextTimerText, targetTempText, targetTempTitleText);
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName gives that id's full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
