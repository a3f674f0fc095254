package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for KProgressHUD (com.kaopiz:kprogresshud, not served): a dimmed, borderless dialog
 * that shows a custom view (a spinner) in a rounded box, optionally after a grace time.
 */
public class KProgressHUD {

    private final Context mContext;
    private final Dialog mDialog;
    private final FrameLayout mContainer;
    private final GradientDrawable mBackground = new GradientDrawable();
    private float mDimAmount = 0f;
    private int mGraceTimeMs = 0;
    private boolean mFinished = false;
    private final Handler mGraceTimer = new Handler(Looper.getMainLooper());

    public KProgressHUD(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContainer = new FrameLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mContainer.setPadding(padding, padding, padding, padding);
        mBackground.setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
        mBackground.setColor(0xB0000000);
        mContainer.setBackground(mBackground);
        mDialog.setContentView(mContainer);
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        mDialog.setCancelable(isCancellable);
        mDialog.setOnCancelListener(null);
        return this;
    }

    /** The HUD appears only if still wanted after this many milliseconds. */
    public KProgressHUD setGraceTime(int graceTimeMs) {
        mGraceTimeMs = graceTimeMs;
        return this;
    }

    /** A colour resource for the box behind the custom view. */
    public KProgressHUD setBackgroundColor(int colorRes) {
        // This stub reads the argument as a colour resource id and resolves it against the
        // context's theme, unlike KProgressHUD, whose setBackgroundColor takes the colour value
        // itself.
        mBackground.setColor(mContext.getResources().getColor(colorRes, mContext.getTheme()));
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        mContainer.removeAllViews();
        mContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return this;
    }

    public KProgressHUD show() {
        if (isShowing()) {
            return this;
        }
        mFinished = false;
        if (mGraceTimeMs == 0) {
            showDialog();
        } else {
            mGraceTimer.postDelayed(() -> {
                if (!mFinished) {
                    showDialog();
                }
            }, mGraceTimeMs);
        }
        return this;
    }

    private void showDialog() {
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = mDimAmount;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mFinished = true;
        mGraceTimer.removeCallbacksAndMessages(null);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
