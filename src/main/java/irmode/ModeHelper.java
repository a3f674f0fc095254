/*
 * Each setter clears one field with a mask, ORs in the new value cut to the field's width, and
 * returns the word.
 */
package irmode;

import app.device.BitUtils;

/**
 * Writes one field into an air conditioner's status word and returns the new word; the other bits
 * are kept. Bits 0-3 hold the temperature minus 16, bits 4-6 the mode and bits 9-11 the fan speed.
 */
public final class ModeHelper {

    /** Mode 1 on word 0x0A17 gives 0x0A17 & 0xFF8F | 0x10 = 0x0A17. */
    public final int setMode(int word, int mode) {
        return (word & 0xff8f) | ((mode & 0x7) << 4);
    }

    /** value is the temperature minus 16, so 0 stands for 16 ℃. */
    public final int setTemperature(int word, int value) {
        // Word 0x0A17 with value 8 (24 ℃) gives 0x0A10 | 0x8 = 0x0A18; values above 15 wrap, so 16
        // becomes 0.
        return (word & 0xfff0) | (value & 0xf);
    }

    public final int setFanSpeed(int word, int speed) {
        return BitUtils.setModeBits(word, speed);
    }
}
