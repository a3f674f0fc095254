/*
 * Builds the account center menu screen. onCreateView checks each of twelve required child views
 * in a fixed order before creating the binding, and throws, naming the first missing view, if any
 * is absent. onViewCreated pads the fake status bar by the system top inset, connects seven menu
 * buttons to MenuClickListener modes 0 through 6, and follows user info changes for the fragment's
 * untilDestroy scope. The feedback and third-party buttons are hidden when their boolean resources
 * are false.
 */
package account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.ActivityAppAccountCenterBinding;
import app.device.ui.CallbackDispatcher;
import app.device2.ProgressFragment;
import views.ViewFinder;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.neutral.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class AppAccountCenterFragment extends ProgressFragment {
  public static final int DEFAULT_FLAG = 0;
  public ActivityAppAccountCenterBinding binding;

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_app_account_center, container, false);
    // As in the other screens, id tracks the view being looked up, so the exception names the
    // first missing one.
    int id = R.id.account_management;
    MaterialButton accountManagement = (MaterialButton) ViewFinder.findChildViewById(view, R.id.account_management);
    if (accountManagement != null) {
      id = R.id.button_about;
      Button buttonAbout = (Button) ViewFinder.findChildViewById(view, R.id.button_about);
      if (buttonAbout != null) {
        id = R.id.button_feedback;
        MaterialButton buttonFeedback = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_feedback);
        if (buttonFeedback != null) {
          id = R.id.button_third_party;
          MaterialButton buttonThirdParty = (MaterialButton) ViewFinder.findChildViewById(view,
              R.id.button_third_party);
          if (buttonThirdParty != null) {
            id = R.id.device_share;
            MaterialButton deviceShare = (MaterialButton) ViewFinder.findChildViewById(view, R.id.device_share);
            if (deviceShare != null) {
              id = R.id.fake_status_bar;
              FrameLayout fakeStatusBar = (FrameLayout) ViewFinder.findChildViewById(view, R.id.fake_status_bar);
              if (fakeStatusBar != null) {
                id = R.id.image_avatar;
                ImageView imageAvatar = (ImageView) ViewFinder.findChildViewById(view, R.id.image_avatar);
                if (imageAvatar != null) {
                  id = R.id.message;
                  MaterialButton message = (MaterialButton) ViewFinder.findChildViewById(view, R.id.message);
                  if (message != null) {
                    id = R.id.system_settings;
                    MaterialButton systemSettings = (MaterialButton) ViewFinder.findChildViewById(view,
                        R.id.system_settings);
                    if (systemSettings != null) {
                      id = R.id.text_account_name;
                      TextView textAccountName = (TextView) ViewFinder.findChildViewById(view,
                          R.id.text_account_name);
                      if (textAccountName != null) {
                        id = R.id.text_last_login_time;
                        TextView textLastLoginTime = (TextView) ViewFinder.findChildViewById(view,
                            R.id.text_last_login_time);
                        if (textLastLoginTime != null) {
                          id = R.id.toolbar;
                          MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                              R.id.toolbar);
                          if (toolbar != null) {
                            // The root view must be a LinearLayout for this cast to succeed.
                            binding = new ActivityAppAccountCenterBinding((LinearLayout) view, accountManagement,
                                buttonAbout, buttonFeedback, buttonThirdParty, deviceShare, fakeStatusBar,
                                imageAvatar, message, systemSettings, textAccountName, textLastLoginTime, toolbar);
                            return binding.getRoot();
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // A required child view is missing from the layout
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {

    // Mode 0 sets the bar's top padding to the system window's top inset and returns the insets
    // unchanged.
    binding.fakeStatusBar.setOnApplyWindowInsetsListener(new InsetsPaddingListener(0));

    // Mode 0 opens the device-share activity.
    binding.deviceShare.setOnClickListener(new MenuClickListener(this, 0));

    // Mode 1 only shows a "no unread messages" toast and does not navigate anywhere.
    binding.message.setOnClickListener(new MenuClickListener(this, 1));

    // Mode 2 opens a container activity that hosts AccountManagementFragment with a light toolbar.
    binding.accountManagement.setOnClickListener(new MenuClickListener(this, 2));

    binding.systemSettings.setOnClickListener(new MenuClickListener(this, 3));

    // Mode 4 opens the third-party services web page, and mode 5 below opens the help page. Mode 6
    // falls into the default branch, which opens the about screen.
    binding.buttonThirdParty.setOnClickListener(new MenuClickListener(this, 4));

    binding.buttonFeedback.setOnClickListener(new MenuClickListener(this, 5));

    binding.buttonAbout.setOnClickListener(new MenuClickListener(this, 6));

    BehaviorSubject userInfoSubject = UserInfoStore.UserInfoStoreHolder.INSTANCE.changeNotifier;
    Observable userInfoSource = userInfoSubject.hide();
    // The subject replays its latest value, so the dispatcher can run as soon as subscription
    // happens.
    Observable userInfoUpdates = userInfoSource.doOnNext(new CallbackDispatcher(this, 2));
    untilDestroy().apply(userInfoUpdates).subscribe();

    // These buttons are only ever hidden here, never shown, so when the flag is true they keep the
    // visibility set in the layout.
    if (!getResources().getBoolean(R.bool.is_feedback_enabled)) {
      binding.buttonFeedback.setVisibility(View.GONE);
    }

    if (!getResources().getBoolean(R.bool.is_third_party_services_enabled)) {
      binding.buttonThirdParty.setVisibility(View.GONE);
    }

  }

}
