package app.device.ui;

/** The name its callers use; every kind is GroupNameFormatter's. */
public final class GroupFormatter extends GroupNameFormatter {
    public GroupFormatter(int mode, java.util.ArrayList list) {
        super(mode, list);
    }
}
