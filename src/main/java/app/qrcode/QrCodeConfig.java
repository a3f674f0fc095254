/*
 * Holds the one shared, read-only hint map passed to the ZXing encoder.
 */
package app.qrcode;

import com.google.zxing.EncodeHintType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Settings for the QR codes the app draws: the content is encoded as UTF-8, so names in any
 * language survive the scan.
 */
public final class QrCodeConfig {

    public static final Map<EncodeHintType, Object> HINTS;

    static {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Wrapped as unmodifiable so no caller can change the hints every QR code shares.
        HINTS = Collections.unmodifiableMap(hints);
    }

    private QrCodeConfig() {
    }
}
