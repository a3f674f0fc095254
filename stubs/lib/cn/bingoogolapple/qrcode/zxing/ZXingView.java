package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * Stand-in for BGAQRCode's ZXingView (cn.bingoogolapple.qrcode, not served): the scanner view
 * that decodes camera frames with zxing.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        return QRCodeDecoder.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }
}
