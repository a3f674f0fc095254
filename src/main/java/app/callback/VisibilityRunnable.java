/*
 * Sets one button's visibility when run. A hidden button uses INVISIBLE rather than GONE, so it
 * keeps its layout space.
 */
package app.callback;

import android.view.View;

import com.google.android.material.button.MaterialButton;

public final class VisibilityRunnable implements Runnable {

    public final View view;
    public final boolean visible;

    public VisibilityRunnable(MaterialButton watch_button, boolean visible) {
        this.view = (View) watch_button;
        this.visible = visible;
    }

    @Override
    public final void run() {
        int visiblity = this.visible ? View.VISIBLE : View.INVISIBLE;
        View button = this.view;
        button.setVisibility(visiblity);
    }
}
