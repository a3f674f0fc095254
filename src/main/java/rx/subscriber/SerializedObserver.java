/*
 * Wraps a downstream observer so that onNext, onError and onComplete reach it one at a time, even
 * when called from several threads. The emitting flag, guarded by this object's lock, marks that a
 * thread is delivering. A call that arrives meanwhile stores its signal in queue instead, and the
 * delivering thread replays that queue through drainQueue after its own onNext. The volatile done
 * flag lets calls after a terminal signal return without taking the lock.
 */
package rx.subscriber;

import error.ErrorReporter;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import api.ApiResponse;

import disposable.DisposableHelper;

import observer.Observer;

import buffer.NodeBuffer;

import buffer.NotificationLite;

public final class SerializedObserver<T> implements Observer<T>, ApiResponse {
    public final Observer<? super T> downstream;
    public ApiResponse upstream;
    public boolean emitting;
    /**
     * Created on the first signal that arrives while emitting is set. drainQueue takes the buffer
     * and sets this field back to null, so new signals start a fresh buffer.
     */
    public NodeBuffer<Object> queue;
    public volatile boolean done;

    public SerializedObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onComplete() {
        // This unsynchronized check on the volatile flag skips the lock after termination. It is
        // repeated inside the lock because another thread may terminate in between.
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                NodeBuffer<Object> q = queue;
                if (q == null) {
                    NodeBuffer<Object> newBuffer = new NodeBuffer<>();
                    queue = newBuffer;
                    q = newBuffer;
                }
                q.add(NotificationLite.COMPLETE);
                return;
            }
            done = true;
            emitting = true;
        }
        downstream.onComplete();
    }

    @Override
    public final void onSubscribe(ApiResponse responseBrik) {
        // Downstream receives this wrapper rather than the upstream handle, so a downstream
        // dispose also sets done.
        if (DisposableHelper.validate(upstream, responseBrik)) {
            upstream = responseBrik;
            downstream.onSubscribe(this);
        }
    }

    public final void drainQueue() {
        NodeBuffer nodeBuffer;
        boolean diposed = false;
        // Repeats until a pass finds queue null, which clears emitting and returns. The buffer is
        // taken under the lock but walked outside it, so other threads can keep queueing
        // meanwhile.
        do {
            Observer<? super T> downstream;
            synchronized (this) {
                nodeBuffer = queue;
                if (nodeBuffer == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            downstream = this.downstream;

            // Each chunk holds four items; the fifth slot links to the next chunk
            next_buffer:
            for (Object[] buffer = nodeBuffer.head; buffer != null; buffer = (Object[]) buffer[4]) {
                for (int i = 0; i < 4; i++) {
                    Object item = buffer[i];
                    // A null slot marks the unfilled end of a chunk, so the walk jumps to the next
                    // chunk.
                    if (item == null) {
                        continue next_buffer;
                    }
                    // A true result from accept sets diposed, which ends both the walk and the
                    // outer loop while leaving emitting set.
                    if (NotificationLite.accept(downstream, item)) {
                        diposed = true;
                        break next_buffer;
                    }
                }
            }
        } while (!diposed);
    }

    @Override
    public final void onNext(T item) {
        if (!done) {
            // A null item disposes upstream and is turned into an onError carrying a
            // NullPointerException.
            if (item == null) {
                upstream.dispose();
                onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            } else {
                synchronized (this) {
                    if (done) {
                        return;
                    }
                    if (emitting) {
                        NodeBuffer<Object> q = queue;
                        if (q == null) {
                            NodeBuffer<Object> newBuffer = new NodeBuffer<>();
                            queue = newBuffer;
                            q = newBuffer;
                        }
                        q.add(item);
                        return;
                    }
                    emitting = true;
                }
                downstream.onNext(item);
                // After delivering its item, this thread drains whatever other threads queued
                // while it was emitting.
                drainQueue();
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public final void dispose() {
        done = true;
        upstream.dispose();
    }

    @Override
    public final void onError(Throwable t) {
        if (this.done) {
            ErrorReporter.report(t);
        } else {
            boolean emitting;
            synchronized (this) {
                boolean inactive;
                if (this.done) {
                    inactive = true;
                } else {
                    inactive = false;
                }
                if (!inactive) {
                    // While another thread is emitting, done is set at once and the error is
                    // written into the first slot of the buffer's head chunk, for the emitting
                    // thread to find.
                    if (this.emitting) {
                        this.done = true;
                        NodeBuffer nodeBuffer = this.queue;
                        if (nodeBuffer == null) {
                            nodeBuffer = new NodeBuffer<>();
                            this.queue = nodeBuffer;
                        }
                        NotificationLite.ErrorNotification wrappedException = new NotificationLite.ErrorNotification(t);
                        Object[] buffer = nodeBuffer.head;
                        buffer[0] = wrappedException;
                        return; // while holding 'this' lock
                    }
                    this.done = true;
                    this.emitting = true;
                    emitting = false;
                } else {
                    emitting = true;
                }
            }
            if (emitting) {
                ErrorReporter.report(t);
            } else {
                this.downstream.onError(t);
            }
        }
    }
}
