/*
 * Hosts an arbitrary fragment whose class, arguments and title come from the intent. createIntent
 * packs these extras and onCreate reads them back, adding the fragment into R.id.content only on a
 * fresh start.
 */
package com.fenmedex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import com.jaeger.library.StatusBarUtil;

import java.util.Objects;

public class SimpleContainer2Activity extends BaseActivity {

    /**
     * The title resource is resolved here, so the intent carries the text and not the id.
     */
    public static Intent createIntent(Context context, Class<? extends Fragment> fragment, Bundle args, int title) {
        final String titleString = context.getString(title);

        final Intent intent = new Intent(context, SimpleContainer2Activity.class);
        // A Class is Serializable, so it travels as a serializable extra and is read back with
        // getSerializableExtra.
        intent.putExtra("class", fragment);
        intent.putExtra("args", args);
        intent.putExtra("title", titleString);

        return intent;
    }

    @Override
    public void setupToolbar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_container_2);

        //noinspection unchecked
        final Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) getIntent().getSerializableExtra("class");
        final Bundle fragmentArgs = getIntent().getBundleExtra("args");

        final String fragmentTitle = getIntent().getStringExtra("title");
        // Without a "title" extra the activity keeps its default title.
        if (fragmentTitle != null) {
            setTitle(fragmentTitle);
        }

        // After recreation the FragmentManager restores the fragment itself; adding it again would
        // stack a second instance.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();


            FragmentTransaction transactionBuilder = fragmentManager.beginTransaction();
            // requireNonNull fails at once if the "class" extra is missing; the class name doubles
            // as the fragment tag.
            transactionBuilder.replace(R.id.content, Objects.requireNonNull(fragmentClass), fragmentArgs, fragmentClass.getName());

            transactionBuilder.commit();
        }
    }
}
