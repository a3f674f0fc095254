/*
 * A completable whose e(observer) picks its behaviour from kind. With kind 0 it calls get() on
 * source at each subscription and subscribes the observer to the returned object. With any other
 * kind it casts source to a Throwable and fails the observer at once.
 */
package app.rx;

import java.util.Objects;

import rc.c_2;

import tc.m_2;

/**
 * Kind 0 subscribes to the source returned by a supplier; any other kind signals the stored error.
 */
public final class  CompletableDispatch extends rc.a_2 {

    public final int kind;
    public final Object source;

    public CompletableDispatch(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public void e(id.a_2 observer) {
        // On both error paths the observer gets b(...) with this constant before onError.
        uc.b_2 sequentialDisposable = uc.b_2.INSTANCE;
        switch (kind) {
            case 0: {
            	c_2 completableSourceDeferred;
                 try {
                    Object tWillCompletableSource = ((m_2)source).get();
                    // A null result takes the same error path as a thrown exception.
                    Objects.requireNonNull(tWillCompletableSource, "The completableSupplier returned a null CompletableSource");
                    completableSourceDeferred = (c_2)tWillCompletableSource;
                } catch (Throwable ex) {
                    q6.a_2.J(ex);
					observer.b(sequentialDisposable);
                    observer.onError(ex);
                    return;
                }
                // This call is outside the try, so exceptions it throws go to the caller and not
                // to the catch above.
                completableSourceDeferred.d(observer);
                break;
            }
            default: {
                // For a non-zero kind, source must be a Throwable, or this cast throws
                // ClassCastException.
                Throwable error = (Throwable)source;
				observer.b(sequentialDisposable);
				observer.onError(error);
			}
        }
    }
    
}
