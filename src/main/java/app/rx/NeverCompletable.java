package app.rx;

/**
 * Represents a never-completing completable.
 */
public final class NeverCompletable extends rc.a_2 {

	public static final NeverCompletable INSTANCE = new NeverCompletable();

	/**
	 * Handle the core logic of the Completable instance.
	 *
	 * @param observer the CompletableObserver to handle, not null.
	 */
	@Override
	public void e(id.a_2 observer) {
		// The observer gets uc.b_2.NEVER and no terminal signal ever follows.
		observer.b(uc.b_2.NEVER);
	}

}
