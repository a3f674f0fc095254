/*
 * Shows a paged setup guide for an infrared gateway before handing over to the KP5C3 device search
 * screen. onCreate binds the layout, reads the device, zone type and guide type from the launching
 * intent, and goes straight to the search screen when no GatewayType matches or the match has no
 * images. Otherwise each image becomes a tip page with its message and sub-message, and the
 * indicator and step label follow the pager. The search button opens the search screen, which also
 * closes this one.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import app.infrared.ui.GatewayType;

import app.config.TimePickerDialogBinding;

import views.ViewFinder;

public class ActivityDeviceInfraredGatewayConfigureBoot extends BaseActivity {

    public static final int ZONE_TYPE_DEFAULT = 0;

    public TimePickerDialogBinding binding;
    public ViewListPagerAdapter pagerAdapter;
    public Device device;
    public int zoneType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each required view is looked up in turn, and missingId is moved to the next ID before
        // each lookup, so when the chain stops the exception names the first view that could not
        // be found; the binding is only created when all five exist.
        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_configure_boot, null, false);
        TimePickerDialogBinding newBinding = null;
        int missingId = R.id.button_search;
        MaterialButton foundButton = (MaterialButton) ViewFinder.findView(root, R.id.button_search);
        if (foundButton != null) {
            missingId = R.id.indicator;
            CircleIndicator foundIndicator = (CircleIndicator) ViewFinder.findView(root, R.id.indicator);
            if (foundIndicator != null) {
                missingId = R.id.text_step;
                TextView foundTextStep = (TextView) ViewFinder.findView(root, R.id.text_step);
                if (foundTextStep != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar foundToolbar = (MaterialToolbar) ViewFinder.findView(root, R.id.toolbar);
                    if (foundToolbar != null) {
                        missingId = R.id.view_pager;
                        ViewPager foundViewPager = (ViewPager) ViewFinder.findView(root, R.id.view_pager);
                        if (foundViewPager != null) {
                            newBinding = new TimePickerDialogBinding((LinearLayout) root, foundButton,
                                    foundIndicator, foundTextStep, foundToolbar, foundViewPager, 7);
                        }
                    }
                }
            }
        }
        if (newBinding == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(missingId)));
        }
        binding = newBinding;
        setContentView(binding.getRoot());


        // The binding's views are held under generic names, so each is cast back to the class it
        // was created with: firstView is the search button, secondView the indicator, thirdView
        // the step label and fifthView the pager.
        MaterialButton buttonSearch = (MaterialButton) binding.firstView;
        buttonSearch.setOnClickListener(v -> {

            openSearchDevice();
        });

        Intent intent = getIntent();
        device = intent.getParcelableExtra("device");
        // zonetype is only passed on to the search screen, while show_zonetype picks the guide;
        // the default of -1 matches a guide only if some GatewayType has that value, and with
        // duplicate values the earliest declared wins.
        zoneType = intent.getIntExtra("zonetype", ZONE_TYPE_DEFAULT);
        int mShow_zoneType = intent.getIntExtra("show_zonetype", -1);

        GatewayType guideType = null;
        for (GatewayType insideItem : GatewayType.values()) {
            if (insideItem.value == mShow_zoneType) {
                guideType = insideItem;
                break;
            }
        }
        if (guideType == null) {

            openSearchDevice();
            return;
        }

        // A guide without images has no pages to show, so the screen skips straight to searching;
        // the return keeps the page building below from running after finish.
        if (guideType.getImageIds() == null || guideType.getImageIds().length < 1) {

            openSearchDevice();
            return;
        }

        // The three arrays are read with the same index, so messages and subMessages must be at
        // least as long as imageIds, which alone sets the page count.
        String[] messages = guideType.getMessages();
        String[] subMessages = guideType.getSubMessages();
        Integer[] imageIds = guideType.getImageIds();

        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < imageIds.length; i++) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.view_infrared_gateway_config_tips, null, false);
            int missingTipId = R.id.image_center;
            ImageView imageCenter = (ImageView) ViewFinder.findView(view, R.id.image_center);
            if (imageCenter != null) {
                missingTipId = R.id.text_msg;
                TextView textMsg = (TextView) ViewFinder.findView(view, R.id.text_msg);
                if (textMsg != null) {
                    missingTipId = R.id.text_msg2;
                    TextView textMsg2 = (TextView) ViewFinder.findView(view, R.id.text_msg2);
                    if (textMsg2 != null) {
                        ConstraintLayout tipRoot = (ConstraintLayout) view;

                        textMsg.setText(messages[i]);
                        textMsg2.setText(subMessages[i]);

                        Glide.with(this)
                                .load(imageIds[i])
                                .into(imageCenter);
                        views.add(tipRoot);
                        // continue skips the throw below, which is only reached when one of the
                        // three tip views is missing; missingTipId then names that view, as in the
                        // main layout check.
                        continue;
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingTipId)));
        }

        pagerAdapter = new ViewListPagerAdapter(views);
        ((ViewPager) binding.fifthView).setAdapter(pagerAdapter);
        ((CircleIndicator) binding.secondView).setViewPager((ViewPager) binding.fifthView);
        // Lets the indicator follow changes of the page list
        pagerAdapter.registerDataSetObserver(((CircleIndicator) binding.secondView).getDataSetObserver());


        ((TextView) binding.thirdView).setText(getString(R.string.text_step_d, 1));
        ((ViewPager) binding.fifthView).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Pager positions start at 0 while the label counts from 1, so page 0 reads step 1,
            // matching the label set before the listener was added; a guide with three images
            // shows steps 1 to 3.
            @SuppressLint("StringFormatMatches")
            @Override
            public void onPageSelected(int position) {
                ((TextView) binding.thirdView).setText(getString(R.string.text_step_d, position + 1));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public final void onToolbarReady() {
        // From API 23 the light status bar flag is available, so the bar becomes fully transparent
        // with dark icons; older versions keep the default icons and get the color_translate_half
        // colour instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);// 完全透明色值
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));// 半透明色值
        }
        // The fullscreen layout flag draws content behind the status bar, so the toolbar takes the
        // system window insets as padding to sit below it.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * finish after startActivity removes this guide from the back stack, so going back from the
     * search screen does not return here; device and zoneType are forwarded as read in onCreate.
     */
    public final void openSearchDevice() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceInfraredGatewayKP5C3SearchDevice.class);
        intent.putExtra("device", device);
        intent.putExtra("zonetype", zoneType);
        startActivity(intent);
        finish();
    }

    /**
     * Serves a fixed list of ready-made page views, each built once in onCreate; the view itself
     * is the page key, which is why isViewFromObject is an identity check.
     */
    public final class ViewListPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public final List<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        // Removes the page view at the given position
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same stored view that instantiateItem added, so a page dropped by the
            // pager can be attached again later without being rebuilt.
            container.removeView(views.get(position));
        }

        // Number of pages
        @Override
        public final int getCount() {
            return views.size();
        }

        // Adds the page view at the given position and returns it as the page key
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            return view;
        }

        // Whether the page view belongs to the given key
        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
