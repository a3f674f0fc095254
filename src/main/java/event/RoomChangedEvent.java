package event;

/**
 * Posted when the rooms of the current house have changed.
 */
public final class RoomChangedEvent {
}
