/*
 * Performs the share action for one DemoShareFragment button, chosen by mode. Modes 0 and 1 send a
 * fixed plain-text string through a chooser, with and without a title. Any other mode takes a
 * screenshot of the activity, stamps the current date on it, writes it as a JPEG to a cache file
 * and shares that file's Uri.
 */
package demo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.fenmedex.neutral.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public final class ShareClickListener implements View.OnClickListener {

    public final int mode;
    public final DemoShareFragment fragment;

    public ShareClickListener(DemoShareFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The arrow cases do not fall through, so exactly one branch runs.
        switch (mode) {
            case 0 -> {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "这是要分享的文本");
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.common_title_share_to)));
            }
            case 1 -> {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "这是要分享的文本");
                // A null title leaves the chooser with the system's default heading.
                fragment.startActivity(Intent.createChooser(intent, null));
            }
            default -> {
                // The file name is fixed, so each screenshot share overwrites the previous one.
                File file = new File(fragment.requireContext().getCacheDir(), "screenshot.jpg");
                // The date text is drawn in red at size 40, at offset 0,0 of the screenshot.
                Bitmap bitmap = com.blankj.utilcode.util.ImageUtils.addTextWatermark(
                        com.blankj.utilcode.util.ScreenUtils.screenShot(fragment.requireActivity()), new Date().toString(), 40, android.graphics.Color.RED, 0, 0);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Save the screenshot into the cache file before sharing it
                if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                    Log.e("ImageUtils", "bitmap is empty.");
                } else if (bitmap.isRecycled()) {
                    Log.e("ImageUtils", "bitmap is recycled.");
                } else {
                    boolean created = false;
                    // An existing file has to be deleted first. If the delete or the
                    // parent-directory creation fails, created stays false.
                    if ((!file.exists() || file.delete())
                            && com.blankj.utilcode.util.FileUtils.createOrExistsDir(file.getParentFile())) {
                        try {
                            created = file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!created) {
                        Log.e("ImageUtils", "create or delete file <" + file + "> failed.");
                    } else {
                        OutputStream stream = null;
                        try {
                            stream = new BufferedOutputStream(new FileOutputStream(file));
                            // Quality 100 writes the JPEG at maximum quality.
                            bitmap.compress(format, 100, stream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Closing also flushes the buffered stream. Without it the file could
                            // be left incomplete.
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                Uri uri = com.blankj.utilcode.util.UriUtils.file2Uri(file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The type is set as image/jpg, and the same Uri is also passed as EXTRA_STREAM.
                intent.setDataAndType(uri, "image/jpg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The read-permission flag lets the receiving app open the Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.common_title_share_to)));
            }
        }
    }
}
