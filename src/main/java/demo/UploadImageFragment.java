/*
 * Lets the user upload an image, either picked from content or taken with the camera. The
 * constructor registers both result launchers. PickerClickListener launches them, sharing photoUri
 * for the camera case, and ResultHandler passes the resulting Uri to uploadImage. uploadImage
 * opens the Uri as a stream and posts it through an Rx chain that shows progress when subscribed,
 * hides it when finished, maps the last emission and reports success or the error in a toast.
 */
package demo;

import app.binding.PairViewBinding;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.gridlayout.widget.GridLayout;

import app.device.electricityprice.CallbackDispatcher;
import app.device2.ProgressFragment;
import app.http.ApiClient;
import app.http.InputStreamRequestBody;
import app.util.ThreadCaches;
import views.ViewFinder;

import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.neutral.R;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Objects;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public class UploadImageFragment extends ProgressFragment {

    public PairViewBinding binding;

    /**
     * Raw launchers: the pick launcher takes a MIME type string and the photo launcher takes the
     * target Uri.
     */
    public final androidx.activity.result.ActivityResultLauncher pickImageLauncher;
    public final androidx.activity.result.ActivityResultLauncher takePhotoLauncher;

    /**
     * Mode 0 receives a picked Uri and mode 1 a Boolean capture result (see ResultHandler.onActivityResult).
     */
    public UploadImageFragment() {
        androidx.activity.result.contract.ActivityResultContracts.GetContent pickContract = new androidx.activity.result.contract.ActivityResultContracts.GetContent();
        final ResultHandler pickResultHandler = new ResultHandler(this, 0);
        // Registering in the constructor meets the AndroidX rule that registerForActivityResult
        // must be called before the fragment is created.
        pickImageLauncher = registerForActivityResult(pickContract, pickResultHandler);

        androidx.activity.result.contract.ActivityResultContracts.TakePicture takePhotoContract = new androidx.activity.result.contract.ActivityResultContracts.TakePicture();
        final ResultHandler takePhotoResultHandler = new ResultHandler(this, 1);
        takePhotoLauncher = registerForActivityResult(takePhotoContract, takePhotoResultHandler);
    }

    /**
     * Set by PickerClickListener before the camera starts, and read by ResultHandler after a
     * successful capture.
     */
    public Uri photoUri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_upload_image, container, false);
        // id tracks the button being looked up, so the exception names the first one that is
        // missing.
        int id = R.id.button_upload_image;
        Button button_upload_image = (Button) ViewFinder.find(view, R.id.button_upload_image);
        if (button_upload_image != null) {
            id = R.id.button_upload_photo;
            Button button_upload_photo = (Button) ViewFinder.find(view, R.id.button_upload_photo);
            if (button_upload_photo != null) {
                GridLayout root = (GridLayout) view;
                this.binding = new PairViewBinding(root, button_upload_image, button_upload_photo, 13);
                return root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Button c opens the picker (mode 0) and button d opens the camera (any other mode).
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.c).setOnClickListener(new PickerClickListener(this, 0));
        ((Button) binding.d).setOnClickListener(new PickerClickListener(this, 1));
    }

    public final void uploadImage(Uri uri) {
        try {
            // openInputStream throws FileNotFoundException for a Uri it cannot open; that
            // exception is caught below and shown as a toast.
            InputStream in = requireContext().getContentResolver().openInputStream(uri);
            // A null stream raises NullPointerException here, and this method does not catch it.
            Objects.requireNonNull(in);

            ApiClient client = ThreadCaches.LARGE.cache;
            // The stream is sent as the multipart field "file" with the file name "tmp".
            Observable observable = client.upload(
                    "https://upload.example/test/upload",
                    "file", "tmp",
                    new InputStreamRequestBody(in),
                    null, null
            );
            ResultHandler subscribeHandler = new ResultHandler(this, 0);
            // Mode 0 calls showProgress as soon as the upload is subscribed.
            Observable withProgress = observable.doOnSubscribe(subscribeHandler);
            ResultHandler finallyHandler = new ResultHandler(this, 2);
            // ResultHandler.run ignores mode, so this hides progress however the upload ends.
            Observable withHideProgress = withProgress.doFinally(finallyHandler);
            CallbackDispatcher dispatcher = new CallbackDispatcher(in, 15);
            // A second finally step receives the opened input stream.
            Observable withCloseStream = withHideProgress.doFinally(dispatcher);
            // lastOrError keeps only the final emission, and it signals an error if the upload
            // completes without emitting anything.
            Single single = withCloseStream.lastOrError();
            ActionDispatcher parser = new ActionDispatcher(1);
            Single mapped = single.map(parser);

            // Success goes to mode 1, which toasts "成功:" followed by the result; errors go to mode
            // 2, which toasts the Throwable's message.
            untilDestroy().apply(mapped).subscribe(new ResultHandler(this, 1), new ResultHandler(this, 2));
        } catch (FileNotFoundException e) {
            Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
