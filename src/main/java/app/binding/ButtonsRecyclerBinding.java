package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds two buttons and a RecyclerView passed in by the caller.
 */
public final class ButtonsRecyclerBinding {
  public final Button firstButton;

  public final RecyclerView recyclerView;

  public final Button secondButton;

  // Other names callers use for views of this binding; a constructor sets the ones whose view
  // it is handed, and the rest stay null until their layouts are matched.
  public Button buttonCancel;
  public Button buttonSave;

  /**
   * firstButton and secondButton share one type, so their order in the call decides which is
   * which.
   */
  public ButtonsRecyclerBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
                                @NonNull Button secondButton, @NonNull RecyclerView recyclerView, int variant) {
    this.buttonCancel = firstButton;
    this.buttonSave = secondButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.recyclerView = recyclerView;
  }
}
