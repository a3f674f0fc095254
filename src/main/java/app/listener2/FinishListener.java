/*
 * Callback interface with one method signalling that something has finished.
 */
package app.listener2;

public interface FinishListener {
    void onFinished();
}
