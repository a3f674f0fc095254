/*
 * Runs JsonRpcClient calls end to end against the shared CloudStandIn, and checks how
 * ApiClient.checkResponse turns HTTP status codes into exceptions. The server is fetched once per
 * class, and the app is pointed at it before every test. Each call is a Single whose result
 * arrives on the main looper, which the await helper keeps draining.
 */
package app.jsonrpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.http.ApiClient;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.utils.JSONRpc.exception.SessionNotFoundException;
import com.fenmedex.app.utils.http.exception.HttpAuthFailureException;
import com.fenmedex.app.utils.http.exception.HttpForbiddenException;
import com.fenmedex.app.utils.http.exception.HttpNotFoundException;
import com.fenmedex.app.utils.http.exception.HttpServerException;
import com.fenmedex.app.utils.http.exception.HttpServiceUnavailableException;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;

import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import stub.cloud.CloudStandIn;

/**
 * JSON-RPC calls go to the cloud stand-in on the port that res/raw/server names; the JDK's own TLS
 * is used so that the stand-in's certificate can be trusted.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class JsonRpcClientTest {

    /**
     * Shared by all tests; its store keeps state, such as sent PINs, between calls.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() {
        // Fetched once for the class; every test reuses the same server and store.
        cloud = CloudStandIn.shared();
    }

    @org.junit.Before
    public void pointAppAtCloud() {
        // Repeated before every test, so each one starts with the app aimed at this server.
        cloud.pointApp();
    }

    /** Waits for the call, running the main looper that delivers its result. */
    static TestObserver<JsonNode> await(Single<JsonNode> call) throws InterruptedException {
        TestObserver<JsonNode> observer = call.test();
        // 15 s deadline: if it passes, the observer is returned without a terminal event and the
        // test's own assertions report the failure.
        long end = System.currentTimeMillis() + 15000;
        do {
            // Robolectric does not run the main looper by itself, so each pass idles it and then
            // waits 10 ms for a terminal event.
            ShadowLooper.idleMainLooper();
        } while (!observer.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end);
        return observer;
    }

    @Test
    public void callReachesStandInAndAnswerComesBack() throws InterruptedException {
        // Asks the server to send a sign-up PIN to this phone. Success shows as code 0 in the
        // reply and as a PIN stored for that number.
        TestObserver<JsonNode> observer = await(JsonRpcClient.INSTANCE.ubusCall("sms_mgr", "phone_user_send_pin",
                JsonUtil.newObjectNode().put("phone", "13800000001").put("sign_up", true)));
        observer.assertNoErrors();
        assertEquals(0, observer.values().get(0).path("code").asInt(-1));
        assertNotNull(cloud.store().lastPin("13800000001"));
    }

    @Test
    public void callWithoutSessionFails() throws InterruptedException {
        // No sign-in has happened, so the call has no session and fails with
        // SessionNotFoundException instead of emitting.
        TestObserver<JsonNode> observer = await(JsonRpcClient.INSTANCE.ubusCall("db_agent2", "user_get_info",
                JsonUtil.newObjectNode()));
        observer.assertError(SessionNotFoundException.class);
    }

    static Response response(int code, String body) {
        // Minimal OkHttp response: the builder requires a request, a protocol, a code and a
        // message; the body has no media type.
        return new Response.Builder().request(new Request.Builder().url("https://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("status " + code)
                .body(ResponseBody.create(null, body)).build();
    }

    /**
     * Returns null when checkResponse accepts the status, otherwise the Throwable it threw; the
     * first argument is passed as null.
     */
    static Throwable thrownBy(int code) {
        try {
            ApiClient.checkResponse(null, response(code, "{\"message\":\"broken\"}"));
            return null;
        } catch (Throwable e) {
            return e;
        }
    }

    @Test
    public void checkResponseMapsStatuses() {
        // 204 passes. 302 is neither a success nor a mapped status, so it becomes an
        // HttpServerException whose message is the raw body.
        assertNull(thrownBy(204));
        assertTrue(thrownBy(401) instanceof HttpAuthFailureException);
        assertTrue(thrownBy(403) instanceof HttpForbiddenException);
        assertTrue(thrownBy(404) instanceof HttpNotFoundException);
        assertTrue(thrownBy(503) instanceof HttpServiceUnavailableException);
        Throwable other = thrownBy(302);
        assertTrue(other instanceof HttpServerException);
        assertEquals("{\"message\":\"broken\"}", other.getMessage());
    }
}
