/*
 * Reports the outcome of one RPC request as a long toast: either the pretty-printed JSON result or
 * the error message alone, without the code. requireContext throws if the fragment is no longer
 * attached.
 */
package demo;

import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;

import rpc.RpcCallback;

public final class RpcResultCallback implements RpcCallback {

    public final RpcFragment owner;

    public RpcResultCallback(RpcFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(JsonNode result) {
        Toast.makeText(owner.requireContext(), result.toPrettyString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onError(int code, String message) {
        Toast.makeText(owner.requireContext(), message, Toast.LENGTH_LONG).show();
    }
}
