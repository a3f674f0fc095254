package stub.camera;

import android.view.Surface;

import com.pritarel.glVideoDecodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the camera SDK's native decoder library (libvideoDecodec, not served): the native
 * methods of {@link glVideoDecodec} under Robolectric. It keeps the frames it is handed while a
 * surface is set, the way the library shows them, and counts them.
 */
@Implements(glVideoDecodec.class)
public class VideoDecoderStandIn {

    private Surface surface;
    private int frames;
    private byte[] lastFrame;

    @Implementation
    protected void native_videoDecodecInit() {
    }

    @Implementation
    protected int native_videoDecodecStart(Surface surface) {
        this.surface = surface;
        return 0;
    }

    @Implementation
    protected void native_videoDecodecStop() {
        surface = null;
    }

    @Implementation
    protected void native_videoDecodecDestroy() {
        surface = null;
    }

    /** Takes one frame; it is shown (kept as the last frame) and counted. */
    @Implementation
    protected int native_videoDecodec(byte[] nalu, long len) {
        frames++;
        lastFrame = nalu;
        return 0;
    }

    @Implementation
    protected int native_videoDecodecTakeJpeg(String fileFullPath, glVideoDecodec.takeJpegCallback callback) {
        return -1;
    }

    /** The frames decoded so far. */
    public int frames() {
        return frames;
    }

    /** The frame shown last, null before the first. */
    public byte[] lastFrame() {
        return lastFrame;
    }
}
