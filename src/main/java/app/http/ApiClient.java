/*
 * Wraps one OkHttpClient and exposes requests as RxJava streams. post and get wrap a
 * RequestExecutor in Single.create, so nothing is sent until subscription. The Response then
 * passes through ResponseChecker, which calls checkResponse to turn non-2xx codes into typed
 * exceptions, and then ResponseMapper, which reads or parses the body. applySchedulers runs the
 * blocking call on the io scheduler and delivers results on the main thread.
 */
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

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;

public final class ApiClient {
    public static final Logger LOG = LoggerFactory.getLogger(ApiClient.class);
    public final OkHttpClient httpClient;

    /**
     * HeaderInterceptor queries this on each request, so replacing it changes the headers of later
     * calls.
     */
    public androidx.core.util.Supplier<Map<String, String>> headersSupplier = new ActionDispatcher(27);
    /**
     * Read by resolveUrl; a null result means paths are used unchanged as URLs.
     */
    public androidx.core.util.Supplier<String> baseUrlSupplier = new ActionDispatcher(28);

    /**
     * The timeout is in milliseconds and bounds the whole call. Interceptors run in the order
     * added, and each one sees the request as changed by the earlier ones.
     */
    public ApiClient(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new PersistentCookieJar());
        builder.callTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new AcceptLanguageInterceptor());
        builder.addInterceptor(new AddCameraFailHandler());
        builder.addInterceptor(new HeaderInterceptor(this));
        httpClient = builder.build();
    }

    /**
     * A 2xx code returns quietly. 401, 403, 503 and 404 are logged and mapped to their own
     * exceptions. Every other code, 3xx included, reads the body text and throws
     * HttpServerException with it, so a 500 with body "boom" throws HttpServerException("boom").
     */
    public static void checkResponse(ApiClient apiClient, Response response) {
        try {
            int i = response.code();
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
                // A missing body raises an IOException from ExceptionSupplier(3); string()
                // consumes the body, so it can be read only once.
                String string = Optional.ofNullable(response.body()).orElseThrow(new ExceptionSupplier(3)).string();
                LOG.error("{}, msg={}", response, string);
                throw new HttpServerException(string);
            } else {
                LOG.error(response.toString());
                throw new HttpNotFoundException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shares cookies with the WebView CookieManager, so the HTTP client and web pages use one
     * cookie store.
     */
    public static final class PersistentCookieJar implements CookieJar {
        public final CookieManager cookieManager = CookieManager.getInstance();

        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            List<Cookie> cookies = new ArrayList<>();
            String rawCookieHeader = cookieManager.getCookie(httpUrl.toString());
            if (rawCookieHeader != null) {
                // CookieManager returns one string such as "a=1; b=2". Splitting and trimming
                // yields "a=1" and "b=2", each parsed for this URL, and any piece Cookie.parse
                // rejects is dropped.
                for (String cookieHeader : rawCookieHeader.split("[,;]")) {
                    cookieHeader = cookieHeader.trim();
                    Cookie cookie = Cookie.parse(httpUrl, cookieHeader);
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
            return cookies;
        }

        @Override
        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                cookieManager.setCookie(httpUrl.toString(), cookie.toString());
            }
            cookieManager.flush();
        }
    }

    /**
     * subscribeOn io keeps RequestExecutor's blocking execute() off the main thread; observeOn
     * delivers results and errors on the Android main thread.
     */
    public static Single applySchedulers(ApiClient apiClient, Single call) {
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        Single subscribeOnSingle = call.subscribeOn(ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        return subscribeOnSingle.observeOn(mainScheduler);
    }

    /**
     * RequestExecutor kind 0 applies the map to the request builder. No schedulers are set here;
     * postJson adds them.
     */
    public final Single post(String str, Map map, RequestBody requestBody) {
        String url = str;
        Map params = map;
        Single connectSingle = Single.create(new RequestExecutor(this, url, params, requestBody, 0));
        ResponseChecker checker = new ResponseChecker(this, 0);
        return connectSingle.map(checker).compose(new CallbackDispatcher(url, 2));
    }

    /**
     * A null node sends an empty body with Content-Length 0, because OkHttp refuses a POST with no
     * body. Otherwise the node is sent as UTF-8 JSON.
     */
    public final Single postJson(String str, ObjectNode objectNode) {
        Map hashMap = null;
        RequestBody create;
        if(objectNode != null) {
            create = RequestBody.create(MediaType.get("application/json; charset=utf-8"), objectNode.toString());
        }else{
            create = RequestBody.create(null, new byte[0]);
            // ofNullable(null) is empty, so the mapper never runs and a new HashMap is used.
            hashMap = (Map) Optional.ofNullable(null).map(new SmsTextMapper(2)).orElse(new HashMap());
            hashMap.put("Content-Length", "0");

        }
        return applySchedulers(this, post(str, hashMap, create).map(new ActionDispatcher(29)).map(new ResponseMapper(0)));
    }

    public final Single get(String str, HashMap params) {
        Single connectSingle = Single.create(new RequestExecutor(this, str, params, null, 1));
        ResponseChecker checker = new ResponseChecker(this, 1);
        Single h = connectSingle.map(checker).compose(new CallbackDispatcher(str, 2));
        return applySchedulers(this, h.map(new ResponseMapper(1)));
    }

    /**
     * str is the URL, str2 and str3 are the form field and file names, map holds the extra form
     * fields and map2 goes to DeviceActionHandler. Progress floats and the response text are
     * merged into ValueWithProgress items.
     */
    public final Observable<ValueWithProgress<String>> upload(String str, String str2, String str3, RequestBody requestBody,
            Map<String, String> map, Map<String, String> map2) {
        PublishSubject progressSubject = PublishSubject.create();
        MultipartBodyCallable callable = new MultipartBodyCallable(this, map, str2, str3, requestBody, progressSubject);
        Single callableSingle = Single.fromCallable(callable);
        DeviceActionHandler handler = new DeviceActionHandler(this, str, map2, 9);
        Single flatMapSingle = callableSingle.flatMap(handler);
        Single connectable = applySchedulers(this, flatMapSingle.map(new ResponseMapper(3)));
        // combineLatest emits only once both sources have a value. The leading "" lets progress
        // items flow before the response arrives, each paired with an empty value, and the final
        // text is later paired with the last progress.
        return Observable.combineLatest(connectable.toObservable().startWithItem(""),
                progressSubject, new ResponseMapper(4)).compose(new CallbackDispatcher(this, 1));
    }

    /**
     * A non-null base must parse, and the path is then resolved against it as a link: base
     * ".../api/" with "v1/x" gives ".../api/v1/x", while "/v1/x" replaces the whole path. A
     * failure in either step throws HttpException.
     */
    public final String resolveUrl(String str) throws HttpException {
        String baseUrl = baseUrlSupplier.get();
        if (baseUrl == null) {
            return str;
        }
        String baseUrlText = baseUrlSupplier.get();
        HttpUrl httpUrl = null;
        try {
            httpUrl = HttpUrl.get(baseUrlText);
        } catch (IllegalArgumentException ignored) {
        }
        if (httpUrl == null) {
            throw new HttpException("baseUrl错误:" + baseUrl);
        }

        HttpUrl.Builder builder;

        builder= null;


        try {
            builder = httpUrl.newBuilder(str);
        } catch (IllegalArgumentException e) {
        }

        if (builder == null) {
            throw new HttpException("url错误:" + str);
        }
        return builder.build().toString();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
