/*
 * Holds the account-management screen's root and its six rows, cast from views a caller has
 * already found, so the screen reads them as typed final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for the layout fragment_account_nanagement. The caller looks the views up and hands them over.
 */
public final class FragmentAccountNanagementBinding {
    public final LinearLayout rootView;

    public final ImageView avatarImage;
    public final ConstraintLayout layoutAvatar;
    public final ConstraintLayout layoutCancelAccount;
    public final ConstraintLayout layoutChangePassword;
    public final ConstraintLayout layoutGetId;
    public final ConstraintLayout layoutLogout;

    public FragmentAccountNanagementBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6) {
        // The casts fix the order the caller must follow: the avatar image first, then the avatar,
        // cancel-account, change-password, get-id and logout rows; a view of the wrong type throws
        // ClassCastException here rather than at first use.
        this.rootView = (LinearLayout) rootView;
        // fragment_account_nanagement (AccountManagementFragment)
        avatarImage = (ImageView) view1;
        layoutAvatar = (ConstraintLayout) view2;
        layoutCancelAccount = (ConstraintLayout) view3;
        layoutChangePassword = (ConstraintLayout) view4;
        layoutGetId = (ConstraintLayout) view5;
        layoutLogout = (ConstraintLayout) view6;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
