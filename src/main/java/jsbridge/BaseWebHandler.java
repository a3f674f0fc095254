package jsbridge;

import android.net.Uri;

import org.slf4j.LoggerFactory;

public abstract class BaseWebHandler {
    public static final org.slf4j.Logger LOG = LoggerFactory.getLogger(BaseWebHandler.class);
    public Uri url;

    public String[] getAllowedHosts() {
        return new String[0];
    }

    /*
     * Returns false only when the page is served over http(s) from the first allowed
     * host or one of its subdomains.
     */
    public final boolean isBlockedUrl() {
        Uri uri = this.url;
        // A null url, a scheme other than http or https, or a missing host all count as blocked.
        if (uri != null) {
            LOG.debug("检查url:{}", uri);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                String host = uri.getHost();
                if (host != null) {
                    // Subclasses must return at least one host. With the base empty array, this
                    // index throws.
                    String allowedHost = getAllowedHosts()[0];
                    // The leading dot keeps "xvendor.example" from matching, while
                    // "a.vendor.example" passes.
                    if (host.equals(allowedHost) || host.endsWith("." + allowedHost)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
