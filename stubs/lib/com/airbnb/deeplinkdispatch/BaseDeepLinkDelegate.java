package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Stand-in for DeepLinkDispatch's BaseDeepLinkDelegate (com.airbnb:deeplinkdispatch 5, not
 * served): starts the activity that a registry routes the intent's URI to.
 */
public class BaseDeepLinkDelegate {

    private final List<? extends BaseRegistry> registries;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this.registries = registries;
    }

    public DeepLinkResult dispatchFrom(Activity activity, Intent sourceIntent) {
        Uri uri = sourceIntent.getData();
        if (uri == null) {
            return new DeepLinkResult(false, "No Uri in given activity's intent.");
        }
        String uriString = uri.toString();
        for (BaseRegistry registry : registries) {
            String className = registry.idxMatch(uri);
            if (className == null) {
                continue;
            }
            try {
                Intent intent = new Intent(sourceIntent);
                intent.setClass(activity, Class.forName(className));
                // Only these two extras are added here; DeepLinkDispatch also puts the values of
                // the template's {placeholders} and the URI's query parameters into the started
                // intent's extras.
                intent.putExtra("is_deep_link_flag", true);
                intent.putExtra("deep_link_uri", uriString);
                activity.startActivity(intent);
                return new DeepLinkResult(true, "");
            } catch (ClassNotFoundException e) {
                return new DeepLinkResult(false, "Deep link to non-existent class: " + className);
            }
        }
        return new DeepLinkResult(false, "No registered entity to handle deep link: " + uriString);
    }
}
