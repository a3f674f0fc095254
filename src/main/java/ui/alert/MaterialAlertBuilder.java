/*
 * Builds an AppCompat alert dialog styled with Material components. The constructor wraps the
 * context in the Material alert theme overlay, reads four background insets from styled
 * attributes, swaps start and end for right-to-left layouts, and prepares a surface-coloured
 * MaterialShapeDrawable. create() then applies that drawable through an InsetDrawable and installs
 * a touch listener aware of the insets. The setter overrides throw, so dialogs are configured only
 * through setConfirmMessage, setCancelButton and setOkButton, which reach the base builder through
 * super.
 */
package ui.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.fenmedex.neutral.R;

import account.ui.DialogClickListener;

public final class MaterialAlertBuilder extends AlertDialog.Builder {
    public final MaterialShapeDrawable materialBackground;
    public final Rect backgroundInsets;

    public MaterialAlertBuilder(Context context) {
        // Both super arguments come from static helpers, since instance fields cannot be read
        // before the super call. getContext() afterwards returns the themed context.
        super(createThemedContext(context), getOverridingThemeResId(context));
        Context context2 = getContext();
        Resources.Theme theme = context2.getTheme();
        TypedArray obtainStyledAttributes = ThemeEnforcement.obtainStyledAttributes(context2, null, R.styleable.MaterialAlertDialog, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, new int[0]);
        // Each inset falls back to the Material dimension resource when the style does not set it.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int dimensionPixelSize4 = obtainStyledAttributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycling must come after every read from the array.
        obtainStyledAttributes.recycle();
        // In right-to-left layouts start and end swap sides
        boolean isRtl = context2.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // insetLeft becomes the left inset. In right-to-left layouts the end inset goes left and the
        // start inset goes right: start 24, end 16 gives left 16, right 24.
        int insetLeft = isRtl ? dimensionPixelSize3 : dimensionPixelSize;
        if (isRtl) {
            dimensionPixelSize3 = dimensionPixelSize;
        }
        // The Rect takes the insets in the order left, top, right, bottom.
        this.backgroundInsets = new Rect(insetLeft, dimensionPixelSize2, dimensionPixelSize3, dimensionPixelSize4);
        // Throws if the theme does not define colorSurface.
        int color = MaterialAttributes.resolveOrThrow(context2, R.attr.colorSurface, MaterialAlertBuilder.class.getCanonicalName());
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(context2, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        materialShapeDrawable.initializeElevationOverlay(context2);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(color));
        // dialogCornerRadius is read only on API 28 and later. A non-dimension or negative value
        // keeps the drawable's default corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(getContext().getResources().getDisplayMetrics());
            if (typedValue.type == TypedValue.TYPE_DIMENSION && dimension >= 0.0f) {
                materialShapeDrawable.setShapeAppearanceModel(materialShapeDrawable.getShapeAppearanceModel().withCornerSize(dimension));
            }
        }
        this.materialBackground = materialShapeDrawable;
    }

    /**
     * Applies the Material overlay first, then, when a materialAlertDialogTheme is set, wraps that
     * in a ContextThemeWrapper. An id of 0 means no extra wrapper.
     */
    private static Context createThemedContext(Context context) {
        int themeResId = getOverridingThemeResId(context);
        Context themedContext = MaterialThemeOverlay.wrap(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        return themeResId != 0 ? new ContextThemeWrapper(themedContext, themeResId) : themedContext;
    }

    private static int getOverridingThemeResId(Context context) {
        TypedValue typedValue = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        // Returns 0 when the attribute is absent from the theme.
        return typedValue == null ? 0 : typedValue.data;
    }

    @Override
    public final AlertDialog create() {
        AlertDialog create = super.create();
        Window window = create.getWindow();
        View decorView = window.getDecorView();
        MaterialShapeDrawable materialShapeDrawable = this.materialBackground;
        if (materialShapeDrawable instanceof MaterialShapeDrawable) {
            // The elevation is copied from the decor view when create runs, so the elevation
            // overlay tints the surface to match.
            materialShapeDrawable.setElevation(ViewCompat.getElevation(decorView));
        }
        window.setBackgroundDrawable(new InsetDrawable(this.materialBackground, this.backgroundInsets.left, this.backgroundInsets.top, this.backgroundInsets.right, this.backgroundInsets.bottom));
        // InsetDialogOnTouchListener treats touches in the transparent inset margin as outside the
        // dialog.
        decorView.setOnTouchListener(new com.google.android.material.dialog.InsetDialogOnTouchListener(create, this.backgroundInsets));
        return create;
    }

    @Override
    public final AlertDialog.Builder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        throw null;
    }

    @Override
    public final AlertDialog.Builder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        throw null;
    }

    /**
     * Goes through super because this class's own setMessage overrides throw instead of setting
     * the message.
     */
    public final void setConfirmMessage() {
        super.setMessage(R.string.text_homepage_confirm_set_energy_data);
    }

    public final void setCancelButton() {
        // A null listener means the cancel button only dismisses the dialog.
        super.setNegativeButton(android.R.string.cancel, null);
    }

    public final void setOkButton(DialogClickListener onClickListener) {
        // The listener receives the OK click, and the dialog is dismissed after it runs.
        super.setPositiveButton(android.R.string.ok, onClickListener);
    }

    @Override
    public final AlertDialog.Builder setCancelable(boolean cancelable) {
        throw null;
    }

    @Override
    public final AlertDialog.Builder setMessage(int messageId) {
        throw null;
    }

    @Override
    public final AlertDialog.Builder setMessage(CharSequence message) {
        throw null;
    }

    @Override
    public final AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        throw null;
    }

    @Override
    public final AlertDialog.Builder setNeutralButton(int i, DialogInterface.OnClickListener onClickListener) {
        throw null;
    }

    @Override
    public final AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        throw null;
    }

    @Override
    public final AlertDialog.Builder setTitle(int titleId) {
        throw null;
    }

    @Override
    public final AlertDialog.Builder setView(View view) {
        throw null;
    }
}
