package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.widget.FullRecyclerView;
import android.view.View;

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

  // Other names callers use for views of this binding; a constructor sets the ones whose view
  // it is handed, and the rest stay null until their layouts are matched.
  public View cardBackground;
  public View cardStatus;
  public View layoutCollapsed;
  public View layoutExpanded;
  public View layoutHeader;
  public View layoutHeaderCollapsed;
  public View layoutHeaderExpanded;
  public View textMode;
  public View textNumber;
  public View textPrimary;
  public View textPrimaryAlt;
  public View textPrimaryMirror;
  public View textSecondary;
  public View textSecondaryAlt;
  public View textSecondaryMirror;
  public View textStatus;
  public View textStrainer;
  public View textTertiary;
  public View textTertiaryAlt;
  public View textTertiaryMirror;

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
    this.textMode = timeText;
    this.textStatus = tipText;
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
