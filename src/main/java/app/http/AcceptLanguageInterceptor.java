package app.http;

import android.os.Build;
import android.os.LocaleList;

import he.Interceptor;
import he.Request;
import he.Response;

import me.RealInterceptorChain;

import java.io.IOException;
import java.util.Locale;

public final class AcceptLanguageInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request original = realChain.e;
        Request.Builder builder = new Request.Builder(original);

        String language;
        // On API 24 and above, the whole preferred-locale list is sent as comma-separated BCP 47
        // tags, such as "zh-CN,en-US". Older versions send only the primary language, such as
        // "zh".
        if (Build.VERSION.SDK_INT >= 24) {
            language = LocaleList.getDefault().toLanguageTags();
        } else {
            language = Locale.getDefault().getLanguage();
        }

        // Set on a copy of the request, so the original request object is left unchanged.
        builder.c("Accept-Language", language);

        Request request = builder.b();
        return realChain.b(request);
    }
}
