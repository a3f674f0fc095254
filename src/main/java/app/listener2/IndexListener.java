/*
 * Combines finish and result callbacks with a notification carrying a new index.
 */
package app.listener2;

public interface IndexListener extends FinishListener, ResultListener {

    void onIndexChanged(int index);

}
