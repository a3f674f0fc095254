/*
 * Applies the system window's top inset as the view's top padding, with zero padding on start, end
 * and bottom. Both modes behave the same, and both return the insets unconsumed so child views
 * receive them too.
 */
package account.ui;

import android.view.View;
import android.view.WindowInsets;

import app.scene.listener.SmartFragment;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
  public final int mode;

  public InsetsPaddingListener(int mode) {
    this.mode = mode;
  }

  public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
    switch (mode) {
      default: {
        int flag = SmartFragment.defaultMode;

        view.setPaddingRelative(0, insets.getSystemWindowInsetTop(), 0, 0);
        return insets;
      }
      case 0: {
        int flag = AppAccountCenterFragment.DEFAULT_FLAG;

        view.setPaddingRelative(0, insets.getSystemWindowInsetTop(), 0, 0);
        return insets;
      }
    }
  }
}
