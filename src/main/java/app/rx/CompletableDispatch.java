package app.rx;

import java.util.Objects;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Supplier;



/**
 * Kind 0 subscribes to the source returned by a supplier; any other kind signals the stored error.
 */
public final class  CompletableDispatch extends Completable {

    public final int kind;
    public final Object source;

    public CompletableDispatch(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public void subscribeActual(CompletableObserver observer) {
        // For kind 0 the source must be an Supplier, otherwise a Throwable; the second cast is outside
        // any try, so a wrong type throws to the caller.
        uc.b_2 sequentialDisposable = uc.b_2.INSTANCE;
        switch (kind) {
            case 0: {
            	CompletableSource completableSourceDeferred;
                 try {
                    // Supplier call, null check and cast share the try, so any of them failing
                    // ends in onError instead.
                    Object tWillCompletableSource = ((Supplier)source).get();
                    Objects.requireNonNull(tWillCompletableSource, "The completableSupplier returned a null CompletableSource");
                    completableSourceDeferred = (CompletableSource)tWillCompletableSource;
                } catch (Throwable ex) {
                    q6.a_2.J(ex);
					// observer.b is always called before onError on both error paths.
					observer.b(sequentialDisposable);
                    observer.onError(ex);
                    return;
                }
                // Outside the try, so exceptions from this subscription are not turned into
                // onError here.
                completableSourceDeferred.subscribe(observer);
                break;
            }
            default: {
                Throwable error = (Throwable)source;
				observer.b(sequentialDisposable);
				observer.onError(error);
			}
        }
    }
    
}
