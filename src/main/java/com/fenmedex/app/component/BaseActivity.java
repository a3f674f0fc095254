/*
 * Base for the app's screens. Each setContentView overload calls initToolbar, which finds the
 * toolbar view, runs the overridable setup hooks in a fixed order, installs the toolbar as the
 * action bar unless a subclass opts out, and sets the home flags each subclass chooses. The
 * lifecycle converters all end subscriptions at ON_DESTROY. The loading indicator is shown and
 * dismissed through runnables posted to the UI thread, and onDestroy dismisses and clears any
 * progressHud still set.
 */
package com.fenmedex.app.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import app.device2.ProgressDialogRunnable;

import com.fenmedex.app.activity.MainActivity;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDevice;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.neutral.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import autodispose2.AutoDisposeConverter;

import app.util.AutoDisposeLifecycle;

public abstract class BaseActivity extends AppCompatActivity {

    public static final Logger LOG = LoggerFactory.getLogger("Activity");

    /**
     * Dismissed and cleared in onDestroy.
     */
    public KProgressHUD progressHud;

    public Toolbar toolbar;

    /**
     * Subscriptions passed through this converter are scoped to the ON_DESTROY event of this
     * activity's lifecycle.
     */
    public final <T> AutoDisposeConverter<T> bindUntilDestroy() {
        return (AutoDisposeConverter<T>) AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * The names other screens call bindUntilDestroy by.
     */
    public final <T> AutoDisposeConverter<T> bindLifecycle() {
        return bindUntilDestroy();
    }

    public final <T> AutoDisposeConverter<T> bindToLifecycle() {
        return bindUntilDestroy();
    }

    public final <T> AutoDisposeConverter<T> bindObservableToActivity() {
        return bindUntilDestroy();
    }

    public final <T> AutoDisposeConverter<T> autoDispose() {
        return bindUntilDestroy();
    }

    public final <T> AutoDisposeConverter<T> scopeProvider() {
        return bindUntilDestroy();
    }

    /**
     * Every activity except ActivityDeviceMelnoNorSystemK9C5Timer installs the toolbar as its
     * action bar.
     */
    public boolean shouldSetActionBar() {
        return !(this instanceof ActivityDeviceMelnoNorSystemK9C5Timer);
    }

    /**
     * 是否设置返回键
     *
     * @return true设置
     */
    public boolean shouldDisplayHomeAsUp() {
        // The back arrow is disabled only for MainActivity.
        return !(this instanceof MainActivity);
    }

    /**
     * 显示图标
     *
     * @return true显示
     */
    public boolean shouldDisplayShowHome() {
        // The home icon is hidden only for ActivityAppShareDevice.
        return !(this instanceof ActivityAppShareDevice);
    }

    /**
     * First of the hooks that initToolbar calls, in this order: onToolbarReady, setupToolbar,
     * applyStatusBarStyle, onSetup, onSetupHook, openDefaultPage. All of them run after the
     * toolbar field is set (it may be null) and before it becomes the action bar.
     */
    public void onToolbarReady() {
        // DO NOTHING BY DEFAULT
    }

    /**
     * The names some screens override onToolbarReady by; initToolbar runs them right after it.
     */
    public void setupToolbar() {
    }

    public void applyStatusBarStyle() {
    }

    public void onSetup() {
    }

    public void onSetupHook() {
    }

    public void openDefaultPage() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest intent rather than
        // the one that started the activity.
        setIntent(intent);
    }

    public final void showLoading() {
        // Posted with runOnUiThread, so callers on background threads can use it.
        runOnUiThread(new ProgressDialogRunnable(this, 1));
    }

    public final void dismissLoading() {
        runOnUiThread(new ProgressDialogRunnable(this, 0));
    }

    /**
     * The end of a request that showLoading began: the name the request callbacks call.
     */
    public final void onActionComplete() {
        dismissLoading();
    }

    /**
     * The name some screens call dismissLoading by.
     */
    public final void hideLoading() {
        dismissLoading();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    /**
     * This overload is not final, so an override must call super to keep the toolbar setup.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initToolbar();
    }

    /**
     * 设置ToolBar
     */
    public final void initToolbar() {
        // This is null when the layout has no R.id.toolbar; the hooks and getToolbar have to allow
        // for that.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        onToolbarReady();
        setupToolbar();
        applyStatusBarStyle();
        onSetup();
        onSetupHook();
        openDefaultPage();

        if (shouldSetActionBar()) {
            // Set toolbar as action bar
            getDelegate().setSupportActionBar(toolbar);
        }

        ActionBar ab = getSupportActionBar();
        // The action bar can be null, for example on the screen that skips setSupportActionBar if
        // its theme supplies none.
        if (ab != null) {
            // Display back arrow button or not
            ab.setDisplayHomeAsUpEnabled(shouldDisplayHomeAsUp());
            ab.setDisplayShowHomeEnabled(shouldDisplayShowHome());
        }
    }

    public final Toolbar getToolbar() {
        // Throws if setContentView has not run yet or if the layout has no toolbar.
        if (toolbar == null) {
            throw new RuntimeException("Toolbar不存在或者id不为'@+id/toolbar'");
        }
        return toolbar;
    }

    /**
     * 同时设置Toolbar的标题（如果存在）
     */
    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView the toolbar is null, so only the activity title changes.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public final void setTitle(int title) {
        super.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * 决定返回按钮的事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the indicator does not outlive the activity.
        if (progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }

        super.onDestroy();
    }
}
