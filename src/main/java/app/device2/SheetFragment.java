/*
 * Bottom-sheet dialog fragment that, each time it starts, sizes the sheet to the screen height
 * minus heightOffset and opens it fully expanded. Subclasses set heightOffset before onStart.
 * onCreateDialog supplies a plain BottomSheetDialog whenever a context exists.
 */
package app.device2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenmedex.neutral.R;

public class SheetFragment extends BottomSheetDialogFragment {

    /**
     * Pixels of screen height left uncovered above the sheet; it is read only in onStart, so it
     * must be set before then.
     */
    public int heightOffset = 0;

    @Override
    public final void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (layout != null) {

            ViewGroup.LayoutParams params = layout.getLayoutParams();
            CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
            // Fallback height used when there is no context or no WindowManager.
            int sheetHeight = 1920;
            if (getContext() != null) {
                WindowManager windowManager =
                        (WindowManager) getContext()
                                .getSystemService(Context.WINDOW_SERVICE);
                Point point = new Point();
                if (windowManager != null) {
                    // Example: a 2340 px tall display with heightOffset 385 gives a 1955 px sheet,
                    // and an offset of 0 covers the full height.
                    windowManager.getDefaultDisplay().getSize(point);
                    // Leave heightOffset pixels of the screen uncovered
                    sheetHeight = point.y - heightOffset;
                }
            }
            coordinatorParams.height = sheetHeight;
            BottomSheetBehavior<FrameLayout> behavior1 = BottomSheetBehavior.from(layout);
            // Expanding skips the collapsed peek state, so the sheet opens at the height just set.
            behavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() == null) {
            // Without a context it falls back to BottomSheetDialogFragment's own dialog.
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }


}
