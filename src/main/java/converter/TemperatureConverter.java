/*
 * Maps a raw integer mode to its enum constant and then to its display label, falling back to
 * UNKNOWN for any value without a match.
 */
package converter;

/**
 * Work modes of the KD06P0100 heater ("mode1"/"mode2" in its status) and their labels.
 * Mode 0 is the manual mode whose gear can be adjusted; the mode picker offers every entry
 * but the last, which stands for a value the app does not know and shows no text.
 */
public final class TemperatureConverter {

    public enum Mode {
        MANUAL(0, "手动"),
        PRESET_1(1, "预设1"),
        PRESET_2(2, "预设2"),
        PRESET_3(3, "预设3"),
        UNKNOWN(-1, "");

        public final int value;
        public final String label;

        Mode(int value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    private TemperatureConverter() {
    }

    /**
     * Scans the constants in declaration order: 2 gives PRESET_2, while 7 matches nothing and,
     * like -1, ends as UNKNOWN.
     */
    public static Mode convert(int value) {
        for (Mode mode : Mode.values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return Mode.UNKNOWN;
    }

    /**
     * UNKNOWN yields the empty label, so an unmatched mode shows as blank.
     */
    public static String format(Mode mode) {
        return mode.label;
    }
}
