/*
 * Handles taps on the color selection screen. Action 0 opens an image picker with request code 1.
 * Action 1 opens the camera with request code 2, writing to a file it creates. Actions 2 to 4 and
 * any other value choose slot 0 to 3. They store the choice in the activity's selectedIndex and
 * show only that slot's check mark.
 */
package d9;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;

import java.io.File;

public final class LedSelectColorClickListener implements View.OnClickListener {

    public final ActivityDeviceLedK12C1SelectColor activity;
    public final int action;

    public LedSelectColorClickListener(ActivityDeviceLedK12C1SelectColor activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_PICK, (Uri) null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 1);
                break;
            case 1:
                try {
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The photo goes into the DCIM/Camera folder of external storage, which is
                    // created first if it does not exist yet.
                    File dcimDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/");
                    if (!dcimDir.exists()) {
                        dcimDir.mkdirs();
                    }
                    // The target file is kept on the activity, so its path is still available when
                    // the request code 2 result comes back.
                    activity.photoFile = new File(dcimDir.getAbsolutePath() + "/" + ActivityDeviceLedK12C1SelectColor.generateImageFileName());
                    // Any exception while building the file or starting the camera is caught
                    // below, for example when no app can handle the capture intent or the file URI
                    // is rejected. The user then gets a long "failed to open camera" toast instead
                    // of a crash.
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
                    activity.startActivityForResult(intent2, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "打开相机失败", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // Each slot case sets selectedIndex and makes exactly one of the four check images
                // visible. For example, action 3 gives index 1 with only imageSelected2 shown, and
                // any action above 4 gives index 3.
                activity.selectedIndex = 0;
                activity.binding.imageSelected1.setVisibility(View.VISIBLE);
                activity.binding.imageSelected2.setVisibility(View.GONE);
                activity.binding.imageSelected3.setVisibility(View.GONE);
                activity.binding.imageSelected4.setVisibility(View.GONE);
                break;
            case 3:
                activity.selectedIndex = 1;
                activity.binding.imageSelected1.setVisibility(View.GONE);
                activity.binding.imageSelected2.setVisibility(View.VISIBLE);
                activity.binding.imageSelected3.setVisibility(View.GONE);
                activity.binding.imageSelected4.setVisibility(View.GONE);
                break;
            case 4:
                activity.selectedIndex = 2;
                activity.binding.imageSelected1.setVisibility(View.GONE);
                activity.binding.imageSelected2.setVisibility(View.GONE);
                activity.binding.imageSelected3.setVisibility(View.VISIBLE);
                activity.binding.imageSelected4.setVisibility(View.GONE);
                break;
            default:
                activity.selectedIndex = 3;
                activity.binding.imageSelected1.setVisibility(View.GONE);
                activity.binding.imageSelected2.setVisibility(View.GONE);
                activity.binding.imageSelected3.setVisibility(View.GONE);
                activity.binding.imageSelected4.setVisibility(View.VISIBLE);
                break;
        }
    }
}
