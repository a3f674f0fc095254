/*
 * Carries one final string, stored as given and possibly null.
 */
package event;

import app.util.EventBus;

/**
 * A text message passed between screens on the event bus.
 */
public final class MessageEvent implements EventBus.Event {

    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
