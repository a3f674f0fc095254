/*
 * Shows three share buttons and wires each one to a ShareClickListener mode. onCreateView inflates
 * the layout, checks that all three buttons are present and stores them in binding. onViewCreated
 * then reads binding to attach the listeners, so binding is null until onCreateView has returned.
 */
package demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.gridlayout.widget.GridLayout;

import app.device2.ProgressFragment;
import views.ViewFinder;

import com.fenmedex.neutral.R;

import layouts.ActivityDeviceSensorKP7C3Binding;

public class DemoShareFragment extends ProgressFragment {

    public ActivityDeviceSensorKP7C3Binding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_demo_share, container, false);
        // id always holds the ID of the button being looked up, so the exception below names the
        // first button that was not found.
        int id = R.id.button_share_image;
        Button button_share_image = (Button) ViewFinder.find(view, R.id.button_share_image);
        if (button_share_image != null) {
            id = R.id.button_share_text;
            Button button_share_text = (Button) ViewFinder.find(view, R.id.button_share_text);
            if (button_share_text != null) {
                id = R.id.button_share_text2;
                Button button_share_text2 = (Button) ViewFinder.find(view, R.id.button_share_text2);
                if (button_share_text2 != null) {
                    // The cast assumes the layout's root element is a GridLayout.
                    GridLayout root = (GridLayout) view;
                    this.binding = new ActivityDeviceSensorKP7C3Binding(root, button_share_image, button_share_text, button_share_text2, 16);
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * secondView gets mode 0 (text, titled chooser), thirdView gets mode 1 (text, untitled
     * chooser) and firstView gets mode 2 (screenshot).
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.secondView).setOnClickListener(new ShareClickListener(this, 0));
        ((Button) binding.thirdView).setOnClickListener(new ShareClickListener(this, 1));
        ((Button) binding.firstView).setOnClickListener(new ShareClickListener(this, 2));
    }
}
