/*
 * Maps the server's numeric group type to an enum value; rooms, with code 0, are the only kind
 * defined.
 */
package ui;

/**
 * The kind of a device group, as the server's g_type_num gives it.
 */
public enum GroupCategory {
    Room(0);

    public final int code;

    GroupCategory(int code) {
        this.code = code;
    }

    public static GroupCategory fromCode(int code) {
        for (GroupCategory category : values()) {
            if (category.code == code) {
                return category;
            }
        }
        // Any other code, such as 1, throws instead of falling back to a default, so callers must
        // expect this exception.
        throw new IllegalArgumentException("Unknown group type " + code);
    }
}
