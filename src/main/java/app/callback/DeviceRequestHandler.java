/*
 * Bundles several RxJava Function and Consumer steps for one device request, identified by key and
 * selected by kind. As a Consumer it reports invalid-password errors through EventBus. As a
 * Function it does one of three things: finds the Device whose deviceId equals key in a HouseState
 * list and wraps it in Optional, pairs key with a JSON reply, or turns any failure into a Single
 * error. That error carries one of the app's HTTP exceptions or the original throwable.
 */
package app.callback;

import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;
import com.fenmedex.app.utils.http.exception.HttpCanceledException;
import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.app.utils.http.exception.HttpNetworkErrorException;
import com.fenmedex.app.utils.http.exception.HttpNoConnectionException;
import com.fenmedex.app.utils.http.exception.HttpTimeoutException;

import app.api.DeviceApi;
import event.PasswordErrorEvent;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.http.ApiClient;
import app.util.EventBus;

import java.util.Optional;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.http.conn.ConnectTimeoutException;
import io.reactivex.rxjava3.core.Single;

public final class DeviceRequestHandler implements Function, Consumer {

    /**
     * Selects the branch in both accept and apply. accept treats every kind alike, while apply has
     * distinct cases only for 0 and 2.
     */
    public final int kind;
    /**
     * Device identifier used throughout: apply kind 0 compares it with Device.deviceId, it is
     * logged with failures, paired with the JSON node, and carried by PasswordErrorEvent.
     */
    public final String key;

    public DeviceRequestHandler(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    /**
     * Every kind behaves the same way. Only a DeviceInvalidPasswordException posts a
     * PasswordErrorEvent carrying key, and any other throwable is ignored. A non-Throwable
     * argument fails the cast.
     */
    @Override public void accept(Object obj) {
        String key = this.key;
        switch(this.kind) {
        case 0:
            Throwable error = (Throwable)obj;
            if (error instanceof DeviceInvalidPasswordException) {
                EventBus.INSTANCE.post(new PasswordErrorEvent(key));
            }
            break;
        case 1:
            error = (Throwable)obj;
            if (error instanceof DeviceInvalidPasswordException) {
                EventBus.INSTANCE.post(new PasswordErrorEvent(key));
            }
            break;
        case 2:
            error = (Throwable)obj;
            if (error instanceof DeviceInvalidPasswordException) {
                EventBus.INSTANCE.post(new PasswordErrorEvent(key));
            }
            break;
        case 3:
            error = (Throwable)obj;
            if (error instanceof DeviceInvalidPasswordException) {
                EventBus.INSTANCE.post(new PasswordErrorEvent(key));
            }
            break;
        case 4:
            error = (Throwable)obj;
            if (error instanceof DeviceInvalidPasswordException) {
                EventBus.INSTANCE.post(new PasswordErrorEvent(key));
            }
            break;
        default:
            error = (Throwable)obj;
            if (error instanceof DeviceInvalidPasswordException) {
                EventBus.INSTANCE.post(new PasswordErrorEvent(key));
            }
        }
    }

    /**
     * Kind 0 looks up a device and kind 2 pairs key with a JSON result. Every other kind,
     * including 1, treats the input as a Throwable and maps it to an Single error.
     */
    @Override public Object apply(Object input) {
        String key = this.key;
        Collection devices;
        Device device;
        Iterator iterator;
        Object value;
        switch (this.kind) {
        case 0:
            Device notFound = null;
            DeviceApi.HouseState result = (DeviceApi.HouseState) input;
            // A null houseList is treated as empty, so the lookup returns Optional.empty instead
            // of throwing.
            devices = (Collection)result.houseList;
            if (devices == null) {
                devices = new ArrayList();
            }
            iterator = devices.iterator();
            // The loop skips devices until the first deviceId equal to key and returns it wrapped
            // in Optional, or Optional.empty once the iterator is exhausted. Example: with ids A,
            // B, C and key B, A is skipped by continue and B is returned, so C is never checked.
            do {
                if (iterator.hasNext()) {
                    device = (Device)iterator.next();
                    if (!device.deviceId.equals(key)) {
                        continue;
                    }
                    value = device;
                } else {
                    value = notFound;
                }

                return Optional.ofNullable((Device) value);
            } while(true);
        case 2:
            JsonNode result_jnode = (JsonNode) input;
            // Kind 2 returns a Pair with key first and the JSON node second.
            value = Pair.create(key, result_jnode);
            break;
        default:
            // Maps network failures to the app's HTTP exceptions
            Throwable result_e = (Throwable) input;
            // Failures that are already HttpException pass through unchanged and are not logged.
            if(result_e instanceof HttpException) {
                value = Single.error(result_e);
                break;
            } else {
                // Every other failure is logged together with key before it is mapped.
                ApiClient.LOG.error("{} : {}", key, result_e);
                // Order matters because of subclassing: SocketTimeoutException and
                // ConnectTimeoutException extend InterruptedIOException, which extends
                // IOException. Moving the later IOException checks earlier would change which
                // mapping wins.
                if (!(result_e instanceof SocketTimeoutException) && !(result_e instanceof ConnectTimeoutException)) {
                    if (result_e instanceof UnknownHostException) {
                        value = Single.error(new HttpNetworkErrorException());
                        break;
                    } else if (result_e instanceof ConnectException) {
                        value = Single.error(new HttpNoConnectionException());
                        break;
                    } else if (result_e instanceof InterruptedIOException && "timeout".equals(result_e.getMessage())) {
                        value = Single.error(new HttpTimeoutException());
                        break;
                    } else if (result_e instanceof IOException && "Canceled".equals(result_e.getMessage())) {
                        value = Single.error(new HttpCanceledException());
                        break;
                    } else {
                        // A failure with no message is wrapped in an HttpException built from
                        // toString, so the error still has text. Example: an IllegalStateException
                        // with a null message becomes an HttpException with the text
                        // java.lang.IllegalStateException.
                        String msg = result_e.getLocalizedMessage();
                        if (TextUtils.isEmpty(msg)) {
                            value = Single.error(new HttpException(result_e.toString()));
                            break;
                        } else {
                            // A failure that has a message is emitted as is, without wrapping.
                            value = Single.error(result_e);
                            break;
                        }
                    }
                } else {
                    value = Single.error(new HttpTimeoutException());
                    break;
                }
            }
        }
        // Reached only by kind 2, which yields the Pair, and by the error-mapping kinds, which
        // yield a Single error. Kind 0 has already returned inside its loop.
        return value;
    }
}
