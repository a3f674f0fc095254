package event;

/**
 * A text message passed between screens on the event bus.
 */
public final class MessageEvent {

    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
