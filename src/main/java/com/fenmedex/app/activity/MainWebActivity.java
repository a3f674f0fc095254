/*
 * Activity that wraps a WebViewFragment. The page address travels from the intent data to the
 * fragment's "url" argument as a string.
 */
package com.fenmedex.app.activity;

import android.net.Uri;
import android.os.Bundle;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.callback.FragmentAttachListener;
import app.device2.WebViewFragment;

/**
 * Shows the page in the intent's data in a WebViewFragment, titled by the "title" extra. The
 * fragment gets this screen as its host through FragmentAttachListener kind 1.
 */
public class MainWebActivity extends BaseActivity implements WebViewFragment.WebHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so a fragment restored there is also handed this
        // screen as its host.
        getSupportFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this, 1));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(getIntent().getStringExtra("title"));
        if (savedInstanceState == null) {
            Uri page = getIntent().getData();
            Bundle args = new Bundle();
            // A missing data Uri is passed on as a null url.
            args.putString("url", page == null ? null : page.toString());
            WebViewFragment fragment = new WebViewFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
