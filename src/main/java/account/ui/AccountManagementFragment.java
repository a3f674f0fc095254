/*
 * Builds the account management screen and handles changing the avatar. onCreateView looks up six
 * required child views one at a time and creates the binding only when all are present.
 * onViewCreated then listens for user info changes, shows or hides rows based on the current user
 * and resource flags, registers two activity-result launchers, and gives each of the five rows a
 * click handler with its own mode. The photoFile field survives recreation through the saved-state
 * bundle under the key "photo_file". uploadAvatar hashes a file, uploads it, and ties the
 * resulting Rx chain to the fragment's untilDestroy scope.
 */
package account.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.FragmentAccountNanagementBinding;
import app.callbacks.DispatchCallback;
import app.device.BitmapUtils;
import app.device2.ProgressFragment;
import app.http.ApiClient;
import app.server.ServerAreaConfig;
import app.transform.MultiFunction;
import app.util.SinglePermissionRequester;
import app.util.ThreadCaches;
import views.ViewFinder;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.InvalidUser;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.neutral.R;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class AccountManagementFragment extends ProgressFragment {
  public static final int DEFAULT_FLAG = 0;
  public FragmentAccountNanagementBinding binding;
  public androidx.activity.result.ActivityResultLauncher photoLauncher;
  public androidx.activity.result.ActivityResultLauncher loginLauncher;
  public File photoFile = null;
  /**
   * A field initializer, so the requester is created along with the fragment instance, before
   * onCreateView or onViewCreated run.
   */
  public final SinglePermissionRequester permissionRequester = new SinglePermissionRequester(this, new AccountEventHandler(this, 0));

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Passing attachToRoot false returns the inflated layout itself, and the container attaches it
    // later.
    View view = inflater.inflate(R.layout.fragment_account_nanagement, container, false);
    // id always holds the view currently being looked up. When any lookup fails, it names the
    // missing view in the exception; for example, if layout_logout is absent, id is still
    // R.id.layout_logout when the nested checks fall through.
    int id = R.id.image_avatar;
    ImageView imageAvatar = (ImageView) ViewFinder.findChildViewById(view, R.id.image_avatar);
    if (imageAvatar != null) {
      id = R.id.layout_avatar;
      ConstraintLayout layoutAvatar = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_avatar);
      if (layoutAvatar != null) {
        id = R.id.layout_cancel_account;
        ConstraintLayout layoutCancelAccount = (ConstraintLayout) ViewFinder.findChildViewById(view,
            R.id.layout_cancel_account);
        if (layoutCancelAccount != null) {
          id = R.id.layout_change_password;
          ConstraintLayout layoutChangePassword = (ConstraintLayout) ViewFinder.findChildViewById(view,
              R.id.layout_change_password);
          if (layoutChangePassword != null) {
            id = R.id.layout_get_id;
            ConstraintLayout layoutGetId = (ConstraintLayout) ViewFinder.findChildViewById(view,
                R.id.layout_get_id);
            if (layoutGetId != null) {
              id = R.id.layout_logout;
              ConstraintLayout layoutLogout = (ConstraintLayout) ViewFinder.findChildViewById(view,
                  R.id.layout_logout);
              if (layoutLogout != null) {
                // The layout root must be a LinearLayout, or this cast throws ClassCastException.
                this.binding = new FragmentAccountNanagementBinding((LinearLayout) view, imageAvatar, layoutAvatar,
                    layoutCancelAccount, layoutChangePassword, layoutGetId, layoutLogout);
                return binding.getRoot();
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
  public final void onSaveInstanceState(Bundle outState) {
    // The key is written only when a file exists. On restore, getSerializable returns null for an
    // absent key, so photoFile stays null.
    if (photoFile != null) {
      outState.putSerializable("photo_file", photoFile);
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {

    // savedInstanceState is null on a first creation, and non-null after the fragment is recreated
    // with saved state.
    if (savedInstanceState != null) {
      photoFile = (File) savedInstanceState.getSerializable("photo_file");
    }

    BehaviorSubject userInfoSubject = UserInfoStore.UserInfoStoreHolder.INSTANCE.changeNotifier;
    // hide() stops subscribers from casting the source back to the subject and pushing values into
    // it. A BehaviorSubject replays its latest value, so the handler also runs at once if a value
    // already exists.
    Observable userInfoSource = userInfoSubject.hide();
    Observable userInfoUpdates = userInfoSource.doOnNext(new AccountEventHandler(this, 0));
    this.untilDestroy().apply(userInfoUpdates).subscribe();

    // The get-ID row is shown for every user except an InvalidUser.
    binding.layoutGetId.setVisibility(!(UserRegistry.currentUser() instanceof InvalidUser) ? View.VISIBLE : View.GONE);
    binding.layoutLogout.setVisibility(getResources().getBoolean(R.bool.is_login_enabled) ? View.VISIBLE : View.GONE);
    // The change-password row is shown only for phone accounts.
    binding.layoutChangePassword.setVisibility(UserRegistry.currentUser().isPhoneAccount() ? View.VISIBLE : View.GONE);

    // TakePicture delivers a Boolean success result to its callback, and GetContent delivers the
    // chosen content's Uri, or null if nothing was chosen.
    photoLauncher = this.registerForActivityResult(new ActivityResultContracts.TakePicture(), new AccountEventHandler(this, 2));
    loginLauncher = this.registerForActivityResult(new ActivityResultContracts.GetContent(), new AccountEventHandler(this, 1));

    binding.layoutCancelAccount.setOnClickListener(new AccountClickHandler(this, 3));

    binding.layoutGetId.setOnClickListener(new AccountClickHandler(this, 4));

    binding.layoutLogout.setOnClickListener(new AccountClickHandler(this, 2));

    binding.layoutChangePassword.setOnClickListener(new AccountClickHandler(this, 1));

    binding.layoutAvatar.setOnClickListener(new AccountClickHandler(this, 0));


  }

  /**
   * Decodes the whole file, scales it with BitmapUtils.scale, and writes the result to a new
   * uniquely named temp file in the cache directory. The caller receives that file; it is not
   * deleted here.
   */
  public final File compressAvatar(File file) throws IOException {
    Bitmap oldBitmap = BitmapFactory.decodeStream(new FileInputStream(file));
    Bitmap newBitmap = BitmapUtils.scale(oldBitmap);

    File compressedFile = File.createTempFile("compressed_avatar_", ".jpg", requireContext().getCacheDir());

    OutputStream out = new FileOutputStream(compressedFile);
    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();

    return compressedFile;
  }

  public final void uploadAvatar(File originFile) {
    String md5 = null;
    if (originFile.isFile()) {
      try {
        // The file is read in chunks of up to 1024 bytes, and only the len bytes actually read are
        // hashed. A 2500-byte file, for example, is hashed as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(originFile);
        int len;
        while ((len = in.read(buffer, 0, 1024)) != -1) {
          digest.update(buffer, 0, len);
        }
        in.close();
        // Signum 1 makes the digest a positive number. toString(16) drops leading zero digits, so
        // a digest whose first byte is 0x0f starts with "f" rather than "0f".
        BigInteger bigInt = new BigInteger(1, digest.digest());
        md5 = bigInt.toString(16);
      } catch (Exception e) {
        // If the file is not a regular file or hashing throws, md5 stays null, and String.format
        // writes it into the URL as "null".
        e.printStackTrace();
      }
    }

    AuthStore authStore = AuthStore.AuthStoreHolder.INSTANCE;
    String url = String.format("https://%s/upfile?user_id=%s&session_id=%s&platform=0&md5=%s", ServerAreaConfig.getServer(), authStore.getUserId(), authStore.getSessionId(), md5);
    ApiClient apiClient = ThreadCaches.LARGE.cache;
    // The file is sent under the form field "file" with its own name. RequestBody.create with a
    // null media type sends no content type for the part.
    Observable upload = apiClient.upload(url, "file", originFile.getName(), RequestBody.create(null, originFile), null, null);
    Observable withResponse = upload.doOnNext(new ActionDispatcher(9));
    // lastOrError emits the upload's final item when it completes, or fails with
    // NoSuchElementException if no item arrived.
    Single wrapped = withResponse.lastOrError();
    Single mapped = wrapped.map(new MultiFunction(10));
    Single withLoading = mapped.doOnSuccess(new AccountEventHandler(this, 3));
    Single withErrorHandler = withLoading.doOnError(new AccountEventHandler(this, 4));
    // doFinally runs after success, after error, and on disposal, so its callback receives
    // originFile in every case.
    Single withCallback = withErrorHandler.doFinally(new DispatchCallback(originFile, 14));
    Single completion = withCallback.hide();

    AutoDisposeConverter<Object> scope = this.untilDestroy();
    // subscribe() has no error consumer, so after doOnError runs, an error is also routed to
    // RxJava's global error handler.
    scope.apply(completion).subscribe();

  }

}
