package wendu.dsbridge;

/**
 * Stand-in for DSBridge (wendu.dsbridge, not served): receives what a page handler returned to
 * DWebView.callHandler.
 */
public interface OnReturnValue<T> {

    void onValue(T retValue);
}
