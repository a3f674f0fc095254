/*
 * Shows a searching screen for the device passed in the arguments: a spinning image, a frame
 * animation, and a list fed by polling. onCreateView builds the binding that onViewCreated then
 * uses, so the fragment lifecycle fixes their order. Polling starts at once and repeats every four
 * seconds. Each tick is turned into one Single in turn, reshaped, and passed on to
 * DeviceSubsetCallback only when it differs from the previous result.
 */
package app.json;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.TimePickerDialogBinding;
import app.device.ui.CallbackDispatcher;
import app.device2.ProgressFragment;
import stb.RetryMapper;
import app.util.AutoDisposeLifecycle;
import views.ViewFinder;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;

public class SearchDeviceFragment extends ProgressFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set in onCreateView and read in onViewCreated, so it is null until the view exists.
     */
    public TimePickerDialogBinding binding;
    public ArrayAdapter<String> adapter;
    /**
     * Backing list for the adapter; rows reflect changes to it only after the adapter is notified.
     */
    public ArrayList<String> devices;

    /**
     * Null when the fragment has no arguments or they carry no device entry.
     */
    public Device device;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each required child is checked, and a missing one raises a NullPointerException naming
        // its resource before any binding exists.
        View view = inflater.inflate(R.layout.fragment_kp1c1800_search_device, container, false);

        int imageSearchId = R.id.image_search;
        ImageView imageSearch = (ImageView) ViewFinder.findChildView(view, imageSearchId);
        if (imageSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(imageSearchId)));
        }
        int imageViewId = R.id.image_view;
        ImageView imageView = (ImageView) ViewFinder.findChildView(view, imageViewId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(imageViewId)));
        }
        int layoutSearchId = R.id.layout_search;
        LinearLayout layoutSearch = (LinearLayout) ViewFinder.findChildView(view, layoutSearchId);
        if (layoutSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(layoutSearchId)));
        }
        int listViewId = R.id.list_view;
        ListView listView = (ListView) ViewFinder.findChildView(view, listViewId);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(listViewId)));
        }
        int textSearchId = R.id.text_search;
        TextView textSearch = (TextView) ViewFinder.findChildView(view, textSearchId);
        if (textSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(textSearchId)));
        }

        binding = new TimePickerDialogBinding((ConstraintLayout) view, imageSearch, imageView, layoutSearch, listView, textSearch, 21);
        return (ConstraintLayout) binding.root;
    }

    @Override
    public final void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read before polling starts, so tick handlers can see it; without arguments the field
            // keeps its previous value.
            device = arguments.getParcelable("device");
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat((ImageView) binding.firstView, "rotation", 0, 360f);
        objectAnimator.setDuration(1500);//设置动画时间
        objectAnimator.setInterpolator(new LinearInterpolator());//动画时间线性渐变
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        objectAnimator.start();

        // The image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) binding.secondView).getDrawable();
        animationDrawable.start();
        devices = new ArrayList<>();
        // Each row inflates view_recycler_item_sub_device and writes its string into that row's
        // text_name view.
        adapter = new ArrayAdapter<>(requireContext(), R.layout.view_recycler_item_sub_device, R.id.text_name, devices);
        ((ListView) binding.fourthView).setAdapter(adapter);

        // An initial delay of 0 makes the first poll run immediately, then every 4 seconds: ticks
        // 0, 1 and 2 arrive at 0 s, 4 s and 8 s.
        Observable timer = Observable.interval(0, 4, TimeUnit.SECONDS);

        // concatMapSingle waits for each Single to finish before taking the next tick, so slow
        // polls queue rather than overlap, and results keep tick order.
        Observable debounceOperator = timer.concatMapSingle(new CallbackDispatcher(this, 17));

        var flatMapOperator = debounceOperator.map(new RetryMapper(15));
        // Consecutive results judged equal by this comparer are dropped, so results A, A, B reach
        // the callback as A then B.
        Observable flowableSource = flatMapOperator.distinctUntilChanged((io.reactivex.rxjava3.functions.BiPredicate) new RetryMapper(16));

        Observable transformer = flowableSource.compose(new AutoDisposeLifecycle.IoSchedulerTransformer());

        AutoDisposeConverter<Object> requestExecutor = untilDestroy();

        DeviceSubsetCallback onNext = new DeviceSubsetCallback(this, 0);
        DeviceSubsetCallback onError = new DeviceSubsetCallback(this, 1);
        // Kind 0 handles each result and kind 1 the error; after an error the stream ends and
        // polling stops.
        requestExecutor.apply(transformer).subscribe(onNext, onError);
    }

}
