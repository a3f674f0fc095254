package com.fenmedex.app.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import wechat.WxResultHandler;

public final class MarketRedirectListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Activity activity;

    public MarketRedirectListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // QqUser passes 0 from the dialog it shows when QQ is not installed.
        switch (type) {
            case 0: {
                try {
                    Uri uri = Uri.parse("market://details?id=com.tencent.mobileqq");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                org.slf4j.Logger logger = WxResultHandler.logger;
                try {
                    Uri uri = Uri.parse("market://details?id=com.tencent.mm");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
