/*
 * Appends map entries to a URL's query string with Android's Uri builder, which encodes both keys
 * and values; buildUrl makes the same call.
 */
package app.http;

import android.net.Uri;

import java.util.Map;

/**
 * Puts named values into a URL as query parameters, each value as its text (a null becomes "null").
 */
public final class TemplateRenderer {

    public static String render(String url, Map<String, ?> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Existing query parameters are kept, so "/list?a=1" with b = 2 renders "/list?a=1&b=2".
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    public static String buildUrl(String url, Map<String, ?> params) {
        return render(url, params);
    }
}
