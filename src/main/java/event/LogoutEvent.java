package event;

import app.util.EventBus;

/**
 * Posted when the web page asks the app to log out.
 */
public final class LogoutEvent implements EventBus.Event {
}
