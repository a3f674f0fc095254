/*
 * Builds the smart scene tab. onCreateView binds the layout's type button, container, fake status
 * bar and toolbar, and onViewCreated wires the RxJava streams and the views. Two BehaviorSubjects
 * hold the selected family and the selected type; each replays its latest value, so every
 * subscriber gets the current family or type as soon as it subscribes. Each stream passes through
 * untilDestroy() and ends in a SceneTabConsumer built with its own index from 0 to 3.
 * onViewCreated relies on the binding set by onCreateView, which Android calls first.
 */
package app.scene.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DispatchCallback;
import app.device2.ProgressFragment;
import app.transform.MultiFunction;
import app.ui.ClickActionListener;
import app.util.EventBus;
import account.ui.InsetsPaddingListener;
import event.TabEvent;
import databinding.ActivityTimeListBinding;
import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class SmartFragment extends ProgressFragment {
    public static final int defaultMode = 0;
    /**
     * Set only in onCreateView and null until then; onViewCreated reads its views.
     */
    public ActivityTimeListBinding binding;
    /**
     * Holds the current House and starts with the default built in the constructor.
     */
    public final BehaviorSubject family;
    public final BehaviorSubject selectedType;

    public SmartFragment() {
        // App.instance must already be set when this fragment is constructed, since the family
        // title is read here. The initial family is a House built with 0 and that title. The
        // initial type is 0.
        family = BehaviorSubject.createDefault(new House(0, App.instance.getString(R.string.title_my_family)));
        selectedType = BehaviorSubject.createDefault(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_smart, container, false);
        // id is moved to each view before it is looked up, so the exception below names the first
        // view that was not found.
        int id = R.id.button_fragment_type;

        MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(v, R.id.button_fragment_type);
        if (button != null) {
            id = R.id.container;
            FrameLayout container1 = (FrameLayout) ViewFinder.findChildViewById(v, R.id.container);
            if (container1 != null) {
                id = R.id.fake_status_bar;
                FrameLayout statusBar = (FrameLayout) ViewFinder.findChildViewById(v, R.id.fake_status_bar);
                if (statusBar != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(v, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new ActivityTimeListBinding((LinearLayout) v, button, container1, statusBar, toolbar, 27);
                        return binding.getRoot();
                    }
                }
            }
        }

        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Observable stickyEvent = EventBus.INSTANCE.getSticky(TabEvent.class);
        untilDestroy().apply(stickyEvent).subscribe(new SceneTabConsumer(this, 0));

        // 订阅所选家庭的变化
        Observable familyChanges = family.hide();
        MultiFunction mapper = new MultiFunction(27);
        // MultiFunction(27) serves as the equality test, so a new House that it judges equal to
        // the previous one is dropped and consumer 1 only runs on a real change.
        Observable familySource = familyChanges.distinctUntilChanged((io.reactivex.rxjava3.functions.BiPredicate) mapper);
        untilDestroy().apply(familySource).subscribe(new SceneTabConsumer(this, 1));

        // 订阅所选类型的变化
        BehaviorSubject type = selectedType;
        Observable typeChanges = type.hide();
        DispatchCallback callback = new DispatchCallback(this, 22);
        // Consumer 2 receives the type after DispatchCallback(22) maps it, while consumer 3 below
        // receives the raw type. Neither stream filters repeats, so both fire on every emission,
        // including the initial 0.
        Observable mapped = typeChanges.map(callback);
        untilDestroy().apply(mapped).subscribe(new SceneTabConsumer(this, 2));
        var typeSource = type.hide().hide();
        untilDestroy().apply(typeSource).subscribe(new SceneTabConsumer(this, 3));

        ((MaterialButton) binding.firstView).setOnClickListener(new ClickActionListener(this, 17));
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        MaterialToolbar toolbar = (MaterialToolbar) binding.fourthView;
        // The toolbar becomes the activity's support action bar, so the host must be an
        // AppCompatActivity or the cast above throws ClassCastException.
        activity.setSupportActionBar(toolbar);

        ((FrameLayout) binding.thirdView).setOnApplyWindowInsetsListener(new InsetsPaddingListener(1));
    }
}
