/*
 * Home screen activity. onCreate inflates the binding, wires the house drawer list and the bottom
 * navigation, and subscribes to device summaries and user info changes; onResume reloads the house
 * list. Every stream is observed on the main thread and delivered to HomeUpdateConsumer, whose
 * kind tells the data apart (0 summary, 1 user info, 2 house list), and kind 3 takes every error.
 * Because houseAdapter shows the houses list itself, changes to that list appear in the drawer
 * once the adapter is notified.
 */
package com.fenmedex.app.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.DataStatisticsFragment;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

import account.ui.AppAccountCenterFragment;
import app.api.DeviceApi;
import app.binding.ActivityAppHomeBinding;
import app.callback.HomeUpdateConsumer;
import app.callback.ItemClickHandler;
import app.ui.ClickActionListener;
import app.scene.listener.SmartFragment;
import app.util.EventBus;
import event.DeviceSummary;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import rx.scheduler.AndroidSchedulers;

/**
 * The home screen after sign-in: the devices, scenes and account tabs, and a drawer with the user,
 * the device count and the houses, where a house is chosen.
 */
public class ActivityAppHome extends BaseActivity implements DataStatisticsFragment.OnFragmentInteractionListener {

    public static final int DEFAULT_VALUE = 0;

    public static final int REQUEST_CODE = 1;

    /**
     * Backs houseAdapter directly: the adapter shows this same list object rather than a copy.
     */
    public final ArrayList<House> houses = new ArrayList<>();

    /**
     * A BehaviorSubject keeps its latest house, so a later subscriber gets the current choice
     * right away.
     */
    public final BehaviorSubject<House> currentHouse = BehaviorSubject.create();

    public ActivityAppHomeBinding binding;

    public ArrayAdapter<House> houseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);

        houseAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, houses);
        // Single choice mode lets the list mark one house as checked.
        binding.listHouses.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.listHouses.setAdapter(houseAdapter);
        // Row taps go to ItemClickHandler kind 0; the manage button goes to ClickActionListener
        // kind 3.
        binding.listHouses.setOnItemClickListener(new ItemClickHandler(this, 0));
        binding.buttonHouseManage.setOnClickListener(new ClickActionListener(this, 3));

        // Returning true marks the tapped item as selected in the navigation bar.
        binding.navigation.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // Only on a fresh start. After recreation the fragment manager restores the tab that was
        // shown, and replacing it here would reset it.
        if (savedInstanceState == null) {
            showTab(R.id.navigation_devices);
        }

        Observable<DeviceSummary> summaries = EventBus.INSTANCE.getSticky(DeviceSummary.class);
        summaries.observeOn(AndroidSchedulers.mainThread())
                .to(bindUntilDestroy()).subscribe(new HomeUpdateConsumer(this, 0), new HomeUpdateConsumer(this, 3));
        UserInfoStore.UserInfoStoreHolder.INSTANCE.changeNotifier.observeOn(AndroidSchedulers.mainThread())
                .to(bindUntilDestroy()).subscribe(new HomeUpdateConsumer(this, 1), new HomeUpdateConsumer(this, 3));
    }

    /** The houses are read again each time home shows, so a house added or switched to elsewhere appears. */
    @Override
    public void onResume() {
        super.onResume();
        Single<DeviceApi.HouseState> state = DeviceApi.getUserInfoCompat();
        // The house state is reduced to its houseList and cast to Object for the consumer.
        state.map(s -> (Object) s.houseList).observeOn(AndroidSchedulers.mainThread())
                .to(bindUntilDestroy()).subscribe(new HomeUpdateConsumer(this, 2), new HomeUpdateConsumer(this, 3));
    }

    public final void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.navigation_scenes) {
            fragment = new SmartFragment();
        } else if (itemId == R.id.navigation_account) {
            fragment = new AppAccountCenterFragment();
        } else {
            // The devices tab and any unknown id both fall through to DataStatisticsFragment.
            fragment = new DataStatisticsFragment();
        }
        // replace drops the old tab's fragment, so each switch builds a fresh one without its
        // earlier state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * The device list's house button opens the drawer.
     */
    @Override
    public void onInteraction() {
        // rootView is the drawer layout. START opens the drawer from the leading edge, which is
        // the left in left-to-right layouts.
        binding.rootView.openDrawer(GravityCompat.START);
    }
}
