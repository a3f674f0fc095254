/*
 * Registers a crash module with a shared module manager and forwards caught exceptions to a crash
 * handler. `init` stores the application context, adds the module to the manager's list, and then
 * starts the manager with a callback. `postCaughtException` works only after that: the manager
 * must be enabled and the module initialized, or it just logs. Reports are not handled on the
 * calling thread but posted as tasks to the handler's executor.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import crashcore.CrashHandler;
import crashcore.ModuleBase;
import crashcore.ModuleManager;
import crashsdk.CrashModule;
import crashsdk.CrashStrategy;

public final class CrashReporter {

    public static Context appContext;

    /**
     * A null context returns at once, so `appContext` stays unset and the manager is not started.
     */
    public static void init(Context context, CrashCallback callback) {
        if (context == null) {
            return;
        }
        appContext = context;

        ModuleBase module = CrashModule.instance;
        // The id is assigned on every `init` and again in `postCaughtException`, so both paths see
        // the same value.
        module.id = 1004;
        boolean enabled = ModuleManager.enabled;
        // register the crash module only once
        synchronized (ModuleManager.class) {
            ArrayList modules = ModuleManager.modules;
            // The contains check and the add run under the same lock, so two threads calling
            // `init` together cannot both add the module.
            if (!modules.contains(module)) {
                modules.add(module);
            }
        }
        ModuleManager.init(context, callback);
    }

    public static void postCaughtException(Exception e) {

        Thread thread = Thread.currentThread();
        if (ModuleManager.enabled) {
            CrashModule module = CrashModule.instance;
            module.id = 1004;
            if (module.hasInitialized()) {
                Thread target = thread == null ? Thread.currentThread() : thread;
                CrashHandler handler = CrashHandler.getInstance();
                // The exception is queued, not reported inline, so this method returns before the
                // report is processed.
                handler.executor.post(new CrashHandler.CaughtExceptionTask(handler, target, e));
            } else {
                Log.e("CrashReport", "CrashReport has not been initialed! pls to call method 'initCrashReport' first!");
            }
        } else {
            Log.w("CrashReport", "Can not post crash caught because bugly is disable.");
        }
    }

    /**
     * `getType` reads the inherited type under this object's lock; `update` does nothing.
     */
    public static final class CrashCallback extends CrashStrategy {

        @Override
        public final synchronized int getType() {
            return type;
        }

        @Override
        public final synchronized void update() {}

        @Override
        public final void flush() {
            synchronized (this) {}
        }
    }
}
