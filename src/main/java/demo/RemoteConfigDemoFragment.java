/*
 * Demo screen for reading remote configuration through the AGConnectConfig singleton. onCreateView
 * inflates the layout and looks up three buttons, an edit field and a text view, throwing with the
 * name of the first view that is missing. onViewCreated wires the three buttons to
 * RemoteConfigClickListener actions 0, 1 and 2. config and binding are read by
 * RemoteConfigClickListener and RemoteConfigFetchCallback, which write their results into the text
 * view.
 */
package demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.fenmedex.neutral.R;

import app.config.TimePickerDialogBinding;
import app.device2.ProgressFragment;
import views.ViewFinder;

public class RemoteConfigDemoFragment extends ProgressFragment {

    /**
     * Taken once when the fragment is constructed; fetched values are applied to this same
     * instance and lookups read from it.
     */
    public final AGConnectConfig config = AGConnectConfig.getInstance();
    /**
     * Assigned in onCreateView; the listeners and fetch callback dereference it, so they must only
     * run while the view exists.
     */
    public TimePickerDialogBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_demo_remote_config, container, false);
        // i tracks the id being looked up so the exception names the first view that is missing.
        int i = R.id.button_fetch;
        Button button = (Button) ViewFinder.findChildViewById(inflate, R.id.button_fetch);
        if (button != null) {
            i = R.id.button_get;
            Button button2 = (Button) ViewFinder.findChildViewById(inflate, R.id.button_get);
            if (button2 != null) {
                i = R.id.button_get_all;
                Button button3 = (Button) ViewFinder.findChildViewById(inflate, R.id.button_get_all);
                if (button3 != null) {
                    i = R.id.edit_text;
                    EditText editText = (EditText) ViewFinder.findChildViewById(inflate, R.id.edit_text);
                    if (editText != null) {
                        i = R.id.textView;
                        TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.textView);
                        if (textView != null) {
                            this.binding = new TimePickerDialogBinding((LinearLayout) inflate, button, button2, button3, editText, textView, 18);
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the resource of the id held
        // in i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) this.binding.secondView).setOnClickListener(new RemoteConfigClickListener(this, 0));
        ((Button) this.binding.thirdView).setOnClickListener(new RemoteConfigClickListener(this, 1));
        ((Button) this.binding.firstView).setOnClickListener(new RemoteConfigClickListener(this, 2));
    }
}
