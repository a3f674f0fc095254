package com.airbnb.deeplinkdispatch;

/**
 * Stand-in for DeepLinkDispatch's DeepLinkResult (not served): whether a link was dispatched,
 * and why not.
 */
public final class DeepLinkResult {

    private final boolean successful;
    private final String error;

    public DeepLinkResult(boolean successful, String error) {
        this.successful = successful;
        this.error = error;
    }

    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public String toString() {
        return successful ? "DeepLinkResult(successful)" : "DeepLinkResult(" + error + ")";
    }
}
