/*
 * Routes many small reactive callbacks through one class: each instance holds an integer action
 * code, and whichever interface method a stream invokes switches on that code to choose its
 * behaviour. The methods cover starting a device search, error and value consumers that log,
 * checks on login input and on which errors to retry, suppliers of base URLs and request headers,
 * and mapping steps that turn raw HTTP, JSON-RPC and social-login responses into values or typed
 * errors. A code means different things in each method, so the same number selects unrelated work
 * in accept, get, test and apply. The two-argument methods and subscribe ignore the code entirely.
 */
package com.fenmedex.app.fragment;

import android.text.Editable;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.BaseJsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import app.device.ViewUtils;
import app.device.ui.DeviceControlFragment;
import app.device.electricityprice.CallbackDispatcher;
import com.fenmedex.app.exception.AuthFailureException;
import com.fenmedex.app.exception.JSONFormatException;
import app.http.ApiClient;
import app.http.ExceptionSupplier;
import app.http.ValueWithProgress;
import app.jsonrpc.JsonRpcClient;
import app.jsonrpc.JsonRpcErrorMapper;
import com.fenmedex.app.login.ActivityAppLoginPhone;
import app.login.SmsInputCodeFragment;
import app.server.ServerAreaConfig;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.QqUser;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.WechatUser;
import app.util.EventBus;
import app.util.JsonUtil;
import app.util.ServiceCache;
import app.util.SharedCache;
import app.util.ThreadCaches;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.http.exception.HttpAuthFailureException;
import com.fenmedex.app.utils.http.exception.HttpCanceledException;
import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.app.utils.http.exception.HttpParseException;
import com.fenmedex.app.utils.http.exception.HttpServerException;
import com.fenmedex.app.utils.http.exception.HttpTimeoutException;
import com.pritarel.Camera;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import account.ui.AccountManagementFragment;
import event.AuthFailureEvent;
import com.orhanobut.logger.Logger;

import java.util.Optional;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

/**
 * Implements seven functional interfaces so that one instance, built with a code, can be passed
 * wherever RxJava or androidx expects a callback; the caller must pair the code with the interface
 * it hands the instance to.
 */
public final class ActionDispatcher implements BiPredicate, Function, BiFunction, Predicate, androidx.core.util.Supplier, ObservableOnSubscribe, Consumer {
    /**
     * Selects the branch in accept, get, test(Object) and apply(Object); fixed at construction, so
     * a dispatcher never changes behaviour after it is subscribed.
     */
    public final int action;

    /**
     * Any int is accepted; codes with no matching case fall to each switch's default branch.
     */
    public ActionDispatcher(int action) {
        this.action = action;
    }

    /**
     * Starts a device search whose results and errors reach the stream through the emitter wrapped
     * in CallbackDispatcher; this runs once per subscription, whatever the action code.
     */
    public final void subscribe(ObservableEmitter emitter) {
        Camera.searchDevice(new CallbackDispatcher(emitter, 19));
    }

    /**
     * Consumer entry point; most codes expect a Throwable and print its stack trace, while a few
     * expect a JsonNode or a progress value and log it instead.
     */
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                ((Throwable) obj).printStackTrace();
                return;
            case 1:
                ((Throwable) obj).printStackTrace();
                return;
            case 2:
                // Casting first means a value of the wrong type fails here with ClassCastException
                // before anything is logged.
                JsonNode jsonNode = (JsonNode) obj;
                int homeValue = ActivityAppHome.DEFAULT_VALUE;
                Logger.i("自有服务端注册语言：%s ", jsonNode.toString());
                return;
            case 3:
                Throwable th = (Throwable) obj;
                int homeValue2 = ActivityAppHome.DEFAULT_VALUE;
                Logger.i("自有服务端注册语言：%s ", th.toString());
                return;
            case 4:
                JsonNode jsonNode2 = (JsonNode) obj;
                int homeValue3 = ActivityAppHome.DEFAULT_VALUE;
                Logger.i("reportStatistics：%s ", jsonNode2.toString());
                return;
            case 5:
                Throwable th2 = (Throwable) obj;
                int homeValue4 = ActivityAppHome.DEFAULT_VALUE;
                Logger.i("reportStatistics：%s ", th2.toString());
                return;
            case 6:
                ((Throwable) obj).printStackTrace();
                return;
            case 7:
                ((Throwable) obj).printStackTrace();
                return;
            case 8:
                // Only casts the value, so a non-JsonNode input throws while any JsonNode is
                // accepted silently.
                JsonNode jsonNode3 = (JsonNode) obj;
                int shareInfoValue = ActivityAppShareDeviceInfo.DEFAULT_VALUE;
                return;
            case 9:
                ValueWithProgress uploadProgress = (ValueWithProgress) obj;
                int accountFlag = AccountManagementFragment.DEFAULT_FLAG;
                // Logs just the progress field; the uploaded value itself is not inspected.
                Logger.d("upload:" + uploadProgress.progress);
                return;
            case 10:
                ((Throwable) obj).printStackTrace();
                return;
            case 11:
                ((Throwable) obj).printStackTrace();
                return;
            case 12:
                ((Throwable) obj).printStackTrace();
                return;
            case 13:
                ((Throwable) obj).printStackTrace();
                return;
            case 14:
                ((Throwable) obj).printStackTrace();
                return;
            case 15:
                ((Throwable) obj).printStackTrace();
                return;
            case 16:
                ((Throwable) obj).printStackTrace();
                return;
            case 17:
                ((Throwable) obj).printStackTrace();
                return;
            case 18:
                ((Throwable) obj).printStackTrace();
                return;
            case 19:
                ((Throwable) obj).printStackTrace();
                return;
            case 20:
                Throwable th3 = (Throwable) obj;
                int roomIndex = ActivityAddRoomDetails.initialIndex;
                // Logs only the throwable's toString, so the stack trace is not recorded for this
                // code or the next.
                Logger.e(th3.toString());
                return;
            case 21:
                Throwable th4 = (Throwable) obj;
                int deviceMode = DeviceBaseActivity.DEFAULT_MODE;
                Logger.e(th4.toString());
                return;
            case 22:
                // As with code 8, the cast is the only effect, for a JsonNode here and a Throwable
                // in the next case.
                JsonNode jsonNode4 = (JsonNode) obj;
                int infraredCode = DeviceInfraredTypeBaseActivity.DEFAULT_CODE;
                return;
            case 23:
                Throwable th5 = (Throwable) obj;
                int infraredCode2 = DeviceInfraredTypeBaseActivity.DEFAULT_CODE;
                return;
            case 24:
                ((Throwable) obj).printStackTrace();
                return;
            case 25:
                ((Throwable) obj).printStackTrace();
                return;
            case 26:
                ((Throwable) obj).printStackTrace();
                return;
            case 27:
                ((Throwable) obj).printStackTrace();
                return;
            case 28:
                ((Throwable) obj).printStackTrace();
                return;
            // Unlisted codes are treated as errors too, so a non-Throwable value reaching the
            // default throws ClassCastException.
            default:
                ((Throwable) obj).printStackTrace();
                return;
        }
    }

    /**
     * Combines the latest text of two fields and reports whether the form may be submitted: the
     * first must trim to exactly 11 characters and the second to more than 4, so 11 and 5
     * characters give true while 11 and 4 give false.
     */
    public Object apply(Object obj, Object obj2) {
        TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) obj;
        TextViewAfterTextChangeEvent textChangeEvent2 = (TextViewAfterTextChangeEvent) obj2;
        int loginValue = ActivityAppLoginPhone.initialValue;
        Editable editable = textChangeEvent.getEditable();
        Editable editable2 = textChangeEvent2.getEditable();
        // Either Editable being null yields FALSE rather than an exception.
        return (editable != null && editable2 != null) ? Boolean.valueOf(editable.toString().trim().length() == 11 && editable2.toString().trim().length() > 4) : Boolean.FALSE;
    }

    /**
     * Supplier entry point; returns a base URL or a header map for some codes and null for every
     * other code.
     */
    public final Object get() {
        switch (this.action) {
            case 17:
                ServiceCache serviceCache = ServiceCache.INSTANCE;
                // The host comes from the app.service.host system property when set, otherwise
                // from the fallback literal, and is always prefixed with https.
                return "https://" + System.getProperty("app.service.host", "app-service.vendor.example");
            case 21:
                ThreadCaches threadCaches = ThreadCaches.SMALL;
                return "https://m.vendor.example/index/";
            case 22:
                ThreadCaches threadCaches2 = ThreadCaches.SMALL;
                // Builds a single-entry header map through a generic entry loop, rejecting null
                // keys or values and duplicate keys before wrapping the result.
                Map.Entry[] entryArr = {new AbstractMap.SimpleEntry("X-Requested-With", "XMLHttpRequest")};
                int entryCount = 1;
                HashMap hashMap = new HashMap(1);
                for (int i = 0;
                     i < entryCount; i++) {
                    Map.Entry entry = entryArr[i];
                    Object key = entry.getKey();
                    Objects.requireNonNull(key);
                    Object value = entry.getValue();
                    Objects.requireNonNull(value);
                    // HashMap.put returns the previous value, so a non-null result means the key
                    // was already present.
                    if (hashMap.put(key, value) != null) {
                        throw new IllegalArgumentException("duplicate key: " + key);
                    }
                }
                // Callers receive a read-only view; any attempt to add headers to it throws
                // UnsupportedOperationException.
                return Collections.unmodifiableMap(hashMap);
            case 27:
                // Unlike code 22, this map is empty and mutable, and a new one is returned on each
                // call.
                return new HashMap();
            default:
                org.slf4j.Logger logger = ApiClient.LOG;
                return null;
        }
    }

    /**
     * Predicate entry point; code 3 keeps a countdown running, and every other code decides
     * whether an error is worth handling further.
     */
    public boolean test(Object obj) {
        switch (this.action) {
            case 3:
                Long l = (Long) obj;
                int smsFlag = SmsInputCodeFragment.DEFAULT_FLAG;
                // Passes ticks 0 through 59, so a tick counter stops after sixty values.
                return l.longValue() < 60;
            default:
                Throwable th = (Throwable) obj;
                org.slf4j.Logger logger = JsonRpcClient.LOG;
                // True for any throwable other than auth failure, cancellation or timeout, so
                // those three end the chain while server, parse and other errors pass.
                return !(th instanceof HttpAuthFailureException) && !(th instanceof HttpCanceledException) && !(th instanceof HttpTimeoutException);
        }
    }

    /**
     * Compares two JSON objects by their serialized text, so fields added in a different order
     * produce different strings and compare unequal even when the content matches.
     */
    public boolean test(Object obj, Object obj2) {
        BaseJsonNode simpleObjectNode = (ObjectNode) obj;
        ObjectNode objectNode = (ObjectNode) obj2;
        int controlIndex = DeviceControlFragment.DEFAULT_INDEX;
        return TextUtils.equals(simpleObjectNode.toString(), objectNode.toString());
    }

    /**
     * Function entry point; every branch runs inside one try so that checked exceptions raised by
     * parsing or network reads can leave a method that declares none.
     */
    public Object apply(Object obj) {
        try {
            Object result;
            switch (this.action) {
                case 1:
                    // Unwraps the value from a progress holder; a non-String value fails the cast
                    // here.
                    return (String) ((ValueWithProgress) obj).value;
                case 4:
                    Long l = (Long) obj;
                    int smsFlag = SmsInputCodeFragment.DEFAULT_FLAG;
                    // Turns a tick count into remaining seconds, for example tick 15 gives "45s"
                    // and tick 59 gives "1s".
                    return (60 - l.longValue()) + "s";
                case 5:
                    String str = (String) obj;
                    // Builds the guest-login parameters from the incoming user id plus the current
                    // language and a fixed flavor, then returns the JSON-RPC call result
                    // unchanged.
                    ObjectNode newObjectNode = JsonUtil.newObjectNode();
                    newObjectNode.put("user_id", str);
                    newObjectNode.put("lang", ViewUtils.currentLanguageCode());
                    newObjectNode.put("flavor", "Neutral");
                    return JsonRpcClient.INSTANCE.ubusCall("db_agent2", "guest_login", newObjectNode);
                case 6:
                    UserInfoStore userInfoStore = (UserInfoStore) obj;
                    int phoneType = PhoneUser.RESERVED;
                    String userId = AuthStore.AuthStoreHolder.INSTANCE.getUserId();
                    // Points the avatar at a per-user file on the current server, for example user
                    // id u1 gives a path ending in /downfile/u1_.jpg; the store passed in is
                    // updated and returned.
                    userInfoStore.setAvatar("https://" + ServerAreaConfig.getServer() + "/downfile/" + (userId + "_.jpg"));
                    return userInfoStore;
                case 7:
                    JsonNode jsonNode = (JsonNode) obj;
                    int qqType = QqUser.RESERVED;
                    // Missing nickname or avatar fields become empty strings instead of null, so
                    // the shared store is always overwritten.
                    String asText = jsonNode.path("nickname").asText("");
                    String asText2 = jsonNode.path("figureurl_qq_2").asText("");
                    UserInfoStore userInfoStore2 = UserInfoStore.UserInfoStoreHolder.INSTANCE;
                    userInfoStore2.setName(asText);
                    userInfoStore2.setAvatar(asText2);
                    return userInfoStore2;
                case 8:
                    JsonNode jsonNode2 = (JsonNode) obj;
                    int qqType2 = QqUser.RESERVED;
                    int asInt = jsonNode2.path("ret").asInt(0);
                    String asText3 = jsonNode2.path("msg").asText("");
                    // A ret of 0, or a missing ret which defaults to 0, passes the response
                    // through unchanged.
                    if (asInt == 0) {
                        return jsonNode2;
                    }
                    // The listed codes, through the nested switches, all reach the
                    // AuthFailureException below; any other non-zero code throws a plain Exception
                    // whose message joins code and text, such as 5 and "bad" giving "5:bad".
                    if (asInt != -73 && asInt != -71 && asInt != 100030) {
                        switch (asInt) {
                            case -24:
                            case -23:
                            case -22:
                            case -21:
                                break;
                            default:
                                switch (asInt) {
                                    case 100013:
                                    case 100014:
                                    case 100015:
                                    case 100016:
                                        break;
                                    default:
                                        throw new Exception(asInt + ":" + asText3);
                                }
                        }
                    }
                    throw new AuthFailureException();
                case 9:
                    JsonNode jsonNode3 = (JsonNode) obj;
                    int qqType3 = QqUser.RESERVED;
                    // Reuses the token and openid from the previous response as login parameters;
                    // absent fields are sent as empty strings.
                    String asText4 = jsonNode3.path("access_token").asText("");
                    String asText5 = jsonNode3.path("openid").asText("");
                    ObjectNode newObjectNode2 = JsonUtil.newObjectNode();
                    newObjectNode2.put("lang", ViewUtils.currentLanguageCode());
                    newObjectNode2.put("access_token", asText4);
                    newObjectNode2.put("openid", asText5);
                    newObjectNode2.put("flavor", "Neutral");
                    return JsonRpcClient.INSTANCE.ubusCall("db_agent2", "qq_user_login", newObjectNode2);
                case 10:
                    JsonNode jsonNode4 = (JsonNode) obj;
                    org.slf4j.Logger logger = WechatUser.log;
                    UserInfoStore userInfoStore3 = UserInfoStore.UserInfoStoreHolder.INSTANCE;
                    // Copies nickname, sex and avatar from the profile into the shared user store;
                    // the gender is written through SharedPreferences apply, which commits
                    // asynchronously.
                    userInfoStore3.setName(jsonNode4.path("nickname").asText());
                    int asInt2 = jsonNode4.path("sex").asInt();
                    userInfoStore3.prefs.edit().putInt("Gender", asInt2).apply();
                    userInfoStore3.setAvatar(jsonNode4.path("headimgurl").asText());
                    return userInfoStore3;
                case 11:
                    SendAuth.Resp resp = (SendAuth.Resp) obj;
                    org.slf4j.Logger logger2 = WechatUser.log;
                    // Only the authorization code is passed downstream; the rest of the response
                    // is dropped.
                    return resp.code;
                case 12:
                    String str2 = (String) obj;
                    org.slf4j.Logger logger3 = WechatUser.log;
                    try {
                        // A body that is not valid JSON surfaces as JSONFormatException instead of
                        // the library's checked exception.
                        return JsonUtil.parse(str2);
                    } catch (JsonProcessingException e) {
                        throw new JSONFormatException();
                    }
                case 13:
                    JsonNode jsonNode5 = (JsonNode) obj;
                    org.slf4j.Logger logger4 = WechatUser.log;
                    // A response without errcode is treated as success and returned as is.
                    if (!jsonNode5.has("errcode")) {
                        return jsonNode5;
                    }
                    int asInt3 = jsonNode5.path("errcode").asInt();
                    String asText6 = jsonNode5.path("errmsg").asText();
                    // The error text is logged before being classified, so it is recorded even
                    // when it becomes an auth failure.
                    WechatUser.log.error(asText6);
                    // The listed errcodes become AuthFailureException; any other code becomes a
                    // plain Exception carrying errmsg.
                    switch (asInt3) {
                        case 40001:
                        case 40003:
                        case 40014:
                        case 40030:
                        case 41001:
                        case 41003:
                        case 41009:
                        case 42001:
                        case 42002:
                            throw new AuthFailureException();
                        default:
                            throw new Exception(asText6);
                    }
                case 14:
                    ValueWithProgress valueWithProgress = (ValueWithProgress) obj;
                    SharedCache sharedCache = SharedCache.INSTANCE;
                    String xmlBody = (String) valueWithProgress.value;
                    // An empty or null body still yields a result, a null JSON node paired with
                    // the same progress, rather than an error.
                    if (TextUtils.isEmpty(xmlBody)) {
                        result = new ValueWithProgress(JsonUtil.nullNode(), valueWithProgress.progress);
                    } else {
                        // Pulls the Location and Key element texts from the XML body, allowing
                        // only non-word characters between them; for example Location a/b then Key
                        // k gives location "a/b" and key "k".
                        Matcher matcher = Pattern.compile("<Location>(.*?)</Location>[.\\W]*<Key>(.*?)</Key>").matcher(xmlBody);
                        if (!matcher.find()) {
                            // A non-empty body that lacks both elements in that order is reported
                            // as a parse failure.
                            throw new HttpParseException();
                        }
                        String group = matcher.group(1);
                        String group2 = matcher.group(2);
                        result = new ValueWithProgress(JsonUtil.newObjectNode().put("location", group).put("key", group2), valueWithProgress.progress);
                    }
                    return (ValueWithProgress) result;
                case 15:
                    Throwable th = (Throwable) obj;
                    SharedCache sharedCache2 = SharedCache.INSTANCE;
                    // Only server errors are rewritten; every other error is re-emitted untouched.
                    if (!(th instanceof HttpServerException)) {
                        return Observable.error(th);
                    }
                    String localizedMessage = th.getLocalizedMessage();
                    // Extracts the first Message element from the error text, for example a
                    // Message element holding Denied becomes HttpException with message "Denied";
                    // a null message is searched as an empty string and so yields
                    // HttpParseException.
                    Matcher matcher2 = Pattern.compile("<Message>(.*?)</Message>").matcher(localizedMessage != null ? localizedMessage : "");
                    if (!matcher2.find()) {
                        return Observable.error(new HttpParseException());
                    }
                    return Observable.error(new HttpException(matcher2.group(1)));
                case 16:
                    JsonNode jsonNode6 = (JsonNode) obj;
                    ServiceCache serviceCache2 = ServiceCache.INSTANCE;
                    // Returns the data field, or a missing node rather than null when the response
                    // has none.
                    return jsonNode6.path("data");
                case 18:
                    Throwable throwable = (Throwable) obj;
                    ServiceCache serviceCache3 = ServiceCache.INSTANCE;
                    // An auth failure is announced on the event bus before being re-emitted, so
                    // listeners react even though the stream still fails.
                    if (throwable instanceof HttpAuthFailureException) {
                        EventBus.INSTANCE.post(new AuthFailureEvent(throwable.getLocalizedMessage()));
                        return Single.error(throwable);
                    } else if (!(throwable instanceof HttpServerException)) {
                        return Single.error(throwable);
                    } else {
                        try {
                            // The server error text is parsed as JSON and its message field used
                            // as the new error; an empty or absent field keeps the original
                            // throwable, and text that is not JSON becomes HttpParseException.
                            String asText7 = JsonUtil.parse(Optional.ofNullable(throwable.getMessage()).orElse("")).path("message").asText();
                            if (TextUtils.isEmpty(asText7)) {
                                return Single.error(throwable);
                            }
                            return Single.error(new Exception(asText7));
                        } catch (JsonProcessingException e) {
                            return Single.error(new HttpParseException());
                        }
                    }
                case 19:
                    // Starts a device search through a new dispatcher's subscribe; any error is
                    // replaced by an empty device array, so downstream sees no devices instead of
                    // a failure.
                    return Observable.create(new ActionDispatcher(20)).onErrorReturnItem(new Camera.searchDeviceInfo[0]);
                case 23:
                    Throwable th2 = (Throwable) obj;
                    ThreadCaches threadCaches = ThreadCaches.SMALL;
                    // Same handling as code 18, except the server message is read from the msg
                    // field instead of message.
                    if (th2 instanceof HttpAuthFailureException) {
                        EventBus.INSTANCE.post(new AuthFailureEvent(th2.getLocalizedMessage()));
                        return Single.error(th2);
                    } else if (!(th2 instanceof HttpServerException)) {
                        return Single.error(th2);
                    } else {
                        try {
                            String asText8 = JsonUtil.parse(Optional.ofNullable(th2.getMessage()).orElse("")).path("msg").asText();
                            if (TextUtils.isEmpty(asText8)) {
                                return Single.error(th2);
                            }
                            return Single.error(new Exception(asText8));
                        } catch (JsonProcessingException e) {
                            return Single.error(new HttpParseException());
                        }
                    }
                case 24:
                    Throwable th3 = (Throwable) obj;
                    ThreadCaches threadCaches2 = ThreadCaches.SMALL;
                    if (!(th3 instanceof HttpAuthFailureException)) {
                        // Server errors are rewrapped as a plain Exception carrying the raw
                        // message text, without JSON parsing; other non-auth errors pass through
                        // unchanged.
                        return !(th3 instanceof HttpServerException) ? Single.error(th3) : Single.error(new Exception(th3.getMessage()));
                    } else {
                        EventBus.INSTANCE.post(new AuthFailureEvent(th3.getLocalizedMessage()));
                        return Single.error(th3);
                    }
                case 26:
                    JsonNode jsonNode7 = (JsonNode) obj;
                    JsonRpcClient.LOG.debug("rsp: {}", jsonNode7);
                    // A present error member takes priority over any result and is mapped to a
                    // typed exception by its code, with -1 when the code is absent.
                    JsonNode path = jsonNode7.path("error");
                    if (!path.isMissingNode()) {
                        throw JsonRpcErrorMapper.fromErrorCode(path.path("code").asInt(-1));
                    }
                    JsonNode path2 = jsonNode7.path("result");
                    if (path2.isMissingNode()) {
                        throw new InternalErrorException();
                    }
                    // The payload is the second element of the result array; a result with fewer
                    // than two elements is an internal error.
                    JsonNode path3 = path2.path(1);
                    if (path3.isMissingNode()) {
                        throw new InternalErrorException();
                    }
                    // Only a payload code of 0 counts as success, for example a result whose
                    // second element has code 0 returns that element; a missing code defaults to
                    // -1 and is mapped as an error.
                    int asInt4 = path3.path("code").asInt(-1);
                    if (asInt4 == 0) {
                        return path3;
                    }
                    throw JsonRpcErrorMapper.fromErrorCode(asInt4);
                default:
                    okhttp3.Response response = (okhttp3.Response) obj;
                    org.slf4j.Logger logger5 = ApiClient.LOG;
                    // A response without a body throws the exception built by
                    // ExceptionSupplier(0); otherwise the body is read fully as a string, which
                    // consumes it, so it cannot be read again.
                    String bodyText = Optional.ofNullable(response.body()).orElseThrow(new ExceptionSupplier(0)).string();
                    ApiClient.LOG.trace(bodyText);
                    return bodyText;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including checked ones, so subscribers
            // see the real exception type rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this cast is never checked at run time, so the throwable escapes as
        // is; the RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
