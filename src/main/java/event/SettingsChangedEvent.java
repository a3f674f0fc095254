package event;

import app.util.EventBus;

/**
 * Posted after the stored settings have changed; subscribers redraw what depends on them.
 */
public final class SettingsChangedEvent implements EventBus.Event {
}
