/*
 * Shared handler that serves the account management fragment as an Rx Consumer, an Rx Action and
 * an activity result callback, with the kind picking what each call does. accept draws the avatar,
 * shows the support id, reports errors, refreshes the avatar after an update, shows progress and
 * sends the user to login. onActivityResult handles the camera permission result, a picked image
 * and the photo capture result, and run hides progress. The photo path runs through the fragment's
 * photoFile field: the permission branch creates it and launches capture, and the default branch
 * uploads, deletes and clears it. The capture result therefore relies on the permission branch
 * having run first.
 */
package account.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import app.dialog.ToastHelper;

import app.ui.MultiClickListener;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.UserBase;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.neutral.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class AccountEventHandler implements ActivityResultCallback, Action, Consumer {
    /**
     * accept uses cases 0 to 6 plus default, onActivityResult uses 0, 1 and default, and run
     * ignores it.
     */
    public final int kind;
    public final AccountManagementFragment owner;

    public AccountEventHandler(AccountManagementFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object object) {
        int kind = this.kind;
        AccountManagementFragment owner = this.owner;
        switch (kind) {
            case 0:
                {
                    //获取用户信息并且存在对象中
                    UserInfoStore userInfo = (UserInfoStore) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    //获取当前的用户信息
                    UserBase currentUser = UserRegistry.currentUser();
                    //获取默认的头像
                    Drawable defaultAvatar = androidx.core.content.ContextCompat.getDrawable(currentUser.context, R.drawable.account_center_icon);
                    RequestManager requestManager = Glide.with(owner);
                    String avatar = userInfo.getAvatar();
                    // Glide caches by the avatar string, so a changed string (see case 3) is what
                    // makes it load a fresh image.
                    RequestBuilder<Drawable> options = requestManager
                            .load(avatar).placeholder(defaultAvatar).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
                    // DiskCacheStrategy.ALL keeps both the source and the circle-cropped result on
                    // disk, and the memory cache stays enabled.
                    options.circleCrop()
                            .skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(owner.binding.avatarImage);
                    return;
                }
            case 1:
                {
                    String userId = (String) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireContext());
                    builder.setTitle(R.string.title_user_id);
                    AlertDialog.Builder params = builder;
                    params.setMessage(userId);
                    // Non-cancelable, so back or a touch outside does not close it; only the two
                    // buttons do.
                    params.setCancelable(false);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    // The copy button gets MultiClickListener kind 1 with the fragment and the id
                    // shown.
                    builder.setPositiveButton(android.R.string.copy, new MultiClickListener(1, owner, userId));
                    builder.show();
                    return;
                }
            case 2:
                {
                    Throwable e = (Throwable) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    // Unlike case 4 and the default, this branch also prints the stack trace
                    // before toasting.
                    e.printStackTrace();
                    ToastHelper.show(owner.getActivity(), e.getLocalizedMessage());
                    return;
                }
            case 3:
                {
                    /**
                     * 修改成功了，需要更改头像地址，触发glide更新动作
                     */
                    String result = (String) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    // Glide requires clearMemory on the main thread, so this consumer must be
                    // called there.
                    Glide.get(owner.requireContext()).clearMemory();
                    //在头像地址后追加时间戳
                    UserInfoStore store = UserInfoStore.UserInfoStoreHolder.INSTANCE;
                    // The query suffix makes a new string each time, for example "a.jpg" becomes
                    // "a.jpg?12345", so the old cached image no longer matches the key.
                    store.setAvatar(store.getAvatar() + "?" + System.currentTimeMillis());
                    return;
                }
            case 4:
                {
                    Throwable e = (Throwable) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    ToastHelper.show(owner.getActivity(), e.getLocalizedMessage());
                    return;
                }
            case 5:
                {
                    /**
                     *  展示修改头像的进度界面
                     */
                    Disposable disposable = (Disposable) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    // Paired with run, which hides the progress again when the action fires.
                    owner.showProgress();
                    return;
                }
            case 6:
                {
                    Boolean success = (Boolean) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    //跳转登录页面
                    Intent intent = new Intent(owner.requireContext(), LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the existing task, so login becomes the
                    // only activity and back cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    owner.requireContext().startActivity(intent);
                    return;
                }
            default:
                {
                    Throwable e = (Throwable) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    ToastHelper.show(owner.getActivity(), e.getLocalizedMessage());
                    return;
                }
        }
    }

    @Override
    public void onActivityResult(Object object) {
        int kind = this.kind;
        AccountManagementFragment owner = this.owner;
        switch (kind) {
            case 0:
                {
                    // Unboxed to a primitive, so the callback must deliver a non-null Boolean.
                    boolean granted = (Boolean) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    if (!granted) {
                        //未获得权限，提示权限不通过
                        Toast.makeText(owner.requireContext(), R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                    } else {
                        //获取权限成功，则去拍摄图片
                        try {
                            //创建临时文件
                            owner.photoFile = File.createTempFile("avatar_", ".jpg", owner.requireContext().getCacheDir());
                            // The file is turned into a Uri for the launcher, which writes the
                            // photo to it.
                            Uri uri = UriUtils.file2Uri(owner.photoFile);
                            //启动获取图片的Activity
                            owner.photoLauncher.launch(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //创建失败，提示错误
                            Toast.makeText(owner.getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
            case 1:
                {
                    //选择头像路径
                    Uri uri = (Uri) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    // A null uri means nothing was picked, and the branch does nothing.
                    if (uri != null) {
                        // Try-with-resources closes the stream even when copying or uploading
                        // throws.
                        try (InputStream inputStream = owner.requireContext().getContentResolver().openInputStream(uri)) {
                            // A null suffix makes Java use ".tmp", for example avatar_123.tmp in
                            // the cache directory.
                            File file = File.createTempFile("avatar_", null, owner.requireContext().getCacheDir());
                            FileIOUtils.writeFileFromIS(file, inputStream);
                            // The copy is deleted only after uploadAvatar returns; if compression
                            // or upload throws, the delete is skipped.
                            owner.uploadAvatar(owner.compressAvatar(file));
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(owner.getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
            default:
                {
                    Boolean success = (Boolean) object;
                    int flag = AccountManagementFragment.DEFAULT_FLAG;
                    // Only a true result uploads; otherwise photoFile stays set.
                    if (success) {
                        try {
                            //压缩并上传头像
                            owner.uploadAvatar(owner.compressAvatar(owner.photoFile));
                            owner.photoFile.delete();
                            // Cleared so the next capture starts from a new temp file created in
                            // the permission branch.
                            owner.photoFile = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(owner.getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void run() {
        int flag = AccountManagementFragment.DEFAULT_FLAG;
        this.owner.hideProgress();
    }
}
