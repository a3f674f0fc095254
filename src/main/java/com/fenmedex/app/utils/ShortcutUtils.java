/*
 * Asks the launcher to pin a home-screen shortcut that opens a device through a custom-scheme
 * link, and shows a toast when the launcher confirms the pin. The confirmation arrives as a
 * broadcast to one receiver, which is registered lazily on the application context and kept in a
 * static field.
 */
package com.fenmedex.app.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.fenmedex.neutral.R;


import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShortcutUtils {

    public static final Logger logger = LoggerFactory.getLogger(ShortcutUtils.class);

    /**
     * Created and registered on the first createShortcut call; later calls reuse it.
     */
    public static ResultReceiver receiver;

    /**
     * Random for each process, so the callback broadcast matches only the receiver registered by
     * this process.
     */
    public static final String receiverAction = UUID.randomUUID().toString();


    public static boolean createShortcut(Context context, String label, IconCompat iconCompat, String deviceId) {

        final Context appContext = context.getApplicationContext();

        if (receiver == null) {
            receiver = new ResultReceiver();
            IntentFilter intentFilter = new IntentFilter(receiverAction);
            // The callback intent carries a data URI, and a filter without a data scheme would not
            // match it.
            intentFilter.addDataScheme("neutral");
            appContext.registerReceiver(receiver, intentFilter);
        }

        Intent shortcutIntent = new Intent();
        shortcutIntent.setPackage(appContext.getPackageName());
        shortcutIntent.setAction("android.intent.action.VIEW");
        shortcutIntent.addCategory("android.intent.category.BROWSABLE");
        shortcutIntent.setData(Uri.parse(String.format("neutral://%s", deviceId)));

        // The deviceId is also the shortcut id, so repeat requests for one device refer to the
        // same shortcut.
        ShortcutInfoCompat compat = new ShortcutInfoCompat.Builder(appContext, deviceId)
                .setShortLabel(label)
                .setIcon(iconCompat)
                .setIntents(new Intent[]{shortcutIntent})
                .build();

        Intent callbackIntent = new Intent();
        callbackIntent.setPackage(appContext.getPackageName());
        callbackIntent.setAction(receiverAction);
        callbackIntent.setData(shortcutIntent.getData());
        // The data differs for each device, so each device gets its own PendingIntent even with
        // request code 0. FLAG_IMMUTABLE only exists from API 23.
        IntentSender callbackIntentSender = PendingIntent.getBroadcast(
                appContext,
                0,
                callbackIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT
        ).getIntentSender();
        // Returns false when the launcher cannot pin. True means only that the request was sent;
        // the broadcast arrives after the user accepts.
        boolean success = ShortcutManagerCompat.requestPinShortcut(appContext, compat, callbackIntentSender);

        if (!success) {
            Toast.makeText(appContext, appContext.getString(R.string.permission_pin_shortcut_not_granted), Toast.LENGTH_SHORT).show();
            logger.info("requestPinShortcut 调用失败");
        } else {
            logger.info("requestPinShortcut 调用成功");
        }

        return success;
    }

    public static class ResultReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            logger.info("添加快捷方式成功: {}", intent);
            Toast.makeText(context, context.getString(R.string.common_text_operate_successfully), Toast.LENGTH_SHORT).show();
        }
    }
}
