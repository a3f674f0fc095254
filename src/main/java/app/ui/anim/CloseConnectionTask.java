/*
 * A queued client task that sends packet type 32 with no payload. If the sending thread is
 * interrupted, it logs a warning and restores the interrupt flag.
 */
package app.ui.anim;

import android.util.Log;

public final class CloseConnectionTask extends LocalStore.Task {
	public final LocalStore client;

	public CloseConnectionTask(LocalStore local) {
		this.client = local;
	}

	@Override
	public final void execute() {
		try {
			this.client.sendPacket(false, 32, null);
			return;

		} catch (InterruptedException e) {
			Log.w("BlufiClientImpl", "post requestCloseConnection interrupted");
			// The interrupt flag is set again so code further up the thread can still see the
			// interruption.
			Thread.currentThread().interrupt();
			return;
		}
	}

}
