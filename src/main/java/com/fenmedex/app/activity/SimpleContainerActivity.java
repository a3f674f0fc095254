/*
 * Hosts one fragment whose class, arguments and toolbar title travel in the launching intent built
 * by createIntent. onCreate reads the extras in a fixed order. It applies an optional light theme
 * before inflating the layout, then styles the toolbar and status bar and sets the title and
 * subtitle. It adds the fragment only on first creation. Back presses go to the hosted fragment
 * when it implements ActionCallback.
 */
package com.fenmedex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.device2.ActionCallback;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Objects;

public class SimpleContainerActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = DEFAULT_FLAG;

    /**
     * Class objects are Serializable, so the fragment class travels as a serializable extra and is
     * read back with getSerializableExtra. A null args bundle or null title is stored as a null
     * extra and skipped in onCreate.
     */
    public static Intent createIntent(Context context, Class<? extends Fragment> intentFragmentClass,
                                      @Nullable Bundle intentFragmentArgs, @Nullable String toolbarTitle) {

        Intent intent = new Intent(context, SimpleContainerActivity.class);

        intent.putExtra("class", intentFragmentClass);
        intent.putExtra("args", intentFragmentArgs);
        intent.putExtra("title", toolbarTitle);
        return intent;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 判断是否是使用浅色toolbar
        boolean isLightToolbar = getIntent().getBooleanExtra("is_light_toolbar", false);
        if (isLightToolbar) {
            // setTheme has to run before setContentView; otherwise the inflated views keep the
            // base theme.
            setTheme(R.style.AppTheme_LightToolbar);
        }

        setContentView(R.layout.activity_simple_container);

        if (getIntent().hasExtra("toolbar_background_color")) {
            int toolbarBackgroundColor = getIntent().getIntExtra("toolbar_background_color", DEFAULT_FLAG);
            getToolbar().setBackgroundColor(toolbarBackgroundColor);
        }

        // 判断是否是使用浅色toolbar
        if (isLightToolbar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // The status bar reuses the toolbar color extra. When that extra is absent the
                // value is 0, which as a color int is fully transparent.
                getWindow().setStatusBarColor(getIntent().getIntExtra("toolbar_background_color", DEFAULT_FLAG));
            } else {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
            }
        } else {
            // Lets content draw under the status bar; fitsSystemWindows on the toolbar then pads
            // it below the bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getToolbar().setFitsSystemWindows(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        Class<? extends Fragment> intentFragmentClass = (Class<? extends Fragment>)
                getIntent().getSerializableExtra("class");

        @Nullable Bundle intentFragmentArgs = getIntent().getBundleExtra("args");

        @Nullable CharSequence title = getIntent().getStringExtra("title");

        @Nullable CharSequence subtitle = getIntent().getStringExtra("subtitle");

        if (title != null) {
            setTitle(title);
        }

        if (subtitle != null) {
            getToolbar().setSubtitle(subtitle);
        }

        // 如果savedInstance == null, 首次实例化创建fragment
        if (savedInstanceState == null) {
            // On recreation the FragmentManager restores the fragment itself, so adding it again
            // would stack a second copy. requireNonNull throws when no "class" extra was passed.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, Objects.requireNonNull(intentFragmentClass), intentFragmentArgs,
                            intentFragmentClass.getName()).commit();
        }
    }

    @Override
    public final void onBackPressed() {
        // When the fragment in R.id.content implements ActionCallback, back is handed to its
        // invoke and super is not called, so the activity does not finish here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof ActionCallback) {
            ((ActionCallback) fragment).invoke();
        } else {
            super.onBackPressed();
        }
    }
}
