/*
 * Shows the about screen: it binds two buttons, a fragment container, the toolbar, the version
 * text and the version image, then wires clicks on the version text, the disclaimer button and the
 * privacy button to AboutClickListener with indices 0, 1 and 2. The version label is set from a
 * fixed string literal after the listeners are attached.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import databinding.ActivityAboutAppBinding;
import ui.ActivityHelper;
import viewutil.ViewFinder;

public class ActivityAboutApp extends BaseActivity {

    public static final int ZERO_VALUE = 0;

    public ActivityAboutAppBinding binding;

    @Override
    public void applyWindowInsets() {
        // Passes null for the toolbar view, unlike the other screens that pass getToolbarView().
        ActivityHelper.setupStatusBar(this, ZERO_VALUE, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_about_app, null, false);
        // id always names the view being looked up, so a missing one is reported by its resource
        // name.
        int id = R.id.btn_disclaimer;
        MaterialButton btnDisclaimer = (MaterialButton) ViewFinder.findChildViewById(view, R.id.btn_disclaimer);
        if (btnDisclaimer != null) {
            id = R.id.btn_privacy_policy;
            MaterialButton btnPrivacyPolicy = (MaterialButton) ViewFinder.findChildViewById(view, R.id.btn_privacy_policy);
            if (btnPrivacyPolicy != null) {
                id = R.id.layoutFragment;
                FrameLayout layoutFragment = (FrameLayout) ViewFinder.findChildViewById(view, R.id.layoutFragment);
                if (layoutFragment != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        id = R.id.version;
                        TextView version = (TextView) ViewFinder.findChildViewById(view, R.id.version);
                        if (version != null) {
                            id = R.id.versionImg;
                            ImageView versionImg = (ImageView) ViewFinder.findChildViewById(view, R.id.versionImg);
                            if (versionImg != null) {
                                binding = new ActivityAboutAppBinding((LinearLayout) view, btnDisclaimer,
                                        btnPrivacyPolicy, layoutFragment, toolbar, version, versionImg);
                                setContentView(binding.getRoot());

                                ((TextView) binding.version).setOnClickListener(new AboutClickListener(this, 0));
                                ((MaterialButton) binding.btnDisclaimer).setOnClickListener(new AboutClickListener(this, 1));
                                ((MaterialButton) binding.btnPrivacyPolicy).setOnClickListener(new AboutClickListener(this, 2));

                                ((TextView) binding.version).setText(String.format("V%s", "3.18.0"));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
