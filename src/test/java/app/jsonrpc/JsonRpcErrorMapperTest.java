/*
 * Checks JsonRpcErrorMapper.fromErrorCode: codes that the screens tell apart get their own
 * exception types, and every other code becomes an UnknownException that keeps the number in
 * errorCode.
 */
package app.jsonrpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenmedex.app.utils.JSONRpc.exception.SessionNotFoundException;
import com.fenmedex.app.utils.JSONRpc.exception.UnknownException;
import com.fenmedex.app.utils.JSONRpc.exception.UserInvalidPasswordException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JSON-RPC error codes that the screens tell apart. */
@RunWith(RobolectricTestRunner.class)
public class JsonRpcErrorMapperTest {

    @Test
    public void errorCodesMapToExceptions() {
        assertTrue(JsonRpcErrorMapper.fromErrorCode(-32001) instanceof SessionNotFoundException);
        assertTrue(JsonRpcErrorMapper.fromErrorCode(602) instanceof UserInvalidPasswordException);
        // A negative code and a positive code, neither with its own mapping, both fall through
        // with their value unchanged.
        assertEquals(-32603, ((UnknownException) JsonRpcErrorMapper.fromErrorCode(-32603)).errorCode);
        assertEquals(9999, ((UnknownException) JsonRpcErrorMapper.fromErrorCode(9999)).errorCode);
    }
}
