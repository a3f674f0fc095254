package app.rx;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;

/**
 * Represents a never-completing completable.
 */
public final class NeverCompletable extends Completable {

	public static final NeverCompletable INSTANCE = new NeverCompletable();

	/**
	 * Handle the core logic of the Completable instance.
	 *
	 * @param observer the CompletableObserver to handle, not null.
	 */
	@Override
	public void subscribeActual(CompletableObserver observer) {
		// The observer gets uc.b_2.NEVER and no terminal signal ever follows.
		observer.b(uc.b_2.NEVER);
	}

}
