/*
 * Builds and keeps the drawables behind a MaterialCardView: a shape background, a checked overlay
 * and a ripple that share one ShapeAppearanceModel. It also works out the insets and content
 * padding that keep content clear of rounded or cut corners. The constructor reads the card's
 * corner radius, and setShapeAppearance then pushes the model to every shape drawable that exists.
 * createCardLayers lazily stacks ripple, checked background and checked icon into one
 * LayerDrawable, and setCheckedIcon later patches that stack by layer id. Insets and padding come
 * from the card's settings at the moment of each call, so nothing changes until updateBackground
 * or updateContentPadding is called again.
 */
package app.cardview;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import app.graphics.DrawableCompat;
import app.shape.AbsoluteCornerSize;
import app.shape.CornerTreatment;
import app.shape.CutCornerTreatment;
import app.shape.MaterialShapeDrawable;
import app.shape.RoundedCornerTreatment;
import app.shape.ShapeAppearanceModel;
import app.view.ViewFinder;

import com.google.android.material.card.MaterialCardView;
import com.fenmedex.neutral.R;

import ripple.RippleColors;

public final class MaterialCardHelper {
    /**
     * State set for the checked-icon layer: the icon is drawn only while the card reports
     * android:state_checked.
     */
    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    /**
     * About 0.7071. On a rounded corner, the arc's midpoint sits (1 - COS_45) × radius, about
     * 0.293 × radius, in from both edges.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.));

    public boolean changed;
    public boolean backgroundDisabled = false;
    public int checkedIconMargin;
    public int checkedIconSize;
    public int strokeWidth;
    public ColorStateList checkedIconTint;

    public final MaterialCardView cardView;
    /**
     * Padding given from outside; updateContentPadding adds the computed corner padding to each of
     * its sides.
     */
    public final Rect contentPadding = new Rect();

    public final MaterialShapeDrawable cardBackground;
    public final MaterialShapeDrawable checkedBackground;
    /**
     * The model last passed to setShapeAppearance; getMaxCornerInset reads the corner treatments
     * from it.
     */
    public ShapeAppearanceModel shapeAppearanceModel;
    public Drawable checkedIcon;
    public Drawable foregroundDrawable;
    public LayerDrawable cardLayers;
    /**
     * Null until createCardLayers runs, so setShapeAppearance checks it before updating.
     */
    public MaterialShapeDrawable rippleBackground;

    public RippleDrawable rippleDrawable;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;

    public MaterialCardHelper(MaterialCardView view, AttributeSet attrs, int defStyleAttr) {

        cardView = view;

        // Shape background built from the view's attributes, with the material card style as the
        // default.
        cardBackground = new MaterialShapeDrawable(view.getContext(), attrs, defStyleAttr, R.style.Widget_MaterialComponents_CardView);
        cardBackground.initializeElevationOverlay(view.getContext());
        cardBackground.initialize();
        // The builder starts from the shape the style produced, so everything except the corner
        // sizes set below is kept.
        ShapeAppearanceModel defaultShapeAppearanceModel = cardBackground.drawableState.shapeAppearanceModel;
        ShapeAppearanceModel.Builder shapeAppearanceModelBuilder = new ShapeAppearanceModel.Builder(defaultShapeAppearanceModel);

        TypedArray a =
                view.getContext()
                        .obtainStyledAttributes(attrs, ViewFinder.CARD_VIEW_STYLEABLE, defStyleAttr, R.style.CardView);
        // When the attribute at index 3 is present, its dimension replaces all four corner sizes
        // as absolute values, so they no longer scale with the card's bounds.
        if (a.hasValue(3)) {
            // the same corner size for all four corners
            float defaultCornerRadius =
                    a.getDimension(3, 0);
            shapeAppearanceModelBuilder.topLeftCornerSize = new AbsoluteCornerSize(defaultCornerRadius);
            shapeAppearanceModelBuilder.topRightCornerSize = new AbsoluteCornerSize(defaultCornerRadius);
            shapeAppearanceModelBuilder.bottomRightCornerSize = new AbsoluteCornerSize(defaultCornerRadius);
            shapeAppearanceModelBuilder.bottomLeftCornerSize = new AbsoluteCornerSize(defaultCornerRadius);
        }

        // Created before setShapeAppearance so that call gives it the same model; rippleBackground
        // is still null at this point and is skipped.
        checkedBackground = new MaterialShapeDrawable();

        setShapeAppearance(new ShapeAppearanceModel(shapeAppearanceModelBuilder));
        a.recycle();
    }

    /**
     * A corner of size 10 gives about 2.93 when rounded and 5 when cut. Any other treatment gives
     * 0.
     */
    public static float getCornerInset(CornerTreatment cornerTreatment, float cornerSize) {
        // Any other treatment, null included, fails both instanceof checks and yields 0.
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return (float) ((1 - COS_45) * cornerSize);
        } else if (cornerTreatment instanceof CutCornerTreatment) {
            return cornerSize / 2;
        }
        return 0f;
    }

    /**
     * Largest of the four per-corner insets. Treatments come from shapeAppearanceModel and sizes
     * from the background's model, which setShapeAppearance makes the same object. Relative sizes
     * are resolved against the background's current bounds, so the result follows them. Example:
     * three rounded corners of 10 and one cut corner of 4 give max(2.93, 2) = 2.93.
     */
    public float getMaxCornerInset() {
        return Math.max(
                Math.max(
                        getCornerInset(shapeAppearanceModel.topLeftCorner, cardBackground.getTopLeftCornerSize()),
                        getCornerInset(
                                shapeAppearanceModel.topRightCorner,
                                cardBackground.drawableState.shapeAppearanceModel.topRightCornerSize
                                        .getCornerSize(cardBackground.getBoundsAsRectF()))),
                Math.max(
                        getCornerInset(
                                shapeAppearanceModel.bottomRightCorner,
                                cardBackground.drawableState.shapeAppearanceModel.bottomRightCornerSize
                                        .getCornerSize(cardBackground.getBoundsAsRectF())),
                        getCornerInset(
                                shapeAppearanceModel.bottomLeftCorner,
                                cardBackground.drawableState.shapeAppearanceModel.bottomLeftCornerSize
                                        .getCornerSize(cardBackground.getBoundsAsRectF()))));
    }

    public LayerDrawable createCardLayers() {
        if (rippleDrawable == null) {
            int[] rippleEffect = RippleColors.STATE_PRESSED;
            rippleBackground = new MaterialShapeDrawable(shapeAppearanceModel);
            // With null content and rippleBackground as the mask, the ripple stays inside the
            // card's shape. rippleColor is read only here, on first creation.
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleBackground);
        }
        // Built once. The checked-icon state list sits at index 2 and gets an id so setCheckedIcon
        // can swap it later; with no checked icon the state list is empty and draws nothing.
        if (cardLayers == null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            if (checkedIcon != null) {
                stateListDrawable.addState(CHECKED_STATE_SET, checkedIcon);
            }
            cardLayers = new LayerDrawable(new Drawable[]{rippleDrawable, checkedBackground, stateListDrawable});
            cardLayers.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return cardLayers;
    }

    /**
     * Insets are zero unless compat padding is on. Then the vertical inset is ceil(max elevation ×
     * 1.5 + corner inset) and the horizontal one is ceil(max elevation + corner inset), with the
     * corner inset counted only when shouldAddCornerPadding holds. Example: max elevation 4 and a
     * corner inset of 2.93 give vertical ceil(8.93) = 9 and horizontal ceil(6.93) = 7.
     */
    public NoPaddingInsetDrawable wrapWithInsets(Drawable drawable) {
        CardView wrapper = cardView;
        int vInset = 0;
        int hInset = 0;
        if (wrapper.getUseCompatPadding()) {
            vInset = (int) Math.ceil(wrapper.getMaxCardElevation() * 1.5f + (shouldAddCornerPadding() ? getMaxCornerInset() : 0f));
            hInset = (int) Math.ceil(wrapper.getMaxCardElevation() + (shouldAddCornerPadding() ? getMaxCornerInset() : 0f));
        }
        return new NoPaddingInsetDrawable(drawable, hInset, vInset, hInset, vInset);
    }

    public void setCheckedIcon(Drawable checkedIcon) {
        this.checkedIcon = checkedIcon;
        if (checkedIcon != null) {
            // Mutated before wrapping so the tint lands on this icon's own state rather than on
            // state shared with other drawables from the same resource. The tint is the value
            // checkedIconTint holds right now.
            this.checkedIcon = DrawableCompat.wrap(checkedIcon.mutate());
            this.checkedIcon.setTintList(checkedIconTint);
        }

        // Before createCardLayers has run, only the field changes and createCardLayers picks it up
        // later. Afterwards, the checked layer is replaced with a new state list, which is empty
        // when the icon is null.
        if (cardLayers != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            if (this.checkedIcon != null) {
                stateListDrawable.addState(CHECKED_STATE_SET, this.checkedIcon);
            }
            cardLayers.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, stateListDrawable);
        }
    }

    /**
     * Stores the model and applies it to the background, the checked overlay and the ripple mask,
     * so all three keep the same outline.
     */
    public void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        cardBackground.setShapeAppearanceModel(shapeAppearanceModel);
        // Keeps roundRectDisabled in step with the new shape: true whenever the model is not a
        // plain round rect.
        cardBackground.roundRectDisabled = !cardBackground.isRoundRect();
        if (checkedBackground != null) {
            checkedBackground.setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (rippleBackground != null) {
            rippleBackground.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * True only when corner overlap prevention, a round-rect shape and compat padding are all on;
     * wrapWithInsets then adds the corner inset to its insets.
     */
    public boolean shouldAddCornerPadding() {
        CardView cardView = this.cardView;
        return cardView.getPreventCornerOverlap() && cardBackground.isRoundRect() && cardView.getUseCompatPadding();
    }

    /**
     * Padding per side starts as the max corner inset. That applies when overlap is prevented on a
     * shape that is not a round rect, or when shouldAddCornerPadding holds. It then drops by (1 -
     * COS_45) × the card's radius when overlap prevention and compat padding are both on, and is
     * truncated to int.
     */
    public void updateContentPadding() {
        MaterialCardView cardView = this.cardView;
        boolean addPaddingForCorners =
                cardView.getPreventCornerOverlap() && !cardBackground.isRoundRect();
        // Example: cut corners of 10 with overlap prevention on and compat padding off give 5 - 0
        // = 5. Round corners of 10 with both on give 2.93 - 2.93 = 0 when the card's radius is
        // also 10.
        int hPadding =
                (int)
                        ((addPaddingForCorners || shouldAddCornerPadding()
                                ? getMaxCornerInset()
                                : 0f)
                                - (cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding()
                                ? (float) ((1 - COS_45) * cardView.getCardViewRadius())
                                : 0f));

        // The same amount goes on all four sides, top and bottom included, added to
        // contentPadding.
        cardView.c.set(
                hPadding + contentPadding.left,
                hPadding + contentPadding.top,
                hPadding + contentPadding.right,
                hPadding + contentPadding.bottom);
        CardView.g.u0(cardView.e);
    }

    /**
     * With backgroundDisabled set, the background is left alone, but the foreground is always
     * rewrapped; both get insets computed afresh by wrapWithInsets.
     */
    public void updateBackground() {
        if (!backgroundDisabled) {
            cardView.setBackgroundInternal(wrapWithInsets(cardBackground));
        }
        cardView.setForeground(wrapWithInsets(foregroundDrawable));
    }
}
