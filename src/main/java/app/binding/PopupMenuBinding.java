/*
 * Inflates one of two three-button popup layouts into the same holder: the channel-list sheet
 * (cancel, delete, edit) or the simple device menu (cancel, device info, share). Both factories
 * look up the three MaterialButtons through ViewFinder in turn and throw naming the first missing
 * id. The views fill the same constructor slots in the same order. The constructor also stores the
 * cancel button as buttonCancel and the first action button as both buttonConfirm and
 * actionButton.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class PopupMenuBinding {
  public final LinearLayout rootView;

  /**
   * textCancel in both layouts.
   */
  public final MaterialButton cancelButton;

  /**
   * textDelete in the channel list, textDeviceInfo in the device menu.
   */
  public final MaterialButton firstActionButton;

  /**
   * textEdit or textShareDevice; no alias points to this button.
   */
  public final MaterialButton secondActionButton;

  // Other names callers use for views of this binding; a constructor sets the ones whose view
  // it is handed, and the rest stay null until their layouts are matched.
  public View actionButton;
  public View buttonCancel;
  public View buttonConfirm;
  public View root;

  public PopupMenuBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancelButton,
                          @NonNull MaterialButton firstActionButton,
                          @NonNull MaterialButton secondActionButton, int variant) {
    this.root = rootView;
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.firstActionButton = firstActionButton;
    this.secondActionButton = secondActionButton;
    this.buttonCancel = cancelButton;
    // In the channel list the confirm alias is the delete button; in the device menu it is the
    // device-info button.
    this.buttonConfirm = firstActionButton;
    this.actionButton = firstActionButton;
  }

  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The long-press delete sheet of the list screens: the channel list popup (delete, edit, cancel).
   */
  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // The default factory always builds the channel-list sheet; the device menu is reached only
    // through inflatePopMenu.
    return inflateChannelList(inflater);
  }

  @NonNull
  public static PopupMenuBinding inflateChannelList(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the root must be a LinearLayout for the constructor call.
    View rootView = inflater.inflate(R.layout.activity_device_air_conditioner_socket_channel_list_view_popupwindow, null, false);
    int id = R.id.textCancel;
    MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
    if (cancelButton != null) {
      id = R.id.textDelete;
      MaterialButton firstActionButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (firstActionButton != null) {
        id = R.id.textEdit;
        MaterialButton secondActionButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
        if (secondActionButton != null) {
          return new PopupMenuBinding((LinearLayout) rootView, cancelButton, firstActionButton, secondActionButton, 0);
        }
      }
    }
    // id holds the first of textCancel, textDelete and textEdit that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupMenuBinding inflatePopMenu(@NonNull LayoutInflater inflater) {
    // Same chain over the device menu layout, with device info and share in the two action slots.
    View rootView = inflater.inflate(R.layout.view_pop_menu_device_simple, null, false);
    int id = R.id.textCancel;
    MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
    if (cancelButton != null) {
      id = R.id.textDeviceInfo;
      MaterialButton firstActionButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (firstActionButton != null) {
        id = R.id.textShareDevice;
        MaterialButton secondActionButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
        if (secondActionButton != null) {
          return new PopupMenuBinding((LinearLayout) rootView, cancelButton, firstActionButton, secondActionButton, 4);
        }
      }
    }
    // id holds the first of textCancel, textDeviceInfo and textShareDevice that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
