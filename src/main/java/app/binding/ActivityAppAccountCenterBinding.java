/*
 * Casts the views a caller passes, by position, into typed final fields, so the account screen can
 * reach its buttons, avatar and texts without casting again.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the layout activity_app_account_center. The caller looks the views up and hands them over.
 */
public final class ActivityAppAccountCenterBinding {
    public final LinearLayout rootView;

    public final MaterialButton accountManagement;
    public final Button buttonAbout;
    public final MaterialButton buttonFeedback;
    public final MaterialButton buttonThirdParty;
    public final MaterialButton deviceShare;
    public final FrameLayout fakeStatusBar;
    public final ImageView imageAvatar;
    public final MaterialButton message;
    public final MaterialButton systemSettings;
    public final TextView textLastLogin;
    public final TextView textUserName;

    /**
     * Arguments are matched by position, not by id: a view of the wrong class throws
     * ClassCastException here rather than at first use, and a null argument leaves its field null,
     * since casting null succeeds. The root must be a LinearLayout.
     */
    public ActivityAppAccountCenterBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12) {
        this.rootView = (LinearLayout) rootView;
        // activity_app_account_center (AppAccountCenterFragment)
        accountManagement = (MaterialButton) view1;
        buttonAbout = (Button) view2;
        buttonFeedback = (MaterialButton) view3;
        buttonThirdParty = (MaterialButton) view4;
        deviceShare = (MaterialButton) view5;
        fakeStatusBar = (FrameLayout) view6;
        imageAvatar = (ImageView) view7;
        message = (MaterialButton) view8;
        systemSettings = (MaterialButton) view9;
        // view10 is the user name and view11 the last-login text, which is the reverse of the
        // field declaration order, so follow these assignments, not the declarations, when adding
        // or reordering arguments.
        textUserName = (TextView) view10;
        textLastLogin = (TextView) view11;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
