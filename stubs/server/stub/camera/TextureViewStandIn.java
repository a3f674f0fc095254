package stub.camera;

import android.graphics.Bitmap;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

/**
 * Stand-in, under Robolectric, for the hardware layer a TextureView shows: Robolectric draws no
 * hardware layer, so the real getBitmap() has no picture to read and gives null. Here the picture
 * is a bitmap of the view's size (at least 1 x 1), as the layer would hand it back.
 */
@Implements(TextureView.class)
public class TextureViewStandIn extends ShadowView {

    @RealObject
    private TextureView view;

    @Implementation
    protected Bitmap getBitmap() {
        // The bitmap is always new and blank; a real TextureView's getBitmap copies the frame its
        // layer currently shows.
        return Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
    }
}
