/*
 * Scales bitmaps down so their longer side stays within a cap while keeping the aspect ratio.
 * scale caps avatars at AVATAR_SIDE and sanitize caps pictures for QR decoding at DECODE_SIDE, and
 * both go through fit.
 */
package app.device;

import android.graphics.Bitmap;

/**
 * Shrinks pictures the user picks before the app works on them.
 */
public final class BitmapUtils {

    /** Longest side of an uploaded avatar, in pixels. */
    public static final int AVATAR_SIDE = 480;

    /** Longest side of a picture handed to the QR decoder, in pixels. */
    public static final int DECODE_SIDE = 1280;

    private BitmapUtils() {
    }

    /**
     * Scales an avatar down so its longest side is at most AVATAR_SIDE, keeping its proportions.
     * A smaller picture is returned as it is.
     */
    public static Bitmap scale(Bitmap bitmap) {
        // There is no null check here, so the bitmap must be non-null; fit reads its size at once.
        return fit(bitmap, AVATAR_SIDE);
    }

    /**
     * Makes a picked picture fit for QR decoding: null stays null (the file was no image), a
     * large picture is scaled down so its longest side is at most DECODE_SIDE.
     */
    public static Bitmap sanitize(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return fit(bitmap, DECODE_SIDE);
    }

    /**
     * Returns the same instance when nothing needs shrinking, and otherwise a new filtered bitmap;
     * the input is never recycled here. Example: 4000x3000 with maxSide 1280 gives ratio 0.32 and
     * a 1280x960 result.
     */
    private static Bitmap fit(Bitmap bitmap, int maxSide) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= maxSide) {
            return bitmap;
        }
        float ratio = (float) maxSide / longest;
        // The floor of 1 keeps very thin pictures valid: 5000x2 at 480 gives a height of
        // round(0.192) = 0, which is raised to 1.
        int newWidth = Math.max(1, Math.round(width * ratio));
        int newHeight = Math.max(1, Math.round(height * ratio));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
