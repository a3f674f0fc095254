package app.http;

import android.webkit.CookieManager;

import app.device.ui.CallbackDispatcher;
import app.login.SmsTextMapper;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.utils.http.exception.HttpAuthFailureException;
import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.app.utils.http.exception.HttpForbiddenException;
import com.fenmedex.app.utils.http.exception.HttpNotFoundException;
import com.fenmedex.app.utils.http.exception.HttpServerException;
import com.fenmedex.app.utils.http.exception.HttpServiceUnavailableException;

import app.camera.ui.DeviceActionHandler;

import he.Cookie;
import he.CookieJar;
import he.HttpUrl;
import he.MediaType;
import he.OkHttpClient;
import he.RequestBody;
import he.Response;
import he.ResponseBody;

import j$.util.Optional;

import jf.Logger;
import jf.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ApiClient {
    public static final Logger LOG = LoggerFactory.b(ApiClient.class);
    public final OkHttpClient httpClient;

    /**
     * Both suppliers are public and read on every request, so replacing one changes later calls
     * without rebuilding the client.
     */
    public o0.e_2<Map<String, String>> headersSupplier = new ActionDispatcher(27);
    public o0.e_2<String> baseUrlSupplier = new ActionDispatcher(28);

    /**
     * Timeout is in milliseconds. Interceptors are added in this order: Accept-Language, then the
     * camera handler, then the supplied headers.
     */
    public ApiClient(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.j = new PersistentCookieJar();
        builder.w = ie.b_2.b("timeout", timeout, TimeUnit.MILLISECONDS);
        builder.a(new AcceptLanguageInterceptor());
        builder.a(new AddCameraFailHandler());
        builder.a(new HeaderInterceptor(this));
        httpClient = new OkHttpClient(builder);
    }

    /**
     * Returns normally only for 2xx. 401, 403, 404 and 503 map to their own exceptions. Any other
     * status, including 1xx and 3xx, puts the body text in HttpServerException. A missing body
     * throws IOException.
     */
    public static void checkResponse(ApiClient apiClient, Response response) {
        try {
            int i = response.d;
            if (200 <= i && i < 300) {
                return;
            }
            if (i == 401) {
                LOG.error(response.toString());
                throw new HttpAuthFailureException();
            } else if (i == 503) {
                LOG.error(response.toString());
                throw new HttpServiceUnavailableException();
            } else if (i == 403) {
                LOG.error(response.toString());
                throw new HttpForbiddenException();
            } else if (i != 404) {
                String string = ((ResponseBody) Optional.ofNullable(response.g).orElseThrow(new ExceptionSupplier(3))).t();
                LOG.error("{}, msg={}", response, string);
                throw new HttpServerException(string);
            } else {
                LOG.error(response.toString());
                throw new HttpNotFoundException();
            }
        } catch (Throwable thrown) {
            // Lets the checked IOException escape without a throws clause.
            throw rethrow(thrown);
        }
    }

    public static final class PersistentCookieJar implements CookieJar {
        /**
         * Uses the WebView cookie store, so cookies are shared with WebViews in the app.
         */
        public final CookieManager cookieManager = CookieManager.getInstance();

        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            List<Cookie> cookies = new ArrayList<>();
            String rawCookieHeader = cookieManager.getCookie(httpUrl.h);
            if (rawCookieHeader != null) {
                // Each name=value piece is trimmed and parsed against the request URL.
                for (String cookieHeader : rawCookieHeader.split("[,;]")) {
                    cookieHeader = cookieHeader.trim();
                    cookies.add(Cookie.Companion.b(httpUrl, cookieHeader));
                }
            }
            return cookies;
        }

        @Override
        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                cookieManager.setCookie(httpUrl.h, cookie.toString());
            }
            // Writes cookies to storage now instead of waiting for the next automatic sync.
            cookieManager.flush();
        }
    }

    /**
     * Subscribes on ioScheduler and delivers on mainScheduler. post() does not apply this, so its
     * callers must.
     */
    public static bd.l_2 applySchedulers(ApiClient apiClient, rc.f_2 call) {
        ed.d_2 ioScheduler = md.a_2.b;
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        bd.q subscribeOnSingle = new bd.q<>(call, ioScheduler);
        rc.r_2 mainScheduler = qc.b_2.b();
        return new bd.l_2<>(subscribeOnSingle, mainScheduler);
    }

    public final rc.f_2 post(String str, Map map, RequestBody requestBody) {
        String url = str;
        Map params = map;
        bd.c_2 connectSingle = new bd.c_2<>(new RequestExecutor(this, url, params, requestBody, 0));
        ResponseChecker checker = new ResponseChecker(this, 0);
        return new bd.k_2<>(connectSingle, checker).h(new CallbackDispatcher(url, 2));
    }

    public final rc.f_2 postJson(String str, ObjectNode objectNode) {
        Map hashMap = null;
        RequestBody create;
        // A null body sends an empty body with "Content-Length: 0" as its only header. A JSON body
        // is sent as UTF-8 JSON with no extra headers.
        if(objectNode != null) {
            create = RequestBody.create(objectNode.toString(), MediaType.Companion.b("application/json; charset=utf-8"));
        }else{
            create = RequestBody.create(new byte[0], null);
            // The Optional is always empty, so this always yields a new empty HashMap.
            hashMap = (Map) Optional.ofNullable(null).map(new SmsTextMapper(2)).orElse(new HashMap());
            hashMap.put("Content-Length", "0");

        }
        // The response is checked, mapped, then parsed as JSON. A parse failure becomes
        // HttpParseException.
        return applySchedulers(this, new bd.k_2<>(new bd.k_2<>(post(str, hashMap, create), new ActionDispatcher(29)), new ResponseMapper(0)));
    }

    public final rc.f_2 get(String str, HashMap params) {
        // Params are appended to the URL. The body is read as a string, so an empty body throws
        // IOException.
        bd.c_2 connectSingle = new bd.c_2<>(new RequestExecutor(this, str, params, null, 1));
        ResponseChecker checker = new ResponseChecker(this, 1);
        rc.f_2 h = new bd.k_2<>(connectSingle, checker).h(new CallbackDispatcher(str, 2));
        return applySchedulers(this, new bd.k_2<>(h, new ResponseMapper(1)));
    }

    public final rc.l_2<ValueWithProgress<String>> upload(String str, String str2, String str3, RequestBody requestBody,
            Map<String, String> map, Map<String, String> map2) {
        // Receives upload progress. ResponseMapper(4) pairs it with the response text into
        // ValueWithProgress.
        nd.d_2 progressSubject = new nd.d_2<>();
        MultipartBodyCallable callable = new MultipartBodyCallable(this, map, str2, str3, requestBody, progressSubject);
        bd.h_2 callableSingle = new bd.h_2<>(callable);
        DeviceActionHandler handler = new DeviceActionHandler(this, str, map2, 9);
        bd.g flatMapSingle = new bd.g<>(callableSingle, handler);
        bd.l_2 connectable = applySchedulers(this, new bd.k_2<>(flatMapSingle, new ResponseMapper(3)));
        return rc.l_2.m(((Object) connectable instanceof wc.b_2 ? ((wc.b_2) (Object) connectable).c() : new bd.t_2<>(connectable)).A(""),
                progressSubject, new ResponseMapper(4)).o(new CallbackDispatcher(this, 1));
    }

    /**
     * A null base URL returns the path unchanged. Otherwise the path is resolved against the base:
     * base /api/ plus v1/x gives /api/v1/x, but base /api gives /v1/x.
     */
    public final String resolveUrl(String str) throws HttpException {
        String baseUrl = baseUrlSupplier.get();
        if (baseUrl == null) {
            return str;
        }
        String baseUrlText = baseUrlSupplier.get();
        HttpUrl httpUrl = null;
        try {
            HttpUrl.Builder baseBuilder = new HttpUrl.Builder();
            baseBuilder.g(null, baseUrlText);
            httpUrl = baseBuilder.c();
        } catch (IllegalArgumentException ignored) {
        }
        if (httpUrl == null) {
            // A base URL that cannot be parsed is reported as HttpException.
            throw new HttpException("baseUrl错误:" + baseUrl);
        }

        HttpUrl.Builder aVar;

        aVar= null;


        try {
            HttpUrl.Builder linkBuilder = new HttpUrl.Builder();
            linkBuilder.g(httpUrl, str);
            aVar = linkBuilder;
        } catch (IllegalArgumentException e) {
        }

        if (aVar == null) {
            // A path that cannot be resolved against the base also becomes HttpException.
            throw new HttpException("url错误:" + str);
        }
        return aVar.c().h;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
