/*
 * Hands the single given module loader, wrapped in a one-element list, to the deep link dispatch
 * base delegate.
 */
package app.callback;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import app.bytes.EmptyByteArray;

import java.util.Arrays;

public final class AppDeepLinkDelegate extends BaseDeepLinkDelegate {
    public AppDeepLinkDelegate(EmptyByteArray onekeyRegisterDeeplinkModuleLoader) {
        super(Arrays.asList(new EmptyByteArray[]{onekeyRegisterDeeplinkModuleLoader}));
    }
}
