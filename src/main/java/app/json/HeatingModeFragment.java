/*
 * Screen showing whether a heating mode (cn_open) is on for a device passed in the fragment
 * arguments. onCreateView binds four required child views, failing with the ID of the first one
 * missing. onViewCreated starts the image animation, shows the current flag from cnOpenSubject,
 * and polls the device every 4 seconds, feeding each result back into cnOpenSubject through
 * HeatingModeConsumer. The subject is the state shared between the polling chain and the text
 * display.
 */
package app.json;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.ui.CallbackDispatcher;
import app.device2.ProgressFragment;
import databinding.ActivityTimeListBinding;
import stb.RetryMapper;
import views.ViewFinder;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class HeatingModeFragment extends ProgressFragment {

    public ActivityTimeListBinding binding;

    public Device device;

    /**
     * Starts as FALSE, so the text shows the closed state right away, before the first poll result
     * arrives.
     */
    public final BehaviorSubject cnOpenSubject = BehaviorSubject.createDefault(Boolean.FALSE);

    public static final int DEFAULT_INDEX;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned root is attached by the fragment framework;
        // container is only used for layout parameters.
        View view1 = inflater.inflate(R.layout.fragment_kp1c1800_heating_mode, container, false);
        // view1_id always holds the ID currently being looked up, so if a lookup returns null the
        // exception below names exactly that view.
        int view1_id = R.id.image_view;

        ImageView image_view = (ImageView) ViewFinder.findChildViewById(view1, R.id.image_view);

        if (image_view != null) {
            view1_id = R.id.layout_cn_mode;
            LinearLayout cn_mode_layout = (LinearLayout) ViewFinder.findChildViewById(view1, R.id.layout_cn_mode);

            if (cn_mode_layout != null) {
                view1_id = R.id.text_cn_mode;
                TextView text_cn_mode = (TextView) ViewFinder.findChildViewById(view1, R.id.text_cn_mode);

                if (text_cn_mode != null) {
                    view1_id = R.id.text_message;
                    TextView message = (TextView) ViewFinder.findChildViewById(view1, R.id.text_message);

                    if (message != null) {
                        // The binding is built only after all four lookups succeed; the later
                        // methods and HeatingModeConsumer read views through this field.
                        binding = new ActivityTimeListBinding((ConstraintLayout) view1, image_view, cn_mode_layout, text_cn_mode, message, 22);
                        return binding.getRoot();
                    }
                }
            }
        }

        // For example, if image_view is found but layout_cn_mode is not, view1_id still holds
        // layout_cn_mode and its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view1.getResources().getResourceName(view1_id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments nothing is set up: no animation, no display subscription and no
        // polling.
        Bundle arguments = getArguments();
        if (arguments != null) {
            device = (Device) arguments.getParcelable("device");

            ((AnimationDrawable) ((ImageView) binding.secondView).getDrawable()).start();

            // hide() exposes the subject only as an Observable, so the display subscriber can read
            // values but not emit them.
            Observable observable_1 = cnOpenSubject.hide();
            untilDestroy().apply(observable_1)
                    .subscribe(new HeatingModeConsumer(this, 0));

            // Poll the device state every 4 seconds
            Observable interval = Observable.interval(0L, 4L, TimeUnit.SECONDS);
            CallbackDispatcher flat_map_interval = new CallbackDispatcher(this, 16);
            // concatMapSingle waits for each request to finish before handling the next tick, so
            // polls never overlap; the interval's initial delay of 0 makes the first poll run at
            // once.
            Observable debounce_interval = interval.concatMapSingle(flat_map_interval);
            RetryMapper retry_1 = new RetryMapper(10);
            var flat_map_retry = debounce_interval.map(retry_1);
            RetryMapper retry_2 = new RetryMapper(11);
            var flowable_source_retry = flat_map_retry.filter(retry_2);

            // Successful results go to action 1, which updates cnOpenSubject; an error goes to
            // action 2 as a toast, and under RxJava rules that error also ends the polling stream.
            untilDestroy().apply(flowable_source_retry)
                    .subscribe(new HeatingModeConsumer(this, 1), new HeatingModeConsumer(this, 2));
        }
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
