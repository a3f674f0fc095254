/*
 * Shows a two-page pager with ShareFragment first and ReceiveFragment second, alongside a radio
 * group for the two modes. ShareModeChangeListener handles radio changes and
 * SharePageChangeListener handles page changes. onCreate checks that every required view exists
 * and reuses ResetPasswdBinding as the holder for them. It then selects the share radio button and
 * opens page 0, and swipe-back is reported as off for this screen.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenmedex.app.component.BaseActivity;
import views.ViewFinder;
import databinding.ResetPasswdBinding;
import com.jaeger.library.StatusBarUtil;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityAppShareDevice extends BaseActivity {

    public static final int defaultCode = 0;

    public ResetPasswdBinding binding;
    public ShareTabs shareTabs;

    @Override
    public void onBackNavigation() {
        // Makes the status bar fully translucent; passing null offsets no view.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Serves pages straight from the list it is given, so page count and order follow that list,
     * which is kept by reference.
     */
    public static class SharePagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public SharePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page gets an empty title.
            return "";
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_share_device, null, false);
        // id tracks the view being looked up, so the exception at the end names the first missing
        // one.
        int id = R.id.batch;
        TextView batch = (TextView) ViewFinder.findChildView(view, R.id.batch);
        if (batch != null) {
            id = R.id.radioAccept;
            RadioButton radioAccept = (RadioButton) ViewFinder.findChildView(view, R.id.radioAccept);
            if (radioAccept != null) {
                id = R.id.radioGroup;
                RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildView(view, R.id.radioGroup);
                if (radioGroup != null) {
                    id = R.id.radioShare;
                    RadioButton radioShare = (RadioButton) ViewFinder.findChildView(view, R.id.radioShare);
                    if (radioShare != null) {
                        id = R.id.shareViewPager;
                        ViewPager shareViewPager = (ViewPager) ViewFinder.findChildView(view, R.id.shareViewPager);
                        if (shareViewPager != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, R.id.toolbar);
                            if (toolbar != null) {
                                // Here the binding's slots hold batch as headerView, the radio
                                // group as primaryInput, the share button as secondaryInput and
                                // the pager as bodyView, matching the casts below.
                                setContentView((binding = new ResetPasswdBinding((LinearLayout) view, batch, radioAccept,
                                        radioGroup, radioShare, shareViewPager, toolbar, 0)).getRoot());

                                ((RadioGroup) binding.primaryInput).setOnCheckedChangeListener(new ShareModeChangeListener(this));

                                ((TextView) binding.headerView).setOnClickListener(new ActivityClickListener(this));

                                // Order matters: index 0 is the share page and index 1 the receive
                                // page, which is why the share radio button is checked and item 0
                                // is shown.
                                List<Fragment> fragmentList = new ArrayList<>();
                                fragmentList.add(new ShareFragment());
                                fragmentList.add(new ReceiveFragment());

                                ((RadioButton) binding.secondaryInput).setChecked(true);

                                SharePagerAdapter adapter = new SharePagerAdapter(getSupportFragmentManager(), fragmentList);
                                ((ViewPager) binding.bodyView).setAdapter(adapter);
                                ((ViewPager) binding.bodyView).setCurrentItem(0);
                                ((ViewPager) binding.bodyView).addOnPageChangeListener(new SharePageChangeListener(this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }




    /**
     * Empty marker interface; the shareTabs field is declared with this type.
     */
    public interface ShareTabs {
    }

    /**
     * Always returns false, reporting swipe-back as disabled for this screen.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
