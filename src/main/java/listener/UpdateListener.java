/*
 * Callbacks for an ignored version, which receives that version, and for cancelling.
 */
package listener;

import entity.VersionInfo;

/**
 * Told what the user chose in the update dialogs.
 */
public interface UpdateListener {

    void onIgnore(VersionInfo info);

    void onCancel();
}
