/*
 * Holds shared camera-search state: an event subject typed on CameraKey, a concurrent map of
 * search results keyed by string, and the current search session, which starts as null.
 */
package app.camera.ui;

import com.pritarel.Camera;

import events.EventSubject;
import java.util.concurrent.ConcurrentHashMap;
import session.SearchSession;

public final class CameraRegistry {
    /**
     * Base type for search-state events; its two subclasses carry no data and differ only by type.
     */
    public static class CameraKey {
    }

    public static final class CameraKeyA extends CameraKey {
    }

    public static final class CameraKeyB extends CameraKey {
    }

    public final EventSubject<CameraKey> searchState;
    public final ConcurrentHashMap<String, Camera.searchDeviceInfo> searchResults;
    public SearchSession searchSession;

    public CameraRegistry() {
        this.searchState = new EventSubject<>();
        this.searchResults = new ConcurrentHashMap<>();
    }
}
