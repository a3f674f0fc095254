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

  /**
   * firstButton and secondButton share one type, so their order in the call decides which is
   * which.
   */
  public ButtonsRecyclerBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
                                @NonNull Button secondButton, @NonNull RecyclerView recyclerView, int variant) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.recyclerView = recyclerView;
  }
}
