/*
 * Handles the clicks on the account management screen, each instance doing one job chosen by the
 * kind given at construction and acting through its owning fragment. Kind 0 offers an album,
 * camera or cancel bottom sheet to users who are not guests. Kinds 1 and 3 open the container
 * activity hosting OldPasswordFragment or CancelAccountFragment, and kind 2 asks to confirm
 * logout. Any other kind fetches "/support/id" through the service cache and hands the outcome to
 * AccountEventHandler kinds 1 and 2, tied to the fragment's lifetime.
 */
package account.ui;

import views.ViewFinder;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.dialog.TransparentBottomSheetDialog;

import app.device.ui.CallbackDispatcher;

import app.http.ResponseMapper;

import app.scene.listener.ApiResultMapper;

import app.util.ServiceCache;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;

public final class AccountClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 3 each have a case, and every other value falls through
     * to the support id request.
     */
    public final int kind;
    /**
     * Source of the context, the activity launches and the lifetime binding used by every branch.
     */
    public final AccountManagementFragment owner;

    public AccountClickHandler(AccountManagementFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AccountManagementFragment owner = this.owner;
        switch (kind) {
            case 0:
                {
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    // The image picker opens only when isGuest() returns false. Otherwise the click
                    // does nothing.
                    if (!UserRegistry.currentUser().isGuest()) {
                        // Inflated with no parent and attachToRoot false, so the view is only
                        // attached once setContentView places it in the dialog.
                        View choiceImageView = LayoutInflater.from(owner.requireContext())
                                .inflate(R.layout.view_pop_menu_choice_image, null, false);
                        // id always holds the view being looked up, so the exception below names
                        // the first one missing; for example, if the album button is found but the
                        // camera is not, id is R.id.camera when the loop of checks falls through.
                        int id = R.id.album;
                        View choice = (MaterialButton) ViewFinder.findChildViewById(choiceImageView, R.id.album);
                        if (choice != null) {
                            id = R.id.camera;
                            View camera = (MaterialButton) ViewFinder.findChildViewById(choiceImageView, R.id.camera);
                            if (camera != null) {
                                id = R.id.cancel;
                                View cancel = (MaterialButton) ViewFinder.findChildViewById(choiceImageView, R.id.cancel);
                                if (cancel != null) {
                                    // The layout root is cast to LinearLayout; a different root
                                    // type would throw ClassCastException here.
                                    LinearLayout layout = (LinearLayout) choiceImageView;
                                    TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(owner.requireContext());
                                    dialog.setContentView(layout);
                                    dialog.show();

                                    //选择图片并且关闭对话框
                                    choice.setOnClickListener(new ImageOrCameraClickListener(owner, dialog, 0));

                                    //展示相机并且关闭对话框
                                    camera.setOnClickListener(new ImageOrCameraClickListener(owner, dialog, 1));

                                    //关闭对话框
                                    cancel.setOnClickListener(new DismissClickListener(dialog, 0));
                                    // Returning here is the only way past the exception, so it is
                                    // reached only when all three buttons exist.
                                    return;
                                }
                            }
                        }
                        // Reached only when one of the three buttons is missing from the inflated
                        // layout.
                        String resourceName = choiceImageView.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    return;
                }
            case 1:
                {
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    Context context = owner.requireContext();
                    int defaultValue = SimpleContainerActivity.DEFAULT_VALUE;
                    // Container intent with no fragment arguments and the change password title.
                    Intent intent = SimpleContainerActivity.createIntent(context, OldPasswordFragment.class, null,
                            context.getString(R.string.title_change_password));
                    intent.putExtra("is_light_toolbar", true);
                    owner.startActivity(intent);
                    return;
                }
            case 2:
                {
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireContext());
                    builder.setMessage(R.string.msg_logout);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    // Only the confirm button gets a listener; the cancel button passes null, and
                    // AlertDialog still dismisses the dialog on that tap.
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(owner, 0));
                    builder.show();
                    return;
                }
            case 3:
                {
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    Context context = owner.requireContext();
                    int defaultValue = SimpleContainerActivity.DEFAULT_VALUE;
                    Intent intent = SimpleContainerActivity.createIntent(context, CancelAccountFragment.class, null,
                            context.getString(R.string.title_account_cancellation));
                    intent.putExtra("is_light_toolbar", true);
                    owner.startActivity(intent);
                    return;
                }
            default:
                {
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    ServiceCache service = ServiceCache.INSTANCE;
                    // Building the chain starts no request; the Single runs only when subscribed
                    // below.
                    Single request = service.cache.get("/support/id", null);
                    ResponseMapper responseMapper = new ResponseMapper(2);
                    Single mapped = request.map(responseMapper);
                    ActionDispatcher dispatcher = new ActionDispatcher(16);
                    // The mapped result is transformed by CallbackDispatcher built over the same
                    // service cache instance.
                    Single userIdRequest = mapped.map(dispatcher).compose(new CallbackDispatcher(service, 0));
                    ApiResultMapper resultMapper = new ApiResultMapper(13);
                    Single result = userIdRequest.map(resultMapper);
                    // untilDestroy wraps the chain so the subscription ends with the fragment; the
                    // id goes to AccountEventHandler kind 1, which shows it in a dialog, and
                    // errors go to kind 2, which logs and toasts them.
                    owner.untilDestroy().apply(result)
                            .subscribe(new AccountEventHandler(owner, 1), new AccountEventHandler(owner, 2));
                    return;
                }
        }
    }


}
