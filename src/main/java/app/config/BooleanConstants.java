/*
 * Exposes a single shared boxed false value as a static constant.
 */
package app.config;

public final class BooleanConstants {

    public static final Boolean FALSE = Boolean.FALSE;
}
