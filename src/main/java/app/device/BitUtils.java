package app.device;

public final class BitUtils {

    /**
     * 设置模式位, 第9-11位
     */
    public static int setModeBits(int value, int mode) {
        // 1111 0001 1111 1111
        int mask = 0xf1ff;
        // mode must be 0 to 7 to stay in bits 9 to 11; bits 16 and up of value are cleared. E.g.
        // value 0x0FFF, mode 5 gives 0x0BFF.
        return (value & mask) | (mode << 9);
    }

    /**
     * The name the KD7P2 screen sets the fan speed bits (9-11) by.
     */
    public static int setFan(int value, int speed) {
        return setModeBits(value, speed);
    }
}
