package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, not served): a WebView whose page calls
 * native objects through window._dsbridge.call(name, args). A name is "namespace.method"; the
 * method takes (Object arg, CompletionHandler) to answer later, or (Object arg) to answer at
 * once. callHandler calls a handler the page registered.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callID = 0;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return callNative(methodName, argStr);
            }

            @JavascriptInterface
            public void returnValue(String argStr) {
                try {
                    JSONObject jsonObject = new JSONObject(argStr);
                    int id = jsonObject.getInt("id");
                    OnReturnValue handler = handlerMap.remove(id);
                    if (handler != null) {
                        Object data = jsonObject.opt("data");
                        mainHandler.post(() -> handler.onValue(data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "_dsbridge");
    }

    /** Registers object under namespace ("" for none); its methods become callable from the page. */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /** Calls the page's handler method with args; handler gets the page's answer. */
    public synchronized <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = callID++;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", id);
            info.put("data", array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent at once, whereas DSBridge's DWebView holds calls until the page's bridge has
        // initialised; a call made before the page is ready finds no _handleMessageFromNative, and
        // its handler stays in handlerMap unanswered.
        evaluate(String.format("window._handleMessageFromNative(%s)", info));
    }

    private void evaluate(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private String callNative(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = dot < 0 ? methodName : methodName.substring(dot + 1);
            // No "_dsb" namespace is built in here, so calls the page makes to it, such as
            // _dsb.hasNativeMethod, find no target and get code -1; DSBridge's DWebView registers
            // that namespace itself.
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                return ret.toString();
            }
            JSONObject args = new JSONObject(argStr);
            Object arg = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            Method async = findMethod(target.getClass(), name, true);
            if (async != null && callback != null) {
                async.setAccessible(true);
                async.invoke(target, arg, (CompletionHandler<Object>) retValue -> {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("code", 0);
                        result.put("data", retValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    evaluate(String.format("try{%s(JSON.parse(decodeURIComponent(\"%s\")).data);delete window.%s;}catch(e){};",
                            callback, android.net.Uri.encode(result.toString()), callback));
                });
                ret.put("code", 0);
                return ret.toString();
            }
            Method sync = findMethod(target.getClass(), name, false);
            if (sync != null) {
                sync.setAccessible(true);
                Object value = sync.invoke(target, arg);
                ret.put("code", 0);
                ret.put("data", value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private static Method findMethod(Class<?> type, String name, boolean async) {
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getAnnotation(JavascriptInterface.class) == null) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (async && params.length == 2 && params[1] == CompletionHandler.class) {
                return method;
            }
            if (!async && params.length == 1) {
                return method;
            }
        }
        return null;
    }
}
