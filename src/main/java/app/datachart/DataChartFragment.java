/*
 * Runs a data chart screen whose state is held in BehaviorSubjects for the house, the editing
 * flag, the metric type, the selected tab index and the date. Click listeners and the toolbar menu
 * push values into these subjects, and DataChartCallback subscribers react to them. onCreateView
 * binds the required views into a DialogLayoutBinding; onViewCreated then fills the six-entry
 * metric list, attaches the listeners and subscribes every stream through untilDestroy. The host
 * activity must implement FragmentInteractionListener, which onAttach checks. selectedDevice and
 * selectedItems must be set, for example by ChartStateConsumer kind 4, before a save is accepted.
 */
package app.datachart;

import views.ViewFinder;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

import app.binding.DialogLayoutBinding;
import app.device2.ProgressFragment;
import event.TabEvent;
import app.transform.MultiFunction;
import app.util.EventBus;
import app.dialog.ToastHelper;
import app.callback.FragmentAttachListener;
import account.ui.DialogClickListener;
import ui.alert.MaterialAlertBuilder;
import sensor.metric.Ch2oMetric;
import sensor.metric.EcoCo2Metric;
import sensor.metric.HumidityMetric;
import sensor.metric.MetricRegistry;
import sensor.metric.Pm25Metric;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;
import sensor.metric.TvocMetric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Menu clicks arrive in onMenuItemClick because the toolbar is given this fragment as its
 * item-click listener.
 */
public class DataChartFragment extends ProgressFragment implements Toolbar.OnMenuItemClickListener {

    public static final int defaultIndex = 0;
    /**
     * Seeds the stream with a House built from 0 and the my-family title string, so subscribers
     * have a value before any house is picked.
     */
    public final BehaviorSubject houseState = BehaviorSubject.createDefault(new House(0, App.instance.getString(R.string.title_my_family)));
    /**
     * The edit menu item sets this to TRUE, and four subscribers in onViewCreated react to every
     * value.
     */
    public final BehaviorSubject editingState = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Defaults to the temperature metric, which is also the first entry of typeList.
     */
    public final BehaviorSubject typeState = BehaviorSubject.createDefault(MetricRegistry.getByClass(TemperatureMetric.class));
    /**
     * Index 0 requires selectedDevice for a save and any other index requires selectedItems;
     * PickerFormatter labels 0 as ambient and other values as energy consumption.
     */
    public final BehaviorSubject selectedIndexState = BehaviorSubject.createDefault(0);
    /**
     * Filled in onViewCreated. PickerFormatter and SelectionClickListener use a picker value as an
     * index into it, so that value must stay within 0 to 5.
     */
    public final ArrayList<SensorMetric> typeList = new ArrayList<>();
    /**
     * These are the save targets: selectedDevice is used for index 0 and selectedItems for other
     * indexes. secondaryKey is blanked together with selectedDevice when items are stored.
     */
    public String selectedDevice = "";
    public String secondaryKey = "";
    public String[] selectedItems = new String[0];
    public DialogLayoutBinding binding;
    public FragmentInteractionListener listener;
    /**
     * Created in onViewCreated, so it is null until then; each view creation starts again from the
     * current date and time.
     */
    public BehaviorSubject dateState;

    public DataChartFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_data_chart, container, false);

        // Bind the required child views; a missing one is reported by its resource name
        int id = R.id.button_cancel;
        // Each required view is looked up in turn, and id is updated before each lookup so that a
        // missing view can be named in the exception below.
        Button buttonCancel = (Button) ViewFinder.findChildViewById(rootView, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_date;
            MaterialButton buttonDate = (MaterialButton) ViewFinder.findChildViewById(rootView, R.id.button_date);
            if (buttonDate != null) {
                id = R.id.button_fragment_type;
                MaterialButton buttonFragmentType = (MaterialButton) ViewFinder.findChildViewById(rootView, R.id.button_fragment_type);
                if (buttonFragmentType != null) {
                    id = R.id.button_type;
                    MaterialButton buttonType = (MaterialButton) ViewFinder.findChildViewById(rootView, R.id.button_type);
                    if (buttonType != null) {
                        id = R.id.container;
                        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.container);
                        if (frameContainer != null) {
                            id = R.id.text_energy_edit_tips;
                            TextView textEnergyEditTips = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_energy_edit_tips);
                            if (textEnergyEditTips != null) {
                                id = R.id.text_envir_edit_tips;
                                TextView textEnvirEditTips = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_envir_edit_tips);
                                if (textEnvirEditTips != null) {
                                    id = R.id.toolbar;
                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                                    if (toolbar != null) {
                                        // The binding is assigned only when all eight views exist;
                                        // the root is cast to LinearLayout.
                                        binding = new DialogLayoutBinding((LinearLayout) rootView, buttonCancel, buttonDate,
                                                buttonFragmentType, buttonType, frameContainer, textEnergyEditTips,
                                                textEnvirEditTips, toolbar);
                                        return binding.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returned null. id still holds that view's resource id, so if only
        // the toolbar is absent the message names R.id.toolbar.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDetach() {
        // Releases the activity reference set in onAttach.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Subscribes to the sticky TabEvent stream from EventBus, which DataChartCallback kind 0
        // handles.
        untilDestroy().apply(EventBus.INSTANCE.getSticky(TabEvent.class)).subscribe(new DataChartCallback(this, 0));

        // The list is cleared before it is refilled so that recreating the view does not duplicate
        // entries; the order fixes picker positions 0 to 5.
        typeList.clear();
        typeList.addAll(Arrays.asList(
                MetricRegistry.getByClass(TemperatureMetric.class),
                MetricRegistry.getByClass(HumidityMetric.class),
                MetricRegistry.getByClass(EcoCo2Metric.class),
                MetricRegistry.getByClass(TvocMetric.class),
                MetricRegistry.getByClass(Ch2oMetric.class),
                MetricRegistry.getByClass(Pm25Metric.class)));

        ((MaterialButton) binding.secondButton).setOnClickListener(new DataChartClickListener(this,1));

        ((MaterialButton) binding.firstView).setOnClickListener(new DataChartClickListener(this,2));

        ((MaterialButton) binding.secondView).setOnClickListener(new DataChartClickListener(this,3));

        ((Button) binding.firstButton).setOnClickListener(new DataChartClickListener(this,4));

        ((MaterialToolbar) binding.sixthView).inflateMenu(R.menu.menu_edit);
        ((MaterialToolbar) binding.sixthView).setOnMenuItemClickListener(this);

        ((MaterialToolbar) binding.sixthView).setNavigationOnClickListener(new DataChartClickListener(this,0));

        // Each index is mapped by DataChartCallback kind 1 and the result goes to kind 9; the same
        // class serves as both mapper and subscriber, chosen by kind.
        Observable selectedIndexMapped = selectedIndexState.hide().map(new DataChartCallback(this, 1));
        untilDestroy().apply(selectedIndexMapped).subscribe(new DataChartCallback(this, 9));

        // distinctUntilChanged drops repeated values, so kind 10 runs only when the index actually
        // changes.
        Observable selectedIndexDistinct = selectedIndexState.hide().distinctUntilChanged();
        untilDestroy().apply(selectedIndexDistinct).subscribe(new DataChartCallback(this, 10));

        // Successive houses are compared with the MultiFunction 17 predicate, and kind 11 receives
        // only the houses that the predicate treats as changed.
        Observable houseStream17 = houseState.hide().distinctUntilChanged((io.reactivex.rxjava3.functions.BiPredicate) new MultiFunction(17));
        untilDestroy().apply(houseStream17).subscribe(new DataChartCallback(this, 11));

        Observable houseStream18 = houseState.hide().distinctUntilChanged((io.reactivex.rxjava3.functions.BiPredicate) new MultiFunction(18));
        // skip(1) drops the first emitted house, which is the seeded default, so kind 12 reacts
        // only to later selections.
        Observable houseWrapper18 = houseStream18.skip(1);
        untilDestroy().apply(houseWrapper18).subscribe(new DataChartCallback(this, 12));

        // Must be created before the date subscription below reads it.
        dateState = BehaviorSubject.createDefault(new GregorianCalendar());

        // Four subscribers, kinds 13, 14, 1 and 2, receive every value of the editing flag.
        untilDestroy().apply(editingState.hide()).subscribe(new DataChartCallback(this, 13));
        untilDestroy().apply(editingState.hide()).subscribe(new DataChartCallback(this, 14));
        untilDestroy().apply(editingState.hide()).subscribe(new DataChartCallback(this, 1));
        untilDestroy().apply(editingState.hide()).subscribe(new DataChartCallback(this, 2));
        // Only dates that differ under Calendar.equals reach kind 3.
        untilDestroy().apply(dateState.hide().distinctUntilChanged()).subscribe(new DataChartCallback(this, 3));

        // combineLatest emits as soon as both seeded subjects have a value, and again on any
        // change to either. MultiFunction 14, 15 and 16 each derive a value from the pair, for
        // kinds 4, 5 and 6 respectively.
        Observable stream1 = Observable.combineLatest(editingState.hide(), selectedIndexState.hide(), new MultiFunction(14));
        untilDestroy().apply(stream1).subscribe(new DataChartCallback(this, 4));

        Observable stream2 = Observable.combineLatest(editingState.hide(), selectedIndexState.hide(), new MultiFunction(15));
        untilDestroy().apply(stream2).subscribe(new DataChartCallback(this, 5));

        Observable stream3 = Observable.combineLatest(editingState.hide(), selectedIndexState.hide(), new MultiFunction(16));
        untilDestroy().apply(stream3).subscribe(new DataChartCallback(this, 6));

        // Each metric type is mapped through kind 0 and then sent to kind 7, and is also delivered
        // unchanged to kind 8.
        Observable typeMapped = typeState.hide().map(new DataChartCallback(this, 0));
        untilDestroy().apply(typeMapped).subscribe(new DataChartCallback(this, 7));

        untilDestroy().apply(typeState.hide()).subscribe(new DataChartCallback(this, 8));

        ((MaterialButton) binding.firstView).setVisibility(((Integer) selectedIndexState.getValue()).intValue() != 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int identifier = item.getItemId();

        // Edit only turns on editing mode; the subscribers then update the UI.
        if (identifier == R.id.edit) {
            editingState.onNext(Boolean.TRUE);
            return true;
        }
        if (identifier == R.id.save) {
            // Save is refused with a toast unless the current tab has a selection. Index 0 needs a
            // non-empty selectedDevice; any other index needs a non-null, non-empty selectedItems.
            int selectedIndex = (Integer) selectedIndexState.getValue();
            if (selectedIndex == 0 && TextUtils.isEmpty(selectedDevice)) {
                ToastHelper.show(getActivity(), getString(R.string.text_no_data_selected));
                return true;
            }

            if (selectedIndex != 0 && (selectedItems == null || selectedItems.length == 0)) {
                ToastHelper.show(getActivity(), getString(R.string.text_no_data_selected));
                return true;
            }
            // With a selection, a non-cancelable confirm dialog appears, and DialogClickListener
            // kind 2 runs when OK is pressed.
            MaterialAlertBuilder builder = new MaterialAlertBuilder(requireContext());
            builder.setConfirmMessage();
            builder.setCancelable(false);
            builder.setCancelButton();
            builder.setOkButton(new DialogClickListener(this,2));
            builder.show();

            return true;
        }
        // Other menu items are reported as unhandled.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Child fragments later attached to this fragment are reported to FragmentAttachListener
        // kind 2.
        getChildFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this,2));

        // This makes sure that the hosting Activity is implementing
        // the correct callback interface
        if (context instanceof FragmentInteractionListener) {
            // If the activity does not implement the interface, attaching throws
            // IllegalArgumentException.
            listener = (FragmentInteractionListener) context;
        } else {
            throw new IllegalArgumentException("activity must implements OnFragmentInteractionListener");
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface FragmentInteractionListener {
        void onInteraction();
    }
}
