/*
 * Gives key-press feedback through the system's audio and vibrator services. In a second use, it
 * holds a packed timer word whose day bits setDayBit edits. A helper built from a Context gives
 * the feedback; one built from value and kind has no context, so play and perform return at once.
 */
package app.ui.anim;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Key feedback for the remote-control screens: a click sound when a key is sent and a short
 * vibration when a device answers. The same class also carries a packed timer setting (value and
 * kind) for the fresh-air timer dialog.
 */
public final class IrRemoteHelper {

    /** Length of the feedback vibration in milliseconds. */
    private static final long VIBRATE_MILLIS = 30;

    private final Context context;

    /**
     * Packed timer: bit 0 enable flag, bits 8 to 14 the days (Sunday first), bits 16 up the minute
     * of the day.
     */
    public int value;

    public int kind;

    public IrRemoteHelper(Context context) {
        // Only the application context is kept, so the helper does not hold on to the screen that
        // created it.
        this.context = context.getApplicationContext();
    }

    public IrRemoteHelper(int value, int kind) {
        this.context = null;
        this.value = value;
        this.kind = kind;
    }

    /**
     * Sets (1) or clears (0) the bit of a weekday, day 0 being Sunday.
     */
    public void setDayBit(int day, int bit) {
        // Example: day 3 gives mask 1 << 11, which is 0x800; any nonzero bit sets it and 0 clears
        // it.
        int mask = 1 << (8 + day);
        value = bit != 0 ? value | mask : value & ~mask;
    }

    /**
     * Plays the key click sound.
     */
    public void play() {
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    public void playSound() {
        play();
    }

    /**
     * Gives a short vibration.
     */
    public void perform() {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26 on; older systems take the plain duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }
}
