/*
 * Delivers a status through LocalStore's callback: what 0 calls onSecurityResult, and any other
 * value calls onCustomDataResult. Both are skipped when the callback is null. PostCustomDataTask
 * posts this with what 1.
 */
package app.ui.anim;

/**
 * Int callback.
 */
public final class IntCallbackTask implements Runnable {
    public final int what;
    public final LocalStore client;
    public final int status;

    public IntCallbackTask(LocalStore client, int status, byte[] data, int what) {
        this.what = what;
        this.client = client;
        this.status = status;
    }

    @Override
    public final void run() {
        if (what == 0) {
            LocalStore localStore = client;
            if (localStore.callback != null)
                localStore.callback.onSecurityResult(status);
            return;
        }

        LocalStore localStore1 = client;
        if (localStore1.callback != null) {
            localStore1.callback.onCustomDataResult(status);
        }
    }

}
