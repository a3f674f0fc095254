package wendu.dsbridge;

/**
 * Stand-in for DSBridge (wendu.dsbridge, not served): how an asynchronous bridge method hands
 * its result back to the page.
 */
public interface CompletionHandler<T> {

    /**
     * Only complete(T) here; DSBridge's CompletionHandler also has complete() and
     * setProgressData(T) for partial results.
     */
    void complete(T retValue);
}
