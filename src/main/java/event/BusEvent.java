package event;

/**
 * A bare notification posted from the dashboard; it carries no data.
 */
public final class BusEvent {
}
