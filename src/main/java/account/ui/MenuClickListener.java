/*
 * Routes clicks on the account center menu, with action choosing the destination. Actions 0
 * through 5 each open a specific activity or show a toast, and any other value, including 6, opens
 * the about screen.
 */
package account.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.accountCenter.ActivityAPPSettings;
import com.fenmedex.app.activity.accountCenter.ActivityAboutApp;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDevice;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;

public final class MenuClickListener implements View.OnClickListener {
  public final int action;
  public final AppAccountCenterFragment fragment;

  public MenuClickListener(AppAccountCenterFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  public void onClick(View view) {
    switch (action) {
      default: {
        // This is the default branch, reached for action 6 and for any number outside 0 to 5.
        int flag = AppAccountCenterFragment.DEFAULT_FLAG;

        fragment.startActivity(new Intent(fragment.requireContext(), ActivityAboutApp.class));
        return;
      }
      case 0: {
        int flag = AppAccountCenterFragment.DEFAULT_FLAG;
        fragment.getClass();
        fragment.startActivity(new Intent(fragment.getContext(), ActivityAppShareDevice.class));
        return;
      }
      case 1: {
        int flag = AppAccountCenterFragment.DEFAULT_FLAG;

        // The toast shows no message data; it always shows the fixed "no unread messages" string.
        ToastHelper.show(fragment.getActivity(), fragment.getString(R.string.msg_no_unread_messages));
        return;
      }
      case 2: {
        int flag = AppAccountCenterFragment.DEFAULT_FLAG;
        // The container activity receives the fragment class to host and a localized title. The
        // null argument passes no arguments to the fragment.
        Intent intent = SimpleContainerActivity.createIntent(fragment.requireContext(), AccountManagementFragment.class, null, this.fragment.getString(R.string.text_account_management));
        // Asks the container for a light-styled toolbar.
        intent.putExtra("is_light_toolbar", true);
        fragment.startActivity(intent);
        return;
      }
      case 3: {
        int flag = AppAccountCenterFragment.DEFAULT_FLAG;
        fragment.getClass();
        fragment.startActivity(new Intent(fragment.requireContext(), ActivityAPPSettings.class));
        return;
      }
      case 4: {
        int flag = AppAccountCenterFragment.DEFAULT_FLAG;
        fragment.getClass();
        Intent intent = new Intent(fragment.getActivity(), MainWebActivity.class);
        // The web page to open is passed as the intent's data Uri, which MainWebActivity reads.
        intent.setData(Uri.parse("https://link.example/app/3rd_party_service"));
        fragment.startActivity(intent);
        return;
      }
      case 5: {
        int flag = AppAccountCenterFragment.DEFAULT_FLAG;
        fragment.getClass();
        Intent intent = new Intent(fragment.getActivity(), MainWebActivity.class);
        intent.setData(Uri.parse("https://link.example/app/help"));
        fragment.startActivity(intent);
        return;
      }
    }
  }
}
