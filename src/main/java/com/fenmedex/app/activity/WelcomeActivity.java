/*
 * Shows a swipeable set of welcome images after a first install or a qualifying upgrade; otherwise
 * it forwards straight to ActivityAppSettingsGuide. onCreate saves the current version code to
 * default preferences before deciding. It then builds one ImageView page per entry in
 * welcomeImages and wires the ViewPager to ImagePagerAdapter and a CircleIndicator. The done
 * button gets a VisibilityRunnable with true when the last page is selected and false for every
 * other page.
 */
package com.fenmedex.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.VisibilityRunnable;
import app.ui.ClickActionListener;

import layouts.ActivityDeviceSensorKP7C3Binding;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.ActivityAppSettingsGuide;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import views.ViewFinder;

public class WelcomeActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;


    /**
     * Serves prebuilt page views rather than creating them. Each view stays in the list and is
     * only added to or removed from the pager container as it enters or leaves the pager's range.
     */
    public static final class ImagePagerAdapter extends PagerAdapter {

        public final List<View> views;

        public ImagePagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this position; the list
            // keeps it for reuse.
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);
            // Returning the view itself as the page key lets isViewFromObject decide with an
            // identity comparison.
            container.addView(v, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return v;
        }

        // 判断返回的组件是不是原来的组件
        @Override
        public final boolean isViewFromObject(@NonNull View paramView, @NonNull Object paramObject) {
            return paramView == paramObject;
        }

    }

    /**
     * Four pages in this order. Index 3, the last one, is the page that posts the true
     * VisibilityRunnable.
     */
    public final int[] welcomeImages = new int[]{
            R.drawable.app_welcome_1,
            R.drawable.app_welcome_2,
            R.drawable.app_welcome_3,
            R.drawable.app_welcome_5};

    public ActivityDeviceSensorKP7C3Binding binding;

    public ImagePagerAdapter adapter;


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences default_prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The version is written before the check below. After one launch the stored value is 411,
        // so on the next start oldVersionCode equals versionCode and the welcome is skipped.
        int versionCode = 411;
        int oldVersionCode = default_prefs.getInt("AppVersion", 0);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("AppVersion", versionCode);
        editor.apply();

        boolean if_show_welcome = getResources().getBoolean(R.bool.is_welcome_enabled);
        boolean if_need_important_update = getResources().getBoolean(R.bool.is_important_update);

        // Worked cases with welcome enabled: stored 0 (first run) shows it. Stored 400 shows it
        // only if is_important_update is true, since 411 > 400. Stored 411 skips it. With welcome
        // disabled it is always skipped.
        boolean isNeedWelcome = if_show_welcome && (oldVersionCode == 0 || (versionCode > oldVersionCode && if_need_important_update));

        if (!isNeedWelcome) {
            startActivity(
                    new Intent(WelcomeActivity.this, ActivityAppSettingsGuide.class));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }

        // The full-screen theme is set before inflation so the welcome layout picks it up.
        setTheme(R.style.AppTheme_FullScreen_Immersion);
        View view = getLayoutInflater().inflate(R.layout.activity_welcome, null, false);
        // i always holds the ID being looked up, so the exception at the end names the first
        // required view the layout lacks.
        int i = R.id.buttonDone;
        MaterialButton buttonDone = (MaterialButton) ViewFinder.find(view, R.id.buttonDone);
        if (buttonDone != null) {
            i = R.id.indicator;
            CircleIndicator indicator = (CircleIndicator) ViewFinder.find(view, R.id.indicator);
            if (indicator != null) {
                i = R.id.viewPager;
                ViewPager viewPager = (ViewPager) ViewFinder.find(view, R.id.viewPager);
                if (viewPager != null) {
                    this.binding = new ActivityDeviceSensorKP7C3Binding((FrameLayout) view, buttonDone, indicator,
                            viewPager, 14);
                    setContentView(this.binding.getRoot());

                    ArrayList<View> pages = new ArrayList<>();
                    for (int imageResId : welcomeImages) {
                        ImageView imageView = new ImageView(this);
                        imageView.setImageResource(imageResId);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        pages.add(imageView);
                    }

                    adapter = new ImagePagerAdapter(pages);
                    viewPager.setAdapter(adapter);
                    indicator.setViewPager(viewPager);

                    // The indicator observes the adapter, so its dots follow any change in page
                    // count.
                    adapter.registerDataSetObserver(indicator.getDataSetObserver());

                    buttonDone.setOnClickListener(new ClickActionListener(this, 6));

                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Positions are zero-based: with four pages, only position 3 makes
                            // position + 1 equal getCount().
                            if (position + 1 == adapter.getCount()) {
                                buttonDone.postOnAnimation(new VisibilityRunnable(buttonDone, true));
                            } else {
                                buttonDone.postOnAnimation(new VisibilityRunnable(buttonDone, false));
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
