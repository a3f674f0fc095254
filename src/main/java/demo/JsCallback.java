/*
 * Receives the return value of a JavaScript handler called through the DSBridge web view and shows
 * it in a toast in the owning fragment's context.
 */
package demo;

import android.widget.Toast;

public final class JsCallback implements wendu.dsbridge.OnReturnValue<Object> {

    public final DemoWebViewFragment owner;

    public JsCallback(DemoWebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object value) {
        Toast.makeText(owner.getContext(), "call succeed,return value is " + value, Toast.LENGTH_SHORT).show();
    }
}
