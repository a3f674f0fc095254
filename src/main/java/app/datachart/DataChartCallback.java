/*
 * Handles DataChartFragment's state changes, one instance per kind, writing to the fragment's
 * binding views or passing values on into the child pages' own subjects. Pages are found by tag in
 * the child fragment manager, so any value that arrives before its page exists is dropped there,
 * and a new page reads its starting state from the fragment's subjects instead. showPage keeps a
 * single page visible, while kind 12 tears the pages down so they are rebuilt for another house.
 * The default branch serves kind 17 and any unknown kind, and it treats the value as a Throwable.
 */
package app.datachart;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenmedex.app.adapter.House;
import com.fenmedex.neutral.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import java.util.Calendar;

import app.dialog.ToastHelper;
import event.TabEvent;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import sensor.metric.SensorMetric;

/**
 * The handlers of DataChartFragment's states, by kind. As a consumer: 0 house selection, 1 / 2
 * editing mode into the ambient / energy page, 3 the date, 4 / 5 / 6 the date button and the two
 * editing tips, 7 / 9 the type and page titles, 8 the metric, 10 the page, 11 / 12 the house, 13 /
 * 14 the toolbar items and cancel button, 15 / 16 / 17 the saving request. As a function: 0 metric
 * title, 1 page title. As an action: 4 ends the saving request. Kinds 2 and 3 are also the child
 * pages' callbacks (EnvironmentalDataFragment.listener, EnergyDataFragment.host).
 */
public final class DataChartCallback implements Consumer, Function, Action, EnvironmentalDataFragment.Callback, EnergyDataFragment.Host {
    /**
     * Pages are added under these tags in showPage and found by them in ambientPage and
     * energyPage, so both sides must use the same strings.
     */
    public static final String TAG_AMBIENT = "ambient";
    public static final String TAG_ENERGY = "energy";

    public final DataChartFragment fragment;
    public final int kind;

    public DataChartCallback(DataChartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    private EnvironmentalDataFragment ambientPage() {
        return (EnvironmentalDataFragment) fragment.getChildFragmentManager().findFragmentByTag(TAG_AMBIENT);
    }

    private EnergyDataFragment energyPage() {
        return (EnergyDataFragment) fragment.getChildFragmentManager().findFragmentByTag(TAG_ENERGY);
    }

    /**
     * The value must be a Boolean: true gives VISIBLE and false gives GONE, which frees the space
     * too. A null fails unboxing with a NullPointerException, and any other type throws a
     * ClassCastException.
     */
    private static int visibility(Object shown) {
        return (Boolean) shown ? View.VISIBLE : View.GONE;
    }

    /**
     * Shows the page of index (0 ambient, otherwise energy), creating it for the current house
     * and editing mode when it is not there yet.
     */
    private void showPage(int index) {
        FragmentManager manager = fragment.getChildFragmentManager();
        String tag = index == 0 ? TAG_AMBIENT : TAG_ENERGY;
        FragmentTransaction transaction = manager.beginTransaction();
        // Every child whose tag differs is hidden, including children that are not one of the two
        // pages.
        for (Fragment child : manager.getFragments()) {
            if (!tag.equals(child.getTag())) {
                transaction.hide(child);
            }
        }
        Fragment page = manager.findFragmentByTag(tag);
        if (page == null) {
            page = index == 0 ? new EnvironmentalDataFragment() : new EnergyDataFragment();
            Bundle args = new Bundle();
            // editingState must hold a Boolean and houseState a House, or unboxing or the houseId
            // read throws.
            args.putBoolean("is_edit", (Boolean) fragment.editingState.getValue());
            args.putInt("house_id", ((House) fragment.houseState.getValue()).houseId);
            page.setArguments(args);
            transaction.add(R.id.container, page, tag);
        } else {
            transaction.show(page);
        }
        // The commit is queued rather than run at once, and it is allowed after state is saved,
        // when the change may be lost instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                House house = ((TabEvent) value).house;
                // A tab event without a house leaves houseState unchanged.
                if (house != null) {
                    fragment.houseState.onNext(house);
                }
                return;
            }
            case 1: {
                EnvironmentalDataFragment page = ambientPage();
                if (page != null) {
                    // With no ambient page yet, the value is dropped; a page created later takes
                    // the flag from its is_edit argument instead.
                    page.editMode.onNext(value);
                }
                return;
            }
            case 2: {
                EnergyDataFragment page = energyPage();
                if (page != null) {
                    page.editMode.onNext(value);
                }
                return;
            }
            case 3: {
                Calendar date = (Calendar) value;
                ((MaterialButton) fragment.binding.secondButton).setText(DateUtils.formatDateTime(fragment.getContext(),
                        date.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
                EnvironmentalDataFragment page = ambientPage();
                // The date is forwarded only when the page exists and its selectedDate subject has
                // been set up; the button text is updated either way.
                if (page != null && page.selectedDate != null) {
                    page.selectedDate.onNext(date);
                }
                return;
            }
            case 4:
                ((MaterialButton) fragment.binding.secondButton).setVisibility(visibility(value));
                return;
            case 5:
                fragment.binding.fifthView.setVisibility(visibility(value));
                return;
            case 6:
                fragment.binding.fourthView.setVisibility(visibility(value));
                return;
            case 7:
                ((MaterialButton) fragment.binding.firstView).setText((String) value);
                return;
            case 8: {
                EnvironmentalDataFragment page = ambientPage();
                if (page != null) {
                    page.chartType.onNext(value);
                }
                return;
            }
            case 9:
                ((MaterialButton) fragment.binding.secondView).setText((String) value);
                return;
            case 10: {
                // The value must be 0 or 1 here: 0 shows the type button and the ambient page,
                // while any other value hides the button and shows the energy page.
                int index = (Integer) value;
                ((MaterialButton) fragment.binding.firstView).setVisibility(index != 0 ? View.GONE : View.VISIBLE);
                showPage(index);
                return;
            }
            case 11:
                ((MaterialToolbar) fragment.binding.sixthView).setTitle(((House) value).name);
                return;
            case 12: {
                // Another house: the pages and the selection made for the old one are dropped.
                fragment.selectedDevice = "";
                fragment.secondaryKey = "";
                fragment.selectedItems = new String[0];
                FragmentManager manager = fragment.getChildFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                for (Fragment child : manager.getFragments()) {
                    transaction.remove(child);
                }
                // The removal runs synchronously, so the showPage call after it finds no page by
                // tag and builds a new one, reading the house from houseState rather than from
                // value.
                transaction.commitNowAllowingStateLoss();
                showPage((Integer) fragment.selectedIndexState.getValue());
                return;
            }
            case 13: {
                boolean editing = (Boolean) value;
                Menu menu = ((MaterialToolbar) fragment.binding.sixthView).getMenu();
                // Each item is checked for null first, so a toolbar whose menu lacks an item, or
                // has no menu yet, is left alone.
                if (menu.findItem(R.id.edit) != null) {
                    menu.findItem(R.id.edit).setVisible(!editing);
                }
                if (menu.findItem(R.id.save) != null) {
                    menu.findItem(R.id.save).setVisible(editing);
                }
                return;
            }
            case 14:
                ((Button) fragment.binding.firstButton).setVisibility(visibility(value));
                return;
            case 15:
                // Shows loading for a save in progress; run, the action for kind 4, hides it
                // again.
                fragment.showLoading();
                return;
            case 16:
                ToastHelper.show(fragment.getActivity(), fragment.getString(R.string.common_text_operate_successfully));
                // After the success toast, false is pushed into editingState, which the other
                // editing handlers are subscribed to.
                fragment.editingState.onNext(Boolean.FALSE);
                return;
            default:
                // Kind 17 and any unknown kind land here, and the value must be a Throwable; its
                // localized message may be null.
                ToastHelper.show(fragment.getActivity(), ((Throwable) value).getLocalizedMessage());
        }
    }

    @Override
    public Object apply(Object value) {
        // Kind 0 maps a SensorMetric to its title. Every other kind treats the value as an Integer
        // page index, where 0 gives the ambient title and any other number gives the energy
        // consumption title.
        if (kind == 0) {
            return ((SensorMetric) value).getTitle(fragment.requireContext());
        }
        return (Integer) value == 0 ? fragment.getString(R.string.text_ambient) : fragment.getString(R.string.title_energy_consumption);
    }

    @Override
    public void run() {
        fragment.hideLoading();
    }
}
