/*
 * Wires fragments to their hosts as a FragmentManager attaches them. On each attach it casts
 * target to the host type expected for its kind. It then injects a listener, host reference, JS
 * bridge object or password callback into fragments of the matching class. Fragments of any other
 * class are left untouched. For the data-chart host, two fragment classes are handled, each
 * receiving its own DataChartCallback.
 */
package app.callback;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentOnAttachListener;

import com.fenmedex.app.activity.MainActivity;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.NotificationFragment;
import com.fenmedex.app.login.ResetPasswordActivity;
import com.fenmedex.app.login.SetPasswordActivity;

import app.callbacks.DispatchCallback;
import app.datachart.DataChartCallback;
import app.datachart.DataChartFragment;
import app.datachart.EnergyDataFragment;
import app.datachart.EnvironmentalDataFragment;
import app.device2.WebViewFragment;
import app.login.ResetPasswordCallback;
import app.login.SetPasswordCallback;
import app.ui.SetPasswordFragment;
import demo.DemoWebViewFragment;
import jsbridge.WebBridgeApi;

public final class FragmentAttachListener implements FragmentOnAttachListener {

    public final int kind;
    /**
     * Host whose type depends on kind: MainActivity, MainWebActivity, DataChartFragment,
     * DemoWebViewFragment, ResetPasswordActivity, or SetPasswordActivity for any other kind. The
     * cast runs before the fragment type check, so a mismatched target fails on the first attach
     * of any fragment.
     */
    public final Object target;

    public FragmentAttachListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAttachFragment(androidx.fragment.app.FragmentManager fragmentManager, Fragment fg) {
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                if (fg instanceof NotificationFragment) {
                    NotificationFragment notify_fg = (NotificationFragment) fg;
                    DispatchCallback dispatch_callback = new DispatchCallback(activity, 11);
                    notify_fg.listener = dispatch_callback;
                }
                return;
            case 1:
                MainWebActivity web_activity = (MainWebActivity) this.target;
                if (fg instanceof WebViewFragment) {
                    WebViewFragment web_fg = (WebViewFragment) fg;
                    // The web fragment gets the activity as host and a WebBridgeApi bound to that
                    // activity as a JS object. It also gets the user_agent extra from the
                    // launching Intent, which is null when the extra is absent.
                    web_fg.host = web_activity;
                    web_fg.addJsObject(new WebBridgeApi(web_activity));
                    Intent web_intent = web_activity.getIntent();
                    web_fg.userAgent = web_intent.getStringExtra("user_agent");
                }
                return;
            case 2:
                DataChartFragment chart_fg = (DataChartFragment) this.target;
                if (fg instanceof EnvironmentalDataFragment) {
                    EnvironmentalDataFragment chart_data_fg = (EnvironmentalDataFragment) fg;
                    // Environmental charts get DataChartCallback kind 2 as listener. Energy charts get
                    // kind 3 as host.
                    DataChartCallback chart_callback = new DataChartCallback(chart_fg, 2);
                    chart_data_fg.listener = chart_callback;
                } else if (fg instanceof EnergyDataFragment) {
                    EnergyDataFragment energy_fg = (EnergyDataFragment) fg;
                    DataChartCallback c_callback = new DataChartCallback(chart_fg, 3);
                    energy_fg.host = c_callback;
                }
                return;
            case 3:

                DemoWebViewFragment demo_fg = (DemoWebViewFragment) this.target;
                if (fg instanceof WebViewFragment) {
                    WebViewFragment web_fg = (WebViewFragment) fg;
                    // requireActivity throws IllegalStateException if the demo fragment has no
                    // activity. The activity is then cast to BaseActivity for the bridge.
                    BaseActivity context = (BaseActivity) demo_fg.requireActivity();
                    WebBridgeApi jsbridgeApi = new WebBridgeApi(context);
                    web_fg.addJsObject(jsbridgeApi);
                }
                return;
            case 4:
                ResetPasswordActivity reset_activity = (ResetPasswordActivity) this.target;
                if (fg instanceof SetPasswordFragment) {
                    SetPasswordFragment reset_fg = (SetPasswordFragment) fg;
                    // Reset and set password flows share SetPasswordFragment and differ only in
                    // the passwordCallback injected here.
                    ResetPasswordCallback reset_callback = new ResetPasswordCallback(reset_activity);
                    reset_fg.passwordCallback = reset_callback;
                }
                // Kinds 0 to 3 return and kind 4 breaks. Both simply end the method, since nothing
                // follows the switch.
                break;
            default:
                // Every kind from 5 upward, and any negative kind, lands here and expects a
                // SetPasswordActivity target.
                SetPasswordActivity password_activity = (SetPasswordActivity) this.target;
                if (fg instanceof SetPasswordFragment) {
                    SetPasswordFragment set_fg = (SetPasswordFragment) fg;
                    SetPasswordCallback set_callback = new SetPasswordCallback(password_activity);
                    set_fg.passwordCallback = set_callback;
                }
        }
    }
}
