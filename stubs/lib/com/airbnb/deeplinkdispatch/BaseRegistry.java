package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DeepLinkDispatch's BaseRegistry (com.airbnb:deeplinkdispatch 5, not served): the
 * routes of one module. Here the match index holds one route a line, "uriTemplate<TAB>activity
 * class name"; a template segment in braces ({id}) matches any one segment. An empty index has
 * no routes.
 */
public abstract class BaseRegistry {

    private final List<String[]> routes = new ArrayList<>();

    /**
     * pathSegmentReplacementKeys is ignored here and only the text index is read; in
     * DeepLinkDispatch these keys name configurable path segments, which are replaced with values
     * supplied at runtime before matching.
     */
    public BaseRegistry(byte[] matchIndex, String[] pathSegmentReplacementKeys) {
        String index = new String(matchIndex, StandardCharsets.ISO_8859_1);
        for (String line : index.split("\n")) {
            String[] route = line.split("\t");
            if (route.length == 2) {
                routes.add(route);
            }
        }
    }

    /** The activity class name of the first route matching uri, or null. */
    public String idxMatch(Uri uri) {
        for (String[] route : routes) {
            Uri template = Uri.parse(route[0]);
            if (!String.valueOf(template.getScheme()).equals(String.valueOf(uri.getScheme()))
                    || !String.valueOf(template.getHost()).equals(String.valueOf(uri.getHost()))) {
                continue;
            }
            List<String> want = template.getPathSegments();
            List<String> have = uri.getPathSegments();
            if (want.size() != have.size()) {
                continue;
            }
            boolean matches = true;
            for (int i = 0; i < want.size() && matches; i++) {
                String segment = want.get(i);
                matches = (segment.startsWith("{") && segment.endsWith("}")) || segment.equals(have.get(i));
            }
            if (matches) {
                return route[1];
            }
        }
        return null;
    }
}
