/*
 * Bundles the dashboard's RxJava and activity-result callbacks into one class. The action number
 * given at construction selects the case that run() and accept() execute, while onActivityResult()
 * and apply() ignore it. accept() reacts to subscription, progress, success and error events with
 * loading indicators, toasts or status-button text, and one case sends the user to the login
 * screen. apply() turns upload parameters into a stream that encodes the splash image as PNG and
 * uploads it. Each instance must receive only the input type its case casts to; action 3, for
 * example, expects a ValueWithProgress and throws ClassCastException on anything else.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.deviceConfig.RequestParams;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.neutral.R;

import app.device.ui.CallbackDispatcher;
import app.dialog.TouchObservable;
import app.http.ApiClient;
import app.http.FileUploadFunction;
import app.http.PngEncoder;
import app.http.ValueWithProgress;
import app.util.SharedCache;

import java.io.File;
import java.util.Arrays;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;

public final class DashboardActionHandler implements Consumer, ActivityResultCallback, Function, Action {

    public final int action;
    public final DashboardFragment fragment;

    public DashboardActionHandler(DashboardFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object input) {
        // Receives a permission result as a Boolean. Unboxing throws if the result is null.
        boolean isGranted = (Boolean) input;
        int i = DashboardFragment.defaultIndex;
        if (!isGranted) {
            Toast.makeText(fragment.requireContext(), R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
        } else {
            // When permission is granted, the entry names of the public Pictures directory are
            // toasted. If list() returns null, Arrays.toString shows "null".
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String text = Arrays.toString(pictures.list());
            Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object apply(Object input) {
        JsonNode parameters = (JsonNode) input;
        int i = DashboardFragment.defaultIndex;
        // The JSON supplies host, oss_id, policy, signature and key. All but host go into
        // RequestParams, with key passed last.
        String host = parameters.path("host").asText();
        String oss_id = parameters.path("oss_id").asText();
        String policy = parameters.path("policy").asText();
        String signature = parameters.path("signature").asText();
        String imagePath = parameters.path("key").asText();
        // The image uploaded is always the bundled splash drawable.
        Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.app_splash);
        SharedCache instance = SharedCache.INSTANCE;
        ApiClient cacheHandler = instance.cache;
        RequestParams requestParams = new RequestParams(oss_id, policy, signature, imagePath);

        PngEncoder pngEncoder = new PngEncoder(bitmap);
        // fromCallable defers PNG encoding until subscription, so nothing is encoded or uploaded
        // when apply() returns.
        Single source = Single.fromCallable(pngEncoder);
        FileUploadFunction uploadFunction = new FileUploadFunction(cacheHandler, host, requestParams);
        // The upload starts only after encoding, because flatMapObservable calls the upload
        // function with the encoded result. CallbackDispatcher is then applied to the whole upload
        // stream.
        return source.flatMapObservable(uploadFunction).compose(new CallbackDispatcher(instance, 0));
    }

    @Override
    public void run() {
        int i = DashboardFragment.defaultIndex;
        // Actions 2, 3 and 5 hide the loading indicator on completion. Action 4 and every other
        // action show the same fixed text instead.
        switch (action) {
            case 2:
            case 3:
                fragment.hideLoading();
                return;
            case 4:
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), "结束", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                fragment.hideLoading();
                return;
            default:
                Toast.makeText(fragment.getContext(), "结束", Toast.LENGTH_SHORT).show();
                return;

        }
    }

    @Override
    public void accept(Object input) {
        int i;
        ValueWithProgress value;
        switch (action) {
            case 0:
                // Cases 0 and 1 differ only in the prefix written before the state value on the
                // status button.
                TouchObservable.StateChange input2 = (TouchObservable.StateChange) input;
                ((Button) fragment.binding.statusButton).setText("done:" + input2.value);
                return;
            case 1:
                TouchObservable.StateChange input1 = (TouchObservable.StateChange) input;
                ((Button) fragment.binding.statusButton).setText("change:" + input1.value);
                return;
            case 2:
                // Cases 2, 6 and 10 receive the Disposable given on subscription and only show the
                // loading indicator. The Disposable is not kept.
                Disposable disposable = (Disposable) input;
                i = DashboardFragment.defaultIndex;
                fragment.showLoading();
                return;
            case 3:
                // Shows the progress field of each update, so a toast appears for every progress
                // event.
                value = (ValueWithProgress) input;
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), "进度:" + value.progress, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                JsonNode theme = (JsonNode) input;
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), "成功:" + theme, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                Throwable thr = (Throwable) input;
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), thr.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                return;
            case 6:
                Disposable disposable1 = (Disposable) input;
                i = DashboardFragment.defaultIndex;
                fragment.showLoading();
                return;
            case 7:
                Boolean bool = (Boolean) input;
                i = DashboardFragment.defaultIndex;
                // Clearing the task and starting login in a new one makes login the only screen in
                // its task, so Back does not return to the dashboard.
                Intent loginIntent = new Intent(fragment.requireContext(), LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                fragment.requireContext().startActivity(loginIntent);
                return;
            case 8:
                Throwable thr1 = (Throwable) input;
                i = DashboardFragment.defaultIndex;
                // Unlike the other error cases, this one uses a long toast.
                Toast.makeText(fragment.getContext(), thr1.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                return;
            case 9:
                Disposable disposable2 = (Disposable) input;
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), "开始", Toast.LENGTH_SHORT).show();
                return;
            case 10:
                Disposable disposable3 = (Disposable) input;
                i = DashboardFragment.defaultIndex;
                fragment.showLoading();
                return;
            case 11:
                value = (ValueWithProgress) input;
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), "进度:" + value.progress, Toast.LENGTH_SHORT).show();
                return;
            case 12:
                String theme1 = (String) input;
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), "成功:" + theme1, Toast.LENGTH_SHORT).show();
                return;
            case 13:
                Throwable thr2 = (Throwable) input;
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), thr2.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                return;
            case 14:
                Disposable disposable4 = (Disposable) input;
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), "开始", Toast.LENGTH_SHORT).show();
                return;
            case 15:
                String theme2 = (String) input;
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), "成功:" + theme2, Toast.LENGTH_SHORT).show();
                return;
            default:
                // Any number outside 0 to 15 lands here, treats its input as a Throwable, and
                // prefixes the message with a fixed text.
                Throwable thr3 = (Throwable) input;
                i = DashboardFragment.defaultIndex;
                Toast.makeText(fragment.getContext(), "失败:" + thr3.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                return;

        }
    }
}
