/*
 * An event carrying one message string, set once in the constructor; it may be null.
 */
package event;

import app.util.EventBus;

/**
 * Posted when the server rejects the session. The message, when there is one, is shown to the user
 * before the login screen opens.
 */
public final class AuthFailureEvent implements EventBus.Event {

    public final String message;

    public AuthFailureEvent(String message) {
        this.message = message;
    }
}
