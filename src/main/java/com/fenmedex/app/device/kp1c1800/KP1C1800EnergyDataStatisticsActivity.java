/*
 * Hosts an energy statistics screen whose content comes entirely from a
 * HeatingRunTimeChartFragment. onCreate reads the parcelable "device" extra and passes it on,
 * under the same key, as the argument bundle of that fragment, which it places in
 * fragment_container.
 */
package com.fenmedex.app.device.kp1c1800;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.device.ui.HeatingRunTimeChartFragment;
import views.ViewFinder;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

public class KP1C1800EnergyDataStatisticsActivity extends BaseActivity {

    public Device device;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp1c1800_energy_data_statistics, null, false);
        // The container is checked before the transaction below, which needs this id to exist in
        // the content view.
        requireView(view, R.id.fragment_container);
        requireView(view, R.id.toolbar);
        setContentView((LinearLayout) view);
        // getParcelableExtra returns null when the extra is absent, and that null is then passed
        // on to the fragment unchanged.
        device = getIntent().getParcelableExtra("device");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Bundle b = new Bundle();
        b.putParcelable("device", device);
        // replace removes any fragment already in the container. Because the fragment is given by
        // class and argument bundle, the FragmentManager creates the instance itself and hands it
        // the bundle.
        ft.replace(R.id.fragment_container, HeatingRunTimeChartFragment.class, b, null);

        // commit is asynchronous: the fragment is attached later on the main thread, not before
        // onCreate returns.
        ft.commit();
    }

    @Override
    public final void onToolbarReady() {
        //设置状态栏
        getWindow().setStatusBarColor(Color.parseColor("#dff3ff"));
        if (Build.VERSION.SDK_INT >= 23) {
            //设置状态栏图标颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //使工具条向上顶，而不是顶在状态栏下
        getToolbar().setFitsSystemWindows(true);
    }

    // Looks up a required child view and fails with the missing view's resource name.
    private static View requireView(View root, int id) {
        View found = ViewFinder.findChildViewById(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return found;
    }
}
