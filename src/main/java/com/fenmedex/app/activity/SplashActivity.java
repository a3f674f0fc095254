/*
 * Picks the first screen after launch. Without a stored agreement flag it launches
 * InstructionActivity for a result, whose outcome goes to a DispatchCallback. Otherwise it runs
 * the deferred AndroidX Startup initializer, starts AdActivity and closes itself.
 */
package com.fenmedex.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.PreferenceManager;
import androidx.startup.AppInitializer;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.initializer.DelayInitializer;

import app.callbacks.DispatchCallback;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;


    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new DispatchCallback(this, 12));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When another activity already roots this task, this instance just closes and the
        // existing stack stays as it was.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        SharedPreferences default_prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean appAlreadyInit = default_prefs.getBoolean("agree_user_agreement", false);
        // 如果没有初始化, 隐私政策 & 用户协议
        if (!appAlreadyInit) {

            // 启动用户协议和隐私政策说明界面页
            Intent intent = new Intent(this, InstructionActivity.class);
            // 返回结果
            intentLauncher.launch(intent);
        } else {

            AppInitializer instance = AppInitializer.getInstance(this);
            instance.initializeComponent(DelayInitializer.class);

            Intent spIntent = new Intent(this, AdActivity.class);
            startActivity(spIntent);
            finish();
            // Passing 0 for both animations makes the switch to AdActivity happen without a
            // transition.
            overridePendingTransition(0, 0);
        }

    }
}
