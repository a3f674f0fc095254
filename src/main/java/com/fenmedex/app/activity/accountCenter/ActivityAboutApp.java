/*
 * About screen that inflates its layout by hand and checks each required view in turn. It wraps
 * the views in a DatePickerDialogBinding and shows a fixed version label. The version label and
 * both buttons share AboutAppClickListener, told apart by indexes 0, 1 and 2.
 */
package com.fenmedex.app.activity.accountCenter;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import account.ui.AboutAppClickListener;

import app.binding.DatePickerDialogBinding;

import views.ViewFinder;

public class ActivityAboutApp extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public DatePickerDialogBinding binding;

    @Override
    public final void onToolbarReady() {

        // From API 23 the status bar is transparent with dark icons. Older versions fall back to
        // the half-transparent color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_about_app, null, false);
        // i always holds the ID being looked up, so the NullPointerException at the end names the
        // first view the layout lacks.
        int i = R.id.btn_disclaimer;
        MaterialButton disclaimerButton = (MaterialButton) ViewFinder.find(view, R.id.btn_disclaimer);
        if (disclaimerButton != null) {
            i = R.id.btn_privacy_policy;
            MaterialButton privacyButton = (MaterialButton) ViewFinder.find(view, R.id.btn_privacy_policy);
            if (privacyButton != null) {
                i = R.id.layoutFragment;
                FrameLayout layoutFragment = (FrameLayout) ViewFinder.find(view, R.id.layoutFragment);
                if (layoutFragment != null) {
                    i = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                    if (toolbar != null) {
                        i = R.id.version;
                        TextView versionText = (TextView) ViewFinder.find(view, R.id.version);
                        if (versionText != null) {
                            i = R.id.versionImg;
                            ImageView versionImage = (ImageView) ViewFinder.find(view, R.id.versionImg);
                            if (versionImage != null) {
                                // The root is cast to LinearLayout, so the layout's top element
                                // has to be one.
                                binding = new DatePickerDialogBinding((LinearLayout) view, disclaimerButton,
                                        privacyButton, layoutFragment, toolbar, versionText, versionImage, 0);
                                setContentView(binding.getRoot());

                                versionText.setOnClickListener(new AboutAppClickListener(this, 0));

                                ((MaterialButton) binding.primaryButton).setOnClickListener(new AboutAppClickListener(this, 1));
                                ((MaterialButton) binding.secondaryButton).setOnClickListener(new AboutAppClickListener(this, 2));
                                // Produces "V4.3.9". The string is fixed here rather than read
                                // from the package info.
                                versionText.setText(String.format("V%s", "4.3.9"));
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
