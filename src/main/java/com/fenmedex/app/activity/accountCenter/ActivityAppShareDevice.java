/*
 * Share-device screen with two pages in a ViewPager served by SharePagerAdapter: a
 * ShareDeviceFragment first and a ShareDeviceAcceptFragment second. The toggle group gets a
 * ShareDeviceToggleListener and the pager a SharePageChangeListener, both built with this
 * activity. The batch button goes to ClickActionListener with index 7. Views are looked up one by
 * one, and the first missing one aborts creation with its ID in the message.
 */
package com.fenmedex.app.activity.accountCenter;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import account.ui.ShareDeviceAcceptFragment;
import account.ui.ShareDeviceToggleListener;
import account.ui.SharePageChangeListener;

import app.binding.DatePickerDialogBinding;

import app.ui.ClickActionListener;

import views.ViewFinder;

public class ActivityAppShareDevice extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public interface ShareListFragment {
    }

    public DatePickerDialogBinding binding;

    public ActivityAppShareDevice.ShareListFragment shareListFragment;

    /**
     * Holds fragment instances made up front. FragmentPagerAdapter calls getItem only when no
     * fragment for a position is attached yet, so after recreation the manager's restored pages
     * are used instead of these.
     */
    public static final class SharePagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments;

        public SharePagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public final Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Nullable
        @Override
        public final CharSequence getPageTitle(int position) {
            // Both pages return the same empty title.
            return "";
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }
    }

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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_share_device, null, false);
        // i always holds the ID being looked up, so the exception at the end names the first view
        // the layout lacks.
        int i = R.id.batch;
        Button batch = (Button) ViewFinder.find(view, R.id.batch);
        if (batch != null) {
            i = R.id.button_accept;
            MaterialButton buttonAccept = (MaterialButton) ViewFinder.find(view, R.id.button_accept);
            if (buttonAccept != null) {
                i = R.id.button_share;
                MaterialButton buttonShare = (MaterialButton) ViewFinder.find(view, R.id.button_share);
                if (buttonShare != null) {
                    i = R.id.shareViewPager;
                    ViewPager shareViewPager = (ViewPager) ViewFinder.find(view, R.id.shareViewPager);
                    if (shareViewPager != null) {
                        i = R.id.toggle_group;
                        MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) ViewFinder.find(view,
                                R.id.toggle_group);
                        if (toggleGroup != null) {
                            i = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                            if (toolbar != null) {
                                // The root is cast to LinearLayout, so the layout's top element
                                // has to be one.
                                binding = new DatePickerDialogBinding((LinearLayout) view, batch, buttonAccept,
                                        buttonShare, shareViewPager, toggleGroup, toolbar, 4);
                                setContentView(binding.getRoot());

                                toggleGroup.addOnButtonCheckedListener(new ShareDeviceToggleListener(this));

                                batch.setOnClickListener(new ClickActionListener(this, 7));
                                ArrayList<Fragment> fragments = new ArrayList<>();

                                // List order sets page order: index 0 is ShareDeviceFragment and
                                // index 1 is ShareDeviceAcceptFragment.
                                fragments.add(new ShareDeviceFragment());
                                fragments.add(new ShareDeviceAcceptFragment());

                                // Built on the support fragment manager, so both pages are added
                                // to this activity's own fragment manager.
                                ActivityAppShareDevice.SharePagerAdapter adapter = new ActivityAppShareDevice.SharePagerAdapter(getSupportFragmentManager(), fragments);
                                shareViewPager.setAdapter(adapter);

                                // Starts on page 0, ShareDeviceFragment. The page listener is
                                // added after this call, so it is not told about this initial
                                // selection.
                                shareViewPager.setCurrentItem(0);
                                shareViewPager.addOnPageChangeListener(new SharePageChangeListener(this));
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
