/*
 * Handles UploadImageFragment's two image-source buttons. Mode 0 opens the content picker for any
 * image type. Any other mode prepares a cache file, stores its Uri in owner.photoUri and starts
 * the camera on it; ResultHandler later uploads that stored Uri.
 */
package demo;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public final class PickerClickListener implements View.OnClickListener {

    public final int mode;
    public final UploadImageFragment owner;

    public PickerClickListener(UploadImageFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                owner.pickImageLauncher.launch("image/*");
                break;
            default:
                try {
                    File file = new File(owner.requireContext().getCacheDir(), "photo_temp.jpg");
                    // When the file already exists, createNewFile returns false and the existing
                    // file is reused.
                    file.createNewFile();
                    // photoUri must be stored before the launch, because the TakePicture result
                    // only reports a Boolean and not the Uri.
                    Uri uri = owner.photoUri = com.blankj.utilcode.util.UriUtils.file2Uri(file);
                    owner.takePhotoLauncher.launch(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(owner.getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
