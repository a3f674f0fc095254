/*
 * Keeps the root LinearLayout and the home, FAQ and feedback buttons of the config warning screen,
 * taken from views the caller has already found.
 */
package layouts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * View binding for the layout activity_app_device_config_warning. The caller looks the views up and hands them over.
 */
public final class ConfigWarningBinding {
    public final LinearLayout rootView;

    public final Button faqButton;
    public final Button feedbackButton;
    public final Button homeButton;

    public ConfigWarningBinding(View rootView, View view1, View view2, View view3, View view4) {
        // Each cast throws ClassCastException if a view of another type arrives, so the caller
        // must pass the views in this order.
        this.rootView = (LinearLayout) rootView;
        // activity_app_device_config_warning (ActivityAppDeviceConfigWarning)
        homeButton = (Button) view1;
        faqButton = (Button) view2;
        feedbackButton = (Button) view3;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
