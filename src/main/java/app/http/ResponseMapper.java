/*
 * Bundles several Rx callbacks, chosen by mode. As a Function, modes 0 and 2 parse a JSON string
 * through JsonUtil, and every other mode, such as 1 in get and 3 in upload, reads a Response body
 * as text and trace-logs it. As a BiFunction, used by upload's combineLatest, it pairs text and
 * progress into a ValueWithProgress. As a Predicate, modes 5 and 6 test an Integer for 1 or 2, and
 * other modes test an Optional for presence.
 */
package app.http;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fenmedex.app.utils.http.exception.HttpParseException;

import app.util.JsonUtil;

import okhttp3.Response;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.Optional;

public final class ResponseMapper implements Function, BiFunction, Predicate {
    public final int mode;

    public ResponseMapper(int i) {
        this.mode = i;
    }

    @Override
    public final Object apply(Object obj) {
        try {
            switch (this.mode) {
                case 0:
                    String str = (String) obj;
                    try {
                        return JsonUtil.parse(str);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                        // Only the stack trace is printed; the parse error itself is not attached
                        // to the HttpParseException.
                        throw new HttpParseException();
                    }
                case 1:
                    // A null body yields an IOException from ExceptionSupplier(2); string() reads
                    // the whole body into memory and consumes it.
                    String string = Optional.ofNullable(((Response) obj).body()).orElseThrow(new ExceptionSupplier(2)).string();
                    ApiClient.LOG.trace(string);
                    return string;
                case 2:
                    String str2 = (String) obj;
                    try {
                        return JsonUtil.parse(str2);
                    } catch (JsonProcessingException e2) {
                        e2.printStackTrace();
                        throw new HttpParseException();
                    }
                default:
                    String string2 = Optional.ofNullable(((Response) obj).body()).orElseThrow(new ExceptionSupplier(1)).string();
                    ApiClient.LOG.trace(string2);
                    return string2;
            }
        } catch (Throwable thrown) {
            // Lets the checked IOException from string() escape apply without being declared.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // For example, "" with 0.5f gives ValueWithProgress("", 0.5f), which is progress while the
        // response is still pending.
        return new ValueWithProgress((String) obj, (Float) obj2);
    }

    @Override
    public final boolean test(Object obj) {
        boolean z = false;
        switch (this.mode) {
            case 5:
                Integer num = (Integer) obj;
                // Mode 5 is true only for 1.
                if (num.intValue() == 1) {
                    z = true;
                }
                return z;
            case 6:
                Integer num2 = (Integer) obj;
                if (num2.intValue() == 2) {
                    z = true;
                }
                return z;
            default:
                return ((Optional) obj).isPresent();
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
