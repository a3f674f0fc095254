/*
 * Imitates the system's activity stack under Robolectric. launch resets the static state an
 * earlier test left and opens the launcher intent, and open drives each activity through its
 * lifecycle. settle repeatedly idles the main looper, waits until no app worker thread is busy,
 * hands finished screens' results to the screens that started them, and opens newly started
 * screens. screens, starters and stopped together model the back stack, and top is derived from
 * screens. toSignIn, signIn and openRow click through the UI with a settle after each step, and
 * save renders a screen to files.
 */
package com.fenmedex.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the app from its launcher activity the way the system would, one started screen after another. */
public final class StartDriver {

    /**
     * Every controller this driver opened, in order. Finished ones stay in, and top() walks the
     * list backwards to find the front screen.
     */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The screens an earlier test left open; closed at the next start so their polls stop. */
    private static final List<ActivityController<? extends Activity>> LEFT_OPEN = new ArrayList<>();

    /** Starts the manifest's launcher activity. */
    public Activity launch() throws ClassNotFoundException {
        // Only their onDestroy runs: their windows were on the earlier test's looper.
        for (ActivityController<? extends Activity> c : LEFT_OPEN) {
            // Only those not yet destroyed, so onDestroy never runs twice on one activity.
            if (!c.get().isDestroyed()) {
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(c.get());
            }
        }
        // After this clear, the next launch closes only this test's screens.
        LEFT_OPEN.clear();
        // The app's stores sit in static holders that outlive one test's application; a fresh
        // install has none of what an earlier test stored there.
        com.fenmedex.app.user.AuthStore.AuthStoreHolder.INSTANCE.prefs.edit().clear().commit();
        com.fenmedex.app.user.UserInfoStore.UserInfoStoreHolder.INSTANCE.prefs.edit().clear().commit();
        app.device.AppSettings.prefs.edit().clear().commit();
        stub.cloud.CloudStandIn.shared().pointApp();
        bindOwnServices();
        // Runs before the launcher activity is created, since process start comes before any
        // activity.
        startProviders();
        // The launcher intent comes from the package manager, so whichever activity the manifest
        // marks as launcher opens; open resolves its class by name.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(main);
    }

    /** The app's local discovery service answers bindService with its own binder, as the system would. */
    private static void bindOwnServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, com.fenmedex.app.service.LocalDiscoverService.class);
        // Registers the binder of a service set up once here; every later bindService with this
        // intent gets that same binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                Robolectric.setupService(com.fenmedex.app.service.LocalDiscoverService.class).onBind(intent));
    }

    /**
     * As the system does when the app's process starts, the manifest's content provider runs the
     * startup initializers for this application. An earlier test's process is gone: its
     * initializers are forgotten and its listeners on the app's event bus hear no more.
     */
    private static void startProviders() {
        try {
            // Clearing AppInitializer's static sInstance makes the provider below run the
            // initializers again for this test's application, instead of keeping the earlier run.
            java.lang.reflect.Field started = androidx.startup.AppInitializer.class.getDeclaredField("sInstance");
            started.setAccessible(true);
            started.set(null, null);
            // getField finds subject only as a public field, declared or inherited.
            java.lang.reflect.Field bus = app.util.EventBus.class.getField("subject");
            bus.setAccessible(true);
            // toSerialized lets several threads emit on the new subject.
            bus.set(app.util.EventBus.INSTANCE, io.reactivex.rxjava3.subjects.PublishSubject.create().toSerialized());
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once rather than leaving the earlier state in
            // place.
            throw new IllegalStateException(e);
        }
        // The authority is the package name plus .androidx-startup, the one under which
        // androidx.startup registers its provider.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".androidx-startup");
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must carry an explicit component; an unknown class name throws
        // ClassNotFoundException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // create() runs only onCreate; the rest of the lifecycle depends on the finishing check
        // below.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // As the system does, a screen that finishes while it is created is neither started nor resumed.
        if (!controller.get().isFinishing()) {
            // A screen that calls finish() during onCreate skips start, postCreate, resume and
            // visible. It is still recorded below, so settle can hand back its result and read
            // what it started.
            controller.start().postCreate(null).resume().visible();
        }
        // Recorded even when finishing, so settle sees its result and top() can skip it.
        screens.add(controller);
        LEFT_OPEN.add(controller);
        return controller.get();
    }

    /** The screen on top: the last opened one that has not finished. */
    public Activity top() {
        // Walks from the newest down; the first screen not finishing is on top.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                return screens.get(i).get();
            }
        }
        // When every screen is finishing, the newest is returned. An empty list makes get(-1)
        // throw IndexOutOfBoundsException.
        return screens.get(screens.size() - 1).get();
    }

    /** Who started each screen, and with which intent and request code, to hand results back. */
    private final java.util.Map<Activity, Object[]> starters = new java.util.HashMap<>();

    /**
     * Lets time pass (the main looper and, for calls to the stand-ins, real time), hands each
     * finished screen's result to the screen that started it, and opens each screen that is
     * started, until nothing more happens.
     */
    public Activity settle() throws ClassNotFoundException {
        // At most 40 rounds, after which the current top is returned anyway. Each round first
        // moves the main looper's clock 5 seconds ahead, so tasks posted with delays up to that
        // run.
        for (int step = 0; step < 40; step++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            // Quiet means no call seen on its way three times in a row (up to 15 s on a busy machine).
            long end = System.currentTimeMillis() + 15000;
            // quiet counts consecutive polls with nothing pending and drops to 0 whenever
            // pending() sees work. For example, busy, idle, idle, idle ends the loop after four
            // polls, about 80 ms.
            for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; quiet = pending() ? 0 : quiet + 1) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                // Runs on the main thread whatever the workers posted back meanwhile.
                ShadowLooper.idleMainLooper();
            }
            boolean acted = false;
            // Looks at every screen that settle opened (it has a starters entry) and that has
            // finished.
            for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
                Activity child = c.get();
                Object[] from = starters.get(child);
                if (from != null && child.isFinishing()) {
                    // Removed first, so each finished screen's result is handed back only once.
                    starters.remove(child);
                    // A covered screen was stopped; the system starts it again before handing it the result.
                    if (!((Activity) from[0]).isFinishing() && top() == from[0]) {
                        controllerOf((Activity) from[0]).restart();
                    }
                    // A negative code (Android's -1 for a plain startActivity) means no result was
                    // asked for. Nothing is delivered then, but the parent is still resumed below.
                    if ((Integer) from[2] >= 0) {
                        // By the request code kept at the start: screens of one class share an
                        // intent filter, so looking the code up by intent could pick another's.
                        shadowOf((Activity) from[0]).callOnActivityResult((Integer) from[2],
                                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                    }
                    // resume brings the parent forward only if it is on top and not finishing.
                    resume((Activity) from[0]);
                    acted = true;
                }
            }
            // The started screens are kept in one list for the whole app; the one that asks for a
            // result is the screen on top when it starts.
            org.robolectric.shadows.ShadowActivity.IntentForResult started;
            // Takes one start at a time from the queue of whichever screen is on top. Because open
            // changes top(), a start that the new screen makes while it is created is picked up in
            // this same loop.
            while (!screens.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                // Starts with no component are dropped, since open could not resolve a class for
                // them.
                if (started.intent.getComponent() == null) {
                    continue;
                }
                Activity parent = top();
                // The parent is paused and stopped before the child is created, as when a new
                // screen comes in front.
                controllerOf(parent).pause().stop();
                Activity opened = open(started.intent);
                // As the system does, a screen that covers the whole window stops the one below it.
                if (!opened.getWindow().isFloating() && stopped.add(parent)) {
                    controllerOf(parent).stop();
                }
                // The request code is kept from the start itself; the result loop reads it from
                // here.
                starters.put(opened, new Object[] {parent, started.intent, started.requestCode});
                acted = true;
            }
            // An answer that came in while waiting is still queued for the main thread, and a call
            // just handed to a pool may not have woken its thread yet: look twice.
            if (!acted && quiet()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                if (quiet()) {
                    return top();
                }
            }
        }
        return top();
    }

    /**
     * A linear search by identity; an activity this driver did not open throws.
     */
    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException("not opened here: " + activity);
    }

    /** A screen that another covered comes back to the front when that one closes, as the system does. */
    private void resume(Activity activity) {
        // Nothing happens for a screen that is finishing or not on top. A covered screen that was
        // stopped gets restart before resume.
        if (!activity.isFinishing() && !screens.isEmpty() && top() == activity) {
            if (stopped.remove(activity)) {
                controllerOf(activity).restart();
            }
            controllerOf(activity).resume();
        }
    }

    /** The screens that another covers whole, stopped until they come back to the front. */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    /**
     * Whether a call to a stand-in may still be on its way: threads of the app's pools are busy
     * (the local discovery service's wait for device broadcasts is not).
     */
    private static boolean quiet() {
        // Quiet needs both no busy worker thread and an idle main looper. Two quiet results 50 ms
        // apart end settle.
        return !pending() && shadowOf(android.os.Looper.getMainLooper()).isIdle();
    }

    private static boolean pending() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            String n = t.getName();
            // Because && binds tighter than ||, a thread is busy if it is runnable and not in
            // DatagramSocket.receive, or, for Rx threads only, if an okhttp3 frame is on its stack
            // whatever its state.
            if ((n.startsWith("RxCachedThreadScheduler") || n.startsWith("OkHttp") || n.startsWith("RxComputation")
                    || n.startsWith("cloud-stand-in"))
                    && (t.getState() == Thread.State.RUNNABLE && !listening(t) || n.startsWith("Rx") && inCall(e.getValue()))) {
                return true;
            }
        }
        return false;
    }

    /** A call on its way may wait on a lock (the first TLS set-up loads and links classes). */
    private static boolean inCall(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            // Any okhttp3 frame counts, so an Rx thread blocked on a lock mid-call still counts as
            // busy.
            if (frame.getClassName().startsWith("okhttp3.")) {
                return true;
            }
        }
        return false;
    }

    /** A thread that waits for datagrams (the local discovery's UDP server) is idle, not busy. */
    private static boolean listening(Thread t) {
        for (StackTraceElement e : t.getStackTrace()) {
            // A thread blocked in a native socket read reports RUNNABLE. Matching this frame keeps
            // the UDP listener from counting as busy for good.
            if (e.getClassName().equals("java.net.DatagramSocket") && e.getMethodName().equals("receive")) {
                return true;
            }
        }
        return false;
    }

    /**
     * From a fresh install to the sign-in screen: accepts the agreement, leaves the welcome pages
     * and takes the server area that the locale suggests.
     */
    public Activity toSignIn() throws ClassNotFoundException {
        // The agreement is asked again, as on a fresh install (a test may sign in more than once).
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // launch resets the app's stores too, so every call starts from a fresh install.
        Activity splash = launch();
        // The agreement start is taken off the splash's queue and opened directly, so settle never
        // sees it.
        Intent agreement = shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity instruction = open(agreement);
        instruction.findViewById(com.fenmedex.neutral.R.id.button_agree).performClick();
        // Delivered by hand because the agreement screen has no starters entry for settle to use.
        shadowOf(splash).receiveResult(agreement, Activity.RESULT_OK, null);
        // Settles on the welcome pages, whose buttonDone is clicked next.
        Activity welcome = settle();
        welcome.findViewById(com.fenmedex.neutral.R.id.buttonDone).performClick();
        Activity guide = settle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work before the guide's done button is pressed.
        ShadowLooper.idleMainLooper();
        guide.findViewById(com.fenmedex.neutral.R.id.buttonDone).performClick();
        return settle();
    }

    /** Signs in on the phone sign-in screen from the app's start; returns the screen it leads to (home). */
    public Activity signIn(String phone, String password) throws ClassNotFoundException {
        Activity login = toSignIn();
        ((android.widget.CheckBox) login.findViewById(com.fenmedex.neutral.R.id.check_box)).setChecked(true);
        login.findViewById(com.fenmedex.neutral.R.id.buttonPhoneLogin).performClick();
        Activity phoneLogin = settle();
        ((TextView) phoneLogin.findViewById(com.fenmedex.neutral.R.id.phone)).setText(phone);
        ((TextView) phoneLogin.findViewById(com.fenmedex.neutral.R.id.password)).setText(password);
        phoneLogin.findViewById(com.fenmedex.neutral.R.id.phoneSignInButton).performClick();
        // This settle waits out the sign-in call, so the screen returned is the one that follows
        // it.
        return settle();
    }

    /**
     * Makes a phone account on the cloud stand-in through its own SMS sign-up, with the password
     * hashed as the app sends it.
     */
    public static void phoneAccount(stub.cloud.CloudStore cloud, String phone, String password) {
        // One ObjectNode is reused, so the second call sends phone and sign_up together with the
        // pin and password added below.
        com.fasterxml.jackson.databind.node.ObjectNode args =
                new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode().put("phone", phone).put("sign_up", true);
        cloud.call(null, "sms_mgr", "phone_user_send_pin", args);
        // The PIN is read back from the store's record for this phone instead of an SMS.
        args.put("pin", cloud.lastPin(phone)).put("password", app.util.Md5Util.md5(password));
        cloud.call(null, "sms_mgr", "phone_user_sign_up_by_flavor", args);
    }

    /**
     * A device reports in to the cloud stand-in (as a configured device does) and the account binds
     * it under a nickname, as the app's binding call would; it then shows in the account's house.
     */
    public static void boundDevice(stub.cloud.CloudStore cloud, String phone, String password, String sn,
            int type, int subtype, String stateJson, String nickname) throws java.io.IOException {
        com.fasterxml.jackson.databind.ObjectMapper json = new com.fasterxml.jackson.databind.ObjectMapper();
        // The device password given here is the same "1234" that device_bind sends below.
        cloud.registerDevice(sn, type, subtype, "1234", json.readTree(stateJson));
        // The session from user_login, using the same hashed password, is what device_bind runs
        // under.
        String session = cloud.call(null, "db_agent2", "user_login", json.createObjectNode().put("phone", phone)
                .put("passwd", app.util.Md5Util.md5(password))).path("session").asText();
        cloud.call(session, "db_agent2", "device_bind", json.createObjectNode().put("sn", sn).put("passwd", "1234")
                .put("nickname", nickname));
    }

    /** Clicks the row of the device list (or any list) that shows this text, and opens what it starts. */
    public Activity openRow(String text) throws ClassNotFoundException {
        // Searches only the top screen's shown views for a TextView whose text equals text
        // exactly; the first match in depth-first order wins.
        View found = find(top().getWindow().getDecorView(), text);
        if (found == null) {
            // The error lists the screen's visible texts, so the mismatch can be read off.
            throw new AssertionError("no row shows \"" + text + "\" on " + top().getClass().getName()
                    + ":\n" + visibleText(top()));
        }
        // Climbs from the text view to the view directly under a RecyclerView or AdapterView,
        // which is the row itself.
        while (!(found.getParent() instanceof androidx.recyclerview.widget.RecyclerView
                || found.getParent() instanceof android.widget.AdapterView)) {
            found = (View) found.getParent();
        }
        // AdapterView rows go through performItemClick, so the item listener gets the row's
        // position and id. RecyclerView rows take a plain click on the row view.
        if (found.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) found.getParent();
            int position = list.getPositionForView(found);
            list.performItemClick(found, position, list.getItemIdAtPosition(position));
        } else {
            found.performClick();
        }
        return settle();
    }

    private static View find(View view, String text) {
        // isShown is false for a hidden view or one under a hidden ancestor, so such subtrees are
        // skipped.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares directly with the CharSequence the view holds, spanned text
        // included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The texts that the screen shows, one a line. */
    public static String visibleText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. A text holding line breaks spans several lines of the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A finger held on the view's middle past the long-press time, then lifted. */
    public static void holdAndLift(View view) {
        long down = android.os.SystemClock.uptimeMillis();
        // Touch coordinates are view-local, so the middle is half the width and half the height.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves the main looper clock 200 ms past the long-press timeout, so the long-press check
        // posted on DOWN runs before UP.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 200L,
                java.util.concurrent.TimeUnit.MILLISECONDS);
        // UP keeps DOWN's down time, which makes both events one gesture.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Writes the screen's picture and text as target/NAME.png and target/NAME.txt. */
    public static void save(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        // Measured and laid out at exactly 480x800 pixels, so every saved picture has the same
        // size.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        // The paths are relative to the working directory; mkdirs just returns false if target
        // already exists.
        new File("target").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The text file's first line is the activity's class name, followed by visibleText.
        Files.write(new File("target/" + name + ".txt").toPath(),
                (activity.getClass().getName() + "\n" + visibleText(activity)).getBytes(StandardCharsets.UTF_8));
    }
}
