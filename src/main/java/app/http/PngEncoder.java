/*
 * On call, compresses the bitmap to PNG bytes and recycles it.
 */
package app.http;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class PngEncoder implements Callable {
    public final Bitmap bitmap;

    public PngEncoder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Object call() throws IOException {
        try (var os = new ByteArrayOutputStream()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            // After recycle the bitmap is unusable, so each instance can encode only once.
            bitmap.recycle();
            return os.toByteArray();
        }
    }

}
