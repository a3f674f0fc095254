/*
 * Hosts two fragments for an infrared gateway behind a bottom navigation bar: a sub-device list
 * given the device, and a second page chosen by the linkage menu item. The navigation listener
 * calls switchFragment, which creates each fragment on first use, stores it in the fragments
 * array, adds it to the container once and then shows it while hiding the other. The array is
 * saved into and restored from the instance state under keys built from the class name and slot
 * index, so the same instances are reused after the activity is recreated.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.fragment.HostFragment;
import com.fenmedex.app.fragment.SubDeviceFragment;
import com.fenmedex.neutral.R;

import com.jaeger.library.StatusBarUtil;

import com.orhanobut.logger.Logger;

import databinding.ActivityTimeListBinding;

import views.ViewFinder;

public class ActivityDeviceInfraredGatewayKP5C3 extends AbstractDeviceActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    public ActivityTimeListBinding binding;

    /**
     * Slot 0 holds the sub-device fragment and slot 1 the HostFragment; a slot stays null until
     * that tab is first chosen.
     */
    public final Fragment[] fragments = new Fragment[2];


    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    public final void switchFragment(int idx) {
        Fragment targetFragment;

        // An index past the array is logged and ignored; a valid index builds its fragment only
        // when the slot is empty, so each tab's fragment and its state are kept while switching.
        if (idx >= fragments.length) {
            Logger.e("序号越界了额！！！");
            targetFragment = null;
        } else {
            targetFragment = fragments[idx];
            if (targetFragment == null) {
                switch (idx) {
                    case 0: {
                        targetFragment = new SubDeviceFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device", device);
                        targetFragment.setArguments(bundle);
                        break;
                    }
                    case 1: {
                        targetFragment = new HostFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("param1", null);
                        targetFragment.setArguments(bundle);
                        break;
                    }
                    default:
                        Logger.w("fragment 不存在", new Object[0]);
                }
                fragments[idx] = targetFragment;
            }
        }

        if (targetFragment == null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A fragment is added to the container only once; after that, switching only toggles
        // visibility, so the views of hidden tabs are not torn down.
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.fragment, targetFragment);
        }

        for (Fragment otherFragment : fragments) {
            if (otherFragment != null) {
                if (otherFragment == targetFragment) {
                    transaction.show(otherFragment);
                } else {
                    transaction.hide(otherFragment);
                }
            }
        }

        transaction.commit();
    }


    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Returning true lets the bar mark the tapped item as selected; any other item returns
        // false and leaves the selection unchanged.
        switch (item.getItemId()) {
            case R.id.menu_sub_device:
                switchFragment(0);
                return true;
            case R.id.menu_linkage:
                switchFragment(1);
                return true;
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_kp5c3, null, false);
        ActivityTimeListBinding newBinding = null;
        int missingId = R.id.fragment;
        FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findView(view, R.id.fragment);
        if (fragmentContainer != null) {
            LinearLayout root = (LinearLayout) view;
            missingId = R.id.navigationView;
            BottomNavigationView navigationView =
                    (BottomNavigationView) ViewFinder.findView(view, R.id.navigationView);
            if (navigationView != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findView(view, R.id.toolbar);
                if (toolbar != null) {
                    newBinding = new ActivityTimeListBinding(root, fragmentContainer, root, navigationView, toolbar, 10);
                }
            }
        }
        if (newBinding == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        binding = newBinding;
        setContentView(binding.getRoot());

        // The listener is set before the first selection below, so selecting menu_sub_device on a
        // first launch runs switchFragment(0) and shows the sub-device list.
        binding.navigationView.setOnNavigationItemSelectedListener(this);
        getToolbar().setTitle(device.name);

        if (savedInstanceState == null) {            // 首次创建 Activity
            binding.navigationView.setSelectedItemId(R.id.menu_sub_device);
        } else {                                     // Activity 重建
            FragmentManager fragmentManager = getSupportFragmentManager();
            for (int i = 0; i < fragments.length; i++) {
                // On recreation the fragment manager has already re-added the fragments, so only
                // the array references are rebuilt; a slot that was never saved comes back null
                // and is created on demand later.
                fragments[i] = fragmentManager.getFragment(savedInstanceState, getClass().getName() + i);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Each non-null slot is recorded in outState under the class name plus its index, the same
        // keys onCreate reads back, so a tab never opened adds no entry.
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (fragment != null) {
                fragmentManager.putFragment(outState, getClass().getName() + i, fragment);
            }
        }

        super.onSaveInstanceState(outState);
    }

}
