package event;

/**
 * Posted when the web page asks the app to log out.
 */
public final class LogoutEvent {
}
