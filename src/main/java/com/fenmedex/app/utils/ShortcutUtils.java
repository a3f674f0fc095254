package com.fenmedex.app.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;

import com.fenmedex.neutral.R;

import g0.a_2;
import g0.d_2;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShortcutUtils {

    public static final Logger logger = LoggerFactory.getLogger(ShortcutUtils.class);

    public static ResultReceiver receiver;

    /**
     * A fresh random action is created each process, so the receiver only matches callback intents
     * built in this process.
     */
    public static final String receiverAction = UUID.randomUUID().toString();


    public static boolean createShortcut(Context context, String label, IconCompat iconCompat, String deviceId) {

        final Context appContext = context.getApplicationContext();

        // Registered once per process on the application context, so it outlives the calling
        // screen; later calls reuse it.
        if (receiver == null) {
            receiver = new ResultReceiver();
            IntentFilter intentFilter = new IntentFilter(receiverAction);
            intentFilter.addDataScheme("neutral");
            appContext.registerReceiver(receiver, intentFilter);
        }

        Intent shortcutIntent = new Intent();
        shortcutIntent.setPackage(appContext.getPackageName());
        shortcutIntent.setAction("android.intent.action.VIEW");
        shortcutIntent.addCategory("android.intent.category.BROWSABLE");
        shortcutIntent.setData(Uri.parse(String.format("neutral://%s", deviceId)));

        a_2 compat = new a_2();
        compat.a = appContext;
        compat.b = deviceId;
        compat.d = label;
        compat.e = iconCompat;
        compat.c = new Intent[]{shortcutIntent};
        // Both checks run before anything is sent, so an empty label or a missing intent throws
        // with no request made.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        Intent[] shortcutIntents = compat.c;
        if (shortcutIntents == null || shortcutIntents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }

        Intent callbackIntent = new Intent();
        callbackIntent.setPackage(appContext.getPackageName());
        callbackIntent.setAction(receiverAction);
        callbackIntent.setData(shortcutIntent.getData());
        // Request code 0 with FLAG_UPDATE_CURRENT means intents differing only in extras share one
        // PendingIntent. Each device id's distinct data gets its own. FLAG_IMMUTABLE exists from
        // API 23 and is required when targeting API 31 or higher.
        IntentSender callbackIntentSender = PendingIntent.getBroadcast(
                appContext,
                0,
                callbackIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT
        ).getIntentSender();
        boolean success;
        // API 26 and up pin through ShortcutManager, which reports back through the sender once
        // the user accepts. Older launchers take the legacy install broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            success = appContext.getSystemService(ShortcutManager.class)
                    .requestPinShortcut(compat.a(), callbackIntentSender);

        } else {
            success = d_2.a(appContext);
            if (success) {
                Intent sendIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

                Intent[] intents = compat.c;
                // The last intent in the array is the one the shortcut launches.
                sendIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1]).putExtra(
                        Intent.EXTRA_SHORTCUT_NAME, compat.d.toString());

                if (compat.e != null) {
                    Context c = compat.a;
                    IconCompat iconCompat2 = compat.e;

                    // 更新资源ID
                    int iconType = iconCompat2.a;
                    // A resource name like "android:drawable/ic" splits into package android, type
                    // drawable and entry ic. Its id is then looked up again from those parts.
                    if (iconType == 2) {
                        Object obj = iconCompat2.b;
                        if (obj != null) {
                            String resName = (String) obj;
                            if (resName.contains(":")) {
                                String resName2 = resName.split(":", -1)[1];
                                String resType = resName2.split("/", -1)[0];
                                String resEntryName = resName2.split("/", -1)[1];
                                String resPackage = resName.split(":", -1)[0];
                                if ("0_resource_name_obfuscated".equals(resEntryName)) {
                                    Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it");
                                } else {
                                    Resources res = null;
                                    String pkg = iconCompat2.b();
                                    // The "android" package uses system resources. Other packages
                                    // go through PackageManager, and a missing package is only
                                    // logged.
                                    if ("android".equals(pkg)) {
                                        res = Resources.getSystem();
                                    } else {
                                        PackageManager pm = c.getPackageManager();
                                        try {
                                            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
                                            if (appInfo != null) {
                                                res = pm.getResourcesForApplication(appInfo);
                                            }
                                        } catch (PackageManager.NameNotFoundException e) {
                                            Log.e("IconCompat", String.format("Unable to find pkg=%s for icon", pkg), e);
                                        }
                                    }

                                    int newId = res.getIdentifier(resEntryName, resType, resPackage);
                                    // Only a changed id is written back and logged.
                                    if (iconCompat2.e != newId) {
                                        Log.i("IconCompat", "Id has changed for " + pkg + " " + resName);
                                        iconCompat2.e = newId;
                                    }
                                }
                            }
                        }
                    }

                    int addShortcutIconType = iconCompat2.a;
                    // Types 1 and 5 attach the bitmap and type 2 attaches a resource reference.
                    // Any other type throws before the broadcast is sent.
                    if (addShortcutIconType == 1) {
                        Bitmap bitmap = (Bitmap) iconCompat2.b;
                        sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                    } else if (addShortcutIconType == 2) {
                        try {
                            Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(c.createPackageContext(iconCompat2.b(), 0), iconCompat2.e);
                            sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
                        } catch (PackageManager.NameNotFoundException e) {
                            throw new IllegalArgumentException("Can't find package " + iconCompat2.b, e);
                        }
                    } else {
                        if (addShortcutIconType != 5) {
                            throw new IllegalArgumentException("Icon type not supported for intent shortcuts");
                        }
                        sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, IconCompat.a((Bitmap) iconCompat2.b, true));
                    }
                }

                // Without a sender the broadcast is plain. With one it is ordered, with a final
                // receiver built from the sender.
                if (callbackIntentSender == null) {
                    appContext.sendBroadcast(sendIntent);
                } else {
                    appContext.sendOrderedBroadcast(sendIntent, null, new g0.c_2(callbackIntentSender), null, -1, null, null);
                }
            }
        }

        // success only tells whether the request was made; the outcome arrives later, if at all,
        // through ResultReceiver.
        if (!success) {
            Toast.makeText(appContext, appContext.getString(R.string.permission_pin_shortcut_not_granted), Toast.LENGTH_SHORT).show();
            logger.info("requestPinShortcut 调用失败");
        } else {
            logger.info("requestPinShortcut 调用成功");
        }

        return success;
    }

    /**
     * Runs when the callback PendingIntent fires, and shows its toast on the context it receives.
     */
    public static class ResultReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            logger.info("添加快捷方式成功: {}", intent);
            Toast.makeText(context, context.getString(R.string.common_text_operate_successfully), Toast.LENGTH_SHORT).show();
        }
    }
}
