package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode, not served): a camera preview
 * with a scan box drawn over it. While spotting, preview frames are decoded off the main thread
 * and the first code found goes to the Delegate; spotting then stops until startSpot again.
 */
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);
    }

    protected final TextureView mCameraPreview;
    protected final View mScanBoxView;
    protected Delegate mDelegate;
    protected Camera mCamera;
    private boolean mSpotAble = false;
    private boolean mDecoding = false;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mCameraPreview = new TextureView(context);
        addView(mCameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBox(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView.setVisibility(GONE);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the back camera into the preview, if there is one. */
    public void startCamera() {
        if (mCamera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            mCamera = Camera.open();
            SurfaceTexture texture = mCameraPreview.getSurfaceTexture();
            if (texture != null) {
                mCamera.setPreviewTexture(texture);
            }
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed open is only printed and the camera released here, and the Delegate never
            // hears of it; BGAQRCode's Delegate also declares onScanQRCodeOpenCameraError, which
            // the library calls when the camera cannot be opened.
            stopCamera();
        }
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Starts the camera if needed and decodes frames until a code is found. */
    public void startSpot() {
        mSpotAble = true;
        startCamera();
        if (mCamera != null) {
            mCamera.setPreviewCallback(this);
        }
    }

    public void stopSpot() {
        mSpotAble = false;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
        }
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(VISIBLE);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotAble || mDecoding) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        mDecoding = true;
        new Thread(() -> {
            String result = processData(data, size.width, size.height);
            mMainHandler.post(() -> {
                mDecoding = false;
                if (result != null && mSpotAble && mDelegate != null) {
                    mSpotAble = false;
                    mDelegate.onScanQRCodeSuccess(result);
                }
            });
        }).start();
    }

    /** The text of the code in one NV21 preview frame, or null. */
    protected abstract String processData(byte[] data, int width, int height);

    /**
     * The box here is a fixed white square outline, 65% of the shorter side and centred; the
     * library's ScanBoxView is styled by XML attributes and draws corner marks and a moving scan
     * line.
     */
    private static final class ScanBox extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBox(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(4f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
