/*
 * Fragment that shows an animation, a tip text, a checkbox and a next button. onCreateView
 * inflates the layout and binds its required child views, throwing if one is missing.
 * onViewCreated relies on that binding: it subscribes to the checkbox state held in checkedState
 * and wires the checkbox and button to their listeners.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.ui.CallbackDispatcher;

import com.fenmedex.app.activity.deviceConfig.SwitchCheckedListener;
import com.fenmedex.neutral.R;

import app.config.TimePickerDialogBinding;
import app.clicklistener.ClickDispatcher;
import app.device2.ProgressFragment;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class RelationDeviceReady1Fragment extends ProgressFragment{
    public TimePickerDialogBinding binding;
    /**
     * Starts as false, so a new subscriber receives a value at once, before the checkbox is ever
     * touched.
     */
    public final BehaviorSubject checkedState;

    public RelationDeviceReady1Fragment() {
        checkedState=BehaviorSubject.createDefault(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kp1c1800_relation_device_ready1, container, false);
        // id always names the view about to be looked up, so when a lookup returns null the
        // exception below reports the first missing child.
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
                        id = R.id.text_tips;
                        TextView textTips = (TextView) ViewFinder.findChildViewById(view, R.id.text_tips);
                        if (textTips != null) {
                            // The binding is stored before returning. onViewCreated reads its
                            // views, so it depends on onCreateView having succeeded first.
                            binding = new TimePickerDialogBinding((ConstraintLayout) view, buttonNext, checkBox, imageAnimation, layoutButton, textTips, 20);
                            return (ConstraintLayout) binding.root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // hide() exposes the subject only as an Observable, so subscribers cannot push values into
        // it. The stream is passed through untilDestroy() before subscribing.
        Observable checkedChanges = checkedState.hide();
        untilDestroy().apply(checkedChanges).subscribe(new CallbackDispatcher(this,16));

        ((CheckBox)binding.secondView).setOnCheckedChangeListener(
                new SwitchCheckedListener(this,6)
        );
        ((Button)binding.firstView).setOnClickListener(
                new ClickDispatcher(this,11)
        );
    }
}
