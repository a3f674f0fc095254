/*
 * Fragment that shows an animation, a checkbox and a next button. onCreateView inflates the layout
 * and binds its required child views, throwing if one is missing. onViewCreated uses that binding:
 * it subscribes to the checkbox state held in checkedState and wires the checkbox and button to
 * their listeners.
 */
package app.json;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.ui.CallbackDispatcher;

import com.fenmedex.app.activity.deviceConfig.SwitchCheckedListener;
import com.fenmedex.neutral.R;

import app.clicklistener.ClickDispatcher;
import app.device2.ProgressFragment;
import views.ViewFinder;
import databinding.ActivityTimeListBinding;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class RelationDeviceReadyFragment extends ProgressFragment{
    public ActivityTimeListBinding binding;
    /**
     * Starts as false, so the subscriber created in onViewCreated gets an initial unchecked value
     * as soon as it subscribes.
     */
    public final BehaviorSubject checkedState;

    public RelationDeviceReadyFragment() {
        checkedState=BehaviorSubject.createDefault(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kp1c1800_relation_device_ready, container, false);
        // id tracks the view currently being looked up, so the exception below names the first
        // required child that is missing.
        int id = R.id.button_next;
        Button buttonNext = (Button) ViewFinder.findChildViewById(view, R.id.button_next);
        if (buttonNext != null) {
            id = R.id.check_box;
            CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view, R.id.check_box);
            if (checkBox != null) {
                id = R.id.image_animation;
                ImageView imageAnimation = (ImageView) ViewFinder.findChildViewById(view, R.id.image_animation);
                if (imageAnimation != null) {
                    id = R.id.layout_button;
                    LinearLayout layoutButton = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_button);
                    if (layoutButton != null) {
                        // The binding must be set here; onViewCreated casts its views and would
                        // fail if this method had thrown.
                        binding = new ActivityTimeListBinding((ConstraintLayout) view, buttonNext, checkBox, imageAnimation, layoutButton, 23);
                        return binding.getRoot();
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // hide() hands out the subject read-only as an Observable, and untilDestroy() is applied
        // to the stream before subscribing.
        Observable checkedChanges = checkedState.hide();
        untilDestroy().apply(checkedChanges).subscribe(new CallbackDispatcher(this,17));

        ((CheckBox) binding.secondView).setOnCheckedChangeListener(
                new SwitchCheckedListener(this,7)
        );
        ((Button) binding.firstView).setOnClickListener(
                new ClickDispatcher(this,12)
        );
    }
}
