package event;

import app.util.EventBus;

/**
 * A bare notification posted from the dashboard; it carries no data.
 */
public final class BusEvent implements EventBus.Event {
}
