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
  public MaterialCardView cardBackground;
  public MaterialCardView cardStatus;
  public View layoutCollapsed;
  public View layoutExpanded;
  public View layoutHeader;
  public View layoutHeaderCollapsed;
  public View layoutHeaderExpanded;
  public TextView textMode;
  public TextView textNumber;
  public TextView textPrimary;
  public TextView textPrimaryAlt;
  public TextView textPrimaryMirror;
  public TextView textSecondary;
  public TextView textSecondaryAlt;
  public TextView textSecondaryMirror;
  public TextView textStatus;
  public TextView textStrainer;
  public TextView textTertiary;
  public TextView textTertiaryAlt;
  public TextView textTertiaryMirror;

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
    this.textStatus = variant == 1 ? timeText : tipText;
    // The two KP1C88xx screens pass the same layout's views: head card, co2, small temp, hum,
    // small hum, mode, pm2.5, small pm2.5, status, temp; their handlers write pm2.5 to textPrimary
    // and the temperature to textTertiary.
    this.cardBackground = this.cardStatus = cardView;
    this.textPrimary = unitText;
    this.textPrimaryAlt = this.textPrimaryMirror = noteText;
    this.textNumber = nameText;
    this.textSecondary = infoText;
    this.textSecondaryAlt = this.textSecondaryMirror = statusText;
    this.textTertiary = footerText;
    this.textTertiaryAlt = this.textTertiaryMirror = valueText;
    this.textStrainer = tipText;
    // The head and its full and small status, which the scroll handlers resize and fade.
    this.layoutHeader = rootLayout;
    this.layoutExpanded = this.layoutHeaderExpanded = contentLayout;
    this.layoutCollapsed = this.layoutHeaderCollapsed = footerLayout;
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
