/*
 * A queued client task that sends the byte payload as packet type 77. It posts an IntCallbackTask
 * with what 1 to the client's handler, so the callback receives onCustomDataResult.
 */
package app.ui.anim;

import android.util.Log;

public final class PostCustomDataTask extends LocalStore.Task {
	public final LocalStore client;
	public final byte[] data;

	public PostCustomDataTask(LocalStore local, byte[] data) {
		this.client = local;
		this.data = data;
	}

	@Override
	public final void execute() {
		byte[] dataBytes = data;

		LocalStore mClient = this.client;

		int errCode = 0;
		try {
			boolean sent = mClient.sendPacket(false, 77, dataBytes);
			if (!sent) {
				// A send that returns false becomes -1002; a successful send reports 0.
				errCode = -1002;
			}

			mClient.handler.post(new IntCallbackTask(mClient, errCode, dataBytes, 1));
			return;

		} catch (InterruptedException e) {
			// An interrupted send posts no result, so the callback hears nothing for this payload.
			Log.w("BlufiClientImpl", "post postCustomData interrupted");
			Thread.currentThread().interrupt();
			return;
		}
	}
}
