/*
 * Shows the set-password screen: after a fragment-attach listener tagged 5 is added, onCreate sets
 * a dark back icon and places a SetPasswordFragment, titled with the set-password string, into the
 * content container.
 */
package com.fenmedex.app.login;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.callback.FragmentAttachListener;
import app.ui.SetPasswordFragment;

public class SetPasswordActivity extends BaseActivity {

    @Override
    public boolean shouldDisplayShowHome() {
        return false;
    }

    @Override
    public void onToolbarReady() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Added before onCreate, so even fragments restored by super.onCreate are seen by the
        // listener.
        getSupportFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this, 5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        // getToolbar() must already return the toolbar from the layout set on the line before, so
        // this call has to follow setContentView.
        getToolbar().setNavigationIcon(R.drawable.back_dark);

        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_set_password));

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Class<SetPasswordFragment> cls = SetPasswordFragment.class;
        // replace swaps out any fragment already in R.id.content, and the class name becomes its
        // tag.
        transaction.replace(R.id.content, cls, bundle, cls.getName());
        transaction.commit();
    }
}
