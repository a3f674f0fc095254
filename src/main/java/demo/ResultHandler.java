/*
 * One callback class that takes several roles for UploadImageFragment, selected by mode. As an
 * activity-result callback it uploads the picked or captured image. As an Rx Consumer it shows
 * progress (0), reports success (1) or reports an error (other modes). As an Action it hides
 * progress whatever the mode is.
 */
package demo;

import android.net.Uri;
import android.widget.Toast;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResultHandler implements androidx.activity.result.ActivityResultCallback, Action, Consumer {

    public final int mode;
    public final UploadImageFragment owner;

    public ResultHandler(UploadImageFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void accept(Object result) {
        switch (mode) {
            case 0:
                owner.showProgress();
                break;
            case 1:
                Toast.makeText(owner.getContext(), "成功:" + result, Toast.LENGTH_SHORT).show();
                break;
            default:
                // The cast only holds when this instance is subscribed as the error consumer (mode
                // 2).
                Toast.makeText(owner.getContext(), ((Throwable) result).getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        switch (mode) {
            case 0: {
                Uri uri = (Uri) result;
                // GetContent delivers null when the user cancels the picker, and then nothing is
                // uploaded.
                if (uri != null) {
                    owner.uploadImage(uri);
                }
                break;
            }
            default:
                // The TakePicture result is true only when the camera saved a photo to
                // owner.photoUri.
                if ((Boolean) result) {
                    owner.uploadImage(owner.photoUri);
                }
                break;
        }
    }

    @Override
    public void run() {
        // Used as the doFinally action, so progress is hidden on success, on error and on disposal
        // alike.
        owner.hideProgress();
    }
}
