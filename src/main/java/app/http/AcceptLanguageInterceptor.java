/*
 * Sets Accept-Language on each outgoing request from the device's default locales, then passes the
 * rebuilt request down the chain.
 */
package app.http;

import android.os.Build;
import android.os.LocaleList;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

public final class AcceptLanguageInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        String language;
        // API 24 and up send the whole locale list, e.g. "en-US,de-DE"; older devices send only a
        // language code such as "en".
        if (Build.VERSION.SDK_INT >= 24) {
            language = LocaleList.getDefault().toLanguageTags();
        } else {
            language = Locale.getDefault().getLanguage();
        }

        builder.header("Accept-Language", language);

        Request request = builder.build();
        return chain.proceed(request);
    }
}
