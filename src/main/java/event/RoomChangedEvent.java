package event;

import app.util.EventBus;

/**
 * Posted when the rooms of the current house have changed.
 */
public final class RoomChangedEvent implements EventBus.Event {
}
