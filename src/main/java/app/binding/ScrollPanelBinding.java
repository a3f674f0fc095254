package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * Holds the views of a scrolling panel. There is no inflate here, so callers gather the views and
 * pass them in.
 */
public final class ScrollPanelBinding {
  public final ConstraintLayout contentLayout;

  public final MaterialCardView cardView;

  public final TextView footerText;

  public final ConstraintLayout footerLayout;

  public final TextView infoText;

  public final TextView nameText;

  public final TextView noteText;

  public final FullRecyclerView recyclerView;

  public final ConstraintLayout rootLayout;

  public final NestedScrollView scrollView;

  public final TextView statusText;

  public final TextView timeText;

  public final TextView tipText;

  public final TextView unitText;

  public final TextView valueText;

  /**
   * Ten TextView parameters share one type, so swapping two of them still compiles. Pass them in
   * the order shown, which differs from the field declaration order.
   */
  public ScrollPanelBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ConstraintLayout rootLayout, @NonNull MaterialCardView cardView,
                            @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout footerLayout,
                            @NonNull FullRecyclerView recyclerView, @NonNull NestedScrollView scrollView,
                            @NonNull TextView nameText, @NonNull TextView valueText, @NonNull TextView infoText,
                            @NonNull TextView statusText, @NonNull TextView timeText, @NonNull TextView unitText,
                            @NonNull TextView noteText, @NonNull TextView tipText, @NonNull TextView footerText,
                            int variant) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.nameText = nameText;
    this.valueText = valueText;
    this.infoText = infoText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.unitText = unitText;
    this.noteText = noteText;
    this.tipText = tipText;
    this.footerText = footerText;
  }
}
