/*
 * Shows the password-reset screen. A fragment-attach listener tagged 4 is added in
 * attachBaseContext, and then onCreate places a SetPasswordFragment, with the reset-password title
 * as its argument, into the content container.
 */
package com.fenmedex.app.login;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.callback.FragmentAttachListener;
import app.ui.SetPasswordFragment;

public class ResetPasswordActivity extends BaseActivity {
    public static final int defaultZero = 0;

    @Override
    public boolean shouldDisplayShowHome() {
        return false;
    }

    @Override
    public void onToolbarReady() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 112, getToolbar());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Added before onCreate, so the listener is already in place when super.onCreate restores
        // or attaches any fragment.
        getSupportFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this, 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);


        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_reset_password));

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Class<SetPasswordFragment> cls = SetPasswordFragment.class;
        // replace swaps out any fragment already in R.id.content, including one restored after
        // recreation. The class name serves as the tag for later lookup.
        transaction.replace(R.id.content, cls, bundle, cls.getName());
        transaction.commit();
    }
}
