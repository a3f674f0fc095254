/*
 * Two static setters: one turns on HTTPS host-name checking in TLS parameters, the other sets
 * progress with animation.
 */
package view.compat;

import android.widget.ProgressBar;

import javax.net.ssl.SSLParameters;

public final class CompatSetters {

    public static void setHttpsEndpointIdentification(SSLParameters params) {
        params.setEndpointIdentificationAlgorithm("HTTPS");
    }

    public static void setProgressAnimated(ProgressBar bar, int progress) {
        bar.setProgress(progress, true);
    }
}
