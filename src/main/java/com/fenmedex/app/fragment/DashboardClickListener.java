/*
 * Handles dashboard button clicks by a fixed action code: some codes start network calls or an
 * upload, and others show a toast, open a web page, post a bus event, request a permission or
 * check for updates. Every reactive chain is converted through the fragment's untilDestroy scope,
 * so it is disposed with the fragment. Its subscribe, finish, success and error steps are
 * delegated to DashboardActionHandler instances, whose own codes pick the behaviour.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.neutral.R;

import event.BusEvent;
import app.http.FileUploadFunction;
import app.http.PngEncoder;
import app.http.ResponseMapper;
import mapper.ResultMapper;
import app.update.UpdateChecker;
import app.util.EventBus;
import app.util.ThreadCaches;
import app.util.ThreadSwitchTransformer;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one listener instance serves one button; codes beyond 7 fall
     * through to the update check.
     */
    public final int action;
    public final DashboardFragment fragment;

    public DashboardClickListener(DashboardFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ThreadCaches threadCaches = ThreadCaches.SMALL;
                // Issues a GET through the SMALL cache and switches threads with mode 1 before the
                // fragment handlers see the result.
                Single apiCall = threadCaches.cache.get("https://fc.fenmedex.com/test/json", null);
                ((AutoDisposeConverter<Object>) fragment.untilDestroy()).apply(apiCall.compose(new ThreadSwitchTransformer(threadCaches, 1)).doOnSubscribe(new DashboardActionHandler(fragment, 14)).doFinally(new DashboardActionHandler(fragment, 6))).subscribe(new DashboardActionHandler(fragment, 15), new DashboardActionHandler(fragment, 16));
                return;
            case 1:
                Toast.makeText(fragment.getContext(), "已连续点击", 0).show();
                return;
            case 2:
                ThreadCaches threadCaches2 = ThreadCaches.LARGE;
                // The splash image is decoded at once on the click, but fromCallable defers the
                // PNG encoding until subscription.
                Bitmap decodeResource = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.app_splash);
                ((AutoDisposeConverter<Object>) fragment.untilDestroy()).apply(Single.fromCallable(new PngEncoder(decodeResource)).flatMapObservable(new FileUploadFunction(threadCaches2.cache, "https://fc.fenmedex.com/test/upload", null)).doOnSubscribe(new DashboardActionHandler(fragment, 9)).doFinally(new DashboardActionHandler(fragment, 4)).doOnSubscribe(new DashboardActionHandler(fragment, 10)).doFinally(new DashboardActionHandler(fragment, 5)).doOnNext(new DashboardActionHandler(fragment, 11)).lastOrError().map(new ResultMapper(22))).subscribe(new DashboardActionHandler(fragment, 12), new DashboardActionHandler(fragment, 13));
                return;
            case 3:
                ThreadCaches threadCaches3 = ThreadCaches.LARGE;
                // Here the response is mapped before the thread switch, which uses mode 0 instead
                // of 1.
                Single h2 = threadCaches3.cache.get("https://fc.fenmedex.com/test/oss", null).map(new ResponseMapper(2)).compose(new ThreadSwitchTransformer(threadCaches3, 0));
                ((AutoDisposeConverter<Object>) fragment.untilDestroy()).apply(h2.map(new ResultMapper(20)).flatMapObservable(new DashboardActionHandler(fragment, 1)).doOnSubscribe(new DashboardActionHandler(fragment, 2)).doFinally(new DashboardActionHandler(fragment, 2)).doOnNext(new DashboardActionHandler(fragment, 3)).lastOrError().map(new ResultMapper(21))).subscribe(new DashboardActionHandler(fragment, 4), new DashboardActionHandler(fragment, 5));
                return;
            case 4:
                Intent intent = new Intent();
                String obj = ((EditText) fragment.binding.urlInput).getText().toString();
                // An empty input falls back to the fixed test page, so the web activity always
                // receives some URL.
                if (TextUtils.isEmpty(obj)) {
                    obj = "https://fc.fenmedex.com/test/html";
                }
                intent.setData(Uri.parse(obj));
                // Setting the class makes the intent explicit, so it targets the in-app web
                // activity rather than being resolved by the system.
                intent.setClass(fragment.requireContext(), MainWebActivity.class);
                fragment.startActivity(intent);
                return;
            case 5:
                EventBus.INSTANCE.post(new BusEvent());
                return;
            case 6:
                ((AutoDisposeConverter<Object>) fragment.untilDestroy()).apply(UserRegistry.currentUser().fetchUserInfo().doOnSubscribe(new DashboardActionHandler(fragment, 6)).doFinally(new DashboardActionHandler(fragment, 3))).subscribe(new DashboardActionHandler(fragment, 7), new DashboardActionHandler(fragment, 8));
                return;
            case 7:
                this.fragment.presenter.requestPermission(23, "android.permission.READ_EXTERNAL_STORAGE", Integer.MAX_VALUE, fragment.getString(R.string.permission_default_tips, "读取存储卡"));
                return;
            default:
                // requireContext throws if the fragment is detached, so the update check starts
                // only while the fragment is attached.
                fragment.requireContext();
                new UpdateChecker().checkForUpdate();
                Toast.makeText(fragment.requireContext(), "正在检查更新，请注意观察日志", 0).show();
                return;
        }
    }
}
