/*
 * Base fragment that owns a lazily built progress HUD and shows or hides it by posting
 * ProgressActionRunnable tasks to a main-thread Handler. Show and hide may be called from any
 * thread, and the posted tasks run on the main thread in the order they were posted. onDetach
 * dismisses the HUD and drops it. untilDestroy gives an AutoDispose converter that ends
 * subscriptions at ON_DESTROY.
 */
package app.device2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.util.AutoDisposeLifecycle;
import autodispose2.AutoDisposeConverter;

public abstract class ProgressFragment extends Fragment {

    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger("Fragment");

    public KProgressHUD progressDialog;

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final <T> AutoDisposeConverter<T> untilDestroy() {
        return (AutoDisposeConverter<T>) AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_DESTROY);
    }


    public final void showProgress() {
        Runnable runnable = new ProgressActionRunnable(this, 0);
        // A hide posted after this show runs after it, so a quick show followed by a hide ends
        // dismissed.
        handler.post(runnable);
    }

    public final void hideProgress() {
        ProgressActionRunnable runnable = new ProgressActionRunnable(this, 1);
        handler.post(runnable);
    }

    /**
     * The names some fragments call showProgress and hideProgress by.
     */
    public final void showLoading() {
        showProgress();
    }

    public final void hideLoading() {
        hideProgress();
    }

    /**
     * The host activity, or null while the fragment is not attached.
     */
    public final FragmentActivity hostActivity() {
        return getActivity();
    }

    /**
     * The host context, or null while the fragment is not attached.
     */
    public final Context hostContext() {
        return getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {

        // Clearing the field means the next show after a reattach builds a new HUD with the new
        // context.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDetach();
    }
}
