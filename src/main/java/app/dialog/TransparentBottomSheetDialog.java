/*
 * Shows a bottom sheet dialog that opens fully expanded and cannot be swiped away. onCreate sets
 * both of these on the behaviour of the design_bottom_sheet container. makeSheetTransparent clears
 * that container's background colour and tint so only the content view's own drawing shows. The
 * three alias methods call it. Both look the container up each time and do nothing if it is
 * absent.
 */
package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.neutral.R;

public final class TransparentBottomSheetDialog extends BottomSheetDialog {
    public TransparentBottomSheetDialog(Context context) {
        super(context);
    }
    public final void makeSheetTransparent() {
        FrameLayout sheet = (FrameLayout) this
                .findViewById(R.id.design_bottom_sheet);
        // findViewById returns null when no container exists yet, and then the call changes
        // nothing.
        if (sheet != null) {
            sheet.setBackgroundColor(Color.TRANSPARENT);
            ColorStateList tint = ColorStateList.valueOf(Color.TRANSPARENT);
            // The tint is cleared as well, since a background tint would otherwise still colour
            // the transparent background.
            sheet.setBackgroundTintList(tint);
        }
    }

    // Other names the callers use for the call made between setContentView and show.
    public final void expand() {
        makeSheetTransparent();
    }

    public final void applyStyle() {
        makeSheetTransparent();
    }

    public final void setupWindow() {
        makeSheetTransparent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the dialog's window setup is done before the behaviour is
        // changed.
        super.onCreate(savedInstanceState);
        // 默认完全展开
        FrameLayout sheet = (FrameLayout) this
                .findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // With hideable off, dragging the sheet down cannot hide it.
            behavior.setHideable(false);
        }
    }
}
