/*
 * Handles the buttons on the configuration warning screen, with type choosing the target. Type 0
 * opens the feedback page with the user's and device's details in its address, type 1 opens the
 * web manual, and any other type opens the home screen without closing this one.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.FeedbackWebActivity;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.neutral.R;

import app.http.TemplateRenderer;

import java.util.HashMap;

public final class WarningClickListener implements View.OnClickListener {

    public final ActivityAppDeviceConfigWarning warning;
    public final int type;

    public WarningClickListener(ActivityAppDeviceConfigWarning warning, int type) {
        super();

        this.type = type;
        this.warning = warning;
    }

    @Override
    public final void onClick(View view) {
        ActivityAppDeviceConfigWarning self = warning;
        String url;
        Intent intent;
        switch (type) {
            case 0:
                // Collects the user id, name and avatar from the two stores, together with fixed
                // client strings, the device's brand, model, build and OS release, and the app
                // name, which the renderer merges into the feedback address.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("openid", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                UserInfoStore userInfoStore = UserInfoStore.UserInfoStoreHolder.INSTANCE;
                hashMap.put("nickname", userInfoStore.getDisplayName());
                hashMap.put("avatar", userInfoStore.getAvatar());
                hashMap.put("clientInfo", "Neutral");
                hashMap.put("clientVersion", "4.3.9");
                hashMap.put("os", String.format("%s %s %s", android.os.Build.BRAND, android.os.Build.MODEL, Build.DISPLAY));
                hashMap.put("osVersion", android.os.Build.VERSION.RELEASE);
                hashMap.put("customInfo", self.getString(R.string.app_name));
                // This one is an Integer, not a String, so the map holds Object values.
                hashMap.put("d-wx-push", 1);
                url = TemplateRenderer.buildUrl("https://support.qq.com/product/YOUR_PRODUCT_ID", hashMap);
                intent = new Intent(self, FeedbackWebActivity.class);
                // The address goes in as the intent's data and the title as an extra, so the
                // feedback screen receives both from the intent.
                intent.setData(Uri.parse(url));
                intent.putExtra("title", self.getString(R.string.title_problem_feedback));
                self.startActivity(intent);
                return;
            case 1:
                // Opens a fixed manual page with no user parameters added.
                intent = new Intent(self, MainWebActivity.class);

                intent.setData(Uri.parse("https://manual.vendor.example"));

                self.startActivity(intent);
                return;
            default:
                // Unlike the search screen's home button, this branch leaves the warning activity
                // on the back stack.
                intent = new Intent(self, ActivityAppHome.class);
                self.startActivity(intent);
        }
    }
}
