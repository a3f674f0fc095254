/*
 * Opens a BKS file from the app's assets, wraps it as a TrustStoreContext, and holds one static
 * HostVerifier that every caller shares.
 */
package net.dorvevan;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import ssl.BksKeyStore;
import ssl.TrustStoreContext;
import verifier.HostVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public final class TrustStoreLoader {

    public static final HostVerifier instance = new HostVerifier();

    public static TrustStoreContext loadTrustStore(Context context) {
        try {
            // The path is the string getBrand returns for "/", followed by "grs_sp.bks".
            String loadPath = GrsApp.getInstance().getBrand("/") + "grs_sp.bks";
            InputStream inputStream = context.getAssets().open(loadPath);

            BksKeyStore keyStore = new BksKeyStore(inputStream);
            return new TrustStoreContext(keyStore);
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
            // Checked failures, such as a missing asset, surface as an unchecked AssertionError
            // carrying the cause.
            throw new AssertionError(e);
        }
    }
}
